/*
 * Shows the details of one course fetched from the server and lets the user switch between its
 * description and overview, open a purchase screen, or open extra links. getInstance stores the
 * course id, title and source screen name as arguments; onViewCreated reads them, sets the toolbar
 * title, registers a reload receiver, finds the views and starts the first request.
 * getCoursesDetailsList sends a multipart request; on success setCourseData fills the views,
 * decides whether the buy button shows, and hands over to setLinView, which builds one row per
 * extra link. The loaded details stay in courseDetails for the tab and buy buttons to read later;
 * onDestroyView unregisters the receiver and onDestroy disposes the last request.
 */
package com.jaltelio.fragments.home;

import android.content.ActivityNotFoundException;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.MyCourse.BuyCourseDetails;
import com.jaltelio.Model.Response.MyCourse.ExtraLink;
import com.jaltelio.Model.Response.MyCourse.MyBuyCoursesDetailsResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseDetailsFragments extends BaseFragment {
    private static String TAG = LogUtils.makeLogTag(CourseDetailsFragments.class);
    private String coursesId;
    private String coursesTitle;
    private String fromScreenName;
    public static boolean isLoading = false;
    /**
     * Holds only the latest request; each reload overwrites it, and onDestroy disposes whatever it
     * holds then.
     */
    Disposable callDisposable;
    View rootView;

    /**
     * Stays null when the fragment had no arguments, because setup runs only in that branch;
     * onDestroyView relies on this.
     */
    BroadcastReceiver setupReceiver;
    PendingIntent pendingIntent;

    ConstraintLayout coursesBox;
    ImageView courseImage;
    TextView titleText, subTitleText, priceText,descriptionText;
    CustomAppCompatButton buyNowButton,overviewButton,descriptionButton;
    /**
     * Null until the first successful response has been shown; the description and overview
     * buttons check for null before reading it.
     */
    BuyCourseDetails courseDetails;

    /**
     * The three keys must match those read back in onViewCreated.
     */
    public static Fragment getInstance(String coursesId, String title, String fromScreenName) {
        Fragment fragment = new CourseDetailsFragments();
        Bundle bundle = new Bundle();
        bundle.putString("extra_courses_id", coursesId);
        bundle.putString("extra_title", title);
        bundle.putString("extra_screen_name", fromScreenName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_buy_courses_details_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // The title, setup and the receiver depend on the arguments; view lookup and the first
        // request below run either way.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            coursesId = bundle.getString("extra_courses_id");
            coursesTitle = bundle.getString("extra_title");
            fromScreenName = bundle.getString("extra_screen_name");
            MainActivity.setTitle(coursesTitle);
            setup();
        }

        coursesBox = view.findViewById(R.id.clCoursesBox);
        courseImage = view.findViewById(R.id.ivBuyCoursesDetailsImage);
        titleText = view.findViewById(R.id.tvBuyCoursesDetailsTitle);
        subTitleText = view.findViewById(R.id.tvBuyCoursesDetailsDescription);
        descriptionText = view.findViewById(R.id.tvOtherDescription);
        priceText = view.findViewById(R.id.tvBuyCoursesDetailsPrice);
        overviewButton = view.findViewById(R.id.btnOverView);
        descriptionButton = view.findViewById(R.id.btnDescription);
        buyNowButton = view.findViewById(R.id.btnBuyNow);

        // true shows a progress dialog for the first load; reloads triggered by the broadcast pass
        // false and load quietly.
        getCoursesDetailsList(true);

        descriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab switches only when there is description text: the chosen button turns
                // dark with white text, the other turns to the hint colour with black text, and
                // the HTML is rendered into the shared text view.
                if (courseDetails != null && courseDetails.getDescription()!=null && !courseDetails.getDescription().equalsIgnoreCase("")){
                    descriptionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    overviewButton.setBackgroundColor(getResources().getColor(R.color.colorHint1));
                    descriptionButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    overviewButton.setTextColor(getResources().getColor(R.color.colorBlack));
                    descriptionText.setText(Html.fromHtml(courseDetails.getDescription()));
                }
            }
        });
        overviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the description tab, with the colours swapped and the overview HTML
                // shown instead.
                if (courseDetails != null && courseDetails.getOverview()!=null && !courseDetails.getOverview().equalsIgnoreCase("")){
                    overviewButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    descriptionButton.setBackgroundColor(getResources().getColor(R.color.colorHint1));
                    overviewButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    descriptionButton.setTextColor(getResources().getColor(R.color.colorBlack));
                    descriptionText.setText(Html.fromHtml(courseDetails.getOverview()));
                }
            }
        });

        buyNowButton.setOnClickListener(view1 -> {
            // A source screen of "app_course_buy" (any case) opens BuyCoursesFragments; every
            // other value opens BuyExamCoursesFragments. Both get the loaded details and course
            // id, with the current toolbar text passed as the screen title.
            if (fromScreenName.equalsIgnoreCase("app_course_buy")){
                String SCREEN_TITLE = MainActivity.txt_title_toolbar.getText().toString();
                Fragment fragment = BuyCoursesFragments.getInstance(courseDetails,courseDetails.getCourseId());
                mBaseAppCompatActivity.addFragment(fragment, true, SCREEN_TITLE);
            }else {
                String SCREEN_TITLE = MainActivity.txt_title_toolbar.getText().toString();
                Fragment fragment = BuyExamCoursesFragments.getInstance(courseDetails,courseDetails.getCourseId());
                mBaseAppCompatActivity.addFragment(fragment, true, SCREEN_TITLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setup() {
        // Reloads the course details whenever the setup broadcast is received.
        setupReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getCoursesDetailsList(false);
            }
        };

        // The receiver is registered on the activity, not on the fragment, and is dropped with the
        // view in onDestroyView. The PendingIntent targets the same action, so firing it triggers a
        // reload.
        mBaseAppCompatActivity.registerReceiver(setupReceiver, new IntentFilter("com.jaltelio.setup"));
        pendingIntent = PendingIntent.getBroadcast(mBaseAppCompatActivity, 0, new Intent("com.jaltelio.setup"), 0);
    }

    private void getCoursesDetailsList(boolean isProgress) {
        // When offline the method returns after a toast and before the progress dialog, so there
        // is no dialog left to hide.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(isProgress);
        // Each value is sent as a multipart form-data part; LinkedHashMap keeps them in insertion
        // order, that is token, login_id, course_id.
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        // Guests send only course_id; the token and login id are added only when a user is logged
        // in.
        if (BaseApplication.getInstance().checkedLogin()) {
            map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        }
        map.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), coursesId));

        callDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getCoursesDetails(map), new RxJava2ApiCallback<MyBuyCoursesDetailsResponse>() {

            @Override
            public void onSuccess(MyBuyCoursesDetailsResponse response) {
                // The dialog is hidden on both the success and the failure path, whichever one
                // isProgress showed.
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    // A response that reports failure, or carries no course details, hides the
                    // course box and buy button and shows the server's message text instead.
                    if (response.getCourseDetails() != null && !response.getCourseDetails().equals("")) {
                        setCourseData(response.getCourseDetails());
                    } else {
                        coursesBox.setVisibility(View.GONE);
                        buyNowButton.setVisibility(View.GONE);
                        showToast(response.getText());
                    }
                } else {
                    coursesBox.setVisibility(View.GONE);
                    buyNowButton.setVisibility(View.GONE);
                    showToast(response.getText());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    private void setCourseData(BuyCourseDetails buyItem) {
        // Stored before the views are filled, so the tab and buy buttons read the same object that
        // is on screen.
        courseDetails = buyItem;
        titleText.setText(buyItem.getTitle());
        if (buyItem.getCourseImage() != null && !buyItem.getCourseImage().equalsIgnoreCase("")) {
            Glide.with(mBaseAppCompatActivity).load(buyItem.getCourseImage()).into(courseImage);
        } else {
            Glide.with(mBaseAppCompatActivity).load("https://courses.example/uploads/course/noimage.png").into(courseImage);
        }
        subTitleText.setText(buyItem.getSubTitle());
        // The description is preferred, then the key points; when both are empty the text view
        // keeps whatever it already showed.
        if (buyItem.getDescription()!=null && !buyItem.getDescription().equalsIgnoreCase("")){
            descriptionText.setText(Html.fromHtml(buyItem.getDescription()));
        } else  if (buyItem.getKeyPoints()!=null && !buyItem.getKeyPoints().equalsIgnoreCase("")){
            descriptionText.setText(Html.fromHtml(buyItem.getKeyPoints()));
        }
        // For example an amount of 499 is shown as "Price: 499/-".
        priceText.setText("Price: "+buyItem.getSingleCourseAmount() + "/-");

        // The box is made visible in every branch; the buy button shows only when the user is
        // logged in, the status is "1", the publish time is already past and isBuy is 0. A bought
        // course (isBuy 1) or a future publish date hides it.
        if (BaseApplication.getInstance().checkedLogin()) {
            if (courseDetails.getCourseStatus().equalsIgnoreCase("1")) {
                Date currentDate = null, publishDate = null;
                try {
                    // The current time is formatted and parsed again with the same pattern, which
                    // drops milliseconds so it compares with the publish date to the second.
                    String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                    currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currentDateTimeString);
                    publishDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(courseDetails.getPublishDate());

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // after is strict, so a publish time equal to the current second counts as not yet
                // published and hides the button.
                if (currentDate.after(publishDate)) {
                    if (courseDetails.getIsBuy() == 0) {
                        coursesBox.setVisibility(View.VISIBLE);
                        buyNowButton.setVisibility(View.VISIBLE);
                    } else {
                        coursesBox.setVisibility(View.VISIBLE);
                        buyNowButton.setVisibility(View.GONE);
                    }
                } else {
                    coursesBox.setVisibility(View.VISIBLE);
                    buyNowButton.setVisibility(View.GONE);
                }
            } else {
                coursesBox.setVisibility(View.VISIBLE);
                buyNowButton.setVisibility(View.GONE);
            }
        } else {
            coursesBox.setVisibility(View.VISIBLE);
            buyNowButton.setVisibility(View.GONE);
        }

        // Link rows are built after the visibility decision, for every course that reaches this
        // point.
        setLinView(buyItem);
    }

    private void setLinView(BuyCourseDetails buyItem) {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.llLinkView);

        // With no links the method returns before removeAllViews, so rows from an earlier load
        // stay on screen.
        if (buyItem.getExtraLink() == null || buyItem.getExtraLink().size() == 0) {
            return;
        }
        // Clearing first keeps a reload from adding a second copy of every row.
        layout.removeAllViews();

        ScrollView mView = (ScrollView) rootView.findViewById(R.id.slvLinkView);
        // ViewCompat.setElevation takes pixels, so this is 5 px rather than 5 dp.
        ViewCompat.setElevation(mView, 5);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < buyItem.getExtraLink().size(); i++) {
            // Inflated without a parent, so the row gets no layout params from the XML root and
            // they are set explicitly below.
            View rowView = inflater.inflate(R.layout.item_extra_link, null);
            layout.addView(rowView);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mBaseAppCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // Each row is half the screen width with a 7 dp right margin; on a 1080 px wide screen
            // at density 3 that is 540 px wide with a 21 px margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getActivity().getResources().getDisplayMetrics()), 0);
            rowView.setLayoutParams(layoutParams);

            // Read once per row so the click listener below keeps its own link.
            ExtraLink link = buyItem.getExtraLink().get(i);
            ((CustomTextView) rowView.findViewById(R.id.tvItemLinkName)).setText(link.getTitle());
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null link shows a toast; otherwise the link opens through
                    // ACTION_VIEW, and a missing handler app is caught and reported with a toast.
                    if (link.getLink() != null && !link.getLink().equalsIgnoreCase("")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getLink()));
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            showToast("No app found to open this link.");
                        }
                    } else {
                        showToast("Currently link not available");
                    }
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        // The null check covers a fragment that had no arguments and so never registered a
        // receiver.
        if (setupReceiver != null) {
            mBaseAppCompatActivity.unregisterReceiver(setupReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscription stops the response callback from arriving after the fragment
        // has been destroyed.
        disposeCall();
    }

    private void disposeCall() {
        // The guard makes this a no-op when no request was sent or it was already disposed.
        if (callDisposable != null && !callDisposable.isDisposed()) {
            callDisposable.dispose();
        }
    }
}
