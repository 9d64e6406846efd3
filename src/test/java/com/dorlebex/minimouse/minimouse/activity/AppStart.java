package com.dorlebex.minimouse.minimouse.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.minimouse.minimouse.model.SysType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.pcservice.PcService;

/**
 * The app's start (not a test; run with -Dtest=AppStart): a PC service stand-in on 127.0.0.1, the
 * phone on Wi-Fi 127.0.0.2, then MiniApplication and the launcher activity; it lets the scan run
 * and prints what the screen shows and what the stand-in received.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        PcService pc = startPc("127.0.0.1", SysType.SysType_Win, "");
        MiniAct home = (MiniAct) launch();
        // 40 rounds of 100 ms on the looper clock plus 20 ms of real sleep: 4 s of app time in
        // under a second of wall time, for the scan to report.
        for (int i = 0; i < 40; i++) {
            idle(100);
            Thread.sleep(20);
        }
        System.out.println("home: " + home.homeDay.getText() + " | " + home.homeYear.getText() + " | " + home.homeWeek.getText());
        for (int i = 0; i < home.absoluteLayout.getChildCount(); i++) {
            System.out.println("device point: " + texts(home.absoluteLayout.getChildAt(i)));
        }
        Dialog lock = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + texts(lock.getWindow().getDecorView()));
        System.out.println("PC service received: " + pc.received());
    }

    private static String texts(View view) {
        // A hidden view adds nothing, nor do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons and edit fields are TextViews too and print as text.
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
