/*
 * Checks the app's HTTP handling against the backend started by Host. Calls go through the
 * Retrofit services that the AppComponent's repository manager hands out. Each test gets the
 * component after Host.startProviders, then either makes blocking RxJava calls on UserService and
 * CommonService or feeds errors straight to ResponseErrorListenerImpl. Results are read from
 * AuthUtil, from Host.lastToast after the main looper idles, and from the next started activity. A
 * login needs a code requested through authSendCode first, which the tests read back with the
 * backend's lastCode.
 */
package com.hh.unlock.app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.api.service.CommonService;
import com.hh.unlock.mvp.model.api.service.UserService;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.User;
import com.hh.unlock.mvp.ui.activity.LoginActivity;
import com.hh.unlock.mvp.ui.activity.WebviewActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's handling of its HTTP answers, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpHandlingTest {
    private Application app;
    private UserService users;

    @BeforeClass
    public static void backend() {
        Host.backend();
    }

    @Before
    public void setUp() {
        Host.startProviders();
        app = RuntimeEnvironment.getApplication();
        // Each test obtains a fresh UserService from the current component after the providers
        // have started.
        users = component().repositoryManager().obtainRetrofitService(UserService.class);
    }

    private AppComponent component() {
        return ArmsUtils.obtainAppComponentFromContext(app);
    }

    @Test
    public void savesTheTokenOfTheAuthorizationHeaderAndSendsItBack() {
        // Clearing the auth first means any token seen later can only come from the login answer.
        AuthUtil.clearAuth();
        String phone = "13800000001";
        component().repositoryManager().obtainRetrofitService(CommonService.class).authSendCode(phone).blockingFirst();
        BaseResponse<User> login = users.login(phone, Host.backend().lastCode(phone)).blockingFirst();
        assertEquals("0", login.getCode());
        // AuthUtil must hold exactly the token of the login answer, and that token must not be
        // empty.
        assertEquals(login.getData().getToken(), AuthUtil.getToken());
        assertFalse(AuthUtil.getToken().isEmpty());
        // app/users/profile answers 401 without the token
        assertEquals(phone, users.userProfile().blockingFirst().getData().getPhone());
    }

    @Test
    public void toastsTheMsgOfAFailedAnswer() {
        // A wrong code still yields a BaseResponse, not an error. Its code differs from "0", and
        // its msg becomes the toast once the looper runs the posted toast.
        BaseResponse<User> login = users.login("13800000009", "000000").blockingFirst();
        assertNotEquals("0", login.getCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", login.getMsg());
        assertEquals(login.getMsg(), Host.lastToast());
    }

    @Test
    public void turnsEachErrorIntoItsMessage() {
        // LinkedHashMap keeps insertion order, so the cases run, and fail, in the listed order.
        // Each maps an exception type or HTTP status to its expected toast. A status with no text
        // of its own, here 502, expects the response message, and any other throwable expects the
        // generic text.
        Map<Throwable, String> messages = new LinkedHashMap<>();
        messages.put(new UnknownHostException(), "网络不可用");
        messages.put(new SocketTimeoutException(), "请求网络超时");
        messages.put(http(500, "Internal Server Error"), "服务器发生错误");
        messages.put(http(404, "Not Found"), "请求地址不存在");
        messages.put(http(403, "Forbidden"), "请求被服务器拒绝");
        messages.put(http(307, "Temporary Redirect"), "请求被重定向到其他页面");
        messages.put(http(502, "Bad Gateway"), "Bad Gateway");
        messages.put(new JsonParseException("bad"), "数据解析错误");
        messages.put(new IllegalStateException(), "未知错误");
        for (Map.Entry<Throwable, String> e : messages.entrySet()) {
            new ResponseErrorListenerImpl().handleResponseError(app, e.getKey());
            // Idling runs the toast the listener posted before it is read. The key's toString
            // names the failing case in the assertion message.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(e.getKey().toString(), e.getValue(), Host.lastToast());
        }
    }

    @Test
    public void a401ClearsTheLoginAndOpensTheLoginScreen() {
        User user = new User();
        user.setToken("stale");
        // A saved stale token makes AuthUtil report a login, so the profile call is sent with it
        // and answered 401.
        AuthUtil.saveAuth(user);
        assertTrue(AuthUtil.isLogin());
        // A WebviewActivity is set up first, so an activity is running when the 401 is handled.
        Robolectric.buildActivity(WebviewActivity.class).setup();

        // ErrorHandleSubscriber routes the error to the component's RxErrorHandler. onNext is
        // empty because only the error path is under test.
        users.userProfile().subscribe(new ErrorHandleSubscriber<BaseResponse<User>>(component().rxErrorHandler()) {
            @Override
            public void onNext(BaseResponse<User> response) {
            }
        });

        assertFalse(AuthUtil.isLogin());
        assertEquals("", AuthUtil.getToken());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen must be started with exactly CLEAR_TASK and NEW_TASK, no more and no
        // fewer flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    /**
     * Builds a Retrofit HttpException with the given status and message around an empty body. The
     * request URL is set only because the OkHttp response builder requires a request.
     */
    private static HttpException http(int code, String message) {
        okhttp3.Response raw = new okhttp3.Response.Builder().code(code).message(message)
                .protocol(Protocol.HTTP_1_1).request(new Request.Builder().url("http://127.0.0.1/").build()).build();
        return new HttpException(Response.error(ResponseBody.create(null, ""), raw));
    }
}
