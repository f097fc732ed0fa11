package com.welvonex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welvonex.util.AppPreferences;
import com.welvonex.webservice.rxJava.ApiService;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: the replacement backend on a free port with the app pointed at it, waiting
 * for answers that arrive on other threads, a signed-in session, and following a started screen.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Also signs out: the app's preferences object is a static that outlives each test's application. */
    public static BackendServer startBackend() {
        new AppPreferences(RuntimeEnvironment.getApplication()).clear();
        BackendServer server = BackendServer.start(0);
        ApiService.setBaseUrl(server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the seeded verified user the way a successful login does. */
    public static void signInAsDriver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new AppPreferences(context).saveUser(new JSONObject("{\"id\":1,\"full_name\":\"Test Driver\","
                + "\"email\":\"driver@example.com\",\"mobile_number\":\"91234567\",\"email_verified\":\"Y\","
                + "\"licence_exp_date\":\"1814313600\"}"));
    }

    /** Starts the screen that the given activity asked for last and returns it. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
}
