package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/** STAND-IN for rxerrorhandler's ResponseErrorListener (not served): the app's answer to a failed request. */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
