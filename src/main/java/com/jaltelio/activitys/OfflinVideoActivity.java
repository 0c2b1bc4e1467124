/*
 * Lists the current user's downloaded videos from the Room database and lets them be deleted one
 * at a time or in bulk. retrieveTasks runs the query on the disk executor, then switches to the UI
 * thread to fill AdapterDownloadHistoryList or show the empty view. Each delete passes through a
 * confirmation dialog. deleteVideo then removes the database row on the disk executor, fileDeleted
 * removes the stored file, and the list is reloaded. The Select All label text doubles as the
 * selection state, and selectedVideos is a scratch list refilled from the adapter before each bulk
 * delete.
 */
package com.jaltelio.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.DataBases.roomDatabase.AppDatabase;
import com.jaltelio.DataBases.roomDatabase.AppExecutors;
import com.jaltelio.R;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.adapter.VideoHistory.AdapterDownloadHistoryList;
import com.jaltelio.newModel.VideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the adapter's item listener in onCreate, so a tap on a row arrives in
 * onItemSelected and starts a single delete.
 */
public class OfflinVideoActivity extends AppCompatActivity implements AdapterDownloadHistoryList.OnItemSelecteListener {
    private static final String TAG = LogUtils.makeLogTag(OfflinVideoActivity.class);

    private Activity mActivity;
    AdapterDownloadHistoryList adapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.recyclerCommonList)
    RecyclerView recyclerCommonList;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;
    @BindView(R.id.tvSelectAll)
    CustomTextView loTvSelectAll;
    @BindView(R.id.btnDeleteAll)
    CustomAppCompatButton loBtnDeleteAll;
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.imageBackIcon)
    ImageView loImageBackIcon;
    @BindView(R.id.tvTitleToolbar)
    CustomTextView loTvTitleToolbar;
    @BindView(R.id.noItemView)
    View loNoItemView;

    /**
     * Refilled from adapter.getSelectedData() when the bulk dialog is confirmed, and cleared by
     * the Delete All button so entries from an earlier bulk delete do not pile up.
     */
    List<VideoData> selectedVideos = new ArrayList<>();
    private AppDatabase mDb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.fragment_offline_video_ui);
        ButterKnife.bind(this);
        // mDb must be set here, before onStart schedules the first background load that reads it.
        mDb = AppDatabase.getInstance(getApplicationContext());

        loTvTitleToolbar.setText("Download");
        adapter = new AdapterDownloadHistoryList(mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerCommonList.setLayoutManager(layoutManager);
        recyclerCommonList.setAdapter(adapter);
        adapter.setOnItemClickLister(this);
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is hidden at once rather than when the reload finishes.
                loSwpCommonLayout.setRefreshing(false);
                retrieveTasks();
            }
        });

        loTvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list nothing happens, so the label cannot flip to Clear All when
                // there is nothing to select.
                if (adapter.getItemCount() <= 0) {
                    return;
                } else if (loTvSelectAll.getText().toString().equalsIgnoreCase("Select All")) {
                    loTvSelectAll.setText("Clear All");
                    adapter.selectedAll(true);
                    loBtnDeleteAll.setVisibility(View.VISIBLE);
                } else {
                    loTvSelectAll.setText("Select All");
                    adapter.selectedAll(false);
                    loBtnDeleteAll.setVisibility(View.GONE);
                }

            }

        });

        loBtnDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied first so the later addAll in the dialog starts from nothing.
                if (selectedVideos != null) {
                    selectedVideos.clear();
                }


                showAlertDialog();

            }

        });

        loImageBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Asks once to confirm a bulk delete. On Yes it copies the adapter's selected items, and each
     * whose isSelected string equals "true" (ignoring case) gets its own dialog through
     * showDeleteVideoById, so three selected videos mean three more confirmations. It then hides
     * Delete All and reloads. setCancelable(false) leaves the two buttons as the only way to close
     * it.
     */
    private void showAlertDialog() {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle("Delete");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Are you sure want to delete?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (adapter != null && !adapter.equals("") && adapter.getSelectedData() != null && adapter.getSelectedData().size() != 0) {
                            selectedVideos.addAll(adapter.getSelectedData());
                            for (int i = 0; i < selectedVideos.size(); i++) {
                                if (selectedVideos.get(i).getIsSelected().equalsIgnoreCase("true")) {
                                    showDeleteVideoById(selectedVideos.get(i));
                                }
                            }
                            loBtnDeleteAll.setVisibility(View.GONE);
                        }

                        dialog.dismiss();

                        // The reload runs even when nothing was selected.
                        retrieveTasks();

                    }
                });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();


    }


    /**
     * Queries all videos for BaseApplication's getUserId_2 on the disk IO executor to keep the
     * database off the main thread. The results are then posted back with runOnUiThread, because
     * the views may only be changed there.
     */
    private void retrieveTasks() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<VideoData> videos;

                videos = mDb.videoDao().loadAllVideoByUserId(BaseApplication.getInstance().getUserId_2());


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result hides the list and Select All and shows
                        // loNoItemView. Both branches hide the progress overlay.
                        if (videos != null && videos.size() != 0) {
                            loTvSelectAll.setVisibility(View.VISIBLE);
                            recyclerCommonList.setVisibility(View.VISIBLE);
                            loNoItemView.setVisibility(View.GONE);
                            adapter.addAll(videos);
                            hideProgressDialog();
                        } else {
                            loTvSelectAll.setVisibility(View.GONE);
                            recyclerCommonList.setVisibility(View.GONE);
                            loNoItemView.setVisibility(View.VISIBLE);
                            hideProgressDialog();
                        }

                    }
                });

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The load starts one second after onStart, with the overlay shown first. Because onStart
        // runs each time the activity becomes visible again, the list is reloaded on every return.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(true);

                retrieveTasks();
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * mRelativeLayout serves as the progress overlay here. The null check skips calls made while
     * the view is not bound.
     */
    public void showProgressDialog(boolean isTrue) {
        if (mRelativeLayout != null) {
            if (isTrue)
                mRelativeLayout.setVisibility(View.VISIBLE);
            else mRelativeLayout.setVisibility(View.GONE);
        }
    }

    public void hideProgressDialog() {
        if (mRelativeLayout != null) {
            mRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAfterTransition();
    }

    @Override
    public void onItemSelected(View view, int position, VideoData videodata) {
        showDeleteVideoById(videodata);
    }


    /**
     * Confirms deletion of one video. Only Yes calls deleteVideo. mVideo is final so the anonymous
     * listener can capture it.
     */
    private void showDeleteVideoById(VideoData video) {
        final VideoData mVideo = video;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(OfflinVideoActivity.this);
        alertDialog.setTitle("Delete");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Are you sure want to delete?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteVideo(mVideo);
                    }
                });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();


    }

    /**
     * On the disk executor, deletes the row matching the video's _ID, user id and video id, then
     * removes its file. Through fileDeleted, the reload is also started from this background
     * thread.
     */
    private void deleteVideo(final VideoData object) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                mDb.videoDao().deleteById(object.get_ID(), object.getUserId(), object.getVideoId());
                fileDeleted(object);


            }
        });

    }

    private void fileDeleted(VideoData object) {
        try {
            Uri vPath = Uri.parse(object.getvPath());

            File file = new File(vPath.getPath());
            if (file.exists()) {
                if (file.delete()) {
                    Log.e("file Deleted :", vPath.getPath());
                } else {
                    Log.e("file not Deleted :", vPath.getPath());
                }
            }
        } catch (Exception e) {
            Log.e("Error :", e.getMessage());
        }
        // The list is reloaded whether or not the file was removed.
        retrieveTasks();
    }
}
