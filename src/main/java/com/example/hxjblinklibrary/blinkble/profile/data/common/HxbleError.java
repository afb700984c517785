package com.example.hxjblinklibrary.blinkble.profile.data.common;

/**
 * A failure on the phone's side: a GATT status or one of the library's own codes.
 */
public class HxbleError extends Exception {
    public final int errCode;

    /**
     * The message defaults to "error " plus the code, e.g. "error 5".
     */
    public HxbleError(int errCode) {
        this(errCode, "error " + errCode);
    }

    public HxbleError(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
