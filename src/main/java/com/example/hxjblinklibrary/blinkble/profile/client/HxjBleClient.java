/*
 * Implements BleClient as a thin forwarding layer over the BleClient returned by
 * BleClientImpl.getInstance(context). Each interface method passes its action, extra arguments and
 * callback unchanged to that inner client. Results and failures reach the caller only through the
 * FunCallback it supplied, so the methods return immediately with no value. isConnect is the one
 * exception and returns a boolean directly. Connection-state changes and lock event reports go to
 * the LinkCallBack registered through setLinkCallBack.
 */
package com.example.hxjblinklibrary.blinkble.profile.client;

import blink.ble.client.BleClient;
import blink.ble.client.BleClientImpl;

import android.content.Context;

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

/**
 * mClient is public, so whatever object it holds receives every forwarded call. Replacing it
 * redirects all operations, including isConnect and setLinkCallBack.
 */
public class HxjBleClient implements BleClient {
    public Context context;
    public BleClient mClient;

    /**
     * The null check runs before getInstance, so a null context fails at once with a
     * NullPointerException whose message is "Context null", instead of failing later inside the
     * inner client.
     */
    public HxjBleClient(Context context) {
        if(context == null){
            throw new NullPointerException("Context null");
        }
        // The context argument is handed to the factory only; the public context field is not
        // assigned by this constructor.
        this.mClient=BleClientImpl.getInstance(context);
    }

    //中断当前指令
    @Override
    public void abortCurrentCmd(BlinkyAction action, FunCallback funCallback) {
        mClient.abortCurrentCmd(action,funCallback);
    }

    @Override
    public void addDevice(BlinkyAuthAction action, int chipType, FunCallback<DnaInfo> funCallback) {
        mClient.addDevice(action,chipType,funCallback);
    }

    @Override
    public void addLockKey(AddLockKeyAction action, FunCallback<AddLockKeyResult> funCallback) {
        mClient.addLockKey(action,funCallback);
    }

    @Override
    public void delDevice(BlinkyAction action, FunCallback funCallback) {
        mClient.delDevice(action,funCallback);
    }

    @Override
    public void delLockKey(DelLockKeyAction action, FunCallback funCallback) {
        mClient.delLockKey(action,funCallback);
    }

    @Override
    public void disConnectBle(FunCallback funCallback) {
        mClient.disConnectBle(funCallback);
    }

    @Override
    public void getDna(BlinkyAction action, FunCallback funCallback) {
        mClient.getDna(action,funCallback);
    }

    @Override
    public void getSysParam(BlinkyAction action, FunCallback<SysParamResult> funCallback) {
        mClient.getSysParam(action,funCallback);
    }

    @Override
    public boolean isConnect() {
        return mClient.isConnect();
    }

    @Override
    public void onlyConnectAuth(BlinkyAction action, FunCallback funCallback) {
        mClient.onlyConnectAuth(action,funCallback);
    }

    @Override
    public void openLock(OpenLockAction action, FunCallback<String> funCallback) {
        mClient.openLock(action,funCallback);
    }

    @Override
    public void pairSuccessInd(BlinkyAction action, boolean isSuccess, FunCallback funCallback) {
        mClient.pairSuccessInd(action,isSuccess,funCallback);
    }

    @Override
    public void setLinkCallBack(LinkCallBack callBack) {
        mClient.setLinkCallBack(callBack);
    }

    @Override
    public void setSysParam(SetSysParamAction action, FunCallback funCallback) {
        mClient.setSysParam(action,funCallback);
    }

    @Override
    public void syncLockTime(BlinkyAction action, FunCallback funCallback) {
        mClient.syncLockTime(action,funCallback);
    }

    @Override
    public void modifyLockKey(ModifyKeyAction action, FunCallback funCallback) {
        mClient.modifyLockKey(action,funCallback);
    }

    @Override
    public void enableLockKey(EnableLockKeyAction action, FunCallback funCallback) {
        mClient.enableLockKey(action,funCallback);
    }

    @Override
    public void changeLockKeyPwd(ChangeKeyPwdAction action, FunCallback funCallback) {
        mClient.changeLockKeyPwd(action,funCallback);
    }

    @Override
    public void dataDelTempKey(BlinkyAction action, String keyNum, FunCallback funCallback) {
        mClient.dataDelTempKey(action,keyNum,funCallback);
    }

    @Override
    public void rfModulePairing(BlinkyAction action, String wifiName, FunCallback funCallback) {
        mClient.rfModulePairing(action,wifiName,funCallback);
    }

    @Override
    public void getRecordNum(BlinkyAction action, FunCallback<Integer> funCallback) {
        mClient.getRecordNum(action,funCallback);
    }

    @Override
    public void syncLockKey(SyncLockKeyAction action, FunCallback<LockKeyResult> funCallback) {
        mClient.syncLockKey(action,funCallback);
    }

    @Override
    public void syncLockRecord(SyncLockRecordAction action, FunCallback<LockRecordDataResult> funCallback) {
        mClient.syncLockRecord(action,funCallback);
    }

    @Override
    public void turnOffAlarm(TurnOffAlramAction action, FunCallback funCallback) {
        mClient.turnOffAlarm(action,funCallback);
    }


}
