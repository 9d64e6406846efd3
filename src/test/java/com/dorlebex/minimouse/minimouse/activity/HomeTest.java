/*
 * Drives the launcher screen through Robolectric against local PC services started on loopback
 * addresses. Each test launches the app and waits on the main looper for discovered PCs to appear
 * as points in absoluteLayout. It then taps points, dialogs or the scan popup and checks toasts,
 * dialogs, the device manager and the lines each PC service received. Tests that switch PCs call
 * tearDownApp midway, which stops the running services and closes the native service before the
 * next one starts.
 */
package com.dorlebex.minimouse.minimouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.model.SysType;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import stub.pcservice.PcService;

public class HomeTest extends AppTestBase {

    @Test
    public void startShowsTodayBehindTheLockDialog() throws Exception {
        MiniAct home = (MiniAct) launch();
        LocalDate today = LocalDate.now();
        // The day of month is zero-padded to two digits, so day 5 shows as 05; the year line is
        // the year, a slash and the two-digit month.
        assertEquals(String.format("%02d", today.getDayOfMonth()), home.homeDay.getText().toString());
        assertEquals(String.format("%d/%02d", today.getYear(), today.getMonthValue()), home.homeYear.getText().toString());
        // Compared with the English full name, so this holds only when the app's weekday text is
        // in English.
        assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), home.homeWeek.getText().toString());
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.open_lock).getVisibility());
    }

    @Test
    public void cameraPermissionIsAskedAndDenialToasts() throws Exception {
        MiniAct home = (MiniAct) launch();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Feeds back a denial for the request the activity made, as the system would.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("please open camera permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchShowsEachFoundPcAsAPoint() throws Exception {
        PcService pc = startPc("127.0.0.1", SysType.SysType_Win, "secret");
        MiniAct home = (MiniAct) launch();
        waitFor(() -> home.absoluteLayout.getChildCount() == 1);
        View point = home.absoluteLayout.getChildAt(0);
        assertEquals("PC 127.0.0.1", ((TextView) point.findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals("alice", ((TextView) point.findViewById(R.id.tv)).getText().toString());
        // The lock icon shows because this PC was started with a non-empty password.
        assertEquals(View.VISIBLE, point.findViewById(R.id.iv_lock).getVisibility());

        home.search.performClick();
        // A second search queries the PC again, yet the layout still holds one point, so a PC
        // found twice is not duplicated.
        waitFor(() -> pc.received().stream().filter(l -> l.startsWith("GET_DEVICE_INFO")).count() == 2);
        waitFor(() -> home.absoluteLayout.getChildCount() == 1);
    }

    @Test
    public void tappingAPointConnectsAndOpensTheTouchPad() throws Exception {
        // no home dir and no password: the reply ends in empty fields
        PcService pc = startPc("127.0.0.1", SysType.SysType_Win, "", "");
        MiniAct home = (MiniAct) launch();
        waitFor(() -> home.absoluteLayout.getChildCount() == 1);
        // With an empty password there is no lock icon, and the tap connects without the login
        // dialog.
        assertEquals(View.GONE, home.absoluteLayout.getChildAt(0).findViewById(R.id.iv_lock).getVisibility());
        home.absoluteLayout.getChildAt(0).performClick();
        opened(home, StartActivity.class);
        assertEquals("127.0.0.1", MiniApplication.getDeviceManager().getCurrentDevice().getIp());
        // A successful connect records the PC as current and as the one history entry.
        assertEquals(1, MiniApplication.getDeviceManager().getHistoryDevices().size());
        assertTrue(got(pc, "CONNECT_SERVICE a=0 b=0 body="));
    }

    @Test
    public void pointTapBranches() throws Exception {
        // a PC of another OS is not supported
        startPc("127.0.0.1", SysType.SysType_Android, "");
        MiniAct home = (MiniAct) launch();
        waitFor(() -> home.absoluteLayout.getChildCount() == 1);
        home.absoluteLayout.getChildAt(0).performClick();
        assertEquals("Not supported", ShadowToast.getTextOfLatestToast());
        // Stops this PC and closes the service before the next PC is started on another address.
        tearDownApp();

        // a password: the wrong one shows the password error, the right one connects
        startPc("127.0.0.3", SysType.SysType_OSX, "secret");
        home.search.performClick();
        waitFor(() -> home.absoluteLayout.getChildCount() == 1);
        home.absoluteLayout.getChildAt(0).performClick();
        ((EditText) home.loginDialog.findViewById(R.id.et)).setText("guess");
        home.loginDialog.findViewById(R.id.sure).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Password error", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_top)).getText().toString());
        // Tapping again reopens the login dialog for the second attempt.
        home.absoluteLayout.getChildAt(0).performClick();
        ((EditText) home.loginDialog.findViewById(R.id.et)).setText("secret");
        home.loginDialog.findViewById(R.id.sure).performClick();
        opened(home, StartActivity.class);

        // a PC that went away: the connect error, and nothing saved without a use date
        MiniApplication.getDeviceManager().removeHistoryDevice(MiniApplication.getDeviceManager().getCurrentDevice());
        // Stops the PC while its point stays on screen, so this connect attempt fails.
        tearDownApp();
        home.absoluteLayout.getChildAt(0).performClick();
        ((EditText) home.loginDialog.findViewById(R.id.et)).setText("secret");
        home.loginDialog.findViewById(R.id.sure).performClick();
        // The error dialog is awaited through the looper rather than checked at once.
        waitFor(() -> home.messageDialog != null && home.messageDialog.isShowing());
        assertEquals("Connect error", ((TextView) home.messageDialog.findViewById(R.id.err_msg)).getText().toString());
        assertTrue(MiniApplication.getDeviceManager().getHistoryDevices().isEmpty());
    }

    @Test
    public void qrCodeConnectsToTheReachablePc() throws Exception {
        PcService pc = startPc("127.0.0.3", SysType.SysType_Win, "");
        MiniAct home = (MiniAct) launch();
        scanQr(home, "300.1.1.1^_7127.0.0.3");
        opened(home, StartActivity.class);
        assertEquals("127.0.0.3", MiniApplication.getDeviceManager().getCurrentDevice().getIp());
        assertTrue(got(pc, "CONNECT_SERVICE a=0 b=0 body="));
    }

    @Test
    public void qrCodeBranches() throws Exception {
        MiniAct home = (MiniAct) launch();
        // A web address with a card_id parameter needs no unlock.
        scanQr(home, "https://example.com/u?card_id=AB12");
        assertEquals("No need to unlock", ShadowToast.getTextOfLatestToast());
        scanQr(home, "hello");
        assertEquals("Unknown QR code", ShadowToast.getTextOfLatestToast());
        // Addresses with no PC behind them end in a connect failure toast.
        scanQr(home, "127.0.0.9^_7127.0.0.10");
        assertEquals("Connect failed", ShadowToast.getTextOfLatestToast());
    }

    /** The search icon's popup, auto connect, and the scanner stand-in reading the given text. */
    static void scanQr(MiniAct home, String code) {
        // Opens the search popup, whose auto_connect entry starts the scanner for a result;
        // scanner then returns the code to home.
        home.ivSearch.performClick();
        home.popupMenu.getContentView().findViewById(R.id.auto_connect).performClick();
        scanner(home, code);
    }
}
