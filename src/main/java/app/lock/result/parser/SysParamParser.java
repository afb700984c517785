/*
 * Decodes the lock's system-parameter reply into a SysParamResult, choosing between two fixed
 * layouts by protocol version. Both layouts start with the same nine one-byte status flags; they
 * differ in how the clock is encoded and in the flags that follow. From version 12 the clock is a
 * 32-bit seconds count plus a 3-byte timezone. Older layouts skip eight bytes and carry the clock
 * as six separate bytes. No length check is made here, so the buffer must be as long as the chosen
 * layout.
 */
package app.lock.result.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.SysParamResult;
import com.example.hxjblinklibrary.blinkble.utils.TimeUtils;

import app.ble.command.DataBuffer;
import no.nordicsemi.android.ble.data.Data;

public class SysParamParser {

    public static SysParamResult parseSysParam(DataBuffer dataBuffer, int bleProtocolVer) {
        // Version 12 and later use 26 bytes: offsets 0 to 8 for the flags, 9 to 12 for the
        // timestamp, 13 to 15 for the timezone, and one byte each from 16 to 25.
        if (bleProtocolVer >= 12) {
            SysParamResult result = new SysParamResult();
            int index = 0;
            //锁开合状态
            result.setLockOpen(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            // 常开状态
            result.setNormallyOpen(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //系统声音开关
            result.setIsSound(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //系统音量
            result.setSysVolume(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //猜撬报警
            result.setIsTamperWarn(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //锁芯被破坏
            result.setIsLockCoreWarn(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //机械锁开关
            result.setIsLock(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //锁保护盖开关
            result.setIsLockCap(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //锁配置完成标签
            result.setInitStatus(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;

            //系统时间戳
            result.setSysTime(TimeUtils.millis2String(dataBuffer.getLongValue(Data.FORMAT_UINT32, index)*1000));
            index += 4;

            //时区
            result.setTimezoneOffset(dataBuffer.getIntValue(Data.FORMAT_UINT24, index));
            index += 3;

            //($FB)低电报警（ 0 正常，1 报警）
            result.setElectricNum(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //($FC)停电开锁次数
            result.setNoPowerOpenNo(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //($FD)停电锁可归零标示（ 0 否，1 是）
            result.setNoOpenKey(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //($FE)停电开锁保持常开标记（ 0 关闭，1 打开）
            result.setNormallyOpenFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //($FF)是否停电开锁次数可锁门标记（0 不可锁，1 可锁）
            result.setIsLockFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //大保险开启类型
            result.setBigBoltFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //小保险开启类型
            result.setBoltFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //空闲
            result.setIsNoOpenFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;

            //空闲
            result.setCoreFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;

            //系统语言
            result.setSystemLanguage(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));

            return result;
        } else {
            SysParamResult result = new SysParamResult();
            int index = 0;
            //锁开合状态
            result.setLockOpen(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            // 常开状态
            result.setNormallyOpen(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //系统声音开关
            result.setIsSound(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //系统音量
            result.setSysVolume(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //猜撬报警
            result.setIsTamperWarn(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //锁芯被破坏
            result.setIsLockCoreWarn(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //机械锁开关
            result.setIsLock(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //锁保护盖开关
            result.setIsLockCap(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //锁配置完成标签
            result.setInitStatus(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;

            //跳过8字节，时间从第17字节开始
            index += 8;

            //系统时间戳
            //年
            int year = dataBuffer.getIntValue(Data.FORMAT_UINT8, index) + 2000;
            index++;
            //月
            int month = dataBuffer.getIntValue(Data.FORMAT_UINT8, index);
            index++;
            //日
            int day = dataBuffer.getIntValue(Data.FORMAT_UINT8, index);
            index++;
            //时
            int hour = dataBuffer.getIntValue(Data.FORMAT_UINT8, index);
            index++;
            //分
            int minute = dataBuffer.getIntValue(Data.FORMAT_UINT8, index);
            index++;
            //秒
            int second = dataBuffer.getIntValue(Data.FORMAT_UINT8, index);
            index++;

            //日期放入result
            String sysTime = year + "-" + month + "-" + day +
                    " " +
                    hour + ":" + minute + ":" + second;
            result.setSysTime(sysTime);


            //($FB)低电报警（ 0 正常，1 报警）
            result.setElectricNum(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //($FC)停电开锁次数
            result.setNoPowerOpenNo(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //($FD)停电锁可归零标示（ 0 否，1 是）
            result.setNoOpenKey(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //($FE)停电开锁保持常开标记（ 0 关闭，1 打开）
            result.setNormallyOpenFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //($FF)是否停电开锁次数可锁门标记（0 不可锁，1 可锁）
            result.setIsLockFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //大保险舌状态
            result.setBigBoltFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //小保险舌状态
            result.setBoltFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //猜撬报警
            result.setIsNoOpenFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //锁盖被打开
            result.setIsCover(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;
            //锁体被关
            result.setIsClose(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            index++;

            //空闲
            result.setCoreFlag(dataBuffer.getIntValue(Data.FORMAT_UINT8, index));
            return result;
        }
    }
}
