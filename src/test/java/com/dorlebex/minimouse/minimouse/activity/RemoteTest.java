/*
 * Exercises the touch pad and the presentation remote against a PC service. touchPad starts a PC,
 * launches the home screen, waits for the PC's single point there and taps it to open
 * StartActivity. remote goes on from the pad to PPTActivity. A test then drives touches, clicks
 * and saved preferences, and checks with waitForLine and got the text lines the PC service
 * recorded. Each line reads name a=.. b=.. body=.
 */
package com.dorlebex.minimouse.minimouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.Utils.SharedPreferencesHelper;
import com.dorlebex.minimouse.minimouse.model.SysType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.pcservice.PcService;

public class RemoteTest extends AppTestBase {
    /**
     * Set by touchPad and replaced when a test starts a new service, so waitForLine reads
     * whichever service is current.
     */
    private PcService pc;

    /** From the app's start: the PC's point on the home screen, tapped, opens the touch pad. */
    private StartActivity touchPad(SysType type) throws Exception {
        pc = startPc("127.0.0.1", type, "");
        MiniAct home = (MiniAct) launch();
        // The home layout gets one child per PC found, so a single child means the scan has found
        // this service.
        waitFor(() -> home.absoluteLayout.getChildCount() == 1);
        home.absoluteLayout.getChildAt(0).performClick();
        return opened(home, StartActivity.class);
    }

    private PPTActivity remote(SysType type) throws Exception {
        StartActivity pad = touchPad(type);
        pad.btnPpt.performClick();
        return opened(pad, PPTActivity.class);
    }

    /** A press held for the remote's one second, then lifted where it began. */
    private static void longPress(PPTActivity ppt) {
        touch(ppt.pptTouch, MotionEvent.ACTION_DOWN, 100, 100);
        // The 1000 ms idle between down and up lets the press count as long before the lift.
        idle(1000);
        touch(ppt.pptTouch, MotionEvent.ACTION_UP, 100, 100);
    }

    private void waitForLine(String line) throws InterruptedException {
        waitFor(() -> got(pc, line));
    }

    @Test
    public void touchPadSendsMovesAndTaps() throws Exception {
        StartActivity pad = touchPad(SysType.SysType_Win);
        touch(pad.touchPad, MotionEvent.ACTION_DOWN, 100, 100);
        // past the host's touch slop of 16 px, so the lift is no tap
        touch(pad.touchPad, MotionEvent.ACTION_MOVE, 130, 97);
        touch(pad.touchPad, MotionEvent.ACTION_UP, 130, 97);
        // The move deltas are the raw pixel differences: 130 - 100 = 30 and 97 - 100 = -3.
        waitForLine("MsgType_Mouse_Move a=30 b=-3 body=");
        touch(pad.touchPad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad.touchPad, MotionEvent.ACTION_UP, 50, 50);
        waitForLine("MsgType_Mouse_LeftSingleTap a=0 b=0 body=");
        // Exactly one tap line: the earlier drag's lift sent none.
        assertEquals(1, pc.received().stream().filter(l -> l.startsWith("MsgType_Mouse_LeftSingleTap")).count());

        pad.btnPpt.performClick();
        opened(pad, PPTActivity.class);
        // Back from the pad finishes it and sends CLOSE_SERVICE to the PC.
        pad.btnBack.performClick();
        assertTrue(pad.isFinishing());
        waitForLine("CLOSE_SERVICE a=0 b=0 body=");
    }

    @Test
    public void presentationRemotePagesLightsAndEndsTheShow() throws Exception {
        PPTActivity ppt = remote(SysType.SysType_Win);
        // swipe up, then down
        touch(ppt.pptTouch, MotionEvent.ACTION_DOWN, 100, 300);
        // An upward swipe of 100 px (300 to 200) sends KB_Up. The next one, downward from 100 to
        // 200, sends KB_Down.
        touch(ppt.pptTouch, MotionEvent.ACTION_UP, 100, 200);
        waitForLine("MsgType_KB_Up a=0 b=0 body=");
        touch(ppt.pptTouch, MotionEvent.ACTION_DOWN, 100, 100);
        touch(ppt.pptTouch, MotionEvent.ACTION_UP, 100, 200);
        waitForLine("MsgType_KB_Down a=0 b=0 body=");

        // a long press lights the pointer in the saved colour
        SharedPreferencesHelper.putInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 2);
        longPress(ppt);
        // The colour goes out as the lightColors value at the saved index 2, with b=1, followed by
        // the light-on line. The saved index stays 2.
        waitForLine("LIGHT_COLOR a=" + ppt.lightColors[2] + " b=1 body=");
        waitForLine("MsgType_Light_ON a=0 b=0 body=");
        assertEquals(2, SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 0));

        // white screen on Windows
        ppt.pptWhite.performClick();
        // On Windows the white screen is a single key line with code 87 and no pointer move,
        // unlike the Mac case below.
        waitForLine("SEND_KEY_CODE a=87 b=0 body=");

        // close: confirm, light off, end the show (ButterKnife lets a click through once the last one is done)
        idle(10);
        ppt.pptClose.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        waitForLine("MsgType_Light_OFF a=0 b=0 body=");
        waitForLine("PPT_EXEC a=0 b=0 body=");
        assertTrue(ppt.isFinishing());
    }

    @Test
    public void lightDragStepsColourThenMovesScaled() throws Exception {
        SharedPreferencesHelper.putInt2(MiniApplication.getInstance(), "LASER_PEN_SENSITIVITY", 50);
        PPTActivity ppt = remote(SysType.SysType_Win);
        touch(ppt.pptTouch, MotionEvent.ACTION_DOWN, 100, 100);
        idle(1000);
        // 100 px down: 20 px dead zone, then a step per 40 px from saved colour 0
        touch(ppt.pptTouch, MotionEvent.ACTION_MOVE, 100, 200);
        touch(ppt.pptTouch, MotionEvent.ACTION_UP, 100, 200);
        waitForLine("LIGHT_COLOR a=" + ppt.lightColors[3] + " b=1 body=");
        // The stepped index is both sent to the PC and saved under LIGHT_COLOR.
        assertEquals(3, SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 0));

        // with the light on, a drag moves it, scaled by sensitivity 50 (x1.5); through the window,
        // where the pad's margin sets its own x apart from the screen's
        View window = ppt.getWindow().getDecorView();
        int[] pad = new int[2];
        ppt.pptTouch.getLocationInWindow(pad);
        // The touches go to the decor view at the pad's window position plus an offset, so they
        // reach pptTouch through normal dispatch.
        touch(window, MotionEvent.ACTION_DOWN, pad[0] + 100, pad[1] + 100);
        touch(window, MotionEvent.ACTION_MOVE, pad[0] + 110, pad[1] + 120);
        touch(window, MotionEvent.ACTION_MOVE, pad[0] + 120, pad[1] + 140);
        touch(window, MotionEvent.ACTION_UP, pad[0] + 120, pad[1] + 140);
        // Each move is 10 px across and 20 px down. Scaled by 1.5 that gives 15 and 30, so the two
        // moves send two identical lines.
        waitFor(() -> pc.received().stream().filter("MsgType_Light_Move a=15 b=30 body="::equals).count() == 2);

        // a second long press turns it off
        longPress(ppt);
        waitForLine("MsgType_Light_OFF a=0 b=0 body=");
        // isLightOn is the activity's own flag, and the second long press clears it.
        assertFalse(ppt.isLightOn);
    }

    @Test
    public void colourDialogSetsLightSizeAndColour() throws Exception {
        PPTActivity ppt = remote(SysType.SysType_OSX);
        ppt.pptSetting.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // color_3 stands at index 2 of lightColors, and that index is what gets sent and saved.
        dialog.findViewById(R.id.color_3).performClick();
        waitForLine("LIGHT_COLOR a=" + ppt.lightColors[2] + " b=1 body=");
        assertEquals(2, SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 0));

        SeekBar size = (SeekBar) dialog.findViewById(R.id.seek_bar);
        size.setProgress(40);
        // setProgress alone gives the bar no touch start and stop. The down and up at 40% of its
        // width do, and only then does a LIGHT_SIZE line appear.
        touch(size, MotionEvent.ACTION_DOWN, size.getWidth() * 0.4f, size.getHeight() / 2f);
        touch(size, MotionEvent.ACTION_UP, size.getWidth() * 0.4f, size.getHeight() / 2f);
        waitFor(() -> pc.received().stream().anyMatch(l -> l.startsWith("LIGHT_SIZE a=")));
        // The saved size is compared with the progress the bar holds after the touch, not with the
        // 40 set above.
        assertEquals(size.getProgress(), SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_SIZE", 20));
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());

        // white and black screens on a Mac: the pointer moves, then the key
        ppt.pptWhite.performClick();
        // The short idle separates the two clicks, as before the close click, so the black click
        // is handled too.
        idle(10);
        ppt.pptBlack.performClick();
        waitForLine("SEND_KEY_CODE a=11 b=0 body=");
        // On the Mac each screen button sends a pointer move of (50, 50) and a key: 13 after white
        // and 11 after black.
        assertTrue(pc.received().containsAll(java.util.List.of("MsgType_Mouse_Move a=50 b=50 body=", "SEND_KEY_CODE a=13 b=0 body=")));
    }

    @Test
    public void sessionClockCountsAndFormats() throws Exception {
        PPTActivity ppt = remote(SysType.SysType_Win);
        waitFor(() -> ppt.pptTime.getText().toString().equals("00:00:01"));
        // The timer is cancelled first so it cannot overwrite the text set from elapsedSeconds
        // below.
        ppt.timer.cancel();
        ppt.elapsedSeconds = 3725;
        ppt.updateTimeText();
        // 3725 s = 3600 + 120 + 5, shown as zero-padded hours, minutes and seconds: 01:02:05.
        assertEquals("01:02:05", ppt.pptTime.getText().toString());
    }

    @Test
    public void failedSendShowsTheReconnectBar() throws Exception {
        StartActivity pad = touchPad(SysType.SysType_Win);
        // With the service stopped, the next tap cannot be sent, and the reconnect dialog appears.
        pc.stop();
        touch(pad.touchPad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad.touchPad, MotionEvent.ACTION_UP, 50, 50);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.reconnect) != null);
        Dialog bar = ShadowDialog.getLatestDialog();
        assertTrue(bar.isShowing());

        // A fresh service starts on the same address. The reconnect button dismisses the bar and
        // connects again before the tap is tried once more.
        pc = startPc("127.0.0.1", SysType.SysType_Win, "");
        bar.findViewById(R.id.reconnect).performClick();
        assertFalse(bar.isShowing());
        assertTrue(got(pc, "CONNECT_SERVICE a=0 b=0 body="));
        touch(pad.touchPad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad.touchPad, MotionEvent.ACTION_UP, 50, 50);
        waitForLine("MsgType_Mouse_LeftSingleTap a=0 b=0 body=");
    }
}
