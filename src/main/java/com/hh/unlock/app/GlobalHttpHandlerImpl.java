/*
 * Hooks every HTTP exchange through the framework's global handler. Before a request goes out,
 * onHttpRequestBefore rebuilds it with the stored token and with app-version and device headers.
 * After a response arrives, onHttpResultResponse saves any Authorization header as the new token
 * through AuthUtil. For JSON bodies whose code differs from Api.RequestSuccess, it toasts the
 * server's message. The response itself is returned unchanged, so callers still see it.
 */
package com.hh.unlock.app;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.api.Api;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.utils.ArmsUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ================================================
 * Description: 用来处理 {@link okhttp3.Response} 和 {@link okhttp3.Request}
 * ================================================
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
  /**
   * Used only to reach the app component's shared Gson, so it must be a context from which
   * ArmsUtils can obtain the AppComponent.
   */
  private Context context;

  public GlobalHttpHandlerImpl(Context context) {
    this.context = context;
  }

  /**
   * 在客户端之前拿到每一次http请求的结果,保存返回的token,并提示服务端返回的错误信息
   */
  @Override
  public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
    try {
      // Only a non-empty Authorization header overwrites the stored token; any failure here is
      // printed and does not stop the response.
      if(!TextUtils.isEmpty(response.header("Authorization"))){
        //拦截器如果检测到有token才保存
        User auth = AuthUtil.getAuth();
        auth.setToken(response.header("Authorization"));
        AuthUtil.saveAuth(auth);
      }
    }catch (Exception e){
      e.printStackTrace();
    }

    //返回json且code不为"0"时,提示服务端返回的错误信息
    if (!TextUtils.isEmpty(httpResult)  && RequestInterceptor.isJson(response.body().contentType())) {
      try{
        // Parsed as BaseResponse<Object> so that only code and msg matter; a malformed body is
        // swallowed by the catch.
        BaseResponse baseResponse = ArmsUtils.obtainAppComponentFromContext(context).gson().fromJson(httpResult,  new TypeToken<BaseResponse<Object>>() {
        }.getType());
        // A failed code with an empty msg shows nothing.
        if(!Api.RequestSuccess.equals(baseResponse.getCode()) && !TextUtils.isEmpty(baseResponse.getMsg())){
          ToastUtils.showShort(baseResponse.getMsg());
        }
      }catch (Exception e){
        e.printStackTrace();
      }
    }
    return response;
  }

  /**
   * 在请求服务器之前给request统一添加token和header
   */
  @Override
  public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
    // Builds from chain.request() rather than the request argument; header() replaces any existing
    // value of the same name. OS joins manufacturer, model, SDK name, SDK code and Android ID with
    // "##".
    return chain.request().newBuilder()
            .header("Authorization", AuthUtil.getToken())//登录凭证
            .header("version", "Android" + AppUtils.getAppVersionName())//应用版本
            .header("OS", DeviceUtils.getManufacturer() + "##" + DeviceUtils.getModel() + "##" + DeviceUtils.getSDKVersionName()
                    + "##" + DeviceUtils.getSDKVersionCode() + "##" + DeviceUtils.getAndroidID())//设备信息
            .header("Accept", "*/*")
            .header("User-Agent", "request")
            .build();
  }

}
