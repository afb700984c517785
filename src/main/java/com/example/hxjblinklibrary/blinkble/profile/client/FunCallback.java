package com.example.hxjblinklibrary.blinkble.profile.client;

import com.example.hxjblinklibrary.blinkble.entity.Response;

/**
 * The result of one command: the lock's response, or a failure on the phone's side.
 */
public interface FunCallback<T> {
    /**
     * A lock-reported error status still arrives here, with isError() true. onFailure covers only
     * phone-side failures.
     */
    void onResponse(Response<T> response);

    void onFailure(Throwable t);
}
