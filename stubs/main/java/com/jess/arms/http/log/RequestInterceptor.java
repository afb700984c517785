package com.jess.arms.http.log;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * STAND-IN for MVPArms' RequestInterceptor (not served): the OkHttp interceptor that lets the
 * app's GlobalHttpHandler change each request and read each answer's body (when it is JSON).
 */
public class RequestInterceptor implements Interceptor {
    private static final long MAX_BODY = 1 << 20;
    private final GlobalHttpHandler handler;

    public RequestInterceptor(GlobalHttpHandler handler) {
        this.handler = handler;
    }

    /**
     * Logs nothing, unlike MVPArms, whose interceptor prints every request and response.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = handler.onHttpRequestBefore(chain, chain.request());
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        String json = body != null && isJson(body.contentType()) ? response.peekBody(MAX_BODY).string() : null;
        return handler.onHttpResultResponse(json, chain, response);
    }

    public static boolean isJson(MediaType mediaType) {
        return mediaType != null && mediaType.subtype().toLowerCase().contains("json");
    }
}
