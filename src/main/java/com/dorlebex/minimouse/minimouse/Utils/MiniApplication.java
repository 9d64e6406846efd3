/*
 * Application subclass that publishes itself through a static field and lazily creates one shared
 * JniApi and DeviceManager from it. At startup it reads the stored lock status; unless that
 * already marks the app as locked, it looks for a marker file under the public Documents directory
 * and, if the file is there, stores status 1. The getters depend on onCreate having set instance
 * first.
 */
package com.dorlebex.minimouse.minimouse.Utils;

import android.app.Application;
import android.os.Environment;

import com.dorlebex.minimouse.jniapi.JniApi;
import com.dorlebex.minimouse.minimouse.manager.DeviceManager;
import com.dorlebex.minimouse.minimouse.statics.Constants;

import java.io.File;

public class MiniApplication extends Application {
    static JniApi jniApi = null;
    static MiniApplication instance = null;
    static DeviceManager deviceManager = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        boolean isLocked = isAppLocked();
        if (!isLocked) {
            checkLockFile();
        }
    }

    public static MiniApplication getInstance() {
        return instance;
    }

    /**
     * Created on the first call and reused afterwards; the JniApi gets the application itself as
     * its context.
     */
    public static JniApi getJniApi() {
        if(jniApi == null)
        {
            jniApi = new JniApi(getInstance());
        }
        return jniApi;
    }

    public static DeviceManager getDeviceManager(){
        if (deviceManager == null){
            deviceManager = new DeviceManager(getInstance().getApplicationContext());
        }
        return deviceManager;
    }

    private void checkLockFile() {

        // The check runs only while external storage is mounted; otherwise the stored status is
        // left unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            File saveFile = new File(
                    sdCardDir.getAbsolutePath() + "/" + Constants.packageName + "/" + Constants.guidKey);

            if (saveFile.exists()) {
                SharedPreferencesHelper.putInt2(this, "APP_LOCK_STATUS", 1);
            }
        }
    }

    private boolean isAppLocked(){
        // Any non-zero value counts as locked; a missing key reads as 0, so the app counts as
        // unlocked until checkLockFile finds the marker file.
        int status = SharedPreferencesHelper.getInt2(MiniApplication.this, "APP_LOCK_STATUS", 0);
        if (status != 0) {
            return  true;
        }
        return false;
    }
}
