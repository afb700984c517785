/*
 * Starts the app's Application and launcher under Robolectric, against the backend that Host
 * prepares once per class, and walks through the first launch. It checks four things in order.
 * AppLifecyclesImpl must have left RefWatcher.DISABLED in the AppComponent's extras, and the
 * launch intent must open StartActivity. Agreeing to the privacy dialog must clear the
 * first-launch flag, and the Banner must load the backend's single start ad. Clicking the ad must
 * open WebviewActivity at the ad's page, and the tips button must open MainActivity and finish the
 * start screen.
 */
package com.hh.unlock.app;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.unlock.R;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.ui.activity.MainActivity;
import com.hh.unlock.mvp.ui.activity.StartActivity;
import com.hh.unlock.mvp.ui.activity.WebviewActivity;
import com.jess.arms.integration.cache.IntelligentCache;
import com.jess.arms.utils.ArmsUtils;
import com.squareup.leakcanary.RefWatcher;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts: its Application with AppLifecyclesImpl, then the launcher with the backend's start ads. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void backend() {
        Host.backend();
    }

    @Test
    public void startsAndShowsTheStartAdsOfTheBackend() {
        Host.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // AppLifecyclesImpl.onCreate switched LeakCanary off through the AppComponent's extras
        assertSame(RefWatcher.DISABLED, ArmsUtils.obtainAppComponentFromContext(app).extras()
                .get(IntelligentCache.getKeyOfKeep(RefWatcher.class.getName())));

        // The launcher is resolved through the package manager, so the manifest's launcher entry
        // is checked, not just the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        // the first launch asks for the privacy terms
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(((TextView) privacy.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));
        // Clicking agree must close the dialog and clear the first-launch flag held by AuthUtil.
        privacy.findViewById(R.id.tv_agree).performClick();
        assertFalse(privacy.isShowing());
        assertFalse(AuthUtil.isFirstEnterApp());

        // the one published public start ad of the backend, with its picture
        Banner banner = start.findViewById(R.id.banner);
        // The ad list and then its picture load over later looper work, so idleUntil waits up to
        // 10 s for each.
        assertTrue(Host.idleUntil(() -> banner.getChildCount() > 0, 10_000));
        assertEquals(1, banner.getChildCount());
        ImageView ad = (ImageView) banner.getChildAt(0);
        assertTrue(Host.idleUntil(() -> ad.getDrawable() != null, 10_000));

        ad.performClick();
        Intent page = shadowOf(start).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the backend base URL plus the ad's path, passed in the url extra.
        assertEquals(Host.backend().baseUrl() + "pages/start-1", page.getStringExtra("url"));

        start.findViewById(R.id.btn_tips).performClick();
        // The tips button leaves the start screen for MainActivity and must also finish
        // StartActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
