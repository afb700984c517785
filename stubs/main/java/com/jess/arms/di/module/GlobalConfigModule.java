package com.jess.arms.di.module;

import com.jess.arms.http.GlobalHttpHandler;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * STAND-IN for MVPArms' GlobalConfigModule (not served): the options the app's ConfigModule
 * gives the framework through its Builder.
 */
public final class GlobalConfigModule {
    public final String baseUrl;
    public final GlobalHttpHandler httpHandler;
    public final ResponseErrorListener errorListener;

    private GlobalConfigModule(Builder b) {
        baseUrl = b.baseUrl;
        httpHandler = b.httpHandler;
        errorListener = b.errorListener;
    }

    /**
     * Holds only three options, unlike MVPArms' Builder, which also takes Gson, cache and HTTP log
     * settings.
     */
    public static final class Builder {
        private String baseUrl;
        private GlobalHttpHandler httpHandler;
        private ResponseErrorListener errorListener;

        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.httpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
