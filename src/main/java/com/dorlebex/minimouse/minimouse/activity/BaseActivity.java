/*
 * Provides the shared base for the app's screens: status bar styling, a click sound pool, a
 * reconnect bar and an unlock gate. onCreate reads the stored lock status and, while it is 0,
 * shows an unlock dialog. That dialog accepts a typed code, or a code read from a scanned QR
 * result that returns through onActivityResult. Either path calls HttpManager.unlock with
 * UnlockCallBack. The callback posts messages to the main-thread handler, which redraws or closes
 * the dialog. Closing the dialog re-runs the lock check, so the dialog keeps coming back until a
 * success has stored status 1.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.ZxingActivity;
import com.dorlebex.minimouse.jniapi.CmdRequest;
import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.DialogUtils;
import com.dorlebex.minimouse.minimouse.Utils.FileUtils;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.Utils.SharedPreferencesHelper;
import com.dorlebex.minimouse.minimouse.callBack.IHttpRequestCallback;
import com.dorlebex.minimouse.minimouse.manager.HttpManager;
import com.dorlebex.minimouse.minimouse.model.CmdResult;
import com.dorlebex.minimouse.minimouse.model.SError;
import com.dorlebex.minimouse.minimouse.model.UnlockState;
import com.dorlebex.minimouse.minimouse.model.entry.ResultEntry;
import com.dorlebex.minimouse.minimouse.statics.Constants;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends Activity implements View.OnClickListener {

    private static String TAG = "BaseActivity";
    private Dialog reconnectDialog;
    private SoundPool soundPool;
    private int soundId;

    /**
     * Read inside onCreate, so a subclass must set it before calling super.onCreate; when true,
     * this screen never raises the unlock dialog.
     */
    protected boolean skipLockCheck = false;

    /**
     * Same timing rule as skipLockCheck; when true, onCreate clears the translucent flag, disables
     * both bar tints and passes 0 as the tint resource.
     */
    protected boolean lightStatusBar = false;

    /**
     * A fixed pool runs at most five submitted jobs at once, and any further submissions wait in
     * its queue.
     */
    protected ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Reassigned on every showUnlockDialog call; the handler's close message and the dismiss
     * listener act on whichever dialog is current at that moment.
     */
    Dialog unlockDialog;

    /**
     * Template for command tasks: a subclass overrides runCmd for the background work and
     * handleResult for the UI-thread result, and an override of handleResult must call super or
     * the loading dialog stays open.
     */
    protected class BaseCmdTask extends
            AsyncTask<CmdRequest, Integer, CmdResult> {
        private boolean showProgress = true;
        private Dialog progressDialog;

        @Override
        protected CmdResult doInBackground(CmdRequest... params) {
            return runCmd(params);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            onProgress(progress);
        }

        @Override
        protected void onPostExecute(CmdResult result) {
            handleResult(result);
        }

        /**
         * Must be called before execute, because onPreExecute reads the flag to decide whether to
         * create a dialog.
         */
        public void setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            Log.i("BaseCmdTask", "onPreExecute() called");

            if (showProgress) {
                // Each task keeps its own dialog, so overlapping tasks each dismiss theirs.
                progressDialog = DialogUtils.showLoadingDialog(BaseActivity.this, "");
            }
        }

        /**
         * The default returns null, so handleResult receives null unless a subclass supplies the
         * work.
         */
        protected CmdResult runCmd(CmdRequest... params) {
            Log.i("BaseCmdTask", "doInBackground(Params... params) called");
            return null;
        }

        protected void onProgress(Integer... progress) {

            Log.i("BaseCmdTask", "onProgressUpdate(Progress... progresses) called");
        }

        protected void handleResult(CmdResult result) {
            Log.i("BaseCmdTask", "onPostExecute(Result result) called");
            if (showProgress && progressDialog != null
                    && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            Log.i("BaseCmdTask", "onCancelled() called");
            if (showProgress && progressDialog != null
                    && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the default lightStatusBar of false, KitKat and later get a translucent status bar,
        // and both the status and navigation bars are tinted color_light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentFlag(!lightStatusBar);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(!lightStatusBar);
            tintManager.setStatusBarTintResource(lightStatusBar ? 0 : R.color.color_light);
            tintManager.setNavigationBarTintEnabled(!lightStatusBar);
            tintManager.setNavigationBarTintResource(lightStatusBar ? 0 : R.color.color_light);
        }

        // soundPool is created on every onCreate, which onDestroy relies on when it releases the
        // pool.
        initSound();

        if (!skipLockCheck)
            checkLockStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the reconnect dialog before the window goes avoids leaving a dialog attached to
        // a destroyed activity.
        hideReconnectBar();
        soundPool.release();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit: OR-ing adds it and AND-ing with the
     * inverse removes it, so the other window flags are kept.
     */
    @TargetApi(19)
    protected void setTranslucentFlag(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result of the QR scanner started from the unlock dialog
        if (resultCode == Activity.RESULT_OK && requestCode == 0x20003) {
            // Example: for "x?card_id=ab12&y=1" the match is "card_id=ab12&", '=' is at 7 and '&'
            // at 12, so code is "ab12"; when the id ends the string there is no '&', and end
            // becomes the match length.
            String resultData = data.getStringExtra("RESULT");

            Pattern p = Pattern.compile("card_id=([0-9a-zA-Z])*(&|$)");
            Matcher m = p.matcher(resultData);

            if (m.find()) {
                String key = m.group();
                int start = key.indexOf('=');
                int end = key.indexOf('&');

                if (end == -1)
                    end = key.length();

                String code = key.substring(start + 1, end);

                HttpManager.unlock(code, new UnlockCallBack());
                Log.d(TAG, "onActivityResult: APP unlock");
            } else {
                // When no card_id is found, a toast is shown and the early return skips
                // super.onActivityResult.
                Toast.makeText(this, getString(R.string.unknown_qr_code), Toast.LENGTH_SHORT).show();
                return;
            }

        }

        // Other request codes and non-OK results fall through to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    private void initSound() {
        // SoundPool.Builder needs API 21, hence the lint suppression; load returns the id kept in
        // soundId, loaded with priority 1.
        soundPool = new SoundPool.Builder().build();
        soundId = soundPool.load(this, R.raw.press, 1);
    }

    private void checkLockStatus() {
        Log.d(TAG, "checkLockStatus: ");
        // The default of 0 means an install with nothing stored counts as locked; only a
        // successful unlock stores 1.
        int lockStatus = SharedPreferencesHelper.getInt2(this, "APP_LOCK_STATUS", 0);
        if (lockStatus == 0) {
            Log.i(TAG, "checkLockStatus: " + lockStatus);
            showUnlockDialog(UnlockState.IS_LOCKED, "");
        }
    }

    /**
     * Builds the bar as the content of a styled dialog, with a reconnect link, placed full width
     * at x 0, y 50 through absolute layout parameters.
     */
    private void createReconnectBar() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.ui_reconnect_bar, null);

        LinearLayout parentView = (LinearLayout) rootView.findViewById(R.id.reconnect_tips_view);
        parentView.bringToFront();
        ((TextView) parentView.findViewById(R.id.reconnect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog loadingDialog = DialogUtils.showLoadingDialog(BaseActivity.this, "");
                // connectService runs on the UI thread, and its return is compared with the
                // ordinal of SError_OK; only that value hides the bar, otherwise it stays for
                // another try.
                if (MiniApplication.getJniApi().connectService() == SError.SError_OK.ordinal()) {
                    hideReconnectBar();
                }
                // The loading dialog closes after 500 ms, whatever the connection outcome.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 500);
            }
        });

        AbsoluteLayout.LayoutParams mParams =
                new AbsoluteLayout.LayoutParams(
                        AbsoluteLayout.LayoutParams.MATCH_PARENT,
                        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                        0,
                        50
                );

        parentView.setLayoutParams(mParams);

        reconnectDialog = new Dialog(this, R.style.ReconnectDialogStyle);
        reconnectDialog.setContentView(parentView);
        reconnectDialog.show();
    }

    /**
     * Creates the bar on first use; later calls show the same dialog again.
     */
    protected void showReconnectBar() {
        if (reconnectDialog == null)
            createReconnectBar();

        reconnectDialog.show();
    }

    protected void hideReconnectBar() {
        if (reconnectDialog != null && reconnectDialog.isShowing()) {
            reconnectDialog.dismiss();
        }
    }

    /**
     * Created as an activity field on the main thread, so messages run there. A what of 0 shows
     * the dialog, with arg1 as an UnlockState ordinal and obj as its text. A what of 1 closes the
     * current unlock dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    showUnlockDialog(UnlockState.values()[msg.arg1], (String) msg.obj);
                    break;
                case 1:
                    DialogUtils.dismissDialog(unlockDialog);
                    break;
            }
        }
    };

    /**
     * Replaces any open unlock dialog with one for the given state, then wires the scan link, the
     * unlock button and the dismiss re-check.
     */
    private void showUnlockDialog(UnlockState unlockState, String resultString) {
        if (unlockDialog != null)
            DialogUtils.dismissDialog(unlockDialog);

        unlockDialog = DialogUtils.showLockDialog(this, unlockState, resultString);

        ((TextView) unlockDialog.findViewById(R.id.unlock_scan_tip))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BaseActivity.this, ZxingActivity.class);
                        intent.putExtra("SCAN_WIDTH_DP", 251);
                        intent.putExtra("SCAN_HEIGHT_DP", 251);
                        intent.putExtra("SCAN_PIC", true);
                        intent.putExtra("SCAN_COLOR", ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
                        // Request code 0x20003 matches the check in onActivityResult, which
                        // extracts the card id from the scan result.
                        startActivityForResult(intent, 0x20003);
                    }
                });


        ((TextView) unlockDialog.findViewById(R.id.open_lock))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String code = ((EditText) unlockDialog.findViewById(R.id.unlock_key_code))
                                .getText().toString().trim();
                        HttpManager.unlock(code, new UnlockCallBack());
                    }
                });

        // On dismiss the stored status is read again: while it is still 0 the dialog is raised
        // anew, and once a success has stored 1 nothing reappears.
        unlockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (unlockDialog != null && !unlockDialog.isShowing()) {
                    checkLockStatus();
                }
            }
        });

    }

    /**
     * The callback may run off the UI thread, so it changes no views itself and only posts
     * messages to the handler.
     */
    private class UnlockCallBack implements IHttpRequestCallback {
        @Override
        public void onResult(ResultEntry result) {
            Log.d(TAG, result.toString());

            Message message = new Message();
            message.what = 0;

            if (result.getCode() == 0) {

                // Stored before the delayed close so that the dismiss listener's checkLockStatus
                // reads 1 and does not reopen the dialog.
                SharedPreferencesHelper.putInt2(BaseActivity.this, "APP_LOCK_STATUS", 1);

                message.arg1 = UnlockState.UNLOCK_SUCCESS.ordinal();
                message.obj = "";
                handler.sendMessage(message);
                // Close the unlock dialog shortly after showing the success state
                handler.sendEmptyMessageDelayed(1, 1500);
                // Runs only on success, after both dialog messages are queued, appending a line
                // through FileUtils built from the fixed string and two Constants values.
                FileUtils.appendLine("2332452342334388ab32de6fabb2", Constants.packageName, Constants.guidKey);
            } else {
                // On failure the dialog is redrawn in the failed state with the server's message
                // as its text, and the stored status stays 0.
                message.arg1 = UnlockState.UNLOCK_FAILED.ordinal();
                message.obj = result.getMsg();
                handler.sendMessage(message);
            }
        }
    }
}
