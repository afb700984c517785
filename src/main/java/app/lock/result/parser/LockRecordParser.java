/*
 * Turns a record-sync reply into a list of lock log entries, but only for protocol version 12 or
 * later; older versions get an empty result with no list set.
 */
package app.lock.result.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.LockLogV2;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockRecordDataResult;

import java.util.ArrayList;

import app.ble.command.DataBuffer;
import no.nordicsemi.android.ble.data.Data;

public class LockRecordParser {


    /**
     * 解析开锁记录
     */
    public static LockRecordDataResult parseLockRecords(DataBuffer dataBuffer, int bleProtocolVer) {
        LockRecordDataResult lockRecordData = new LockRecordDataResult();
        if (bleProtocolVer >= 12) {
            // The first two bytes are skipped. Each entry after them is 9 bytes: a 32-bit
            // timestamp, a one-byte record type, and 32 bits of content kept as a hex string
            // without leading zeros.
            int index = 2;
            ArrayList<LockLogV2> lockLogList = new ArrayList<>();
            while (index < dataBuffer.size()) {
                LockLogV2 lockLogV2 = new LockLogV2();
                lockLogV2.setTimestamp(dataBuffer.getIntValue(Data.FORMAT_UINT32, index));
                index += 4;
                lockLogV2.setRecordType(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
                index++;
                lockLogV2.setParsingContent(Long.toHexString(dataBuffer.getLongValue(Data.FORMAT_UINT32, index)));
                index += 4;

                lockLogList.add(lockLogV2);
            }

            lockRecordData.setLockLogV2List(lockLogList);
        }
        return lockRecordData;
    }

}
