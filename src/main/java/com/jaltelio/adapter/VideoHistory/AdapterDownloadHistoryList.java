/*
 * Shows downloaded videos in a RecyclerView list, lets the user mark items for deletion, and opens
 * a player for a video unless its expiry date has passed. The host fills the list through addAll,
 * removes entries with deleteItem or deleteAdapter, switches every row's checkbox with
 * selectedAll, and reads the per-item selection flags back through getSelectedData. Each bind
 * writes the select-all state into its item's selection flag, and a checkbox change updates the
 * flag of its row. A tap on a row's delete icon is handed to the registered listener with that
 * row's position and item.
 */
package com.jaltelio.adapter.VideoHistory;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.DataBases.roomDatabase.AppDatabase;
import com.jaltelio.R;
import com.jaltelio.Utils.Utils;
import com.jaltelio.activitys.VideoPlayerActivity;
import com.jaltelio.newModel.VideoData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterDownloadHistoryList extends RecyclerView.Adapter<AdapterDownloadHistoryList.MyViewHolder> {
    /*This class is used for Display Downloaded History Videos and Used for delete video*/

    private static final int FADE_DURATION = 1000;
    private Context mContext;
    /**
     * Select-all mode: when true, every bound row shows a ticked checkbox and its item is flagged
     * selected; when false, the checkbox is hidden and the flag is cleared.
     */
    private boolean isChecked=false;
    /**
     * Backing list, also handed out by getSelectedData; each VideoData keeps its selection as the
     * string "true" or "false".
     */
    public List<VideoData> mHistoryList = new ArrayList<>();
    public int pos=0;
    private AppDatabase aDB;

    /*Called when user clicks the delete button of an item*/
    public interface OnItemSelecteListener{
        void onItemSelected(View view, int position, VideoData videoData);
    }
    /**
     * Stays null until setOnItemClickLister is called, and delete-icon taps are ignored while it
     * is null.
     */
    OnItemSelecteListener itemSelectedListener;

    public AdapterDownloadHistoryList(Context context) {
        mContext = context;
        aDB = AppDatabase.getInstance(context);
    }

    /**
     * Replaces the contents instead of appending, so calling it twice with a two-item list leaves
     * two rows, not four.
     */
    public void addAll(List<VideoData> notificationList){
        mHistoryList.clear();
        mHistoryList.addAll(notificationList);
        notifyDataSetChanged();
    }

    /**
     * Position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException; the whole
     * list is rebound afterwards, which also renews the positions captured by each row's
     * listeners.
     */
    public void deleteItem(int position){
        mHistoryList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter(){
        mHistoryList.clear();
        notifyDataSetChanged();

    }
    public void setOnItemClickLister(OnItemSelecteListener listener){
        this.itemSelectedListener = listener;
    }
    @Override
    public AdapterDownloadHistoryList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.offline_video_list, parent, false);
        return new MyViewHolder(view);
    }

    private Date getDateIs(String date){
        /*Parses the expiry date string; returns null if it cannot be parsed*/
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date d = null;
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;

    }

    @Override
    public void onBindViewHolder(final AdapterDownloadHistoryList.MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse this row's views and
        // listeners for another position.
        holder.setIsRecyclable(false);
        if (holder != null) {
            final VideoData video = mHistoryList.get(position);

            /*in select-all mode show the checked delete box*/
            if (isChecked){
                holder.deleteCheckBox.setVisibility(View.VISIBLE);
                holder.deleteCheckBox.setChecked(true);
                // Binding overwrites any selection made by hand: outside select-all mode, a row
                // ticked earlier is reset to "false" whenever it is rebound.
                mHistoryList.get(position).setIsSelected("true");
            }else {
                holder.deleteCheckBox.setVisibility(View.GONE);
                holder.deleteCheckBox.setChecked(false);
                mHistoryList.get(position).setIsSelected("false");
            }
            holder.titleView.setText(video.getCourseTitle());
            holder.timeView.setText(video.getCourseDuration()+" Min");

            // Hands the clicked view, the bound position and the item to the host; removing the
            // entry is left to the host, for example through deleteItem.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemSelectedListener!=null){
                        itemSelectedListener.onItemSelected(v, position, video);
                    }

                }
            });

            // Keeps the item's flag in step with later user toggles, using the position captured
            // when this row was bound.
            holder.deleteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked){
                        mHistoryList.get(position).setIsSelected("true");
                    }else {
                        mHistoryList.get(position).setIsSelected("false");
                    }
                }
            });

            Glide.with(mContext).load("file://"+video.getvPath())
                    .into(holder.videoThumbnail);

            /*Checking Video Validity*/
                final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    holder.videoThumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {

                                Date currentTime = format.parse(Utils.getCurrentDate());
                                Date videoVal = getDateIs(video.getvExpiryDate());
                                // Playback is refused only when the current time is strictly after
                                // the expiry, so a tap at exactly the expiry instant still plays.
                                if (currentTime.after(videoVal)){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setCancelable(true);
                                    builder.setTitle("Expired Video");
                                    builder.setMessage("Your course of video currently expiry" +
                                            " please buy course and download video.");
                                    builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });
                                    builder.show();
                                }else {
                                    // The player receives only the file path, under the extra key
                                    // "video_path".
                                    mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class)
                                            .putExtra("video_path",video.getvPath()));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }

    /**
     * Switches select-all mode and rebinds every row, which rewrites every item's selection flag
     * to match the new mode.
     */
    public void selectedAll(boolean ischeked){
        isChecked=ischeked;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so callers must filter on each item's flag, and
     * any change they make alters the rows shown.
     */
    public List<VideoData> getSelectedData(){
        /*Returns the list with each item's selection flag*/
        return mHistoryList;
    }

    public int getPosition(){
        return pos;
    }
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        Log.e("TAG", "onDetachedFromRecyclerView()");
        super.onDetachedFromRecyclerView(recyclerView);
    }
    @Override
    public int getItemCount() {
        return mHistoryList.size();
    }

    /**
     * Holds the views of one offline_video_list row, each looked up by id in the constructor.
     */
    public class MyViewHolder extends BaseViewHolder {
        ImageView deleteIcon;
        CustomTextView titleView;
        CustomTextView timeView;
        CheckBox deleteCheckBox;
        ImageView videoThumbnail;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            deleteCheckBox =  itemView.findViewById(R.id.deleteCheckedBox);
            titleView =  itemView.findViewById(R.id.tvVideoTitle);
            timeView =  itemView.findViewById(R.id.tvVideoTime);
            deleteIcon =  itemView.findViewById(R.id.ivDeleteIcon);
            videoThumbnail =  itemView.findViewById(R.id.ivCloseVideo);

        }

    }

}
