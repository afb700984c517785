package app.lock.result.parser;

import app.ble.command.DataBuffer;

public class ResultParser {

    private static final int SYS_PARAM_ID = 0x0D;
    private static final int LOCK_LOG_ID = 0x09;
    private static final int LOCK_KEY_ID = 0x19;
    private static final int ADD_LOCK_KEY_ID = 0x17;
    private static final int DNA_INFO_ID = 0xC6;

    public static <T> T parse(int command, int bleProtocolVer, DataBuffer dataBuffer) {

        switch (command) {
            case ADD_LOCK_KEY_ID:
                return (T) AddLockKeyParser.parseAddLockKey(dataBuffer);
            case LOCK_LOG_ID:
                return (T) LockRecordParser.parseLockRecords(dataBuffer, bleProtocolVer);
            case SYS_PARAM_ID:
                return (T) SysParamParser.parseSysParam(dataBuffer, bleProtocolVer);
            case LOCK_KEY_ID:
                return (T) LockKeyParser.parseLockKey(dataBuffer);
            case DNA_INFO_ID:
                return (T) DnaInfoParser.parseDnaInfo(dataBuffer);
            case 0x08:
                return (T) dataBuffer.getIntValue(0x12, 0);
            case 0x0C:
                return (T) DnaInfoParser.parseDnaInfo(dataBuffer);
            case 0x11:
                return null;
        }
        return null;
    }

}
