package stubs.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.api.service.CommonService;
import com.hh.unlock.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Starts the app here: Robolectric (the app's host) boots the Application against the stand-in
 * backend and opens one screen (-Dscreen=start, the launcher, by default; or a screen's name
 * below, or an Activity class name), lets it load for -Dsettle ms (default 3000), writes
 * target/screens/SCREEN.png and prints the texts it shows. -Dagreed=true starts as after the
 * first launch (privacy terms agreed), -Duser=PHONE logged in as that user of the backend. Not a
 * test: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {
    /** Screens by name; "start" is the manifest's launcher. */
    private static final Map<String, String> SCREENS = Map.of(
            "web", "com.hh.unlock.mvp.ui.activity.WebviewActivity",
            "main", "com.hh.unlock.mvp.ui.activity.MainActivity",
            "activate", "com.hh.unlock.mvp.ui.activity.ActivateActivity",
            "locks", "com.hh.unlock.mvp.ui.activity.LockListActivity",
            "doors", "com.hh.unlock.mvp.ui.activity.DoorActivity");

    @BeforeClass
    public static void backend() {
        Host.backend();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Host.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("agreed")) AuthUtil.saveFirstEnterApp(false);
        String phone = System.getProperty("user");
        if (phone != null) {
            // logs in as the app does: a code from the backend, then the login, kept by AuthUtil
            IRepositoryManager repo = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager();
            repo.obtainRetrofitService(CommonService.class).authSendCode(phone).blockingFirst();
            AuthUtil.saveAuth(repo.obtainRetrofitService(UserService.class)
                    .login(phone, Host.backend().lastCode(phone)).blockingFirst().getData());
        }
        String screen = System.getProperty("screen", "start");
        Intent intent = "start".equals(screen)
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, SCREENS.getOrDefault(screen, screen));
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        long settle = Long.getLong("settle", 3000);
        Host.idleUntil(() -> false, settle);

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        StringBuilder texts = new StringBuilder();
        Host.texts(decor, texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            // Each shown dialog is drawn centred on a dimmed screen. Android places a dialog
            // window by its gravity and dims it by its own dim amount, so a dialog set to the
            // bottom appears elsewhere on a device.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            texts.append("-- dialog --\n");
            Host.texts(window, texts);
        }
        File png = new File("target/screens/" + screen + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")\n" + texts);
    }
}
