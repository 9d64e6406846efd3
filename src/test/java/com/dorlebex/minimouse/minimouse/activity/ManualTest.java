/*
 * Tests the manual-connect screen and the saved-PC history behind it. A test starts a PC service
 * with startPc, drives ManualActivity's search field or history list, and checks that
 * StartActivity opens. It also checks what DeviceManager's history holds and, through got, which
 * lines the PC service received. The history tests seed DeviceManager directly with device()
 * entries, and their used dates decide the list order.
 */
package com.dorlebex.minimouse.minimouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.LimitQueue;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.manager.DeviceManager;
import com.dorlebex.minimouse.minimouse.model.Device_Model;
import com.dorlebex.minimouse.minimouse.model.SysType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stub.pcservice.PcService;

public class ManualTest extends AppTestBase {

    @Test
    public void typedIpIsSavedAndConnected() throws Exception {
        // no home dir and no password: the reply ends in empty fields
        PcService pc = startPc("127.0.0.3", SysType.SysType_Win, "", "");
        MiniAct home = (MiniAct) launch();
        home.ivSearch.performClick();
        home.popupMenu.getContentView().findViewById(R.id.manual_connect).performClick();
        // The popup menu's manual-connect entry leads from the home screen to ManualActivity.
        ManualActivity manual = opened(home, ManualActivity.class);
        search(manual, "127.0.0.3");
        opened(manual, StartActivity.class);
        // Once the touch pad opens, the manual screen is finishing.
        assertTrue(manual.isFinishing());
        // The only saved entry gets a name built as "PC " plus the IP. The user name is not set by
        // the test, so it comes from the PC's reply.
        Device_Model saved = MiniApplication.getDeviceManager().getHistoryDevices().peek();
        assertEquals("127.0.0.3", saved.getIp());
        assertEquals("PC 127.0.0.3", saved.getName());
        assertEquals("alice", saved.getUserName());
        // The empty body shows the connection sent no password, matching the empty password given
        // to startPc.
        assertTrue(got(pc, "CONNECT_SERVICE a=0 b=0 body="));
    }

    @Test
    public void manualConnectBranches() throws Exception {
        startPc("127.0.0.3", SysType.SysType_OSX, "secret");
        ManualActivity manual = Robolectric.buildActivity(ManualActivity.class).setup().get();
        search(manual, "");
        // An empty IP is refused with a toast before any connection is tried.
        assertEquals("ip not empty", ShadowToast.getTextOfLatestToast());

        search(manual, "127.0.0.3");
        // The OSX PC was started with a password, so the search leads to the login dialog instead
        // of the touch pad. Typing that same password and confirming then opens StartActivity.
        waitFor(() -> manual.loginDialog != null && manual.loginDialog.isShowing());
        ((EditText) manual.loginDialog.findViewById(R.id.et)).setText("secret");
        manual.loginDialog.findViewById(R.id.sure).performClick();
        opened(manual, StartActivity.class);
    }

    @Test
    public void historyListsLastUsedFirstConnectsAndSwipesToDelete() throws Exception {
        PcService pc = startPc("127.0.0.5", SysType.SysType_Win, "");
        DeviceManager devices = MiniApplication.getDeviceManager();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The older entry is added first, so the list order the test checks must come from the
        // used dates and not from insertion order.
        devices.addHistoryDevice(device("127.0.0.5", yesterday));
        devices.addHistoryDevice(device("127.0.0.6", Calendar.getInstance()));

        ManualActivity manual = Robolectric.buildActivity(ManualActivity.class).setup().get();
        idle(100);
        assertEquals("127.0.0.6", rowIp(manual, 0));
        assertEquals("127.0.0.5", rowIp(manual, 1));

        // swipe the newest row left: its delete part shows and removes it
        View row = manual.listView.getChildAt(0);
        // This is the vertical middle of the first row, so every touch below lands on that row.
        float y = (row.getTop() + row.getBottom()) / 2f;
        touch(manual.listView, MotionEvent.ACTION_DOWN, 300, y);
        // The 200 px drag to the left comes in two moves. On release the row is scrolled by
        // exactly the list's right-view width, which shows its delete part.
        touch(manual.listView, MotionEvent.ACTION_MOVE, 250, y);
        touch(manual.listView, MotionEvent.ACTION_MOVE, 100, y);
        touch(manual.listView, MotionEvent.ACTION_UP, 100, y);
        assertEquals(manual.listView.getRightViewWidth(), row.getScrollX());
        row.findViewById(R.id.item_right).performClick();
        // The delete click scrolls the row back to 0 and removes the entry from DeviceManager.
        // After the next layout pass the older PC is row 0.
        assertEquals(0, row.getScrollX());
        assertEquals(1, devices.getHistoryDevices().size());
        idle(100);
        assertEquals("127.0.0.5", rowIp(manual, 0));

        // a tap connects and stamps the use
        manual.listView.performItemClick(manual.listView.getChildAt(0), 0, 0);
        opened(manual, StartActivity.class);
        // Connecting from the history stamps the entry with a new used date, later than
        // yesterday's.
        assertTrue(devices.getHistoryDevices().peek().getUsedDate().after(yesterday));
        assertTrue(got(pc, "CONNECT_SERVICE a=0 b=0 body="));
    }

    @Test
    public void historyKeepsTenPcsOnceEach() throws Exception {
        DeviceManager devices = MiniApplication.getDeviceManager();
        Calendar old = Calendar.getInstance();
        old.add(Calendar.YEAR, -1);
        // All eleven entries share the same old date, so only the queue's size limit decides what
        // is kept.
        for (int i = 1; i <= 11; i++) {
            devices.addHistoryDevice(device("127.0.1." + i, old));
        }
        LimitQueue<Device_Model> history = devices.getHistoryDevices();
        assertEquals(10, history.size());
        // The eleventh add pushes out the first one (.1), leaving .2 at the head of the ten.
        assertEquals("127.0.1.2", history.peek().getIp());

        // Adding an IP already saved, with a new date, keeps the size at ten. The loop below shows
        // that no copy of .5 with the old date remains and that every other entry keeps the old
        // date.
        devices.addHistoryDevice(device("127.0.1.5", Calendar.getInstance()));
        history = devices.getHistoryDevices();
        assertEquals(10, history.size());
        for (Device_Model d : history) {
            assertEquals(d.getIp().equals("127.0.1.5"), d.getUsedDate().after(old));
        }

        // the manual screen lists one row per IP and drops the other saved entry
        Device_Model twin = device("127.0.1.5", old);
        twin.setName("other name");
        devices.addHistoryDevice(twin);
        ManualActivity manual = Robolectric.buildActivity(ManualActivity.class).setup().get();
        // Nine rows for the ten history entries, once the twin was added: the two .5 entries share
        // a row.
        assertEquals(9, manual.listView.getAdapter().getCount());
        assertFalse(devices.getHistoryDevices().contains(twin));
    }

    /**
     * Builds a Windows history entry named after its IP with the given used date. No user name or
     * password is set.
     */
    private static Device_Model device(String ip, Calendar used) {
        Device_Model d = new Device_Model();
        d.setIp(ip);
        d.setName("PC " + ip);
        d.setSysType(SysType.SysType_Win);
        d.setUsedDate(used);
        return d;
    }

    private static void search(ManualActivity manual, String ip) {
        manual.editSearch.setText(ip);
        // the user's tap focuses the field; Robolectric's activity keeps its focus apart
        shadowOf(manual).setCurrentFocus(manual.editSearch);
        // Fires the keyboard's search action, which the screen takes as the request to connect to
        // the typed IP.
        manual.editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String rowIp(ManualActivity manual, int row) {
        // The row index counts the list's child views, so the rows exist only after a layout pass,
        // which is why the tests call idle before reading.
        return ((TextView) manual.listView.getChildAt(row).findViewById(R.id.adapter_ip)).getText().toString();
    }
}
