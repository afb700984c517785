/*
 * Builds lock answers byte by byte and reads them with ResultParser. The DnaInfo test uses typed
 * length-prefixed records. The system parameter test uses the fixed layouts for protocol 12 and
 * protocol 11. A last test checks the text StatusCode gives for a status, using the Robolectric
 * application as the context.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.entity.reslut.SysParamResult;
import com.example.hxjblinklibrary.blinkble.profile.data.common.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import app.ble.command.DataBuffer;
import app.lock.result.parser.ResultParser;

/**
 * What a lock sends, read by the library's parsers, and a lock status given its message.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * Writes one record as its length, type and value. The length counts the type byte, so a
     * 6-byte value is written as 7.
     */
    private static void tlv(ByteArrayOutputStream out, int type, byte[] value) {
        out.write(value.length + 1);
        out.write(type);
        out.write(value, 0, value.length);
    }

    @Test
    public void dnaInfoReadsTheTypedFieldsAndStopsAtATruncatedOne() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tlv(out, 0x01, new byte[]{(byte) 0xaa, (byte) 0xbb, (byte) 0xcc, 0x01, 0x02, 0x03});
        tlv(out, 0x06, new byte[]{12, 0});
        tlv(out, 0x08, "0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        tlv(out, 0x09, new byte[]{0x12, 0x34, 0x56, 0x78});
        tlv(out, 0x0D, new byte[]{0x01, 0x02});
        // A record that claims a length of 9 with type 0x0A but has no bytes after it. Parsing
        // stops there and leaves that field unset.
        out.write(9);
        out.write(0x0A);

        DnaInfo info = ResultParser.parse(0xC6, 12, new DataBuffer(out.toByteArray()));

        // The six MAC bytes come back as lowercase hex with no separators.
        assertEquals("aabbcc010203", info.getMac());
        assertEquals(12, info.getProtocolVer());
        assertEquals("0123456789abcdef", info.getDnaAes128Key());
        // The four bytes 12 34 56 78 are read as hex text in their byte order.
        assertEquals("12345678", info.getAuthorizedRoot());
        // The two bytes 01 02 are read little-endian, giving 0x0201.
        assertEquals(0x0201, info.getLockFunctionType());
        // Type 0x0A is the truncated record, so the authorized user stays null.
        assertEquals(null, info.getAuthorizedUser());
    }

    @Test
    public void sysParamReadsBothProtocolBranches() {
        byte[] v12 = new byte[26];
        v12[0] = 1;
        v12[3] = 5;
        v12[8] = 1;
        v12[9] = (byte) 0x80; // 2021-01-01T00:00:00Z = 0x5FEE6600, little-endian at 9
        v12[10] = 0x66;
        v12[11] = (byte) 0xEE;
        v12[12] = 0x5F;
        v12[13] = 0x20; // 8 hours 0x007080 at 13
        v12[14] = 0x70;
        v12[25] = 2;
        SysParamResult now = ResultParser.parse(0x0D, 12, new DataBuffer(v12));
        assertEquals(1, now.lockOpen);
        assertEquals(5, now.sysVolume);
        // Bytes 13 and 14 (0x20, 0x70) are read little-endian, giving 0x7020.
        assertEquals(0x7020, now.timezoneOffset);
        assertEquals(2, now.systemLanguage);
        // The time is formatted in the local time zone, so the same instant may fall on either
        // date depending on where the test runs.
        assertTrue(now.sysTime.startsWith("2021-01-01") || now.sysTime.startsWith("2020-12-31"));

        byte[] old = new byte[34];
        old[1] = 1;
        byte[] time = {24, 3, 9, 14, 30, 5};
        // Protocol 11 keeps the time as six bytes from offset 17: year after 2000, month, day,
        // hour, minute, second. They are formatted without zero padding, so the bytes 24 3 9 14 30
        // 5 give "2024-3-9 14:30:5".
        System.arraycopy(time, 0, old, 17, 6);
        old[23] = 1;
        old[33] = 7;
        SysParamResult legacy = ResultParser.parse(0x0D, 11, new DataBuffer(old));
        assertEquals(1, legacy.normallyOpen);
        assertEquals("2024-3-9 14:30:5", legacy.sysTime);
        assertEquals(1, legacy.electricNum);
        assertEquals(7, legacy.coreFlag);
    }

    @Test
    public void statusCodeNamesTheLockStatus() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("密码错误", StatusCode.parse(StatusCode.ACK_STATUS_PASSWORD_ERR, context));
        assertEquals("重复添加", StatusCode.parse(StatusCode.ACK_STATUS_ADD_REPEAT, context));
        // A status with no message text comes back as its constant's name.
        assertEquals("ACK_STATUS_CRC_ERR", StatusCode.parse(StatusCode.ACK_STATUS_CRC_ERR, context));
        // ACK_STATUS_SUCCESS has no message either. It falls through to the unknown-error text,
        // with its code 1 in brackets.
        assertEquals("未知错误[1]", StatusCode.parse(StatusCode.ACK_STATUS_SUCCESS, context));
    }
}
