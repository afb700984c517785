package app.util;

import com.example.hxjblinklibrary.blinkble.utils.TimeUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Byte helpers for the lock's requests. Multi-byte values are little-endian, the order of Nordic
 * Data's FORMAT_UINTxx fields.
 */
public class ByteUtils {

    /**
     * Only the low 16 bits are kept: 0x12345 gives {0x45, 0x23}.
     */
    public static byte[] uint16ToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * Only the low 32 bits are kept: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
     */
    public static byte[] uint32ToBytes(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * target needs two bytes from offset on.
     */
    public static void writeUint16(byte[] target, int value, int offset) {
        System.arraycopy(uint16ToBytes(value), 0, target, offset, 2);
    }

    /**
     * Reads the uint16 at offset, such as a frame's length at offset 3.
     */
    public static int toInt(byte[] bytes, int offset) {
        // {0x19, 0x00} gives 25.
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }

    /**
     * The string's UTF-8 bytes, zero-padded or cut to exactly length bytes; null gives zeros.
     */
    public static byte[] stringToFixedBytes(String value, int length) {
        // The cut counts bytes, so a multi-byte UTF-8 character at the boundary is split.
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(bytes, length);
    }

    /**
     * Packs the string's hex digits two to a byte into exactly length bytes; null or empty gives
     * zeros.
     */
    public static byte[] stringToPackedBytes(String value, int length) {
        byte[] out = new byte[length];
        if (value == null) {
            return out;
        }
        // An odd trailing digit is parsed alone: "abc" with length 2 gives {0xab, 0x0c}. Non-hex
        // characters make parseInt throw NumberFormatException.
        for (int i = 0; i < length && 2 * i < value.length(); i++) {
            String pair = value.substring(2 * i, Math.min(2 * i + 2, value.length()));
            out[i] = (byte) Integer.parseInt(pair, 16);
        }
        return out;
    }

    /**
     * The zone's offset with DST, in seconds, in 3 bytes.
     */
    public static byte[] timeZoneBytes() {
        // These are the low three bytes of the little-endian value: +8 h is 28800, giving {0x80,
        // 0x70, 0x00}. A negative offset keeps its two's-complement low bytes.
        return Arrays.copyOf(uint32ToBytes(TimeUtils.getTimeZoneWithDTSOffset()), 3);
    }

    /**
     * Local time as year - 2000, month, day, hour, minute, second.
     */
    public static byte[] legacyTimeBytes() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(TimeUtils.getNowMills());
        // The year byte is the year minus 2000. Calendar.MONTH counts from 0, hence the +1, so
        // March gives 3.
        return new byte[]{(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }
}
