/*
 * Turns errors from network calls into a user-facing message. Each error is logged, mapped by its
 * type to a short text and shown in a Snackbar. An HTTP 401 instead clears the stored auth and
 * opens LoginActivity as a fresh task, with no Snackbar. Other HTTP codes go through
 * convertStatusCode.
 */
package com.hh.unlock.app;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.ui.activity.LoginActivity;
import com.jess.arms.utils.ArmsUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * ================================================
 * 展示 {@link ResponseErrorListener} 的用法
 * ================================================
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {

  @Override
  public void handleResponseError(Context context, Throwable t) {
    Timber.tag("Catch-Error").w(t.getMessage());
    //这里不光只能打印错误,还可以根据不同的错误做出不同的逻辑处理
    //这里只是对几个常用错误进行简单的处理,将错误消息以Snackbar显示
    String msg = "未知错误";
    // The checks run in order, and an error that matches none keeps the unknown-error text.
    if (t instanceof UnknownHostException) {
      msg = "网络不可用";
    } else if (t instanceof SocketTimeoutException) {
      msg = "请求网络超时";
    } else if (t instanceof HttpException) {
      HttpException httpException = (HttpException) t;
      msg = convertStatusCode(httpException);
      // For 401 the converted message is dropped. CLEAR_TASK with NEW_TASK ends the existing
      // activities, and the return skips the Snackbar.
      if(httpException.code() == 401){
        AuthUtil.clearAuth();
        Intent intent=new Intent(ActivityUtils.getTopActivity(),
                LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.getTopActivity().startActivityForResult(intent, 2000);
        //finish掉所有Activity
        return;
      }
    } else if (t instanceof JsonParseException
            || t instanceof ParseException
            || t instanceof JSONException
            || t instanceof JsonIOException) {
      msg = "数据解析错误";
    }
    ArmsUtils.snackbarText(msg);
  }

  /**
   * Maps 500, 404, 403 and 307 to fixed texts. Any other code, for example 502, falls back to the
   * exception's own message.
   */
  private String convertStatusCode(HttpException httpException) {
    String msg;
    if (httpException.code() == 500) {
      msg = "服务器发生错误";
    } else if (httpException.code() == 404) {
      msg = "请求地址不存在";
    } else if (httpException.code() == 403) {
      msg = "请求被服务器拒绝";
    } else if (httpException.code() == 307) {
      msg = "请求被重定向到其他页面";
    } else {
      msg = httpException.message();
    }
    return msg;
  }
}
