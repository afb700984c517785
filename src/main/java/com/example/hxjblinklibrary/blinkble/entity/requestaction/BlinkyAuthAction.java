/*
 * Carries the values used to authenticate with a Bluetooth device: an auth code, a key string, a
 * key group id, a protocol version, and either a device object or a MAC string. Instances are made
 * only through the nested Builder. Its build method passes the builder to the private constructor,
 * which copies every builder field through the setters. Because the constructor overwrites every
 * field, the field initializers here never survive into a built object, and the builder's own
 * defaults apply instead.
 */
package com.example.hxjblinklibrary.blinkble.entity.requestaction;

import com.example.hxjblinklibrary.blinkble.scanner.HxjBluetoothDevice;

public class BlinkyAuthAction {
    public String authCode;
    public String DnaKey;
    /**
     * Built objects get the builder's keyGroupId, which is 0 unless keyGroupId(int) is called, so
     * this 900 is always replaced.
     */
    public int keyGroupId = 900;
    // ble 的 Protocol Version
    public int bleProtocolVer = 1;

    public HxjBluetoothDevice hxjBluetoothDevice;
    public String mac = "";

    private BlinkyAuthAction(Builder builder) {
        setAuthCode(builder.authCode);
        setDnaKey(builder.DnaKey);
        setKeyGroupId(builder.keyGroupId);
        setHxjBluetoothDevice(builder.hxjBluetoothDevice);
        setMac(builder.mac);
        setBleProtocolVer(builder.bleProtocolVer);
    }


    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }


    public String getDnaKey() {
        return DnaKey;
    }

    public void setDnaKey(String dnaKey) {
        DnaKey = dnaKey;
    }


    public int getKeyGroupId() {
        return keyGroupId;
    }

    public void setKeyGroupId(int keyGroupId) {
        this.keyGroupId = keyGroupId;
    }

    public int getBleProtocolVer() {
        return bleProtocolVer;
    }

    public void setBleProtocolVer(int bleProtocolVer) {
        this.bleProtocolVer = bleProtocolVer;
    }

    public HxjBluetoothDevice getHxjBluetoothDevice() {
        return hxjBluetoothDevice;
    }

    public void setHxjBluetoothDevice(HxjBluetoothDevice hxjBluetoothDevice) {
        this.hxjBluetoothDevice = hxjBluetoothDevice;
    }

    /**
     * Prefers the device's MAC whenever a device is set; otherwise it returns the stored string,
     * which is null after build unless mac(String) was called.
     */
    public String getMac() {
        if (getHxjBluetoothDevice() != null) return getHxjBluetoothDevice().getMac();
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public static final class Builder {
        public String authCode;
        public String DnaKey;
        public int keyGroupId;
        public int bleProtocolVer = 1;
        public HxjBluetoothDevice hxjBluetoothDevice;
        public String mac;

        public Builder() {
        }

        public Builder authCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        public Builder dnaKey(String DnaKey) {
            this.DnaKey = DnaKey;
            return this;
        }

        public Builder keyGroupId(int keyGroupId) {
            this.keyGroupId = keyGroupId;
            return this;
        }

        public Builder bleProtocolVer(int bleProtocolVer) {
            this.bleProtocolVer = bleProtocolVer;
            return this;
        }

        public Builder hxjBluetoothDevice(HxjBluetoothDevice hxjBluetoothDevice) {
            this.hxjBluetoothDevice = hxjBluetoothDevice;
            return this;
        }

        public Builder mac(String mac) {
            this.mac = mac;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several objects that hold the same references.
         */
        public BlinkyAuthAction build() {
            return new BlinkyAuthAction(this);
        }
    }
}
