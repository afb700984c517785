/*
 * Checks HxjScanner results and what HxjBleClient does when an action carries only a MAC and no
 * scanned device. The first test inspects the HxjBluetoothDevice that scan() reports, and checks
 * that stopScan ends the shadow LE scan. The other tests pair or prepare a StandInLock, build a
 * BlinkyAuthAction from its MAC, key, auth code and protocol version, and run openLock. They check
 * which lock counts the unlock, that a link to one lock refuses a command for another, and that an
 * absent lock ends in a scan timeout after about 10 s of looper time.
 */
package com.example.hxjblinklibrary.blinkble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.hxjblinklibrary.R;
import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.OpenLockAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.profile.data.common.HxbleError;
import com.example.hxjblinklibrary.blinkble.profile.data.common.StatusCode;
import com.example.hxjblinklibrary.blinkble.scanner.HxjBluetoothDevice;
import com.example.hxjblinklibrary.blinkble.scanner.HxjScanner;

import org.junit.Test;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import stubs.lock.StandInLock;

/** HxjScanner, and commands given only a MAC, which scan for the lock first. */
public class ScanTest extends LockTestBase {

    @Test
    public void scanReportsTheLockAndStopScanStopsIt() {
        List<HxjBluetoothDevice> found = scan();
        assertEquals(1, found.size());
        HxjBluetoothDevice d = found.get(0);
        assertEquals("c8478c123456", d.getMac());
        assertEquals(lock.chipType, d.getChipType());
        assertEquals(lock.lockType, d.getLockType());
        assertTrue(d.isSupported() && d.isDiscoverable() && d.isNewProtocol());
        assertFalse(d.isPaired() || d.isHasLockEvent());
        // Feeding a result at -90 dBm to a device first seen at -50 dBm must mark its RSSI level
        // as changed.
        d.update(new ScanResult(d.getDevice(), d.getScanResult().getScanRecord(), -90, 0)); // from -50 dBm
        assertTrue(d.hasRssiLevelChanged());
        assertTrue(HxjScanner.getInstance().isScanning());
        HxjScanner.getInstance().stopScan();
        assertFalse(HxjScanner.getInstance().isScanning());
        // Besides the scanner's own flag, the shadow LE scanner must hold no active scan.
        assertTrue(shadowScanner().getActiveScans().isEmpty());
    }

    static org.robolectric.shadows.ShadowBluetoothLeScanner shadowScanner() {
        // Extracts the Robolectric shadow of the default adapter's LE scanner, so that its active
        // scans can be read.
        return org.robolectric.shadow.api.Shadow.extract(android.bluetooth.BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
    }

    static OpenLockAction open(BlinkyAuthAction auth) {
        OpenLockAction a = new OpenLockAction();
        a.setBaseAuthAction(auth);
        return a;
    }

    @Test
    public void actionWithOnlyAMacScansThenSends() {
        DnaInfo dna = pair();
        run(cb -> client.disConnectBle(cb));
        BlinkyAuthAction byMac = new BlinkyAuthAction.Builder().mac(dna.getMac()).dnaKey(dna.getDnaAes128Key())
                .authCode(dna.getAuthorizedUser()).bleProtocolVer(dna.getProtocolVer()).build();
        // The action has no device, so the client scans for the MAC first. Afterwards the action
        // holds the same scanned device that pair() found.
        Response<String> r = run(cb -> client.openLock(open(byMac), cb));
        assertEquals(1, r.code());
        assertEquals(1, lock.unlocks);
        assertEquals(device, byMac.getHxjBluetoothDevice());
    }

    /** A second lock, paired before, as a command given only its MAC names it. */
    static BlinkyAuthAction pairedElsewhere(StandInLock other) {
        // Gives the second lock the key and auth codes this action sends, so it accepts the
        // unlock. Only the first auth code is used.
        other.dnaKey = "Bb3Kp9Lm2Qx7Zt4W";
        other.authCodes = new String[]{"11111111", "22222222", "33333333"};
        return new BlinkyAuthAction.Builder().mac(other.mac.replace(":", "").toLowerCase()).dnaKey(other.dnaKey)
                .authCode("11111111").bleProtocolVer(12).build();
    }

    @Test
    public void aCommandForAnotherLockGoesToThatLockAlone() {
        pair(); // linked to the first lock through its device object
        StandInLock other = new StandInLock("C8:47:8C:12:34:57");
        BlinkyAuthAction byMac = pairedElsewhere(other);
        // While the link to the first lock is still up, the command for the second lock fails with
        // an HxbleError and no response.
        Cb<String> refused = call(cb -> client.openLock(open(byMac), cb)); // the link is to another lock
        assertNull(refused.response);
        assertTrue(refused.failure instanceof HxbleError);
        run(cb -> client.disConnectBle(cb));

        // asked for while a scan still looks for a lock that isn't there
        client.openLock(open(new BlinkyAuthAction.Builder().mac("0a0b0c0d0e0f").dnaKey("k").authCode("12345678")
                .bleProtocolVer(12).build()), new Cb<>());
        // A scan for an absent MAC is left pending. The command for the second lock must still
        // reach that lock alone, and the first lock must count no unlock.
        Response<String> r = run(cb -> client.openLock(open(byMac), cb));
        assertEquals(1, r.code());
        assertEquals(1, other.unlocks);
        assertEquals(0, lock.unlocks);
    }

    @Test
    public void lockThatNeverShowsUpEndsInScanTimeout() {
        BlinkyAuthAction absent = new BlinkyAuthAction.Builder().mac("0a0b0c0d0e0f").dnaKey("k").authCode("12345678")
                .bleProtocolVer(12).build();
        Cb<String> cb = new Cb<>();
        client.openLock(open(absent), cb);
        // There is no answer at 9.9 s, but there is one by 10.1 s, so the timeout falls between
        // the two. It arrives as a response with key 1 and the scan-timeout code, not as a
        // failure.
        idle(9900);
        assertNull(cb.response);
        idle(200);
        assertEquals(StatusCode.LOCAL_SCAN_TIME_OUT, cb.response.code());
        assertEquals(0x01, cb.response.key());
        assertEquals(ctx.getString(R.string.scan_lock_fail), StatusCode.parse(cb.response.code(), ctx));
    }
}
