/*
 * Round-trip tests in which the library frames and encrypts a request, and the same bytes are fed
 * back into HxDataCallback.onDataReceived. A Recorder subclass logs which callback fired, in
 * order. The tests then check how each frame was dispatched: a session-id request under the
 * default key, a lock command under a session key, and refused frames.
 */
package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.example.hxjblinklibrary.blinkble.entity.Response;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.AddLockKeyAction;
import com.example.hxjblinklibrary.blinkble.entity.requestaction.BlinkyAuthAction;
import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ble.callback.HxDataCallback;
import app.ble.command.AuthRequest;
import app.ble.command.CommandBuilder;
import app.ble.command.DataEncoder;
import app.ble.command.HxData;
import no.nordicsemi.android.ble.data.Data;

/**
 * A request framed and encrypted by the library comes back through HxDataCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameRoundTripTest {

    /**
     * Records the name of each callback in the order it fires, together with the parsed Response
     * objects. last keeps the HxData most recently given to onSessionIdReceived or
     * onFrameReceived.
     */
    static class Recorder extends HxDataCallback {
        final List<String> calls = new ArrayList<>();
        final List<Response> responses = new ArrayList<>();
        HxData last;

        @Override
        public String getKey(BluetoothDevice device, Integer protocolFlags) {
            // Returns the key the lock command test packs with, but only for protocol flags 3.
            return protocolFlags == 3 ? "session-key" : "";
        }

        @Override
        public void onSessionIdReceived(BluetoothDevice device, HxData hxData, Integer flags) {
            calls.add("F0/" + flags);
            last = hxData;
        }

        @Override
        public void onSessionKeyReceived(BluetoothDevice device, HxData hxData, Integer flags) {
            calls.add("F1/" + flags);
        }

        @Override
        public void onEventReport(BluetoothDevice device, HxData hxData) {
            calls.add("event");
        }

        @Override
        public void onAuthResult(BluetoothDevice device, HxData hxData) {
            calls.add("F2");
        }

        @Override
        public void onResponse(BluetoothDevice device, Response response) {
            calls.add("response");
            responses.add(response);
        }

        @Override
        public void onFrameReceived(BluetoothDevice device, HxData hxData) {
            calls.add("data");
            last = hxData;
        }

        @Override
        public void onInvalidDataReceived(BluetoothDevice device, Data data) {
            calls.add("invalid");
        }
    }

    private static AddLockKeyAction addKey() {
        AddLockKeyAction action = new AddLockKeyAction();
        action.setBaseAuthAction(new BlinkyAuthAction.Builder().bleProtocolVer(12).build());
        action.setStatus(1);
        action.setPassword("123456");
        return action;
    }

    @Test
    public void sessionRequestWithDefaultKeyDispatchesOnCommand() {
        Recorder recorder = new Recorder();
        // Packs the session-id request under the default key, carrying the session id 0x01020304.
        Data frame = CommandBuilder.getSessionId().packWithDefaultKey("", 0x01020304L);

        assertArrayEquals("HSJ".getBytes(), java.util.Arrays.copyOf(frame.getValue(), 3));
        // Bytes 3 and 4, read as a little-endian uint16, hold the frame's total length in bytes.
        assertEquals(frame.size(), (int) frame.getIntValue(Data.FORMAT_UINT16, 3));
        recorder.onDataReceived(null, frame);

        // A single onSessionIdReceived with flags 1 shows that this frame is dispatched as a
        // session-id command, with nothing sent to onResponse.
        assertEquals("[F0/1]", recorder.calls.toString());
        assertEquals(0x01020304L, recorder.last.getSessionId());
        assertEquals(0xf0, recorder.last.getCommand());
    }

    @Test
    public void lockCommandWithSessionKeyGivesParsedResponseThenData() {
        Recorder recorder = new Recorder();
        // Packs an add-key command with the same key that Recorder.getKey returns for flags 3.
        recorder.onDataReceived(null, CommandBuilder.addLockKey(addKey()).pack("session-key", 7, 900));

        // The parsed response comes before the raw frame callback, and only these two callbacks
        // fire.
        assertEquals("[response, data]", recorder.calls.toString());
        Response response = recorder.responses.get(0);
        assertEquals(0x17, response.key());
        assertTrue(response.isSuccessful());
        assertTrue(response.body() instanceof AddLockKeyResult);
    }

    @Test
    public void flagsSevenBadChecksumAndShortFramesAreRefused() {
        Recorder recorder = new Recorder();
        AuthRequest request = CommandBuilder.getEncKey();
        // A frame built with flags 7 is answered with a response of code 224 and key 0xf0, instead
        // of being dispatched as a command.
        recorder.onDataReceived(null, DataEncoder.buildFrame(7, "", request));
        assertEquals(224, recorder.responses.get(0).code());
        assertEquals(0xf0, recorder.responses.get(0).key());

        byte[] corrupt = CommandBuilder.getEncKey().packWithDefaultKey("", 1).getValue();
        // Flipping bits in the last byte of an otherwise valid frame makes it fail its check, so
        // it goes to onInvalidDataReceived.
        corrupt[corrupt.length - 1] ^= 0x55;
        recorder.onDataReceived(null, new Data(corrupt));
        // Six bytes whose length field says 6: the header and length agree, yet the frame is still
        // refused as invalid.
        recorder.onDataReceived(null, new Data(new byte[]{'H', 'S', 'J', 6, 0, 1}));

        assertEquals("[response, invalid, invalid]", recorder.calls.toString());
    }
}
