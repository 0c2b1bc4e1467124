/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and a bottom navigation bar that
 * together decide which fragment fills the content area. Drawer picks and the Home tab go through
 * displayView, which replaces the root fragment. Bottom-sheet choices, the notification bell and
 * push extras instead add fragments on top through the base activity. Push extras arrive in
 * onCreate or onNewIntent and are turned into a detail screen by showPush. Toolbar views live in
 * static fields so setTitle and hideMenuButton work without an instance, while a broadcast
 * receiver, two network calls and a two-second tab lock share state with these flows.
 */
package com.jaltelio;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.jaltelio.BaseClasses.BaseAppCompatActivity;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BottomSheet.CommonListBottomSheet;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CommnResponse;
import com.jaltelio.Model.Response.PendingMessageCounts;
import com.jaltelio.Model.Response.UserDetails;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.ChangePassword;
import com.jaltelio.activitys.CommonViewActivity;
import com.jaltelio.activitys.Login;
import com.jaltelio.activitys.NewVideoLectureDetails;
import com.jaltelio.activitys.OfflinNoteActivity;
import com.jaltelio.activitys.OfflinVideoActivity;
import com.jaltelio.activitys.UserProfile;
import com.jaltelio.fragments.ChatModule.VisionKattaFragment;
import com.jaltelio.fragments.Dashboard;
import com.jaltelio.fragments.EarnAndLearnFragments;
import com.jaltelio.fragments.FragmentDrawer;
import com.jaltelio.fragments.FragmentsBlogList;
import com.jaltelio.fragments.FragmentsTestList;
import com.jaltelio.fragments.MyCoursesMainFragment;
import com.jaltelio.fragments.PerformanceFragments;
import com.jaltelio.fragments.SettingMainFragment;
import com.jaltelio.fragments.VideoCategoriesFragment;
import com.jaltelio.fragments.VideoListFragments;
import com.jaltelio.fragments.home.CategoryDownloadPdfFragment;
import com.jaltelio.fragments.home.ChildAllCoursesList;
import com.jaltelio.fragments.home.ChildBlogDetailsFragment;
import com.jaltelio.fragments.home.ChildCurrentAffairsDetailsFrgments;
import com.jaltelio.fragments.home.CourseDetailsFragments;
import com.jaltelio.fragments.home.CourseMemberList;
import com.jaltelio.fragments.home.CurrentAffairsFragment;
import com.jaltelio.fragments.home.DownloadPdfDetailsFrgments;
import com.jaltelio.fragments.home.ExamDetailsFragments;
import com.jaltelio.fragments.home.NotificationListFragments;
import com.jaltelio.fragments.home.PaidExamCoursesList;
import com.jaltelio.fragments.home.VisitedVideoHistoryListFragment;
import com.jaltelio.fragments.home.WatchTimeListFragments;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Receives drawer picks through FragmentDrawerListener and forwards each one by name to
 * displayView, so the drawer's item names must match the case labels there exactly.
 */
public class MainActivity extends BaseAppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    /**
     * Log tag built from the class, used by the LOGD calls inside both API success callbacks.
     */
    private final String TAG = LogUtils.makeLogTag(MainActivity.class);

    /**
     * Drawer layout opened by the toolbar menu icon and handed to the drawer fragment's setUp in
     * onCreate.
     */
    private DrawerLayout drawer;
    FragmentDrawer drawerFragment;
    private boolean mReceiversRegistered = true;

    /**
     * Static view references, reassigned on every onCreate; the static helpers setTitle and
     * hideMenuButton act on whichever views were found last.
     */
    public static LinearLayout lnMain;
    public static Toolbar main_toolbar;
    public static ImageView image_toolbar, ivCommonBack, imageRightItemList, imageRightOfJV;
    /**
     * Root fragment chosen by displayView, or the detail fragment built by showPush; it keeps its
     * previous value when a drawer pick only opens a sheet, dialog or another activity.
     */
    Fragment currentFragment;
    public static CustomTextView txt_title_toolbar;
    public static BottomNavigationView loBottomNavigationView;
    public static ConstraintLayout loClMainToolbar;
    BroadcastReceiver receiver;
    /**
     * Box around the notification count, shown by onResume when the stored count is non-zero and
     * hidden again when the bell is tapped.
     */
    RelativeLayout notificationCountBox;
    CustomTextView notificationCountText;

    PendingIntent pendingIntent;
    /**
     * Extras of the launching or newest intent; a non-null value tells showPush there is a
     * notification screen to open.
     */
    Bundle pushExtras;
    /**
     * Id of the bottom tab last tapped, copied into lastSelectedItemId only once the tab or one of
     * its sheet choices actually opens something.
     */
    int selectedItemId;
    /*
     * Push Notification String
     */
    public static final String NOTIFICATION_COURSE = "course";
    public static final String NOTIFICATION_ADMIN_COURSE = "admin_course";
    public static final String NOTIFICATION_ADMIN_NW_COURSE = "admin_new_course";
    public static final String NOTIFICATION_LECTURE = "lecture";
    public static final String NOTIFICATION_EXAM = "exam";
    public static final String NOTIFICATION_CURRENT_AFFAIR = "current_affair";
    public static final String NOTIFICATION_DOWNLOAD = "download";
    public static final String NOTIFICATION_BLOG = "blog";
    public static final String NOTIFICATION_DEMO_VIDEO = "demo_video";

    /**
     * Starts at a default indicator id and is written by Home and by every sheet choice that opens
     * a screen or activity.
     */
    int lastSelectedItemId = R.id.default_bottom_left_indicator;
    /**
     * Set for two seconds by callMethodStatus whenever a bottom sheet is opened from a tab; while
     * it is true, tab taps are swallowed.
     */
    boolean navigationLocked = false;
    /**
     * Loaded once in onCreate for a logged-in user and read by the My Class tab; the Buy_Course
     * broadcast flips its purchase flag in place, so the tab reacts without reloading preferences.
     */
    private UserDetails loUserDetails = null;
    Menu bottomMenu;
    /**
     * Handle of the most recent network call; logout and message-count calls both write it, so a
     * newer call replaces the older handle and disposeCall can only cancel the latest one.
     */
    Disposable apiDisposable;
    /**
     * Spinner used only by the logout call; the message-count call goes through the base class's
     * showProgressDialog and hideProgressDialog instead.
     */
    ProgressDialog progressDialog;

    /**
     * onCreate sets no content view itself and looks views up right after super.onCreate, so every
     * findViewById below relies on this layout being in place by then.
     */
    public final int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for showPush; displayView reloads the same value from the intent right after it
        // replaces the first fragment, so both reads see the launch extras.
        pushExtras = getIntent().getExtras();

        // User details are loaded only for a logged-in session; for a guest loUserDetails stays
        // null, which the My Class branch checks before using it.
        if (BaseApplication.getInstance().checkedLogin()) {
            loUserDetails = UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail();
        }

        notificationCountText = findViewById(R.id.tvNotificationCounts);
        notificationCountBox = findViewById(R.id.rlNotificationCountBox);
        loClMainToolbar = findViewById(R.id.clMainToolbar);
        main_toolbar = findViewById(R.id.main_toolbar);
        ivCommonBack = findViewById(R.id.ivCommonBack);
        image_toolbar = findViewById(R.id.image_toolbar);
        imageRightItemList = findViewById(R.id.imageRightItemList);
        imageRightOfJV = findViewById(R.id.imageRightOfJV);

        txt_title_toolbar = findViewById(R.id.txt_title_toolbar);
        lnMain = findViewById(R.id.lnMain);
        drawer = findViewById(R.id.drawer_layoutMain);

        // The drawer fragment is declared in the layout; setUp ties it to the drawer and the
        // content view, and setDrawerListener routes its picks to onDrawerItemSelected.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawer, lnMain);
        drawerFragment.setDrawerListener(this);

        image_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        // on click listener on toolbar earn & learn Image
        imageRightItemList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callEarnAndLearn();
            }
        });

        imageRightOfJV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users get the notification list: the stored count is zeroed and the
                // badge hidden first. The current title is read before setTitle overwrites it, so
                // the title handed to addFragment is the one that was showing. Guests get the
                // common view activity with a SCREEN_NAME extra instead.
                if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
                    BaseApplication.getInstance().setCountsNotification(0);
                    notificationCountBox.setVisibility(View.GONE);
                    notificationCountText.setText("");

                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    setTitle("Notifications");
                    Fragment fragment = new NotificationListFragments();
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else {
                    startActivity(new Intent(mBaseAppCompatActivity, CommonViewActivity.class).putExtra(Constants.SCREEN_NAME, "app_kamava_sakati"));
                }
            }
        });

        /*
         * Bottom Navigation View
         */
        loBottomNavigationView = findViewById(R.id.navigation);
        // Raises the bar to an elevation of 25 so it draws above the content; ViewCompat applies
        // this on platforms that support elevation and ignores it elsewhere.
        ViewCompat.setElevation(loBottomNavigationView, 25);

        loBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Every tab tap refreshes pending message counts for a logged-in user, even when
                // the lock check below then ignores the tap.
                if (BaseApplication.getInstance().checkedLogin()) {
                    callGetMessageCounts(false);
                }

                // Returning true still marks the tapped tab as selected; only the action behind it
                // is skipped while a sheet is opening.
                if (navigationLocked) {
                    return true;
                }

                selectedItemId = item.getItemId();
                // Tabs are matched by displayed title, not by id, so the MENU_* strings set below
                // must resolve to exactly these labels; a title that matches no case falls through
                // and nothing opens.
                switch (item.getTitle().toString()) {
                    case "Home":
                        lastSelectedItemId = selectedItemId;
                        // Home rebuilds the dashboard as root through displayView, which also
                        // checks menu item 0 and clears any back arrow.
                        displayView(0, "Dashboard");
                        break;

                    case "My Library":
                        // Guests get the base class's sign-in prompt dialog, whose intent targets
                        // the Login screen, instead of the library sheet.
                        if (BaseApplication.getInstance().checkedLogin()) {
                            showMyLibraryBottomView();
                        } else {
                            launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), 0, false, "Please sign in to your account to access this.");
                        }
                        break;

                    case "My Class":
                        if (BaseApplication.getInstance().checkedLogin()) {
                            // A null cached user makes this branch do nothing. A user who has not
                            // bought sees a non-cancelable dialog whose Continue button hides the
                            // keyboard and adds the full course list titled with the user name.
                            if (loUserDetails != null) {
                                if (loUserDetails.getVsIsBuy()) {
                                    showMyClassBottomView();
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setTitle("");
                                    builder.setMessage("Please buy the course to access this.").setCancelable(false).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            hideKeyboard();
                                            Fragment fragment = new ChildAllCoursesList();
                                            mBaseAppCompatActivity.addFragment(fragment, true, Constants.getUserName(mBaseAppCompatActivity));
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();

                                }
                            }
                        } else {
                            launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), 0, false, "Please sign in to your account to access this.");
                        }

                        break;

                    // Both profile labels open the same sheet; which label the tab carries is
                    // fixed by the login state at onCreate.
                    case "Create Profile":
                        showMyProfileBottomView();
                        break;
                    case "My Profile":
                        showMyProfileBottomView();
                        break;
                }

                return true;
            }
        });
        // Icons and titles are set in code here, and the profile tab's title depends on login
        // state, which is what lets the title switch above tell Create Profile from My Profile.
        bottomMenu = loBottomNavigationView.getMenu();
        bottomMenu.findItem(R.id.home).setIcon(R.drawable.home).setTitle(R.string.MENU_HOME);
        bottomMenu.findItem(R.id.my_library).setIcon(R.drawable.my_library).setTitle(R.string.MENU_MY_LIBRARY);
        bottomMenu.findItem(R.id.my_class).setIcon(R.drawable.my_class).setTitle(R.string.MENU_MY_CLASS);

        if (BaseApplication.getInstance().checkedLogin()) {
            bottomMenu.findItem(R.id.my_profile).setIcon(R.drawable.ic_my_profile).setTitle(R.string.MENU_MY_PROFILE);
        } else {
            bottomMenu.findItem(R.id.my_profile).setIcon(R.drawable.ic_my_profile).setTitle(R.string.MENU_CREATE_PROFILE);
        }
        // Dashboard is the first screen shown; setup then registers the broadcast receiver, and it
        // runs after the views above are found because the receiver calls setTitle.
        displayView(0, "Dashboard");
        setup();
    }

    // Blocks bottom navigation for two seconds while a bottom sheet opens
    private void callMethodStatus() {
        navigationLocked = true;
        // The Handler uses the calling thread's looper, which is the UI thread here, so the unlock
        // runs there. Example: a sheet opened at t = 0 ms makes every tab tap before t = 2000 ms
        // return without acting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigationLocked = false;
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only for a logged-in session. Example: a stored count of 3 shows the box with the
        // text 3; a count of 0 hides the box and leaves the old text in place.
        if (BaseApplication.getInstance().checkedLogin()) {
            int notificationCounts = BaseApplication.getInstance().getNotification();
            if (notificationCounts != 0) {
                notificationCountBox.setVisibility(View.VISIBLE);
                notificationCountText.setText(String.valueOf(notificationCounts));
            } else {
                notificationCountBox.setVisibility(View.GONE);
            }
            // A local copy re-read from preferences refreshes the drawer header; the field of the
            // same name is not updated by this method.
            UserDetails loUserDetails = UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail();
            drawerFragment.setData(loUserDetails);
        }
    }

    @Override
    public final void onPermissionGranted() {
        // With permission granted the enabled state is checked; otherwise permission is requested
        // again.
        if (hasLocationPermission()) {
            isLocationEnabled();
        } else {
            requestLocationPermission();
        }
    }

    @Override
    public final void onLocationEnable() {
        // Opens the location request dialog only while location is still switched off.
        if (!isLocationEnabled()) {
            openLocationRequestDialog();
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position, String drawerItemName) {
        // Drawer picks share displayView with the Home tab, so the same names drive both.
        displayView(position, drawerItemName);
    }

    /*Display Fragment*/
    private void displayView(int position, String drawerItemName) {
        // Each case either picks a root fragment, usually with a title, or opens a sheet, activity
        // or dialog. Case labels match exactly, while the exclusion test below ignores letter
        // case.
        switch (drawerItemName) {
            case "Dashboard":
                // Example: displayView(0, "Dashboard") checks bottom item 0, titles the toolbar
                // with the user name and takes the Dashboard instance returned by getInstance.
                loBottomNavigationView.getMenu().getItem(position).setChecked(true);
                setTitle(Constants.getUserName(mBaseAppCompatActivity));
                currentFragment = Dashboard.getInstance();
                break;

            case "Exams":
                // Exams keeps whatever toolbar title was showing before the pick.
                currentFragment = FragmentsTestList.getInstance("Daily Test");
                break;

            case "Create Blog":
                setTitle(getString(R.string.String_title_blog));
                currentFragment = FragmentsBlogList.getInstance();
                break;

            case "Quick Links":
                setTitle(getString(R.string.TITLE_QUICK_LINK));
                currentFragment = SettingMainFragment.getInstance();
                break;

            case "Current Affairs":
                currentFragment = new CurrentAffairsFragment();
                break;
            case "Offline Videos":
                setTitle(getString(R.string.TITLE_DWONLOAD));
                currentFragment = new CategoryDownloadPdfFragment();
                break;
            case "eClass":
                // eClass, Test Services, Profile, logout, Share App, login and Change Password
                // leave currentFragment unchanged, and the exclusion list below stops the previous
                // fragment from being replaced in again.
                showeClassBottomView();
                break;

            case "My Courses":
                setTitle(getString(R.string.TITLE_COURSES));
                currentFragment = MyCoursesMainFragment.getInstance();
                break;

            case "Shakti":
                setTitle(getString(R.string.String_title_eran_money));
                currentFragment = EarnAndLearnFragments.getInstance();
                break;

            case "Test Services":
                showTestSeriesBottomView();
                break;

            case "Performance":
                setTitle(getString(R.string.String_title_performance));
                currentFragment = PerformanceFragments.getInstance();
                break;

            case "Settings":
                setTitle(getString(R.string.TITLE_SETTINGS));
                currentFragment = SettingMainFragment.getInstance();
                break;

            case "Profile":
                startProfileActivitie();
                break;

            case "logout":
                LogoutApp();
                break;

            case "Share App":
                // An exception while building or starting the chooser is caught, and the pick then
                // has no visible effect.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Vision Study");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.jaltelio" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
                break;

            case "login":
                launchActivity(new Intent(mBaseAppCompatActivity, Login.class));
                break;

            case "Change Password":
                launchActivity(new Intent(mBaseAppCompatActivity, ChangePassword.class));

                break;

            case "Contact Us":

                break;

            default:
                break;
        }
        // Only names outside this list reach the replace step, which shows the drawer icon instead
        // of the back arrow and replaces the content with currentFragment when it is not null.
        if (!drawerItemName.equalsIgnoreCase("logout") && !drawerItemName.equalsIgnoreCase("Test Services") && !drawerItemName.equalsIgnoreCase("Profile") && !drawerItemName.equalsIgnoreCase("eClass") && !drawerItemName.equalsIgnoreCase("login") && !drawerItemName.equalsIgnoreCase("Share App") && !drawerItemName.equalsIgnoreCase("Change Password")) {
            if (currentFragment != null) {
                image_toolbar.setVisibility(View.VISIBLE);
                ivCommonBack.setVisibility(View.GONE);
                mBaseAppCompatActivity.replaceFragment(currentFragment, false);
                // Re-reading the intent here means a push screen opens on top of the new root only
                // while the intent still carries extras.
                pushExtras = getIntent().getExtras();

                if (pushExtras != null) {
                    showPush();
                }

            }

        }
    }

    private void callEarnAndLearn() {
        // Shared by the toolbar icon and the profile sheet, with the same split as the bell:
        // logged-in users get the earn-and-learn fragment, with the previous title captured before
        // the new one is set, and guests get the common view activity.
        if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
            String sFragmentTitle = txt_title_toolbar.getText().toString();
            setTitle(getString(R.string.String_title_eran_money));
            Fragment fragment = EarnAndLearnFragments.getInstance();
            mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
        } else {
            startActivity(new Intent(mBaseAppCompatActivity, CommonViewActivity.class).putExtra(Constants.SCREEN_NAME, "app_kamava_sakati"));
        }
    }

    private void startProfileActivitie() {
        // Opens UserProfile as its own activity, so no fragment or title changes here.
        this.startActivity(new Intent(this, UserProfile.class));
    }

    public void LogoutApp() {
        // Confirmation dialog that can't be dismissed by touch or back; only Yes reaches
        // callLogoutApi, and an exception from it is printed rather than thrown.
        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseAppCompatActivity);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.string_logout_msge));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.string_yes), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                try {
                    dialog.dismiss();
                    callLogoutApi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.string_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /*CallLogoutApi*/
    private void callLogoutApi() {
        // Offline, only a toast is shown and the spinner is never created, so nothing needs
        // dismissing.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        String gcmToken = UserPreference.getInstance(mBaseAppCompatActivity).getDeviceToken();
        // The spinner can't be cancelled by the user; both API callbacks dismiss it.
        progressDialog = new ProgressDialog(mBaseAppCompatActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Logout Process");
        progressDialog.setMessage("Please wait to logout session..");
        progressDialog.show();
        // Sends three multipart form parts in insertion order: login id, device id and the stored
        // device token.
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        params.put("device_id", RequestBody.create(MediaType.parse("multipart/form-data"), Common.getUniqueIMEIId(mBaseAppCompatActivity)));
        params.put("android_token", RequestBody.create(MediaType.parse("multipart/form-data"), gcmToken));
        apiDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).logoutApi(params), new RxJava2ApiCallback<CommnResponse>() {
            @Override
            public void onSuccess(CommnResponse response) {
                progressDialog.dismiss();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                // On success the session is torn down in order: preferences cleared, cache
                // deleted, fragment tag reset, the current user id saved as last user, current
                // user set to "-1", then Login started and this activity finished.
                if (response.getSuccess()) {
                    UserPreference.getInstance(mBaseAppCompatActivity).clear();
                    BaseAppCompatActivity.deleteCache(mBaseAppCompatActivity);
                    ALREADY_ADDED_FRAGMENT_TAG = "";
                    UserPreference.getInstance(MainActivity.this).setLastUser(UserPreference.getInstance(MainActivity.this).getCurrentUserId());
                    UserPreference.getInstance(MainActivity.this).setCurrentUser("-1");
                    startActivity(new Intent(MainActivity.this, Login.class));
                    finish(false);
                } else {
                    /*
                     * INVALID TOKEN KEY HANDLE
                     */
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        // A rejected logout is acted on only when its text equals the
                        // invalid-token key, which clears the cache and shows the logout dialog;
                        // any other rejection text leaves the session as it was.
                        BaseAppCompatActivity.deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A network error only closes the spinner; no session data is touched.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Static, so it is callable without an instance; it writes to the text view found in the
     * latest onCreate and does nothing before one has been found.
     */
    public static void setTitle(String title) {
        if (txt_title_toolbar != null) {
            try {
                txt_title_toolbar.setText(title);
            } catch (NullPointerException e) {
            }
        }
    }

    private void showTestSeriesBottomView() {
        // Items come from Constants.getTestServiceList and are matched by name ignoring case.
        // Daily and Weekly open the test list with a VIEW_TYPE argument and the current title. Buy
        // a Test Series opens the paid list only for a logged-in buyer and otherwise falls back to
        // the daily list, both titled with the user name.
        final CommonListBottomSheet a = CommonListBottomSheet.newInstance();
        a.addListener(this, new CommonListBottomSheet.DailogListener() {
            @Override
            public void onItemClick(int position, String name) {
                a.dismiss();
                if (name.equalsIgnoreCase("Daily Test")) {
                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    Fragment fragment = new FragmentsTestList();
                    Bundle bundle = new Bundle();
                    bundle.putString(FragmentsTestList.VIEW_TYPE, "Daily Test");
                    fragment.setArguments(bundle);
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else if (name.equalsIgnoreCase("Weekly Test")) {
                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    Fragment fragment = new FragmentsTestList();
                    Bundle bundle = new Bundle();
                    bundle.putString(FragmentsTestList.VIEW_TYPE, "Weekly Test");
                    fragment.setArguments(bundle);
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else if (name.equalsIgnoreCase("Buy a Test Series")) {
                    if (BaseApplication.getInstance().checkedLogin()) {
                        boolean isBuy = UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsIsBuy();
                        if (isBuy) {
                            Fragment fragment = new PaidExamCoursesList();
                            mBaseAppCompatActivity.addFragment(fragment, true, Constants.getUserName(mBaseAppCompatActivity));
                        } else {
                            Fragment fragment = new FragmentsTestList();
                            Bundle bundle = new Bundle();
                            bundle.putString(FragmentsTestList.VIEW_TYPE, "Daily Test");
                            fragment.setArguments(bundle);
                            mBaseAppCompatActivity.addFragment(fragment, true, Constants.getUserName(mBaseAppCompatActivity));
                        }
                    } else {
                        // For Public User
                        Fragment fragment = new FragmentsTestList();
                        Bundle bundle = new Bundle();
                        bundle.putString(FragmentsTestList.VIEW_TYPE, "Daily Test");
                        fragment.setArguments(bundle);
                        mBaseAppCompatActivity.addFragment(fragment, true, Constants.getUserName(mBaseAppCompatActivity));
                    }
                }
            }
        }, Constants.getTestServiceList());
        // Every sheet in this class uses the class's simple name as its fragment tag.
        a.show(getSupportFragmentManager(), CommonListBottomSheet.class.getSimpleName());
    }

    private void showeClassBottomView() {
        // Daily Videos opens the video categories for anyone with the current title. Buy a Course
        // adds the full course list for a logged-in user and otherwise starts Login through the
        // base class's two-argument startActivity.
        final CommonListBottomSheet a = CommonListBottomSheet.newInstance();
        a.addListener(this, new CommonListBottomSheet.DailogListener() {
            @Override
            public void onItemClick(int position, String name) {
                a.dismiss();
                if (name.equalsIgnoreCase("Daily Videos")) {
                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    VideoCategoriesFragment fragment = new VideoCategoriesFragment();
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else if (name.equalsIgnoreCase("Buy a Course")) {
                    if (BaseApplication.getInstance().checkedLogin()) {
                        String sFragmentTitle = txt_title_toolbar.getText().toString();
                        Fragment fragment = new ChildAllCoursesList();
                        mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                    } else {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, Login.class), true);
                    }
                }
            }
        }, Constants.geteClassList());
        a.show(getSupportFragmentManager(), CommonListBottomSheet.class.getSimpleName());
    }

    private void disposeCall() {
        // Cancels only the handle held in apiDisposable, skipping it when no call was made or it
        // is already disposed.
        if (apiDisposable != null && !apiDisposable.isDisposed()) {
            apiDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver and the latest API call are released before super.onDestroy, so no
        // broadcast or Rx callback for them reaches this activity afterwards.
        unregisterReceiver();
        disposeCall();
        super.onDestroy();
    }

    /*
     My Library
     */
    private void showMyLibraryBottomView() {
        callMethodStatus();
        final CommonListBottomSheet a = CommonListBottomSheet.newInstance();
        a.addListener(this, new CommonListBottomSheet.DailogListener() {
            @Override
            public void onItemClick(int position, String name) {
                a.dismiss();
                // Notes and Downloads open their own activities, Downloads with a scene transition
                // built from this activity. History adds the visited-videos list after capturing
                // the current title, so the earlier title travels with it.
                if (name.equalsIgnoreCase("Notes")) {
                    lastSelectedItemId = selectedItemId;
                    Intent loIntentRecyclerDownloadsListOfflineVideosList = new Intent(MainActivity.this, OfflinNoteActivity.class);
                    startActivity(loIntentRecyclerDownloadsListOfflineVideosList);
                } else if (name.equalsIgnoreCase("Downloads")) {
                    lastSelectedItemId = selectedItemId;
                    Intent loIntentRecyclerDownloadsListOfflineVideosList = new Intent(mBaseAppCompatActivity, OfflinVideoActivity.class);
                    startActivity(loIntentRecyclerDownloadsListOfflineVideosList, ActivityOptions.makeSceneTransitionAnimation(mBaseAppCompatActivity).toBundle());
                } else if (name.equalsIgnoreCase("History")) {
                    lastSelectedItemId = selectedItemId;
                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    setTitle(getString(R.string.String_title_visisted_videos));
                    Fragment fragment = VisitedVideoHistoryListFragment.getInstance();
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else if (name.equalsIgnoreCase("action_cancel")) {

                }
            }
        }, Constants.getMyLibraryList());
        a.show(getSupportFragmentManager(), CommonListBottomSheet.class.getSimpleName());
    }


    /**
     * My Class
     */
    private void showMyClassBottomView() {
        callMethodStatus();
        final CommonListBottomSheet a = CommonListBottomSheet.newInstance();
        a.addListener(this, new CommonListBottomSheet.DailogListener() {
            @Override
            public void onItemClick(int position, String name) {
                a.dismiss();
                // My Courses, Progress Card and Course Members swap the drawer icon for the back
                // arrow themselves; Watch Time leaves the icons as they are, and Course Members
                // keeps the current title unchanged.
                if (name.equalsIgnoreCase("My Courses")) {
                    lastSelectedItemId = selectedItemId;
                    ivCommonBack.setVisibility(View.VISIBLE);
                    image_toolbar.setVisibility(View.GONE);
                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    setTitle(getString(R.string.TITLE_COURSES));
                    Fragment fragment = MyCoursesMainFragment.getInstance();
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else if (name.equalsIgnoreCase("Progress Card")) {
                    lastSelectedItemId = selectedItemId;
                    ivCommonBack.setVisibility(View.VISIBLE);
                    image_toolbar.setVisibility(View.GONE);
                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    setTitle(getString(R.string.String_title_performance));
                    Fragment fragment = PerformanceFragments.getInstance();
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else if (name.equalsIgnoreCase("Watch Time")) {
                    lastSelectedItemId = selectedItemId;
                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    setTitle(getString(R.string.String_title_watch_time));
                    Fragment fragment = WatchTimeListFragments.getInstance();
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else if (name.equalsIgnoreCase("Course Members")) {
                    lastSelectedItemId = selectedItemId;
                    ivCommonBack.setVisibility(View.VISIBLE);
                    image_toolbar.setVisibility(View.GONE);
                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    Fragment fragment = new CourseMemberList();
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else if (name.equalsIgnoreCase("action_cancel")) {
                }
            }
        }, Constants.getMyClassList());
        a.show(getSupportFragmentManager(), CommonListBottomSheet.class.getSimpleName());
    }

    /**
     * My Profile
     */
    private void showMyProfileBottomView() {
        callMethodStatus();
        final CommonListBottomSheet a = CommonListBottomSheet.newInstance();
        a.addListener(this, new CommonListBottomSheet.DailogListener() {
            @Override
            public void onItemClick(int position, String name) {
                a.dismiss();
                // The first profile item is labelled My Profile or Login; either label opens the
                // profile for a logged-in user and starts Login otherwise.
                if (name.equalsIgnoreCase("My Profile")
                        || name.equalsIgnoreCase("Login")) {
                    if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
                        lastSelectedItemId = selectedItemId;
                        startProfileActivitie();
                    } else {
                        MainActivity.this.launchActivity(new Intent(mBaseAppCompatActivity, Login.class));
                    }
                } else if (name.equalsIgnoreCase("Create Blog")) {
                    lastSelectedItemId = selectedItemId;
                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    setTitle(getString(R.string.String_title_blog));
                    Fragment fragment = FragmentsBlogList.getInstance();
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else if (name.equalsIgnoreCase("Vision कट्टा")) {
                    lastSelectedItemId = selectedItemId;
                    String sFragmentTitle = txt_title_toolbar.getText().toString();
                    setTitle(getString(R.string.TITLE_VISION_KATTA));
                    Fragment fragment = new VisionKattaFragment();
                    mBaseAppCompatActivity.addFragment(fragment, true, sFragmentTitle);
                } else if (name.equalsIgnoreCase("Earn & Learn")) {
                    lastSelectedItemId = selectedItemId;
                    callEarnAndLearn();
                } else if (name.equalsIgnoreCase("action_cancel")) {
                }
            }
        }, Constants.getMyProfileList());
        a.show(getSupportFragmentManager(), CommonListBottomSheet.class.getSimpleName());
    }

    @OnClick({R.id.ivCommonBack})
    void viewBackClick() {
        hideKeyboard();
        int fCount = getSupportFragmentManager().getBackStackEntryCount();
        if (fCount != 0) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            String tagTitle = backEntry.getName();
            setTitle(tagTitle);
            ALREADY_ADDED_FRAGMENT_TAG = tagTitle;
        }

        if (fCount <= 1) {
            ivCommonBack.setVisibility(View.GONE);
            image_toolbar.setVisibility(View.VISIBLE);
        }
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Static switch to the back-arrow state; displayView and viewBackClick switch it back to the
     * drawer icon.
     */
    public static void hideMenuButton() {
        ivCommonBack.setVisibility(View.VISIBLE);
        image_toolbar.setVisibility(View.GONE);
    }

    private void setup() {
        // Listens for the com.jaltelio.setup action. extra_screen_name selects the effect: profile
        // sets a Welcome title from the title extra, Buy_Course marks the cached user as a buyer
        // so the My Class tab opens its sheet, and any other value reads the video extras into
        // locals.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                final Bundle extras = intent.getExtras();
                if (extras != null) {

                    String string = extras.getString("extra_screen_name");

                    if (string.equalsIgnoreCase("profile")) {
                        String extra_nick_name = extras.getString("title");
                        setTitle("Welcome " + extra_nick_name);
                    } else if (string.equalsIgnoreCase("Buy_Course")) {
                        loUserDetails.setVsIsBuy(true);
                    } else {
                        String extra_vUrl = extras.getString("extra_vUrl");
                        int extra_vId = extras.getInt("extra_vId");
                        String extra_vvId = extras.getString("extra_vvId");
                        int extra_vPostion = extras.getInt("extra_vPosition");
                        Serializable extra_vDetails = extras.getSerializable("extra_vDetails");
                    }
                }
            }
        };
        // Registered once per creation and released in onDestroy, so it is active for the
        // activity's whole lifetime.
        mBaseAppCompatActivity.registerReceiver(receiver, new IntentFilter("com.jaltelio.setup"));
        // A broadcast PendingIntent for the same action, with request code 0 and no flags.
        pendingIntent = PendingIntent.getBroadcast(mBaseAppCompatActivity, 0, new Intent("com.jaltelio.setup"), 0);
        mReceiversRegistered = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Takes no argument, unlike the framework method of the same name; it passes the stored
     * receiver on and skips the call when setup never created one.
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /*
    check login user counts of message
     */
    private void callGetMessageCounts(final boolean showDialog) {

        // Called with showDialog false from every tab tap; offline, each such tap shows a
        // connection toast instead.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(showDialog);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        // Reads the token and login id from stored user details, which exist because every caller
        // first checks that a user is logged in.
        params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        apiDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getChatCounts(params), new RxJava2ApiCallback<PendingMessageCounts>() {
            @Override
            public void onSuccess(PendingMessageCounts response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    // The total pending count is saved in preferences; nothing on this screen
                    // displays it directly.
                    UserPreference.getInstance(mBaseAppCompatActivity).setMessageCounts(response.getTotalPendingCounts());
                } else {
                    // A rejected response always shows its text; the invalid-token text
                    // additionally clears the cache and shows the logout dialog.
                    showToast(response.getText());
                    /*
                     * INVALID TOKEN KEY HANDLE
                     */
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        BaseAppCompatActivity.deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
            }
        });
    }

    /*
     * Push notification extras delivered to the running activity
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Overwrites any earlier extras with the new intent's, so only the latest notification is
        // opened.
        this.pushExtras = intent.getExtras();
        if (pushExtras != null) {
            showPush();
        }
    }

    /**
     * Opens the screen matching the push notification type.
     */
    private void showPush() {
        // Dispatches on the pushType extra; fragment cases build a detail screen from ids in the
        // extras and add it with addFragmentPush titled with the user name, while the lecture case
        // starts an activity.
        if (pushExtras != null) {
            getIntent().replaceExtras((Bundle) null); // opened once: a later Home/drawer pick doesn't reopen it
            String valueString = pushExtras.getString("pushType");
            String titleString = pushExtras.getString("pushTitle");
            // A pushType that matches no constant opens nothing, although the extras have already
            // been cleared above.
            switch (valueString) {
                case NOTIFICATION_COURSE:
                    final String course_Id = pushExtras.getString("courseId");
                    currentFragment = CourseDetailsFragments.getInstance(course_Id, titleString, "app_course_buy");
                    mBaseAppCompatActivity.addFragmentPush(currentFragment, true, Constants.getUserName(mBaseAppCompatActivity));
                    break;
                case NOTIFICATION_ADMIN_NW_COURSE:
                    final String course_N_Id = pushExtras.getString("courseId");
                    currentFragment = CourseDetailsFragments.getInstance(course_N_Id, titleString, "app_course_buy");
                    mBaseAppCompatActivity.addFragmentPush(currentFragment, true, Constants.getUserName(mBaseAppCompatActivity));
                    break;
                case NOTIFICATION_LECTURE:
                    // Lectures open an activity instead of a fragment; lectureId, subjectId and
                    // courseID are forwarded as extra_* extras along with the push title.
                    String lectureId = pushExtras.getString("lectureId");
                    String subjectId = pushExtras.getString("subjectId");
                    String courseId = pushExtras.getString("courseID");
                    startActivity(new Intent(MainActivity.this, NewVideoLectureDetails.class)
                            .putExtra("extra_subject_id", subjectId)
                            .putExtra("extra_courses_id", courseId)
                            .putExtra("extra_lecture_id", lectureId)
                            .putExtra("extra_title", titleString));
                    break;
                case NOTIFICATION_EXAM:
                    final String examId = pushExtras.getString("examId");
                    final String examType = pushExtras.getString("examType");
                    // The exam fragment gets its id and type straight through getInstance rather
                    // than an arguments bundle.
                    currentFragment = ExamDetailsFragments.getInstance(examId, examType);
                    mBaseAppCompatActivity.addFragmentPush(currentFragment, true, Constants.getUserName(mBaseAppCompatActivity));
                    break;
                case NOTIFICATION_CURRENT_AFFAIR:
                    String newsId = pushExtras.getString("newsId");
                    // Current affairs and blog details both take their id and title under the
                    // cat_news_id and cat_news_title argument keys.
                    currentFragment = ChildCurrentAffairsDetailsFrgments.getInstance();
                    Bundle loCurrentAffairsBundle = new Bundle();
                    loCurrentAffairsBundle.putString("cat_news_id", newsId);
                    loCurrentAffairsBundle.putString("cat_news_title", titleString);
                    currentFragment.setArguments(loCurrentAffairsBundle);
                    mBaseAppCompatActivity.addFragmentPush(currentFragment, true, Constants.getUserName(mBaseAppCompatActivity));
                    break;
                case NOTIFICATION_DOWNLOAD:
                    // Download details get the id and title under download_id_key and
                    // download_title_key.
                    String downloadId = pushExtras.getString("downloadId");
                    currentFragment = new DownloadPdfDetailsFrgments();
                    Bundle loVideoListBundle = new Bundle();
                    loVideoListBundle.putString("download_id_key", downloadId);
                    loVideoListBundle.putString("download_title_key", titleString);
                    currentFragment.setArguments(loVideoListBundle);
                    mBaseAppCompatActivity.addFragmentPush(currentFragment, true, Constants.getUserName(mBaseAppCompatActivity));
                    break;
                case NOTIFICATION_BLOG:

                    String blogId = pushExtras.getString("blogId");
                    currentFragment = new ChildBlogDetailsFragment();
                    Bundle loBundle = new Bundle();
                    loBundle.putString("cat_news_id", blogId);
                    loBundle.putString("cat_news_title", titleString);
                    currentFragment.setArguments(loBundle);
                    mBaseAppCompatActivity.addFragmentPush(currentFragment, true, Constants.getUserName(mBaseAppCompatActivity));
                    break;
                case NOTIFICATION_DEMO_VIDEO:
                    // Demo videos open the video list for one category, keyed by cat_video_id_key
                    // with the push title under cat_video_title_key.
                    String demoVideoCategoryId = pushExtras.getString("demoVideoCategoryId");
                    currentFragment = new VideoListFragments();
                    Bundle loListBundle = new Bundle();
                    loListBundle.putString("cat_video_id_key", demoVideoCategoryId);
                    loListBundle.putString("cat_video_title_key", titleString);
                    currentFragment.setArguments(loListBundle);
                    mBaseAppCompatActivity.addFragmentPush(currentFragment, true, Constants.getUserName(mBaseAppCompatActivity));
                    break;
            }
        }
    }
}
