/*
 * Drives MainActivity under Robolectric against the backend that Host provides, covering the home
 * list, the web tabs, the 我的 page, logout and the update dialog. Each test first logs a phone in
 * straight through the Retrofit services in open, which saves the login with AuthUtil before the
 * activity is built, so the screen starts signed in. Pages are found by the tags
 * FragmentPagerAdapter gives its fragments, and list rows through item, which scrolls and waits
 * until the row is bound. Asynchronous answers are awaited with Host.idleUntil, which polls a
 * condition for up to WAIT ms. Taps that open a WebviewActivity are checked by assertPage against
 * the next intent the activity started.
 */
package com.hh.unlock.mvp.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.hh.unlock.R;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.api.service.CommonService;
import com.hh.unlock.mvp.model.api.service.UserService;
import com.hh.unlock.mvp.ui.adapter.FunctionAdapter;
import com.hh.unlock.mvp.ui.adapter.HomeAdapter;
import com.hubcloud.adhubsdk.NativeAd;
import com.hubcloud.adhubsdk.NativeAdResponse;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (首页, 学习, 招聘, 我的) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The profile checks expect USER to appear as 张三 at 滨江大学 without the admin rows, and ADMIN as
     * 李老师 with them.
     */
    private static final String USER = "13800000001";
    private static final String ADMIN = "13800000002";
    /** How long (ms) an answer of the backend may take. */
    private static final long WAIT = 20_000;
    /**
     * Re-read in setUp before each test; expected addresses are built by plain concatenation with
     * paths such as pages/learn, so this value carries its own trailing separator.
     */
    private String base;

    /**
     * Calls Host.backend() once before any test of the class, so the backend exists before setUp
     * asks it for its base URL.
     */
    @BeforeClass
    public static void backend() {
        Host.backend();
    }

    @Before
    public void setUp() {
        Host.startProviders();
        base = Host.backend().baseUrl();
    }

    @Test
    public void opensOnHomeWithTheBackendsBannersColumnsAdvertsAndArticles() {
        // Filled before the activity is built, with one image URL under base and no views, so the
        // home list gains the native ad row that the count of 16 includes.
        NativeAd.fill(new NativeAdResponse(Collections.singletonList(base + "images/adv-1.png"), null));
        MainActivity main = open(USER);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        // the institution user's unlock card, without switching tabs
        assertTrue(Host.idleUntil(() -> page(main, 0).findViewById(R.id.rl_unlock).getVisibility() == View.VISIBLE, WAIT));
        RecyclerView list = page(main, 0).findViewById(R.id.rv_list);
        HomeAdapter home = (HomeAdapter) list.getAdapter();
        // the banner, the column strip, 3 adverts, the native ad, 10 articles
        assertTrue(Host.idleUntil(() -> home.getItemCount() == 16, WAIT));
        // The first seven positions hold each row kind once: the banner, the column strip (type
        // 1), three adverts, the native ad and the first article.
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 7; i++) types.add(home.getItemViewType(i));
        assertEquals(Arrays.asList(HomeAdapter.TYPE_BANNER, 1, HomeAdapter.TYPE_ADV_HOME, HomeAdapter.TYPE_ADV_HOME,
                HomeAdapter.TYPE_ADV_HOME, HomeAdapter.TYPE_HOME_AD_HUB, HomeAdapter.TYPE_HOME_CONTENT), types);

        assertEquals(3, ((Banner) item(list, 0)).getChildCount());
        FunctionAdapter columns = (FunctionAdapter) ((RecyclerView) item(list, 1)).getAdapter();
        List<String> titles = new ArrayList<>();
        // Titles are read from the strip's adapter rather than its child views, so all six are
        // checked in adapter order whatever is scrolled into view.
        for (int i = 0; i < columns.getItemCount(); i++) titles.add(columns.getItem(i).getTitle());
        assertEquals(Arrays.asList("学习", "招聘", "签到", "课表", "失物招领", "宿舍报修"), titles);
        // Six fixed rows plus ten articles make 16, so the first article is at position 6 and the
        // last of the first page at 15.
        assertEquals("滨江大学通知第1号", text(item(list, 6), R.id.tv_content));
        assertEquals("2024-05-28 15:13:00", text(item(list, 6), R.id.tv_time));
        assertEquals("校园资讯第5期", text(item(list, 15), R.id.tv_content));

        // the native ad's row bound again keeps one logo frame beside the SDK's container
        ViewGroup ad = (ViewGroup) item(list, 5);
        // Binding the same holder a second time must not add another logo frame: the row still has
        // 2 children, the SDK's container and one frame.
        home.onBindViewHolder((BaseViewHolder) list.findViewHolderForAdapterPosition(5), 5);
        assertEquals(2, ad.getChildCount());
    }

    @Test
    public void anAdsOwnViewsMoveToTheRowThatShowsThemNow() {
        // This response carries a view of its own instead of image URLs; the test follows which
        // row that one TextView is attached to.
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        NativeAd.fill(new NativeAdResponse(Collections.emptyList(), Collections.singletonList(view)));
        RecyclerView list = page(open(USER), 0).findViewById(R.id.rv_list);
        HomeAdapter home = (HomeAdapter) list.getAdapter();
        assertTrue(Host.idleUntil(() -> home.getItemCount() == 16, WAIT));
        assertEquals(item(list, 5).findViewById(R.id.ll_ad_hub_container), view.getParent());
        // A second holder of the ad type, bound to the same position, must take the view over; a
        // View has a single parent, so it ends up in the holder bound last.
        BaseViewHolder other = home.onCreateViewHolder(list, HomeAdapter.TYPE_HOME_AD_HUB);
        home.onBindViewHolder(other, 5);
        assertEquals(other.get(R.id.ll_ad_hub_container), view.getParent());
    }

    @Test
    public void pullingForMoreAppendsTheNextPagesOfArticles() {
        MainActivity main = open(USER);
        RecyclerView list = page(main, 0).findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = page(main, 0).findViewById(R.id.refresh_layout);
        // No ad is filled in this test, so the list holds 15 rows: banner, strip, three adverts
        // and the first 10 articles.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 15, WAIT));
        refresh.autoLoadMore();
        // One load-more adds ten articles, 15 to 25, and position 15 becomes the sixth notice, the
        // first article of the second page.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 25, WAIT));
        assertEquals("滨江大学通知第6号", text(item(list, 15), R.id.tv_content));
        // Advances the main looper by 2 seconds so that the previous load-more has run its course
        // before the next pull is started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the page after the one the last pull brought: the last 3 articles
        refresh.autoLoadMore();
        // 25 + 3 = 28, so the last article, 校园资讯第12期, sits at position 27.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 28, WAIT));
        assertEquals("校园资讯第12期", text(item(list, 27), R.id.tv_content));
    }

    @Test
    public void classMenuSearchColumnsArticlesAndAdvertsOpenTheirPages() {
        MainActivity main = open(USER);
        View home = page(main, 0);
        NiceSpinner menu = home.findViewById(R.id.nice_spinner);
        // The class menu is shown only after the backend's class list has arrived, so the test
        // waits for it before opening the popup.
        assertTrue(Host.idleUntil(() -> menu.getVisibility() == View.VISIBLE, WAIT));
        menu.performClick();
        // "我的学习", then the classes in order: 数学, 英语, 语文
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        // Position 1 is 数学, the first class after 我的学习, so the opened page is class-math with 数学
        // as its q extra.
        assertPage(main, "pages/class-math", "数学");

        ((EditText) home.findViewById(R.id.ed_search)).setText("门锁");
        home.findViewById(R.id.toolbar_search).performClick();
        assertPage(main, "pages/search", "门锁");

        RecyclerView list = home.findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 15, WAIT));
        // Row 1 is the column strip; its child 1 is 招聘 in the title order checked above, which
        // opens column-job without a q extra.
        RecyclerView strip = (RecyclerView) item(list, 1);
        strip.getChildAt(1).performClick();
        assertPage(main, "pages/column-job", null);
        // Row 2 is the first advert; with no ad row in this test, row 5 is the first article,
        // whose page is article-13.
        item(list, 2).findViewById(R.id.iv_adv).performClick();
        assertPage(main, "pages/adv-1", null);
        item(list, 5).performClick();
        assertPage(main, "pages/article-13", null);
    }

    @Test
    public void theWebPagesLoadTheLearnAndJobAddresses() {
        MainActivity main = open(USER);
        ViewPager pages = main.findViewById(R.id.vp_main);
        main.findViewById(R.id.rb_learn).performClick();
        assertEquals(1, pages.getCurrentItem());
        WebView learn = page(main, 1).findViewById(R.id.webview);
        // The 学习 page's load is awaited, while the 招聘 address is asserted straight after the tab
        // switch, without waiting.
        assertTrue(Host.idleUntil(() -> (base + "pages/learn").equals(shadowOf(learn).getLastLoadedUrl()), WAIT));
        main.findViewById(R.id.rb_job).performClick();
        assertEquals(2, pages.getCurrentItem());
        assertEquals(base + "pages/job", shadowOf((WebView) page(main, 2).findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void mineShowsTheUserAndTheAdminRowsOnlyForAnAdmin() {
        MainActivity main = open(USER);
        main.findViewById(R.id.rb_mine).performClick();
        View mine = page(main, 3);
        assertEquals("张三", text(mine, R.id.tv_name));
        assertEquals("13800000001", text(mine, R.id.tv_phone));
        assertEquals("滨江大学", text(mine, R.id.tv_school));
        assertEquals(View.GONE, mine.findViewById(R.id.lv_active).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.lv_door).getVisibility());

        // an admin logs in; back on 我的 the page asks for the profile again
        login(ADMIN);
        // The same mine view found earlier is polled, so it is that fragment view that must
        // refresh with the admin's profile.
        main.findViewById(R.id.rb_home).performClick();
        main.findViewById(R.id.rb_mine).performClick();
        assertTrue(Host.idleUntil(() -> "李老师".equals(text(mine, R.id.tv_name)), WAIT));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lv_active).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lv_door).getVisibility());
    }

    @Test
    public void logoutReturnsMineToSignedOut() {
        MainActivity main = open(ADMIN);
        main.findViewById(R.id.rb_mine).performClick();
        View mine = page(main, 3);
        assertEquals("李老师", text(mine, R.id.tv_name));
        mine.findViewById(R.id.lv_exit).performClick();
        // Logout changes the view asynchronously, so the name is polled until it reads 未登录; only
        // then are the login state and the hidden admin row checked.
        assertTrue(Host.idleUntil(() -> "未登录".equals(text(mine, R.id.tv_name)), WAIT));
        assertFalse(AuthUtil.isLogin());
        assertEquals(View.GONE, mine.findViewById(R.id.lv_active).getVisibility());
    }

    @Test
    public void onlyANewerVersionOnTheServerRaisesTheDialog() {
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionCode = 3; // the server's latest, 1.0.1 (code 2), is older
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline()); // answered within setup()
        // The IO scheduler is trampolined only while open runs, so the version request is answered
        // inside setup(); the finally block restores the default schedulers even if open throws.
        try {
            open(USER);
        } finally {
            RxJavaPlugins.reset();
        }
        // Running the main looper shows any dialog that the answer posted; with installed code 3
        // none of them may be a MaterialDialog.
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        // Code 1 is below the server's 2, so the second activity must raise the update dialog
        // naming 1.0.1.
        installed.versionCode = 1;
        MainActivity main = open(USER);
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, WAIT));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getTitleView().getText().toString().contains("1.0.1"));
        // The positive button must start an ACTION_VIEW intent for the download page under base.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(base + "pages/download", download.getDataString());
    }

    /** Logs the phone in as the app does (a code, then the login) and keeps the login. */
    private static void login(String phone) {
        // Each blockingFirst waits on the test thread for the backend's answer, so the code has
        // been sent before lastCode reads it, and the login is saved before the method returns.
        IRepositoryManager repo = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager();
        repo.obtainRetrofitService(CommonService.class).authSendCode(phone).blockingFirst();
        AuthUtil.saveAuth(repo.obtainRetrofitService(UserService.class)
                .login(phone, Host.backend().lastCode(phone)).blockingFirst().getData());
    }

    private static MainActivity open(String phone) {
        // Logging in before the build makes the activity start signed in; setup() takes it through
        // create, start and resume.
        login(phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The view of the main screen's page at position. */
    private static View page(MainActivity main, int position) {
        // The tag has the form android:switcher:<pager id>:<position>; getView returns null until
        // that fragment's view has been created.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + position).getView();
    }

    /** The list's item at position, scrolled into view. */
    private static View item(RecyclerView list, int position) {
        // Scrolling only requests a layout; the wait lets the RecyclerView lay out and bind the
        // row, and the final lookup throws a NullPointerException if the row never appeared within
        // WAIT.
        list.scrollToPosition(position);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void assertPage(MainActivity main, String page, String q) {
        // Each call consumes one started intent, so the calls must follow the taps in the same
        // order; a null q means the page was opened without a search term.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(base + page, intent.getStringExtra("url"));
        assertEquals(q, intent.getStringExtra("q"));
    }
}
