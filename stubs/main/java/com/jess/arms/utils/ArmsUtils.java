package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jess.arms.base.BaseApplication;
import com.jess.arms.di.component.AppComponent;

/** STAND-IN for MVPArms' ArmsUtils (not served): the framework's helpers the app calls. */
public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof BaseApplication)) {
            throw new IllegalStateException("The Application must be " + BaseApplication.class.getName());
        }
        return ((BaseApplication) app).getAppComponent();
    }

    /** Shows a short message to the user (as a toast: the design library's Snackbar is not in this build). */
    public static void snackbarText(String text) {
        ToastUtils.showShort(text);
    }

    /** Starts a screen from the one on top, or from the Application in a new task when none is open. */
    public static void startActivity(Intent intent) {
        Activity top = ActivityUtils.getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
