/*
 * Hosts the app's main screen: a navigation drawer whose menu swaps fragments into one container,
 * plus start-up work that picks the first screen, starts the ping service when GPS is on and may
 * show an advertisement dialog. onCreate reads the launch extras and adds HomeFragment first. It
 * then opens a notification target, stacks CardListFragment or fetches an advertisement. Every
 * fragment change goes through addFragment, which uses the fragment's class name as both tag and
 * back stack name; getCurrentFragment and onBackPressed rely on that naming and on the stack
 * depth. Login state comes from the inherited session, which gates most menu entries and decides
 * whether the login or the logout row is shown.
 */
package com.welvonex.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.welvonex.R;
import com.welvonex.adapter.NavigationMenuItemsAdapter;
import com.welvonex.model.TextInfo;
import com.welvonex.model.Token;
import com.welvonex.service.PingService;
import com.welvonex.ui.fragment.AdvertisementFragment;
import com.welvonex.ui.fragment.CardListFragment;
import com.welvonex.ui.fragment.FeedBackFragment;
import com.welvonex.ui.fragment.HomeFragment;
import com.welvonex.ui.fragment.MyProfileFragment;
import com.welvonex.ui.fragment.NotificationFragment;
import com.welvonex.ui.fragment.RateAndReviewFragment;
import com.welvonex.ui.fragment.SettingFragment;
import com.welvonex.ui.fragment.VehicleListFragment;
import com.welvonex.util.AppUtils;
import com.welvonex.util.GpsChecker;
import com.welvonex.util.Logger;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements EasyVideoCallback {

    //@formatter:off
    public boolean fromPush = false ;
    /**
     * Set from the "isCardList" launch extra. When it is true and the launch did not come from a
     * push, onCreate stacks CardListFragment over the home screen instead of loading an
     * advertisement.
     */
    public boolean isCardList = false ;
    ImageView ivSideMenuCancel ;
    ImageView ivProfile ;
    LinearLayout llSideMenuMain ;
    TextView tvUserName ;
    @BindView(R.id.drawer_layout) public DrawerLayout drawerLayout ;
    @BindView(R.id.ll_login) LinearLayout llLogin;
    @BindView(R.id.ll_logout) LinearLayout llLogout;
    @BindView(R.id.slideMenu) NavigationView navigationView;
    @BindView(R.id.rv_navigation_menu_items) RecyclerView rvNavigationMenuItems ;
    NavigationMenuItemsAdapter menuAdapter ;
    /**
     * When true, onBackPressed ignores the key completely, including closing an open drawer.
     */
    boolean backPressLocked = false ;
    /**
     * True for two seconds after a first back press on the last screen; a second press inside that
     * window finishes the activity.
     */
    boolean exitPending = false ;
    /**
     * Shared by the adapter and the selection listener. buildMenuItems fills it, and the index the
     * adapter reports is looked up here, so both must see the same list in the same order.
     */
    ArrayList<Token> menuItems = new ArrayList<Token>() ;
    //@formatter:on
    String notificationType = "";
    String targetId = "";
    boolean isReady = false;
    /**
     * Created in setupMenuList and used by checkGpsAndStartService and onDestroy, so it is null
     * until setupMenuList has run.
     */
    GpsChecker gpsChecker;

    /**
     * Sets the drawer's display order. Selection is matched by title text rather than position, so
     * reordering does not change what each entry opens.
     */
    private int[] menuTitleIds = {

            R.string.home,
            R.string.my_profile,
            R.string.my_vehicle,
            R.string.my_cards,
            R.string.my_reviews,
            R.string.notification,
            R.string.leave_feedback,
            R.string.setting
    };
    //media advertisement dialog
    Dialog imageAdDialog, videoAdDialog;
    /**
     * Assigned only when a video advertisement dialog is shown.
     */
    private EasyVideoPlayer videoPlayer;
    /**
     * Filled by loadAdvertisement from the latest advertisement response and read by the show
     * methods.
     */
    TextInfo advertisement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The drawer starts locked closed so it cannot be swiped open; the drawer listener unlocks
        // it while it is open and locks it again on close.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Extras must be read before the branch below, which chooses the first screen from
        // fromPush and isCardList.
        readPushExtras(getIntent().getExtras());

        initSideMenu();
        // Home is added before any other screen, so it becomes the bottom back stack entry that
        // onBackPressed treats as the last screen.
        addFragment(new HomeFragment());
        setupMenuList();
        setupDrawerListener();
        // Must come after setupMenuList, which creates gpsChecker.
        checkGpsAndStartService();
        // A push launch takes precedence over the card-list flag. The advertisement is requested
        // only when neither applies.
        if (fromPush)
            openNotificationTarget();
        else if (isCardList)
            addFragment(new CardListFragment());
        else
            loadHomeAdvertisement();

        // Exactly one of the login and logout rows is visible, chosen from the stored session.
        if (session.isLoggedIn()) {
            llLogin.setVisibility(View.GONE);
            llLogout.setVisibility(View.VISIBLE);
        } else {
            llLogin.setVisibility(View.VISIBLE);
            llLogout.setVisibility(View.GONE);
        }
    }

    //@formatter:off
    public void readPushExtras(Bundle extras) {

        // Push data is taken only when all three keys are present. If any is missing, fromPush
        // stays false and targetId and notificationType keep their empty defaults. The card-list
        // flag is read separately.
        if (extras != null) {

            if (extras.containsKey("is_from_push") && extras.containsKey("target_id") && extras.containsKey(AppUtils.notificationTypeKey)) {

                fromPush = extras.getBoolean("is_from_push");
                targetId = extras.getString("target_id");
                notificationType = extras.getString(AppUtils.notificationTypeKey);
            }

            if (extras.containsKey("isCardList")) {

                isCardList = extras.getBoolean("isCardList");
            }
        }
    }

    /**
     * Inflates the drawer header and keeps its views in fields; updateUserInfo fills them later,
     * so this must run before the drawer is first opened.
     */
    void initSideMenu() {

        View headerView = navigationView.inflateHeaderView(R.layout.layout_sidemenu);

        ivSideMenuCancel = (ImageView) headerView.findViewById(R.id.layout_sidemenu_iv_cancel);
        llSideMenuMain = (LinearLayout) headerView.findViewById(R.id.ll_main);
        tvUserName = (TextView) headerView.findViewById(R.id.tv_user_name);
        ivProfile = (ImageView) headerView.findViewById(R.id.activity_side_menu_iv_profile);
        //@formatter:on
        ivSideMenuCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawers();
            }
        });
    }

    /**
     * Runs each time the drawer opens, so the header reflects the current session. A guest gets
     * the guest label instead of a name, and a failed image load shows the profile placeholder.
     */
    void updateUserInfo() {

        if (session.isLoggedIn()) {
            tvUserName.setText(session.getString("fullname"));
            Glide.with(this).load(session.getString("image"))
                    .error(R.drawable.ic_profile_placeholder).into(ivProfile);
        } else {
            tvUserName.setText(getResources().getString(R.string.guest_user));
            Glide.with(this).load(session.getString("image"))
                    .placeholder(R.drawable.ic_profile_placeholder).error(R.drawable

                    .ic_profile_placeholder).into(ivProfile);
        }
    }

    void setupDrawerListener() {

        // Only open and close events are used. Opening unlocks the drawer so it can be swiped shut
        // and refreshes the header; closing relocks it.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View view, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View view) {

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                updateUserInfo();
            }

            @Override
            public void onDrawerClosed(View view) {

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
    }

    void setupMenuList() {

        gpsChecker = new GpsChecker(this);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvNavigationMenuItems.setLayoutManager(llm);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // buildMenuItems appends to menuItems, so this method must run only once, or every entry
        // would appear twice.
        menuAdapter = new NavigationMenuItemsAdapter(buildMenuItems());

        rvNavigationMenuItems.setAdapter(menuAdapter);
        // Entries are told apart by comparing the selected title with each menu string, ignoring
        // case. Home and Settings open for anyone; the other entries need checkLoggedIn to return
        // true, and otherwise its dialog appears while the drawer stays open.
        menuAdapter.setItemSelectListener(new NavigationMenuItemsAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {

                if (menuItems.get(index).getTitle().equalsIgnoreCase(getResources().getString(R.string.home))) {

                    drawerLayout.closeDrawers();
                    addFragment(new HomeFragment());
                }
                // my profile
                else if (menuItems.get(index).getTitle().equalsIgnoreCase
                        (getResources().getString(R.string.my_profile))) {

                    if (checkLoggedIn()) {

                        drawerLayout.closeDrawers();
                        addFragment(new MyProfileFragment());
                    }
                }
                // my vehicle
                else if (menuItems.get(index).getTitle().equalsIgnoreCase
                        (getResources().getString(R.string.my_vehicle))) {

                    if (checkLoggedIn()) {

                        drawerLayout.closeDrawers();
                        addFragment(new VehicleListFragment());
                    }

                }
                // my cards
                else if (menuItems.get(index).getTitle().equalsIgnoreCase
                        (getResources().getString(R.string.my_cards))) {

                    if (checkLoggedIn()) {

                        drawerLayout.closeDrawers();
                        addFragment(new CardListFragment());
                    }

                }
                // my reviews
                else if (menuItems.get(index).getTitle().equalsIgnoreCase
                        (getResources().getString(R.string.my_reviews))) {

                    if (checkLoggedIn()) {

                        drawerLayout.closeDrawers();
                        addFragment(new RateAndReviewFragment());
                    }

                }
                // notifications
                else if (menuItems.get(index).getTitle().equalsIgnoreCase
                        (getResources().getString(R.string.notification))) {
                    if (checkLoggedIn()) {

                        drawerLayout.closeDrawers();
                        addFragment(new NotificationFragment());
                    }
                }
                // settings
                else if (menuItems.get(index).getTitle().equalsIgnoreCase
                        (getResources().getString(R.string.setting))) {

                    drawerLayout.closeDrawers();
                    addFragment(new SettingFragment());
                }
                // leave feedback
                else if (menuItems.get(index).getTitle().equalsIgnoreCase
                        (getResources().getString(R.string.leave_feedback))) {
                    if (checkLoggedIn()) {

                        drawerLayout.closeDrawers();
                    }
                    addFragment(new FeedBackFragment());
                }
            }
        });
    }

    /**
     * Returns at once. When the user is not logged in it returns false while the dialog is still
     * showing, so callers just skip their action. Back and outside taps cannot dismiss the dialog;
     * only its buttons can.
     */
    private boolean checkLoggedIn() {

        if (session.isLoggedIn())
            return true;
        else {

            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                    .setMessage(getResources().getString(R.string.not_logged_in))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.go_to_login), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                            dialogInterface.dismiss();
                            // NEW_TASK with CLEAR_TASK removes this activity and the rest of the
                            // task, so pressing back from login does not return here.
                            startActivity(new Intent(MainActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                            dialogInterface.dismiss();
                        }
                    }).create();
            alertDialog.show();
            return false;
        }
    }

    /**
     * Adds one Token per title id to the shared menuItems field and returns that same list.
     */
    private ArrayList<Token> buildMenuItems() {

        for (int menuTitleId : menuTitleIds) {

            Token token = new Token();
            token.setTitle(getString(menuTitleId));
            menuItems.add(token);
        }
        return menuItems;
    }

    @Override
    public void onBackPressed() {

        if (!backPressLocked) {

            // An open drawer consumes the back press before any fragment handling.
            if (drawerLayout.isDrawerOpen(Gravity.START)) {

                drawerLayout.closeDrawer(Gravity.START);

            } else {

                try {

                    // One entry or fewer means only the home screen is left, because onCreate puts
                    // HomeFragment on the stack first. A press at 0 ms shows the prompt and arms
                    // exitPending, and a second press at 1500 ms exits. A second press at 2500 ms
                    // finds the flag already reset and shows the prompt again.
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {

                        if (exitPending) {

                            finish();
                        } else {

                            exitPending = true;
                            Toast.makeText(MainActivity.this,
                                    getString(R.string.prompt_exit),
                                    Toast.LENGTH_SHORT).show();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    exitPending = false;
                                }
                            }, 2000);
                        }
                    } else {

                        // Deeper stacks go back one screen.
                        getSupportFragmentManager().popBackStack();
                    }

                } catch (Exception ex) {

                    // Any failure in the fragment handling falls back to the default back
                    // behaviour.
                    Logger.log(ex.toString());
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(gpsChecker);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 2 are passed on, and only when HomeFragment is the
        // visible screen; any other result stops at the base class.
        if (requestCode == 2) {

            Fragment fragment = getCurrentFragment();

            if (fragment instanceof HomeFragment) {

                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Works because addFragment gives each back stack entry the same name as its fragment's tag,
     * so the top entry's name finds its fragment. With an empty back stack it falls back to the
     * first fragment the manager holds.
     */
    private Fragment getCurrentFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.getBackStackEntryCount() > 0) {

            return fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
        }
        return fragmentManager.getFragments().get(0);
    }

    /**
     * Keeps at most one instance of each fragment class. If an entry with this class name exists,
     * popBackStackImmediate removes everything above it and returns true, and nothing new is
     * added. For example, with Home, Profile and Vehicle stacked, choosing Profile pops Vehicle
     * and shows the existing Profile. If the class is already on top, nothing is popped, but
     * findFragmentByTag finds it and the call does nothing.
     */
    public void addFragment(Fragment fragment) {

        boolean fragmentPopped;
        String fragmentTag = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();

        try {
            fragmentPopped = manager.popBackStackImmediate(fragmentTag, 0);
        } catch (Exception e) {
            // A pop that throws is treated as no pop, and the tag lookup below decides whether to
            // add.
            fragmentPopped = false;
            e.printStackTrace();
        }
        if (!fragmentPopped && manager.findFragmentByTag(fragmentTag) == null) {

            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
            // Uses add rather than replace, so the screens below stay in the container underneath
            // the new one.
            fragmentTransaction.add(R.id.main_container, fragment, fragmentTag);
            fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commit();
        }
    }

    public void startPingService() {

        //Start ping service
        Intent intent = new Intent(this, PingService.class);
        Log.e("Starting Service", "Service");
        startService(intent);
    }

    public void checkGpsAndStartService() {

        Log.e("methos", "true");
        // PingService is started only when GPS is reported enabled.
        if (gpsChecker.checkGpsEnabled())
        {
            Log.e("GPS", "ON");
            startPingService();
        }
    }

    /**
     * Logout asks for confirmation before calling logout. Login opens LoginActivity and finishes
     * this activity, so back does not return to the guest main screen.
     */
    @OnClick({R.id.ll_logout, R.id.ll_login})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_logout:

                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.logout_prompt))
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                dialogInterface.dismiss();

                                logout();
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                dialogInterface.dismiss();
                            }
                        })
                        .create();

                alertDialog.show();

                break;

            case R.id.ll_login:

                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * Sends the user id, or "0" for a guest, to the logout endpoint. The outcome is decided in the
     * listener below.
     */
    void logout() {

        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(this, ApiEndpoints.logoutPath);

        apiRequestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {

                Timber.d("Success %s", jsonObject);

                // Only a 200 response stops PingService, logs the session out and restarts at
                // AppIntroductionActivity in a fresh task; other success codes change nothing.
                if (statusCode == HttpURLConnection.HTTP_OK) {

                    stopService(new Intent(MainActivity.this, PingService.class));
                    session.logout(MainActivity.this);
                    startActivity(new Intent(MainActivity.this, AppIntroductionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String message) {

                // A failed request still clears the stored session locally.
                session.clear();
                session.endSession(MainActivity.this);
            }
        });

        HashMap<String, String> params = new HashMap<String, String>();

        if (session.isLoggedIn()) {

            params.put("userid", session.getUserId());

        } else {

            params.put("userid", "0");
        }
        apiRequestHelper.executeRequest(params);
    }

    /**
     * Chooses a screen by comparing notificationType with the notification strings. The expiry
     * type opens MyProfileFragment; everything else, including the near-by-station type and an
     * empty type, goes to HomeFragment. Because onCreate has already stacked a HomeFragment,
     * addFragment finds that entry and this new instance is not added.
     */
    void openNotificationTarget() {

        if (notificationType.equals(getResources().getString(R.string.notification_near_by_station))) {

            HomeFragment fragment   =   new HomeFragment();
            fragment.setArguments(new Bundle());
            addFragment(fragment);
        }

        else if (notificationType.equals(getResources().getString(R.string.notification_expire))) {

            MyProfileFragment fragment   =   new MyProfileFragment();
            fragment.setArguments(new Bundle());
            addFragment(fragment);

        }

        else {

            HomeFragment fragment   =   new HomeFragment();
            fragment.setArguments(new Bundle());
            addFragment(fragment);
        }
    }

    /*------------------------------advertisement -----------------------------*/

    void loadHomeAdvertisement() {

        // Fetches the current advertisement through executeGetRequest, sending the user id or "0"
        // for a guest. A dialog appears only for a 200 response holding an "Advertise" object.
        // Errors and any other responses are ignored, so the home screen just shows without one.
        ApiRequestHelper helper = new ApiRequestHelper(this, ApiEndpoints.getAdPath,
                false);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {

                Timber.d("Success %s", jsonObject);

                if (statusCode == HttpURLConnection.HTTP_OK && jsonObject.optJSONObject("Advertise") != null) {

                    loadAdvertisement(jsonObject);
                    showAdvertisement();
                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
        HashMap<String, String> params = new HashMap<>();

        if (session.isLoggedIn()) {

            params.put("userid", session.getUserId());
        } else {
            params.put("userid", "0");
        }

        helper.executeGetRequest(params);

    }

    /**
     * This method defines particular object for banner
     */
    private void loadAdvertisement(JSONObject jsonObject) {

        if (jsonObject != null) {

            // Only a response holding an "Advertise" object is passed here.
            JSONObject advertiseJson = jsonObject.optJSONObject("Advertise");
            advertisement = new TextInfo();
            // optString returns an empty string for a missing key, so none of these values is
            // null.
            advertisement.setId(advertiseJson.optString("id"));
            advertisement.setTitle(advertiseJson.optString("title"));
            advertisement.setMediaType(advertiseJson.optString("media_type"));
            advertisement.setMediaPath(advertiseJson.optString("media_path"));
        }
    }

    private void showAdvertisement() {

        // Only the exact value "I" selects the image dialog; any other media type, including an
        // empty one, is treated as video.
        if (advertisement.getMediaType().equals("I")) {

            showImageAdvertisement();
        } else {

            showVideoAdvertisement();
        }
    }

    private void showImageAdvertisement() {

        imageAdDialog = new Dialog(this, R.style.DialogSlideAnim);
        // Hiding dialogwindow top panel
        imageAdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.
                graphics.Color.BLACK));
        // Window features must be requested before setContentView, or Android throws.
        imageAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageAdDialog.setContentView(R.layout.layout_image_advertisement);
        // Back and outside taps do not dismiss the dialog; only the close icon or the view-all
        // link does.
        imageAdDialog.setCancelable(false);

        // Setting dialogwindow width and height based on screen size
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the theme's other window settings, and only the
        // size changes to fill the screen.
        lp.copyFrom(imageAdDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        imageAdDialog.getWindow().setAttributes(lp);
        // Display dialogwindow
        imageAdDialog.show();

        // Only the bar colours need API 21; the views and their listeners are wired on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            imageAdDialog.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            imageAdDialog.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

            ImageView ivCancel = (ImageView) imageAdDialog.findViewById(R.id.iv_cancel);
            ImageView ivImage = (ImageView) imageAdDialog.findViewById(R.id.iv_image);
            TextView tvViewAll = (TextView) imageAdDialog.findViewById(R.id.tv_view_all);

            // View all closes the dialog before stacking AdvertisementFragment, so the fragment is
            // not hidden behind it.
            tvViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageAdDialog.dismiss();
                    addFragment(new AdvertisementFragment());
                }
            });

            Glide.with(this).load
                    (advertisement.getMediaPath()).into(ivImage);

            // Close dialog on cancel button
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageAdDialog.dismiss();
                }
            });
    }

    private void showVideoAdvertisement() {

        videoAdDialog = new Dialog(this, R.style.DialogSlideAnim);
        // Hiding dialogwindow top panel
        videoAdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.
                graphics.Color.BLACK));
        // Requested before setContentView for the same reason as in the image dialog.
        videoAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        videoAdDialog.setContentView(R.layout.layout_video_advertisement);
        videoAdDialog.setCancelable(false);

        // Setting dialogwindow width and height based on screen size
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(videoAdDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        videoAdDialog.getWindow().setAttributes(lp);
        // Display dialogwindow
        videoAdDialog.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            videoAdDialog.getWindow().setStatusBarColor(ContextCompat.getColor(this,
                    R.color.colorPrimary));
            videoAdDialog.getWindow().setNavigationBarColor(ContextCompat.getColor(this,
                    R.color.colorPrimary));
        }

            ImageView ivCancel = (ImageView) videoAdDialog.findViewById(R.id.iv_cancel);
            TextView tvViewAll = (TextView) videoAdDialog.findViewById(R.id.tv_view_all);

            videoPlayer = (EasyVideoPlayer) videoAdDialog.findViewById(R.id.player);

            // Autoplay starts playback as soon as the source is set, and player events go to this
            // activity's callbacks below.
            videoPlayer.setAutoPlay(true);
            videoPlayer.setCallback(this);
            videoPlayer.setSource(Uri.parse(advertisement.getMediaPath()));

            // Close dialog on cancel button
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoAdDialog.dismiss();
                }
            });

            tvViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    videoAdDialog.dismiss();
                    addFragment(new AdvertisementFragment());
                }
            });
    }

    /**
     * --------------------------Video Advertisement callbacks-------------------------
     */

    @Override
    public void onPreparing(EasyVideoPlayer player) {
    }

    /**
     * Every player event is ignored here; the activity implements the callback only so it can be
     * handed to setCallback.
     */
    @Override
    public void onPaused(EasyVideoPlayer player) {
    }

    @Override
    public void onBuffering(int percent) {
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {
    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri sourceUri) {
    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri sourceUri) {
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
    }
}
