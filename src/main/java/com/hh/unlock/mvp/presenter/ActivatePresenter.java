/*
 * Runs the lock activation screen. It gets Bluetooth and location permissions, checks that BLE is
 * usable, and scans for locks whose MAC addresses fill the device picker. It loads institutions,
 * then buildings, then rooms from the model; with isGetNew set, each level loads the next level of
 * its first entry. lockAddAction checks and stores the picks, finds the scanned device by MAC and
 * reads the lock's DNA over BLE. On success it posts the lock record to the server, which closes
 * the screen when the server accepts it, and sends the pairing confirmation to the lock.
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
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.profile.client.FunCallback;
import com.example.hxjblinklibrary.blinkble.profile.client.HxjBleClient;
import com.example.hxjblinklibrary.blinkble.profile.client.LinkCallBack;
import com.example.hxjblinklibrary.blinkble.profile.data.common.StatusCode;
import com.example.hxjblinklibrary.blinkble.scanner.HxjBluetoothDevice;
import com.example.hxjblinklibrary.blinkble.scanner.HxjScanCallback;
import com.example.hxjblinklibrary.blinkble.scanner.HxjScanner;
import com.google.gson.Gson;
import com.hh.unlock.mvp.contract.ActivateContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.BuildingEntity;
import com.hh.unlock.mvp.model.entity.InstitutionEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.RoomEntity;
import com.hh.unlock.mvp.ui.activity.ActivateActivity;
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

/**
 * 激活锁
 */
@ActivityScope
public class ActivatePresenter extends BasePresenter<ActivateContract.Model, ActivateContract.View> {

    /**
     * The injected collaborators are set to null in onDestroy, so nothing may use them after
     * destruction.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    /**
     * The current picks are written only by lockAddAction, and only after every required one is
     * non-empty; mCurRoom and mCurMacAddress are later read when the lock record is built.
     */
    String mCurType;
    String mCurInstitution;
    String mCurBuild;
    String mCurRoom;
    String mCurMacAddress;
    String mRemark;
    /**
     * Set only when a DNA read succeeds; it is the device passed to that addDevice call.
     */
    private HxjBluetoothDevice mCurDevice;
    /**
     * Stays null until a DNA read returns the success code; onDestroy checks it to decide whether
     * it must end the BLE link itself.
     */
    private Response<DnaInfo> mDna;
    /**
     * Built once in the constructor against the view's activity and used for every BLE exchange on
     * this screen.
     */
    private final HxjBleClient hxjBleClient;

    /**
     * Registered on the client in the constructor; each link event is only logged, so none of them
     * changes presenter state or the view.
     */
    private final LinkCallBack linkCallBack = new LinkCallBack() {
        @Override
        public void onDeviceConnected(@NonNull BluetoothDevice device) {
            Log.d(TAG, "onDeviceConnected " + new Gson().toJson(device));
        }

        @Override
        public void onDeviceDisconnected(@NonNull BluetoothDevice device) {
            Log.d(TAG, "onDeviceDisconnected " + new Gson().toJson(device));
        }

        @Override
        public void onLinkLossOccurred(@NonNull BluetoothDevice device) {
            Log.d(TAG, "onLinkLossOccurred " + new Gson().toJson(device));
        }

        @Override
        public void onDeviceReady(@NonNull BluetoothDevice device) {
            Log.d(TAG, "onDeviceReady " + new Gson().toJson(device));
        }

        @Override
        public void onDeviceNotSupported(@NonNull BluetoothDevice device) {
            Log.d(TAG, "onDeviceNotSupported " + new Gson().toJson(device));
        }

        @Override
        public void onError(@NonNull BluetoothDevice device, @NonNull String message, int errorCode) {
            Log.d(TAG, "onError " + new Gson().toJson(device));
        }

        @Override
        public void onEventReport(String eventData, String mac) {
            Log.d(TAG, "onEventReport " + eventData + " " + mac);
        }
    };

    /**
     * Each list is replaced whole by its latest server response, and a response with no data
     * leaves the old list in place. The name lists and id lookups read these lists, so ids always
     * come from the most recent successful load.
     */
    List<InstitutionEntity> mInstitutionEntities = new ArrayList<>();
    List<BuildingEntity> mBuildingEntities = new ArrayList<>();
    List<RoomEntity> mRoomEntities = new ArrayList<>();
    /**
     * Holds the last non-empty scan batch, so a later empty batch does not clear what the picker
     * shows.
     */
    List<HxjBluetoothDevice> mDevices = new ArrayList<>();
    /**
     * When true, a successful institution load cascades into buildings and then rooms for the
     * first entry of each level. Only roomsList clears it, so it stays set if a request fails
     * before the room level.
     */
    private boolean isGetNew = false;

    @Inject
    public ActivatePresenter(ActivateContract.Model model, ActivateContract.View rootView) {
        super(model, rootView);
        // The view must already have its activity when it is injected, because the client is bound
        // to it here.
        hxjBleClient = new HxjBleClient(rootView.getActivity());
        hxjBleClient.setLinkCallBack(linkCallBack);
    }

    /**
     * The injected collaborators are dropped after the base cleanup so the presenter holds no
     * references to them once destroyed. A pairing that got no DNA ends its link here; after the
     * DNA, the pairing confirmation ends it.
     */
    @Override
    public void onDestroy() {
        if (mDna == null) {
            hxjBleClient.disConnectBle(null);
        }
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void isLogin() {
        AuthUtil.getAuth();
        AuthUtil.isLogin();
    }

    public void initPermission() {
        // Scanning starts only when every permission is granted and checkBle passes; a denial does
        // nothing, not even a message.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                if(checkBle()){
                    startScan();
                }
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
            }
        }, mRootView.getRxPermissions(), mErrorHandler
                , Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN
                , Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * Returns true only when the device supports BLE and Bluetooth is on; each false case shows a
     * toast first.
     */
    public boolean checkBle() {
        if (!BleManager.getInstance().isSupportBle()) {
            ToastUtils.showShort("该设备暂时不知道蓝牙BLE功能");
            return false;
        }
        if (!BleManager.getInstance().isBlueEnable()) {
            // The enable request's result comes back to the activity's onActivityResult with
            // REQUEST_ENABLE_BLE. This method still returns false, so nothing is scanned now.
            mRootView.getActivity().startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), ActivateActivity.REQUEST_ENABLE_BLE);
            ToastUtils.showShort("该设备未开启蓝牙，马上前往开启蓝牙");
            return false;
        }
        return true;
    }

    public void startScan() {
        HxjScanner.getInstance().startScan(5000, mRootView.getActivity(), new HxjScanCallback() {
            @Override
            public void onHxjScanResults(@NonNull List<HxjBluetoothDevice> results) {
                super.onHxjScanResults(results);
                // An empty batch is ignored, so the shown addresses stay as they were; a non-empty
                // batch replaces the list and pushes its MACs to the view.
                if (results.size() > 0) {
                    mDevices.clear();
                    mDevices.addAll(results);
                    // The scan callback can arrive after the view is gone, hence the null check.
                    if (mRootView != null) {
                        mRootView.setAddressData(getDeviceNameList());
                    }
                }
            }
        });
    }

    public void stopScan() {
        HxjScanner.getInstance().stopScan();
    }

    /**
     * Shows the loading view before the BLE request; each response or failure path in addDevice
     * hides it again.
     */
    public void addDeviceAction(HxjBluetoothDevice device) {
        mRootView.showLoading();
        addDevice(device);
    }

    public void addDevice(HxjBluetoothDevice hxjBluetoothDevice) {
        // The same auth action is later filled with the DNA fields in pairSuccessInd and sent back
        // to the lock.
        BlinkyAuthAction baseAuthAction = new BlinkyAuthAction.Builder()
                .hxjBluetoothDevice(hxjBluetoothDevice)
                .build();
        Log.d(TAG, "addDevice hxjBluetoothDevice" + new Gson().toJson(hxjBluetoothDevice));
        try {
            // The chip type comes from the scanned device, so the device must come from the
            // current scan list.
            hxjBleClient.addDevice(baseAuthAction, hxjBluetoothDevice.getChipType(), new FunCallback<DnaInfo>() {
                @Override
                public void onResponse(Response<DnaInfo> response) {
                    if (response.code() == StatusCode.ACK_STATUS_SUCCESS) {
                        mDna = response;
                        DnaInfo entity = response.body;
                        mCurDevice = hxjBluetoothDevice;
                        // The server record uses the MAC picked in the form, the lock type of the
                        // scanned device and the root auth value in lower case. The room id is
                        // looked up by name in the current room list and is -1 if that name is not
                        // there.
                        if (entity != null && mCurDevice != null) {
                            locksAdd(
                                    mCurMacAddress,
                                    mCurDevice.getLockType(),
                                    entity.getDnaAes128Key(),
                                    entity.getInitTag(),
                                    entity.getAuthorizedRoot().toLowerCase(),
                                    entity.getAuthorizedUser(),
                                    entity.getAuthorizedTempUser(),
                                    entity.getProtocolVer(),
                                    getRoomId(mCurRoom),
                                    mRemark,
                                    AuthUtil.getUserId());
                        }
                        // The pairing confirmation starts right after the server request is
                        // queued; neither waits for the other, so the lock can be confirmed even
                        // if the server rejects the record.
                        pairSuccessInd(hxjBluetoothDevice, response, baseAuthAction);
                        ToastUtils.showShort("获取设备锁DNA成功");
                    } else {
                        ToastUtils.showShort("获取设备锁DNA失败 " + StatusCode.parse(response.code(), ActivityUtils.getTopActivity()));
                    }
                    // Loading is hidden here, but a started locksAdd shows it again when it
                    // subscribes and hides it in its doFinally.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.showShort("获取设备锁DNA失败 " + t.getMessage());
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mRootView.hideLoading();
        }
    }

    private void pairSuccessInd(HxjBluetoothDevice hxjBluetoothDevice, Response<DnaInfo> response, BlinkyAuthAction authAction) {
        // Only the result code is logged; the body carries the lock's keys
        Log.d(TAG, "pairSuccessInd response code " + response.code());
        // The key group id is the user id plus 900; for user id 12 it is 912.
        int keyGroupId = AuthUtil.getUserId() + 900;
        BlinkyAction blinkyAction = new BlinkyAction();
        // Protocol version, root auth code, DNA key and MAC all come from the DNA response, with
        // the root auth code not lowered here.
        authAction.setBleProtocolVer(response.body().getProtocolVer());
        authAction.setAuthCode(response.body().getAuthorizedRoot());
        authAction.setDnaKey(response.body().getDnaAes128Key());
        authAction.setMac(response.body().getMac());
        authAction.setKeyGroupId(keyGroupId);
        authAction.setHxjBluetoothDevice(hxjBluetoothDevice);
        blinkyAction.setBaseAuthAction(authAction);
        // The response of this confirmation is only logged, and a failure does not undo the lock
        // record already sent to the server. Either way the lock's job is done and the link ends.
        hxjBleClient.pairSuccessInd(blinkyAction, true, new FunCallback() {
            @Override
            public void onResponse(Response response) {
                Log.d(TAG, "pairSuccessInd FunCallback response" + new Gson().toJson(response));
                hxjBleClient.disConnectBle(null);
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showShort(t.getMessage());
                hxjBleClient.disConnectBle(null);
            }
        });
    }

    public void institutionsList(String name) {
        // The request runs on the io scheduler, because the first subscribeOn wins. It is retried
        // up to 3 times with 2 seconds between tries, and the results are delivered on the main
        // thread. Binding to the view's lifecycle drops the result once the view is destroyed, and
        // errors go to mErrorHandler.
        mModel.institutionsList(name)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListEntity<InstitutionEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListEntity<InstitutionEntity>> t) {
                        // A missing response or empty data shows an empty picker but keeps the old
                        // mInstitutionEntities, so later id lookups still see the previous
                        // entries.
                        if (t != null && t.getData() != null && t.getData().getData() != null) {
                            mInstitutionEntities = t.getData().getData();
                            if (mRootView != null) {
                                mRootView.setInstitutionData(getInstitutionNameList());
                            }
                            if (isGetNew && mInstitutionEntities.size() > 0) {
                                InstitutionEntity institutionEntity = mInstitutionEntities.get(0);
                                // The first entry's name is turned back into an id, which finds
                                // the first institution with that name.
                                buildingsList(getInstitutionId(institutionEntity.getName()));
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.setInstitutionData(new ArrayList<String>());
                            }
                        }
                    }
                });
    }

    public void buildingsList(int institutionid) {
        mModel.buildingsList(institutionid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListEntity<BuildingEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListEntity<BuildingEntity>> t) {
                        if (t != null && t.getData() != null && t.getData().getData() != null) {
                            mBuildingEntities = t.getData().getData();
                            if (mRootView != null) {
                                mRootView.setBuildingData(getBuildingNameList());
                            }
                            if (isGetNew && mBuildingEntities.size() > 0) {
                                BuildingEntity buildingEntity = mBuildingEntities.get(0);
                                // Same cascade as for institutions: the first building's rooms are
                                // loaded only while isGetNew is set.
                                roomsList(getBuildingId(buildingEntity.getName()));
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.setBuildingData(new ArrayList<String>());
                            }
                        }
                    }
                });
    }

    public void roomsList(int buildingid) {
        mModel.roomsList(buildingid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListEntity<RoomEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListEntity<RoomEntity>> t) {
                        if (t != null && t.getData() != null && t.getData().getData() != null) {
                            mRoomEntities = t.getData().getData();
                            if (mRootView != null) {
                                mRootView.setRoomData(getRoomNameList());
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.setRoomData(new ArrayList<String>());
                            }
                        }
                        // Cleared whether or not rooms came back, which ends a cascade started by
                        // setGetNew(true).
                        isGetNew = false;
                    }
                });
    }

    /**
     * Sends the lock record built from the DNA read. The view is closed only when the server
     * answers with onNext; errors go to mErrorHandler and leave the screen open.
     */
    public void locksAdd(String mac, int lockType, String dnaKey, long initTag, String authorizedRoot, String authorizedUser, String authorizedTempUser, int protocolVer, int roomId,String remark, int user) {
        mModel.locksAdd(mac, lockType, dnaKey, initTag, authorizedRoot, authorizedUser, authorizedTempUser, protocolVer, roomId,remark, user)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    // Runs on the main thread because of the later subscribeOn(mainThread), so it
                    // can update the view safely.
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> t) {
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }
                    }
                });
    }

    /**
     * The checks run in order (type, institution, building, room, lock), and the first empty one
     * shows its toast and stops. The remark is not checked and may be null. The stored picks
     * change only when every check passes.
     */
    public void lockAddAction(String mCurType, String mCurInstitution, String mCurBuild, String mCurRoom, String mCurMacAddress,String mRemark) {
        if (mCurType == null || mCurType.isEmpty()) {
            ToastUtils.showShort("请正确选择类型");
        } else if (mCurInstitution == null || mCurInstitution.isEmpty()) {
            ToastUtils.showShort("请正确选择机构名称");
        } else if (mCurBuild == null || mCurBuild.isEmpty()) {
            ToastUtils.showShort("请正确选择楼宇名称");
        } else if (mCurRoom == null || mCurRoom.isEmpty()) {
            ToastUtils.showShort("请正确选择房号");
        } else if (mCurMacAddress == null || mCurMacAddress.isEmpty()) {
            ToastUtils.showShort("请正确选择门锁");
        } else {
            this.mCurType = mCurType;
            this.mCurInstitution = mCurInstitution;
            this.mCurBuild = mCurBuild;
            this.mCurRoom = mCurRoom;
            this.mCurMacAddress = mCurMacAddress;
            this.mRemark = mRemark;
            // getDevice returns null when the MAC is not in the latest scan batch.
            addDeviceAction(getDevice(mCurMacAddress));
        }
    }

    /**
     * Linear search by exact name that returns the first match's id; an empty list or an unknown
     * name gives -1. For example, with entries A (id 3) and B (id 7), the name "B" gives 7.
     */
    public int getInstitutionId(String name) {
        int id = -1;
        if (mInstitutionEntities != null && mInstitutionEntities.size() > 0) {
            for (int i = 0; i < mInstitutionEntities.size(); i++) {
                InstitutionEntity institutionEntity = mInstitutionEntities.get(i);
                if (institutionEntity.getName().equals(name)) {
                    id = institutionEntity.getId();
                    break;
                }
            }
        }
        return id;
    }

    public int getBuildingId(String name) {
        int id = -1;
        if (mBuildingEntities != null && mBuildingEntities.size() > 0) {
            for (int i = 0; i < mBuildingEntities.size(); i++) {
                BuildingEntity buildingEntity = mBuildingEntities.get(i);
                if (buildingEntity.getName().equals(name)) {
                    id = buildingEntity.getId();
                    break;
                }
            }
        }
        return id;
    }

    public int getRoomId(String name) {
        int id = -1;
        if (mRoomEntities != null && mRoomEntities.size() > 0) {
            for (int i = 0; i < mRoomEntities.size(); i++) {
                RoomEntity roomEntity = mRoomEntities.get(i);
                if (roomEntity.getName().equals(name)) {
                    id = roomEntity.getId();
                    break;
                }
            }
        }
        return id;
    }

    /**
     * Entries whose BluetoothDevice is null are skipped; the first entry whose MAC equals the
     * address exactly is returned, otherwise null.
     */
    public HxjBluetoothDevice getDevice(String address) {
        HxjBluetoothDevice device = null;
        if (mDevices != null && mDevices.size() > 0) {
            for (int i = 0; i < mDevices.size(); i++) {
                HxjBluetoothDevice hxjBluetoothDevice = mDevices.get(i);
                if (hxjBluetoothDevice.getDevice()!= null) {
                    if (hxjBluetoothDevice.getMac().equals(address)) {
                        device = hxjBluetoothDevice;
                        break;
                    }
                }
            }
        }
        return device;
    }

    /**
     * Names come out in list order, so a picker position matches the entity at the same index; an
     * empty or null list gives an empty list.
     */
    public List<String> getInstitutionNameList() {
        List<String> nameList = new ArrayList<>();
        if (mInstitutionEntities != null && mInstitutionEntities.size() > 0) {
            for (int i = 0; i < mInstitutionEntities.size(); i++) {
                InstitutionEntity institutionEntity = mInstitutionEntities.get(i);
                nameList.add(institutionEntity.getName());
            }
        }
        return nameList;
    }

    public List<String> getBuildingNameList() {
        List<String> nameList = new ArrayList<>();
        if (mBuildingEntities != null && mBuildingEntities.size() > 0) {
            for (int i = 0; i < mBuildingEntities.size(); i++) {
                BuildingEntity buildingEntity = mBuildingEntities.get(i);
                nameList.add(buildingEntity.getName());
            }
        }
        return nameList;
    }

    public List<String> getRoomNameList() {
        List<String> nameList = new ArrayList<>();
        if (mRoomEntities != null && mRoomEntities.size() > 0) {
            for (int i = 0; i < mRoomEntities.size(); i++) {
                RoomEntity roomEntity = mRoomEntities.get(i);
                nameList.add(roomEntity.getName());
            }
        }
        return nameList;
    }

    /**
     * Only entries with a non-null BluetoothDevice are listed, so a picker position can differ
     * from the mDevices index. That is why the chosen entry is found again by MAC through
     * getDevice.
     */
    public List<String> getDeviceNameList() {
        List<String> nameList = new ArrayList<>();
        if (mDevices != null && mDevices.size() > 0) {
            for (int i = 0; i < mDevices.size(); i++) {
                if (mDevices.get(i).getDevice() != null) {
                    nameList.add(mDevices.get(i).getMac());
                }
            }
        }
        return nameList;
    }

    public boolean isGetNew() {
        return isGetNew;
    }

    /**
     * Set this to true before calling institutionsList to have the building and room pickers
     * filled from the first entries.
     */
    public void setGetNew(boolean getNew) {
        isGetNew = getNew;
    }
}
