package app.ble.command;

import android.bluetooth.BluetoothDevice;

import java.util.Arrays;

import no.nordicsemi.android.ble.data.Data;

/**
 * The plaintext of one reply: session id (0-3), sequence (4), the lock's BLE protocol version (5),
 * command (6), status (7) and the payload from 8.
 */
public class HxData {
    public final BluetoothDevice device;
    public final DataBuffer buffer;

    public HxData(BluetoothDevice device, DataBuffer buffer) {
        this.device = device;
        this.buffer = buffer;
    }

    /**
     * Read unsigned, so the id is a long from 0 to 4294967295.
     */
    public long getSessionId() {
        return buffer.getLongValue(Data.FORMAT_UINT32, 0);
    }

    public int getSequence() {
        return buffer.getIntValue(Data.FORMAT_UINT8, 4);
    }

    public int getBleProtocolVer() {
        return buffer.getIntValue(Data.FORMAT_UINT8, 5);
    }

    public int getCommand() {
        return buffer.getIntValue(Data.FORMAT_UINT8, 6);
    }

    public int getStatus() {
        return buffer.getIntValue(Data.FORMAT_UINT8, 7);
    }

    /**
     * The start is clamped to the length, so a reply of 8 bytes or fewer gives an empty payload
     * instead of an exception.
     */
    public DataBuffer getPayload() {
        byte[] value = buffer.getValue();
        return new DataBuffer(Arrays.copyOfRange(value, Math.min(8, value.length), value.length));
    }

    /**
     * The whole plaintext's length, the 8 header bytes included.
     */
    public int getLength() {
        return buffer.size();
    }

    public String getValueString() {
        return buffer.getString();
    }

    /**
     * Whether the auth request carries the version byte: locks of protocol 12 and above.
     */
    public boolean isNewProtocol() {
        // Version 11 gives false and 12 gives true.
        return getBleProtocolVer() >= 12;
    }

    @Override
    public String toString() {
        return "HxData{" + getValueString() + '}';
    }
}
