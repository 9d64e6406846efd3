/*
 * Tests the native transport layer and the PC scanner directly, without any screens. The first
 * test compares JniApi return codes with SError ordinals for a bad address, an address with no
 * service, and a service stopped mid-session. The second builds Scaner's IP queue through
 * reflection and checks its order and size.
 */
package com.dorlebex.minimouse.minimouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.dorlebex.minimouse.jniapi.CmdRequest;
import com.dorlebex.minimouse.jniapi.JniApi;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.manager.DeviceManager;
import com.dorlebex.minimouse.minimouse.manager.Scaner;
import com.dorlebex.minimouse.minimouse.model.CmdType;
import com.dorlebex.minimouse.minimouse.model.DeviceEntity;
import com.dorlebex.minimouse.minimouse.model.Device_Model;
import com.dorlebex.minimouse.minimouse.model.MsgType;
import com.dorlebex.minimouse.minimouse.model.SError;
import com.dorlebex.minimouse.minimouse.model.SysType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.pcservice.PcService;

public class TransportTest extends AppTestBase {

    @Test
    public void nativeLibraryErrorCodes() throws Exception {
        JniApi api = MiniApplication.getJniApi();
        assertEquals(SError.SError_IP.ordinal(), api.testConnect("not an address"));
        assertEquals(SError.SError_ConnService.ordinal(), api.testConnect("127.0.0.9"));
        // Sending before any connection is open reports SError_ConnService.
        assertEquals(SError.SError_ConnService.ordinal(), api.sendMsgBuf(MsgType.MsgType_KB_Up.ordinal(), null, 0, 0));
        Map<Integer, Object> params = new HashMap<>();
        params.put(0, "127.0.0.9");
        params.put(1, DeviceEntity.getInfo());
        // CmdRequest reports the same failure as an SError value in its result, not as an ordinal.
        assertEquals(SError.SError_ConnService, new CmdRequest(CmdType.GET_DEVICE_INFO, params).execute().getErr());

        // the PC service stops mid-session: the send fails, then no connection is open
        PcService pc = startPc("127.0.0.1", SysType.SysType_Win, "");
        api.setConnectIP("127.0.0.1");
        assertEquals(SError.SError_OK.ordinal(), api.connectService());
        assertEquals(SError.SError_OK.ordinal(), api.sendKeyCode(13));
        assertTrue(got(pc, "SEND_KEY_CODE a=13 b=0 body="));
        pc.stop();
        SError lost = SError.values()[api.sendKeyCode(13)];
        // Which stage fails after the stop depends on timing, so any of the three send or receive
        // errors passes. The error's name serves as the failure message.
        assertTrue(lost.name(), Arrays.asList(SError.SError_SendHead, SError.SError_SendBody, SError.SError_RecvResponse).contains(lost));
        // After that failure no connection is open, so the next send reports no service.
        assertEquals(SError.SError_ConnService.ordinal(), api.sendKeyCode(13));
    }

    @Test
    public void scanTriesSavedPcsFirstThenTheAddressesNearestThePhone() throws Exception {
        DeviceManager devices = MiniApplication.getDeviceManager();
        devices.addHistoryDevice(device("127.0.0.200"));
        devices.addScannedDevice(device("127.0.0.100"));
        Scaner scaner = Scaner.getInstance(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // buildIpQueue is private, so it is called by reflection. pendingIps is a static field,
        // read and copied before clearPendingIps empties it.
        Method build = Scaner.class.getDeclaredMethod("buildIpQueue");
        build.setAccessible(true);
        build.invoke(scaner);
        Field pending = Scaner.class.getDeclaredField("pendingIps");
        pending.setAccessible(true);
        List<Object> queue = new ArrayList<>((Collection<?>) pending.get(null));
        scaner.clearPendingIps();

        // The saved PC comes first, then the scanned one, then the subnet from .1 upward. The list
        // skips .2, the phone's address.
        assertEquals(Arrays.asList("127.0.0.200", "127.0.0.100", "127.0.0.1", "127.0.0.3", "127.0.0.4", "127.0.0.5"), queue.subList(0, 6));
        // the rest of the subnet once each, without the phone's own address
        assertEquals(253, queue.size());
        assertEquals("127.0.0.254", queue.get(252));
    }

    /**
     * Only an IP and a used date are set, which is all the scanner's queue is tested on here.
     */
    private static Device_Model device(String ip) {
        Device_Model d = new Device_Model();
        d.setIp(ip);
        d.setUsedDate(Calendar.getInstance());
        return d;
    }
}
