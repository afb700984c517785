/*
 * Wraps one BLE scan hit as a parcelable, sortable record. update() stores the latest ScanResult,
 * moves the old rssi into previousRssi, raises highestRssi, and decodes flags, chip type and lock
 * type from bytes 6 to 8 of the first manufacturer-specific data entry. equals compares device
 * addresses. compareTo sorts discoverable devices first, then by stronger RSSI, then by MAC.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order.
 */
package com.example.hxjblinklibrary.blinkble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class HxjBluetoothDevice implements Parcelable, Comparable<HxjBluetoothDevice> {
    public static final String TAG = "HxjBluetoothDevice";
    /**
     * update() sets settedMac when the device address begins with this character.
     */
    public static final String CLOUD_MAC_FLAG = "6";

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<HxjBluetoothDevice> CREATOR =
            new Parcelable.Creator<HxjBluetoothDevice>() {
                public HxjBluetoothDevice createFromParcel(final Parcel in) {
                    return new HxjBluetoothDevice(in);
                }

                public HxjBluetoothDevice[] newArray(final int size) {
                    return new HxjBluetoothDevice[size];
                }
            };
    /**
     * Reference to the Bluetooth device.
     */
    public final BluetoothDevice device;
    /**
     * Latest scan result with the device.
     */
    public ScanResult lastScanResult;
    /** RSSI of the latest scan result. */
    public int rssi;

    /**
     * Taken from the scan record's device name. It is null when the result has no scan record.
     */
    public String name;
    /**
     * Holds the rssi value from before the latest update. After the first update it is 0, because
     * rssi starts at 0.
     */
    public int previousRssi;

    /**
     * Highest RSSI seen.
     */
    public int highestRssi = -128;

    /**
     * These flags change only when the manufacturer status byte is non-zero. When the byte is 0,
     * only isSupported is cleared and the other flags keep their earlier values.
     */
    public boolean isDiscoverable,isPaired,isSupportReSetMac,isSupported,isNewProtocol,hasLockEvent;
    public int lockType;
    public int chipType;
    public boolean settedMac;


    /**
     * device must be assigned before update(), because update() calls getAddress() on it.
     */
    public HxjBluetoothDevice(final ScanResult scanResult) {
        device = scanResult.getDevice();
        update(scanResult);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean is stored as one
     * byte, and any non-zero byte means true.
     */
    public HxjBluetoothDevice(final Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        lastScanResult = in.readParcelable(ScanResult.class.getClassLoader());
        name = in.readString();
        rssi = in.readInt();
        previousRssi = in.readInt();
        highestRssi = in.readInt();
        isPaired = in.readByte() != 0;
        isDiscoverable = in.readByte() != 0;
        isNewProtocol = in.readByte() != 0;
        hasLockEvent = in.readByte() != 0;
        lockType = in.readInt();
        chipType = in.readInt();
        settedMac = in.readByte() != 0;
        isSupportReSetMac = in.readByte() != 0;
        isSupported = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Orders devices so that the discoverable ones come first, returning -1 when only this one is
     * discoverable. Among devices with the same discoverability, the stronger RSSI comes first: if
     * this is -50 and another is -70, another.rssi - rssi = -20, so this one sorts earlier. Equal
     * RSSI falls back to comparing lowercase MAC strings.
     */
    @Override
    public int compareTo(final HxjBluetoothDevice another) {
        int result = 0;
        if (another.isDiscoverable == isDiscoverable) {
            result = another.rssi - rssi;
            if (result == 0) {
                return getMac().compareTo(another.getMac());
            }
        } else if (another.isDiscoverable) {
            result = 1;
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * @description 描述 将对象的数据写入 Parcel 中
     * @param dest 写入对端
     * @param flags 参数决定了对象是如何被写入 Parcel 的，通常使用 0 或者 PARCELABLE_WRITE_RETURN_VALUE
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // 注意：写入的顺序一定要与读取参数 in 的顺序保持一致！
        dest.writeParcelable(device, flags);
        dest.writeParcelable(lastScanResult, flags);
        dest.writeString(name);
        dest.writeInt(rssi);
        dest.writeInt(previousRssi);
        dest.writeInt(highestRssi);
        dest.writeByte((byte) (isPaired ? 1 : 0));
        dest.writeByte((byte) (isDiscoverable ? 1 : 0));
        dest.writeByte((byte) (isNewProtocol ? 1 : 0));
        dest.writeByte((byte) (hasLockEvent ? 1 : 0));
        dest.writeInt(lockType);
        dest.writeInt(chipType);
        dest.writeByte((byte) (settedMac ? 1 : 0));
        dest.writeByte((byte) (isSupportReSetMac ? 1 : 0));
        dest.writeByte((byte) (isSupported ? 1 : 0));

    }



    public int getLockType() {
        return lockType;
    }

    public int getChipType() {
        return chipType;
    }

    public void setLockType(final int lockType) {
        this.lockType = lockType;
    }

    /**
     * Returns the name of the device.
     * @return the name of the device
     */
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Returns the address of the device.
     * @return device address
     */
    public String getAddress() {
        return device.getAddress();
    }

    /**
     * Returns {@code true} if the lock advertises itself as paired.
     * @return {@code true} if paired
     */
    public boolean isPaired() {
        return isPaired;
    }

    /**
     * Returns {@code true} if the current RSSI falls into a different level than the previous one.
     * The levels are of the signal in percent, from -127 dBm (0) to -20 dBm (100).
     * @return changed
     */
    public boolean hasRssiLevelChanged() {
        // The percentage maps the range -127 to -20 dBm linearly onto 0 to 100, and the cast
        // truncates. Example: -60 dBm gives 100 × 67 / 147 = 45.58, which becomes 45.
        final int rssiPercent = (int) (100.0f * (127.0f + rssi) / (127.0f + 20.0f));
        final int previousRssiPercent = (int) (100.0f * (127.0f + previousRssi) / (127.0f + 20.0f));
        final int thisRssiRange;
        // The buckets are at most 10 for level 0, at most 28 for level 1, at most 45 for level 2,
        // at most 65 for level 3, and anything above for level 4. So -60 dBm (45) and -70 dBm (38)
        // are both level 2, and moving between them reports no change.
        if (rssiPercent <= 10)
            thisRssiRange = 0;
        else if (rssiPercent <= 28)
            thisRssiRange = 1;
        else if (rssiPercent <= 45)
            thisRssiRange = 2;
        else if (rssiPercent <= 65)
            thisRssiRange = 3;
        else
            thisRssiRange = 4;

        final int lastRssiRange;
        if (previousRssiPercent <= 10)
            lastRssiRange = 0;
        else if (previousRssiPercent <= 28)
            lastRssiRange = 1;
        else if (previousRssiPercent <= 45)
            lastRssiRange = 2;
        else if (previousRssiPercent <= 65)
            lastRssiRange = 3;
        else
            lastRssiRange = 4;

        return thisRssiRange != lastRssiRange;
    }







    public boolean isDiscoverable() {
        return isDiscoverable;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isSettedMac() {
        return settedMac;
    }

    public void setChipType(final int chipType) {
        this.chipType = chipType;
    }

    /**
     * Addresses shorter than 12 characters never match. A colon-free string is uppercased and gets
     * colons inserted from the right, so the earlier indices stay valid. For example,
     * "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6". An address that already contains a colon is
     * compared exactly as given, so case matters.
     */
    public boolean matches(final String address) {
        if (TextUtils.isEmpty(address) || address.length() < 12) {
            return false;
        } else if (!address.contains(":")) {
            StringBuilder sb = new StringBuilder(address.toUpperCase());
            sb.insert(10, ":");
            sb.insert(8, ":");
            sb.insert(6, ":");
            sb.insert(4, ":");
            sb.insert(2, ":");
            return device.getAddress().equals(sb.toString());
        } else {
            return device.getAddress().equals(address);
        }
    }

    /**
     * Two results match when they come from the same device address.
     */
    public boolean matches(final ScanResult scanResult) {
        return device.getAddress().equals(scanResult.getDevice().getAddress());
    }

    public void setDiscoverable(final boolean discoverable) {
        isDiscoverable = discoverable;
    }

    public ScanResult getScanResult() {
        return lastScanResult;
    }

    /**
     * Returns the latest RSSI value.
     * @return RSSI value
     */
    public int getRssi() {
        return rssi;
    }

    public void setRssi(final int rssi) {
        this.rssi = rssi;
    }

    /**
     * Example: "A1:B2:C3:D4:E5:F6" becomes "a1b2c3d4e5f6". compareTo uses this form to break ties.
     */
    public String getMac(){
        return device.getAddress().replace(":","").toLowerCase();
    }

    /**
     * @param scanResult the latest scan result with this device
     */
    public void update(final ScanResult scanResult) {
        // lastScanResult is set first because getManufacturerDataByte reads it.
        this.lastScanResult = scanResult;

        // Obtain the device name from the scan record, if available.
        this.name = scanResult.getScanRecord() != null ?
                scanResult.getScanRecord().getDeviceName() : null;

        // This shift must happen before rssi is overwritten. hasRssiLevelChanged compares the two
        // values.
        previousRssi = rssi;
        rssi = scanResult.getRssi();
        if (highestRssi < rssi) {
            highestRssi = rssi;
        }

        Log.d(TAG, "scanResult = [" + scanResult.getDevice() + "]");
        // Bit 0 marks paired, bit 1 discoverable, bit 2 new protocol, bit 3 lock event, and bit 4
        // reset-MAC support. Example: 0x05 sets paired and new protocol.
        byte statusByte = getManufacturerDataByte(6);
        if (statusByte != 0) {
            isSupported = true;
            isPaired = (statusByte & 1) != 0;
            isDiscoverable = (statusByte >>> 1 & 1) != 0;
            isNewProtocol = (statusByte >>> 2 & 1) != 0;
            hasLockEvent = (statusByte >>> 3 & 1) != 0;
            isSupportReSetMac = (statusByte >>> 4 & 1) != 0;
        } else {
            isSupported = false;
        }
        // This is re-evaluated on every update from the current address.
        settedMac = getAddress().startsWith(CLOUD_MAC_FLAG);
        // Masking with 0xFF yields 0 to 255 instead of a negative int for bytes of 0x80 and above.
        chipType = getManufacturerDataByte(7) & 0xFF;
        lockType = getManufacturerDataByte(8) & 0xFF;

    }

    /**
     * Reads only the first manufacturer entry (valueAt(0)). It returns 0 when there is no scan
     * record, no manufacturer data, or the index is past the end of the array, so a missing byte
     * looks the same as a real 0. lastScanResult must not be null.
     */
    private byte getManufacturerDataByte(int index) {
        SparseArray<byte[]> manufacturerData = null;
        if (lastScanResult.getScanRecord() != null) {
            manufacturerData = lastScanResult.getScanRecord().getManufacturerSpecificData();
        }
        byte[] data = null;
        if (manufacturerData != null && manufacturerData.size() > 0) {
            data = manufacturerData.valueAt(0);
        } else {
            data = new byte[0];
        }
        byte value = 0;
        if (data != null && data.length > index) {
            value = data[index];
        }
        return value;
    }

    public void setHighestRssi(final int highestRssi) {
        this.highestRssi = highestRssi;
    }

    public int getPreviousRssi() {
        return previousRssi;
    }

    public void setPreviousRssi(final int previousRssi) {
        this.previousRssi = previousRssi;
    }

    /**
     * Returns the highest recorded RSSI.
     * @return highest RSSI
     */
    public int getHighestRssi() {
        return highestRssi;
    }


    public boolean isHasLockEvent() {
        return hasLockEvent;
    }

    public boolean isSupportReSetMac() {
        return isSupportReSetMac;
    }

    public void setSupportReSetMac(boolean supportReSetMac) {
        isSupportReSetMac = supportReSetMac;
    }

    public boolean isSupported() {
        return isSupported;
    }

    public ScanResult getLastScanResult() {
        return lastScanResult;
    }

    public boolean isNewProtocol() {
        return isNewProtocol;
    }

    public void setHasLockEvent(boolean hasLockEvent) {
        this.hasLockEvent = hasLockEvent;
    }

    public void setPaired(boolean paired) {
        isPaired = paired;
    }

    public void setSettedMac(boolean settedMac) {
        this.settedMac = settedMac;
    }

    public void setSupported(boolean supported) {
        isSupported = supported;
    }

    public void setNewProtocol(boolean newProtocol) {
        isNewProtocol = newProtocol;
    }

    public void setLastScanResult(ScanResult lastScanResult) {
        this.lastScanResult = lastScanResult;
    }

    /**
     * This hash goes with the equals below, which compares device addresses.
     */
    @Override
    public int hashCode() {
        return device.hashCode();
    }

    /**
     * Two wrappers are equal when their addresses are equal, whatever their RSSI or flags. An
     * object of any other type goes to Object.equals, which gives false because it cannot be the
     * same instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HxjBluetoothDevice) {
            HxjBluetoothDevice another = (HxjBluetoothDevice) obj;
            return device.getAddress().equals(another.device.getAddress());
        } else {
            return super.equals(obj);
        }
    }
}
