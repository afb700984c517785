package com.example.hxjblinklibrary.blinkble.scanner;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Receives HxjScanner's batches of locks; callers override what they need.
 */
public class HxjScanCallback {

    /**
     * The empty defaults let subclasses override only the callbacks they use.
     */
    public void onHxjScanResults(@NonNull List<HxjBluetoothDevice> results) {
    }

    public void onScanFailed(int errorCode) {
    }
}
