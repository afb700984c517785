package com.hh.unlock.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hh.unlock.R;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen, opened from 我的, against the stand-in backend: the code the backend sent logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void backend() {
        Host.backend();
    }

    @Before
    public void setUp() {
        Host.startProviders();
        // utilcode's SPUtils keeps its preferences across tests: a fresh install has none
        SPUtils.getInstance().clear(true);
    }

    /** Taps a view and lets the main thread run (ButterKnife takes the next tap only after that). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idleUntil(() -> true, 0);
    }

    /** Types the phone, taps 获取验证码 and waits for the backend's new code ("sent by SMS"). */
    static String sendCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        // The backend is shared by all tests in the class, so a code sent earlier to this phone
        // may already be on record; only a code that differs from it counts as the new one.
        String before = Host.backend().lastCode(phone);
        tap(login, R.id.btn_send_code);
        // Before the first send to a phone there is no code at all, so null alone must not end the
        // wait.
        assertTrue(Host.idleUntil(() -> Host.backend().lastCode(phone) != null && !Host.backend().lastCode(phone).equals(before), 30_000));
        return Host.backend().lastCode(phone);
    }

    /** Types the code and taps 登录. */
    static void logIn(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.ed_code)).setText(code);
        tap(login, R.id.btn_login);
    }

    /** Logs in through the login screen, as a test's first step. */
    static User loggedIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, sendCode(login, phone));
        // Only a successful login finishes the screen, so AuthUtil is read after that.
        assertTrue(Host.idleUntil(login::isFinishing, 30_000));
        return AuthUtil.getAuth();
    }

    @Test
    public void theSentCodeLogsInSavesTheUserWithItsTokenAndMineShowsTheUser() {
        // signed out from 我的 (a signed-out 首页 would open the login screen itself, on its 401s)
        loggedIn("13900000045");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; position 3
        // is 我的.
        View mine = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":3").getView();
        TextView name = mine.findViewById(R.id.tv_name);
        mine.findViewById(R.id.lv_exit).performClick();
        assertTrue(Host.idleUntil(() -> "未登录".equals(name.getText().toString()), 30_000));

        mine.findViewById(R.id.rl_user_info).performClick();
        Host.idleUntil(() -> true, 0);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), opened.intent.getComponent().getClassName());
        // in this task, so that its result comes back to 我的
        assertEquals(0, opened.intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Built from the intent 我的 started, so it runs as that request.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened.intent).setup().get();
        logIn(login, sendCode(login, "13800000003"));
        assertTrue(Host.idleUntil(login::isFinishing, 30_000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AuthUtil.isLogin());
        User user = AuthUtil.getAuth();
        // The backend gives phone 13800000003 user id 3, and the saved token and id must match the
        // saved user.
        assertEquals(3, user.getId());
        assertEquals(user.getToken(), AuthUtil.getToken());
        assertEquals(3, AuthUtil.getUserId());

        // Robolectric does not return the result to 我的 by itself, so login's result is handed back
        // here.
        shadowOf(main).receiveResult(opened.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(Host.idleUntil(() -> "王五".equals(name.getText().toString()), 30_000));
        assertEquals("13800000003", ((TextView) mine.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void aWrongCodeLeavesTheUserLoggedOutWithTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = sendCode(login, "13800000001");
        // Only the first digit changes, and 9 wraps to 0, so the code keeps its length but is
        // wrong: "482913" becomes "582913" and "912345" becomes "012345".
        logIn(login, code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1));

        // the answer is in once the loading dialog is gone
        assertTrue(Host.idleUntil(() -> login.mLoadingDialog != null && !login.mLoadingDialog.isShowing(), 30_000));
        assertEquals("验证码错误", Host.lastToast());
        assertFalse(login.isFinishing());
        assertFalse(AuthUtil.isLogin());
        assertNull(AuthUtil.getAuth());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no phone typed, the send is refused on the screen before any request.
        tap(login, R.id.btn_send_code);
        assertEquals("请输入手机号", Host.lastToast());

        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000001");
        // A phone alone is refused, since the login needs a code too.
        tap(login, R.id.btn_login);
        assertEquals("请输入验证码", Host.lastToast());
        assertFalse(login.isFinishing());
        assertFalse(AuthUtil.isLogin());
    }
}
