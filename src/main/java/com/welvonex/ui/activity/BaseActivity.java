/*
 * Shared base for the app's screens. Its setContentView override runs right after the layout is
 * inflated and does four things for every subclass: binds the ButterKnife views, initializes
 * Firebase, sets the static app context and creates an AppPreferences session. It also offers
 * toolbar setup wired to onBackPressed, two snackbar helpers, a color lookup that works across API
 * levels, fade transitions on start and destroy, and a touch hook that hides the soft keyboard
 * when a tap ends outside the focused EditText. Subclasses must call setContentView before using
 * session or any bound view, because both stay null until then.
 */
package com.welvonex.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.VehicleManagerApp;
import com.welvonex.util.AppPreferences;

public class BaseActivity extends AppCompatActivity {
    /**
     * Null until setContentView runs, which creates it with this activity as its context.
     */
    public AppPreferences session;
    /**
     * Subclasses can clear this to keep the keyboard open when the user taps outside a focused
     * EditText.
     */
    public boolean hideKeyboardOnTouchOutside = true;
    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds; 0 means no
     * click has been recorded yet.
     */
    private long lastClickTime = 0;
    public Toolbar appToolbar;
    public android.support.v7.app.ActionBar actionBar;
    public TextView titleView;
    /**
     * Holds only snackbars shown through showSnackbar, so that onDestroy can dismiss them;
     * snackbars from showMessage are not tracked.
     */
    private Snackbar snackbar;

    /**
     * From API 23 the lookup goes through ContextCompat and below it through the older
     * Resources.getColor(int), so callers get the same color on both.
     */
    public int getColorCompat(Context ctx, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return android.support.v4.content.ContextCompat.getColor(ctx, id);
        } else {
            return ctx.getResources().getColor(id);
        }
    }

    /**
     * A null view shows nothing. The text view is found by the support library's snackbar_text id
     * so that its color can be set to app_white.
     */
    public void showSnackbar(final View view, String message, final int duration) {
        if (view != null) {
            snackbar = Snackbar.make(view, message, duration);
            final TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(getColorCompat(getApplicationContext(), R.color.app_white));
            snackbar.show();
        }
    }

    /**
     * Anchored to the content root, so the caller needs no view; the snackbar shows for
     * LENGTH_LONG on a gray_light background.
     */
    public void showMessage(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(android.support.v4.content.ContextCompat.getColor(findViewById(android.R.id.content).getContext(), R.color.gray_light));
        snackbar.show();
    }


    /**
     * The layout must hold a Toolbar with id toolbar that contains a TextView with id title. The
     * built-in title is switched off and the text goes to that TextView instead. The navigation
     * click calls onBackPressed, so a subclass override of it also handles the toolbar arrow.
     */
    public void setupToolbar(String title, boolean isBackBtnVisible) {
        appToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(appToolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(isBackBtnVisible);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back_arrow_white);
            titleView = (TextView) appToolbar.findViewById(R.id.title);
            titleView.setText(title);
        }
        appToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void setupToolbarTitle(String title) {
        setupToolbar(title, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        try {
            // Focus is read before dispatch, so the keyboard check runs only when an EditText
            // already had focus as the touch arrived.
            View view = getCurrentFocus();
            ret = super.dispatchTouchEvent(event);
            if (hideKeyboardOnTouchOutside && view instanceof EditText) {
                View w = getCurrentFocus();
                int scrcoords[] = new int[2];
                if (w != null) {
                    w.getLocationOnScreen(scrcoords);
                    // Converts the raw screen point into the coordinate space of w's parent so it
                    // can be compared with w's bounds. For example, w at screen x 100 with left 20
                    // and a tap at raw x 50 gives 50 + 20 - 100 = -30, which is left of 20, so the
                    // tap counts as outside.
                    float x = event.getRawX() + w.getLeft() - scrcoords[0];
                    float y = event.getRawY() + w.getTop() - scrcoords[1];
                    // Only the finger-up of a touch that lands outside the focused view hides the
                    // keyboard.
                    if (event.getAction() == MotionEvent.ACTION_UP
                            && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow((getCurrentFocus().getWindowToken()), 0);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Exceptions thrown above are caught here and the result from super is returned; if super
        // itself throws, false is returned.
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same fade pair is applied here and in onStart, so both entering and leaving screens
        // use it.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    /**
     * Records the time only when at least 1000 ms have passed since the stored click. For example,
     * with lastClickTime 5000, a call at 5600 returns early and keeps 5000, while a call at 6200
     * stores 6200.
     */
    public void preventDoubleClick(final View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to follow inflation so that the views it looks up exist.
        ButterKnife.bind(this);
        com.google.firebase.FirebaseApp.initializeApp(this);
        // Points the shared static context at whichever activity most recently set its content
        // view.
        VehicleManagerApp.appContext = this;
        session = new AppPreferences(this);
    }
}
