/*
 * Binds the manager to the GATT lifecycle. It looks up and checks the lock's write and notify
 * characteristics, routes notifications through the frame merger into the session callback, and
 * clears link state on disconnect.
 */
package blink.ble.client;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;

/**
 * 断开BLE连接时，清除两个特征值。
 */
public class GattCallback extends BlinkyManager.ManagerGattCallback {

    final BlinkyManager manager;

    public GattCallback(BlinkyManager manager) {
        // This qualified super call is needed because ManagerGattCallback is an inner class of
        // BlinkyManager and must have an enclosing instance.
        manager.super();
        this.manager = manager;
    }

    @Override
    public void initialize() {
        //此设置通知
        BlinkyManager.registerNotificationCallback(manager, manager.notifyChar)   //注册要通知的特征回调
                .merge(manager.new StreamMerger())   //合并分割数据的流，即分批数据合并
                .with(manager.dataCallback);    //通知回调
        BlinkyManager.requestEnableNotifications(manager, manager.notifyChar)          //启用特征的状态变为通知状态。该过程包括启用本地通知以及写入描述符，以启用远程设备上的通知。
                .enqueue();
    }

    @Override
    public boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
        //检测服务与特征值
        final BluetoothGattService service = gatt.getService(BlinkyManager.SERVICE_UUID);
        if (service != null) {
            manager.writeChar = service.getCharacteristic(BlinkyManager.getWriteUuid());
            manager.notifyChar = service.getCharacteristic(BlinkyManager.getNotifyUuid());
        }

        // The write characteristic must support write without response. A write-only
        // characteristic without that property fails the check, and the device is treated as
        // unsupported.
        final boolean writeRequest = manager.writeChar != null &&  (manager.writeChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0;
        manager.ready = manager.notifyChar != null &&manager.writeChar != null && writeRequest;
        return manager.ready;
    }

    @Override
    public void onDeviceDisconnected() {
        //断开连接
        manager.notifyChar = null;
        manager.writeChar = null;
        // Clearing dataReady and authInProgress makes the next authenticate run a full handshake.
        manager.dataReady = false;
        manager.authInProgress = false;
    }
}
