/*
 * Lists the notes stored in the local Room database for the current user and lets the user open
 * one in WebViewActivity or delete it. Database reads and deletes run on the AppExecutors disk
 * executor. retrieveTasks() posts its result back with runOnUiThread, where the result either
 * fills OfflineAdapterNotesList or shows the empty view. The adapter reports taps through
 * onClickEvent(). A delete passes through a confirmation dialog before deleteVideo() removes the
 * row and then the file at the note's path, and each delete that reaches the file step ends with a
 * fresh reload.
 */
package com.jaltelio.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.DataBases.roomDatabase.AppDatabase;
import com.jaltelio.DataBases.roomDatabase.AppExecutors;
import com.jaltelio.R;
import com.jaltelio.adapter.Notes.OfflineAdapterNotesList;
import com.jaltelio.newModel.NoteData;

import java.io.File;
import java.util.List;

public class OfflinNoteActivity extends AppCompatActivity implements OfflineAdapterNotesList.onItemClickLisnear {


    @BindView(R.id.recyclerCommonList)
    RecyclerView recyclerCommonList;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.imageBackIcon)
    ImageView loImageBackIcon;
    @BindView(R.id.tvTitleToolbar)
    CustomTextView loTvTitleToolbar;
    @BindView(R.id.noItemView)
    View loNoItemView;

    OfflineAdapterNotesList notesAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Obtained in onCreate with the application context and used by both the delete task and the
     * load task.
     */
    private AppDatabase mDb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_downloaded_pdf);
        // Binding has to come after setContentView(), since the lookups search the layout that
        // call just inflated.
        ButterKnife.bind(OfflinNoteActivity.this);
        mDb = AppDatabase.getInstance(getApplicationContext());

        loTvTitleToolbar.setText("Notes");

        notesAdapter = new OfflineAdapterNotesList(this);

        layoutManager = new LinearLayoutManager(this);

        recyclerCommonList.setLayoutManager(layoutManager);
        recyclerCommonList.setAdapter(notesAdapter);

        notesAdapter.setItemOnClickEvent(this);

        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is cleared at once because the reload runs asynchronously and
                // nothing later turns it off; the list updates when the disk task posts back.
                loSwpCommonLayout.setRefreshing(false);
                retrieveTasks();
            }
        });

        loImageBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        retrieveTasks();

    }

    @Override
    public void onClickEvent(int position, final NoteData note, String from) {
        switch (from) {
            case "action_delete":
                showDeleteDialog(note);
                break;
            case "action_view":
                startActivity(new Intent(OfflinNoteActivity.this, WebViewActivity.class)
                        .putExtra("is_status", false)
                        .putExtra("load_url", note.getPPath())
                        .putExtra("extra_title", note.getUUsername())
                );
                break;
            default:
                break;
        }
    }

    public void showDeleteDialog(final NoteData note) {
        // Not cancelable, so tapping outside the dialog or pressing back leaves it open; only Yes
        // or No closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setCancelable(false);
        builder.setMessage("Are you sure want to delete?");


        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        deleteVideo(note);
                    }
                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void deleteVideo(final NoteData note) {
        // The work is queued at once on the disk executor, so the calling thread, here the UI
        // thread, is not blocked.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The row is matched on three ids; if this call throws, fileDeleted is
                    // skipped, so the file stays in place and no reload happens.
                    mDb.notesDao().deleteById(note.getPid(), note.getLoginId(), note.getNoteId());
                    fileDeleted(note.getPPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fileDeleted(String path) {
        try {
            // A null or empty path skips removing the file, but the list is still reloaded below.
            if (path != null && !path.equalsIgnoreCase("")) {
                Uri currentUri = Uri.parse(path);
                // Parsing as a Uri handles both a file: URI and a plain absolute path, since
                // getPath() returns the path part in either case; a null result makes the File
                // constructor throw, which the catch below logs.
                File fdelete = new File(currentUri.getPath());
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        Log.e("file Deleted :", currentUri.getPath());
                    } else {
                        Log.e("file not Deleted :", currentUri.getPath());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Error :", e.getMessage());
        }

        // Runs on the disk thread that called fileDeleted; retrieveTasks only queues another disk
        // task, so no view is touched here.
        retrieveTasks();
    }

    private void retrieveTasks() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The query runs off the UI thread and uses the user id held by the
                // BaseApplication instance when the query runs.
                final List<NoteData> notes = mDb.notesDao().loadAllNotesByUserId(BaseApplication.getInstance().getUserId_2());
                // Views may only be changed on the UI thread, so the loaded list is handed back
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null result and an empty one are treated alike: the list is hidden
                            // and the no-item view is shown.
                            if (notes != null && notes.size() != 0) {
                                recyclerCommonList.setVisibility(View.VISIBLE);
                                loNoItemView.setVisibility(View.GONE);
                                // addAll replaces the adapter's rows.
                                notesAdapter.addAll(notes);
                            } else {
                                recyclerCommonList.setVisibility(View.GONE);
                                loNoItemView.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * mRelativeLayout serves as the loading overlay; the null check makes a call before binding do
     * nothing.
     */
    public void showProgressDialog(boolean isShow) {
        if (mRelativeLayout != null) {
            if (isShow)
                mRelativeLayout.setVisibility(View.VISIBLE);
            else mRelativeLayout.setVisibility(View.GONE);
        }
    }

    public void hideProgressDialog() {
        // Same effect as showProgressDialog(false).
        if (mRelativeLayout != null) mRelativeLayout.setVisibility(View.GONE);
    }


}
