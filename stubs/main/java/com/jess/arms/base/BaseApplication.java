package com.jess.arms.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * STAND-IN for MVPArms' BaseApplication (not served): the app's Application. It makes the
 * ConfigModules named in the manifest's meta-data (value "ConfigModule"), builds the AppComponent
 * from their options and runs their AppLifecycles and activity lifecycle callbacks.
 */
public class BaseApplication extends Application {
    private final List<ConfigModule> modules = new ArrayList<>();
    private final List<AppLifecycles> lifecycles = new ArrayList<>();
    private AppComponent appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            ApplicationInfo info = base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    if ("ConfigModule".equals(meta.get(key))) {
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot make the ConfigModules of the manifest", e);
        }
        for (ConfigModule module : modules) module.injectAppLifecycle(base, lifecycles);
        for (AppLifecycles lifecycle : lifecycles) lifecycle.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfigModule.Builder builder = new GlobalConfigModule.Builder();
        List<ActivityLifecycleCallbacks> callbacks = new ArrayList<>();
        for (ConfigModule module : modules) {
            module.applyOptions(this, builder);
            module.injectActivityLifecycle(this, callbacks);
        }
        for (ActivityLifecycleCallbacks callback : callbacks) registerActivityLifecycleCallbacks(callback);
        appComponent = new Component(this, builder.build());
        for (AppLifecycles lifecycle : lifecycles) lifecycle.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppLifecycles lifecycle : lifecycles) lifecycle.onTerminate(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Built by hand with new objects, unlike MVPArms, where Dagger modules make these from many
     * GlobalConfigModule options; here Gson is a default one and only the base URL, HTTP handler
     * and error listener are used.
     */
    private static final class Component implements AppComponent {
        private final Application application;
        private final Gson gson = new Gson();
        private final AppManager appManager = new AppManager();
        private final ImageLoader imageLoader = new ImageLoader();
        /**
         * A plain map that keeps every entry for the app's lifetime, unlike MVPArms, whose extras
         * is a cache where only getKeyOfKeep keys are kept for good.
         */
        private final Map<String, Object> extras = new ConcurrentHashMap<>();
        private final IRepositoryManager repositoryManager;
        private final RxErrorHandler rxErrorHandler;

        Component(Application application, GlobalConfigModule config) {
            this.application = application;
            repositoryManager = new RepositoryManager(config.baseUrl, config.httpHandler, gson);
            rxErrorHandler = new RxErrorHandler(application, config.errorListener);
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public AppManager appManager() {
            return appManager;
        }

        @Override
        public IRepositoryManager repositoryManager() {
            return repositoryManager;
        }

        @Override
        public RxErrorHandler rxErrorHandler() {
            return rxErrorHandler;
        }

        @Override
        public ImageLoader imageLoader() {
            return imageLoader;
        }

        @Override
        public Gson gson() {
            return gson;
        }

        @Override
        public Map<String, Object> extras() {
            return extras;
        }
    }
}
