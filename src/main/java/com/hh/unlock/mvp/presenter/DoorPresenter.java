/*
 * Drives the lock screen. It checks Bluetooth permissions and adapter state, scans for BLE locks,
 * pairs a lock to read its DNA credentials, and sends add-key, delete and open commands through
 * the lock SDK client. It also loads the user's lock list, a per-lock password and an advert from
 * the model. BLE commands finish in FunCallback callbacks, while network calls are RxJava chains
 * that retry and deliver on the main thread, bound to the view's lifecycle. mDoorList is the one
 * list handed to the view: the list load, the scan callback and the password lookup all refill or
 * edit it in place before calling setNewData. openLock reads mLockAdv, so lockAdvsInfo must finish
 * first for the advert page to open after an unlock.
 */
package com.hh.unlock.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.BleManager;
import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.AddLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.DelLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.OpenLockAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.profile.client.FunCallback;
import com.example.hxjblinklibrary.blinkble.profile.client.HxjBleClient;
import com.example.hxjblinklibrary.blinkble.profile.client.LinkCallBack;
import com.example.hxjblinklibrary.blinkble.profile.data.common.StatusCode;
import com.example.hxjblinklibrary.blinkble.scanner.HxjBluetoothDevice;
import com.example.hxjblinklibrary.blinkble.scanner.HxjScanCallback;
import com.example.hxjblinklibrary.blinkble.scanner.HxjScanner;
import com.example.hxjblinklibrary.blinkble.utils.TimeUtils;
import com.google.gson.Gson;
import com.hh.unlock.mvp.contract.DoorContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.AdvEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.DoorEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.LockEntity;
import com.hh.unlock.mvp.model.entity.LockPasswordEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class DoorPresenter extends BasePresenter<DoorContract.Model, DoorContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Set only when addDevice gets a success code, together with mCurDevice.
     */
    private Response<DnaInfo> mDna;
    /**
     * The device from the latest successful addDevice.
     */
    private HxjBluetoothDevice mCurDevice;
    /**
     * Built once in the constructor with the link listener attached and used by addDevice and
     * pairSuccessInd; the key, delete-device and open methods create their own client on each call
     * instead.
     */
    private final HxjBleClient hxjBleClient;
    /**
     * Advert from lockAdvsInfo; it stays null until a response with data arrives, and while it is
     * null openLock opens no advert page.
     */
    private AdvEntity mLockAdv;
    @Inject
    public DoorPresenter(DoorContract.Model model, DoorContract.View rootView) {
        super(model, rootView);
        // The client needs the view's activity, so the view must already be able to supply it
        // while the presenter is being built.
        hxjBleClient = new HxjBleClient(rootView.getActivity());
        // Field initializers run after super() and before this body, so linkCallBack is already
        // assigned here even though it is declared below.
        hxjBleClient.setLinkCallBack(linkCallBack);
    }
    /**
     * Link-state listener that only logs each event, serialising the device with Gson; it changes
     * no presenter state.
     */
    private final LinkCallBack linkCallBack = new LinkCallBack() {
        @Override
        public void onDeviceConnected(@NonNull BluetoothDevice device) {
            Log.d(TAG, "onDeviceConnected "+new Gson().toJson(device));
        }

        @Override
        public void onDeviceDisconnected(@NonNull BluetoothDevice device) {
            Log.d(TAG, "onDeviceDisconnected "+new Gson().toJson(device));
        }

        @Override
        public void onLinkLossOccurred(@NonNull BluetoothDevice device) {
            Log.d(TAG, "onLinkLossOccurred "+new Gson().toJson(device));
        }

        @Override
        public void onDeviceReady(@NonNull BluetoothDevice device) {
            Log.d(TAG, "onDeviceReady "+new Gson().toJson(device));
        }

        @Override
        public void onDeviceNotSupported(@NonNull BluetoothDevice device) {
            Log.d(TAG, "onDeviceNotSupported "+new Gson().toJson(device));
        }

        @Override
        public void onError(@NonNull BluetoothDevice device, @NonNull String message, int errorCode) {
            Log.d(TAG, "onError "+new Gson().toJson(device));
        }

        @Override
        public void onEventReport(String eventData, String mac) {
            Log.d(TAG, "onEventReport "+eventData+" "+mac );
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base teardown so the presenter keeps nothing
        // from the finished screen.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void isLogin(){
        AuthUtil.getAuth();
        AuthUtil.isLogin();
    }

    public void initPermission(){
        // Requests the Bluetooth and location permissions as one set; only the success callback
        // goes on to checkBle, and both denial callbacks do nothing.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                checkBle();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }
        },mRootView.getRxPermissions(),mErrorHandler, Manifest.permission.BLUETOOTH,Manifest.permission.BLUETOOTH_ADMIN,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Returns true only when the phone supports BLE and Bluetooth is on. When it is off, this
     * starts the system enable prompt with request code 8000, so the hosting activity sees the
     * user's answer under that code in onActivityResult, and it still returns false.
     */
    public boolean checkBle() {
        if (!BleManager.getInstance().isSupportBle()) {//该手机蓝牙不可用
            ToastUtils.showShort("\u8be5\u8bbe\u5907\u6682\u65f6\u4e0d\u77e5\u9053\u84dd\u7259BLE\u529f\u80fd");
            return false;
        }
        if (!BleManager.getInstance().isBlueEnable()) {//手机蓝牙未打开
            mRootView.getActivity().startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 8000);
            ToastUtils.showShort("\u8be5\u8bbe\u5907\u672a\u5f00\u542f\u84dd\u7259\uff0c\u9a6c\u4e0a\u524d\u5f80\u5f00\u542f\u84dd\u7259");
            return false;
        }
        return true;
    }


    /**
     * mData holds the latest server list, while mDoorList is the instance given to the view;
     * mDoorList is cleared and refilled rather than replaced, so the view keeps one reference.
     */
    List<DoorEntity> mData = new ArrayList<>();
    List<DoorEntity> mDoorList = new ArrayList<>();
    public void startScan(){

        // Scans for 5000 ms. Any non-empty result batch re-publishes the last server list held in
        // mData, and an empty batch leaves the view unchanged.
        HxjScanner.getInstance().startScan(5000,mRootView.getActivity(),new HxjScanCallback() {
            @Override
            public void onHxjScanResults(@NonNull List<HxjBluetoothDevice> results) {
                super.onHxjScanResults(results);
                if(results.size()>0){
                    mDoorList.clear();
                    mDoorList.addAll(mData);
                    if(mRootView!=null)mRootView.setNewData(mDoorList);
                }

            }

        });

    }

    public void stopScan(){
        HxjScanner.getInstance().stopScan();
    }

    /**
     * Shows the spinner before pairing; addDevice hides it on a response, on failure, and on an
     * exception thrown while starting the call.
     */
    public void addDeviceAction(HxjBluetoothDevice hxjBluetoothDevice){
        mRootView.showLoading();
        addDevice(hxjBluetoothDevice);
    }

    public void addDevice(HxjBluetoothDevice hxjBluetoothDevice) {
        BlinkyAuthAction authAction = new BlinkyAuthAction.Builder()
                .hxjBluetoothDevice(hxjBluetoothDevice)
                .build();
        Log.d(TAG, "addDevice authAction"+new Gson().toJson(authAction));
        Log.d(TAG, "addDevice hxjBluetoothDevice"+new Gson().toJson(hxjBluetoothDevice));
        try {
            // The scanned device's chip type is passed along with the auth action. On a success
            // code the DNA and device are stored and the pairing is confirmed; any other code
            // shows a toast with the parsed status.
            hxjBleClient.addDevice(authAction, hxjBluetoothDevice.getChipType(), new FunCallback<DnaInfo>() {
                @Override
                public void onResponse(Response<DnaInfo> response) {

                    if(response.code() == StatusCode.ACK_STATUS_SUCCESS){
                        mDna = response;
                        mCurDevice = hxjBluetoothDevice;
                        pairSuccessInd(hxjBluetoothDevice,response,authAction);
                        ToastUtils.showShort("\u83b7\u53d6\u8bbe\u5907\u9501DNA\u6210\u529f");

                    }else {
                        ToastUtils.showShort("\u83b7\u53d6\u8bbe\u5907\u9501DNA\u5931\u8d25 "+StatusCode.parse(response.code(), ActivityUtils.getTopActivity()));
                    }
                    // Runs after both branches, so the spinner clears whether pairing succeeded or
                    // not.
                    mRootView.hideLoading();
                }
                @Override
                public void onFailure(Throwable t) {
                    mRootView.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mRootView.hideLoading();
        }
    }

    //添加成功后再调
    private void pairSuccessInd(HxjBluetoothDevice hxjBluetoothDevice,Response<DnaInfo> response, BlinkyAuthAction authAction){
        Log.d(TAG, "pairSuccessInd response code "+response.code());
        Log.d(TAG, "pairSuccessInd mac "+response.body().getMac());
        int userId = AuthUtil.getUserId();
        BlinkyAction blinkyAction = new BlinkyAction();
        authAction.setBleProtocolVer(response.body().getProtocolVer());
        authAction.setAuthCode(response.body().getAuthorizedRoot());
        authAction.setDnaKey(response.body().getDnaAes128Key());
        authAction.setMac(response.body().getMac());
        authAction.setKeyGroupId(userId);
        authAction.setHxjBluetoothDevice(hxjBluetoothDevice);
        blinkyAction.setBaseAuthAction(authAction);

        // Success is only logged, and failure shows the exception message as a toast.
        hxjBleClient.pairSuccessInd(blinkyAction, true, new FunCallback() {
            @Override
            public void onResponse(Response response) {
                Log.d(TAG, "pairSuccessInd FunCallback response"+new Gson().toJson(response));
            }
            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showShort(t.getMessage());
            }
        });
    }

    /**
     * Builds an add-key request on the caller's auth action. The modify timestamp is in whole
     * seconds, for example 5,250 ms becomes 5, and the end time -1 is passed as is.
     */
    public void addKey(int keyType,int keyGroupId,String password,BlinkyAuthAction action){
        AddLockKeyAction addLockKeyAction = new AddLockKeyAction();
        addLockKeyAction.setBaseAuthAction(action);
        addLockKeyAction.setAddedKeyType(keyType);//类型
        addLockKeyAction.setAddedKeyGroupID(keyGroupId);//添加的用户分组
        addLockKeyAction.setLocalRemoteMode(1);//本地服务接入模式,默认是：1
        addLockKeyAction.setModifyTimestamp((int)( TimeUtils.getNowMills()/1000));
        addLockKeyAction.setValidEndTime(-1);

        addLockKeyAction.setVaildNumber(0xFF);
        // Types 1, 4 and 8 use author mode 0, and type 2 uses mode 1 and may carry a password. Any
        // other type keeps the type set above and gets no author mode.
        switch (keyType){
            case 1:
                addLockKeyAction.setAuthorMode(0);
                addLockKeyAction.setAddedKeyType(1);
                break;
            case 2:
                addLockKeyAction.setAuthorMode(1);
                addLockKeyAction.setAddedKeyType(2);

                // A password is attached only when it has 6 to 12 characters. For example, "12345"
                // (5 chars) is dropped without notice and the request is still sent without it.
                if (password != null) {
                    if (password.length() >= 6 && password.length() <= 12){
                        addLockKeyAction.setPassword(password);
                    }
                }
                break;
            case 4:
                addLockKeyAction.setAuthorMode(0);
                addLockKeyAction.setAddedKeyType(4);
                break;
            case 8:
                addLockKeyAction.setAuthorMode(0);
                addLockKeyAction.setAddedKeyType(8);
                break;
        }
        // A fresh client is used for this call. Both callbacks are empty, so the caller gets no
        // result or error signal.
        HxjBleClient hxjBleClient =  new HxjBleClient(mRootView.getActivity());
        hxjBleClient.addLockKey(addLockKeyAction, new FunCallback<AddLockKeyResult>() {
            @Override
            public void onResponse(Response<AddLockKeyResult> response) {
            }
            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * Deletes one key by id and type using delete mode 0, through a fresh client; both the result
     * and failure are ignored.
     */
    public void delKey(int keyId,int keyType,BlinkyAuthAction action){
        DelLockKeyAction delLockKeyAction = new DelLockKeyAction();
        delLockKeyAction.setBaseAuthAction(action);
        delLockKeyAction.setDeleteKeyID(keyId);
        delLockKeyAction.setDeleteMode(0);
        delLockKeyAction.setDeleteKeyType(keyType);
        HxjBleClient hxjBleClient =  new HxjBleClient(mRootView.getActivity());
        hxjBleClient.delLockKey(delLockKeyAction, new FunCallback() {
            @Override
            public void onResponse(Response response) {

            }
            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * The AddLockKeyAction here serves only to carry the auth action for the device removal; both
     * callbacks are empty.
     */
    public void delDevice(BlinkyAuthAction authAction){
        AddLockKeyAction action = new AddLockKeyAction();
        action.setBaseAuthAction(authAction);
        HxjBleClient hxjBleClient =  new HxjBleClient(mRootView.getActivity());
        hxjBleClient.delDevice(action, new FunCallback<AddLockKeyResult>() {
            @Override
            public void onResponse(Response<AddLockKeyResult> response) {

            }
            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * Does nothing when the door has no lock. Otherwise it builds the auth action from the
     * server-stored lock credentials, with key group set to the user id plus 900 (user 12 gives
     * 912).
     */
    public void openLockAction(DoorEntity bean){
        if(bean.getLock()!=null){
            LockEntity lock = bean.getLock();
            openLock(new BlinkyAuthAction.Builder().authCode(lock.getAdmin_auth_code())
                    .dnaKey(lock.getAes_key())
                    .keyGroupId(AuthUtil.getUserId()+900)
                    .bleProtocolVer(lock.getBle_protocol_version())
                    .mac(lock.getLock_mac()).build(),bean);
        }
    }
    /**
     * The spinner shown here is hidden in both callbacks below.
     */
    public void openLock(BlinkyAuthAction blinkyAuthAction,DoorEntity doorEntity){
        mRootView.showLoading();
        OpenLockAction openLockAction = new OpenLockAction();
        openLockAction.setBaseAuthAction(blinkyAuthAction);
        HxjBleClient hxjBleClient =  new HxjBleClient(mRootView.getActivity());
        hxjBleClient.openLock(openLockAction, new FunCallback<String>() {
            @Override
            public void onResponse(Response<String> response) {

                // On success it disconnects, reports the unlock to the server and, if an advert is
                // loaded, opens its page. The report and page do not wait for the disconnect, and
                // the toast appears only if the disconnect itself succeeds.
                if(response.code() == StatusCode.ACK_STATUS_SUCCESS){
                    hxjBleClient.disConnectBle(new FunCallback() {
                        @Override
                        public void onResponse(Response response) {
                            if(response.code() == StatusCode.ACK_STATUS_SUCCESS){
                                ToastUtils.showShort("\u89e3\u9501\u6210\u529f\uff0c\u5df2\u65ad\u5f00\u8fde\u63a5");

                            }
                        }
                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });

                    userLocksUnlock(AuthUtil.getUserId(),doorEntity.getLock_id());

                    if(mRootView!=null && mLockAdv!=null){
                        mRootView.goToAdvWeb(mLockAdv.getUrl());
                    }
                }else {
                    // The failure code path disconnects with no callback and shows the parsed
                    // status.
                    hxjBleClient.disConnectBle(null);
                    ToastUtils.showShort(StatusCode.parse(response.code(), ActivityUtils.getTopActivity()));
                }

                // mRootView is checked because it can be cleared by the time this BLE callback
                // fires.
                if(mRootView!=null)mRootView.hideLoading();

            }
            @Override
            public void onFailure(Throwable t) {
                hxjBleClient.disConnectBle(null);
                ToastUtils.showShort(t.getMessage());
                if(mRootView!=null)mRootView.hideLoading();
            }
        });

    }

    public void userLocksList(int userId) {
        // Runs the request on the IO scheduler and retries up to 3 times with a 2-second delay,
        // then delivers on the main thread. Lifecycle binding drops the result once the view is
        // gone, and errors go to mErrorHandler.
        mModel.userLocksList(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListEntity<DoorEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListEntity<DoorEntity>> response) {
                        // Only a response with all three levels non-null replaces mData, so a
                        // partial response keeps the previous list on screen.
                        if(response!=null && response.getData()!=null && response.getData().getData()!=null){
                            mData = response.getData().getData();
                            mDoorList.clear();
                            mDoorList.addAll(mData);
                            if(mRootView!=null)mRootView.setNewData(mDoorList);
                        }
                    }
                });
    }

    /**
     * Reports a successful unlock to the server; the body is ignored and errors go to
     * mErrorHandler.
     */
    public void userLocksUnlock(int userId,int lockId) {
        mModel.userLocksUnlock(userId,lockId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                    }
                });
    }
    /**
     * Fetches a lock's password and writes it into the first door whose lock id matches, then
     * refreshes the view and stops. If nothing matches, or there is no data, the view is not
     * refreshed.
     */
    public void lockSingleKey(int lockid) {
        mModel.lockSingleKey(lockid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<LockPasswordEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<LockPasswordEntity> response) {
                        if(response!=null){
                            LockPasswordEntity data = response.getData();
                            if(data!=null){
                                for (int i = 0; i < mDoorList.size(); i++) {
                                    if(mDoorList.get(i).getLock_id() == lockid){
                                        mDoorList.get(i).setPassword(data.getPassword());
                                        if(mRootView!=null)mRootView.setNewData(mDoorList);
                                        return;

                                    }
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Caches the advert for the given type in mLockAdv; a null or empty response keeps any earlier
     * advert.
     */
    public void lockAdvsInfo(String type) {
        mModel.lockAdvsInfo(type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AdvEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AdvEntity> response) {
                        if(response!=null && response.getData()!=null){
                            mLockAdv = response.getData();
                        }
                    }
                });
    }

}
