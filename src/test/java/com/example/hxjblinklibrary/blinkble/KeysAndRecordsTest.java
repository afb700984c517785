/*
 * Tests the key, record and alarm commands against a simulated lock that is paired fresh before
 * each test. Keys are added through addKey, then synced, modified, disabled, changed or deleted.
 * Each result is checked both in the responses and in the lock's fields. Syncs that answer in
 * several parts are collected by all, which keeps waiting until the last response no longer has a
 * follow-on code.
 */
package com.example.hxjblinklibrary.blinkble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.AddLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.ChangeKeyPwdAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.EnableLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.ModifyKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.OpenLockAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SyncLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SyncLockRecordAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.TurnOffAlramAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockRecordDataResult;
import com.example.hxjblinklibrary.blinkble.profile.client.FunCallback;
import com.example.hxjblinklibrary.blinkble.profile.data.common.StatusCode;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The key, record and alarm commands, answered from the stand-in lock's state. */
public class KeysAndRecordsTest extends LockTestBase {
    private BlinkyAuthAction auth;

    @Before
    public void pairLock() {
        auth = paired();
    }

    private <A extends BlinkyAction> A with(A action) {
        action.setBaseAuthAction(auth);
        return action;
    }

    /**
     * Adds a key with the given password and a day end time of 1800, then returns the id the lock
     * assigned. Adding the same password twice is refused as a repeat, as
     * changeLockKeyPwdTakesTheNewPassword shows.
     */
    private int addKey(String password) {
        AddLockKeyAction key = CommandsTest.key(auth);
        key.setPassword(password);
        key.setDayEndTimes(1800);
        Response<AddLockKeyResult> r = run(cb -> client.addLockKey(key, cb));
        return r.body.getLockKeyId();
    }

    private void openLock() {
        Response<String> r = run(cb -> client.openLock(with(new OpenLockAction()), cb));
        assertEquals(1, r.code());
    }

    /** Every answer of a command that may come in parts, up to the last (code 1). */
    static <T> List<Response<T>> all(Consumer<FunCallback<T>> call) {
        List<Response<T>> got = new ArrayList<>();
        call.accept(new FunCallback<T>() {
            public void onResponse(Response<T> r) {
                got.add(r);
            }

            public void onFailure(Throwable t) {
                fail(t.toString());
            }
        });
        // Keeps waiting while nothing has arrived, or while the latest code is 0x0F or 0x10 and
        // more parts should follow. It waits in 100 ms steps, at most 300 times (about 30 s).
        // After that it returns whatever it has.
        for (int i = 0; i < 300 && (got.isEmpty() || got.get(got.size() - 1).code() == 0x0F
                || got.get(got.size() - 1).code() == 0x10); i++) idle(100);
        return got;
    }

    private List<Response<LockKeyResult>> syncKeys() {
        return all(cb -> client.syncLockKey(with(new SyncLockKeyAction()), cb));
    }

    @Test
    public void syncLockKeyFollowsMoreUntilTheLastKey() {
        int first = addKey("111111");
        int second = addKey("222222");
        List<Response<LockKeyResult>> keys = syncKeys();
        assertEquals(2, keys.size());
        // With two keys, the first part is marked as followed and more, and the second is the
        // last. The ids come back in the order the keys were added.
        assertEquals(StatusCode.ACK_STATUS_PACKET_FOLLWOED, keys.get(0).code());
        assertTrue(keys.get(0).body.isMore());
        assertEquals(first, keys.get(0).body.getKeyID());
        assertEquals(second, keys.get(1).body.getKeyID());
        assertFalse(keys.get(1).body.isMore());
        // The app user id is the group id 7 that CommandsTest.key sets, and the day end time is
        // the 1800 set by addKey.
        assertEquals(7, keys.get(1).body.getAppUserID());
        assertEquals(1800, keys.get(1).body.getDayEndTimes());
    }

    @Test
    public void modifyLockKeyChangesWhatTheSyncShows() {
        ModifyKeyAction modify = with(new ModifyKeyAction());
        modify.keyID = addKey("123456");
        modify.validEndTime = 1_900_000_000;
        modify.vaildNumber = 3;
        assertEquals(1, run(cb -> client.modifyLockKey(modify, cb)).code());
        // Reads the key back through a sync, so the test checks what the lock stored, not only
        // that the command returned code 1.
        LockKeyResult key = syncKeys().get(0).body;
        assertEquals(1_900_000_000L, key.getVaildEndTime());
        assertEquals(3, key.getVaildNumber());
    }

    @Test
    public void enableLockKeyDisablesAKey() {
        EnableLockKeyAction disable = with(new EnableLockKeyAction());
        disable.keyID = addKey("123456");
        assertEquals(1, run(cb -> client.enableLockKey(disable, cb)).code());
        // An enable action with only its key id set leaves that one key in the lock's disabled
        // list.
        assertEquals(List.of(disable.keyID), lock.disabledKeys);
    }

    @Test
    public void changeLockKeyPwdTakesTheNewPassword() {
        ChangeKeyPwdAction change = with(new ChangeKeyPwdAction());
        change.keyID = addKey("123456");
        change.password = "654321";
        assertEquals(1, run(cb -> client.changeLockKeyPwd(change, cb)).code());
        AddLockKeyAction again = CommandsTest.key(auth);
        again.setPassword("654321");
        Response<AddLockKeyResult> r = run(cb -> client.addLockKey(again, cb));
        // Adding a new key with the changed password is refused as a repeat, which shows the lock
        // now holds 654321 for the first key.
        assertEquals(StatusCode.ACK_STATUS_ADD_REPEAT, r.code());
    }

    @Test
    public void dataDelTempKeyDeletesByNumberAndRefusesAnUnknownOne() {
        String number = String.valueOf(addKey("123456"));
        assertEquals(1, run(cb -> client.dataDelTempKey(with(new BlinkyAction()), number, cb)).code());
        assertTrue(lock.keys.isEmpty());
        // The number is the key id as text. Deleting it a second time finds no key, and the
        // status's message is checked through the test context.
        Response<Object> again = run(cb -> client.dataDelTempKey(with(new BlinkyAction()), number, cb));
        assertEquals("编号错误", StatusCode.parse(again.code(), ctx));
    }

    @Test
    public void rfModulePairingGivesTheLockTheNetwork() {
        assertEquals(1, run(cb -> client.rfModulePairing(with(new BlinkyAction()), "home-wifi", cb)).code());
        assertEquals("home-wifi", lock.rfNetwork);
    }

    @Test
    public void getRecordNumCountsTheUnlocks() {
        openLock();
        openLock();
        Response<Integer> r = run(cb -> client.getRecordNum(with(new BlinkyAction()), cb));
        assertEquals(Integer.valueOf(2), r.body());
    }

    @Test
    public void syncLockRecordFollowsNextUntilTheLastRecord() {
        for (int i = 0; i < 3; i++) openLock();
        List<Response<LockRecordDataResult>> parts = all(cb -> client.syncLockRecord(with(new SyncLockRecordAction()), cb));
        // Three records come back in two parts, two then one. The first part carries
        // ACK_STATUS_NEXT.
        assertEquals(2, parts.size());
        assertEquals(StatusCode.ACK_STATUS_NEXT, parts.get(0).code());
        assertEquals(2, parts.get(0).body.getLockLogV2List().size());
        assertEquals(1, parts.get(1).body.getLockLogV2List().size());
        assertEquals("3", parts.get(1).body.getLockLogV2List().get(0).getParsingContent());
        // The last part holds the third unlock. Its content is "3", and its timestamp equals the
        // third entry of the lock's records.
        assertEquals((long) lock.records.get(2), parts.get(1).body.getLockLogV2List().get(0).getTimestamp());
    }

    @Test
    public void turnOffAlarmSilencesTheRaisedAlarm() {
        // Raising alarm 2 on the lock first means the test can see the command clear it to 0.
        lock.alarm = 2;
        TurnOffAlramAction off = with(new TurnOffAlramAction());
        off.alarmType = 2;
        assertEquals(1, run(cb -> client.turnOffAlarm(off, cb)).code());
        assertEquals(0, lock.alarm);
    }
}
