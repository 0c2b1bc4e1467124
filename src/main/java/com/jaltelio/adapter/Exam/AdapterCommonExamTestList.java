/*
 * A RecyclerView adapter that lists exam or test-series entries, each with a title and an image
 * loaded through Glide. The exam type string passed to the constructor decides, once per holder,
 * whether the date view is shown; the YouTube player and description are always hidden. Tapping a
 * row forwards its position, the ExamDetails item and the action "action_view" to the listener
 * registered through setItemOnClickEvent. addAll replaces the whole list, and each change calls
 * notifyDataSetChanged.
 */
package com.jaltelio.adapter.Exam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.Exam.ExamDetails;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterCommonExamTestList extends RecyclerView.Adapter<AdapterCommonExamTestList.MyViewHolder> {

    private Context mContext;
    private static final int FADE_DURATION = 1000;
    private List<ExamDetails> mExamDetailsList = new ArrayList<>();
    onItemClickLisnear itemClickListener;
    /**
     * This value is read in every holder's constructor by setHideView. A null value passed to the
     * constructor would make equalsIgnoreCase throw when the first holder is created.
     */
    private String mExamType = "";

    public AdapterCommonExamTestList(Context context, String action) {
        this.mContext = context;
        mExamType = action;
    }

    /**
     * Copies the given entries into the adapter's own list, so it is a replacement, not an append.
     * Rebinding refreshes each row's captured position.
     */
    public void addAll(List<ExamDetails> mBatches) {
        this.mExamDetailsList.clear();
        this.mExamDetailsList.addAll(mBatches);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        this.mExamDetailsList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        this.mExamDetailsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterCommonExamTestList.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterCommonExamTestList.MyViewHolder holder, final int position) {

        // While this is false, RecyclerView does not return the holder to its pool. The image and
        // listener set here therefore stay with this row instead of carrying over to another
        // position.
        holder.setIsRecyclable(false);
        final ExamDetails examDetails = mExamDetailsList.get(position);
        if (holder != null) {
            holder.titleView.setText(examDetails.getTitle());
            // A null or empty image string falls back to a fixed placeholder image, so every row
            // gets some image.
            if (examDetails.getImage() != null && !examDetails.getImage().equalsIgnoreCase("")) {
                Glide.with(mContext).load(examDetails.getImage()).into(holder.imageView);
            } else {
                Glide.with(mContext).load("https://images.example/uploads/course/noimage.png").into(holder.imageView);
            }

            // Until setItemOnClickEvent is called, taps are ignored because of the null check. The
            // position passed on is the one captured at this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, examDetails, "action_view");
                    }
                }
            });

        }
    }


    public interface onItemClickLisnear {
        public void onClickEvent(final int position, ExamDetails item, String action);
    }

    public void setItemOnClickEvent(onItemClickLisnear listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mExamDetailsList.size();
    }


    /**
     * Hidden views are set in the constructor instead of at bind time because their state depends
     * only on mExamType, which is the same for every row.
     */
    public class MyViewHolder extends BaseViewHolder {
        // Declare variable
        RelativeLayout cardView;
        TextView  titleView, dateView, descriptionView;
        ImageView imageView;
        YouTubePlayerView youtubeView;

        // view Holder
        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // casting view with xml
            cardView = (RelativeLayout) view.findViewById(R.id.ourCardView);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            dateView = (TextView) view.findViewById(R.id.tvDate);
            descriptionView = (TextView) view.findViewById(R.id.tvDiscription);

            imageView = (ImageView) view.findViewById(R.id.ivImage);
            youtubeView = (YouTubePlayerView) view.findViewById(R.id.youtube_view);

            setHideView();

        }

        /**
         * The image is always shown, and the YouTube view and description are always gone. The
         * date appears only when the exam type matches "Buy a Test Series", ignoring case.
         */
        private void setHideView() {
            imageView.setVisibility(View.VISIBLE);
            if (mExamType.equalsIgnoreCase("Buy a Test Series")) {
                dateView.setVisibility(View.VISIBLE);

            } else {
                dateView.setVisibility(View.GONE);
            }
            youtubeView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);

        }


    }
}
