/*
 * Builds the home screen: a banner slider, horizontally scrolling rows of e-class courses, test
 * series, current affairs, demo videos and testimonials, plus a live search box and shortcut tiles
 * that push other screens through the hosting activity's addFragment. onViewCreated calls
 * getBannerData, and each loader sends its request and then calls the next one, down to
 * getDemoVideosData, so the requests run side by side and each reply fills only its own section.
 * Pull-to-refresh restarts the same chain. Home requests are tracked in homeDisposables and
 * cleared with the view, while the latest search request is held in disposable.
 */
package com.jaltelio.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.BottomSheet.CommonListBottomSheet;
import com.jaltelio.CommonClass.CircleImageView;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.CustomClass.ExpandableTextView;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.Model.Response.Courses.Coursdata;
import com.jaltelio.Model.Response.Courses.CoursesListResponse;
import com.jaltelio.Model.Response.Courses.HomeBanner;
import com.jaltelio.Model.Response.Courses.LatestVideoData;
import com.jaltelio.Model.Response.Courses.TestimonialData;
import com.jaltelio.Model.Response.Courses.Testseries;
import com.jaltelio.Model.Response.CurrentAffair.CurrentAffairDetails;
import com.jaltelio.Model.Response.SearchList.SearchDataList;
import com.jaltelio.Model.Response.SearchList.SearchResponse;
import com.jaltelio.Model.Response.UserDetails;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.ErrorUtils;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.OfflinVideoActivity;
import com.jaltelio.activitys.TemVideoShow;
import com.jaltelio.adapter.SearchAdapter.AdapterSearchList;
import com.jaltelio.fragments.home.BuyCoursesDetailsFragments;
import com.jaltelio.fragments.home.CategoryDownloadPdfFragment;
import com.jaltelio.fragments.home.ChildAllCoursesList;
import com.jaltelio.fragments.home.ChildCurrentAffairsDetailsFrgments;
import com.jaltelio.fragments.home.CourseDetailsFragments;
import com.jaltelio.fragments.home.CurrentAffairsFragment;
import com.jaltelio.fragments.home.PaidExamCoursesList;
import com.jaltelio.fragments.home.PdfListFragments;
import com.jaltelio.fragments.home.SubjectListFragments;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements the swipe refresh, slider click, RefreshListener and search adapter callbacks itself,
 * so the swipe layout, every banner slide and every search row report back to this one fragment
 * instead of to separate listener objects.
 */
public class Dashboard extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseSliderView.OnSliderClickListener,
        RefreshListener, AdapterSearchList.SearchAdapterListener {

    private final String TAG = LogUtils.makeLogTag(Dashboard.class);
    TextView dayStatus;
    /**
     * Kept from onViewCreated so the section builders can look up their containers by id when a
     * network reply arrives later. It is assigned before getBannerData starts any request, so
     * replies always find it set.
     */
    View rootView;
    /**
     * Holds only the most recent search request. Each call to getSearchListData overwrites it, so
     * earlier searches still in flight are no longer referenced here, and disposeCall in onDestroy
     * disposes only the one held at that moment.
     */
    Disposable disposable;
    /**
     * Receives the subscription of every home-section request through each observer's onSubscribe.
     * onDestroyView clears it, which disposes those requests so their replies stop reaching views
     * that no longer exist.
     */
    private final CompositeDisposable homeDisposables = new CompositeDisposable();

    @BindView(R.id.swLayoutDashboard)
    SwipeRefreshLayout loSwLayoutDashboard;
    @BindView(R.id.tvOurEClassesCoursesTitle)
    CustomTextView loTvOurEClassesCoursesTitle;
    @BindView(R.id.tvOurTestSeriesCoursesTitle)
    CustomTextView loTvOurTestSeriesCoursesTitle;
    @BindView(R.id.tvOurLatestVideosTitle)
    CustomTextView loTvOurLatestVideosTitle;
    @BindView(R.id.tvStudentSayingTitle)
    CustomTextView loTvStudentSayingTitle;
    @BindView(R.id.tvOurLatestCurrentAffairTitle)
    CustomTextView loTvOurLatestCurrentAffairTitle;
    @BindView(R.id.viewPagers)
    SliderLayout slider;
    @BindView(R.id.llBanner)
    LinearLayout lollBanner;
    /*search*/
    @BindView(R.id.ivSearch)
    ImageView loIvSearch;
    @BindView(R.id.llSearchBox)
    LinearLayout loLlSearchBox;
    @BindView(R.id.tvSearch)
    CustomEditText loTvSearch;
    /**
     * Gets its layout manager, item animator and adapter again on every successful search reply
     * rather than once during setup, so it shows nothing until the first search succeeds.
     */
    @BindView(R.id.rcvSearchList)
    RecyclerView loRecyclerView;

    @BindView(R.id.tvViewAllCourses)
    CustomTextView tvViewAllCourses;
    @BindView(R.id.tvViewAllTestSeries)
    CustomTextView tvViewAllTestSeries;

    @BindView(R.id.tvViewAllVideos)
    CustomTextView tvViewAllVideos;

    AdapterSearchList searchAdapter;
    /**
     * The same list instance is handed to searchAdapter in onViewCreated, and the search callback
     * clears and refills it in place. Reassigning this field would leave the adapter showing the
     * old list.
     */
    List<SearchDataList> searchList = new ArrayList<>();

    /**
     * Returns a new fragment with no arguments. The screen needs none because every section is
     * fetched from the network once the view exists.
     */
    public static Fragment getInstance() {
        return new Dashboard();
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_dashboard;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before any request is sent, because the section builders and the guided tour both
        // find their views through rootView rather than through ButterKnife fields.
        rootView = view;
        dayStatus = rootView.findViewById(R.id.tvDayStatus);
        setTitlesName();
        // Passes this fragment's own onRefresh, so a pull runs the whole loading chain again,
        // starting from getBannerData.
        loSwLayoutDashboard.setOnRefreshListener(this::onRefresh);
        loSwLayoutDashboard.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // Runs a server search on every text change. There is no delay or minimum length, so
        // typing a five-letter word sends five requests, and each reply rebuilds the result list.
        loTvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text switches to search mode. It shows the result box, hides the swipe
                // layout that holds all dashboard sections, and turns the search icon into a
                // cancel icon.
                if (charSequence.toString().length() != 0) {
                    loLlSearchBox.setVisibility(View.VISIBLE);
                    loSwLayoutDashboard.setVisibility(View.GONE);
                    // The tag records the icon's mode as a plain string. The click listener below
                    // reads it, so the strings "cancel" and "search" must stay the same in both
                    // places.
                    loIvSearch.setTag("cancel");
                    loIvSearch.setImageDrawable(mBaseAppCompatActivity.getResources().getDrawable(R.drawable.cancel));
                    getSearchListData(false, charSequence.toString());
                } else {
                    // Empty text, whether deleted by hand or cleared by the cancel icon, restores
                    // the dashboard and sends an empty query. The result box is not hidden here;
                    // it disappears only when a search reply reports failure.
                    hideKeyboard();
                    loIvSearch.setTag("search");
                    loIvSearch.setImageDrawable(mBaseAppCompatActivity.getResources().getDrawable(R.drawable.search_icon));
                    loSwLayoutDashboard.setVisibility(View.VISIBLE);
                    getSearchListData(false, "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Acts only while the icon is in cancel mode, so a tap in search mode does nothing.
        // Calling setText with an empty string also fires onTextChanged above, which repeats this
        // reset and sends its own empty query, so a cancel tap sends two empty searches.
        loIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag().equals("cancel")) {
                    hideKeyboard();
                    loTvSearch.setText("");
                    loIvSearch.setTag("search");
                    loIvSearch.setImageDrawable(mBaseAppCompatActivity.getResources().getDrawable(R.drawable.search_icon));
                    loSwLayoutDashboard.setVisibility(View.VISIBLE);
                    getSearchListData(false, "");
                }
            }
        });

        // Built with the shared searchList and with this fragment as listener, so tapping a result
        // row ends up in onSearchSelected. It must exist before any search reply, because the
        // success callback attaches it to the RecyclerView.
        searchAdapter = new AdapterSearchList(mBaseAppCompatActivity, searchList, this);
        // Starts the loading chain last, after the listeners and the adapter are in place, so a
        // reply that arrives quickly finds everything ready.
        getBannerData();
    }

    private void setTitlesName() {
        // Reached on every onViewCreated, but showSuccessDialog clears this preference before it
        // shows anything, so the welcome dialog appears once per time the preference is set to
        // true.
        if (UserPreference.getInstance(mBaseAppCompatActivity).isShowPopup()) {
            showSuccessDialog();
        }
        // Html.fromHtml turns the font tags into color spans, so each heading shows a black first
        // part followed by a highlighted second word.
        loTvOurEClassesCoursesTitle.setText(Html.fromHtml("<font color=#000000>Our E-CLASS</font>"
                + " <font color=#cc0029>Courses</font>"));
        loTvOurTestSeriesCoursesTitle.setText(Html.fromHtml("<font color=#000000>Our TEST</font>"
                + " <font color=#cc0029>SERIES</font>"));
        loTvOurLatestVideosTitle.setText(Html.fromHtml("<font color=#000000>Our LATEST</font>"
                + " <font color=#cc0029>VIDEOS</font>"));
        loTvOurLatestCurrentAffairTitle.setText(Html.fromHtml("<font color=#000000>CURRENT</font>"
                + " <font color=#cc0029>AFFAIRS</font>"));

    }

    private void showSuccessDialog() {
        // The flag is cleared before the dialog is built. If the view is recreated before Okay is
        // tapped, the dialog does not appear a second time.
        UserPreference.getInstance(mBaseAppCompatActivity).setShowPopup(false);
        UserDetails userDetails = UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail();

        final Dialog dialog = new Dialog(mBaseAppCompatActivity);
        dialog.setContentView(R.layout.success_dialog_layout);
        // Neither the back key nor a touch outside closes the dialog, so Okay is the only way out
        // and the tour check in its click handler always runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.lottieAnimation);
        lottieAnimationView.setAnimation("star_success.json");
        lottieAnimationView.playAnimation();

        CustomAppCompatButton dialogButton = dialog.findViewById(R.id.btnOkay);
        TextView title = dialog.findViewById(R.id.tv_title);
        TextView message = dialog.findViewById(R.id.tv_message);
        // Joins the stored full name and title with spaces. For example, a full name "A" and a
        // title "B" give "Hi A B"; a null part appears as the text "null".
        title.setText("Hi " + userDetails.getVsFullName() + " " + userDetails.getTitle());
        message.setText(userDetails.getMessage());
        dialog.show();
        // on click, start the guided tour if not yet seen, then close the dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserPreference.getInstance(getActivity()).isShowHome()) {
                    showTargetView();
                }
                dialog.dismiss();
            }
        });
    }

    /*view click*/
    @OnClick(R.id.tvViewAllCourses)
    void viewClick() {
        hideKeyboard();
        ChildAllCoursesList fragmentsCourseList = new ChildAllCoursesList();
        mBaseAppCompatActivity.addFragment(fragmentsCourseList, true, Constants.getUserName(mBaseAppCompatActivity));
    }

    /**
     * Bound to both the "view all" label and the watch-videos tile, so either one opens the video
     * categories screen.
     */
    @OnClick({R.id.tvViewAllVideos, R.id.ivWatchVideos})
    void viewAllVideoClick() {
        hideKeyboard();
        VideoCategoriesFragment videoCategoriesFragment = new VideoCategoriesFragment();
        mBaseAppCompatActivity.addFragment(videoCategoriesFragment, true, Constants.getUserName(mBaseAppCompatActivity));
    }

    @OnClick({R.id.ivCurrentAffair, R.id.tvViewCurrentAffair})
    void viewCurrentAffairClick() {
        hideKeyboard();
        CurrentAffairsFragment currentAffairsFragment = new CurrentAffairsFragment();
        mBaseAppCompatActivity.addFragment(currentAffairsFragment, true, Constants.getUserName(mBaseAppCompatActivity));
    }

    @OnClick(R.id.tvViewAllTestSeries)
    void viewAllTestSeriesClick() {
        hideKeyboard();
        // Users whose stored details mark them as buyers get the paid exam course list. Everyone
        // else gets the test list opened in "Daily Test" mode through the VIEW_TYPE argument.
        if (UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsIsBuy()) {
            PaidExamCoursesList frCoursesList = new PaidExamCoursesList();
            mBaseAppCompatActivity.addFragment(frCoursesList, true, Constants.getUserName(mBaseAppCompatActivity));
        } else {
            FragmentsTestList frCoursesList = new FragmentsTestList();
            Bundle bundle = new Bundle();
            bundle.putString(FragmentsTestList.VIEW_TYPE, "Daily Test");
            frCoursesList.setArguments(bundle);
            mBaseAppCompatActivity.addFragment(frCoursesList, true, Constants.getUserName(mBaseAppCompatActivity));
        }

    }

    @OnClick({R.id.ivDownloadPdf})
    void viewCategoryDownloadPdfClick() {
        hideKeyboard();
        CategoryDownloadPdfFragment frCoursesList = new CategoryDownloadPdfFragment();
        mBaseAppCompatActivity.addFragment(frCoursesList, true, Constants.getUserName(mBaseAppCompatActivity));
    }

    @OnClick({R.id.ivOnlineTest})
    void viewOnlineTestClick() {
        hideKeyboard();
        // The online-test tile does not navigate directly. It opens a bottom sheet, and the screen
        // is chosen from the row the user taps.
        showTestSeriesBottomView();
    }

    private void showTestSeriesBottomView() {
        CommonListBottomSheet bottomSheet = CommonListBottomSheet.newInstance();
        // Matches the tapped row by its title, ignoring case, against three fixed strings. A title
        // from Constants.getTestServiceList that matches none of them only dismisses the sheet.
        bottomSheet.addListener(getActivity(), new CommonListBottomSheet.DailogListener() {
            @Override
            public void onItemClick(int position, String title) {
                bottomSheet.dismiss();
                if (title.equalsIgnoreCase("Daily Test")) {
                    // The Daily and Weekly entries use the current toolbar text as the back-stack
                    // tag, while the buy entry uses the stored user name, just like the other
                    // shortcuts.
                    String tag = MainActivity.txt_title_toolbar.getText().toString();
                    FragmentsTestList frCoursesList = new FragmentsTestList();
                    Bundle bundle = new Bundle();
                    bundle.putString(FragmentsTestList.VIEW_TYPE, "Daily Test");
                    frCoursesList.setArguments(bundle);
                    mBaseAppCompatActivity.addFragment(frCoursesList, true, tag);
                } else if (title.equalsIgnoreCase("Weekly Test")) {
                    String tag = MainActivity.txt_title_toolbar.getText().toString();
                    FragmentsTestList frCoursesList = new FragmentsTestList();
                    Bundle bundle = new Bundle();
                    bundle.putString(FragmentsTestList.VIEW_TYPE, "Weekly Test");
                    frCoursesList.setArguments(bundle);
                    mBaseAppCompatActivity.addFragment(frCoursesList, true, tag);
                } else if (title.equalsIgnoreCase("Buy a Test Series")) {
                    // Opens the paid list only if the user is logged in and the stored details
                    // mark them as a buyer. A logged-out user or a non-buyer both fall back to the
                    // daily test list.
                    if (BaseApplication.getInstance().checkedLogin()) {
                        if (UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsIsBuy()) {
                            PaidExamCoursesList frCoursesList = new PaidExamCoursesList();
                            mBaseAppCompatActivity.addFragment(frCoursesList, true, Constants.getUserName(mBaseAppCompatActivity));
                        } else {
                            FragmentsTestList frCoursesList = new FragmentsTestList();
                            Bundle bundle = new Bundle();
                            bundle.putString(FragmentsTestList.VIEW_TYPE, "Daily Test");
                            frCoursesList.setArguments(bundle);
                            mBaseAppCompatActivity.addFragment(frCoursesList, true, Constants.getUserName(mBaseAppCompatActivity));
                        }
                    } else {
                        FragmentsTestList frCoursesList = new FragmentsTestList();
                        Bundle bundle = new Bundle();
                        bundle.putString(FragmentsTestList.VIEW_TYPE, "Daily Test");
                        frCoursesList.setArguments(bundle);
                        mBaseAppCompatActivity.addFragment(frCoursesList, true, Constants.getUserName(mBaseAppCompatActivity));
                    }
                }
            }
        }, Constants.getTestServiceList());
        // Shown through the child fragment manager, so the sheet belongs to this fragment rather
        // than to the activity.
        bottomSheet.show(getChildFragmentManager(), CommonListBottomSheet.class.getSimpleName());
    }

    /**
     * Makes the banner area visible and adds one slide per banner image. Every slide reports to
     * onSliderClick, which opens the full course list whichever slide was tapped.
     */
    private void setUpHomeBanner(List<HomeBanner> bannerList) {
        lollBanner.setVisibility(View.VISIBLE);
        // drop slides from a previous load so a refresh does not duplicate them
        slider.removeAllSliders();
        for (HomeBanner model : bannerList) {
            DefaultSliderView sliderView = new DefaultSliderView(rootView.getContext());
            sliderView.image(model.getImage());
            slider.addSlider(sliderView);
            sliderView.setOnSliderClickListener(this::onSliderClick);
        }
        // Transformer, indicator position and the 3000 ms cycle duration are applied after the
        // slides are added, on every load.
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setDuration(3000);
    }

    /**
     * Hides the whole banner area when the reply has a null or empty banner list, so no empty
     * slider is left on screen.
     */
    private void setHomeBanner(CoursesListResponse courseList) {
        if (courseList.getData().getHomeBanner() != null && courseList.getData().getHomeBanner().size() != 0) {
            setUpHomeBanner(courseList.getData().getHomeBanner());
        } else {
            lollBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the e-class row from the reply. It shows the section only when the course list has
     * items, and clicking a card leads to the blocked notice, the purchased-content screen or the
     * course detail screen.
     */
    private void setUpOurCourses(CoursesListResponse courseList) {
        RelativeLayout rlOuerCourses = rootView.findViewById(R.id.rlOuerCourses);
        LinearLayout llOurcourseData = rootView.findViewById(R.id.llOurcourseData);
        if (courseList.getData() != null && courseList.getData().getCourses().size() != 0) {
            rlOuerCourses.setVisibility(View.VISIBLE);
            // Removes the cards from the previous load first, so a pull-to-refresh replaces the
            // row instead of adding a second copy of every card.
            llOurcourseData.removeAllViews();
            HorizontalScrollView hsv = rootView.findViewById(R.id.firsthsv);
            ViewCompat.setElevation(hsv, 5);
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < courseList.getData().getCourses().size(); i++) {
                // Inflating with a null parent drops the layout parameters set on the root view in
                // the XML, so width and margin are set explicitly a few lines below.
                View v = vi.inflate(R.layout.item_our_courses_one, null);
                llOurcourseData.addView(v);
                DisplayMetrics metrics = new DisplayMetrics();
                mBaseAppCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                // Each card is half the screen wide, with a 7 dp right margin. On a 1080 px wide
                // screen with density 3, each card is 540 px wide plus a 21 px gap, so two cards
                // fill the view and the rest scroll horizontally.
                LinearLayout.LayoutParams rootParascan = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getActivity().getResources().getDisplayMetrics());
                rootParascan.setMargins(0, 0, pixel, 0);
                v.setLayoutParams(rootParascan);

                Coursdata courseList1 = courseList.getData().getCourses().get(i);

                RelativeLayout ourCourseCardView = (RelativeLayout) v.findViewById(R.id.ourCourseCardView);
                ImageView imageCourses = (ImageView) v.findViewById(R.id.imageCourses);
                ourCourseCardView.setBackground(getResources().getDrawable(R.drawable.stroke_min_corner));
                ProgressBar pbLoadingCourses = (ProgressBar) v.findViewById(R.id.progressBarIcon);
                pbLoadingCourses.setVisibility(View.GONE);

                TextView tvCoursesSubTitle = (TextView) v.findViewById(R.id.tvCoursesSubTitle);
                TextView tvCoursesTitle = (TextView) v.findViewById(R.id.tvCoursesTitle);
                TextView tvcoursesTypeTitle = (TextView) v.findViewById(R.id.tvcoursesTypeTitle);
                TextView tvSubject = (TextView) v.findViewById(R.id.tvSubject);
                TextView tvLactures = (TextView) v.findViewById(R.id.tvLactures);
                TextView tvPrice = (TextView) v.findViewById(R.id.tvPrice);

                tvCoursesTitle.setVisibility(View.VISIBLE);
                tvcoursesTypeTitle.setVisibility(View.VISIBLE);
                // Alternates the two card colors by position. An even index gets the second_card
                // background with first_card type text, and an odd index gets the reverse, so
                // neighbouring cards contrast.
                if (i % 2 == 0) {
                    ourCourseCardView.setBackgroundColor(getResources().getColor(R.color.second_card));
                    tvcoursesTypeTitle.setTextColor(getResources().getColor(R.color.first_card));
                } else {
                    ourCourseCardView.setBackgroundColor(getResources().getColor(R.color.first_card));
                    tvcoursesTypeTitle.setTextColor(getResources().getColor(R.color.second_card));
                }
                tvCoursesTitle.setText("");
                tvcoursesTypeTitle.setText("");

                tvCoursesSubTitle.setText(courseList1.getTitle());
                tvSubject.setVisibility(View.GONE);
                tvLactures.setVisibility(View.GONE);
                // Shows the rupee sign, then the amount text, then " Only". For example, an amount
                // of "499" shows as "₹ 499 Only".
                tvPrice.setText("\u20B9 " + courseList1.getSingleCourseAmount() + " Only");

                // Loads the course image as a bitmap, resized to the screen width minus 32 by 200
                // px (1048 by 200 on a 1080 px screen). A null or empty image value loads a fixed
                // placeholder image from the server instead.
                if (courseList1.getCourseImage() != null && !courseList1.getCourseImage().equalsIgnoreCase("")) {
                    Glide.with(mBaseAppCompatActivity).asBitmap().load(courseList1.getCourseImage()).apply(new RequestOptions().
                            override(width - 32, 200)).into(imageCourses);
                } else {
                    Glide.with(mBaseAppCompatActivity).load("https://learning.example/uploads/course/noimage.png")
                            .into(imageCourses);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();
                        // A blocked course, flagged with the string "1", only shows the block
                        // message and stops, whatever its purchase state.
                        if (courseList1.getIsBlocked().equalsIgnoreCase("1")) {
                            new AlertDialog.Builder(mBaseAppCompatActivity)
                                    .setCancelable(false)
                                    .setTitle(R.string.app_name)
                                    .setMessage(Html.fromHtml(Constants.BLOCK_MESSAGE))
                                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            return;
                        }

                        // Course type "0" selects the exam purchase call, and any other type
                        // selects the course purchase call. The same value decides below which
                        // screen a purchased item opens and is passed to the detail screen when
                        // the item is not purchased.
                        String apiCall = courseList1.getCourseType().equalsIgnoreCase("0") ? "app_exam_course_buy"
                                : "app_course_buy";
                        if (apiCall.equalsIgnoreCase("app_course_buy")) {

                            // A purchased regular course (isBuy 1) opens its purchased-content
                            // screen. A purchased exam course opens its test list in "Buy a Test
                            // Series" mode, with the course id. Both return early.
                            if (courseList1.getIsBuy() == 1) {
                                String tag = MainActivity.txt_title_toolbar.getText().toString();
                                Fragment frCoursesList = BuyCoursesDetailsFragments.getInstance(courseList1.getCourseId(), courseList1.getTitle());
                                mBaseAppCompatActivity.addFragment(frCoursesList, true, tag);
                                return;
                            }
                        } else {
                            if (courseList1.getIsBuy() == 1) {
                                String tag = MainActivity.txt_title_toolbar.getText().toString();
                                FragmentsTestList frCoursesList = new FragmentsTestList();
                                Bundle bundle = new Bundle();
                                bundle.putString(FragmentsTestList.VIEW_TYPE, "Buy a Test Series");
                                bundle.putString(FragmentsTestList.COURSE_ID, courseList1.getCourseId());
                                frCoursesList.setArguments(bundle);
                                mBaseAppCompatActivity.addFragment(frCoursesList, true, tag);
                                return;
                            }
                        }

                        // Reached only for unblocked, unpurchased items. It opens the detail
                        // screen, passing the purchase call chosen above, so that screen knows
                        // which kind of purchase to make.
                        String tag = MainActivity.txt_title_toolbar.getText().toString();
                        Fragment frCoursesList = CourseDetailsFragments.getInstance(courseList1.getCourseId(), courseList1.getTitle(), apiCall);
                        mBaseAppCompatActivity.addFragment(frCoursesList, true, tag);
                    }
                });
            }
        } else {
            rlOuerCourses.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the test series row the same way as the course row. Purchase state is read from the
     * string flag getIsBuyTestseries instead of the numeric isBuy, and the images are sized to the
     * width minus 36.
     */
    private void setUpOurTestSeries(List<Testseries> testSeriesList) {
        RelativeLayout rlOuerCourses = rootView.findViewById(R.id.rlOurTestSeries);
        LinearLayout llOurcourseData = rootView.findViewById(R.id.llOurTestSeriesData);
        if (testSeriesList != null && testSeriesList.size() != 0) {
            rlOuerCourses.setVisibility(View.VISIBLE);
            llOurcourseData.removeAllViews();
            HorizontalScrollView hsv = rootView.findViewById(R.id.testSerieshsv);
            ViewCompat.setElevation(hsv, 5);
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < testSeriesList.size(); i++) {
                View v = vi.inflate(R.layout.item_our_courses_one, null);
                llOurcourseData.addView(v);
                DisplayMetrics metrics = new DisplayMetrics();
                mBaseAppCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                LinearLayout.LayoutParams rootParascan = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getActivity().getResources().getDisplayMetrics());
                rootParascan.setMargins(0, 0, pixel, 0);
                v.setLayoutParams(rootParascan);

                Testseries courseList1 = testSeriesList.get(i);

                RelativeLayout ourCourseCardView = (RelativeLayout) v.findViewById(R.id.ourCourseCardView);
                ImageView imageCourses = (ImageView) v.findViewById(R.id.imageCourses);
                ourCourseCardView.setBackground(getResources().getDrawable(R.drawable.stroke_min_corner));
                ProgressBar pbLoadingCourses = (ProgressBar) v.findViewById(R.id.progressBarIcon);
                pbLoadingCourses.setVisibility(View.GONE);

                TextView tvCoursesSubTitle = (TextView) v.findViewById(R.id.tvCoursesSubTitle);
                TextView tvCoursesTitle = (TextView) v.findViewById(R.id.tvCoursesTitle);
                TextView tvcoursesTypeTitle = (TextView) v.findViewById(R.id.tvcoursesTypeTitle);
                TextView tvSubject = (TextView) v.findViewById(R.id.tvSubject);
                TextView tvLactures = (TextView) v.findViewById(R.id.tvLactures);
                TextView tvPrice = (TextView) v.findViewById(R.id.tvPrice);

                tvCoursesTitle.setVisibility(View.VISIBLE);
                tvcoursesTypeTitle.setVisibility(View.VISIBLE);
                if (i % 2 == 0) {
                    ourCourseCardView.setBackgroundColor(getResources().getColor(R.color.second_card));
                    tvcoursesTypeTitle.setTextColor(getResources().getColor(R.color.first_card));
                } else {
                    ourCourseCardView.setBackgroundColor(getResources().getColor(R.color.first_card));
                    tvcoursesTypeTitle.setTextColor(getResources().getColor(R.color.second_card));
                }
                tvCoursesTitle.setText("");
                tvcoursesTypeTitle.setText("");
                tvCoursesSubTitle.setText(courseList1.getTitle());
                tvSubject.setVisibility(View.GONE);
                tvLactures.setVisibility(View.GONE);
                tvPrice.setText("\u20B9 " + courseList1.getSingleCourseAmount() + " Only");

                if (courseList1.getCourseImage() != null && !courseList1.getCourseImage().equalsIgnoreCase("")) {
                    Glide.with(mBaseAppCompatActivity).asBitmap().load(courseList1.getCourseImage()).apply(new RequestOptions().
                            override(width - 36, 200)).into(imageCourses);
                } else {
                    Glide.with(mBaseAppCompatActivity).load("https://learning.example/uploads/course/noimage.png")
                            .into(imageCourses);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();
                        if (courseList1.getIsBlocked().equalsIgnoreCase("1")) {
                            new AlertDialog.Builder(mBaseAppCompatActivity)
                                    .setCancelable(false)
                                    .setTitle(R.string.app_name)
                                    .setMessage(Html.fromHtml(Constants.BLOCK_MESSAGE))
                                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            return;
                        }

                        String apiCall = courseList1.getCourseType().equalsIgnoreCase("0") ? "app_exam_course_buy"
                                : "app_course_buy";
                        // Any series with this flag set to "1" opens its test list, whatever its
                        // course type. The purchase call chosen above is used only by the fallback
                        // detail screen.
                        if (courseList1.getIsBuyTestseries().equalsIgnoreCase("1")) {
                            String tag = MainActivity.txt_title_toolbar.getText().toString();
                            FragmentsTestList frCoursesList = new FragmentsTestList();
                            Bundle bundle = new Bundle();
                            bundle.putString(FragmentsTestList.VIEW_TYPE, "Buy a Test Series");
                            bundle.putString(FragmentsTestList.COURSE_ID, courseList1.getCourseId());
                            frCoursesList.setArguments(bundle);
                            mBaseAppCompatActivity.addFragment(frCoursesList, true, tag);
                            return;
                        }

                        String tag = MainActivity.txt_title_toolbar.getText().toString();
                        Fragment frCoursesList = CourseDetailsFragments.getInstance(courseList1.getCourseId(), courseList1.getTitle(), apiCall);
                        mBaseAppCompatActivity.addFragment(frCoursesList, true, tag);
                    }
                });
            }
        } else {
            rlOuerCourses.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the current-affairs row with the same card layout. The price is hidden, the image
     * comes from the item's category image, and a click always opens the news detail screen, with
     * no blocked or purchase check.
     */
    private void setLatestCurrentAffair(List<CurrentAffairDetails> currentAffairList) {
        RelativeLayout rlLatestCurrentAffair = rootView.findViewById(R.id.rlLatestCurrentAffair);
        LinearLayout llLatestCurrentAffairData = rootView.findViewById(R.id.llLatestCurrentAffairData);
        if (currentAffairList != null && currentAffairList.size() != 0) {
            rlLatestCurrentAffair.setVisibility(View.VISIBLE);
            llLatestCurrentAffairData.removeAllViews();
            HorizontalScrollView hsv = rootView.findViewById(R.id.firsthsv);
            ViewCompat.setElevation(hsv, 5);
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < currentAffairList.size(); i++) {
                View v = vi.inflate(R.layout.item_our_courses_one, null);
                llLatestCurrentAffairData.addView(v);
                DisplayMetrics metrics = new DisplayMetrics();
                mBaseAppCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                LinearLayout.LayoutParams rootParascan = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getActivity().getResources().getDisplayMetrics());
                rootParascan.setMargins(0, 0, pixel, 0);
                v.setLayoutParams(rootParascan);

                CurrentAffairDetails courseList1 = currentAffairList.get(i);

                RelativeLayout ourCourseCardView = (RelativeLayout) v.findViewById(R.id.ourCourseCardView);
                ImageView imageCourses = (ImageView) v.findViewById(R.id.imageCourses);
                ourCourseCardView.setBackground(getResources().getDrawable(R.drawable.stroke_min_corner));
                ProgressBar pbLoadingCourses = (ProgressBar) v.findViewById(R.id.progressBarIcon);
                pbLoadingCourses.setVisibility(View.GONE);

                TextView tvCoursesSubTitle = (TextView) v.findViewById(R.id.tvCoursesSubTitle);
                TextView tvCoursesTitle = (TextView) v.findViewById(R.id.tvCoursesTitle);
                TextView tvcoursesTypeTitle = (TextView) v.findViewById(R.id.tvcoursesTypeTitle);
                TextView tvSubject = (TextView) v.findViewById(R.id.tvSubject);
                TextView tvLactures = (TextView) v.findViewById(R.id.tvLactures);
                TextView tvPrice = (TextView) v.findViewById(R.id.tvPrice);

                tvCoursesTitle.setVisibility(View.VISIBLE);
                tvcoursesTypeTitle.setVisibility(View.VISIBLE);
                if (i % 2 == 0) {
                    ourCourseCardView.setBackgroundColor(getResources().getColor(R.color.second_card));
                    tvcoursesTypeTitle.setTextColor(getResources().getColor(R.color.first_card));
                } else {
                    ourCourseCardView.setBackgroundColor(getResources().getColor(R.color.first_card));
                    tvcoursesTypeTitle.setTextColor(getResources().getColor(R.color.second_card));
                }
                tvCoursesTitle.setText("");
                tvcoursesTypeTitle.setText("");
                tvCoursesSubTitle.setText(courseList1.getTitle());
                tvSubject.setVisibility(View.GONE);
                tvLactures.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);

                if (courseList1.getCategoryImage() != null && !courseList1.getCategoryImage().equalsIgnoreCase("")) {
                    Glide.with(mBaseAppCompatActivity).asBitmap().load(courseList1.getCategoryImage()).apply(new RequestOptions().
                            override(width - 36, 200)).into(imageCourses);
                } else {
                    Glide.with(mBaseAppCompatActivity).load("https://learning.example/uploads/course/noimage.png")
                            .into(imageCourses);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();
                        String tag = MainActivity.txt_title_toolbar.getText().toString();
                        ChildCurrentAffairsDetailsFrgments frgments = new ChildCurrentAffairsDetailsFrgments();
                        Bundle bundle = new Bundle();
                        // The detail screen receives the news id and title under the keys
                        // cat_news_id and cat_news_title. onSearchSelected uses the same keys for
                        // news results.
                        bundle.putString("cat_news_id", courseList1.getNewsId());
                        bundle.putString("cat_news_title", courseList1.getTitle());
                        frgments.setArguments(bundle);
                        mBaseAppCompatActivity.addFragment(frgments, true, tag);
                    }
                });
            }
        } else {
            rlLatestCurrentAffair.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the demo-video row from item_latest_video. Cards are half the screen wide with a 7 dp
     * gap, and a tap plays the item's video, or shows a toast when it has none.
     */
    private void setUpLatestVideos(List<LatestVideoData> latestVideoData) {

        RelativeLayout rlLatestVideo = rootView.findViewById(R.id.rlLatestVideo);
        LinearLayout llLatestVideosData = rootView.findViewById(R.id.llLatestVideosData);
        if (latestVideoData != null && latestVideoData.size() != 0) {
            rlLatestVideo.setVisibility(View.VISIBLE);
            llLatestVideosData.removeAllViews();
            HorizontalScrollView hsv = rootView.findViewById(R.id.hsv);
            ViewCompat.setElevation(hsv, 5);
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < latestVideoData.size(); i++) {
                View v = vi.inflate(R.layout.item_latest_video, null);
                llLatestVideosData.addView(v);
                DisplayMetrics metrics = new DisplayMetrics();
                mBaseAppCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                int maxHeight = getResources().getDimensionPixelSize(R.dimen._30sdp);
                LinearLayout.LayoutParams rootParascan = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getActivity().getResources().getDisplayMetrics());
                rootParascan.setMargins(0, 0, pixel, 0);
                v.setLayoutParams(rootParascan);

                LatestVideoData latestVideoData1 = latestVideoData.get(i);
                // Image lookup and loading are wrapped so that an exception or error only prints a
                // stack trace. The card is still added and still gets its click listener.
                try {
                    ImageView topCategoryImage = (ImageView) v.findViewById(R.id.ivLatestVideoImage);

                    // Both branches load the same image URL. The only difference is that items
                    // with a category video are fitted and resized to the width minus 36 by 200
                    // px.
                    if (latestVideoData1.getCategoryVideo() != null && !latestVideoData1.getCategoryVideo().equalsIgnoreCase("")) {
                        topCategoryImage.setVisibility(View.VISIBLE);
                        String url = latestVideoData1.getImage();
                        Glide.with(
                                getContext()).asBitmap().apply(new RequestOptions()
                                .fitCenter()
                                .override(width - 36, 200)).load(url).into(topCategoryImage);
                    } else {
                        topCategoryImage.setVisibility(View.VISIBLE);
                        Glide.with(mBaseAppCompatActivity).load(latestVideoData1.getImage()).into(topCategoryImage);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }


                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The category video value is passed unchanged to TemVideoShow as the
                        // "video_id" extra. A null or empty value shows a toast and starts
                        // nothing.
                        if (latestVideoData1.getCategoryVideo() != null && !latestVideoData1.getCategoryVideo().equalsIgnoreCase("")) {
                            startActivity(new Intent(mBaseAppCompatActivity, TemVideoShow.class).
                                    putExtra("video_id",latestVideoData1.getCategoryVideo()));
                        } else {
                            showToast("Sorry currently video not available.");
                        }
                    }
                });
            }
        } else {
            rlLatestVideo.setVisibility(View.GONE);
        }
    }

    /**
     * First link of the home loading chain. Without a connection it stops here, so none of the
     * later sections are requested either.
     */
    private void getBannerData() {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mBaseAppCompatActivity, OfflinVideoActivity.class));
                }
            };

            // The snackbar is attached to the activity's content view. If that lookup returns
            // null, no snackbar is shown, but the refresh spinner is still stopped.
            View view = mBaseAppCompatActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (view != null) {
                // The snackbar's action opens the offline video screen; it does not repeat the
                // home requests.
                ErrorUtils.showSnackbar(view, R.string.CONNECTION_ERROR, (Exception) null, R.string.dlg_retry,
                        listener);
            }
            hideSwipeRefresh();
            return;
        }
        showProgressDialog(true);

        // Like every home loader, it posts the stored token and login id as form fields and maps
        // the reply to CoursesListResponse, with each endpoint filling a different part of its
        // data.
        Rx2AndroidNetworking.post("https://learning.example/v1/home/banner")
                .addBodyParameter("token", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken())
                .addBodyParameter("login_id", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId())
                .build()
                .getObjectObservable(CoursesListResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CoursesListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here lets onDestroyView dispose it along
                        // with the other home requests.
                        homeDisposables.add(d);
                    }

                    @Override
                    public void onNext(CoursesListResponse courseList) {
                        hideProgressDialog();
                        hideSwipeRefresh();
                        // On a failed reply, only an invalid-token message gets a response: the
                        // cache is deleted and the logout dialog is shown. Any other failure text
                        // leaves the banner as it was, with no message.
                        if (courseList.getSuccess()) {
                            setHomeBanner(courseList);
                        } else {
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(courseList.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, courseList.getText());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error and a normal completion both hide the progress dialog and the
                        // refresh spinner, so neither outcome leaves them on screen.
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }
                });

        // Called right after subscribing, not from the reply, so the e-class request is sent while
        // the banner request is still running.
        getEClassData(true);
    }

    /**
     * Second link of the chain. The flag is passed straight to showProgressDialog. With no
     * connection it shows a toast and returns before calling the next loader, so the rest of the
     * chain is skipped.
     */
    private void getEClassData(boolean flag) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(flag);
        Rx2AndroidNetworking.post("https://learning.example/v1/home/eclass")
                .addBodyParameter("token", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken())
                .addBodyParameter("login_id", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId())
                .build()
                .getObjectObservable(CoursesListResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CoursesListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        homeDisposables.add(d);
                    }

                    @Override
                    public void onNext(CoursesListResponse courseList) {
                        hideProgressDialog();
                        hideSwipeRefresh();
                        if (courseList.getSuccess()) {
                            // The whole reply goes to setUpOurCourses, which reads the course list
                            // from its data.
                            setUpOurCourses(courseList);
                        } else {
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(courseList.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, courseList.getText());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }
                });

        // Started before this request returns, just like the link before it.
        getCurrentAffairData(true);
    }

    /**
     * Third link of the chain. It fetches the latest current affairs and then starts the test
     * series loader, passing false as the progress flag from this point on.
     */
    private void getCurrentAffairData(boolean flag) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(flag);
        Rx2AndroidNetworking.post("https://learning.example/v1/home/current_affaire")
                .addBodyParameter("token", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken())
                .addBodyParameter("login_id", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId())
                .build()
                .getObjectObservable(CoursesListResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CoursesListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        homeDisposables.add(d);
                    }

                    @Override
                    public void onNext(CoursesListResponse courseList) {
                        hideProgressDialog();
                        hideSwipeRefresh();
                        if (courseList.getSuccess()) {
                            // Only the latest-current-affair list of the reply is used; a null or
                            // empty list hides that section.
                            setLatestCurrentAffair(courseList.getData().getLatestCurrentAffair());
                        } else {
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(courseList.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, courseList.getText());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }
                });
        getTestSeriesData(false);
    }

    /**
     * Fourth link of the chain. It fetches the test series and then starts the testimonial loader.
     */
    private void getTestSeriesData(boolean flag) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(flag);
        Rx2AndroidNetworking.post("https://learning.example/v1/home/testseries")
                .addBodyParameter("token", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken())
                .addBodyParameter("login_id", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId())
                .build()
                .getObjectObservable(CoursesListResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CoursesListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        homeDisposables.add(d);
                    }

                    @Override
                    public void onNext(CoursesListResponse courseList) {
                        hideProgressDialog();
                        hideSwipeRefresh();
                        if (courseList.getSuccess()) {
                            // Passes the test series list of the reply, which setUpOurTestSeries
                            // hides the section for when it is null or empty.
                            setUpOurTestSeries(courseList.getData().getTestseries());
                        } else {
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(courseList.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, courseList.getText());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }
                });
        getTestiMonialData(false);
    }

    /**
     * Fifth link of the chain. It fetches the testimonials and then starts the demo-video loader.
     */
    private void getTestiMonialData(boolean flag) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(flag);
        Rx2AndroidNetworking.post("https://learning.example/v1/home/testimonials")
                .addBodyParameter("token", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken())
                .addBodyParameter("login_id", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId())
                .build()
                .getObjectObservable(CoursesListResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CoursesListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        homeDisposables.add(d);
                    }

                    @Override
                    public void onNext(CoursesListResponse courseList) {
                        hideProgressDialog();
                        hideSwipeRefresh();
                        if (courseList.getSuccess()) {
                            // Passes the testimonials list to setTestMonialList, which hides the
                            // testimonial board when the list is null or empty.
                            setTestMonialList(courseList.getData().getTestimonials());
                        } else {
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(courseList.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, courseList.getText());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }
                });
        getDemoVideosData(false);
    }

    /**
     * Last link of the chain. It fetches the demo videos and starts no further request.
     */
    private void getDemoVideosData(boolean flag) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(flag);
        Rx2AndroidNetworking.post("https://learning.example/v1/home/demo_video")
                .addBodyParameter("token", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken())
                .addBodyParameter("login_id", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId())
                .build()
                .getObjectObservable(CoursesListResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CoursesListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        homeDisposables.add(d);
                    }

                    @Override
                    public void onNext(CoursesListResponse courseList) {
                        hideProgressDialog();
                        hideSwipeRefresh();
                        if (courseList.getSuccess()) {
                            // The latest-videos list comes from getLetestVideos in the reply and
                            // is passed on as it is.
                            setUpLatestVideos(courseList.getData().getLetestVideos());
                        } else {
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(courseList.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, courseList.getText());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }
                });

    }

    /**
     * Disposes only the search request held in the disposable field. The home requests are handled
     * separately through homeDisposables.
     */
    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs in onDestroy, after onDestroyView has already cleared the home requests, so the
        // last search request can outlive the view until the fragment itself is destroyed.
        disposeCall();
    }

    /**
     * Sends the query as multipart form parts through the project's service interface, and on
     * success refills searchList and attaches the adapter to the result list.
     */
    private void getSearchListData(boolean flag, String query) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(flag);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        // The token and login id are sent only for a logged-in user. The search value is always
        // sent, including the empty string used when search mode is left.
        if (BaseApplication.getInstance().checkedLogin()) {
            params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                    UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                    UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        }
        params.put("search_value", RequestBody.create(MediaType.parse("multipart/form-data"),
                query));
        // The returned Disposable replaces the previous one. Replies from earlier queries can
        // still arrive, and whichever arrives last decides what the list shows.
        this.disposable = RxJava2ApiCallHelper.call(
                ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).
                        getSearchData(params), new RxJava2ApiCallback<SearchResponse>() {
                    @Override
                    public void onSuccess(SearchResponse response) {
                        hideProgressDialog();
                        hideSwipeRefresh();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (response.getSuccess()) {
                            // Refills the list in place instead of replacing it, because
                            // searchAdapter was built around this exact list instance.
                            if (searchList != null) {
                                searchList.clear();
                            }
                            searchList.addAll(response.getSearchList());
                            // Attaches a new layout manager and sets the adapter again on each
                            // success. Setting the adapter again makes the list show the refilled
                            // data.
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
                            loRecyclerView.setLayoutManager(mLayoutManager);
                            loRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            loRecyclerView.setAdapter(searchAdapter);
                        } else {
                            // A failed reply empties the adapter and hides the result box. An
                            // invalid-token failure also deletes the cache and shows the logout
                            // dialog.
                            searchAdapter.clearData();
                            loLlSearchBox.setVisibility(View.GONE);
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }
                });
    }

    /**
     * Builds the testimonial cards. Each card is the screen width minus 100 px wide with a 7 dp
     * margin on every side, so on a 1080 px screen at density 3 a card is 980 px wide, with 21 px
     * around it.
     */
    private void setTestMonialList(List<TestimonialData> testmonialList) {
        RelativeLayout rlStudentSayingBoard = rootView.findViewById(R.id.rlStudentSayingBoard);
        LinearLayout llTestMonialBox = rootView.findViewById(R.id.llTestMonialBox);
        if (testmonialList != null && testmonialList.size() != 0) {
            rlStudentSayingBoard.setVisibility(View.VISIBLE);
            // The heading is set only when there are testimonials to show, using the same
            // two-color HTML style as the other headings.
            loTvStudentSayingTitle.setText(Html.fromHtml("<font color=#000000>What Do You</font>"
                    + " <font color=#cc0029>Think</font> <font color=#000000>About Us</font>"));
            llTestMonialBox.removeAllViews();
            HorizontalScrollView hsv = rootView.findViewById(R.id.hsv);
            ViewCompat.setElevation(hsv, 5);
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < testmonialList.size(); i++) {
                View v = vi.inflate(R.layout.testimonial_list_layout, null);
                llTestMonialBox.addView(v);
                DisplayMetrics metrics = new DisplayMetrics();
                mBaseAppCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                LinearLayout.LayoutParams rootParascan = new LinearLayout.LayoutParams(width - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getActivity().getResources().getDisplayMetrics());
                rootParascan.setMargins(pixel, pixel, pixel, pixel);
                v.setLayoutParams(rootParascan);

                TestimonialData testimonialList = testmonialList.get(i);
                try {
                    ExpandableTextView tvTestMonialsMsg = (ExpandableTextView) v.findViewById(R.id.tvTestMonialsMsg);
                    CircleImageView ivTestMonialUserProfile = (CircleImageView) v.findViewById(R.id.ivTestMonialUserProfile);
                    CustomTextView tvTestMonialUserName = (CustomTextView) v.findViewById(R.id.tvTestMonialUserName);

                    // The description is rendered as HTML, so tags in the server text become
                    // formatting rather than showing as literal text.
                    tvTestMonialsMsg.setText(Html.fromHtml(testimonialList.getDescription()));
                    tvTestMonialUserName.setText(testimonialList.getTitle());
                    // The _35sdp dimension, cast to int, is both the width and the height of the
                    // circle-cropped profile picture. A null or empty image URL shows the bundled
                    // user icon instead.
                    float size = getResources().getDimension(R.dimen._35sdp);
                    if (testimonialList.getImage() != null && !testimonialList.getImage().equalsIgnoreCase("")) {
                        Glide.with(mBaseAppCompatActivity).load(testimonialList.getImage()).apply(new RequestOptions().centerCrop()
                                .circleCrop().override((int) size, (int) size)).into(ivTestMonialUserProfile);
                    } else {
                        ivTestMonialUserProfile.setImageResource(R.drawable.user_icon);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        } else {
            rlStudentSayingBoard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        getBannerData();
    }

    /**
     * Called from every network callback and from the offline path. The null check and the catch,
     * which swallows any exception, let it be called even when the swipe layout field is not set.
     */
    private void hideSwipeRefresh() {
        try {
            if (loSwLayoutDashboard != null) {
                if (loSwLayoutDashboard.isRefreshing()) {
                    loSwLayoutDashboard.setRefreshing(false);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        // clear() disposes every tracked home request but leaves the composite usable, so a later
        // onViewCreated for a recreated view can add new requests to it.
        homeDisposables.clear();
        hideProgressDialog();
        super.onDestroyView();
    }

    /**
     * Routes a tapped search result by its type string: course, exam, download, subject or news. A
     * type not listed here does nothing after the keyboard is hidden.
     */
    @Override
    public void onSearchSelected(SearchDataList searchList) {
        hideKeyboard();
        // The toolbar text is read once, before the switch, and every branch uses it as the
        // back-stack tag.
        String tag = MainActivity.txt_title_toolbar.getText().toString();
        switch (searchList.getType()) {
            case "course":
                // Only course results are checked for the blocked flag. A purchased course (buy
                // status 1) opens its purchased-content screen, and any other course opens the
                // detail screen with the course purchase call.
                if (searchList.getIsBlocked().equalsIgnoreCase("1")) {
                    new AlertDialog.Builder(mBaseAppCompatActivity)
                            .setCancelable(false)
                            .setTitle(R.string.app_name)
                            .setMessage(Html.fromHtml(Constants.BLOCK_MESSAGE))
                            .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    return;
                }
                if (searchList.getIsBuyStatus() == 1) {
                    Fragment frCoursesList = BuyCoursesDetailsFragments.getInstance(searchList.getCommonId(), searchList.getTitle());
                    mBaseAppCompatActivity.addFragment(frCoursesList, true, tag);
                    return;
                }

                Fragment frCoursesList = CourseDetailsFragments.getInstance(searchList.getCommonId(), searchList.getTitle(), "app_course_buy");
                mBaseAppCompatActivity.addFragment(frCoursesList, true, tag);
                break;
            // Exam results go straight to the detail screen with the exam purchase call, with no
            // blocked or purchase check.
            case "exam":
                Fragment fragmentsExamList = CourseDetailsFragments.getInstance(searchList.getCommonId(), searchList.getTitle(), "app_exam_course_buy");
                mBaseAppCompatActivity.addFragment(fragmentsExamList, true, tag);
                break;
            // The common id and title are passed to the PDF list under cat_id_key and
            // cat_title_key.
            case "download":
                Fragment pdfListFragments = new PdfListFragments();
                Bundle bundle = new Bundle();
                bundle.putString("cat_id_key", searchList.getCommonId());
                bundle.putString("cat_title_key", searchList.getTitle());
                pdfListFragments.setArguments(bundle);
                mBaseAppCompatActivity.addFragment(pdfListFragments, true, tag);
                break;
            case "subject":
                Fragment frSubjectCoursesList = SubjectListFragments.getInstance(searchList.getCommonId(), searchList.getTitle());
                mBaseAppCompatActivity.addFragment(frSubjectCoursesList, true, tag);
                break;
            case "news":
                ChildCurrentAffairsDetailsFrgments frgments = new ChildCurrentAffairsDetailsFrgments();
                Bundle bundlenNews = new Bundle();
                bundlenNews.putString("cat_news_id", searchList.getCommonId());
                bundlenNews.putString("cat_news_title", searchList.getTitle());
                frgments.setArguments(bundlenNews);
                mBaseAppCompatActivity.addFragment(frgments, true, tag);
                break;
        }
    }

    @Override
    public void refresh(boolean isRefresh) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs the guided tour over eight views in order: four found in the activity (toolbar image,
     * class, library, profile) and four tiles in this fragment's root view. Each target is set to
     * non-cancelable. The only call in this class comes from the welcome dialog's Okay button,
     * when the tour has not been marked as seen.
     */
    public void showTargetView() {
        new TapTargetSequence(getActivity())
                .targets(
                        TapTarget.forView(mBaseAppCompatActivity.findViewById(R.id.image_toolbar),
                                "Menu", "Menu बघा").targetCircleColor(R.color.colorAccent)
                                .titleTextColor(R.color.colorWhite)
                                .titleTextSize(25)
                                .descriptionTextSize(15)
                                .descriptionTextColor(R.color.colorWhite)
                                .drawShadow(true)
                                .cancelable(false)
                                .tintTarget(true)
                                .transparentTarget(true)
                                .outerCircleColor(R.color.first),
                        TapTarget.forView(mBaseAppCompatActivity.findViewById(R.id.my_class),
                                "My Class", "इथे तुमचे क्लास आहेत.").targetCircleColor(R.color.colorAccent)
                                .titleTextColor(R.color.colorWhite)
                                .titleTextSize(25)
                                .descriptionTextSize(15)
                                .descriptionTextColor(R.color.colorWhite)
                                .drawShadow(true)
                                .cancelable(false)
                                .tintTarget(true)
                                .transparentTarget(true)
                                .outerCircleColor(R.color.second),
                        TapTarget.forView(mBaseAppCompatActivity.findViewById(R.id.my_library),
                                "My Library", "Course येथे आहे").targetCircleColor(R.color.colorAccent)
                                .titleTextColor(R.color.colorWhite)
                                .titleTextSize(25)
                                .descriptionTextSize(15)
                                .descriptionTextColor(R.color.colorWhite)
                                .drawShadow(true)
                                .cancelable(false)
                                .tintTarget(true)
                                .transparentTarget(true)
                                .outerCircleColor(R.color.second),
                        TapTarget.forView(mBaseAppCompatActivity.findViewById(R.id.my_profile),
                                "Profile", "माहिती बघा").targetCircleColor(R.color.colorAccent)
                                .titleTextColor(R.color.colorWhite)
                                .titleTextSize(25)
                                .descriptionTextSize(15)
                                .descriptionTextColor(R.color.colorWhite)
                                .drawShadow(true)
                                .cancelable(false)
                                .tintTarget(true)
                                .transparentTarget(true)
                                .outerCircleColor(R.color.fourth),
                        TapTarget.forView(rootView.findViewById(R.id.ivWatchVideos),
                                "Watch Video", "Demo lectures बघा")
                                .targetCircleColor(R.color.colorAccent)
                                .titleTextColor(R.color.colorWhite)
                                .titleTextSize(25)
                                .descriptionTextSize(15)
                                .descriptionTextColor(R.color.colorWhite)
                                .drawShadow(true)
                                .cancelable(false)
                                .tintTarget(true)
                                .transparentTarget(true)
                                .outerCircleColor(R.color.first),
                        TapTarget.forView(rootView.findViewById(R.id.ivCurrentAffair),
                                "Current Affair", "चालू घडामोडी वाचा").targetCircleColor(R.color.colorAccent)
                                .titleTextColor(R.color.colorWhite)
                                .titleTextSize(25)
                                .descriptionTextSize(15)
                                .descriptionTextColor(R.color.colorWhite)
                                .drawShadow(true)
                                .cancelable(false)
                                .tintTarget(true)
                                .transparentTarget(true)
                                .outerCircleColor(R.color.second),
                        TapTarget.forView(rootView.findViewById(R.id.ivDownloadPdf),
                                "Download Pdf", "Pdf  वाचा").targetCircleColor(R.color.colorAccent)
                                .titleTextColor(R.color.colorWhite)
                                .titleTextSize(25)
                                .descriptionTextSize(15)
                                .descriptionTextColor(R.color.colorWhite)
                                .drawShadow(true)
                                .cancelable(false)
                                .tintTarget(true)
                                .transparentTarget(true)
                                .outerCircleColor(R.color.third),
                        TapTarget.forView(rootView.findViewById(R.id.ivOnlineTest),
                                "Online Test", "मोफत सराव चाचण्या").targetCircleColor(R.color.colorAccent)
                                .titleTextColor(R.color.colorWhite)
                                .titleTextSize(25)
                                .descriptionTextSize(15)
                                .descriptionTextColor(R.color.colorWhite)
                                .drawShadow(true)
                                .cancelable(false)
                                .tintTarget(true)
                                .transparentTarget(true)
                                .outerCircleColor(R.color.fourth))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceFinish() {
                        // Marking the tour as seen only when the whole sequence finishes means the
                        // welcome dialog's Okay button offers it again next time until all eight
                        // steps are done.
                        UserPreference.getInstance(getActivity()).setShowHome(true);
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                    }
                })
                .start();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        hideKeyboard();
        ChildAllCoursesList fragmentsCourseList = new ChildAllCoursesList();
        mBaseAppCompatActivity.addFragment(fragmentsCourseList, true, Constants.getUserName(mBaseAppCompatActivity));
    }
}
