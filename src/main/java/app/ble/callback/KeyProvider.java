package app.ble.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

/**
 * 动态返回加密秘钥。
 *
 * @param protocolFlags hx 协议中的 protocalFlag 字段
 */
public interface KeyProvider {
    /**
     * Called once per checksum-valid frame, with the flags field read before decryption.
     */
    String getKey(@NonNull BluetoothDevice device, Integer protocolFlags);
}
