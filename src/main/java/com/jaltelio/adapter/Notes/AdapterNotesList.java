/*
 * Lists the PDF notes attached to a video and marks which ones the user already holds locally. Two
 * lists drive it: the notes supplied through addAll, which give the rows, and the user's saved
 * notes loaded from the Room database on a background thread, which decide whether each row's
 * download icon shows. The constructor starts that load and updateAfterDownload repeats it; both
 * finish by posting back to the main thread and redrawing. Taps on a row report "action_view" and
 * taps on the PDF icon report "action_download" to the registered listener.
 */
package com.jaltelio.adapter.Notes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.DataBases.roomDatabase.AppDatabase;
import com.jaltelio.DataBases.roomDatabase.AppExecutors;
import com.jaltelio.Model.Response.Notes.VideoNotesPdfData;
import com.jaltelio.R;
import com.jaltelio.newModel.NoteData;

import java.util.ArrayList;
import java.util.List;

public class AdapterNotesList extends RecyclerView.Adapter<AdapterNotesList.MyViewHolder> {
    private static final int FADE_DURATION = 1000;
    /**
     * Rows shown, replaced by addAll; the bind position indexes into this list.
     */
    private List<VideoNotesPdfData> mCommentDetailsList = new ArrayList<>();
    private Context mContext;
    onItemClickLisnear itemClickListener;
    /**
     * Saved notes for the current user, compared by title with each row; it stays empty until the
     * first database load posts its result.
     */
    private List<NoteData> downloadVList = new ArrayList<>();

    /**
     * Room database handle, obtained in the constructor and read only inside the disk-executor
     * task.
     */
    AppDatabase database;

    public class MyViewHolder extends BaseViewHolder {
        ImageView pdfIcon;
        CustomTextView uploaderName;
        CustomTextView fileName;
        RelativeLayout deleteBox;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            pdfIcon = (ImageView) view.findViewById(R.id.ivPdfIcon);
            uploaderName = (CustomTextView) view.findViewById(R.id.tvUploaderName);
            fileName = (CustomTextView) view.findViewById(R.id.tvPdfFileName);
            deleteBox = (RelativeLayout) view.findViewById(R.id.rlDeleteBox);
        }
    }

    public AdapterNotesList(Context mContext){
        this.mContext = mContext;
        database = AppDatabase.getInstance(mContext);
        // Until this load completes, every row shows its download icon because downloadVList is
        // still empty.
        retrieveTasks();
    }

    // Reloads the user's downloaded notes from the local database
    private void retrieveTasks(){
        // Schedules the load on the disk executor without blocking the calling thread. The list
        // is replaced and its views redrawn on the main thread, where binding reads it.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<NoteData> downloadV = database.notesDao().loadAllNotesByUserId(BaseApplication.getInstance().getUserId_2());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            downloadVList.clear();
                            downloadVList.addAll(downloadV);
                            notifyDataSetChanged();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Call after a note is saved so the icons reflect the new local copy.
     */
    public void updateAfterDownload(){
        retrieveTasks();
    }


    /**
     * Replaces only the rows; the saved-notes list is left as it is, so icon state carries over to
     * the new rows.
     */
    public void addAll(List<VideoNotesPdfData> data) {
        mCommentDetailsList.clear();
        mCommentDetailsList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; the full redraw rebinds
     * listeners with the new positions.
     */
    public void deleteItem(int position){
        mCommentDetailsList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter(){
        mCommentDetailsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterNotesList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pdf_list, parent, false);

        return new AdapterNotesList.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterNotesList.MyViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        // The delete control is hidden in this list; the offline list shows it.
        holder.deleteBox.setVisibility(View.GONE);

        final VideoNotesPdfData data = mCommentDetailsList.get(position);
        if (holder != null) {
            holder.fileName.setText(data.getVideoNoteTitle());
            holder.uploaderName.setText(data.getUsername());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, data, "action_view");
                    }
                }
            });

            holder.pdfIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // Only reports the request; the download itself is left to the listener,
                        // and updateAfterDownload then refreshes the icons.
                        itemClickListener.onClickEvent(position, data, "action_download");
                    }
                }
            });

            // Hide the download icon when the note is already stored locally
            if(downloadVList != null && downloadVList.size() != 0){
                // Titles match case-insensitively. Each non-matching entry sets the icon to
                // VISIBLE until a match sets it INVISIBLE and stops the loop. Example: with saved
                // titles "Intro" and "Week 2", a row titled "week 2" goes VISIBLE and then
                // INVISIBLE. INVISIBLE keeps the icon's space, so the row layout does not shift.
                for(int i = 0; i< downloadVList.size(); i++){
                    if(downloadVList.get(i).getTTitle().equalsIgnoreCase(data.getVideoNoteTitle())){
                        holder.pdfIcon.setVisibility(View.INVISIBLE);
                        break;
                    }else{
                        holder.pdfIcon.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                // With no saved notes, the download icon is always shown.
                holder.pdfIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface onItemClickLisnear {
        void onClickEvent(int position, VideoNotesPdfData data, String type);
    }

    public void setItemOnClickEvent(onItemClickLisnear eventListener) {
        this.itemClickListener = eventListener;
    }

    @Override
    public int getItemCount() {
        return mCommentDetailsList.size();
    }

}
