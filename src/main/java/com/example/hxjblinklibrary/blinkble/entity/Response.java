package com.example.hxjblinklibrary.blinkble.entity;

import com.example.hxjblinklibrary.blinkble.profile.data.common.StatusCode;

/**
 * A command's result: the command (key), the lock's status (1 is success) and the parsed body.
 */
public class Response<T> {
    public final int key;
    public final int code;
    public T body;

    public Response(int key, int code, T body) {
        this.key = key;
        this.code = code;
        this.body = body;
    }

    public static <T> Response<T> response(int key, int code, T body) {
        return new Response<>(key, code, body);
    }

    /**
     * The body stays null, so callers must not read it on an error.
     */
    public static <T> Response<T> error(int key, int code) {
        return new Response<>(key, code, null);
    }

    public static <T> Response<T> success(int key, T body) {
        return new Response<>(key, StatusCode.ACK_STATUS_SUCCESS, body);
    }

    public int key() {
        return key;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    /**
     * Success, or a part of a longer answer: 0x0F and 0x10 tell that more records follow.
     */
    public boolean isSuccessful() {
        // This is also true for intermediate packets, so a caller waiting for the final packet
        // must compare code with ACK_STATUS_SUCCESS itself.
        return code == StatusCode.ACK_STATUS_SUCCESS || code == StatusCode.ACK_STATUS_PACKET_FOLLWOED
                || code == StatusCode.ACK_STATUS_NEXT;
    }

    public boolean isError() {
        return !isSuccessful();
    }

    @Override
    public String toString() {
        return "Response{key=" + key + ", code=" + code + ", body=" + body + '}';
    }
}
