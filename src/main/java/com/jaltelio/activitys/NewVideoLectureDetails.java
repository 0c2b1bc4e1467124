/*
 * Runs the lecture screen: it reads the lecture, subject and course ids from the launching Intent,
 * then starts three independent network loads (lecture details, the subject's lecture list, the
 * lecture's notes) whose replies may arrive in any order. The details reply fills the header and,
 * once per screen, picks the player or a no-video message, with the list's publish date as a
 * fallback. The list reply fills the playlist, where row taps open another lecture or drive the
 * shared DownloadManager, and finished downloads are written to the Room database on the disk
 * executor. Watch time accumulates in fields between play events and is flushed to the server from
 * onPause, while pending calls held in the CompositeDisposable are dropped in onDestroy.
 */
package com.jaltelio.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.DataBases.roomDatabase.AppDatabase;
import com.jaltelio.DataBases.roomDatabase.AppExecutors;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CommnResponse;
import com.jaltelio.Model.Response.Lectures.LecturesDetailsResponse;
import com.jaltelio.Model.Response.Lectures.LecturesListData;
import com.jaltelio.Model.Response.Lectures.OtherListResponse;
import com.jaltelio.Model.Response.LoveLikeCommanResponse;
import com.jaltelio.Model.Response.Notes.VideoNotesListRespons;
import com.jaltelio.Model.Response.Notes.VideoNotesPdfData;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.FileUtils;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.Utils.Utils;
import com.jaltelio.adapter.NewVideoListAdapter;
import com.jaltelio.adapter.Notes.AdapterNotesList;
import com.jaltelio.adapter.PagerAdapter.TabsPagerAdapter;
import com.jaltelio.fragments.PagerTab.CommentsTab;
import com.jaltelio.fragments.PagerTab.RatingsTab;
import com.jaltelio.newModel.NoteData;
import com.jaltelio.newModel.VideoData;
import com.pavanpathro.custom_video_player.CustomVideoPlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The lecture screen. Opened with the String extras extra_subject_id, extra_courses_id,
 * extra_lecture_id and extra_title. It shows the lecture (lecture_details) in a player inside
 * llVideoView (the YouTube player when url_mp4 holds a YouTube video id, the mp4 player when it is
 * a URL), or "Coming Soon this dd-MM-yyyy HH:mm" while its publish date is ahead; the like/love counts; the subject's
 * other lectures (other/list) with their offline download; the lecture's notes (lecture/notes) with
 * view, download and upload; and the comments and ratings tabs, which read lId/sId. A signed-in
 * user's visit is recorded (history/add) and the seconds watched are sent when the screen pauses
 * (update/lecture/details).
 */
public class NewVideoLectureDetails extends BaseActivity implements NewVideoListAdapter.OnItemSelecteListener,
        AdapterNotesList.onItemClickLisnear {
    /**
     * Log tag built from this class, used by every LOGD call here.
     */
    private static final String TAG = LogUtils.makeLogTag(NewVideoLectureDetails.class);
    /**
     * Request code for the login screen opened from like, love, download and upload prompts;
     * onActivityResult passes these results only to the base class.
     */
    private static final int REQ_LOGIN = 0;
    /**
     * Request code matched in onActivityResult to pick out the PDF chooser's result.
     */
    private static final int REQ_PICK_PDF = 806;

    /**
     * The lecture and subject on screen; the comments and ratings tabs read them for every request.
     */
    public static String lId = "";
    public static String sId = "";

    @BindView(R.id.tvCourseTitle)
    CustomTextView tvCourseTitle;
    @BindView(R.id.tvVideoDurationTitle)
    CustomTextView loTvVideoDurationTitle;
    @BindView(R.id.tvCourseOverview)
    CustomTextView tvCourseOverview;
    @BindView(R.id.tvNoVideoAvailableTitle)
    CustomTextView tvNoVideoAvailableTitle;
    @BindView(R.id.tvCourseTotalTime)
    CustomTextView tvCourseTotalTime;
    @BindView(R.id.tvLikeCounts)
    CustomTextView loTvLikeCounts;
    @BindView(R.id.tvLoveCounts)
    CustomTextView loTvLoveCounts;
    @BindView(R.id.tvViewCounts)
    CustomTextView loTvViewCounts;
    @BindView(R.id.ivLike)
    ImageView loIvLike;
    @BindView(R.id.ivLove)
    ImageView loIvLove;
    @BindView(R.id.ivDownloadIcon)
    ImageView loIvDownloadIcon;
    @BindView(R.id.tvDownloadCounts)
    CustomTextView loTvDownloadCounts;
    @BindView(R.id.rcvVideoList)
    RecyclerView loRcvVideoList;
    @BindView(R.id.htab_maincontent)
    CoordinatorLayout loHTabMaincontent;
    @BindView(R.id.htab_appbar)
    AppBarLayout lohtab_appbar;
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.llVideoView)
    RelativeLayout mLlVideoView;
    @BindView(R.id.tabLectureDetails)
    TabLayout mTabLectureDetails;
    @BindView(R.id.vpLectureDetails)
    ViewPager mVpLectureDetails;

    /**
     * Looked up by hand in onCreate rather than bound like the views above; it must be set before
     * createNotesAdapter's UI-thread task attaches the adapter.
     */
    private RecyclerView loRcvNotesList;

    /**
     * Launch extras; onCreate turns the three ids from null into "", so string comparisons and
     * request parts never see null, while mTitle may stay null.
     */
    private String mSubjectId, mCourseId, mLectureId, mTitle;

    /**
     * Created anew each time the lecture list arrives; null until then, which resetDownload guards
     * against.
     */
    private NewVideoListAdapter moVideoListAdapter;
    /**
     * The same list instance is handed to NewVideoListAdapter, so clearing and refilling it
     * changes what the adapter shows; getListedPublishDate also searches it.
     */
    private final List<LecturesListData> moLectures = new ArrayList<>();
    /**
     * Null until the background construction in createNotesAdapter finishes and the UI-thread task
     * stores it.
     */
    private AdapterNotesList moNotesAdapter;
    /**
     * Latest notes reply, kept so that an adapter created after the reply can still be filled.
     */
    private List<VideoNotesPdfData> moPendingNotes;
    /**
     * Course end date taken from the lecture list; downloadNote copies it as the stored note's
     * expiry, and it stays "" if the list never arrived.
     */
    private String mCourseEndDate = "";

    /**
     * Set on the first details reply so that later reloads, such as after a like without counts,
     * only refresh the counts.
     */
    private boolean mVideoShown;
    /**
     * At most one of the two players is ever created, because both are made only on the first
     * details reply; the other stays null.
     */
    private YouTubePlayerView moYouTubePlayerView;
    private CustomVideoPlayer moVideoPlayer;
    /**
     * Watched time: the clock runs while a video plays and the screen is in front.
     */
    private boolean mIsPlaying;
    /**
     * elapsedRealtime of the current play span start, or 0 while the clock is stopped; 0 doubles
     * as the "not running" marker.
     */
    private long mPlayStartedAt;
    /**
     * Milliseconds gathered from finished spans and not yet reported.
     */
    private long mWatchedMillis;

    /**
     * Holds the calls that update views, so onDestroy can drop their callbacks together.
     */
    private final CompositeDisposable moDisposables = new CompositeDisposable();

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_new_video_lecture_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, since the bound views used below exist only after it.
        super.onCreate(savedInstanceState);
        // With no extras at all, every id falls back to "" just below and the requests go out with
        // empty ids.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mSubjectId = mBundle.getString("extra_subject_id");
            mCourseId = mBundle.getString("extra_courses_id");
            mLectureId = mBundle.getString("extra_lecture_id");
            mTitle = mBundle.getString("extra_title");
        }
        mSubjectId = mSubjectId == null ? "" : mSubjectId;
        mCourseId = mCourseId == null ? "" : mCourseId;
        mLectureId = mLectureId == null ? "" : mLectureId;
        // Set before the tabs are made, since they read them on their first request.
        lId = mLectureId;
        // Static, so a newly opened lecture screen overwrites the values for any tabs still
        // reading them.
        sId = mSubjectId;

        ((TextView) findViewById(R.id.tvLectureDetailsToolbarTitle)).setText(mTitle);
        findViewById(R.id.ivLectureDetailsBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.ivUploadNotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickNotesPdf();
            }
        });

        // Initialises the shared download manager before any row or note can start a download.
        DownloadManager.getInstance().init(getApplicationContext(), new DownloadConfiguration());

        loRcvVideoList.setLayoutManager(new LinearLayoutManager(this));
        loRcvNotesList = (RecyclerView) findViewById(R.id.rcvNotesList);
        loRcvNotesList.setLayoutManager(new LinearLayoutManager(this));
        // Starts the notes adapter's construction off the UI thread; notes that arrive before it
        // is ready wait in moPendingNotes.
        createNotesAdapter();

        // Tab order decides page index: comments are page 0, ratings page 1.
        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new CommentsTab(), getString(R.string.lecture_tab_comments));
        pagerAdapter.addFragment(new RatingsTab(), getString(R.string.lecture_tab_ratings));
        mVpLectureDetails.setAdapter(pagerAdapter);
        mTabLectureDetails.setupWithViewPager(mVpLectureDetails);

        // The three loads run in parallel; the details call alone shows the loading overlay.
        getLectureDetailsApi(true);
        getLecturesListApi();
        getLectureNotesListApi();
    }

    /* ---------------------------------------------------------------- requests */

    private static RequestBody toPart(String value) {
        // Wraps a value as a text multipart part; a null value becomes an empty string so every
        // key is still sent.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value == null ? "" : value);
    }

    /**
     * token, login_id, lecture_id, subject_id and course_id: the fields every lecture request sends.
     */
    private LinkedHashMap<String, RequestBody> lectureParams() {
        // A LinkedHashMap keeps insertion order, and putting an existing key later replaces its
        // value in place, which is how callers override lecture_id or add watch_time.
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("token", toPart(UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        params.put("login_id", toPart(UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        params.put("lecture_id", toPart(mLectureId));
        params.put("subject_id", toPart(mSubjectId));
        params.put("course_id", toPart(mCourseId));
        return params;
    }

    /**
     * A service proxy is fetched from ApiFactory on every call rather than cached in a field.
     */
    private UserServices services() {
        return ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class);
    }

    /**
     * A refused request: an invalid token ends the session, any other text is shown.
     */
    private void onRefused(String text) {
        // The token check ignores case; the cache is cleared before the logout dialog appears.
        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(text)) {
            deleteCache(mBaseAppCompatActivity);
            Common.showLogoutDialog(mBaseAppCompatActivity, text);
        } else {
            showToast(text);
        }
    }

    /**
     * isDialog true shows the overlay; false (used for the count refresh) hides it instead, as
     * showProgressDialog treats false as hide.
     */
    private void getLectureDetailsApi(boolean isDialog) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        // Only reached when online, so the overlay is never left showing for an offline attempt.
        showProgressDialog(isDialog);
        moDisposables.add(RxJava2ApiCallHelper.call(services().getLecturesDetails(lectureParams()),
                new RxJava2ApiCallback<LecturesDetailsResponse>() {
                    @Override
                    public void onSuccess(LecturesDetailsResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        // A null success flag counts as a refusal, since only Boolean.TRUE passes.
                        if (Boolean.TRUE.equals(response.getSuccess())) {
                            showDetails(response);
                        } else {
                            onRefused(response.getText());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // A failed call only hides the overlay; nothing is shown to the user.
                        hideProgressDialog();
                    }
                }));
    }

    /**
     * Fills header text and counts on every call; the player decision below happens only once.
     */
    private void showDetails(LecturesDetailsResponse details) {
        tvCourseTitle.setText(details.getTitle());
        // An empty duration leaves the label blank instead of a formatted string with nothing in
        // it.
        loTvVideoDurationTitle.setText(TextUtils.isEmpty(details.getDuration()) ? ""
                : getString(R.string.lecture_duration, details.getDuration()));
        tvCourseTotalTime.setText(details.getTotalTime());
        // The overview is treated as HTML; a null overview shows as empty.
        tvCourseOverview.setText(details.getOverview() == null ? "" : Html.fromHtml(details.getOverview()));
        // Null counts or flags from the reply leave those views unchanged, as setCounts skips
        // nulls.
        setCounts(details.getLikeCount(), details.getLoveCount(), details.getIsLike(), details.getIsLove());
        loTvViewCounts.setText(String.valueOf(details.getViewCount() == null ? 0 : details.getViewCount()));
        loTvDownloadCounts.setText(String.valueOf(details.getDownloadCount() == null ? 0 : details.getDownloadCount()));

        // A reload (for the counts) leaves the player and the history as they are.
        if (mVideoShown) {
            // Reached on every reply after the first, so the player is not rebuilt and history is
            // not added again.
            return;
        }
        // Set before the branches, so even a coming-soon or empty-video result counts as shown and
        // is not re-evaluated by later reloads.
        mVideoShown = true;
        // If the reply has no publish date, the playlist's date for this lecture is used; when the
        // list has not arrived yet, showLectures repeats the check later.
        String comingSoon = getComingSoon(!TextUtils.isEmpty(details.getPublishDate())
                ? details.getPublishDate() : getListedPublishDate());
        String video = details.getUrlmp4();
        // A future publish date wins over a present URL, so nothing plays before publication.
        if (comingSoon != null) {
            showNoVideo(comingSoon);
            return;
        }
        if (TextUtils.isEmpty(video)) {
            showNoVideo(getString(R.string.lecture_no_video));
            return;
        }
        // Any slash marks a URL for the mp4 player; a bare value such as "abc123" is passed to the
        // YouTube player as a video id.
        if (video.contains("/")) {
            playMp4(video);
        } else {
            playYouTube(video);
        }
        // History is recorded only when a player was started; the coming-soon and no-video paths
        // return before this line.
        addHistoryApi();
    }

    /**
     * Counts and flags may be absent (null): then that part is left as it is.
     */
    private void setCounts(Integer likeCount, Integer loveCount, Integer isLike, Integer isLove) {
        // Each of the four parts is set independently, so a reply carrying only a like count
        // leaves the love views alone.
        if (likeCount != null) {
            loTvLikeCounts.setText(String.valueOf(likeCount));
        }
        if (loveCount != null) {
            loTvLoveCounts.setText(String.valueOf(loveCount));
        }
        if (isLike != null) {
            // Exactly 1 tints the icon with the primary color; any other value, such as 0, uses
            // the neutral color.
            loIvLike.setColorFilter(getResources().getColor(isLike == 1 ? R.color.colorPrimary : R.color.password_show));
        }
        if (isLove != null) {
            loIvLove.setColorFilter(getResources().getColor(isLove == 1 ? R.color.colorPrimary : R.color.password_show));
        }
    }

    /**
     * "Coming Soon this dd-MM-yyyy HH:mm" while the publish date ("yyyy-MM-dd HH:mm:ss") is ahead
     * of now, else null (also for a missing or unreadable date).
     */
    private String getComingSoon(String publishDate) {
        // A missing date means no restriction, so the video may play.
        if (TextUtils.isEmpty(publishDate)) {
            return null;
        }
        // The current time is parsed with this same pattern, so Utils.getCurrentDate must return
        // that shape; otherwise the ParseException path returns null and the video is treated as
        // available.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date publish = sdf.parse(publishDate);
            Date now = sdf.parse(Utils.getCurrentDate());
            // Strictly before: a publish time equal to now is already playable.
            if (now.before(publish)) {
                return getString(R.string.lecture_coming_soon,
                        new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(publish));
            }
        } catch (ParseException e) {
            // An unreadable date is only logged and falls through to null, so playback is allowed.
            LogUtils.LOGD(TAG, "getComingSoon: " + e.getMessage());
        }
        // Reached for past dates and for parse failures alike.
        return null;
    }

    /**
     * The publish date of this lecture in the playlist, or null while the playlist is not loaded.
     */
    private String getListedPublishDate() {
        // Stops at the first row whose id matches, ignoring case.
        for (LecturesListData lecture : moLectures) {
            if (mLectureId.equalsIgnoreCase(lecture.getVideoID())) {
                return lecture.getPublishDate();
            }
        }
        return null;
    }

    /**
     * Leaves any player view in place; the callers that use it are reached only when no player was
     * created.
     */
    private void showNoVideo(String message) {
        tvNoVideoAvailableTitle.setText(message);
        tvNoVideoAvailableTitle.setVisibility(View.VISIBLE);
    }

    /**
     * The player view is created in code and fills llVideoView; playback starts only after both
     * init and onReady callbacks arrive.
     */
    private void playYouTube(final String youtubeId) {
        tvNoVideoAvailableTitle.setVisibility(View.GONE);
        moYouTubePlayerView = new YouTubePlayerView(this);
        mLlVideoView.addView(moYouTubePlayerView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hides the player's own YouTube and menu buttons.
        moYouTubePlayerView.getPlayerUIController().showYouTubeButton(false);
        moYouTubePlayerView.getPlayerUIController().showMenuButton(false);
        // The true argument is the library's handling-network-events flag.
        moYouTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // Starts from second 0 each time this screen is created.
                        youTubePlayer.loadVideo(youtubeId, 0f);
                        // The YouTube path sets mIsPlaying only here, so from onReady on, onResume
                        // restarts the clock for this player.
                        mIsPlaying = true;
                        startWatchClock();
                    }
                });
            }
        }, true);
    }

    /**
     * Builds the mp4 player; its play, pause and completion callbacks drive the watch clock.
     */
    private void playMp4(String url) {
        tvNoVideoAvailableTitle.setVisibility(View.GONE);
        moVideoPlayer = new CustomVideoPlayer(this);
        mLlVideoView.addView(moVideoPlayer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Auto-play is enabled, so the onPlayEvent callback can fire without a tap.
        moVideoPlayer.setMediaUrl(url)
                .setOnPlaybackListener(new CustomVideoPlayer.PlaybackListener() {
                    @Override
                    public void onPlayEvent() {
                        // mIsPlaying records the player state so onResume can restart the clock
                        // after the screen returns.
                        mIsPlaying = true;
                        startWatchClock();
                    }

                    @Override
                    public void onPauseEvent() {
                        // Pause and completion both close the current span; volume and full-screen
                        // events leave the clock alone.
                        mIsPlaying = false;
                        stopWatchClock();
                    }

                    @Override
                    public void onCompletedEvent() {
                        mIsPlaying = false;
                        stopWatchClock();
                    }

                    @Override
                    public void onVolumeChange(boolean isMute) {
                    }

                    @Override
                    public void onFullScreenEvent() {
                    }
                })
                .enableAutoPlay(true)
                .build();
    }

    /**
     * Calling it while the clock runs keeps the original start, so repeated play events do not
     * discard time.
     */
    private void startWatchClock() {
        // A start is recorded only when the clock is stopped (0).
        if (mPlayStartedAt == 0) {
            mPlayStartedAt = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Adds the open span and marks the clock stopped; a second call does nothing. Example: start
     * at 10000 ms, stop at 75500 ms adds 65500 ms.
     */
    private void stopWatchClock() {
        if (mPlayStartedAt != 0) {
            mWatchedMillis += SystemClock.elapsedRealtime() - mPlayStartedAt;
            mPlayStartedAt = 0;
        }
    }

    /**
     * Records the visit for a signed-in user; guests and offline visits are skipped silently.
     */
    private void addHistoryApi() {
        if (!BaseApplication.getInstance().checkedLogin() || !Common.isInternetAvailable(mBaseAppCompatActivity)) {
            return;
        }
        moDisposables.add(RxJava2ApiCallHelper.call(services().addHistory(lectureParams()),
                new RxJava2ApiCallback<CommnResponse>() {
                    @Override
                    public void onSuccess(CommnResponse response) {
                        LogUtils.LOGD(TAG, "addHistory onSuccess() called with: response = [" + response.toString() + "]");
                        // Only an invalid-token refusal is acted on here; other refusals are
                        // ignored.
                        if (!Boolean.TRUE.equals(response.getSuccess())
                                && Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            onRefused(response.getText());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                }));
    }

    /**
     * Sends the whole seconds watched since the last report (watch_time) and starts counting anew.
     * The call is not cancelled with the screen, so the report of a closing screen still arrives.
     */
    private void updateLectureTimeApi() {
        // Integer division drops the remainder: 65500 ms reports 65 seconds and the 500 ms are
        // lost when the total is cleared below.
        long seconds = mWatchedMillis / 1000;
        // Cleared before the guard, so time counted while signed out or offline is not carried
        // into a later report.
        mWatchedMillis = 0;
        // Zero seconds sends nothing, so a pause without any playback makes no request.
        if (seconds <= 0 || !BaseApplication.getInstance().checkedLogin()
                || !Common.isInternetAvailable(mBaseAppCompatActivity)) {
            return;
        }
        LinkedHashMap<String, RequestBody> params = lectureParams();
        // Added after the shared fields; all other keys come from lectureParams.
        params.put("watch_time", toPart(String.valueOf(seconds)));
        // Kept out of moDisposables, matching the note above about closing screens.
        RxJava2ApiCallHelper.call(services().updateLectureTime(params), new RxJava2ApiCallback<CommnResponse>() {
            @Override
            public void onSuccess(CommnResponse response) {
                LogUtils.LOGD(TAG, "updateLectureTime onSuccess() called with: response = [" + response.toString() + "]");
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    /**
     * Tells the server that the lecture was downloaded (is_download=1), for its download count.
     */
    private void reportDownloadApi(String lectureId) {
        // Sends no login check of its own; its caller downloadLecture requires a signed-in user.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            return;
        }
        // Uses the same endpoint as watch-time reporting, with zero seconds and the download flag
        // set.
        LinkedHashMap<String, RequestBody> params = lectureParams();
        // Replaces the screen's lecture id with the downloaded row's id; the key keeps its
        // original position in the map.
        params.put("lecture_id", toPart(lectureId));
        params.put("watch_time", toPart("0"));
        params.put("is_download", toPart("1"));
        RxJava2ApiCallHelper.call(services().updateLectureTime(params), new RxJava2ApiCallback<CommnResponse>() {
            @Override
            public void onSuccess(CommnResponse response) {
                LogUtils.LOGD(TAG, "reportDownload onSuccess() called with: response = [" + response.toString() + "]");
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    /**
     * Offline loads fail silently; the playlist stays empty.
     */
    private void getLecturesListApi() {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            return;
        }
        moDisposables.add(RxJava2ApiCallHelper.call(services().getLecturesList(lectureParams()),
                new RxJava2ApiCallback<OtherListResponse>() {
                    @Override
                    public void onSuccess(OtherListResponse response) {
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (Boolean.TRUE.equals(response.getSuccess())) {
                            // A successful reply with no data leaves the previous list untouched.
                            if (response.getData() != null) {
                                showLectures(response.getData());
                            }
                        } else {
                            onRefused(response.getText());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                }));
    }

    /**
     * The list is replaced, and the adapter is rebuilt, on every reply.
     */
    private void showLectures(List<LecturesListData> lectures) {
        // Clear and refill keep the same list instance that getListedPublishDate searches.
        moLectures.clear();
        moLectures.addAll(lectures);
        // -1 means this lecture is not in the list, so no row is selected and no date check
        // happens.
        int current = -1;
        // The loop does not stop at a match, so with duplicate ids the last matching row supplies
        // both the selection and the end date.
        for (int i = 0; i < moLectures.size(); i++) {
            if (mLectureId.equalsIgnoreCase(moLectures.get(i).getVideoID())) {
                current = i;
                // A matching row with a null end date keeps any date set earlier.
                if (moLectures.get(i).getCourseEndDate() != null) {
                    mCourseEndDate = moLectures.get(i).getCourseEndDate();
                }
            }
        }
        // Falls back to the first row's end date when this lecture gave none; with an empty list
        // the date stays as it was.
        if (TextUtils.isEmpty(mCourseEndDate) && !moLectures.isEmpty() && moLectures.get(0).getCourseEndDate() != null) {
            mCourseEndDate = moLectures.get(0).getCourseEndDate();
        }
        // The screen itself receives the row clicks through onItemSelected.
        moVideoListAdapter = new NewVideoListAdapter(this, moLectures);
        moVideoListAdapter.setOnItemClickLister(this);
        loRcvVideoList.setAdapter(moVideoListAdapter);
        // Selection and the date check happen only for a row matching this lecture.
        if (current >= 0) {
            moVideoListAdapter.setSelected(current);
            // The lecture's own reply may lack the publish date; the list's date then tells it.
            String comingSoon = getComingSoon(moLectures.get(current).getPublishDate());
            // Covers a details reply that arrived first without a publish date; with no player
            // created, the list's future date replaces the screen text.
            if (comingSoon != null && moYouTubePlayerView == null && moVideoPlayer == null) {
                showNoVideo(comingSoon);
            }
        }
    }

    /**
     * true calls the like endpoint, false the love endpoint; both send the same three fields.
     */
    private void callLikeLoveApi(final boolean isLike) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        // Sends only token, login and lecture, without the subject and course ids that
        // lectureParams adds.
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("token", toPart(UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        params.put("login_id", toPart(UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        params.put("lecture_id", toPart(mLectureId));
        // The endpoint is chosen before the call is built, so one callback handles both replies.
        moDisposables.add(RxJava2ApiCallHelper.call(isLike ? services().likeLecture(params) : services().loveLecture(params),
                new RxJava2ApiCallback<LoveLikeCommanResponse>() {
                    @Override
                    public void onSuccess(LoveLikeCommanResponse response) {
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (Boolean.TRUE.equals(response.getSuccess())) {
                            showToast(response.getText());
                            // Either count being present is enough; setCounts skips the missing
                            // parts.
                            if (response.getLikeCount() != null || response.getLoveCount() != null) {
                                setCounts(response.getLikeCount(), response.getLoveCount(), response.getIsLike(), response.getIsLove());
                            } else {
                                // A reply without the counts: they are read again from the lecture.
                                getLectureDetailsApi(false);
                            }
                        } else {
                            onRefused(response.getText());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                }));
    }

    /**
     * Guests get the login prompt; only signed-in users reach the request.
     */
    @OnClick(R.id.ivLike)
    void likeEventClick() {
        if (BaseApplication.getInstance().checkedLogin()) {
            callLikeLoveApi(true);
        } else {
            // The result comes back under REQ_LOGIN, which this screen does not handle itself.
            launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), REQ_LOGIN, false,
                    getString(R.string.lecture_login_like));
        }
    }

    @OnClick(R.id.ivLove)
    void loveEventClick() {
        if (BaseApplication.getInstance().checkedLogin()) {
            callLikeLoveApi(false);
        } else {
            launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), REQ_LOGIN, false,
                    getString(R.string.lecture_login_love));
        }
    }

    /* ---------------------------------------------------------------- playlist and downloads */

    @Override
    public void onItemSelected(View view, int pos, LecturesListData data) {
        // A null row comes from the adapter's download hint rather than a real lecture; the
        // preference records that the hint was seen.
        if (data == null) {
            // The download hint has been walked through: it is not shown again.
            UserPreference.getInstance(mBaseAppCompatActivity).setShowLectureDetails(true);
            return;
        }
        // The tapped view decides the action; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.tvVideoTitle:
            case R.id.ivVideoPlay:
                openLecture(data);
                break;
            case R.id.ivVideoDownload:
            case R.id.ivReDwonload:
                downloadLecture(pos, data);
                break;
            case R.id.ivDownloadCancel:
                // Cancels by URL, the same key downloadLecture passes to the manager, then clears
                // the row at once without waiting for the cancel callback.
                DownloadManager.getInstance().cancel(data.getUrlmp4());
                resetDownload(pos, data);
                break;
            default:
                break;
        }
    }

    /**
     * Another lecture of the list opens as a new screen in place of this one, so that the tabs,
     * notes and history follow it; a lecture still to be published only shows its date.
     */
    private void openLecture(LecturesListData data) {
        // When isPublished() is true the lecture is not opened; the toast shows the coming-soon
        // text if the date is ahead, else the no-video text.
        if (data.isPublished()) {
            String comingSoon = getComingSoon(data.getPublishDate());
            showToast(comingSoon != null ? comingSoon : getString(R.string.lecture_no_video));
            return;
        }
        // Tapping the current lecture does nothing, so the screen is not recreated.
        if (mLectureId.equalsIgnoreCase(data.getVideoID())) {
            return;
        }
        // The new screen receives the same subject and course, plus the tapped lecture's id and
        // title.
        startActivity(new Intent(mBaseAppCompatActivity, NewVideoLectureDetails.class)
                .putExtra("extra_subject_id", mSubjectId)
                .putExtra("extra_courses_id", mCourseId)
                .putExtra("extra_lecture_id", data.getVideoID())
                .putExtra("extra_title", data.getTitle()));
        // Finishing runs this screen's onPause, which reports watch time for the lecture being
        // left.
        finish();
    }

    /**
     * Downloads the lecture's mp4 (known to the download manager by its url) into
     * videos/<lecture_id>.mp4 of the app's folder; when done it is stored for the signed-in user,
     * expiring with the course, and lists in OfflinVideoActivity.
     */
    private void downloadLecture(final int position, final LecturesListData lecture) {
        // Downloads need a signed-in user because the stored row is keyed by user id.
        if (!BaseApplication.getInstance().checkedLogin()) {
            launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), REQ_LOGIN, false,
                    getString(R.string.lecture_login_download));
            return;
        }
        // The same isPublished() gate as openLecture.
        if (lecture.isPublished()) {
            String comingSoon = getComingSoon(lecture.getPublishDate());
            showToast(comingSoon != null ? comingSoon : getString(R.string.lecture_no_video));
            return;
        }
        // Only a non-empty URL can be requested; rows without one show the no-video toast.
        if (TextUtils.isEmpty(lecture.getUrlmp4())) {
            showToast(R.string.lecture_no_video);
            return;
        }
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        // User and course are captured now, so the saved row uses the values from the moment of
        // the tap.
        final String userId = BaseApplication.getInstance().getUserId_2();
        final String courseId = mCourseId;
        // The target is videos/ inside the app's folder from FileUtils.getDirPath1, with the
        // lecture id as file name.
        final File folder = new File(FileUtils.getDirPath1(mBaseAppCompatActivity), "videos");
        // The request object is kept, since onCompleted rebuilds the file path from its name.
        final DownloadRequest request = new DownloadRequest.Builder()
                .setUri(lecture.getUrlmp4())
                .setFolder(folder)
                .setName(lecture.getVideoID() + ".mp4")
                .build();
        // Marks the row as started before any callback arrives, so the adapter can show the cancel
        // state at once.
        lecture.setDownloadStatus("1");
        lecture.setStatus("1");
        // Redraws only this row; position is the index at the moment of the tap.
        moVideoListAdapter.notifyItemChanged(position);
        showToast(R.string.lecture_download_started);

        // The URL doubles as the download's key; a cancel on the same URL stops it.
        DownloadManager.getInstance().download(request, lecture.getUrlmp4(), new CallBack() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnected(long total, boolean isRangeSupport) {
            }

            // Writes the percentage into both fields the adapter reads, then redraws the row.
            @Override
            public void onProgress(long finished, long total, int progress) {
                lecture.setProgress(progress);
                lecture.setDownloadPerSize(String.valueOf(progress));
                moVideoListAdapter.notifyItemChanged(position);
            }

            @Override
            public void onCompleted() {
                // Completion sets the row to full progress before storing and reporting it.
                lecture.setDownloadStatus("3");
                lecture.setStatus("3");
                lecture.setProgress(100);
                lecture.setDownloadPerSize("100");
                moVideoListAdapter.notifyItemChanged(position);
                // The file path is the folder plus the request's name, the same place the download
                // was written.
                saveDownloadedVideo(userId, courseId, lecture, new File(folder, request.getName()));
                // Reports the row's own lecture id, which may differ from the one shown in the
                // player.
                reportDownloadApi(lecture.getVideoID());
                showToast(R.string.lecture_download_complete);
            }

            @Override
            public void onDownloadPaused() {
                // Pause, cancel and failure all return the row to its start state; only failure
                // shows a toast.
                resetDownload(position, lecture);
            }

            @Override
            public void onDownloadCanceled() {
                resetDownload(position, lecture);
            }

            @Override
            public void onFailed(DownloadException e) {
                resetDownload(position, lecture);
                showToast(getString(R.string.lecture_download_failed));
            }
        });
    }

    /**
     * Puts both status fields, progress and percentage text back to zero.
     */
    private void resetDownload(int position, LecturesListData lecture) {
        lecture.setDownloadStatus("0");
        lecture.setStatus("0");
        lecture.setProgress(0);
        lecture.setDownloadPerSize("0");
        // Null only if called before any list arrived.
        if (moVideoListAdapter != null) {
            moVideoListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * One row per user and lecture: a lecture already stored is not stored twice.
     */
    private void saveDownloadedVideo(final String userId, final String courseId, final LecturesListData lecture, final File file) {
        // Runs on the disk executor so the database query and insert stay off the UI thread.
        final AppDatabase database = AppDatabase.getInstance(getApplicationContext());
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Scans every stored video of this user for a matching id before inserting.
                for (VideoData video : database.videoDao().loadAllVideoByUserId(userId)) {
                    // Ids compare ignoring case; a null lecture id never matches, so such a row is
                    // always inserted.
                    if (lecture.getVideoID() != null && lecture.getVideoID().equalsIgnoreCase(video.getVideoId())) {
                        return;
                    }
                }
                // The expiry written is the row's own course end date, not mCourseEndDate.
                database.videoDao().insertVideo(new VideoData(userId, lecture.getVideoID(), lecture.getTitle(), courseId,
                        lecture.getDuration(), file.getAbsolutePath(), lecture.getCourseEndDate(),
                        lecture.getPublishDate(), Utils.getCurrentDate(), "false"));
            }
        });
    }

    /* ---------------------------------------------------------------- notes */

    /**
     * AdapterNotesList loads the saved notes on the disk executor, so it is shown once that load
     * is done.
     */
    private void createNotesAdapter() {
        // The adapter is constructed on a plain thread; the disk executor task then only hops back
        // to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AdapterNotesList adapter = new AdapterNotesList(getApplicationContext());
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A screen already finishing does not attach the adapter.
                                if (isFinishing()) {
                                    return;
                                }
                                moNotesAdapter = adapter;
                                moNotesAdapter.setItemOnClickEvent(NewVideoLectureDetails.this);
                                loRcvNotesList.setAdapter(moNotesAdapter);
                                // Fills the new adapter with notes that arrived earlier; if none
                                // did, the notes reply adds them later.
                                if (moPendingNotes != null) {
                                    moNotesAdapter.addAll(moPendingNotes);
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Offline loads leave the notes list empty without a message.
     */
    private void getLectureNotesListApi() {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            return;
        }
        // Like the like/love request, only token, login and lecture id are sent.
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("token", toPart(UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        params.put("login_id", toPart(UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        params.put("lecture_id", toPart(mLectureId));
        moDisposables.add(RxJava2ApiCallHelper.call(services().getLecturesNotesList(params),
                new RxJava2ApiCallback<VideoNotesListRespons>() {
                    @Override
                    public void onSuccess(VideoNotesListRespons response) {
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        // Starts empty, so a refusal or missing data still stores and adds an
                        // empty list.
                        List<VideoNotesPdfData> notes = new ArrayList<>();
                        if (Boolean.TRUE.equals(response.getSuccess())) {
                            if (response.getData() != null) {
                                notes.addAll(response.getData());
                            }
                        } else if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            onRefused(response.getText());
                        }
                        // Stored even when the adapter exists, so a later-created adapter would
                        // not miss it.
                        moPendingNotes = notes;
                        // If the adapter is not ready yet, createNotesAdapter adds moPendingNotes
                        // when it attaches.
                        if (moNotesAdapter != null) {
                            moNotesAdapter.addAll(notes);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                }));
    }

    /**
     * The adapter reports the action as a string; only view and download are handled.
     */
    @Override
    public void onClickEvent(int position, VideoNotesPdfData data, String type) {
        switch (type) {
            case "action_view":
                viewNote(data);
                break;
            case "action_download":
                downloadNote(data);
                break;
            default:
                break;
        }
    }

    /**
     * The server is told that a note is being read (WebViewActivity tells it when reading ends);
     * the note opens only when the server allows it.
     */
    private void viewNote(final VideoNotesPdfData data) {
        // Offline taps only show the connection toast.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        // The permission request carries no note id; a refusal goes to onRefused instead of
        // opening the note.
        moDisposables.add(RxJava2ApiCallHelper.call(services().applyNoteYesPermission(),
                new RxJava2ApiCallback<CommnResponse>() {
                    @Override
                    public void onSuccess(CommnResponse response) {
                        // Only an explicit true opens WebViewActivity, with is_status set and the
                        // note's PDF URL and title.
                        if (Boolean.TRUE.equals(response.getSuccess())) {
                            startActivity(new Intent(mBaseAppCompatActivity, WebViewActivity.class)
                                    .putExtra("is_status", true)
                                    .putExtra("load_url", data.getPdfUrl())
                                    .putExtra("extra_title", data.getVideoNoteTitle()));
                        } else {
                            onRefused(response.getText());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                }));
    }

    /**
     * Saves the note's PDF as notes/<title>.pdf of the app's folder and stores it for the
     * signed-in user, so that OfflinNoteActivity lists it and this list hides its download icon.
     */
    private void downloadNote(final VideoNotesPdfData data) {
        // Same login gate as lecture downloads.
        if (!BaseApplication.getInstance().checkedLogin()) {
            launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), REQ_LOGIN, false,
                    getString(R.string.lecture_login_download));
            return;
        }
        if (TextUtils.isEmpty(data.getPdfUrl())) {
            showToast(R.string.lecture_file_not_found);
            return;
        }
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        // User id and expiry are captured at the tap, so a course end date set later is not used.
        final String userId = BaseApplication.getInstance().getUserId_2();
        // Empty if the lecture list has not arrived, and then stored as such.
        final String expiry = mCourseEndDate;
        final File folder = new File(FileUtils.getDirPath1(mBaseAppCompatActivity), "notes");
        // The file name comes from the note title; notes with equal titles map to the same file.
        final File file = new File(folder, data.getVideoNoteTitle() + ".pdf");
        // The URL is both the download URI and the manager's key below.
        DownloadRequest request = new DownloadRequest.Builder()
                .setUri(data.getPdfUrl())
                .setFolder(folder)
                .setName(file.getName())
                .build();
        showToast(R.string.lecture_download_started);
        // Progress, pause and cancel are ignored here; only completion and failure reach the user.
        DownloadManager.getInstance().download(request, data.getPdfUrl(), new CallBack() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnected(long total, boolean isRangeSupport) {
            }

            @Override
            public void onProgress(long finished, long total, int progress) {
            }

            @Override
            public void onCompleted() {
                // A missing note id is stored as 0.
                saveDownloadedNote(new NoteData(data.getNoteId() == null ? 0 : data.getNoteId(), userId,
                        data.getVideoNoteTitle(), data.getUsername(), file.getAbsolutePath(), expiry, Utils.getCurrentDate()));
                showToast(R.string.lecture_download_complete);
            }

            @Override
            public void onDownloadPaused() {
            }

            @Override
            public void onDownloadCanceled() {
            }

            // Nothing is cleaned up on failure; only a toast is shown.
            @Override
            public void onFailed(DownloadException e) {
                showToast(R.string.lecture_download_failed);
            }
        });
    }

    /**
     * Inserts the note on the disk executor, then redraws the notes list once the adapter has
     * reloaded.
     */
    private void saveDownloadedNote(final NoteData note) {
        final AppDatabase database = AppDatabase.getInstance(getApplicationContext());
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The insert happens even when the adapter is not created yet; only the redraw is
                // skipped then.
                database.notesDao().insertNotes(note);
                // This null check runs on the disk executor, not the UI thread.
                if (moNotesAdapter == null) {
                    return;
                }
                // The list is redrawn once the reload that updateAfterDownload queues on the disk
                // executor is done.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        moNotesAdapter.updateAfterDownload();
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        moNotesAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Guests are sent to login; signed-in users get a system chooser limited to PDF files.
     */
    private void pickNotesPdf() {
        if (!BaseApplication.getInstance().checkedLogin()) {
            launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), REQ_LOGIN, false,
                    getString(R.string.lecture_login_upload));
            return;
        }
        // GET_CONTENT lets the user pick from any provider offering PDFs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        // OPENABLE asks for items whose content can be opened as a stream, which FileUtils.getFile
        // needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The choice comes back to onActivityResult under REQ_PICK_PDF.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.lecture_select_pdf)), REQ_PICK_PDF);
    }

    /**
     * Only the PDF chooser's result is handled; the base class gets every result first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null Intent does nothing.
        if (requestCode == REQ_PICK_PDF && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // A URI that FileUtils cannot turn into a File shows the file-not-found toast.
            File pdf = FileUtils.getFile(mBaseAppCompatActivity, uri);
            if (pdf == null) {
                showToast(R.string.lecture_file_not_found);
                return;
            }
            // Uploading starts right away, with no confirmation step.
            uploadNotesPdfApi(pdf);
        }
    }

    /**
     * Sends the PDF as the note_pdf part, titled with its file name without ".pdf", then reloads
     * the notes.
     */
    private void uploadNotesPdfApi(File pdf) {
        // Checked before the overlay is shown, so offline attempts never show it.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        // The overlay stays until the call succeeds or fails.
        showProgressDialog(true);
        String title = pdf.getName();
        // The suffix check ignores case: "Chapter1.PDF" becomes title "Chapter1", while a name
        // without the suffix is sent whole.
        if (title.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            title = title.substring(0, title.length() - 4);
        }
        // Adds the title to the shared lecture fields.
        LinkedHashMap<String, RequestBody> params = lectureParams();
        params.put("title", toPart(title));
        // The file part keeps the full original name including its extension.
        MultipartBody.Part pdfPart = MultipartBody.Part.createFormData("note_pdf", pdf.getName(),
                RequestBody.create(MediaType.parse("application/pdf"), pdf));
        moDisposables.add(RxJava2ApiCallHelper.call(services().uploadNotesPdf(params, pdfPart),
                new RxJava2ApiCallback<CommnResponse>() {
                    @Override
                    public void onSuccess(CommnResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        // Success reloads the notes list; an invalid token ends the session; any
                        // other refusal shows red text through seekBarShow.
                        if (Boolean.TRUE.equals(response.getSuccess())) {
                            showToast(response.getText());
                            getLectureNotesListApi();
                        } else if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            onRefused(response.getText());
                        } else {
                            seekBarShow(response.getText(), Color.RED);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        hideProgressDialog();
                    }
                }));
    }

    /* ---------------------------------------------------------------- lifecycle */

    /**
     * The loading overlay (mRelativeLayout) stands for the progress dialog on this screen.
     */
    @Override
    public void showProgressDialog(boolean show) {
        // The null check covers calls made before the views are bound.
        if (mRelativeLayout != null) {
            mRelativeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hideProgressDialog() {
        // Always hides, whatever called it.
        if (mRelativeLayout != null) {
            mRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Restarts the clock only if a player last reported playing; the earlier span was closed
        // in onPause.
        super.onResume();
        // mIsPlaying survives pauses, so returning to the screen resumes counting without a new
        // play event.
        if (mIsPlaying) {
            startWatchClock();
        }
    }

    @Override
    public void onPause() {
        // The mp4 player is paused when the screen leaves the front; the YouTube player gets no
        // such call here.
        if (moVideoPlayer != null && moVideoPlayer.isPlaying()) {
            moVideoPlayer.pause();
        }
        // The open span must be closed before the report, or the current play time would be
        // missing from it.
        stopWatchClock();
        // Each pause sends and clears the time gathered so far, so the server receives it in
        // pieces.
        updateLectureTimeApi();
        // The base onPause runs after the report has been sent.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops pending callbacks so they do not touch views of a destroyed screen; the watch-time
        // report is not in this set.
        moDisposables.clear();
        // Whichever player exists is released or stopped; the other is null.
        if (moYouTubePlayerView != null) {
            moYouTubePlayerView.release();
        }
        if (moVideoPlayer != null) {
            // The mp4 player is stopped rather than released.
            moVideoPlayer.stop();
        }
        super.onDestroy();
    }
}
