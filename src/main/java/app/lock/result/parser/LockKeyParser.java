/*
 * Decodes one entry of the lock's key list into a LockKeyResult by reading fixed-width fields at
 * fixed offsets, or returns null when the buffer is too short to hold a whole entry.
 */
package app.lock.result.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.LockKeyResult;

import app.ble.command.DataBuffer;
import no.nordicsemi.android.ble.data.Data;

public class LockKeyParser {

    /**
     * 解析获取用户列表信息
     */
    public static LockKeyResult parseLockKey(DataBuffer dataBuffer) {
        int dataLength = dataBuffer.size();
        //判断数据长度，对数据进行解析
        if (dataLength > 26) {
            LockKeyResult result = new LockKeyResult();
            int index = 0;
            //条目号
            result.setKeyNum(dataBuffer.getIntValue(Data.FORMAT_UINT16, index));
            index += 2;
            //修改时间戳
            result.setModifyTimestamp(dataBuffer.getLongValue(Data.FORMAT_UINT32, index));
            index += 4;
            //有效模式
            result.setVaildMode(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //有效期间 星期一至星期天
            result.setWeeks(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //一天中可以使用的开始时间小时
            result.setDayStartTimes(dataBuffer.getIntValue(Data.FORMAT_UINT16, index));
            index += 2;
            //一天中可以使用的结束时间小时
            result.setDayEndTimes(dataBuffer.getIntValue(Data.FORMAT_UINT16, index));
            index += 2;

            //按键类型
            result.setKeyType(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //APPuserId
            result.setAppUserID(dataBuffer.getIntValue(Data.FORMAT_UINT16, index));
            index += 2;
            //按键或射频卡ID
            result.setKeyID(dataBuffer.getIntValue(Data.FORMAT_UINT16, index));
            index += 2;

            //允许使用时间
            result.setVaildNumber(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //根据模式
            result.setVaildStartTime(dataBuffer.getLongValue(Data.FORMAT_UINT32, index));
            index += 4;

            //结束日期
            result.setVaildEndTime(dataBuffer.getLongValue(Data.FORMAT_UINT32, index));
            index += 4;

            //删除该用户
            result.setDeleteMode(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));

            return result;
        } else {
            return null;
        }
    }

}
