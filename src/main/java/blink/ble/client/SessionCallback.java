/*
 * Handles decoded replies during the handshake and forwards everything else to the app callbacks.
 * The handshake runs session id, then session key, then set password, then auth result, and each
 * step's handler sends the next request. A successful auth result releases the queued app command
 * through sendNextCommand. Any failure is reported through onResponse, which also clears
 * authInProgress so that a later authenticate can start over.
 */
package blink.ble.client;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.profile.data.common.CmdDef;
import com.example.hxjblinklibrary.blinkble.profile.data.common.StatusCode;

import no.nordicsemi.android.ble.data.Data;

import app.ble.callback.HxDataCallback;
import app.ble.command.CommandBuilder;
import app.ble.command.HxData;

/**
 * 处理接收到的会话数据，完成会话与认证流程
 */
public class SessionCallback extends HxDataCallback {

    final BlinkyManager manager;

    public SessionCallback(BlinkyManager manager) {
        this.manager = manager;
    }

    @Override
    public String getKey(@NonNull BluetoothDevice device, Integer protocolFlags) {
        //根据协议标记选择密钥
        if (protocolFlags == 3) {
            return manager.sessionKey;
        }
        if (protocolFlags != 2 && protocolFlags != 7) {
            return manager.defaultKey;
        }
        return manager.blinkyAuthAction.getDnaKey();
    }

    @Override
    public void onAuthResult(@NonNull final BluetoothDevice device, final HxData frame) {
        if (frame.getStatus() == StatusCode.ACK_STATUS_SUCCESS) {
            manager.authInProgress = false;
            manager.dataReady = true;
            // Sends the command the caller queued in authenticate or sendAddDevice.
            manager.sendNextCommand();
        } else {
            manager.dataReady = false;
            // The failure is reported under the auth request code with the lock's status, and
            // onResponse then clears authInProgress.
            onResponse(device, Response.error(CmdDef.BLE_CMD_AUTH_REQ, frame.getStatus()));
        }
    }


    @Override
    public void onFrameReceived(BluetoothDevice device, HxData frame) {
        BlinkyManager.getCallbacks(manager).onFrameReceived(device, frame);
    }

    @Override
    public void onEventReport(BluetoothDevice device, HxData frame) {
        BlinkyManager.getCallbacks(manager).onEventReport(device, frame);
    }

    @Override
    public void onResponse(BluetoothDevice device, Response response) {
        BlinkyManager.getCallbacks(manager).onResponse(device, response);

        // Successful responses leave the flag as it is; only failures end an in-progress handshake
        // here.
        if (!response.isSuccessful()) {
            //错误时重置认证标记
            manager.authInProgress = false;
        }
    }

    @Override
    public void onSessionKeyReceived(@NonNull final BluetoothDevice device, final HxData frame, Integer protocolFlags) {
        manager.log(Log.INFO, "" + device + "]");
        if (frame.getStatus() == StatusCode.ACK_STATUS_SUCCESS) {
            // The session key is read as a string from the start of the payload, and an empty one
            // is treated as missing.
            manager.sessionKey = frame.getPayload().getStringValue(0);
            if (!TextUtils.isEmpty(manager.sessionKey)) {
                // The next step sends the auth code packed with the new session key;
                // frame.isNewProtocol() chooses which form of the request is built.
                Data data = CommandBuilder.setPassword(manager.blinkyAuthAction.getAuthCode(), frame.isNewProtocol())
                        .pack(manager.sessionKey, manager.sessionId, manager.blinkyAuthAction.getKeyGroupId());
                manager.sendData(data);
                return;
            } else {
                onResponse(device, Response.error(CmdDef.BLE_CMD_GET_SESSION_ID_REQ, StatusCode.LOCAL_AES_FUN_KEY_REC_NULL));
            }
        } else {
            onResponse(device, Response.error(CmdDef.BLE_CMD_GET_SESSION_ID_REQ, frame.getStatus()));
        }
    }

    @Override
    public void onSessionIdReceived(@NonNull final BluetoothDevice device, final HxData frame, Integer protocolFlags) {
        manager.log(Log.INFO, "F0 ---> :session rev device = [" + device.getAddress() + "], sessionId = [" + frame + "], protocolFlags = [" + protocolFlags + "]");
        Data data;
        if (frame.getStatus() == StatusCode.ACK_STATUS_SUCCESS) {
            // A zero id counts as missing and ends the handshake with an error.
            manager.sessionId = frame.getSessionId();
            if (manager.sessionId != 0) {
                // Flag 1 asks for the session key under the default key, and flag 2 under the DNA
                // key. Any other flag sends nothing further and reports nothing.
                switch (protocolFlags) {
                    case 1:
                        data = CommandBuilder.getEncKey().packWithDefaultKey(manager.defaultKey, manager.sessionId);
                        manager.sendData(data);
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(manager.blinkyAuthAction.getDnaKey())) {
                            data = CommandBuilder.getEncKey().packWithDnaKey(manager.blinkyAuthAction.getDnaKey(), manager.sessionId);
                            manager.sendData(data);
                        } else {
                            // With no DNA key there is nothing to pack the request with, so the
                            // handshake stops with an error.
                            onResponse(device, Response.error(CmdDef.BLE_CMD_GET_SESSION_ID_REQ, StatusCode.LOCAL_STATUS_DNA_NULL));
                        }
                        break;
                }
                return;
            } else {
                onResponse(device, Response.error(CmdDef.BLE_CMD_GET_SESSION_ID_REQ, StatusCode.LOCAL_SESSION_ID_REC_NULL));
            }
        } else {
            onResponse(device, Response.error(CmdDef.BLE_CMD_GET_SESSION_ID_REQ, frame.getStatus()));
        }
    }

}
