/*
 * Extends the Nordic manager callbacks with three hooks through which SessionCallback hands a
 * device's responses, received frames and event reports to the app.
 */
package blink.ble.client;

import android.bluetooth.BluetoothDevice;

import com.example.hxjblinklibrary.blinkble.entity.Response;

import no.nordicsemi.android.ble.BleManagerCallbacks;

import app.ble.command.HxData;

/**
 * 蓝牙设备回调接口
 */
public interface BlinkyCallbacks extends BleManagerCallbacks {

    void onResponse(final BluetoothDevice device, final Response response);

    void onFrameReceived(final BluetoothDevice device, final HxData frame);

    void onEventReport(final BluetoothDevice device, final HxData frame);
}
