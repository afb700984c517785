/*
 * Holds plain int command codes as interface constants in two sets: BLE_CMD_* values (0x0A and
 * 0xB0 to 0xFF3) and LOCK_CMD_* and motor values (0x01 to 0x1C). No code in the first set equals a
 * code in the second, so one int can be matched against both sets without confusion.
 */
package com.example.hxjblinklibrary.blinkble.profile.data.common;

@SuppressWarnings("unused")
public interface CmdDef {

    int BLE_CMD_MIN                     = 0xB0;
    int BLE_CMD_RF_MODULE_PAIRING       = 0xC0;
    int BLE_CMD_PAIR_REQ                = 0xC6;
    int BLE_CMD_DEL_REQ                 = 0xC7;
    int BLE_CMD_PROCEDURE_ABORT         = 0xCF;

    int BLE_CMD_GET_SESSION_ID_REQ      = 0xF0;
    int BLE_CMD_GET_ENC_KEY_REQ         = 0xF1;
    int BLE_CMD_AUTH_REQ                = 0xF2;
    int BLE_CMD_PAIR_SUCCESS_IND        = 0xF3;
    int BLE_CMD_DEL_TEMP_KEY            = 0xF4;

    int BLE_CMD_EVT_REPORT              = 0x0A;

    /**
     * This value and BLE_ONLY_CONNECT are above 0xFF. Unlike every other code here, they do not
     * fit in a single unsigned byte.
     */
    int BLE_CMD_DISCONNECT              = 0xFF2;

    int BLE_ONLY_CONNECT                = 0xFF3;




    /**
     * The lock operation codes run from 0x01 to 0x1C with gaps. None of them equals
     * BLE_CMD_EVT_REPORT (0x0A).
     */
    int LOCK_CMD_OPEN_LOCK              = 0x01;
    int LOCK_CMD_CHANGE_PASSWORD        = 0x05; //修改密码
    int LOCK_CMD_TURN_OFF_ALARM         = 0x06;
    int LOCK_CMD_SYNC_LOCK_TIME         = 0x07;
    int LOCK_CMD_GET_RECORD_NUM         = 0x08;
    int LOCK_CMD_SYNC_LOCK_RECORD       = 0x09;

    int LOCK_CMD_GET_DNA                = 0x0C;
    int LOCK_CMD_GET_SYS_PARAM          = 0x0D;

    int LOCK_CMD_ENABLE_LOCK_KEY        = 0x10;
    int LOCK_CMD_SET_SYS_PARAM          = 0x11;

    int LOCK_CMD_ADD_LOCK_KEY           = 0x17;
    int LOCK_CMD_DEL_LOCK_KEY           = 0x18;
    int LOCK_CMD_SYNC_KEY_LIST          = 0x19;
    int LOCK_CMD_MODIFY_LOCK_KEY        = 0x1A;



    int GET_MOTOR_SYS_PARAM             = 0x1B;
    int SET_MOTOR_SYS_PARAM             = 0x1C;

}
