/*
 * Runs app-wide setup when the Application is created: it skips everything in the LeakCanary
 * analyzer process, then stores a disabled RefWatcher in the app component's extras under a keep
 * key, initialises the BLE manager and starts the ad SDK. attachBaseContext and onTerminate do
 * nothing.
 */
package com.hh.unlock.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.clj.fastble.BleManager;
import com.hubcloud.adhubsdk.AdHub;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.integration.cache.IntelligentCache;
import com.jess.arms.utils.ArmsUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * ================================================
 * 展示 {@link AppLifecycles} 的用法
 * ================================================
 */
public class AppLifecyclesImpl implements AppLifecycles {
    public static final int APP_ID = 3245;//APP ID
    public static final int ADV_ID = 9539;//广告 ID


  public AppLifecyclesImpl() {
  }

  @Override
  public void attachBaseContext(@NonNull Context base) {

  }

  @Override
  public void onCreate(@NonNull Application application) {
    // The heap analysis runs in its own process, which also creates the Application, so returning
    // here keeps BLE and ad setup out of it.
    if (LeakCanary.isInAnalyzerProcess(application)) {
      //LeakCanary 分析进程中不做初始化
      return;
    }
    //关闭 leakCanary 内存泄露排查
    ArmsUtils.obtainAppComponentFromContext(application).extras().put(IntelligentCache.getKeyOfKeep(RefWatcher.class.getName()), RefWatcher.DISABLED);
    BleManager.getInstance().init(application);

    // The ad SDK takes the numeric APP_ID as a string.
    AdHub.init(application, String.valueOf(APP_ID));
    //必须调用初始化
  }

  @Override
  public void onTerminate(@NonNull Application application) {

  }
}
