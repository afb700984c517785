/*
 * Routes a reply to the parser for its command code and hands back the parsed object under
 * whatever type the caller asks for.
 */
package app.lock.result.parser;

import com.example.hxjblinklibrary.blinkble.profile.data.common.CmdDef;

import app.ble.command.DataBuffer;
import no.nordicsemi.android.ble.data.Data;

public class ResultParser {

    /**
     * The cast is unchecked, so a caller expecting the wrong type only fails with
     * ClassCastException where the value is used. The pair request and the DNA query share the
     * DnaInfo parser. The record-count reply comes back as a boxed 16-bit Integer, and set-param
     * or unknown commands yield null.
     */
    public static <T> T parse(int command, int bleProtocolVer, DataBuffer dataBuffer) {

        switch (command) {
            case CmdDef.LOCK_CMD_ADD_LOCK_KEY:
                return (T) AddLockKeyParser.parseAddLockKey(dataBuffer);
            case CmdDef.LOCK_CMD_SYNC_LOCK_RECORD:
                return (T) LockRecordParser.parseLockRecords(dataBuffer, bleProtocolVer);
            case CmdDef.LOCK_CMD_GET_SYS_PARAM:
                return (T) SysParamParser.parseSysParam(dataBuffer, bleProtocolVer);
            case CmdDef.LOCK_CMD_SYNC_KEY_LIST:
                return (T) LockKeyParser.parseLockKey(dataBuffer);
            case CmdDef.BLE_CMD_PAIR_REQ:
                return (T) DnaInfoParser.parseDnaInfo(dataBuffer);
            case CmdDef.LOCK_CMD_GET_RECORD_NUM:
                return (T) dataBuffer.getIntValue(Data.FORMAT_UINT16, 0);
            case CmdDef.LOCK_CMD_GET_DNA:
                return (T) DnaInfoParser.parseDnaInfo(dataBuffer);
            case CmdDef.LOCK_CMD_SET_SYS_PARAM:
                return null;
        }
        return null;
    }

}
