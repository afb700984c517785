/*
 * Reads the fixed 4-byte reply to an add-key command into an AddLockKeyResult: a 16-bit key id at
 * offset 0, then one byte each at offsets 2 and 3.
 */
package app.lock.result.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;

import app.ble.command.DataBuffer;
import no.nordicsemi.android.ble.data.Data;

public class AddLockKeyParser {

    /**
     * 解析添加USer用户信息
     */
    public static AddLockKeyResult parseAddLockKey(DataBuffer dataBuffer) {
        AddLockKeyResult result = new AddLockKeyResult();
        int index = 0;
        //lockKeyId
        result.setLockKeyId(dataBuffer.getIntValue(Data.FORMAT_UINT16, index));
        // Each offset moves on by the width of the field just read, so the 16-bit id moves the
        // next field to offset 2.
        index += 2;
        //授权用户总数
        result.setAuthorTimes(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
        index++;
        //条目号
        result.setAuthorNum(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
        return result;
    }
}
