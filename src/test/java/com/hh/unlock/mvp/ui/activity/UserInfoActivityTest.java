/*
 * Exercises UserInfoActivity under Robolectric for a user who first logs in through
 * LoginActivityTest.loggedIn, each test with its own phone number. setUp clears the SPUtils
 * preferences, so no login carries over from an earlier test. Saving the form, choosing a gender
 * and picking an avatar are each driven through the screen and then checked against the backend,
 * AuthUtil or the view. pickAvatar replays the image selector with a prepared result intent, and
 * the last test swaps in a token the backend refuses, so the upload is answered with a 401.
 */
package com.hh.unlock.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hh.unlock.R;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.api.service.UserService;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.utils.ArmsUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import stubs.host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen against the stand-in backend, for a user logged in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /** A 1x1 PNG: the picked image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * Each test gets a new folder for the avatar file, and the folder is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void backend() {
        Host.backend();
    }

    @Before
    public void setUp() {
        Host.startProviders();
        // With true the clear is written synchronously, so the preferences are empty before the
        // test logs in.
        SPUtils.getInstance().clear(true);
    }

    /**
     * Built only after the test has logged in, so the screen starts from the saved user.
     */
    private static UserInfoActivity open() {
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the avatar and picks the file in the picker, which hands it back to the screen. */
    private void pickAvatar(UserInfoActivity screen) throws Exception {
        // The file is written before the tap, so the path handed back is readable when the screen
        // receives it.
        File png = folder.newFile("avatar.png");
        Files.write(png.toPath(), PNG);
        LoginActivityTest.tap(screen, R.id.iv_avatar);
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The picker's own start intent is copied and given SELECT_RESULT with the one path; built
        // with that intent, ImageSelectorActivity finishes during setup, and its result is passed
        // back to the screen as the picker's answer.
        Intent pick = new Intent(opened.intent).putStringArrayListExtra(ImageSelector.SELECT_RESULT,
                new ArrayList<>(Arrays.asList(png.getPath())));
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void saveReachesTheBackendAndTheNewNameComesBackInTheProfile() {
        LoginActivityTest.loggedIn("13900000041");
        UserInfoActivity screen = open();
        assertEquals("13900000041", text(screen, R.id.tv_phone));
        // A new user's nickname is 用户 followed by the last four digits of the phone: 13900000041
        // gives 用户0041.
        assertEquals("用户0041", text(screen, R.id.ed_nickname));

        ((EditText) screen.findViewById(R.id.ed_name)).setText("赵六");
        ((EditText) screen.findViewById(R.id.ed_nickname)).setText("小赵");
        ((EditText) screen.findViewById(R.id.ed_idcard)).setText("110101199001011234");
        LoginActivityTest.tap(screen, R.id.btn_save_btn);
        // The success toast marks the end of the save; the profile is then fetched again from
        // UserService, so the check rests on the backend and not on what the screen stored.
        assertTrue(Host.idleUntil(() -> "保存成功".equals(Host.lastToast()), 30_000));

        User profile = ArmsUtils.obtainAppComponentFromContext(screen).repositoryManager()
                .obtainRetrofitService(UserService.class).userProfile().blockingFirst().getData();
        assertEquals("赵六", profile.getName());
        assertEquals("小赵", profile.getNickname());
        assertEquals("110101199001011234", profile.getIdcard());
    }

    @Test
    public void theGenderSheetSavesTheChosenSex() {
        LoginActivityTest.loggedIn("13900000042");
        UserInfoActivity screen = open();
        assertEquals("未知", text(screen, R.id.tv_gender));

        LoginActivityTest.tap(screen, R.id.tv_gender);
        // Item 1 of the gender sheet is 女, stored as sex 2; the zero-timeout wait then runs
        // pending main-thread work before the checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.idleUntil(() -> true, 0);

        assertEquals("女", text(screen, R.id.tv_gender));
        assertEquals(2, AuthUtil.getAuth().getSex());
    }

    @Test
    public void thePickedAvatarIsUploadedShownAndSaved() throws Exception {
        LoginActivityTest.loggedIn("13900000043");
        UserInfoActivity screen = open();
        pickAvatar(screen);
        // The avatar stays empty until the upload answers; the saved URL must lie under the
        // backend's files/ path and serve back exactly the bytes that were written.
        assertTrue(Host.idleUntil(() -> !AuthUtil.getAuth().getAvatar().isEmpty(), 30_000));

        String url = AuthUtil.getAuth().getAvatar();
        assertTrue(url, url.startsWith(Host.backend().baseUrl() + "files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }
        ImageView avatar = screen.findViewById(R.id.iv_avatar);
        assertTrue(Host.idleUntil(() -> avatar.getDrawable() != null, 30_000));
    }

    @Test
    public void a401ClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        LoginActivityTest.loggedIn("13900000044");
        // The screen is opened with a token the backend refuses, so the avatar upload is answered
        // with a 401, which must clear the login and start LoginActivity.
        AuthUtil.setToken("stale");
        UserInfoActivity screen = open();
        pickAvatar(screen);
        assertTrue(Host.idleUntil(() -> !AuthUtil.isLogin(), 30_000));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("登录", text(login, R.id.toolbar_title));
        assertNotNull(login.findViewById(R.id.ed_phone));
        assertEquals("", AuthUtil.getToken());
    }
}
