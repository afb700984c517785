package app.util;

/**
 * CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF) over the frame's bytes.
 */
public class Checksum {

    public static int compute(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            // Each byte enters the register's high byte and is processed MSB first, with no final
            // XOR.
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // Bits shifted past bit 15 never feed back into the low 16, so masking once at the end is
        // enough.
        return crc & 0xFFFF;
    }
}
