/*
 * Covers the settings, about and help screens. The settings tests check that the laser-pen
 * sensitivity bar and the on/off switches save through SharedPreferencesHelper. They also check
 * that each switch's background, read by shownSwitch, matches the stored value. The help test
 * walks the two-step connection guide, the copy of the download link to the clipboard, and the
 * other help screens.
 */
package com.dorlebex.minimouse.minimouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.SharedPreferencesHelper;
import com.dorlebex.minimouse.minimouse.activity.help.ConnectMethod;
import com.dorlebex.minimouse.minimouse.activity.help.ConnectMethod1;
import com.dorlebex.minimouse.minimouse.activity.help.HowToConnectAct;
import com.dorlebex.minimouse.minimouse.activity.help.QuestionAct;
import com.dorlebex.minimouse.minimouse.activity.help.ServiceDownloadAct;
import com.dorlebex.minimouse.minimouse.statics.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

public class SettingsHelpTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shownSwitch(View view) {
        // Returns the resource id the view's background was created from, read through
        // Robolectric's shadow, so btn_on and btn_off can be told apart.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsStoreSensitivityAndSwitchesAndOpenAbout() throws Exception {
        MiniAct home = (MiniAct) launch();
        home.btnSetting.performClick();
        SettingActivity settings = opened(home, SettingActivity.class);
        assertEquals("1.0", settings.currentVersion.getText().toString());

        SeekBar sensitivity = settings.laserPenSensitivity;
        // A tap at 90% of the width moves the bar away from its default of 50, and the new
        // progress is saved under LASER_PEN_SENSITIVITY.
        touch(sensitivity, MotionEvent.ACTION_DOWN, sensitivity.getWidth() * 0.9f, sensitivity.getHeight() / 2f);
        touch(sensitivity, MotionEvent.ACTION_UP, sensitivity.getWidth() * 0.9f, sensitivity.getHeight() / 2f);
        assertNotEquals(50, sensitivity.getProgress());
        assertEquals(sensitivity.getProgress(), SharedPreferencesHelper.getInt2(settings, "LASER_PEN_SENSITIVITY", 50));

        // The sound switch shows on while its key is unset. One tap shows btn_off and stores
        // false.
        assertEquals(R.drawable.btn_on, shownSwitch(settings.soundEffectCheckbox));
        settings.soundEffectCheckbox.performClick();
        assertEquals(R.drawable.btn_off, shownSwitch(settings.soundEffectCheckbox));
        assertFalse(SharedPreferencesHelper.getBoolean(settings, Constants.soundEffectOpenKey, true));

        settings.aboutUs.performClick();
        AboutUsAct about = opened(settings, AboutUsAct.class);
        assertTrue(about.aboutVersion.getText().toString().contains("1.0"));
        about.btnBack.performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void screenAlwaysOnSwitchHoldsOneWakeLock() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View screenOn = settings.screenAlwaysOnCheckbox;
        // shown on while unset, so the first tap turns it off
        screenOn.performClick();
        assertEquals(R.drawable.btn_off, shownSwitch(screenOn));
        assertFalse(SharedPreferencesHelper.getBoolean(settings, Constants.screenAlwaysOnKey, true));

        screenOn.performClick();
        assertEquals(R.drawable.btn_on, shownSwitch(screenOn));
        // The lock taken when the switch turned on must be the same one released when it turns off
        // again.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        screenOn.performClick();
        assertFalse(lock.isHeld());
    }

    @Test
    public void helpGuidesTheConnectionAndOpensItsScreens() throws Exception {
        MiniAct home = (MiniAct) launch();
        home.btnHelp.performClick();
        HelpActivity help = opened(home, HelpActivity.class);
        help.howConnect.performClick();
        HowToConnectAct choice = opened(help, HowToConnectAct.class);
        choice.findViewById(R.id.select_windows).performClick();
        ConnectMethod step1 = opened(choice, ConnectMethod.class);
        // The Windows choice offers a link ending in .msi, and the Mac choice below offers one
        // ending in .dmg.
        String link = text(step1, R.id.download_link);
        assertTrue(link.endsWith(".msi"));
        // On step one, tv_right copies the link to the clipboard and opens step two.
        step1.findViewById(R.id.tv_right).performClick();
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getText().toString());
        ConnectMethod1 step2 = opened(step1, ConnectMethod1.class);
        assertEquals("2/2", text(step2, R.id.title));
        step2.findViewById(R.id.tv_right).performClick();
        // Finishing step two also finishes step one and the choice screen in a single tap.
        assertTrue(step2.isFinishing() && step1.isFinishing() && choice.isFinishing());
        // restored alone after the process was killed: the earlier steps are gone
        HowToConnectAct.instance = null;
        ConnectMethod.instance = null;
        // With both static instance fields null, step two's button still has to finish step two
        // itself.
        ConnectMethod1 restored = Robolectric.buildActivity(ConnectMethod1.class).setup().get();
        restored.findViewById(R.id.tv_right).performClick();
        assertTrue(restored.isFinishing());

        // The choice screen is finishing but its views still respond, so the Mac branch can be
        // tried on it.
        choice.findViewById(R.id.select_mac).performClick();
        assertTrue(text(opened(choice, ConnectMethod.class), R.id.download_link).endsWith(".dmg"));

        help.commonQuestion.performClick();
        QuestionAct questions = opened(help, QuestionAct.class);
        // no chat app installed: the contact line does nothing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        questions.findViewById(R.id.qq).performClick();
        assertFalse(questions.isFinishing());
        help.serviceDownload.performClick();
        opened(help, ServiceDownloadAct.class);
    }
}
