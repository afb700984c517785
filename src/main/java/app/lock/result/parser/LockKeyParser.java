package app.lock.result.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.LockKeyResult;

import app.ble.command.DataBuffer;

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
            result.setKeyNum(dataBuffer.getIntValue(0x12, index));
            index += 2;
            //修改时间戳
            result.setModifyTimestamp(dataBuffer.getLongValue(0x14, index));
            index += 4;
            //有效模式
            result.setVaildMode(dataBuffer.getIntValue(0x11, index));
            index++;
            //有效期间 星期一至星期天
            result.setWeeks(dataBuffer.getIntValue(0x11, index));
            index++;
            //一天中可以使用的开始时间小时
            result.setDayStartTimes(dataBuffer.getIntValue(0x12, index));
            index += 2;
            //一天中可以使用的结束时间小时
            result.setDayEndTimes(dataBuffer.getIntValue(0x12, index));
            index += 2;

            //按键类型
            result.setKeyType(dataBuffer.getIntValue(0x11, index));
            index++;
            //APPuserId
            result.setAppUserID(dataBuffer.getIntValue(0x12, index));
            index += 2;
            //按键或射频卡ID
            result.setKeyID(dataBuffer.getIntValue(0x12, index));
            index += 2;

            //允许使用时间
            result.setVaildNumber(dataBuffer.getIntValue(0x11, index));
            index++;
            //根据模式
            result.setVaildStartTime(dataBuffer.getLongValue(0x14, index));
            index += 4;

            //结束日期
            result.setVaildEndTime(dataBuffer.getLongValue(0x14, index));
            index += 4;

            //删除该用户
            result.setDeleteMode(dataBuffer.getIntValue(0x11, index));

            return result;
        } else {
            return null;
        }
    }

}
