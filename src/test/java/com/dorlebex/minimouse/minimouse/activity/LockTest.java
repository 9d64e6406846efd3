/*
 * Tests the unlock dialog end to end, for a key typed into the dialog and for one read from a
 * scanned card URL. Each test launches the home screen and feeds in a key. nextKey then waits for
 * the next body the licence server records, parses it and returns the inner key.
 * assertShowsRefusal waits until the dialog shows the server's refusal reason.
 */
package com.dorlebex.minimouse.minimouse.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlebex.minimouse.minimouse.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.licence.LicenceServer;

public class LockTest extends AppTestBase {

    @Test
    public void typedKeyIsRefusedByTheLicenceServer() throws Exception {
        launch();
        Dialog lock = ShadowDialog.getLatestDialog();
        ((EditText) lock.findViewById(R.id.unlock_key_code)).setText(" KEY-123 ");
        lock.findViewById(R.id.open_lock).performClick();
        // The field text has spaces on both sides, so getting KEY-123 back shows that the app
        // trims the typed key before it sends it.
        assertEquals("KEY-123", nextKey());
        assertShowsRefusal();
    }

    @Test
    public void scannedCardIsRefusedByTheLicenceServer() throws Exception {
        MiniAct home = (MiniAct) launch();
        // Only the card_id query value becomes the key, so from=box does not reach the server and
        // AB12 does.
        scanCard(home, "https://example.com/card?card_id=AB12&from=box");
        assertEquals("AB12", nextKey());
        assertShowsRefusal();
    }

    @Test
    public void cardCodeIsCutOutOfItsUrl() throws Exception {
        MiniAct home = (MiniAct) launch();
        scanCard(home, "https://example.com/card?card_id=Z9");
        assertEquals("Z9", nextKey());
        // A URL without a card_id parameter is not taken as a card: a toast appears and no key is
        // read from it.
        scanCard(home, "https://example.com/card?id=Z9");
        assertEquals("Unknown QR code", ShadowToast.getTextOfLatestToast());
    }

    /** The lock dialog's scan tip, and the scanner stand-in reading the given text. */
    private static void scanCard(MiniAct home, String code) {
        ShadowDialog.getLatestDialog().findViewById(R.id.unlock_scan_tip).performClick();
        scanner(home, code);
    }

    /** The key of the next request that reaches the licence server. */
    private static String nextKey() throws Exception {
        // The count is taken before the wait, so only a request that arrives after this call ends
        // it, and the last recorded body is that new request.
        int before = licence.received().size();
        waitFor(() -> licence.received().size() > before);
        List<String> bodies = licence.received();
        JSONObject request = new JSONObject(bodies.get(bodies.size() - 1));
        assertEquals("unlock", request.getString("method"));
        // The request is nested JSON: its content field holds a JSON string whose key field is the
        // unlock key, so that string is parsed a second time.
        return new JSONObject(request.getString("content")).getString("key");
    }

    private static void assertShowsRefusal() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lock_fail).getVisibility() == View.VISIBLE);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("Unlock failed", ((TextView) failed.findViewById(R.id.lock_tip)).getText().toString());
        assertEquals(LicenceServer.REASON, ((TextView) failed.findViewById(R.id.lock_fail)).getText().toString());
    }
}
