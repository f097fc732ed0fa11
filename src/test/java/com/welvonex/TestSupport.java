package com.welvonex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvonex.ui.activity.MainActivity;

import com.welvonex.util.AppPreferences;
import com.welvonex.webservice.rxJava.ApiService;

import backend.BackendServer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: the replacement backend on a free port with the app pointed at it, waiting
 * for answers that arrive on other threads, a signed-in session, following a started screen, and
 * reading and filling the screens.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The replacement backend of each test, on a free port with the app pointed at it. Starting it
     * also signs out: the app's preferences object is a static that outlives each test's
     * application. It stops once the main looper has run what the last taps posted, such as
     * ButterKnife's re-enabling of clicks, which is static and would otherwise stay off for the
     * next test.
     */
    public static class Backend extends ExternalResource {
        public BackendServer server;

        @Override
        protected void before() {
            // Clearing the preferences signs out; they are static and would keep the last test's
            // user.
            new AppPreferences(RuntimeEnvironment.getApplication()).clear();
            // Port 0 lets the system pick a free port.
            server = BackendServer.start(0);
            ApiService.setBaseUrl(server.baseUrl());
        }

        /** Starts again, signed out, from the data file with the text replaced. */
        public void restartWith(String text, String replacement) throws IOException {
            // The data file is copied to a temporary file with the text replaced; the original
            // stays as it is.
            Path data = Files.createTempFile("backend-data", ".json");
            Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/backend/backend-data.json")),
                    StandardCharsets.UTF_8).replace(text, replacement).getBytes(StandardCharsets.UTF_8));
            // The old server stops first; before() then starts a new one and signs out again.
            server.stop();
            // The property is set only while the server starts, then cleared and the file deleted,
            // so later starts use the default data.
            System.setProperty("backend.data", data.toString());
            try {
                before();
            } finally {
                System.clearProperty("backend.data");
                Files.delete(data);
            }
        }

        @Override
        protected void after() {
            try {
                // Five seconds let a last snackbar time out: SnackbarManager, a static, would hold
                // the next test's behind it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            } finally {
                server.stop();
            }
        }
    }

    /** The default time zone for each test; the machine's comes back after it. */
    public static class Zone extends ExternalResource {
        private final String id;
        private TimeZone machine;

        public Zone(String id) {
            this.id = id;
        }

        @Override
        protected void before() {
            // The machine's zone is kept so after() can put it back.
            machine = TimeZone.getDefault();
            TimeZone.setDefault(TimeZone.getTimeZone(id));
        }

        @Override
        protected void after() {
            TimeZone.setDefault(machine);
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline, since answers arrive on other threads.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            // Runs the main work already posted; the short sleep lets background threads post
            // their answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs what arrived with the answer that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the seeded verified user the way a successful login does. */
    public static void signInAsDriver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same fields a login stores: user 1, with the email verified.
        new AppPreferences(context).saveUser(new JSONObject("{\"id\":1,\"full_name\":\"Test Driver\","
                + "\"email\":\"driver@example.com\",\"mobile_number\":\"91234567\",\"email_verified\":\"Y\","
                + "\"licence_exp_date\":\"1814313600\"}"));
    }

    /** Starts the screen that the given activity asked for last and returns it. */
    public static Activity follow(Activity from) throws Exception {
        // Takes the last started intent off the queue; each started screen is followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Taps the row of MainActivity's drawer menu with the title. */
    public static void drawer(MainActivity main, int title) {
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_navigation_menu_items);
        // Unspecified measure, then a 600 by 3000 layout, so every row is a laid-out child that
        // can be searched.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 3000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tv_navigation_menu_title).equals(main.getString(title))) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + main.getString(title));
    }

    /** The screen on top of MainActivity's container, once the posted work has run. */
    public static Fragment top(MainActivity main) {
        // Runs pending transactions, so the container holds the latest screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** The error shown by the TextInputLayout, else null. */
    public static String error(View root, int id) {
        CharSequence e = ((TextInputLayout) root.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    public static String error(Activity a, int id) {
        return error(a.getWindow().getDecorView(), id);
    }

    /** The texts of the snackbars in the activity's window. */
    public static List<String> snackbars(Activity a) {
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getId() == R.id.snackbar_text) {
            texts.add(((TextView) v).getText().toString());
        }
        // Walks the whole view tree, since snackbars can sit at any depth of the window.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Waits for a snackbar with the text (a server answer or a check of the screen). */
    public static void assertSnackbar(String text, Activity a) {
        try {
            waitUntil(() -> snackbars(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no snackbar \"" + text + "\" in " + snackbars(a));
        }
    }

    /** Taps a link in the page: the view's client is asked, and the view must open the link itself. */
    static void tapLink(WebView web, String link) {
        // Every method of the proxied request returns the link's Uri; only its URL is read here.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (WebResourceRequest) Proxy.newProxyInstance(
                TestSupport.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse(link)));
        // The client must leave the link to the view, which then loads it itself.
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }
}
