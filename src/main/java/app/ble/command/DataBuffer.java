package app.ble.command;

import no.nordicsemi.android.ble.data.Data;

/**
 * Bytes read from the lock, with Nordic Data's little-endian field readers.
 */
public class DataBuffer extends Data {

    public DataBuffer(byte[] value) {
        super(value);
    }

    /**
     * The bytes as lowercase hex without separators, the form of HxjBluetoothDevice.getMac().
     */
    public String getString() {
        // Masking to 0..255 gives exactly two digits per byte, so {0x0A, 0xFF, 0x01} gives
        // "0aff01".
        StringBuilder sb = new StringBuilder();
        for (byte b : getValue()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
