/*
 * Base class for the library tests; the tests run under Robolectric on the main looper. Before
 * each test it grants the Bluetooth permissions, switches the shadow adapter on, clears the
 * BleClientImpl singleton, and creates a fresh StandInLock and HxjBleClient. Client calls report
 * through FunCallback, which Cb records, while call() and run() pump the looper until that
 * callback fires. scan(), pair() and paired() build on one another, so a test can start from a
 * scanned, an added or a fully paired lock. pair() stores the scanned device in the device field,
 * which auth() later puts into every action.
 */
package com.example.hxjblinklibrary.blinkble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.profile.client.FunCallback;
import com.example.hxjblinklibrary.blinkble.profile.client.HxjBleClient;
import com.example.hxjblinklibrary.blinkble.scanner.HxjBluetoothDevice;
import com.example.hxjblinklibrary.blinkble.scanner.HxjScanCallback;
import com.example.hxjblinklibrary.blinkble.scanner.HxjScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import blink.ble.client.BleClientImpl;
import stubs.lock.StandInLock;

/** Runs the library as the app does, against the stand-in lock, on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class LockTestBase {
    static final String MAC = "C8:47:8C:12:34:56";
    protected final Application ctx = RuntimeEnvironment.getApplication();
    protected StandInLock lock;
    protected HxjBleClient client;
    protected HxjBluetoothDevice device;

    @Before
    public void setUp() {
        shadowOf(ctx).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The static instance is cleared before the client is built, so each test starts without
        // one held over from an earlier test.
        BleClientImpl.instance = null;
        lock = new StandInLock(MAC);
        client = new HxjBleClient(ctx);
    }

    @After
    public void tearDown() {
        // HxjScanner is shared through getInstance, so a scan left running by a test or by a
        // MAC-only command is stopped here.
        HxjScanner.getInstance().stopScan();
    }

    /**
     * Keeps only the last response or failure. call() stops pumping as soon as either field is
     * set.
     */
    static class Cb<T> implements FunCallback<T> {
        Response<T> response;
        Throwable failure;

        public void onResponse(Response<T> r) {
            response = r;
        }

        public void onFailure(Throwable t) {
            failure = t;
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the call and drives the looper (at most 30 s of its time) until the callback fires. */
    static <T> Cb<T> call(Consumer<FunCallback<T>> call) {
        Cb<T> cb = new Cb<>();
        call.accept(cb);
        // Runs up to 300 steps of 100 ms of looper time, 30 s in all. If nothing arrives, both
        // fields stay null and the caller decides what that means.
        for (int i = 0; i < 300 && cb.response == null && cb.failure == null; i++) idle(100);
        return cb;
    }

    /**
     * For calls expected to succeed: the test fails on any failure, or on no answer within
     * call()'s limit.
     */
    static <T> Response<T> run(Consumer<FunCallback<T>> call) {
        Cb<T> cb = call(call);
        assertNull(cb.failure);
        assertNotNull(cb.response);
        return cb.response;
    }

    /** Scans as the app does and returns the first lock reported. */
    protected List<HxjBluetoothDevice> scan() {
        // A one-slot array lets the anonymous callback store the first non-empty result list;
        // later reports are ignored.
        List<HxjBluetoothDevice>[] found = new List[1];
        HxjScanner.getInstance().startScan(5000, ctx, new HxjScanCallback() {
            @Override
            public void onHxjScanResults(List<HxjBluetoothDevice> results) {
                super.onHxjScanResults(results);
                if (!results.isEmpty() && found[0] == null) found[0] = results;
            }
        });
        // Runs 50 steps of 100 ms, 5 s of looper time, the same length as the scan. It returns
        // null if nothing was found, and pair() then throws on get(0).
        for (int i = 0; i < 50 && found[0] == null; i++) idle(100);
        return found[0];
    }

    /** Scans and pairs (addDevice) with the lock; returns its DnaInfo. */
    protected DnaInfo pair() {
        device = scan().get(0);
        // The scan is stopped before addDevice, so the pairing runs with no scan active.
        HxjScanner.getInstance().stopScan();
        BlinkyAuthAction action = new BlinkyAuthAction.Builder().hxjBluetoothDevice(device).mac(device.getMac()).build();
        Response<DnaInfo> r = run(cb -> client.addDevice(action, device.getChipType(), cb));
        // A successful addDevice answers key 0xC6 with code 1, and its body is the DnaInfo that
        // auth() and the tests read.
        assertEquals(0xC6, r.key());
        assertEquals(1, r.code());
        return r.body();
    }

    protected BlinkyAuthAction auth(DnaInfo dna, String dnaKey) {
        // Fills the auth with the root auth code, MAC and protocol version from the DnaInfo. The
        // dnaKey is a parameter so that tests can pass a wrong one.
        return new BlinkyAuthAction.Builder().dnaKey(dnaKey).authCode(dna.getAuthorizedRoot()).mac(dna.getMac())
                .hxjBluetoothDevice(device).bleProtocolVer(dna.getProtocolVer()).build();
    }

    /** A lock paired as the app does it (addDevice, pairSuccessInd), then disconnected. */
    protected BlinkyAuthAction paired() {
        DnaInfo dna = pair();
        BlinkyAuthAction auth = auth(dna, dna.getDnaAes128Key());
        BlinkyAction a = new BlinkyAction();
        a.setBaseAuthAction(auth);
        // pairSuccessInd confirms the pairing. The disconnect after it leaves the lock paired but
        // unlinked, so each later command has to connect on its own.
        run(cb -> client.pairSuccessInd(a, true, cb));
        run(cb -> client.disConnectBle(cb));
        return auth;
    }
}
