package com.caltenex.cyb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.caltenex.cyb.model.cache.CacheHelper;
import com.caltenex.cyb.model.http.ApiHelper;
import com.caltenex.cyb.model.preference.PreferenceHelper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

import server.StubServer;

/**
 * Base of the app's tests: starts stubs/server once for the test JVM and points the app at it
 * through cyb.apiUrl, and makes the host behave like a device where Robolectric does not.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static StubServer server;

    protected static StubServer server() {
        return server;
    }

    @Before
    public void startServerAndResetApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("cyb.apiUrl", server.apiUrl());
        }
        // Retrofit picks its callback thread from java.vm.name: on a device (Dalvik) it is the
        // main thread, as the presenters expect.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // The app's singletons outlive Robolectric's per-test application: start each test fresh.
        setStatic(PreferenceHelper.class, "instance", null);
        setStatic(CacheHelper.class, "instance", null);
        CacheHelper.getInstance().clear();
        // ButterKnife turns clicks back on by a post to the main looper, which a test's end drops
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, as the app's threads and server answer. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request of the app is open and its answer has reached the main thread. */
    protected static void waitForRequests() {
        Retrofit retrofit = ReflectionHelpers.getStaticField(ApiHelper.class, "retrofit");
        Dispatcher requests = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        waitFor("the app's requests", () -> requests.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (animations, delayed posts); true, to chain in a condition. */
    protected static boolean later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    /** Points the app at the server, or at a port just closed as if the server were down. */
    protected static void reachServer(boolean reachable) throws Exception {
        String url = server.apiUrl();
        if (!reachable) {
            try (ServerSocket closed = new ServerSocket(0)) {
                url = "https://localhost:" + closed.getLocalPort() + "/cybapi/";
            }
        }
        System.setProperty("cyb.apiUrl", url);
        setStatic(ApiHelper.class, "retrofit", null);
        new ApiHelper();
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Starts the next activity the app asked for, as the system would. */
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to start, got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second click within the same frame). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Taps the shown text, as a finger on it would: the nearest clickable view around it. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " shown", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
