/*
 * Builds the plaintext request packets for a BLE lock, one static method per operation. Each
 * packet begins with a 7-byte header: four bytes from uint32ToBytes(0) or left zero, a SeqCounter
 * sequence number at byte 4, a flag at byte 5 and the CmdDef command code at byte 6, then the
 * command's payload. Most methods choose by the action's protocol version between a newer form,
 * with a version byte at index 12 and usually flag 0, and an older form, usually flag 1, without
 * that byte. Later lock commands share this choice through lockCommand, which appends their packed
 * fields.
 */
package app.ble.command;

import android.text.TextUtils;
import android.util.Log;

import com.example.hxjblinklibrary.blinkble.entity.requestaction.AddLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.ChangeKeyPwdAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.DelLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.EnableLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.ModifyKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.OpenLockAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SetSysParamAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SyncLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.SyncLockRecordAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.TurnOffAlramAction;
import com.example.hxjblinklibrary.blinkble.profile.data.common.CmdDef;
import com.example.hxjblinklibrary.blinkble.utils.TimeUtils;

import app.util.ByteUtils;
import app.util.SeqCounter;

import java.nio.ByteBuffer;

import no.nordicsemi.android.ble.data.Data;

/**
 * All builders are static and hold no state of their own. The only shared state they touch is
 * SeqCounter, which every builder advances once per call, so a packet that is built and then never
 * sent still uses up a sequence number.
 */
public class CommandBuilder {
    public CommandBuilder() {
    }

    //0xf1 获取会话密钥
    public static AuthRequest getEncKey() {
        // Every ByteBuffer path here follows one exact-size rule: the allocation must equal the
        // bytes put. One byte too many throws BufferOverflowException on put. One byte too few
        // leaves the limit short after flip, so get into the full-size array throws
        // BufferUnderflowException. Here 4 + 1 + 1 + 1 + 5 + 1 = 13.
        ByteBuffer buffer = ByteBuffer.allocate(13);
        buffer.put(ByteUtils.uint32ToBytes(0L));
        // The (byte) cast keeps only the low 8 bits of the counter value, so byte 4 carries the
        // sequence number modulo 256.
        buffer.put((byte) SeqCounter.next());
        buffer.put((byte) 0);
        buffer.put((byte) CmdDef.BLE_CMD_GET_ENC_KEY_REQ);//Command
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 12);//BLE协议版本号
        // flip sets the limit to the bytes written and rewinds to 0, so get copies from the start
        // of the packet.
        buffer.flip();
        byte[] cmdData = new byte[13];
        buffer.get(cmdData);
        return new AuthRequest(cmdData);
    }

    //添加设备
    public static AuthRequest addDevice(int chipType) {
        Log.d("CommandData", "dataAddDevice() called with: chipType = [" + chipType + "]");
        // Only chipType 1 gets the 13-byte form with flag 2 and the version byte. Any other value,
        // including 0 or a negative number, gets the 11-byte flag-1 form: four payload zeros and
        // no version byte. The choice ignores the protocol version, unlike delDevice, which builds
        // the same two sizes by version.
        if (chipType == 1) {
            ByteBuffer buffer = ByteBuffer.allocate(13);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0x02); //Flag
            buffer.put((byte) CmdDef.BLE_CMD_PAIR_REQ);//Command
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 12); //BLE协议版本号
            buffer.flip();
            byte[] cmdData = new byte[13];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(11);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0x01); //Flag
            buffer.put((byte) CmdDef.BLE_CMD_PAIR_REQ);//Command
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.flip();
            byte[] cmdData = new byte[11];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        }
    }

    //0xf3 配对成功指示
    public static AuthRequest pairSuccessInd(int bleProtocolVer, boolean isSuccess) {
        // From version 12 the packet is 20 bytes: the result at byte 7, zeros 8-11, version at 12,
        // seconds at 13-16 and a 3-byte time zone at 17-19. Below 12 the flag is 1, the result
        // still sits at byte 7 with zeros 8-10, and legacyTimeBytes fills 11-16. The 17-byte size
        // therefore requires legacyTimeBytes to return exactly 6 bytes.
        if (bleProtocolVer >= 12) {
            ByteBuffer buffer = ByteBuffer.allocate(20);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0);
            buffer.put((byte) CmdDef.BLE_CMD_PAIR_SUCCESS_IND);//Command
            if (isSuccess) {
                //Payload 1:配对成功
                buffer.put((byte) 1);
            } else {
                //Payload 0:配对失败
                buffer.put((byte) 0);
            }
            buffer.put((byte) 0);//Payload no reserve
            buffer.put((byte) 0);//Payload no reserve
            buffer.put((byte) 0);//Payload no reserve
            buffer.put((byte) 0);//Payload
            buffer.put((byte) 12);//Payload BLE协议版本号
            // Integer division drops the milliseconds, so 12345678 ms is sent as 12345 seconds in
            // the 4-byte field.
            buffer.put(ByteUtils.uint32ToBytes(TimeUtils.getNowMills() / 1000));//Time Stamp
            // timeZoneBytes must return exactly 3 bytes to reach the 20-byte total.
            buffer.put(ByteUtils.timeZoneBytes());//Time zone with DST offset
            buffer.flip();
            byte[] cmdData = new byte[20];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(17);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            // The older form marks itself with flag 1 and has no version byte, so the payload's
            // reserve bytes end at 10 and the time data starts at 11.
            buffer.put((byte) 1);
            buffer.put((byte) CmdDef.BLE_CMD_PAIR_SUCCESS_IND);//Command
            if (isSuccess) {
                //Payload 1:配对成功
                buffer.put((byte) 1);
            } else {
                //Payload 0:配对失败
                buffer.put((byte) 0);
            }
            buffer.put((byte) 0);//Payload no reserve
            buffer.put((byte) 0);//Payload no reserve
            buffer.put((byte) 0);//Payload no reserve
            buffer.put(ByteUtils.legacyTimeBytes());
            buffer.flip();
            byte[] cmdData = new byte[17];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        }
    }

    /**
     * 0x17 添加指纹/卡/密码/重置锁/遥控/软件
     */
    public static AuthRequest addLockKey(AddLockKeyAction action) {
        // Newer layout, 48 bytes: status at 7, the action's own flag at 8, zeros 9-11, version at
        // 12, key type 13, key ID 14-15, app user ID 16-17, the 12-byte password 18-29, then the
        // modify, start and end times as 4-byte values at 30, 34 and 38. After those come week 42,
        // day start 43-44, day end 45-46 and the count at 47.
        if (action.getBleProtocolVer() >= 12) {
            ByteBuffer buffer = ByteBuffer.allocate(48);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());//Seq
            buffer.put((byte) 0x00); //Flag
            buffer.put((byte) CmdDef.LOCK_CMD_ADD_LOCK_KEY);//Command
            //Payload
            buffer.put((byte) action.getStatus());//status
            buffer.put((byte) action.getFlag());//Flag
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 12);//BLE Protocol version
            buffer.put((byte) action.getAddedKeyType()); //KeyType
            buffer.put(ByteUtils.uint16ToBytes(action.getAddedKeyID()));//键ID
            buffer.put(ByteUtils.uint16ToBytes(action.getAddedAppUserID()));//APP用户ID
            // stringToFixedBytes must return exactly 12 bytes here, or the puts no longer add up
            // to 48 and the exact-size rule throws.
            buffer.put(ByteUtils.stringToFixedBytes(action.getPassword(), 12));// 密码
            buffer.put(ByteUtils.uint32ToBytes(action.getModifyTimestamp()));
            buffer.put(ByteUtils.uint32ToBytes(action.getValidStartTime()));
            buffer.put(ByteUtils.uint32ToBytes(action.getValidEndTime()));
            buffer.put((byte) action.getWeek());//week
            buffer.put(ByteUtils.uint16ToBytes(action.getDayStartTimes()));
            buffer.put(ByteUtils.uint16ToBytes(action.getDayEndTimes()));
            buffer.put((byte) action.getVaildNumber());
            buffer.flip();
            byte[] cmdData = new byte[48];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        } else {
            // Older layout, 43 bytes: flag 1, 0x04 at byte 7, zeros 8-11, twelve zero bytes at
            // 12-23 (the slot where setSysParam's older form carries the admin password), key type
            // at 24, zeros 25-26, a password indicator at 27, zeros 28-30 and the 12-byte password
            // at 31-42. Status, flag, key ID, user ID and validity times from the action are not
            // sent in this form.
            ByteBuffer buffer = ByteBuffer.allocate(43);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());//Seq
            buffer.put((byte) 0x01); //Flag
            buffer.put((byte) CmdDef.LOCK_CMD_ADD_LOCK_KEY);//Command
            //Payload
            buffer.put((byte) 0x04);
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            for (int i = 0; i < 12; i++) {
                buffer.put((byte) 0);
            }
            buffer.put((byte) action.getAddedKeyType()); //KeyType
            for (int i = 0; i < 2; i++) {
                buffer.put((byte) 0);
            }
            // TextUtils.isEmpty is true for both null and zero-length text, so either sends
            // indicator 1. Any other password sends 2.
            if (TextUtils.isEmpty(action.getPassword())) {
                buffer.put((byte) 1);
            } else {
                buffer.put((byte) 2);
            }
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put(ByteUtils.stringToFixedBytes(action.getPassword(), 12));// 密码
            buffer.flip();
            byte[] cmdData = new byte[43];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        }
    }

    //0xcf，协议版本>=15时发送版本号15，否则12
    public static AuthRequest abortCmd(BlinkyAction action) {
        // There is no older layout: even a lock below version 12 receives the full 13 bytes with a
        // version byte. Byte 8 carries 0x80, and bytes 7 and 9-11 stay zero. Any version up to 14
        // sends 12.
        ByteBuffer buffer = ByteBuffer.allocate(13);
        buffer.put(ByteUtils.uint32ToBytes(0L));
        buffer.put((byte) SeqCounter.next());
        buffer.put((byte) 0);
        buffer.put((byte) CmdDef.BLE_CMD_PROCEDURE_ABORT);//Command
        buffer.put((byte) 0);
        buffer.put((byte) 0x80);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        if (action.getBleProtocolVer() >= 15) {
            buffer.put((byte) 15);//BLE协议版本号
        } else {
            buffer.put((byte) 12);//BLE协议版本号
        }
        buffer.flip();
        byte[] cmdData = new byte[13];
        buffer.get(cmdData);
        return new AuthRequest(cmdData);
    }

    //0x18 删除指纹/卡/密码/遥控/软件
    public static AuthRequest deleteLockKey(DelLockKeyAction action) {
        // Newer layout, 35 bytes: zeros 7-11, version at 12, delete mode 13, app user ID 14-15,
        // key type 16, key ID 17-18, card number or password 19-30, and the current time in
        // seconds at 31-34. Unlike addLockKey, byte 7 is zero rather than a status.
        if (action.getBleProtocolVer() >= 12) {
            ByteBuffer buffer = ByteBuffer.allocate(35);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0);
            buffer.put((byte) CmdDef.LOCK_CMD_DEL_LOCK_KEY);//Command
            //Payload
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 12); // 蓝牙协议
            buffer.put((byte) action.getDeleteMode()); // 删除方式
            buffer.put(ByteUtils.uint16ToBytes(action.getDeleteAPPUserID()));// 删除用户ID
            buffer.put((byte) action.getDeleteKeyType());//合法键型
            buffer.put(ByteUtils.uint16ToBytes(action.getDeleteKeyID()));//合法键ID
            // The card number or password must come back as exactly 12 bytes for the 35-byte
            // total.
            buffer.put(ByteUtils.stringToFixedBytes(action.getCardNumOrPsw(), 12));//卡号或密码
            // Only the seconds are sent here. Unlike pairSuccessInd and syncTime, there are no
            // time-zone bytes.
            buffer.put(ByteUtils.uint32ToBytes(TimeUtils.getNowMills() / 1000));
            buffer.flip();
            byte[] cmdData = new byte[35];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        } else {
            // The older layout keeps addLockKey's 43-byte shape: 0x04 at byte 7, key type at 24,
            // and the key ID at 25-26, where addLockKey writes zeros. The indicator byte 27, the
            // password slot 31-42 and everything else stay zero, so delete mode, user ID and card
            // number are not sent in this form.
            ByteBuffer buffer = ByteBuffer.allocate(43);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());//Seq
            buffer.put((byte) 0x01); //Flag
            buffer.put((byte) CmdDef.LOCK_CMD_DEL_LOCK_KEY);//Command
            //Payload
            buffer.put((byte) 0x04);
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            buffer.put((byte) 0);//no reserve
            for (int i = 0; i < 12; i++) {
                buffer.put((byte) 0);
            }
            buffer.put((byte) action.getDeleteKeyType()); //KeyType
            buffer.put(ByteUtils.uint16ToBytes(action.getDeleteKeyID()));
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            for (int i = 0; i < 2; i++) {
                buffer.put((byte) 0);
            }
            for (int i = 0; i < 12; i++) {
                buffer.put((byte) 0);
            }
            buffer.flip();
            byte[] cmdData = new byte[43];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        }
    }

    //执行一次开锁
    public static AuthRequest openLock(OpenLockAction action) {
        // Fields are written by offset into a zeroed array instead of through a ByteBuffer. Unset
        // bytes stay zero, no exact-size check applies, and the array length alone fixes the
        // packet size.
        AuthRequest request = null;
        // Newer layout, 24 bytes: flag 5 left at 0, the value 2 at byte 7, business flags at 8,
        // zeros 9-11, version at 12, a 4-byte value 6 at 13-16, seconds at 17-20, and the 3-byte
        // time zone at 21-23, which ends exactly at the array's end.
        if (action.getBleProtocolVer() >= 12) {
            request = new AuthRequest(new byte[24]);
            request.setValue(SeqCounter.next(), Data.FORMAT_UINT8, 4);
            request.setValue(CmdDef.LOCK_CMD_OPEN_LOCK, Data.FORMAT_UINT8, 6);
            request.setValue(2, Data.FORMAT_UINT8, 7);
            request.setValue(action.getBussinessFlags(), Data.FORMAT_UINT8, 8);
            request.setValue(12, Data.FORMAT_UINT8, 12);
            request.setValue(6, Data.FORMAT_UINT32, 13);
            request.setValue(TimeUtils.getNowMills() / 1000, Data.FORMAT_UINT32, 17);
            request.setValue(TimeUtils.getTimeZoneWithDTSOffset(), Data.FORMAT_UINT24, 21);
        } else {
            // Older layout, 33 bytes: flag 1, the value 6 at byte 7, zeros 8-22, a 4-byte value 2
            // at 23-26, and legacyTimeBytes at 0x1b (27). That fills 27-32 only if it returns 6
            // bytes, which pairSuccessInd's 17-byte size already requires. getBussinessFlags is
            // not sent in this form.
            request = new AuthRequest(new byte[33]);
            request.setValue(SeqCounter.next(), Data.FORMAT_UINT8, 4);
            request.setValue(1, Data.FORMAT_UINT8, 5);
            request.setValue(CmdDef.LOCK_CMD_OPEN_LOCK, Data.FORMAT_UINT8, 6);
            request.setValue(6, Data.FORMAT_UINT8, 7);
            request.setValue(2, Data.FORMAT_UINT32, 23);
            request.setBytes(ByteUtils.legacyTimeBytes(), 0x1b);
        }
        return request;
    }

    //0x1c 配置系统用参数
    public static AuthRequest setMotorSysParam(SetSysParamAction action) {
        // Single layout whatever the action's protocol version: 22 bytes, with version 14 at byte
        // 12 and nine one-byte settings at 13-21. The order of the puts is the wire order, so
        // reordering them changes which setting the lock reads from each byte.
        ByteBuffer buffer = ByteBuffer.allocate(22);
        buffer.put(ByteUtils.uint32ToBytes(0L));
        buffer.put((byte) SeqCounter.next());
        buffer.put((byte) 0);
        buffer.put((byte) CmdDef.SET_MOTOR_SYS_PARAM);//Command
        //Payload
        buffer.put((byte) 0);//no reserve
        buffer.put((byte) 0);//no reserve
        buffer.put((byte) 0);//no reserve
        buffer.put((byte) 0);//no reserve
        buffer.put((byte) 0);//no reserve
        buffer.put((byte) 14); // 蓝牙协议
        buffer.put((byte) action.getSetFlag()); // 标志
        buffer.put((byte) action.getUnLockDirection()); // 开锁方向
        buffer.put((byte) action.getTongueLockTime()); // 舌头上锁时间
        buffer.put((byte) action.getSquareTongueBlockingCurrentLevel()); // 方舌堵转电流
        buffer.put((byte) action.getSquareTongueExcerciseTime()); // 方舌运动时间
        buffer.put((byte) action.getSquareTongueHold()); // 方舌保持时间
        buffer.put((byte) action.getSetKeyTriggerTime()); // 设置按键触发时间
        buffer.put((byte) action.getTongueUlockTime()); // 舌头开锁时间
        buffer.put((byte) action.getLockWaitTime()); // 上锁等待时间
        buffer.flip();
        byte[] cmdData = new byte[22];
        buffer.get(cmdData);
        return new AuthRequest(cmdData);
    }

    /**
     * The form is chosen by newProtocol, not by a version number. Both forms keep flag 0 at byte
     * 5. With newProtocol, the 12 lands at byte 12 as in the other 13-byte headers, and the packed
     * password sits at 13-16. Without it, the password sits at 11-14.
     */
    public static AuthRequest setPassword(String pws, boolean newProtocol) {
        // 7 header bytes and four zero bytes make 11. newProtocol adds 0 and 12. A 4-byte packed
        // password then gives 17 or 15, so stringToPackedBytes must return exactly 4 bytes.
        int length = newProtocol ? 17 : 15;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.put(ByteUtils.uint32ToBytes(0L));
        buffer.put((byte) SeqCounter.next());
        buffer.put((byte) 0x0);
        buffer.put((byte) CmdDef.BLE_CMD_AUTH_REQ);//Command
        buffer.put((byte) 0);//Payload
        buffer.put((byte) 0);//Payload
        buffer.put((byte) 0);//Payload
        buffer.put((byte) 0);//Payload
        if (newProtocol) {
            buffer.put((byte) 0);
            buffer.put((byte) 12);
        }
        // password
        buffer.put(ByteUtils.stringToPackedBytes(pws, 4));//Payload
        buffer.flip();
        byte[] cmdData = new byte[length];
        buffer.get(cmdData);
        return new AuthRequest(cmdData);
    }

    //0xf0 获取会话ID
    public static AuthRequest getSessionId() {
        // Same 13-byte shape as getEncKey; only the command byte differs.
        ByteBuffer buffer = ByteBuffer.allocate(13);
        buffer.put(ByteUtils.uint32ToBytes(0L));
        buffer.put((byte) SeqCounter.next());
        buffer.put((byte) 0);
        buffer.put((byte) CmdDef.BLE_CMD_GET_SESSION_ID_REQ);//Command
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 12);//BLE协议版本号
        buffer.flip();
        byte[] cmdData = new byte[13];
        buffer.get(cmdData);
        return new AuthRequest(cmdData);
    }

    //0x0d 读取系统参数
    public static AuthRequest getSysParam(int protocolVer) {
        // Newer form: zeros 7-11, version at 12, then four zeros at 13-16.
        if (protocolVer >= 12) {
            ByteBuffer buffer = ByteBuffer.allocate(17);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0);
            buffer.put((byte) CmdDef.LOCK_CMD_GET_SYS_PARAM);//Command
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 12);//BLE协议版本号
            for (int i = 0; i < 4; i++) {
                buffer.put((byte) 0);
            }
            buffer.flip();
            byte[] cmdData = new byte[17];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        } else {
            // The older form has flag 1 and five reserve zeros at 7-11 in place of the version
            // slot. The same four trailing zeros follow at 12-15, one byte earlier than in the
            // newer form.
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0x01); //Flag
            buffer.put((byte) CmdDef.LOCK_CMD_GET_SYS_PARAM);//Command
            buffer.put((byte) 0);//Payload Reserve
            buffer.put((byte) 0);//Payload Reserve
            buffer.put((byte) 0);//Payload Reserve
            buffer.put((byte) 0);//Payload Reserve
            buffer.put((byte) 0);//Payload Reserve
            for (int i = 0; i < 4; i++) {
                buffer.put((byte) 0);
            }
            buffer.flip();
            byte[] cmdData = new byte[16];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        }
    }

    //0xc7 删除设备
    public static AuthRequest delDevice(BlinkyAction action) {
        // These are the same two byte shapes as addDevice, but chosen by protocol version. The
        // newer form uses flag 0, where addDevice's chip-type-1 form uses 2. getRecordNum produces
        // identical shapes through lockCommand with a different command code.
        if (action.getBleProtocolVer() >= 12) {
            ByteBuffer buffer = ByteBuffer.allocate(13);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0);
            buffer.put((byte) CmdDef.BLE_CMD_DEL_REQ);//Command
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 12);
            buffer.flip();
            byte[] cmdData = new byte[13];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(11);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0x01); //Flag
            buffer.put((byte) CmdDef.BLE_CMD_DEL_REQ);//Command
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.flip();
            byte[] cmdData = new byte[11];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        }
    }

    //0x11 设置系统参数
    public static AuthRequest setSysParam(SetSysParamAction action) {
        // Newer layout, 22 bytes: header with version at 12, then nine settings at 13-21 ending
        // with the system language. The admin password is not sent in this form.
        if (action.getBleProtocolVer() >= 12) {
            ByteBuffer buffer = ByteBuffer.allocate(22);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0x00); //Flag
            buffer.put((byte) CmdDef.LOCK_CMD_SET_SYS_PARAM);//Command
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 12);
            buffer.put((byte) action.getLockOpen());
            buffer.put((byte) action.getNormallyOpen());    //锁舌常开
            buffer.put((byte) action.getIsSound());
            buffer.put((byte) action.getSysVolume());       //系统音量
            buffer.put((byte) action.getIsTamperWarn());    //防拆检测
            buffer.put((byte) action.getIsLockCoreWarn());
            buffer.put((byte) action.getIsLock());
            buffer.put((byte) action.getIsLockCap());
            buffer.put((byte) action.getSystemLanguage());  //系统语言
            buffer.flip();
            byte[] cmdData = new byte[22];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        } else {
            // Older layout, 39 bytes: flag 1, 0x04 at byte 7, zeros 8-11, the 12-byte admin
            // password at 12-23, the same eight state bytes at 24-31 in the same order, and seven
            // zeros at 32-38. The system language is not sent in this form.
            ByteBuffer buffer = ByteBuffer.allocate(39);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0x01); //Flag
            buffer.put((byte) CmdDef.LOCK_CMD_SET_SYS_PARAM);//Command
            buffer.put((byte) 0x04);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            //系统密码
            buffer.put(ByteUtils.stringToFixedBytes(action.getAdminPassword(), 12));//系统密码

            //锁状态配置
            buffer.put((byte) action.getLockOpen());
            buffer.put((byte) action.getNormallyOpen());    //锁舌常开
            buffer.put((byte) action.getIsSound());
            buffer.put((byte) action.getSysVolume());       //系统音量
            buffer.put((byte) action.getIsTamperWarn());    //防拆检测
            buffer.put((byte) action.getIsLockCoreWarn());
            buffer.put((byte) action.getIsLock());
            buffer.put((byte) action.getIsLockCap());
            for (int i = 0; i < 7; i++) {
                buffer.put((byte) 0);
            }
            buffer.flip();
            byte[] cmdData = new byte[39];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        }
    }

    //0x0c 获取DNA
    public static AuthRequest getDna(BlinkyAction action) {
        // Sizes follow getSysParam: 17 bytes with the version byte, 16 without.
        if (action.getBleProtocolVer() >= 12) {
            // Apart from the command byte, both forms are byte for byte identical to
            // getSysParam's, including the flags and the trailing zeros.
            ByteBuffer buffer = ByteBuffer.allocate(17);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0x00); //Flag
            buffer.put((byte) CmdDef.LOCK_CMD_GET_DNA);//Command
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 12);
            for (int i = 0; i < 4; i++) {
                buffer.put((byte) 0);
            }
            buffer.flip();
            byte[] cmdData = new byte[17];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0x01); //Flag
            buffer.put((byte) CmdDef.LOCK_CMD_GET_DNA);//Command
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            for (int i = 0; i < 4; i++) {
                buffer.put((byte) 0);
            }
            buffer.flip();
            byte[] cmdData = new byte[16];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        }
    }

    //0x07 同步时间
    public static AuthRequest syncTime(BlinkyAction action) {
        // 13 base bytes, 4 bytes of seconds and 3 time-zone bytes make 20, the same tail as
        // pairSuccessInd.
        if (action.getBleProtocolVer() >= 12) {
            ByteBuffer buffer = ByteBuffer.allocate(20);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0x00); //Flag
            buffer.put((byte) CmdDef.LOCK_CMD_SYNC_LOCK_TIME);//Command
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 12);
            buffer.put(ByteUtils.uint32ToBytes(TimeUtils.getNowMills() / 1000));//Time Stamp
            buffer.put(ByteUtils.timeZoneBytes());//Time zone with DST offset
            buffer.flip();
            byte[] cmdData = new byte[20];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        } else {
            // Older layout, 22 bytes: flag 1, zeros 7-11, legacyTimeBytes at 12-17 and four
            // trailing zeros at 18-21. There is no separate timeZoneBytes field in this form.
            ByteBuffer buffer = ByteBuffer.allocate(22);
            buffer.put(ByteUtils.uint32ToBytes(0L));
            buffer.put((byte) SeqCounter.next());
            buffer.put((byte) 0x01); //Flag
            buffer.put((byte) CmdDef.LOCK_CMD_SYNC_LOCK_TIME);//Command
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put(ByteUtils.legacyTimeBytes());
            for (int i = 0; i < 4; i++) {
                buffer.put((byte) 0);
            }
            buffer.flip();
            byte[] cmdData = new byte[22];
            buffer.get(cmdData);
            return new AuthRequest(cmdData);
        }
    }

    /**
     * The shape of the lock commands below: the 13-byte header ending in version 12, or for older
     * locks the 11-byte flag-1 form without the version byte, then the command's fields.
     */
    private static AuthRequest lockCommand(BlinkyAction action, int command, byte[] fields) {
        // The packet size is base plus fields.length. An empty array (getRecordNum) gives the bare
        // 13- or 11-byte header, and enableLockKey's 6 field bytes give 19 or 17.
        boolean current = action.getBleProtocolVer() >= 12;
        int base = current ? 13 : 11;
        // A new byte array starts zeroed, so bytes 0-3, 7-11 and the unused slots need no writes.
        // The fields land right after the header, at 13 or 11.
        byte[] cmdData = new byte[base + fields.length];
        cmdData[4] = (byte) SeqCounter.next();
        cmdData[5] = (byte) (current ? 0 : 1);
        cmdData[6] = (byte) command;
        if (current) {
            cmdData[12] = 12;//BLE协议版本号
        }
        // The fields are copied into the packet, not kept. A null fields array throws
        // NullPointerException at fields.length, before this copy, but only after a sequence
        // number has been drawn.
        System.arraycopy(fields, 0, cmdData, base, fields.length);
        return new AuthRequest(cmdData);
    }

    //0x1A 修改钥匙有效期: key type 1, key ID 2, three 4-byte times 12, week 1, two 2-byte day times 4, count 1
    public static AuthRequest modifyLockKey(ModifyKeyAction action) {
        // fields.array() returns the whole 21-byte backing array whatever the position. If a
        // helper wrote fewer bytes, the tail would stay zero instead of failing, while writing
        // more throws BufferOverflowException. The packet is 34 bytes for version 12 and up, 32
        // below.
        ByteBuffer fields = ByteBuffer.allocate(21);
        fields.put((byte) action.keyType);
        fields.put(ByteUtils.uint16ToBytes(action.keyID));
        fields.put(ByteUtils.uint32ToBytes(action.modifyTimestamp));
        fields.put(ByteUtils.uint32ToBytes(action.validStartTime));
        fields.put(ByteUtils.uint32ToBytes(action.validEndTime));
        fields.put((byte) action.week);
        fields.put(ByteUtils.uint16ToBytes(action.dayStartTimes));
        fields.put(ByteUtils.uint16ToBytes(action.dayEndTimes));
        fields.put((byte) action.vaildNumber);
        return lockCommand(action, CmdDef.LOCK_CMD_MODIFY_LOCK_KEY, fields.array());
    }

    //0x10 启用/禁用钥匙: enable 1, app user ID 2, key type 1, key ID 2
    public static AuthRequest enableLockKey(EnableLockKeyAction action) {
        ByteBuffer fields = ByteBuffer.allocate(6);
        // The boolean is sent as 1 or 0. The packet is 19 bytes in the newer form and 17 in the
        // older.
        fields.put((byte) (action.enable ? 1 : 0));
        fields.put(ByteUtils.uint16ToBytes(action.appUserID));
        fields.put((byte) action.keyType);
        fields.put(ByteUtils.uint16ToBytes(action.keyID));
        return lockCommand(action, CmdDef.LOCK_CMD_ENABLE_LOCK_KEY, fields.array());
    }

    //0x05 修改密码: key ID 2, password 12
    public static AuthRequest changeLockKeyPwd(ChangeKeyPwdAction action) {
        ByteBuffer fields = ByteBuffer.allocate(14);
        fields.put(ByteUtils.uint16ToBytes(action.keyID));
        // stringToFixedBytes must return 12 bytes to fill the 14-byte buffer exactly. The packet
        // is then 27 or 25 bytes.
        fields.put(ByteUtils.stringToFixedBytes(action.password, 12));
        return lockCommand(action, CmdDef.LOCK_CMD_CHANGE_PASSWORD, fields.array());
    }

    //0xF4 删除临时钥匙: key number 2
    public static AuthRequest delTempKey(BlinkyAction action, String keyNum) {
        // keyNum is parsed as a decimal int, so "7" becomes key 7. Null or non-numeric text throws
        // NumberFormatException while the argument is evaluated, before lockCommand draws a
        // sequence number. The packet is 15 or 13 bytes.
        return lockCommand(action, CmdDef.BLE_CMD_DEL_TEMP_KEY, ByteUtils.uint16ToBytes(Integer.parseInt(keyNum)));
    }

    //0xC0 射频模块配对: the network name in 32 bytes
    public static AuthRequest rfModulePairing(BlinkyAction action, String wifiName) {
        // The network name fills a 32-byte field after the header, giving 45 or 43 bytes.
        return lockCommand(action, CmdDef.BLE_CMD_RF_MODULE_PAIRING, ByteUtils.stringToFixedBytes(wifiName, 32));
    }

    //0x08 读取记录数
    public static AuthRequest getRecordNum(BlinkyAction action) {
        // With no fields, the packet is just the header: 13 bytes with the version byte, or 11
        // with flag 1.
        return lockCommand(action, CmdDef.LOCK_CMD_GET_RECORD_NUM, new byte[0]);
    }

    //0x19 同步钥匙: key type 1, first key number 2
    public static AuthRequest syncLockKey(SyncLockKeyAction action) {
        // Three field bytes give a 16- or 14-byte packet.
        ByteBuffer fields = ByteBuffer.allocate(3);
        fields.put((byte) action.keyType);
        fields.put(ByteUtils.uint16ToBytes(action.keyNum));
        return lockCommand(action, CmdDef.LOCK_CMD_SYNC_KEY_LIST, fields.array());
    }

    //0x09 同步开锁记录: first record number 2
    public static AuthRequest syncLockRecord(SyncLockRecordAction action) {
        // logIndex goes in directly as the 2-byte field, giving 15 or 13 bytes.
        return lockCommand(action, CmdDef.LOCK_CMD_SYNC_LOCK_RECORD, ByteUtils.uint16ToBytes(action.logIndex));
    }

    //0x06 关闭报警: alarm type 1
    public static AuthRequest turnOffAlarm(TurnOffAlramAction action) {
        // The cast keeps only the low 8 bits of alarmType. The packet is 14 or 12 bytes.
        return lockCommand(action, CmdDef.LOCK_CMD_TURN_OFF_ALARM, new byte[]{(byte) action.alarmType});
    }
}
