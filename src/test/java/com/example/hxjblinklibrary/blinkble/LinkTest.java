/*
 * Drives HxjBleClient through link-level cases against a StandInLock, using the setup, pairing and
 * looper helpers of LockTestBase. Most tests build a BlinkyAction around a BlinkyAuthAction from
 * paired(), which leaves the lock paired and unlinked. Each then runs a client call through run()
 * or call() and checks one of four things: the Response key and code, the client's connection
 * state, the lock's stored keys, or the order of LinkCallBack events. The refusal cases also check
 * that StatusCode.parse maps the returned code to its string resource.
 */
package com.example.hxjblinklibrary.blinkble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.example.hxjblinklibrary.R;
import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.profile.client.LinkCallBack;
import com.example.hxjblinklibrary.blinkble.profile.data.common.HxbleError;
import com.example.hxjblinklibrary.blinkble.profile.data.common.StatusCode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The link: connect-only, disconnect, Bluetooth off, refusals, event reports and link events. */
public class LinkTest extends LockTestBase {

    /**
     * Wraps the auth in a plain BlinkyAction, the carrier that onlyConnectAuth, getDna and
     * pairSuccessInd take in these tests.
     */
    static BlinkyAction action(BlinkyAuthAction auth) {
        BlinkyAction a = new BlinkyAction();
        a.setBaseAuthAction(auth);
        return a;
    }

    @Test
    public void onlyConnectAuthThenDisConnectBle() {
        BlinkyAction a = action(paired());
        // Connecting alone must answer key 4083 with code 1 and leave isConnect true.
        // disConnectBle must then answer 4082 and clear it.
        Response<Object> r = run(cb -> client.onlyConnectAuth(a, cb));
        assertEquals(4083, r.key());
        assertEquals(1, r.code());
        assertTrue(client.isConnect());
        Response<Object> d = run(cb -> client.disConnectBle(cb));
        assertEquals(4082, d.key());
        assertEquals(1, d.code());
        assertFalse(client.isConnect());
    }

    @Test
    public void bluetoothOffAnswersBleDisable() {
        BlinkyAction a = action(new BlinkyAuthAction.Builder().hxjBluetoothDevice(device).mac("c8478c123456").dnaKey("k").build());
        // The adapter is switched off after the action is built, so getDna ends in onFailure with
        // an HxbleError instead of a response. That is why call() is used here, not run(), which
        // asserts no failure.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Cb<Object> cb = call(c -> client.getDna(a, c));
        assertEquals(-100, ((HxbleError) cb.failure).getErrCode());
        assertEquals(ctx.getString(R.string.ble_disable), cb.failure.getMessage());
    }

    @Test
    public void wrongDnaKeyIsRefused() {
        DnaInfo dna = pair();
        // pair() leaves the link up. Dropping it first makes getDna connect again under the wrong
        // key, and the lock answers with the decrypt error code.
        run(cb -> client.disConnectBle(cb));
        Response<Object> r = run(cb -> client.getDna(action(auth(dna, "not-the-dna-key")), cb));
        assertEquals(StatusCode.ACK_STATUS_DECRYPT_ERR, r.code());
        assertEquals(ctx.getString(R.string.ble_dna_aes_invalid), StatusCode.parse(r.code(), ctx));
    }

    @Test
    public void keyAlreadyHeldIsRefused() {
        BlinkyAuthAction auth = paired();
        Response<AddLockKeyResult> first = run(cb -> client.addLockKey(CommandsTest.key(auth), cb));
        assertEquals(1, first.code());
        // The same key is added twice. The second answer carries the repeat status, and the lock
        // still holds exactly one key.
        Response<AddLockKeyResult> r = run(cb -> client.addLockKey(CommandsTest.key(auth), cb));
        assertEquals(StatusCode.ACK_STATUS_ADD_REPEAT, r.code());
        assertEquals(ctx.getString(R.string.lock_repeat_add), StatusCode.parse(r.code(), ctx));
        assertEquals(1, lock.keys.size());
    }

    @Test
    public void eventReportAndConnectionEventsReachTheLinkCallBack() {
        BlinkyAction a = action(paired());
        List<String> events = new ArrayList<>();
        // Every callback appends a label, so the final list shows both which callbacks fired and
        // their order. Callbacks that must not fire, such as link loss or error, would add an
        // entry and break the equality check.
        client.setLinkCallBack(new LinkCallBack() {
            public void onDeviceConnecting(@NonNull BluetoothDevice d) { events.add("connecting " + d.getAddress()); }
            public void onDeviceConnected(@NonNull BluetoothDevice d) { events.add("connected"); }
            public void onDeviceReady(@NonNull BluetoothDevice d) { events.add("ready"); }
            public void onError(@NonNull BluetoothDevice d, @NonNull String message, int errorCode) { events.add("error"); }
            public void onDeviceDisconnecting(@NonNull BluetoothDevice d) { events.add("disconnecting"); }
            public void onDeviceDisconnected(@NonNull BluetoothDevice d) { events.add("disconnected"); }
            public void onLinkLossOccurred(@NonNull BluetoothDevice d) { events.add("link loss"); }
            public void onDeviceNotSupported(@NonNull BluetoothDevice d) { events.add("not supported"); }
            public void onEventReport(String eventData, String mac) { events.add("event " + eventData + " " + mac); }
        });
        run(cb -> client.onlyConnectAuth(a, cb));
        // The lock pushes an unsolicited report. Idling 100 ms lets it reach onEventReport before
        // the disconnect adds its own events.
        lock.report(new byte[]{0x02, 0x01, 0x00, 0x05});
        idle(100);
        run(cb -> client.disConnectBle(cb));
        // The report arrives as one lowercase hex string ending in the reported bytes, with the
        // MAC in compact lowercase form. The connecting label carries the device's colon form
        // instead.
        assertEquals(List.of("connecting " + MAC, "connected", "ready", "event 0c0a0102010005 c8478c123456",
                "disconnecting", "disconnected"), events);
    }
}
