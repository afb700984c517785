package app.ble.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import app.ble.command.HxData;

import com.example.hxjblinklibrary.blinkble.entity.Response;

/**
 * Receives frames after checksum, decryption and dispatch; the session id and key replies also
 * carry the frame's protocol flags.
 */
public interface HxResultListener {
    void onSessionIdReceived(@NonNull BluetoothDevice device, HxData hxData, Integer protocolFlags);
    void onSessionKeyReceived(@NonNull BluetoothDevice device, HxData hxData, Integer protocolFlags);

    void onEventReport(BluetoothDevice device, HxData hxData);
    void onAuthResult(@NonNull BluetoothDevice device, HxData hxData);
    void onResponse(BluetoothDevice device, Response response);
    void onFrameReceived(BluetoothDevice device, HxData hxData);
}
