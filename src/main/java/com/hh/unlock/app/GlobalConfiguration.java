/*
 * Sets up the app through MVPArms. applyOptions chooses the HTTP base URL and installs the global
 * HTTP handler and the response error listener. injectAppLifecycle adds the app-wide lifecycle
 * hooks. injectActivityLifecycle registers a callback that fills in the shared toolbar of every
 * activity that has one.
 */
package com.hh.unlock.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hh.unlock.R;
import com.hh.unlock.mvp.model.api.Api;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.List;

/**
 * ================================================
 * App 的全局配置信息 (MVPArms 的 ConfigModule, 在 AndroidManifest 中声明)
 * ================================================
 */
public final class GlobalConfiguration implements ConfigModule {
    /**
     * The system property that points the app at another server, e.g. the stand-in backend on
     * 127.0.0.1 in tests and runs on this machine; without it the app talks to Api.APP_DOMAIN.
     */
    public static final String BASE_URL_PROPERTY = "app.baseUrl";

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // The property is read when the framework calls applyOptions, so it must be set before
        // then to take effect.
        builder.baseurl(System.getProperty(BASE_URL_PROPERTY, Api.APP_DOMAIN))
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))
                .responseErrorListener(new ResponseErrorListenerImpl());
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        lifecycles.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ToolbarLifecycle());
    }

    /** 统一设置标题栏: toolbar_title 显示页面标题, toolbar_back 返回 */
    private static final class ToolbarLifecycle implements Application.ActivityLifecycleCallbacks {
        /**
         * The toolbar is filled in onActivityStarted, not onActivityCreated, because the created
         * callback fires inside super.onCreate before the activity inflates its layout. By the
         * start callback, both the toolbar views and any title set in onCreate exist.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            // findViewById returns null in layouts without these ids, so such activities are
            // skipped.
            TextView title = activity.findViewById(R.id.toolbar_title);
            if (title != null && activity.getTitle() != null) {
                title.setText(activity.getTitle());
            }
            View back = activity.findViewById(R.id.toolbar_back);
            if (back != null) {
                // setOnClickListener replaces the earlier listener, so restarting the activity
                // does not stack listeners.
                back.setOnClickListener(v -> activity.onBackPressed());
            }
        }

        /**
         * The remaining callbacks are required by the interface and do nothing here.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
