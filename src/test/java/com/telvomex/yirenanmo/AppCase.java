package com.telvomex.yirenanmo;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import com.telvomex.yirenanmo.server.StandInServer;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the stand-in server on a free port, a signed-in user, waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("yirenanmo.server", server.baseUrl());
    }

    /** Stores the login of the user with this phone as LoginActivity does; returns the user id. */
    protected static String login(String phone) {
        String token = server.store().tokenFor(phone);
        String userId = server.store().userByPhone(phone).userId;
        SPUtil.put(RuntimeEnvironment.getApplication(), "access_token", token);
        SPUtil.put(RuntimeEnvironment.getApplication(), "user_id", userId);
        SPUtil.put(RuntimeEnvironment.getApplication(), "is_login", true);
        SPUtil.put(RuntimeEnvironment.getApplication(), "mobile", phone);
        MyApp.mUserLogin = AppLoginUtil.createLoginModel();
        return userId;
    }

    /** Idles the main looper (with the clock moving) until the condition holds, at most ~10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    protected static <A extends Activity> A launch(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent)
                .setup().get();
    }

    /** The data binding of an activity's content view. */
    protected static <B extends ViewDataBinding> B binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started activity and checks that it is of this type. */
    protected static Intent started(Class<?> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the text is the wanted one, and asserts it. */
    protected static void expect(String want, Supplier<String> got) {
        try {
            waitFor(() -> want.equals(got.get()));
        } finally {
            assertEquals(want, got.get());
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Points the app at a server that answers every call with the body code 500, until closed. */
    protected static AutoCloseable failingServer() throws IOException {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"code\":500,\"msg\":\"系统繁忙\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        System.setProperty("yirenanmo.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        return () -> {
            System.setProperty("yirenanmo.server", server.baseUrl());
            failing.stop(0);
        };
    }

    /** Once the lists show rows, a reload that the server refuses (code 500) leaves none on screen. */
    protected static void refusedReloadClears(Runnable reload, RecyclerView... lists) throws Exception {
        waitFor(() -> Arrays.stream(lists).allMatch(list -> list.getChildCount() > 0));
        try (AutoCloseable failing = failingServer()) {
            reload.run();
            waitFor(() -> Arrays.stream(lists).allMatch(list -> list.getChildCount() == 0));
        }
    }

    /** What a user's pull does: the layout's refresh listener runs. */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
