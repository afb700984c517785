package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * STAND-IN for MVPArms' AppComponent (not served): what the whole app shares. The screens' Dagger
 * components name it as their dependency and take these provision methods from it;
 * BaseApplication makes the one instance.
 */
public interface AppComponent {
    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    Gson gson();

    /** Values kept for the app's lifetime, by key (see IntelligentCache.getKeyOfKeep). */
    Map<String, Object> extras();
}
