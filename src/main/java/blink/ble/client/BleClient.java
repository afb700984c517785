package blink.ble.client;

import com.example.hxjblinklibrary.blinkble.entity.requestaction.AddLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.DelLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.OpenLockAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SetSysParamAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.entity.reslut.SysParamResult;
import com.example.hxjblinklibrary.blinkble.profile.client.FunCallback;
import com.example.hxjblinklibrary.blinkble.profile.client.LinkCallBack;

/**
 * Lock operations over BLE. Results are delivered through the FunCallback passed to each call. In
 * the implementation a new call replaces the previous call's callback.
 */
public interface BleClient {

    boolean isConnect();

    void pairSuccessInd(BlinkyAction authAction, boolean isSuccess, final FunCallback callback);

    void onlyConnectAuth(final BlinkyAction action, final FunCallback callback);

    void setLinkCallBack(LinkCallBack callback);

    /**
     * Also stops any running scan. The callback receives success with key 4082 when the link is
     * already down.
     */
    void disConnectBle(FunCallback callback);

    /**
     * Connects directly to the device object in the action without scanning, so that object must
     * be present.
     */
    void addDevice(BlinkyAuthAction action, int reason, final FunCallback<DnaInfo> callback);

    void delDevice(BlinkyAction action, final FunCallback callback);

    void getDna(BlinkyAction action, FunCallback callback);

    void getSysParam(BlinkyAction action, FunCallback<SysParamResult> callback);

    void syncLockTime(BlinkyAction action, final FunCallback callback);

    void openLock(OpenLockAction openLockCommand, FunCallback<String> callback);

    void addLockKey(AddLockKeyAction addLockKeyAction, final FunCallback<AddLockKeyResult> callback);

    void delLockKey(DelLockKeyAction delLockKeyAction, final FunCallback callback);

    void setSysParam(SetSysParamAction setSysParamAction, final FunCallback callback);

    void abortCurrentCmd(BlinkyAction action, FunCallback callback);


}
