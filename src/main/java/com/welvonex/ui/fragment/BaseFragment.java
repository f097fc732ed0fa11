/*
 * Shared base for the app's fragments. onAttach captures the host context, the activity and an
 * AppPreferences instance, and the other helpers read those fields, so they only work after
 * attach. The toolbar helpers install a toolbar as the host's action bar, choose a menu or
 * back-arrow icon, and write the title into the toolbar's title view, which is kept in titleView.
 * checkPermissions stores a callback and a snackbar anchor view. onRequestPermissionsResult later
 * reads both, and either calls back or offers a snackbar link to the app's settings page. The last
 * snackbar shown by the snackbar helpers is kept so that onDestroy can dismiss it.
 */
package com.welvonex.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welvonex.R;
import com.welvonex.callback.ConfirmListener;
import com.welvonex.ui.activity.BaseActivity;
import com.welvonex.ui.activity.MainActivity;
import com.welvonex.util.AppPreferences;

import java.util.List;

public class BaseFragment extends Fragment {

    static {
        // Lets AppCompat inflate vector drawables referenced from resources, such as the toolbar
        // icons chosen below, on platform versions without native vector support. Being static, it
        // runs once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Activity activity;
    public Context context;
    public AppPreferences appPreferences;
    public TextView titleView;

    /**
     * Holds the last snackbar from showSnackbar or showSnackbarWithAction. showMessage uses its
     * own local snackbar, which onDestroy does not reach.
     */
    private Snackbar snackbar;
    /**
     * Set by checkPermissions and read in onRequestPermissionsResult. permissionView is the
     * snackbar anchor, and while it is null the result handler does nothing at all.
     */
    private View permissionView;
    private PermissionCallback permissionCallback;
    private long timestamp = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results that follow a checkPermissions call with a non-null view are handled.
        // Otherwise both the callback and the snackbar are skipped.
        if (permissionView != null) {

            // a denied result is negative, so the sum is 0 only when every permission was granted
            int total = 0;
            for (int i : grantResults) {
                total += i;
            }

            // An empty result array also sums to 0, so the length check sends it to the snackbar
            // branch instead of reporting a grant.
            if (grantResults.length > 0 && total == 0) {

                if (permissionCallback != null)
                    permissionCallback.onPermissionGranted(requestCode);
            } else {
                // On denial, the snackbar's action opens this app's details page in system
                // settings, where the user can grant the permission by hand.
                showSnackbarWithAction(permissionView, getString(R.string.prompt_grant_permission), Snackbar.LENGTH_LONG, getString(R.string.setting), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The package: URI selects the details page for this app's own package
                        // name.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the
                        // back stack and out of the recents list once the user leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The helpers below read these fields, so they are usable only once the fragment has been
        // attached.
        this.context = context;
        this.activity = getActivity();
        this.appPreferences = new AppPreferences(this.context);

    }

    /**
     * Requires the host to be MainActivity. The toolbar becomes its action bar, the grey menu icon
     * replaces the up arrow, and a tap on that icon opens the drawer from the start edge.
     */
    public void setupDrawerToolbar(Toolbar toolbar, String title) {
        ((MainActivity) activity).setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = ((MainActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title display is turned off because the title goes into the toolbar's
            // own view with id title instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_grey);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).drawerLayout.openDrawer(Gravity.START);
            }
        });
        titleView = (TextView) toolbar.findViewById(R.id.title);

        // A null title is shown as empty text rather than passed to setText.
        titleView.setText(title == null ? "" : title);
    }

    /**
     * Drops the null loading row that load-more added to rows, if it is still the last item. The
     * adapter's load-more flag is left as it is.
     */
    protected void removeLoadingRow(List<?> rows, RecyclerView.Adapter adapter) {
        // Example: with five rows whose last is null, index 4 is removed; size is then 4, so
        // notifyItemRemoved(4) names the old position of that row. An empty list, or one whose
        // last row is not null, is left untouched.
        if (rows.size() > 0 && rows.get(rows.size() - 1) == null) {
            rows.remove(rows.size() - 1);
            adapter.notifyItemRemoved(rows.size());
        }
    }

    public void showSnackbar(View parentView, String msg, int duration) {
        if (parentView != null) {
            // Kept in the field so that onDestroy can dismiss it, replacing any earlier reference.
            // A null parent view shows nothing at all.
            snackbar = Snackbar.make(parentView, msg, duration);
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            // Forces the snackbar text colour to app_white.
            tv.setTextColor(ContextCompat.getColor(context, R.color.app_white));
            snackbar.show();
        }
    }

    public void showSnackbarWithAction(View parentView, String msg, int duration, String buttonText, final ConfirmListener listener) {
        if (parentView != null) {
            snackbar = Snackbar.make(parentView, msg, duration);
            if (listener != null) {
                // Without a listener the snackbar gets no action button, and buttonText is
                // ignored.
                snackbar.setAction(buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before calling the listener, so the snackbar is gone whatever
                        // onConfirm does next.
                        snackbar.dismiss();
                        listener.onConfirm();
                    }
                });
            }
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(ContextCompat.getColor(context, R.color.app_white));

            snackbar.show();
        }
    }

    public void checkPermissions(PermissionCallback permissionCallback, View viewSnackBar, String[] manifestPermissions, int requestCode) {

        // Stored before asking, so that the asynchronous answer delivered to
        // onRequestPermissionsResult can reach the callback and the snackbar anchor.
        this.permissionView = viewSnackBar;
        this.permissionCallback = permissionCallback;
        int total = 0;

        for (String permission : manifestPermissions) {
            // checkSelfPermission gives 0 for granted and -1 for denied, so the sum is 0 only when
            // all are granted. For example, one granted and one denied gives -1, and the whole
            // array is requested again.
            total += ContextCompat.checkSelfPermission(activity, permission);
        }
        if (total != PackageManager.PERMISSION_GRANTED) {
            // Fragment.requestPermissions routes the answer back to this fragment's
            // onRequestPermissionsResult with the same requestCode.
            requestPermissions(manifestPermissions, requestCode);
        } else {
            // When everything is already granted, or the permissions array is empty, the callback
            // runs at once, synchronously, with no dialog.
            if (this.permissionCallback != null) {
                this.permissionCallback.onPermissionGranted(requestCode);
            }
        }
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which leaves the result false.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            // Network is present and connected
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Same steps as setupDrawerToolbar, except that it uses the white menu icon.
     */
    public void setupDrawerToolbarWhite(Toolbar toolbar, String title) {
        ((MainActivity) activity).setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = ((MainActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).drawerLayout.openDrawer(Gravity.START);
            }
        });
        titleView = (TextView) toolbar.findViewById(R.id.title);

        titleView.setText(title == null ? "" : title);
    }

    /**
     * Anchored to the activity's content view with a colorPrimary background. The snackbar is a
     * local, so onDestroy does not dismiss it.
     */
    public void showMessage(String message) {
        Snackbar snackbar = Snackbar
                .make(activity.findViewById(android.R.id.content), message,
                        Snackbar.LENGTH_LONG);

        snackbar.getView().setBackgroundColor(
                ContextCompat.getColor(activity.findViewById(android.R.id.content).getContext(), R.color.colorPrimary));
        snackbar.show();
    }

    public interface PermissionCallback {
        void onPermissionGranted(int requestcode);
    }

    /**
     * Casts context rather than activity, so the attached context must be MainActivity. Adding the
     * fragment is left to MainActivity's addFragment.
     */
    public void navigateTo(Fragment fragment) {
        ((MainActivity) context).addFragment(fragment);
    }

    /**
     * Works with any BaseActivity host. The white back arrow replaces the up icon, and a tap on it
     * behaves like the system back key.
     */
    public void setupBackToolbar(Toolbar toolbar, String title) {
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back_arrow_white);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleView = (TextView) toolbar.findViewById(R.id.title);

        titleView.setText(title == null ? "" : title);

    }

    public void setupVehicleBackToolbar(Toolbar toolbar, String title) {
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back_arrow_white);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops back first and then opens a fresh VehicleListFragment through navigateTo.
                // The host must therefore be MainActivity here, even though the toolbar setup
                // itself only needs BaseActivity.
                activity.onBackPressed();
                navigateTo(new VehicleListFragment());
            }
        });
        titleView = (TextView) toolbar.findViewById(R.id.title);

        titleView.setText(title == null ? "" : title);

    }

    /**
     * Does the same steps as setupBackToolbar.
     */
    public void setupSimpleBackToolbar(Toolbar toolbar, String title) {
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back_arrow_white);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.onBackPressed();

            }
        });
        titleView = (TextView) toolbar.findViewById(R.id.title);

        titleView.setText(title == null ? "" : title);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses only the snackbar kept in the field, and only if it is still showing.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }
}
