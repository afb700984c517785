/*
 * Scans for BLE devices that advertise the HSJ_SERVICE UUID, using the Nordic compat scanner as a
 * single shared instance. Results are reported in 500 ms batches. Each batch is turned into a list
 * of HxjBluetoothDevice objects and passed to hxjScanCallback. A Handler-posted task ends the scan
 * after the requested time. Calling startScan again while a scan is running only resets that
 * timer. The callback must be set before batches or failures arrive, or the scan callback throws.
 */
package com.example.hxjblinklibrary.blinkble.scanner;

import android.content.Context;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.annotation.NonNull;

import com.example.hxjblinklibrary.blinkble.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class HxjScanner {
    public static final String TAG = "HxjScanner";
    /**
     * 设备service
     */
    public static final String HSJ_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";

    /**
     * This is the only scan filter, so devices that do not advertise this service UUID are never
     * reported.
     */
    public static final ParcelUuid mUuid = ParcelUuid.fromString(HSJ_SERVICE);

    /**
     * 1000 × 50 = 50,000 ms, which is 50 seconds.
     */
    public static final long SCAN_DURATION = 1000 * 50;

    /**
     * The no-argument Handler attaches to the looper of the thread that creates it. Here that is
     * the thread that first loads HxjScanner, because ourInstance is created when the class is
     * initialized.
     */
    public final Handler mHandler = new Handler();
    public boolean mScanning;

    public Runnable mStopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    public HxjScanCallback hxjScanCallback;

    /**
     * Because startScan sets a non-zero report delay, results arrive through onBatchScanResults,
     * and onScanResult only logs. Each batch builds new HxjBluetoothDevice objects, so
     * previousRssi and highestRssi do not carry over from one batch to the next.
     */
    public ScanCallback mScanCallBack = new ScanCallback() {
        @Override
        public void onBatchScanResults(@NonNull List<ScanResult> results) {
            super.onBatchScanResults(results);
            if (hxjScanCallback == null) {
                throw new IllegalArgumentException("hxjScanCallback is null,use setScanCallback");
            }

            List<HxjBluetoothDevice> devices = new ArrayList<>();
            for (ScanResult scanResult : results) {
                devices.add(new HxjBluetoothDevice(scanResult));
            }
            hxjScanCallback.onHxjScanResults(devices);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            if (hxjScanCallback == null) {
                throw new IllegalArgumentException("hxjScanCallback is null,use setScanCallback");
            }
            hxjScanCallback.onScanFailed(errorCode);
        }

        @Override
        public void onScanResult(int callbackType, @NonNull ScanResult result) {
            super.onScanResult(callbackType, result);
            Log.d(TAG, "onScanResult() called with: callbackType = [" + callbackType + "], result = [" + result.getDevice().getAddress() + "]");
        }
    };

    /**
     * Returns the instance that is created eagerly when the class is initialized.
     */
    public static HxjScanner getInstance() {
        return ourInstance;
    }

    public static final HxjScanner ourInstance = new HxjScanner();

    public boolean isScanning() {
        return mScanning;
    }

    /**
     * Returns silently when location is required but turned off. A null context skips that check.
     * The check runs before the time check, so time ≤ 0 with location off returns instead of
     * throwing. When a scan is already running, the stop task is moved to time ms from now, and no
     * second scan starts.
     */
    public void startScan(long time, Context context) {
        if (context != null && Utils.isLocationRequired(context) && !Utils.isLocationEnabled(context))
            return;

        if (time <= 0){
            throw new IllegalArgumentException("startScan:time must > 0");
        }
        if (mScanning) {
            mHandler.removeCallbacks(mStopScanTask);
            mHandler.postDelayed(mStopScanTask, time);
            return;
        }

        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        // SCAN_MODE_LOW_LATENCY with a 500 ms report delay means results arrive as batches about
        // every half second. Hardware batching is turned off.
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(500)
                .setUseHardwareBatchingIfSupported(false)
                .build();

        /* 扫描条件 */
        List<ScanFilter> scanFilterList = new ArrayList<>();
        scanFilterList.add( new ScanFilter.Builder().setServiceUuid(mUuid).build());


        scanner.startScan(scanFilterList, scanSettings, mScanCallBack);

        // mScanning is set only after the scan starts, so a later call takes the timer-reset
        // branch.
        mHandler.postDelayed(mStopScanTask, time);
        mScanning = true;
    }

    /**
     * The callback is replaced even when the delegated call returns early because location is off
     * or a scan is already running.
     */
    public void startScan(long time, Context context, HxjScanCallback hxjScanCallback) {
        this.hxjScanCallback =  hxjScanCallback;
        startScan(time,context);
    }

    /**
     * 停止搜索
     */
    public void stopScan() {
        // Removing the pending stop task keeps an old timer from ending a scan that starts later.
        // mScanning is cleared so the next startScan starts a real scan.
        BluetoothLeScannerCompat.getScanner().stopScan(mScanCallBack);
        mHandler.removeCallbacks(mStopScanTask);
        mScanning = false;
    }

}
