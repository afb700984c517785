/*
 * Declares the client interface for a Bluetooth LE lock. It covers link control (a link listener,
 * connect-only authentication, disconnect and a connection check) and one method per lock command.
 * Each command takes an action describing the target lock and a FunCallback that receives the
 * answer or failure. BleClientImpl implements it by storing that callback and then sending at
 * once, connecting first, or scanning before connecting.
 */
package blink.ble.client;

import com.example.hxjblinklibrary.blinkble.entity.requestaction.AddLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.ChangeKeyPwdAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.DelLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.EnableLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.ModifyKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.OpenLockAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SetSysParamAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SyncLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SyncLockRecordAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.TurnOffAlramAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockRecordDataResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.SysParamResult;
import com.example.hxjblinklibrary.blinkble.profile.client.FunCallback;
import com.example.hxjblinklibrary.blinkble.profile.client.LinkCallBack;

public interface BleClient {

    /**
     * In BleClientImpl this is true only when the manager reports a connection and its write
     * characteristic has also been set.
     */
    boolean isConnect();

    void pairSuccessInd(BlinkyAction authAction, boolean isSuccess, final FunCallback callback);

    /**
     * Connects and authenticates without sending a command; BleClientImpl sends no request and
     * answers with a BLE_ONLY_CONNECT success.
     */
    void onlyConnectAuth(final BlinkyAction action, final FunCallback callback);

    void setLinkCallBack(LinkCallBack callback);

    /**
     * BleClientImpl first stops any running scan quietly; when no link is up it answers success at
     * once instead of waiting.
     */
    void disConnectBle(FunCallback callback);

    /**
     * BleClientImpl connects directly to the device object carried by the action and never scans
     * here, so that object must already be present; chipType is passed to the add-device command
     * unchanged.
     */
    void addDevice(BlinkyAuthAction action, int chipType, final FunCallback<DnaInfo> callback);

    void delDevice(BlinkyAction action, final FunCallback callback);

    void getDna(BlinkyAction action, FunCallback callback);

    void getSysParam(BlinkyAction action, FunCallback<SysParamResult> callback);

    void syncLockTime(BlinkyAction action, final FunCallback callback);

    void openLock(OpenLockAction openLockCommand, FunCallback<String> callback);

    void addLockKey(AddLockKeyAction addLockKeyAction, final FunCallback<AddLockKeyResult> callback);

    void delLockKey(DelLockKeyAction delLockKeyAction, final FunCallback callback);

    void setSysParam(SetSysParamAction setSysParamAction, final FunCallback callback);

    void abortCurrentCmd(BlinkyAction action, FunCallback callback);

    void modifyLockKey(ModifyKeyAction action, FunCallback callback);

    void enableLockKey(EnableLockKeyAction action, FunCallback callback);

    void changeLockKeyPwd(ChangeKeyPwdAction action, FunCallback callback);

    void dataDelTempKey(BlinkyAction action, String keyNum, FunCallback callback);

    void rfModulePairing(BlinkyAction action, String wifiName, FunCallback callback);

    void getRecordNum(BlinkyAction action, FunCallback<Integer> callback);

    /**
     * Answers once per key; LockKeyResult.isMore is true on all but the last.
     */
    void syncLockKey(SyncLockKeyAction action, FunCallback<LockKeyResult> callback);

    /**
     * Answers once per batch of records; the response code is 1 on the last.
     */
    void syncLockRecord(SyncLockRecordAction action, FunCallback<LockRecordDataResult> callback);

    void turnOffAlarm(TurnOffAlramAction action, FunCallback callback);
}
