package app.ble.command;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.data.MutableData;

/**
 * The plaintext of one request. Packing writes the session id into bytes 0-3 and frames it,
 * encrypted with the key that the frame's protocol flags name.
 */
public class AuthRequest extends MutableData {

    /**
     * Bytes 0-3 of value are overwritten with the session id when the request is packed.
     */
    public AuthRequest(byte[] value) {
        super(value);
    }

    /**
     * Copies all of bytes to offset, so the buffer must hold offset + bytes.length or arraycopy
     * throws.
     */
    public void setBytes(byte[] bytes, int offset) {
        System.arraycopy(bytes, 0, mValue, offset, bytes.length);
    }

    /**
     * Flags 3: encrypted with the session key. The key group travels in the session, not in the
     * request.
     */
    public Data pack(String sessionKey, long sessionId, int keyGroupId) {
        return frame(3, sessionKey, sessionId);
    }

    public Data packWithDnaKey(String dnaKey, long sessionId) {
        return frame(2, dnaKey, sessionId);
    }

    public Data packWithDefaultKey(String defaultKey, long sessionId) {
        return frame(1, defaultKey, sessionId);
    }

    /**
     * The session id is written just before encryption, so it replaces whatever bytes 0-3 held.
     */
    private Data frame(int flags, String key, long sessionId) {
        setValue(sessionId, Data.FORMAT_UINT32, 0);
        return DataEncoder.buildFrame(flags, key, this);
    }
}
