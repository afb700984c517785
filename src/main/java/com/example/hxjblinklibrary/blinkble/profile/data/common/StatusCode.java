/*
 * Turns an integer status code into display text. Codes fall into two ranges: ACK_STATUS_* codes
 * from 0x00 to 0xEC and LOCAL_* codes from 0xFF00 to 0xFF06, and the two ranges cannot overlap.
 * The Complete and Fail annotations let lint check int parameters against those sets, but they are
 * kept in source only, so they have no runtime effect. parse either returns a localized string
 * resource, returns the constant's name as a literal, or falls through to a generic unknown-error
 * string with the number appended.
 */
package com.example.hxjblinklibrary.blinkble.profile.data.common;

import android.content.Context;

import androidx.annotation.IntDef;

import com.example.hxjblinklibrary.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class StatusCode {

    public static final int ACK_STATUS_FAIL = 0;
    public static final int ACK_STATUS_SUCCESS = 1;
    public static final int ACK_STATUS_PASSWORD_ERR = 2;
    public static final int ACK_STATUS_REMOTE_NOT_ALLOWED = 3;
    public static final int ACK_STATUS_PARAM_ERR = 4;
    public static final int ACK_STATUS_OPERATE_NOT_ALLOWED = 5;
    public static final int ACK_STATUS_OPERATE_UNSUPPORT = 6;
    public static final int ACK_STATUS_ADD_REPEAT = 7;
    public static final int ACK_STATUS_INDEX_ERR = 8;
    public static final int ACK_STATUS_OPEN_LOCK_NOT_ALLOWED = 9;
    public static final int ACK_STATUS_SYS_LOCKED = 0x0a;
    public static final int ACK_STATUS_DEL_ADMIN_ERR = 0x0b;
    public static final int ACK_STATUS_FULL_ERR = 0x0e;

    /**
     * parse treats PACKET_FOLLWOED (0x0f) and NEXT (0x10) the same way as SUCCESS. All three break
     * out of the switch and end in the unknown-error text.
     */
    public static final int ACK_STATUS_PACKET_FOLLWOED = 0x0f;
    public static final int ACK_STATUS_NEXT = 0x10;

    public static final int ACK_STATUS_ADD_KEY_EXIT = 0x11;

    /**
     * The 0xE0 to 0xEC block is a separate range from the operation results from 0x00 to 0x11.
     */
    public static final int ACK_STATUS_DECRYPT_ERR = 0xE0;
    public static final int ACK_STATUS_AUTH_ERR = 0xE1;
    public static final int ACK_STATUS_BUSY = 0xE2;
    public static final int ACK_STATUS_CRC_ERR = 0xE3;
    public static final int ACK_STATUS_ENC_TYPE_ERR = 0xE4;
    public static final int ACK_STATUS_SESSION_ID_ERR = 0xE5;
    public static final int ACK_STATUS_NOT_PAIRING = 0xE6;
    public static final int ACK_STATUS_CMD_NOT_ALLOWED = 0xE7;
    public static final int ACK_STATUS_PAIRING_ERR = 0xE8;
    public static final int ACK_STATUS_PAIRING_ABORT = 0xE9;
    public static final int ACK_STATUS_PAIR_REPEAT = 0xEA;
    public static final int ACK_STATUS_INSUFF_PERMISSION = 0xEB;
    public static final int ACK_STATUS_INVALID_CMD_VERSION = 0xEC;

    /**
     * Every LOCAL_* value is at least 0xFF00, which is above every ACK_STATUS_* value, so one int
     * can hold either kind without ambiguity.
     */
    public static final int LOCAL_DIS_CONNECT           = 0xFF05;
    public static final int LOCAL_STATUS_DNA_NULL       = 0xFF00;
    public static final int LOCAL_AES_FUN_KEY_REC_NULL  = 0xFF02;
    public static final int LOCAL_SESSION_ID_REC_NULL   = 0xFF01;
    public static final int LOCAL_AUTH_CODE_NULL        = 0xFF03;
    public static final int LOCAL_SCAN_TIME_OUT         = 0xFF04;
    public static final int LOCAL_NET_AUTH_ERR          = 0xFF06;
    

    @IntDef({ACK_STATUS_FAIL,
            ACK_STATUS_SUCCESS,
            ACK_STATUS_PASSWORD_ERR,
            ACK_STATUS_REMOTE_NOT_ALLOWED,
            ACK_STATUS_PARAM_ERR,
            ACK_STATUS_OPERATE_NOT_ALLOWED,
            ACK_STATUS_OPERATE_UNSUPPORT,
            ACK_STATUS_ADD_REPEAT,
            ACK_STATUS_INDEX_ERR,
            ACK_STATUS_OPEN_LOCK_NOT_ALLOWED,
            ACK_STATUS_SYS_LOCKED,
            ACK_STATUS_FULL_ERR,
            ACK_STATUS_DECRYPT_ERR,
            ACK_STATUS_AUTH_ERR,
            ACK_STATUS_BUSY,
            ACK_STATUS_CRC_ERR,
            ACK_STATUS_ENC_TYPE_ERR,
            ACK_STATUS_SESSION_ID_ERR,
            ACK_STATUS_NOT_PAIRING,
            ACK_STATUS_CMD_NOT_ALLOWED,
            ACK_STATUS_PAIRING_ERR,
            ACK_STATUS_PAIRING_ABORT,
            ACK_STATUS_PAIR_REPEAT,


    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Complete {
    }

    @IntDef({LOCAL_DIS_CONNECT,LOCAL_STATUS_DNA_NULL,LOCAL_AES_FUN_KEY_REC_NULL,
            LOCAL_SESSION_ID_REC_NULL,LOCAL_AUTH_CODE_NULL,LOCAL_SCAN_TIME_OUT,
            LOCAL_NET_AUTH_ERR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Fail {
    }


    /**
     * The result depends on the switch. Most codes return context.getString for a resource. A few
     * return the constant's name as a raw, untranslated string. All other codes, including unknown
     * ones, reach the final line. Only the literal-name cases avoid touching context, so context
     * must be non-null for every other code. Example: parse(0xFF01, ctx) breaks out and returns
     * the unknown-error text followed by "[65281]", because the status is printed in decimal.
     */
    public static String parse(int status, Context context) {
        switch (status) {
            case ACK_STATUS_FAIL:
                return context.getString(R.string.ble_failed);
            case ACK_STATUS_SUCCESS:
                // Success is not given a message. It breaks out, so parse(1, ctx) returns the
                // unknown-error text with "[1]".
                break;
            case ACK_STATUS_PASSWORD_ERR:
                return context.getString(R.string.lock_psw_error);
            case ACK_STATUS_REMOTE_NOT_ALLOWED:
                // This returns the constant's name, not a string resource, so it is the same in
                // every locale.
                return "ACK_STATUS_REMOTE_NOT_ALLOWED";
            case ACK_STATUS_PARAM_ERR:
                return context.getString(R.string.lock_param_error);
            case ACK_STATUS_OPERATE_NOT_ALLOWED:
                return context.getString(R.string.lock_operation_forbid);
            case ACK_STATUS_OPERATE_UNSUPPORT:
                return context.getString(R.string.lock_operation_not_support);
            case ACK_STATUS_ADD_REPEAT:
                return context.getString(R.string.lock_repeat_add);
            case ACK_STATUS_INDEX_ERR:
                return context.getString(R.string.lock_number_error);
            case ACK_STATUS_OPEN_LOCK_NOT_ALLOWED:
                return "ACK_STATUS_OPEN_LOCK_NOT_ALLOWED";
            case ACK_STATUS_SYS_LOCKED:
                return context.getString(R.string.lock_sys_already_lock);
            case ACK_STATUS_DEL_ADMIN_ERR:
                return context.getString(R.string.lock_del_admin_forbid);
            case ACK_STATUS_FULL_ERR:
                return context.getString(R.string.lock_storage_full);
            case ACK_STATUS_PACKET_FOLLWOED:
            // Code 0x0f falls through into this case and shares its break.
            case ACK_STATUS_NEXT:
                break;
            case ACK_STATUS_ADD_KEY_EXIT:
                return context.getString(R.string.ble_exit_add);
            case ACK_STATUS_DECRYPT_ERR:
                return context.getString(R.string.ble_dna_aes_invalid);
            case ACK_STATUS_AUTH_ERR:
                return context.getString(R.string.ble_auth_error);
            case ACK_STATUS_BUSY:
                return context.getString(R.string.ble_busy);
            case ACK_STATUS_CRC_ERR:
                return "ACK_STATUS_CRC_ERR";
            case ACK_STATUS_ENC_TYPE_ERR:
                return context.getString(R.string.ble_enc_type_error);
            case ACK_STATUS_SESSION_ID_ERR:
                return context.getString(R.string.ble_session_id_error);
            case ACK_STATUS_NOT_PAIRING:
                return context.getString(R.string.ble_not_pairing);
            case ACK_STATUS_CMD_NOT_ALLOWED:
                return context.getString(R.string.ble_cmd_not_allowed);
            case ACK_STATUS_PAIRING_ERR:
                return "ACK_STATUS_PAIRING_ERR";
            case ACK_STATUS_PAIRING_ABORT:
                return "ACK_STATUS_PAIRING_ABORT";
            case ACK_STATUS_PAIR_REPEAT:
                return context.getString(R.string.ble_already_user);
            case ACK_STATUS_INSUFF_PERMISSION:
                return "ACK_STATUS_INSUFF_PERMISSION";
            case ACK_STATUS_INVALID_CMD_VERSION:
                return context.getString(R.string.lock_operation_not_support_version);

            case LOCAL_DIS_CONNECT:
                return context.getString(R.string.ble_dis_connect);
            case LOCAL_STATUS_DNA_NULL:
                return "LOCAL_STATUS_DNA_NULL";
            // This case and the next two fall through to a single break, so each gets the
            // unknown-error text with its decimal code, for example "[65282]" for this one.
            case LOCAL_AES_FUN_KEY_REC_NULL:

            case LOCAL_SESSION_ID_REC_NULL:

            case LOCAL_AUTH_CODE_NULL:
                break;
            case LOCAL_SCAN_TIME_OUT:
                return context.getString(R.string.scan_lock_fail);
            case LOCAL_NET_AUTH_ERR:
                return context.getString(R.string.local_net_auth_err);
            // The default case is empty, so any unlisted code leaves the switch and reaches the
            // generic return below.
            default:

        }
        // The status is appended in decimal, not hex. For example, 0xE5 would show as "[229]" if
        // it reached this line.
        return context.getString(R.string.local_unknow_err)+"["+status+"]";


    }

}
