package com.jess.arms.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * STAND-IN for MVPArms' GlobalHttpHandler (not served): sees every request before it goes out and
 * every answer (with its body as text) before Retrofit does; RequestInterceptor calls it.
 */
public interface GlobalHttpHandler {
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
