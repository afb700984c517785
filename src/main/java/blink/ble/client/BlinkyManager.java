/*
 * Drives one BLE link to a lock: it finds the write and notify characteristics, reassembles split
 * notifications into whole frames, and runs a keyed handshake before sending app commands. The
 * authenticate and sendAddDevice methods start the handshake by sending a session-id request.
 * SessionCallback answers each reply with the next step and finally calls sendNextCommand, which
 * takes the command from commandProvider. The flags ready, dataReady and authInProgress, the keys
 * and sessionId are shared with GattCallback and SessionCallback, which set and reset them as the
 * link and the handshake advance.
 */
package blink.ble.client;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;

import java.util.Arrays;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.ValueChangedCallback;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.data.DataMerger;
import no.nordicsemi.android.ble.data.DataStream;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.LogSession;
import no.nordicsemi.android.log.Logger;

import app.ble.command.AuthRequest;
import app.ble.command.CommandBuilder;
import app.util.ByteUtils;
import com.example.hxjblinklibrary.blinkble.scanner.HxjScanner;

//BLE 管理器
public class BlinkyManager extends BleManager<BlinkyCallbacks> {

    /**
     * Packs frames that are sent before a DNA key is in play; SessionCallback also picks it for
     * protocol flags other than 2, 3 and 7.
     */
    public String defaultKey = "";
    /**
     * Filled by SessionCallback from the lock's session-key reply and used to pack every later
     * command.
     */
    public String sessionKey = "";
    public static final UUID SERVICE_UUID = UUID.fromString(HxjScanner.HSJ_SERVICE); //服务UUID

    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"); //标准的蓝牙数据写特征UUID (向蓝牙数据线端)
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"); //标准的蓝牙数据通知特征UUID (来自蓝牙数据线端)


    /**
     * 获取写特征UUID
     */
    public static UUID getWriteUuid() {
        return WRITE_UUID;
    }

    /**
     * 获取通知特征UUID
     */
    public static UUID getNotifyUuid() {
        return NOTIFY_UUID;
    }

    /**
     * 为特征注册通知回调
     */
    public static ValueChangedCallback registerNotificationCallback(BlinkyManager manager, BluetoothGattCharacteristic characteristic) {
        // These static helpers let GattCallback and SessionCallback reach the protected members
        // setNotificationCallback, enableNotifications and callbacks. Neither class is a
        // BleManager subclass, so they cannot reach those members directly.
        return manager.setNotificationCallback(characteristic);
    }

    /**
     * 启用特征的通知
     */
    public static WriteRequest requestEnableNotifications(BlinkyManager manager, BluetoothGattCharacteristic characteristic) {
        return manager.enableNotifications(characteristic);
    }

    /**
     * 获取管理器的回调
     */
    public static BlinkyCallbacks getCallbacks(BlinkyManager manager) {
        return manager.callbacks;
    }


    //服务特征值

    /*** Write characteristic */
    public BluetoothGattCharacteristic writeChar;
    /*** Notify characteristic */
    public BluetoothGattCharacteristic notifyChar;


    /*** 会话ID */
    public long sessionId;

    /*** 服务与特征值是否可用 */
    public boolean ready;

    /*** 认证完成，可发送指令 */
    public boolean dataReady;

    /*** 认证进行中 */
    public boolean authInProgress;

    /*** 当前指令辅助类 */
    public CommandProvider commandProvider = null;

    /*** 会话回调 */
    public DataReceivedCallback dataCallback = new SessionCallback(this);

    /*** DNA认证 */
    public BlinkyAuthAction blinkyAuthAction;

    /*** Log 回调 */
    public LogSession logSession;

    /**
     * 提供下一条要发送的指令
     */
    public interface CommandProvider {
        /**
         * Returns the next app command to send once authenticated, or null when there is none, in
         * which case sendNextCommand logs and stops.
         */
        AuthRequest nextCommand();
    }

    /**
     * Opens Nordic's protected BleManagerGattCallback to GattCallback, which lives outside
     * BleManager's subclasses.
     */
    public abstract class ManagerGattCallback extends BleManagerGattCallback {
    }

    public BlinkyManager(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    @Override
    public boolean shouldClearCacheWhenDisconnected() {
        // Cached GATT services are cleared on disconnect only when the last required-service check
        // failed.
        return !ready;
    }

    @Override
    public void log(final int priority, @NonNull final String message) {
        Logger.log(logSession, LogContract.Log.Level.fromPriority(priority), message);
    }

    /**
     * 完成设备的BLE 连接和回调
     */
    public final BleManagerGattCallback gattCallback = new GattCallback(this);

    /**
     * 绑定设备并执行指令
     */
    public void authenticate(CommandProvider commandProvider, BlinkyAuthAction blinkyAuthAction) {

        // The action and provider are stored before validation, so a call that throws still
        // replaces the previous ones.
        this.blinkyAuthAction = blinkyAuthAction;
        this.commandProvider = commandProvider;
        if (this.blinkyAuthAction == null) {
            log(Log.ERROR, "Are BlinkyAction null?");
            throw new IllegalArgumentException("Why BlinkyAction is null?");
        }
        if (TextUtils.isEmpty(blinkyAuthAction.getDnaKey())) {
            log(Log.ERROR, "Are DanKey null?");
            throw new IllegalArgumentException("Why DanKey is null?");
        }
        // When already authenticated, the command goes out at once with the current session key
        // and no new handshake.
        if (dataReady) {
            sendNextCommand();
            return;
        }
        // A handshake is already running. The provider stored above is the one onAuthResult will
        // use when it finishes, so this newer command replaces the pending one.
        if (authInProgress) {
            return;
        }
        authInProgress = true;
        // This is step one of the handshake: a session-id request packed with the DNA key and the
        // current sessionId. Replies come back through dataCallback into SessionCallback.
        Data data = CommandBuilder.getSessionId().packWithDnaKey(this.blinkyAuthAction.getDnaKey(), sessionId);
        sendData(data);
    }

    /**
     * 发送下一个指令
     */
    public final void sendNextCommand() {
        // commandProvider must already be set, or this throws NullPointerException; authenticate
        // and sendAddDevice both set it first.
        AuthRequest cmd = this.commandProvider.nextCommand();
        if (cmd == null) {
            log(Log.WARN, "sendCmdData fun ,这里没有数据发送");
            return;
        }
        // This is packed with the session key, so it must run only after the handshake has stored
        // one.
        Data data = cmd.pack(sessionKey, sessionId, this.blinkyAuthAction.getKeyGroupId());
        sendData(data);
    }

    /**
     * 绑定设备
     */
    public void sendAddDevice(BlinkyAuthAction blinkyAuthAction, final int chipType) {
        this.blinkyAuthAction = blinkyAuthAction;
        if (this.blinkyAuthAction == null) {
            log(Log.ERROR, "Are baseAuthAction null?");
            throw new IllegalArgumentException("Why baseAuthAction is null?");
        }
        // This provider returns a new add-device command on every call. The handshake here starts
        // with the default key instead of the DNA key and does not set authInProgress.
        this.commandProvider = () -> CommandBuilder.addDevice(chipType);
        Data data = CommandBuilder.getSessionId().packWithDefaultKey(defaultKey, sessionId);
        sendData(data);
    }

    /**
     * 发送指令数据
     */
    public final void sendData(final Data data) {
        // Before service discovery, or after a disconnect, writeChar is null and the data is
        // dropped without notice.
        if (writeChar == null) {
            return;
        }
        // split() cuts the frame into packets that fit the link's MTU, and enqueue adds the write
        // to the manager's request queue instead of sending it at once.
        writeCharacteristic(writeChar, data)
                .with(new DataSentCallback() {
                    @Override
                    public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
                        log(Log.VERBOSE, "DataSent [" + data + "]");
                    }
                })
                .split()
                .enqueue();

    }

    /**
     * Rebuilds a full frame from notification packets. A packet of at least 7 bytes that starts
     * with the ASCII bytes "HSJ" opens a new frame and carries its total length from offset 3.
     * Later packets are appended until the buffer holds that many bytes; returning true then hands
     * on the merged frame.
     */
    public class StreamMerger implements DataMerger {

        /**
         * Kept between calls so that continuation packets are checked against the length taken
         * from the frame's first packet.
         */
        public int streamLength = 0;

        @Override
        public boolean merge(@NonNull final DataStream output, @Nullable final byte[] lastPacket, final int index) {

            if (lastPacket != null && lastPacket.length >= 7) {
                byte[] header = new byte[3];
                System.arraycopy(lastPacket, 0, header, 0, 3);
                if (Arrays.equals("HSJ".getBytes(), header)) {
                    output.write(lastPacket);
                    streamLength = ByteUtils.toInt(lastPacket, 3);
                    // A frame whose first packet already holds the whole length completes at once.
                    return streamLength <= output.size();
                }
            }
            output.write(lastPacket);
            return streamLength <= output.size();
        }
    }

}
