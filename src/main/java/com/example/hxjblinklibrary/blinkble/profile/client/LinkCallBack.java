/*
 * Defines the listener that the client's setLinkCallBack takes. It covers the Bluetooth link
 * lifecycle for a BluetoothDevice: connecting, connected, ready, error, disconnecting,
 * disconnected, link loss and unsupported device. It also receives lock event reports, given as a
 * hexadecimal data string plus the lock MAC.
 */
package com.example.hxjblinklibrary.blinkble.profile.client;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface LinkCallBack {
    /** 正在连接设备。 */
    default void onDeviceConnecting(@NonNull final BluetoothDevice device) {
        // empty default implementation
    }

    /** 设备已连接。 */
    void onDeviceConnected(@NonNull final BluetoothDevice device);

    /**
     * 设备连接成功并准备就绪时调用。
     */
    void onDeviceReady(@NonNull final BluetoothDevice device);

    /**
     * 发生错误时调用。
     */
    void onError(@NonNull final BluetoothDevice device, @NonNull final String message, final int errorCode);

    /**
     * 当设备与手机断开连接时，将调用该方法。
     */
    void onDeviceDisconnected(@NonNull final BluetoothDevice device);

    /** 连接丢失时调用。 */
    void onLinkLossOccurred(@NonNull final BluetoothDevice device);

    /**
     * 设备不受支持时调用。
     */
    void onDeviceNotSupported(@NonNull final BluetoothDevice device);

    /** 正在断开与设备的连接。 */
    default void onDeviceDisconnecting(@NonNull final BluetoothDevice device) {
        // empty default implementation
    }

    //上报事件：事件数据（十六进制）与门锁MAC
    void onEventReport(String eventData,String mac);

}
