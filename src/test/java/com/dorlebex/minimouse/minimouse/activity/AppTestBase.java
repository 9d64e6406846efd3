package com.dorlebex.minimouse.minimouse.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.model.SysType;
import com.google.zxing.client.android.ZxingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.licence.LicenceServer;
import stub.pcservice.PcService;

/**
 * Shared set-up of the app tests: the licence and PC service stand-ins, the phone's loopback Wi-Fi
 * address, the two sounds, the app's launch, and waiting on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PHONE_IP = "127.0.0.2";
    static LicenceServer licence;
    private final List<PcService> pcs = new ArrayList<>();

    @Before
    public void setUpApp() throws Exception {
        // Started by the first test and reused by later ones while the static holds it.
        if (licence == null) {
            licence = new LicenceServer("127.0.0.1", 0).start();
        }
        System.setProperty("minimouse.licence.url", licence.url());
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(PHONE_IP));
        // Gives the app PHONE_IP as its Wi-Fi connection.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        for (int id : new int[]{R.raw.press, R.raw.sonar_pop}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // the app keeps its DeviceManager in a static: give this test's application a new one
        Field field = MiniApplication.class.getDeclaredField("deviceManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void tearDownApp() {
        // runs what is still posted, such as ButterKnife's re-enabling of clicks, a static flag
        shadowOf(Looper.getMainLooper()).idle();
        // Closes the app's service after the posted work has run. Tests also call tearDownApp
        // mid-way, which stops every PC started so far.
        MiniApplication.getJniApi().closeService();
        for (PcService pc : pcs) {
            pc.stop();
        }
    }

    PcService startPc(String ip, SysType type, String pwd) {
        return startPc(ip, type, "/home/alice", pwd);
    }

    PcService startPc(String ip, SysType type, String homeDir, String pwd) {
        // The tests read back the name "PC " + ip and the user "alice" on the device points.
        PcService pc = new PcService(ip, type.ordinal(), "PC " + ip, "alice", homeDir, pwd).start();
        pcs.add(pc);
        return pc;
    }

    /** Starts the app as Android does: the activity that the manifest's launcher intent resolves to. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    /** Waits until the given activity starts one of class cls, and opens it. */
    static <T extends Activity> T opened(Activity from, Class<T> cls) throws InterruptedException {
        // One-slot array, because the lambda can't assign a local.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Started intents that aren't for cls are consumed and dropped.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // waitFor asserts, so found[0] is set here.
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** The scanner stand-in that the activity just started for a result reads the code and returns it. */
    static void scanner(Activity from, String code) {
        // Must come right after the start for result. With none pending, started is null.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        ZxingActivity scanner = Robolectric.buildActivity(ZxingActivity.class, started.intent).setup().get();
        scanner.codeField.setText(code);
        scanner.scanButton.performClick();
        // Hands the scanner's result back to from as onActivityResult.
        shadowOf(from).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Runs the main looper, with its clock, until the condition holds (at most about ten seconds). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checked before any idling, so a condition that already holds runs nothing on the looper.
        boolean held = condition.getAsBoolean();
        // 200 rounds of 50 ms looper time plus 20 ms of sleep: 10 s of app time, about 4 s of wall
        // time plus the work run.
        for (int i = 0; i < 200 && !held; i++) {
            idle(50);
            Thread.sleep(20);
            held = condition.getAsBoolean();
        }
        // Fails the test if the condition never held.
        assertTrue(held);
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock, running whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean got(PcService pc, String line) {
        // Whole-line match, not a prefix.
        return pc.received().contains(line);
    }

    /** A touch on the view at (x, y) in its own coordinates, as the screen delivers it. */
    static void touch(View view, int action, float x, float y) {
        // Down and event time are the same and there are no modifier keys. The event goes straight
        // to the view, not through the window.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
