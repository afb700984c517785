package app.lock.result.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;

import app.ble.command.DataBuffer;

public class AddLockKeyParser {

    /**
     * 解析添加USer用户信息
     */
    public static AddLockKeyResult parseAddLockKey(DataBuffer dataBuffer) {
        AddLockKeyResult result = new AddLockKeyResult();
        int index = 0;
        //lockKeyId
        result.setLockKeyId(dataBuffer.getIntValue(0x12, index));
        index += 2;
        //授权用户总数
        result.setAuthorTimes(dataBuffer.getIntValue(0x11, index));
        index++;
        //条目号
        result.setAuthorNum(dataBuffer.getIntValue(0x11, index));
        return result;
    }
}
