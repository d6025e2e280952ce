package com.lanmevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanmevo.api.ApiHelper;
import com.lanmevo.util.UserInfoHelper;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import com.sun.net.httpserver.HttpServer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tests: the stand-in server, waiting for replies, following screens. */
public final class TestSupport {
    private static ApiServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once and points ApiHelper at it. */
    public static synchronized ApiServer server() throws java.io.IOException {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty(ApiHelper.BASE_URL_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /** Calls answered by the server of answering(...). */
    public static final AtomicInteger answered = new AtomicInteger();

    /** Points ApiHelper at a server that answers every call with this status and body, until closed. */
    public static AutoCloseable answering(int status, String body) throws Exception {
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
            answered.incrementAndGet();
        });
        other.start();
        answered.set(0);
        Field instance = ApiHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object saved = instance.get(null);
        instance.set(null, null);
        System.setProperty(ApiHelper.BASE_URL_PROPERTY, "http://127.0.0.1:" + other.getAddress().getPort() + "/v1/");
        return () -> {
            instance.set(null, saved);
            System.setProperty(ApiHelper.BASE_URL_PROPERTY, server().baseUrl());
            other.stop(0);
        };
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the given toast. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Checks that the activity started the given screen, and opens it with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Registers the phone on the server with its SMS code, through the app's ApiHelper. */
    public static void register(String phone, String password) throws Exception {
        ApiServer server = server();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "1");
        ApiHelper.getInstance().getPhoneCode(params).execute();
        params.clear();
        params.put("phone", phone);
        params.put("code", server.smsCode(phone));
        params.put("password", password);
        ApiHelper.getInstance().userRegister(params).execute();
    }

    /** Registers and logs in on the server, and stores the user as LoginActivity does. */
    public static void loggedIn(Context context, String phone) throws Exception {
        register(phone, "pw123456");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", "pw123456");
        params.put("type", "1");
        ApiHelper.getInstance().userLogin(params).execute();
        UserInfoHelper.putUserInfo(context, null, phone, "pw123456");
    }
}
