/*
 * Binds a list of lecture records to RecyclerView rows. Each row shows the title, duration, play
 * or pause state, download state and progress, and a "Coming Soon" label when the publish time is
 * still ahead. The constructor clears a private preferences file and starts loading the current
 * user's downloaded videos from the Room database. bindView matches each lecture's video ID
 * against that list, reads live progress from the download manager's record keyed by the lecture's
 * mp4 URL, and sends every row click to one listener that tells the views apart. Two preference
 * keys, "pos" and "download", remember the last chosen rows so setSelected and setDownloadSelected
 * can clear the previous one.
 */
package com.jaltelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aspsine.multithreaddownload.DownloadInfo;
import com.aspsine.multithreaddownload.DownloadManager;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.DataBases.roomDatabase.AppDatabase;
import com.jaltelio.DataBases.roomDatabase.AppExecutors;
import com.jaltelio.Model.Response.Lectures.LecturesListData;
import com.jaltelio.R;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.Utils.Utils;
import com.jaltelio.newModel.VideoData;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every holder this adapter creates is a DrawerViewHolder, although the generic type is the base
 * ViewHolder.
 */
public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null. Each click handler checks it first, so clicks made before setOnItemClickLister
     * is called do nothing.
     */
    OnItemSelecteListener itemSelectedListener;
    /**
     * The constructor stores the caller's list reference. bindView writes progress, download
     * status and the published flag back into these same entries.
     */
    protected List<LecturesListData> lectures;
    Activity activity;
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    /**
     * Formats byte counts, already divided into megabytes, with exactly two decimals.
     */
    private final static DecimalFormat DF = new DecimalFormat("0.00");
    private AppDatabase mDb;

    /**
     * Starts empty and is filled once, asynchronously, by retrieveTasks. Rows bound before that
     * fill take the no-downloads branch in bindView.
     */
    private List<VideoData> downloadVList = new ArrayList<>();

    /**
     * Set once the download tutorial has started, so it runs at most once per adapter instance.
     */
    private boolean isShow = false;


    public NewVideoListAdapter(Activity activity, List<LecturesListData> lectureList) {
        this.lectures = lectureList;
        this.activity = activity;
        mPref = activity.getSharedPreferences("video_list", Context.MODE_PRIVATE);
        mEditor = mPref.edit();
        // Wipes "pos" and "download" on every construction, so each new adapter starts from the
        // default position 0.
        mEditor.clear().commit();

        mDb = AppDatabase.getInstance(activity);
        // Returns at once. The first binds happen before downloaded videos are known, and the
        // notifyDataSetChanged at the end of loading redraws them.
        retrieveTasks();
    }

    /**
     * The list is loaded on a background thread, then appended to on the main thread, where binding
     * reads it, and a refresh is requested when loading ends.
     */
    private void retrieveTasks() {
        //  Loads the current user's downloaded videos on a background thread.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<VideoData> videoData = mDb.videoDao().loadAllVideoByUserId(BaseApplication.getInstance().getUserId_2());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadVList.addAll(videoData);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                         final int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_video_list, viewGroup, false);
            return new DrawerViewHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns DrawerViewHolder.
        bindView((DrawerViewHolder) viewHolder, position);
    }

    private void bindView(final DrawerViewHolder holder, final int position) {
        final LecturesListData lecture = lectures.get(position);

        // This is a first gate only; bindThis checks the same preference again and also needs
        // position 0 and isShow false.
        if (!(UserPreference.getInstance(activity).isShowLectureDetails()))
            holder.bindThis(position);

        holder.lollVideoPlayList.setVisibility(View.VISIBLE);
        holder.loTvVideoTitle.setText(lecture.getTitle());

        // Single-character durations get a leading zero, so "5" shows as "05 Min" while "12" shows
        // as "12 Min".
        if (lecture.getDuration().length() < 2) {
            holder.loTvVideoTime.setText("0" + lecture.getDuration() + " Min");
        }else {
            holder.loTvVideoTime.setText(lecture.getDuration() + " Min");
        }

        // Both branches set colour and icon on all three views because holders are recycled and
        // would otherwise keep the previous row's look.
        if (lectures.get(position).isSelected()) {
            holder.loTvVideoTitle.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            holder.loTvVideoTime.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            holder.loIvVideoPlay.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary));
            holder.loIvVideoPlay.setImageResource(R.drawable.ic_pause);
        } else {
            holder.loTvVideoTitle.setTextColor(activity.getResources().getColor(R.color.colorBlack));
            holder.loTvVideoTime.setTextColor(activity.getResources().getColor(R.color.colorBlack));
            holder.loIvVideoPlay.setColorFilter(ContextCompat.getColor(activity, R.color.colorBlack));
            holder.loIvVideoPlay.setImageResource(R.drawable.ic_plays);
        }

        // Matching is case-insensitive on video ID. Each non-matching entry before a match makes
        // the download controls visible, and a match hides them and stops the loop. For example,
        // with the list [A, B] and lecture B, the first pass shows the controls and the second
        // hides them.
        if (downloadVList != null && downloadVList.size() != 0) {
            for (int i = 0; i < downloadVList.size(); i++) {
                final String videoId = downloadVList.get(i).getVideoId();
                final int rowId = downloadVList.get(i).get_ID();
                if (videoId.equalsIgnoreCase(lecture.getVideoID())) {
                    holder.loIvVideoDownload.setVisibility(View.GONE);
                    holder.loRlVideoDownloadBox.setVisibility(View.GONE);
                    holder.loIvReDwonload.setVisibility(View.GONE);
                    if (mDb != null) {
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                String loginUserId = BaseApplication.getInstance().getUserId_2();
                                // Runs off the main thread on every bind of a matching row. It
                                // writes the lecture's course end date into that video's database
                                // row.
                                mDb.videoDao().update(lecture.getCourseEndDate(), rowId, loginUserId, videoId);
                            }
                        });
                    }
                    break;
                }else {
                    holder.loIvVideoDownload.setVisibility(View.VISIBLE);
                    holder.loRlVideoDownloadBox.setVisibility(View.VISIBLE);
                    holder.loIvReDwonload.setVisibility(View.GONE);
                }

            }
        }else {
            holder.loIvVideoDownload.setVisibility(View.VISIBLE);
            holder.loIvReDwonload.setVisibility(View.GONE);
        }

        // This block runs after the matching loop, so the download icon visibility it sets
        // replaces whatever the loop chose. Status "3" or "1" shows the progress box; any other
        // status falls through to the download manager lookup.
        if (lecture.getDownloadStatus().equalsIgnoreCase("3") || lectures.get(position).getDownloadStatus().equalsIgnoreCase("1")) {
            holder.loLlDownloadProgressBox.setVisibility(View.VISIBLE);
            holder.loIvVideoDownload.setVisibility(View.GONE);
            holder.loIvReDwonload.setVisibility(View.GONE);
        } else {
            holder.loLlDownloadProgressBox.setVisibility(View.GONE);
            holder.loIvVideoDownload.setVisibility(View.VISIBLE);
            holder.loIvReDwonload.setVisibility(View.GONE);

            // A record for this URL means the manager knows a download of it. The lecture is then
            // marked status "4" and shows the progress box together with the redownload icon.
            DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(lecture.getUrlmp4());
            if (downloadInfo != null) {
                lecture.setProgress(downloadInfo.getProgress());
                lecture.setDownloadPerSize(getDownloadPerSize(downloadInfo.getFinished(), downloadInfo.getLength()));
                lecture.setDownloadStatus("4");
                lecture.setStatus("4");
                holder.loIvVideoDownload.setVisibility(View.GONE);
                holder.loLlDownloadProgressBox.setVisibility(View.VISIBLE);
                holder.loIvReDwonload.setVisibility(View.VISIBLE);
                holder.loCircularProgressbar.setProgress(lecture.getProgress());
                holder.loTvDownloadProgressCounts.setText(lecture.getDownloadPerSize() + "%");
            }
        }

        // Applied on every path, so a recycled holder always shows this lecture's stored progress
        // even when the manager has no record.
        holder.loCircularProgressbar.setProgress(lecture.getProgress());
        holder.loTvDownloadProgressCounts.setText(lecture.getDownloadPerSize() + "%");

        // Both times are parsed with the same pattern before being compared. Any exception,
        // including a null publish date from getDateIs reaching before(), skips the label update
        // entirely.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String currDateTime = Utils.getCurrentDate();
            Date date1 = sdf.parse(currDateTime);
            Date date2 = getDateIs(lecture.getPublishDate());
            // A publish time later than now shows the label with that time reformatted as
            // day-month-year hours:minutes, and sets the published flag to true. Otherwise the
            // label is hidden and the flag set to false.
            if (date1.before(date2)) {
                final SimpleDateFormat sdfOut = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                try {
                    Date d = sdf.parse(lecture.getPublishDate());
                    holder.loTvVideoSoonTitle.setVisibility(View.VISIBLE);
                    holder.loTvVideoSoonTitle.setText("Coming Soon this " + sdfOut.format(d));
                    lecture.setPublished(true);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

            } else {
                holder.loTvVideoSoonTitle.setVisibility(View.GONE);
                lecture.setPublished(false);
            }
        } catch (Exception e) {
        }

        try {

            // All five handlers send the same lecture and the position captured at bind time. The
            // listener tells them apart only by the view it receives.
            holder.loTvVideoTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectedListener != null)
                        itemSelectedListener.onItemSelected(view, position, lecture);
                }
            });

            holder.loIvVideoDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectedListener != null)
                        itemSelectedListener.onItemSelected(view, position, lecture);

                }
            });

            holder.loIvReDwonload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectedListener != null)
                        itemSelectedListener.onItemSelected(view, position, lecture);
                }
            });

            holder.loIvDownloadCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectedListener != null)
                        itemSelectedListener.onItemSelected(view, position, lecture);

                }
            });

            holder.loIvVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectedListener != null)
                        itemSelectedListener.onItemSelected(view, position, lecture);

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when the text does not match the pattern; the stack trace is printed and not
     * rethrown.
     */
    private Date getDateIs(String regDate) {
        // This parser uses the 24-hour "HH" field, matching the format the caller uses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2 = null;
        try {
            date2 = sdf.parse(regDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2;
    }

    /**
     * Divides both byte counts by 1048576. For example, finished 5242880 and length 10485760 give
     * "5.00M/10.00M".
     */
    private String getDownloadPerSize(long progress, long total) {
        return DF.format(((float) progress / (1024 * 1024))) + "M"
                + "/" + DF.format(((float) total / (1024 * 1024))) + "M";
    }

    @Override
    public int getItemCount() {
        // The row count comes from lectures alone; downloadVList only changes how rows look.
        return lectures.size();
    }

    public void setOnItemClickLister(OnItemSelecteListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * Reads the previous row from "pos" (default 0), clears its selected flag, stores pos, selects
     * the new row and redraws every row. With one lecture the clear-and-store step is skipped.
     * Failures such as an out-of-range index are printed and swallowed.
     */
    public void setSelected(int pos) {
        try {
            if (lectures.size() > 1) {
                lectures.get(mPref.getInt("pos", 0)).setSelected(false);
                mEditor.putInt("pos", pos);
                mEditor.commit();
            }
            lectures.get(pos).setSelected(true);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the selected flag (not the download-selected flag) of the row stored under
     * "download", stores pos, and sets the new row's download-selected flag. Only that one row is
     * redrawn, and exceptions are printed and swallowed.
     */
    public void setDownloadSelected(int pos) {
        try {
            if (lectures.size() > 1) {
                lectures.get(mPref.getInt("download", 0)).setSelected(false);
                mEditor.putInt("download", pos);
                mEditor.commit();
            }
            lectures.get(pos).setDownloadSelected(true);
            notifyItemChanged(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * data is null when the call comes from the end of the download tutorial rather than from a
     * row click.
     */
    public interface OnItemSelecteListener {
        void onItemSelected(View view, int pos, LecturesListData data);
    }

    public class DrawerViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView loTvVideoSoonTitle;
        public CustomTextView loTvVideoTitle;
        public CustomTextView loTvVideoTime;
        public CustomTextView loTvDownloadProgressCounts;
        public ProgressBar loCircularProgressbar;
        public ImageView loIvDownloadPlayPause, loIvDownloadCancel, loIvVideoDownload, loIvReDwonload, loIvVideoPlay;
        public RelativeLayout lollVideoPlayList, loLlDownloadProgressBox, loRlVideoDownloadBox;

        /**
         * Looks up each view with findViewById after ButterKnife.bind; the viewType argument is
         * not read.
         */
        public DrawerViewHolder(View view, int viewType) {
            super(view);
            ButterKnife.bind(this, view);
            loTvVideoSoonTitle = (CustomTextView) view.findViewById(R.id.tvVideoSoonTitle);
            loCircularProgressbar = (ProgressBar) view.findViewById(R.id.circularProgressbar);
            loIvVideoDownload = (ImageView) view.findViewById(R.id.ivVideoDownload);
            loIvReDwonload = (ImageView) view.findViewById(R.id.ivReDwonload);
            loIvDownloadPlayPause = (ImageView) view.findViewById(R.id.ivDownloadPlayPause);
            loIvDownloadCancel = (ImageView) view.findViewById(R.id.ivDownloadCancel);
            loIvVideoPlay = (ImageView) view.findViewById(R.id.ivVideoPlay);
            loTvVideoTitle = (CustomTextView) view.findViewById(R.id.tvVideoTitle);
            loTvVideoTime = (CustomTextView) view.findViewById(R.id.tvVideoTime);
            lollVideoPlayList = (RelativeLayout) view.findViewById(R.id.llVideoPlayList);
            loLlDownloadProgressBox = (RelativeLayout) view.findViewById(R.id.llDownloadProgressBox);
            loRlVideoDownloadBox = (RelativeLayout) view.findViewById(R.id.rlVideoDownloadBox);
            loTvDownloadProgressCounts = (CustomTextView) view.findViewById(R.id.tvDownloadProgressCounts);

        }

        // Shows the download hint once, on the first item, in the middle of the screen.
        public void bindThis(final int position) {
            // The braceless nested ifs mean the preference is checked only for position 0 while
            // isShow is still false.
            if (position == 0 && !isShow)
                if (!(UserPreference.getInstance(activity).isShowLectureDetails())) {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_download);
                    // The target box is twice the icon's intrinsic size, and its top-left corner
                    // is moved to the screen centre. A 24-pixel icon on a 1080×1920 screen gives a
                    // 48×48 box starting at (540, 960).
                    Rect rect = new Rect(0, 0, drawable.getIntrinsicWidth() * 2, drawable.getIntrinsicHeight() * 2);
                    rect.offset(display.getWidth() / 2, (display.getHeight() / 2));
                    // Set before the sequence starts, so rebinding position 0 while it is on
                    // screen does not start a second one.
                    isShow = true;

                    // The single target cannot be dismissed by tapping outside it, because
                    // cancelable is false.
                    new TapTargetSequence(activity)
                            .targets(
                                    TapTarget.forBounds(rect, "Download", "Download करा")
                                            .icon(drawable)
                                            .cancelable(false)
                                            .id(R.id.ivVideoDownload)
                            ).listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {
                            // When the tutorial finishes, the listener receives the download box
                            // view, the row position and a null lecture.
                            if (itemSelectedListener != null)
                                itemSelectedListener.onItemSelected(loRlVideoDownloadBox, position, null);
                        }

                        @Override
                        public void onSequenceStep(TapTarget tapTarget, boolean b) {

                        }

                        @Override
                        public void onSequenceCanceled(TapTarget tapTarget) {

                        }
                    })
                            .start();
                }
        }
    }
}
