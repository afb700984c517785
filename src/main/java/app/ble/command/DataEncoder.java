/*
 * Turns a plaintext AuthRequest into an outgoing frame. buildFrame encrypts the whole request with
 * the given key and adds a 7-byte header, then appendChecksum appends a 2-byte checksum computed
 * over header and ciphertext.
 */
package app.ble.command;

import android.util.Log;

import app.util.ByteUtils;
import app.util.Checksum;
import app.util.PayloadCipher;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.data.MutableData;

public class DataEncoder {

    public static Data buildFrame(int protocolFlags, String aesKey, AuthRequest data) {
        // A request without a value yields null, so callers must handle a null frame.
        if (data.getValue() == null) {
            Log.e("DataEncoder", "dataBody");
            return null;
        }
        int command = data.getByte(6) & 0xff;
        Log.i("DataEncoder", " -----------sendCmdData[" + Integer.toHexString(command) + "]------------");
        Log.i("DataEncoder", data.toString());

        byte[] plainValue = data.getValue();
        byte[] encrValue = PayloadCipher.encrypt(aesKey, plainValue);
        // frameLen counts header, ciphertext and checksum, so a 16-byte ciphertext gives 25. It is
        // written as a 2-byte value at bytes 3-4, after the three ASCII bytes of "HSJ", and
        // protocolFlags fills bytes 5-6.
        int frameLen = 7 + encrValue.length + 2;
        AuthRequest header = new AuthRequest(new byte[7]);
        byte[] code = "HSJ".getBytes();
        header.setBytes(code, 0);
        header.setValue(frameLen, Data.FORMAT_UINT16, 3);
        header.setValue(protocolFlags, Data.FORMAT_UINT16, 5);
        byte[] headerBytes = header.getValue();
        byte[] frameValue = new byte[frameLen - 2];
        System.arraycopy(headerBytes, 0, frameValue, 0, headerBytes.length);
        System.arraycopy(encrValue, 0, frameValue, headerBytes.length, encrValue.length);
        frameValue = appendChecksum(frameValue, true);
        return new MutableData(frameValue);
    }

    public static byte[] appendChecksum(byte[] value, boolean removeLengthOffset) {
        byte[] newValue = new byte[value.length + 2];
        if (removeLengthOffset) {
            int index = value.length;
            int checksum = Checksum.compute(value);
            System.arraycopy(value, 0, newValue, 0, index);
            ByteUtils.writeUint16(newValue, checksum, index);
        }
        return newValue;
    }
}
