/*
 * Runs each lock command through the client against a simulated lock and checks both the response
 * and the lock's resulting state. A test first pairs, or gets paired auth, so the command is
 * signed with the key and auth codes from the DnaInfo. run waits for the callback's Response. Most
 * tests expect code 1, then check the field on lock that the command changed.
 */
package com.example.hxjblinklibrary.blinkble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.AddLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.DelLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.OpenLockAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SetSysParamAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.entity.reslut.SysParamResult;
import com.example.hxjblinklibrary.blinkble.utils.TimeUtils;

import org.junit.Test;

/** Pairing, then each command with the DnaInfo's key, auth code and MAC. */
public class CommandsTest extends LockTestBase {

    /**
     * Attaches the auth to the action and returns that same action, keeping its own type so its
     * setters can still be chained.
     */
    static <A extends BlinkyAction> A with(A action, BlinkyAuthAction auth) {
        action.setBaseAuthAction(auth);
        return action;
    }

    @Test
    public void addDeviceAnswersDnaInfoThenPairSuccessInd() {
        // Pairing returns the DnaInfo, whose key and root and temp-user auth codes must match what
        // the lock holds.
        DnaInfo dna = pair();
        assertEquals("c8478c123456", dna.getMac());
        assertEquals(lock.dnaKey, dna.getDnaAes128Key());
        assertEquals(lock.authCodes[0], dna.getAuthorizedRoot());
        assertEquals(lock.authCodes[2], dna.getAuthorizedTempUser());
        assertEquals(12, dna.getProtocolVer());
        // The pairing confirmation is signed with the DnaInfo key just received. It must come
        // after pair for the lock to accept it.
        Response<Object> r = run(cb -> client.pairSuccessInd(with(new BlinkyAction(), auth(dna, dna.getDnaAes128Key())), true, cb));
        assertEquals(0xF3, r.key());
        assertEquals(1, r.code());
        assertTrue(lock.enabled);
        // Confirming the pairing also sets the lock's clock. The check allows 5 seconds between
        // the lock's time and the test's time.
        assertEquals(System.currentTimeMillis() / 1000, lock.clock, 5);
    }

    @Test
    public void openLock() {
        Response<String> r = run(cb -> client.openLock(with(new OpenLockAction(), paired()), cb));
        assertEquals(1, r.code());
        assertEquals(1, lock.unlocks);
    }

    /**
     * An add-key request of type 2, group 7, with password 123456. KeysAndRecordsTest reuses it
     * and changes only the password.
     */
    static AddLockKeyAction key(BlinkyAuthAction auth) {
        AddLockKeyAction a = with(new AddLockKeyAction(), auth);
        a.setAddedKeyType(2);
        a.setAddedKeyGroupID(7);
        a.setPassword("123456");
        return a;
    }

    @Test
    public void addLockKey() {
        Response<AddLockKeyResult> r = run(cb -> client.addLockKey(key(paired()), cb));
        assertEquals(1, r.code());
        assertEquals(1, r.body().getLockKeyId());
        assertEquals(1, r.body().getAuthorTimes());
        assertEquals(1, lock.keys.size());
    }

    @Test
    public void delLockKey() {
        BlinkyAuthAction auth = paired();
        Response<AddLockKeyResult> added = run(cb -> client.addLockKey(key(auth), cb));
        // Deletes by the id the lock gave when the key was added, so the test does not depend on
        // id numbering.
        int id = added.body().getLockKeyId();
        DelLockKeyAction del = with(new DelLockKeyAction(), auth);
        del.setDeleteKeyType(2);
        del.setDeleteKeyID(id);
        assertEquals(1, run(cb -> client.delLockKey(del, cb)).code());
        assertTrue(lock.keys.isEmpty());
    }

    @Test
    public void getDna() {
        Response<DnaInfo> r = run(cb -> client.getDna(with(new BlinkyAction(), paired()), cb));
        assertEquals(1, r.code());
        assertEquals("c8478c123456", r.body().getMac());
        assertEquals(lock.lockType, r.body().getLockFunctionType());
        // A getDna after pairing returns the MAC and lock type, but no AES key.
        assertNull(r.body().getDnaAes128Key());
    }

    @Test
    public void getSysParam() {
        Response<SysParamResult> r = run(cb -> client.getSysParam(with(new BlinkyAction(), paired()), cb));
        assertEquals(1, r.code());
        assertEquals(2, r.body().sysVolume);
        assertEquals(1, r.body().isSound);
        assertEquals(1, r.body().initStatus);
        assertEquals(1, r.body().systemLanguage);
        // The lock's clock, in seconds, formatted the way the parser formats the time.
        assertEquals(TimeUtils.millis2String(lock.clock * 1000), r.body().sysTime);
    }

    @Test
    public void setSysParam() {
        BlinkyAuthAction auth = paired();
        SetSysParamAction config = with(new SetSysParamAction(), auth);
        config.cmdType = 1;
        config.sysVolume = 4;
        config.systemLanguage = 2;
        assertEquals(1, run(cb -> client.setSysParam(config, cb)).code());
        // cmdType 1 sets the general settings: volume goes to byte 3 of the lock's config, and
        // language goes to byte 8.
        assertEquals(4, lock.config[3]);
        assertEquals(2, lock.config[8]);
        SetSysParamAction motor = with(new SetSysParamAction(), auth);
        motor.cmdType = 2;
        motor.unLockDirection = 1;
        motor.lockWaitTime = 9;
        assertEquals(1, run(cb -> client.setSysParam(motor, cb)).code());
        // cmdType 2 sets the motor settings instead: unlock direction goes to motor byte 1, and
        // wait time goes to motor byte 8.
        assertEquals(1, lock.motor[1]);
        assertEquals(9, lock.motor[8]);
    }

    @Test
    public void syncLockTime() {
        BlinkyAuthAction auth = paired();
        // Zeroing the clock first shows that the sync, rather than the earlier pairing, is what
        // sets the time.
        lock.clock = 0;
        assertEquals(1, run(cb -> client.syncLockTime(with(new BlinkyAction(), auth), cb)).code());
        assertEquals(System.currentTimeMillis() / 1000, lock.clock, 5);
    }

    @Test
    public void abortCurrentCmd() {
        Response<Object> r = run(cb -> client.abortCurrentCmd(with(new BlinkyAction(), paired()), cb));
        assertEquals(0xCF, r.key());
        assertEquals(1, r.code());
    }

    @Test
    public void delDevice() {
        assertEquals(1, run(cb -> client.delDevice(with(new BlinkyAction(), paired()), cb)).code());
        // Deleting the device clears the lock's pairing key.
        assertNull(lock.dnaKey);
    }
}
