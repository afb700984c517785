package stubs.host;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.UtilsFileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's host does here besides Robolectric itself: starts the stand-in backend once and
 * points the app at it (GlobalConfiguration's {@code app.baseUrl}), starts the content provider of
 * the manifest that Robolectric leaves out (utilcode's), lets the main thread run until something
 * holds, and reads what the screen shows.
 */
public final class Host {
    private static BackendServer backend;

    private Host() {
    }

    /** The stand-in backend; call it before the Application is made (e.g. in @BeforeClass). */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("app.baseUrl", backend.baseUrl());
        }
        return backend;
    }

    /** Android starts the manifest's providers before the app runs; Robolectric does not. */
    public static void startProviders() {
        // Only utilcode's provider is started here, while Android starts every provider the
        // manifest declares.
        Robolectric.buildContentProvider(UtilsFileProvider.class).create();
    }

    /** Runs the main thread's due work until the condition holds (false after timeoutMs). */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The text of the last toast (utilcode's toasts carry it in their own view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null || toast.getView() == null) return text;
        StringBuilder texts = new StringBuilder();
        texts(toast.getView(), texts);
        return texts.toString().trim();
    }

    /** The texts of the shown TextViews under root, one a line. */
    public static void texts(View root, StringBuilder out) {
        if (root.getVisibility() != View.VISIBLE) return;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
