package app.ble.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import app.ble.command.HxData;

import com.example.hxjblinklibrary.blinkble.entity.Response;

/**
 * Receives frames after checksum, decryption and dispatch; flagged variants also carry the frame's
 * protocol flags.
 */
public interface HxResultListener {
    void onSpecialPacketFlagged(@NonNull BluetoothDevice device, HxData hxData, Integer protocolFlags);
    void onHxDataFlagged(@NonNull BluetoothDevice device, HxData hxData, Integer protocolFlags);

    void onSpecialPacket(BluetoothDevice device, HxData hxData);
    void onRawPacket(@NonNull BluetoothDevice device, HxData hxData);
    void onResponse(BluetoothDevice device, Response response);
    void onHxData(BluetoothDevice device, HxData hxData);
}
