/*
 * Turns raw BLE notifications into parsed lock responses. onDataReceived checks the frame's length
 * and trailing 16-bit checksum, reads the protocol flags at offset 5, asks getKey for a key for
 * that device and those flags, decrypts the bytes between the 7-byte header and the checksum, and
 * passes the decoded frame to commonParse. commonParse sends session id, encryption key, auth and
 * event frames to their own listener methods. Every other command goes through parseResponse and
 * then to onResponse and onFrameReceived.
 */
package app.ble.callback;

import app.lock.result.parser.ResultParser;
import app.util.Checksum;
import app.util.PayloadCipher;
import app.ble.command.DataBuffer;
import app.ble.command.HxData;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import androidx.annotation.NonNull;

import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockKeyResult;
import com.example.hxjblinklibrary.blinkble.profile.data.common.CmdDef;
import com.example.hxjblinklibrary.blinkble.profile.data.common.StatusCode;

import java.util.Arrays;

import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback;
import no.nordicsemi.android.ble.data.Data;

public abstract class HxDataCallback implements ProfileDataCallback, HxResultListener, KeyProvider {

    public final Response parseResponse(HxData data) {
        DataBuffer buffer = data.getPayload();
        int command = data.getCommand();
        int protocolVer = data.getBleProtocolVer();
        int status = data.getStatus();
        // These four statuses count as success, so the payload is parsed into a body.
        if (StatusCode.ACK_STATUS_SUCCESS == status || StatusCode.ACK_STATUS_NEXT == status
                || StatusCode.ACK_STATUS_ADD_KEY_EXIT == status || StatusCode.ACK_STATUS_PACKET_FOLLWOED == status) {
            Object body = ResultParser.parse(command, protocolVer, buffer);
            if (body instanceof LockKeyResult) {
                ((LockKeyResult) body).setMore(status != StatusCode.ACK_STATUS_SUCCESS);
            }
            return Response.response(command, status, body);
        }
        // Any other status gives an error response with no body.
        return Response.error(command, status);
    }

    public final void commonParse(final BluetoothDevice device, final HxData hxData, final Integer protocolFlags) {
        Log.i("HRawNotifyDataCallBack", "commonParse() called with: device = [" + device + "], hxData = [" + hxData + "], protocolFlags = [" + protocolFlags + "]");

        //协议标志为 7 时直接返回错误响应
        if (7 == protocolFlags) {
            // The error is always reported under the session id command, whatever command the
            // frame carries, and the frame is never dispatched.
            onResponse(device, Response.error(CmdDef.BLE_CMD_GET_SESSION_ID_REQ, StatusCode.ACK_STATUS_DECRYPT_ERR));
            return;
        }

        switch (hxData.getCommand()) {
            case CmdDef.BLE_CMD_GET_SESSION_ID_REQ: {
                onSessionIdReceived(device, hxData, protocolFlags);
                break;
            }
            case CmdDef.BLE_CMD_GET_ENC_KEY_REQ: {
                onSessionKeyReceived(device, hxData, protocolFlags);
                break;
            }
            case CmdDef.BLE_CMD_AUTH_REQ: {
                onAuthResult(device, hxData);
                break;
            }
            case CmdDef.BLE_CMD_EVT_REPORT: {
                onEventReport(device, hxData);
                break;
            }
            default: {
                // Generic commands report the parsed response before the raw frame.
                onResponse(device, parseResponse(hxData));
                onFrameReceived(device, hxData);
                break;
            }
        }
    }

    @Override
    public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {

        DataBuffer buffer = new DataBuffer(data.getValue());
        // A frame shorter than 7 bytes cannot hold the header, including the flags at offsets 5
        // and 6.
        if (buffer.size() < 7) {
            onInvalidDataReceived(device, data);
            return;
        }
        //校验底层校验数据是否有效
        int receivedCrc = buffer.getIntValue(Data.FORMAT_UINT16, buffer.size() - 2);
        // The checksum covers every byte except the last two. For a 20-byte frame, bytes 0 to 17
        // are checked against the value in bytes 18 and 19, and bytes 7 to 17 are the ciphertext.
        int computedCrc = Checksum.compute(Arrays.copyOfRange(buffer.getValue(), 0, data.size() - 2));
        if (receivedCrc == computedCrc) {
            try {
                Integer protocolFlags = buffer.getIntValue(Data.FORMAT_UINT16, 5);
                String key = getKey(device, protocolFlags);
                //将数据解码
                byte[] bytes = PayloadCipher.decrypt(key, Arrays.copyOfRange(buffer.getValue(), 7, buffer.getValue().length - 2));
                HxData hxData = new HxData(device, new DataBuffer(bytes));
                commonParse(device, hxData, protocolFlags);
            } catch (Exception e) {
                // A failure in key lookup, decryption, parsing or any listener called from
                // commonParse is reported as invalid data.
                e.printStackTrace();
                onInvalidDataReceived(device, data);
            }
        } else {
            onInvalidDataReceived(device, data);
        }
    }

}
