/*
 * Runs one Bluetooth LE lock connection for its callers. Each command method stores its
 * FunCallback in funCallback, builds a request with CommandBuilder and hands it to authenticate,
 * which keeps it in authRequest and calls dispatchAuth. dispatchAuth sends at once over a live
 * link to the same MAC, connects first when the action already holds a device object, and
 * otherwise scans for up to 10 seconds, connecting from scanCallback when the MAC shows up. After
 * connecting, sendCommand lets BlinkyManager read the stored request through requireAuthRequest,
 * while BlinkyManager's callbacks route replies and errors to funCallback and link events to
 * linkCallback.
 */
package blink.ble.client;

import app.ble.command.AuthRequest;
import app.ble.command.CommandBuilder;
import app.ble.command.HxData;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.example.hxjblinklibrary.R;
import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.AddLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.DelLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.OpenLockAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SetSysParamAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.SysParamResult;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.ChangeKeyPwdAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.EnableLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.ModifyKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SyncLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SyncLockRecordAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.TurnOffAlramAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockRecordDataResult;
import com.example.hxjblinklibrary.blinkble.profile.client.FunCallback;
import com.example.hxjblinklibrary.blinkble.profile.client.LinkCallBack;
import com.example.hxjblinklibrary.blinkble.profile.data.common.CmdDef;
import com.example.hxjblinklibrary.blinkble.profile.data.common.HxbleError;
import com.example.hxjblinklibrary.blinkble.profile.data.common.StatusCode;
import com.example.hxjblinklibrary.blinkble.scanner.HxjBluetoothDevice;
import com.example.hxjblinklibrary.blinkble.utils.Utils;

import java.util.List;

import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class BleClientImpl implements BleClient {
    /**
     * Shared instance set by getInstance; the constructor is public too, so further instances can
     * still be created directly.
     */
    public static BleClient instance;
    public Handler handler;
    /**
     * scanning is set only by dispatchAuth and cleared only in stopScan; connecting and
     * disconnecting follow the BlinkyManager link callbacks and make dispatchAuth return early
     * instead of scanning.
     */
    public boolean scanning, connecting, disconnecting;
    public LinkCallBack linkCallback;//连接的回调
    /**
     * Only one command is tracked at a time: every command method overwrites this, and onResponse
     * clears it after an error response.
     */
    public FunCallback funCallback;//命令的回调
    /**
     * Request waiting to be sent once the link is authenticated; null means connect only, which
     * requireAuthRequest answers with a BLE_ONLY_CONNECT success.
     */
    public AuthRequest authRequest;
    public final Context appContext;
    public final BlinkyManager bleManager;
    /**
     * Also holds the MAC that scanCallback looks for and that isSameDevice compares against.
     */
    public BlinkyAuthAction authAction;//执行命令 时 的 baseAction

    /**
     * The first caller's context supplies the application context for the life of the instance;
     * contexts passed on later calls are ignored.
     */
    public static BleClient getInstance(Context context) {
        if (instance == null) {
            synchronized (BleClientImpl.class) {
                if (instance == null) {
                    instance = new BleClientImpl(context);
                }
            }
        }
        return instance;
    }

    public BleClientImpl(Context context) {
        this.appContext = context.getApplicationContext();
        // The no-argument Handler binds to the calling thread's Looper, so construction must
        // happen on a thread that has one; the scan timeout later runs on that thread.
        handler = new Handler();
        bleManager = new BlinkyManager(appContext);
        bleManager.setGattCallbacks(new BlinkyCallbacks() {
            @Override
            public void onFrameReceived(BluetoothDevice device, HxData data) {
            }

            @Override
            public void onResponse(BluetoothDevice device, Response response) {
                // A success response leaves the callback attached so multi-part answers such as
                // key and record syncs keep arriving; an error response detaches it so nothing
                // further reaches that caller.
                if (funCallback != null) {
                    funCallback.onResponse(response);
                    if (response.isError()) {
                        funCallback = null;//错误删除关联
                    }
                }
            }

            @Override
            public void onEventReport(BluetoothDevice device, HxData data) {
                if (linkCallback == null) {
                    return;
                }
                // Normalised to the colon-free lower-case form that scanCallback also compares,
                // e.g. AA:BB:CC:DD:EE:FF becomes aabbccddeeff.
                String mac = device.getAddress().replace(":", "").toLowerCase();
                // When getLength() is 12 or more the first 10 characters of the value string are
                // dropped; shorter data is passed whole, since substring(0) returns the full text.
                if (data.getLength() >= 12) {
                    linkCallback.onEventReport(data.getValueString().substring(10), mac);
                } else {
                    linkCallback.onEventReport(data.getValueString().substring(0), mac);
                }
            }

            @Override
            public void onDeviceConnecting(@NonNull BluetoothDevice device) {
                connecting = true;
                disconnecting = false;
                if (linkCallback != null) {
                    linkCallback.onDeviceConnecting(device);
                }
            }

            @Override
            public void onDeviceConnected(@NonNull BluetoothDevice device) {
                connecting = false;
                if (linkCallback != null) {
                    linkCallback.onDeviceConnected(device);
                }
            }

            @Override
            public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
                connecting = false;
                disconnecting = true;
                if (linkCallback != null) {
                    linkCallback.onDeviceDisconnecting(device);
                }
            }

            @Override
            public void onDeviceDisconnected(@NonNull BluetoothDevice device) {
                connecting = false;
                disconnecting = false;
                if (linkCallback != null) {
                    linkCallback.onDeviceDisconnected(device);
                }
                if (funCallback != null) {
                    // The pending request is dropped only while a command callback is set, so
                    // after this the next requireAuthRequest call finds none unless authenticate
                    // has stored a new one.
                    if (authRequest != null) {
                        authRequest = null;
                    }
                }
            }

            @Override
            public void onLinkLossOccurred(@NonNull BluetoothDevice device) {
                if (linkCallback != null) {
                    linkCallback.onLinkLossOccurred(device);
                }
            }

            @Override
            public void onServicesDiscovered(@NonNull BluetoothDevice device, boolean optionalServicesFound) {
            }

            @Override
            public void onDeviceReady(@NonNull BluetoothDevice device) {
                if (linkCallback != null) {
                    linkCallback.onDeviceReady(device);
                }
            }

            @Override
            public void onBondingRequired(@NonNull BluetoothDevice device) {

            }

            @Override
            public void onBonded(@NonNull BluetoothDevice device) {

            }

            @Override
            public void onBondingFailed(@NonNull BluetoothDevice device) {

            }


            @Override
            public void onError(@NonNull BluetoothDevice device, @NonNull String message, int errorCode) {
                if (linkCallback != null) {
                    linkCallback.onError(device, message, errorCode);
                }
                // Errors reach both listeners, and unlike onResponse this does not detach
                // funCallback.
                if (funCallback != null) {
                    funCallback.onFailure(new HxbleError(errorCode));
                }
            }

            @Override
            public void onDeviceNotSupported(@NonNull BluetoothDevice device) {
                if (linkCallback != null) {
                    linkCallback.onDeviceNotSupported(device);
                }
            }
        });
    }


    @Override//本处只设置 Callback
    public void setLinkCallBack(LinkCallBack linkCallback) {
        if (bleManager == null) {
            Log.e("ERR", "setLinkCallBack: we init?");
            return;
        }
        this.linkCallback = linkCallback;
    }

    //蓝牙可用时保存待发送的命令并进入认证流程
    public final void authenticate(final BlinkyAction action, final AuthRequest req) {
        // A null action only logs; funCallback is not answered.
        if (action == null) {
            Log.e("HxjBleClientImpl", "authSever: blinkAction == null");
            return;
        }
        if (Utils.isBleEnabled()) {
            // Stored before dispatching because sendCommand reads it later through
            // requireAuthRequest, possibly only after a connect or scan completes; a null req
            // means connect only.
            this.authRequest = req;
            dispatchAuth(action.getBaseAuthAction());
        } else {
            // Bluetooth switched off is reported as -100 with the ble_disable text, and nothing is
            // stored or dispatched.
            funCallback.onFailure(new HxbleError(-100, appContext.getString(R.string.ble_disable)));
        }
    }


    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(@NonNull List<ScanResult> results) {

            // Because of the 500 ms report delay set in dispatchAuth, results arrive in batches,
            // so one batch may list the target more than once.
            for (ScanResult r : results) {
                String mac = r.getDevice().getAddress();
                String mactmp = mac.replace(":", "").toLowerCase();
                Log.d("HxjBleClientImpl", "SDK SCAN = [" + r.getDevice().getAddress() + "]");
                if (mactmp.equals(authAction.getMac())) {
                    // Only the first match connects: stopScan clears scanning, so later matches in
                    // this batch or in late batches skip the connect, and their stopScan call
                    // returns at once.
                    if (scanning) {
                        authAction.setHxjBluetoothDevice(new HxjBluetoothDevice(r));
                        connectAndSend(authAction);
                    }
                    stopScan(false);//停止扫描，不回调结果
                }
            }
        }
    };

    /**
     * Safe to call more than once because it returns early when no scan is running. With
     * needReturnResult true it reports a scan failure, keyed by byte 6 of the pending request or
     * by 4083 when there is no request.
     */
    public final void stopScan(boolean needReturnResult) {
        if (!scanning) {
            return;
        }
        BluetoothLeScannerCompat bluetoothLeScannerCompat = BluetoothLeScannerCompat.getScanner();
        bluetoothLeScannerCompat.stopScan(scanCallback);
        // Cancelling the pending timeout keeps an old timeout from cutting a later scan short.
        handler.removeCallbacks(scanTimeoutTask);
        scanning = false;
        Log.i("HxjBleClientImpl", "stopLeScan() called with: needReturnResult = [" + needReturnResult + "]");
        if (needReturnResult && funCallback != null) {
            int key = authRequest != null ? authRequest.getIntValue(Data.FORMAT_UINT8, 6) : CmdDef.BLE_ONLY_CONNECT;
            funCallback.onResponse(Response.error(key, StatusCode.LOCAL_SCAN_TIME_OUT));
        }
    }


    /**
     * Posted for 10000 ms by dispatchAuth; when it fires the scan ends and funCallback gets a
     * LOCAL_SCAN_TIME_OUT error.
     */
    public Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            stopScan(true);
        }
    };


    /**
     * Each connection remembers its action in authAction, whose MAC must equal the given one
     * exactly. With no action remembered yet, any device counts as the same one.
     */
    public final boolean isSameDevice(BlinkyAuthAction action) {
        if (authAction != null) {
            if (action.getMac().equals(authAction.getMac())) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 根据当前的Auth信息，优先已连接状态会的操作，未连接并且有设备对象 ，没有设备对象进行扫描后操作，特殊情况会失败状态
     *
     * @param action 认证信息
     * @return true 表示已有连接、断开或扫描在进行中
     */
    public final boolean dispatchAuth(BlinkyAuthAction action) {
        if (action == null) {
            return false;
        }
        // Example: connected to aabbccddeeff and asked again for aabbccddeeff, the command is sent
        // at once; an action for another MAC falls through to the connect or scan branches.
        if (isConnect() && isSameDevice(action)) {
            sendCommand(action);
        } else if (action.getHxjBluetoothDevice() != null) {
            connectAndSend(action);
        } else {//走到这里则代表 外部传入的Mac 未曾连接过，也没扫描某个结果 device
            // Where scanning needs location services and they are off, this fails at once with
            // -1000 and the scan-timeout text instead of scanning.
            if (Utils.isLocationRequired(appContext) && !Utils.isLocationEnabled(appContext)) {
                funCallback.onFailure(new HxbleError(-1000, appContext.getString(R.string.ble_scan_timeout)));
                return false;
            }
            // Nothing is sent and funCallback is not answered here; the request stays in
            // authRequest.
            if (connecting || disconnecting) {//正在连接或断开，直接返回
                Log.i("HxjBleClientImpl", "正在连接(断开)-返回-mOnConncting->return");
                return true;
            }
            if (scanning) {
                handler.removeCallbacks(scanTimeoutTask);
                // Restarts the 10 s window from now instead of starting a second scan, which now
                // looks for this action's MAC.
                authAction = action;
                handler.postDelayed(scanTimeoutTask, 10000);
                return true;
            }
            final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            // Low-latency mode with a 500 ms report delay delivers results through
            // onBatchScanResults, the only callback scanCallback overrides; hardware batching is
            // turned off.
            final ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(500)
                    .setUseHardwareBatchingIfSupported(false)
                    .build();
            Log.i("HxjBleClientImpl", "没有连过-->扫描");
            // Set before starting so scanCallback has the MAC to match from the first batch on.
            authAction = action;
            // A null filter list reports every device nearby; matching happens by MAC in
            // scanCallback.
            scanner.startScan(null, settings, scanCallback);
            handler.postDelayed(scanTimeoutTask, 10000);
            scanning = true;
        }
        return false;
    }


    /**
     * Connects directly, without auto-connect, to the action's device object, with a 5000 ms
     * timeout and up to 5 retries 200 ms apart, then sends the stored request; a failed connect
     * reports its status and an invalid request reports -2 to funCallback.
     */
    public final void connectAndSend(@NonNull final BlinkyAuthAction action) {
        Log.d("HxjBleClientImpl", "connect-->sendCmd" + authRequest);
        // Remembered so isSameDevice matches this device on the next command.
        authAction = action;
        bleManager.connect(action.getHxjBluetoothDevice().getDevice())
                .done(device -> sendQueued(action, device))//发送单项命令
                .fail(new FailCallback() {

                    @Override
                    public void onRequestFailed(@NonNull BluetoothDevice device, int status) {
                        if (funCallback != null) {
                            funCallback.onFailure(new HxbleError(status));
                        }
                    }
                })
                .invalid(new no.nordicsemi.android.ble.callback.InvalidRequestCallback() {
                    @Override
                    public void onInvalidRequest() {
                        if (funCallback != null) {
                            funCallback.onFailure(new HxbleError(-2));
                        }
                    }
                })
                .timeout(5000).retry(5, 200).useAutoConnect(false).enqueue();
    }


    private void sendQueued(BlinkyAuthAction req, BluetoothDevice device) {
        sendCommand(req);
    }

    /**
     * Supplies the pending request to BlinkyManager; with none stored the link itself was the
     * goal, so the caller gets a BLE_ONLY_CONNECT success here and null is returned.
     */
    private AuthRequest requireAuthRequest() {
        if (authRequest == null) {
            if (funCallback != null) {
                funCallback.onResponse(Response.success(CmdDef.BLE_ONLY_CONNECT, null));
            }
            return null;
        }
        return authRequest;
    }

    //已连接-发送单线命令 or 连接后的单线命令
    public void sendCommand(BlinkyAuthAction action) {
        Log.e("HxjBleClientImpl", "callback->sendCmd: " + authRequest);
        // The method reference lets BlinkyManager read authRequest whenever it calls back, rather
        // than the value held at this moment.
        bleManager.authenticate(this::requireAuthRequest, action);
    }


    @Override
    public void addDevice(BlinkyAuthAction action, int chipType, final FunCallback callback) {
        this.funCallback = callback;
        authAction = action;
        bleManager.connect(action.getHxjBluetoothDevice().getDevice())
                .done(device -> sendCommandTo(action, chipType, device))//发送单项命令
                .fail((device, status) -> reportFailure(device, status))
                .invalid(this::reportInvalid)
                .timeout(5 * 1000)
                .retry(5, 200)
                .useAutoConnect(false)
                .enqueue();
    }

    private void sendCommandTo(BlinkyAuthAction action, int chipType, BluetoothDevice device) {
        bleManager.sendAddDevice(action, chipType);
    }

    private void reportFailure(BluetoothDevice device, int status) {
        if (funCallback != null)
            funCallback.onFailure(new HxbleError(status));
    }

    private void reportInvalid() {
        if (funCallback != null)
            funCallback.onFailure(new HxbleError(-2));
    }

    @Override
    public boolean isConnect() {
        // A live connection alone is not enough; the write characteristic must also be set.
        if (bleManager != null && bleManager.writeChar != null) {
            return bleManager.isConnected();
        }
        return false;
    }

    @Override
    public void disConnectBle(FunCallback callback) {
        Log.d("HxjBleClientImpl", "disConnectBle() called with: funCallback 停止扫描，断开连接= [" + callback + "]");
        // Stopped quietly first so a running scan cannot later report a scan timeout to
        // funCallback.
        stopScan(false);
        // While connected (isConnect, which also answers before the first connection), the caller
        // learns the result only after the disconnect finishes. Otherwise it gets an immediate
        // success with key 4082, and an attempt still connecting is cancelled.
        if (isConnect()) {
            bleManager.disconnect().done(new SuccessCallback() {
                @Override
                public void onRequestCompleted(@NonNull BluetoothDevice device) {
                    if (callback != null) {
                        callback.onResponse(Response.success(CmdDef.BLE_CMD_DISCONNECT, null));
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onRequestFailed(@NonNull BluetoothDevice device, int status) {
                    if (callback != null) {
                        callback.onFailure(new HxbleError(status));
                    }
                }
            }).enqueue();
        } else {
            if (connecting) {
                bleManager.disconnect().enqueue();
            }
            if (callback != null) {
                callback.onResponse(Response.success(CmdDef.BLE_CMD_DISCONNECT, null));//本身 就在 没连接上的状态，需要主动回一个 呀
            }
        }
    }


    //---------以下为 命令发送接口-----------

    @Override
    public void getDna(BlinkyAction action, FunCallback callback) {
        // Every command method first replaces funCallback, so any command started earlier stops
        // receiving responses, then builds its request and goes through authenticate.
        this.funCallback = callback;
        authenticate(action, CommandBuilder.getDna(action));
    }

    @Override
    public void abortCurrentCmd(BlinkyAction action, FunCallback callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.abortCmd(action));
    }

    @Override
    public void setSysParam(SetSysParamAction action, FunCallback callback) {
        this.funCallback = callback;

        // cmdType 2 selects the motor parameter command. Any other value sends the set command.
        if (action.getCmdType() == 2) {
            authenticate(action, CommandBuilder.setMotorSysParam(action));
        } else {
            authenticate(action, CommandBuilder.setSysParam(action));
        }
    }

    @Override
    public void getSysParam(BlinkyAction action, FunCallback<SysParamResult> callback) {
        this.funCallback = callback;
        // Built from the protocol version alone; the lock is still chosen by the action's MAC in
        // dispatchAuth.
        authenticate(action, CommandBuilder.getSysParam(action.getBleProtocolVer()));
    }

    @Override
    public void openLock(OpenLockAction openLockAction, FunCallback<String> callback) {
        this.funCallback = callback;
        authenticate(openLockAction, CommandBuilder.openLock(openLockAction));
    }

    //---仅仅 建立连接
    @Override
    public void onlyConnectAuth(final BlinkyAction action, FunCallback callback) {
        this.funCallback = callback;
        // With a null request, requireAuthRequest answers BLE_ONLY_CONNECT success when
        // BlinkyManager asks for the request.
        authenticate(action, null);
    }

    @Override
    public void addLockKey(AddLockKeyAction action, FunCallback<AddLockKeyResult> callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.addLockKey(action));
    }

    @Override
    public void delLockKey(DelLockKeyAction action, FunCallback callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.deleteLockKey(action));
    }

    @Override
    public void delDevice(BlinkyAction action, FunCallback callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.delDevice(action));
    }

    @Override
    public void syncLockTime(BlinkyAction action, FunCallback callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.syncTime(action));
    }

    @Override
    public void pairSuccessInd(BlinkyAction action, boolean isSuccess, FunCallback callback) {
        this.funCallback = callback;
        // Only the protocol version and the success flag go into this request.
        authenticate(action, CommandBuilder.pairSuccessInd(action.getBleProtocolVer(), isSuccess));
    }

    @Override
    public void modifyLockKey(ModifyKeyAction action, FunCallback callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.modifyLockKey(action));
    }

    @Override
    public void enableLockKey(EnableLockKeyAction action, FunCallback callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.enableLockKey(action));
    }

    @Override
    public void changeLockKeyPwd(ChangeKeyPwdAction action, FunCallback callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.changeLockKeyPwd(action));
    }

    @Override
    public void dataDelTempKey(BlinkyAction action, String keyNum, FunCallback callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.delTempKey(action, keyNum));
    }

    @Override
    public void rfModulePairing(BlinkyAction action, String wifiName, FunCallback callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.rfModulePairing(action, wifiName));
    }

    @Override
    public void getRecordNum(BlinkyAction action, FunCallback<Integer> callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.getRecordNum(action));
    }

    @Override
    public void syncLockKey(SyncLockKeyAction action, FunCallback<LockKeyResult> callback) {
        this.funCallback = callback;
        // funCallback stays attached after each success response, so it receives every key answer
        // until an error detaches it.
        authenticate(action, CommandBuilder.syncLockKey(action));
    }

    @Override
    public void syncLockRecord(SyncLockRecordAction action, FunCallback<LockRecordDataResult> callback) {
        this.funCallback = callback;
        // Each batch of records arrives through the same stored callback, which stays attached
        // until an error response.
        authenticate(action, CommandBuilder.syncLockRecord(action));
    }

    @Override
    public void turnOffAlarm(TurnOffAlramAction action, FunCallback callback) {
        this.funCallback = callback;
        authenticate(action, CommandBuilder.turnOffAlarm(action));
    }
}
