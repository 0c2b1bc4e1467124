/*
 * Shows a list of YouTube videos, each row a title and a preview image, and opens the TemVideoShow
 * activity with the row's video id when a row is tapped. addAll keeps every video of the given
 * list except its first. For a row with a video id, the preview is the item's own image if it has
 * one; otherwise it is the YouTube thumbnail for that id, downloaded through Glide first. Rows
 * without a video id show only their title and do not react to taps.
 */
package com.jaltelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.Courses.Coursdata;
import com.jaltelio.Model.Response.VideoCategories.VideoData;
import com.jaltelio.R;
import com.jaltelio.activitys.TemVideoShow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterVideoList extends RecyclerView.Adapter<AdapterVideoList.MyViewHolder> {
    private Context mContext;
    private static final int FADE_DURATION = 1000;
    onItemClickLisnear clickListener;
    private List<VideoData> mVideoData = new ArrayList<>();

    /**
     * Filled from the activity's default display on each bind; only its pixel width is read.
     */
    DisplayMetrics metrics;

    public AdapterVideoList(Context context) {
        mContext = context;
        // Filled only during binding, so it holds no screen size until the first row with a video
        // id is drawn.
        metrics = new DisplayMetrics();
    }


    public void addAll(List<VideoData> faqss) {
        mVideoData.clear();
        mVideoData.addAll(faqss);
        // the first video is left out of the list
        mVideoData.remove(0);
        notifyDataSetChanged();

    }
    public void deleteItem(int position) {
        mVideoData.remove(position);
        notifyDataSetChanged();
    }

    public void deleteItem() {
        mVideoData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.youtube_video_list, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.setIsRecyclable(false);

        final VideoData item = mVideoData.get(position);
        if (holder != null) {

            holder.titleView.setText(item.getTitle());

            if (item.getCategoryVideo() != null && !item.getCategoryVideo().equalsIgnoreCase("")) {
                holder.videoView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);

                // Thumbnail address built from the video id; it is used only when the item has no
                // image of its own.
                String imgUrl = "http://img.youtube.com/vi/" + item.getCategoryVideo() + "/0.jpg";


                ((Activity)mContext). getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;

                if (item.getImage() != null && !item.getImage().equalsIgnoreCase("")) {
                    // Example: a 1080-pixel-wide screen gives a 1044 by 200 pixel image, the 36
                    // pixels being left off the screen width.
                    Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().override(width-36, 200)).into(holder.imageView);
                }else{
                    // The width is copied to a final local so the callback below can read it.
                    final int finalWidth = width;
                    Glide.with(mContext).load(imgUrl).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            if(mContext!=null) {
                                Glide.with(mContext).load(resource.toString()).into(holder.imageView);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On a failed thumbnail download the item's own image is requested at
                            // the same size as the image branch above.
                            if(mContext!=null) {

                                Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().override(finalWidth -36, 200)).into(holder.imageView);
                            }
                        }
                    });
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The tapped row's video id goes to the activity as the "video_id" extra.
                        mContext.startActivity(new Intent(mContext, TemVideoShow.class)
                                .putExtra("video_id",item.getCategoryVideo()));

                    }
                });

            } else {
                // The image view is already hidden by the holder constructor, so such a row shows
                // only its title and gets no click listener.
                holder.videoView.setVisibility(View.GONE);

            }

        }

    }
    public void setItemOnClickEvent(onItemClickLisnear clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        return mVideoData.size();
    }
    public class MyViewHolder extends BaseViewHolder {

        TextView titleView, descriptionView, dateView;
        ImageView imageView;
        RelativeLayout cardLayout;
        YouTubePlayerView videoView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            videoView = itemView.findViewById(R.id.youtube_view);
            cardLayout = itemView.findViewById(R.id.ourCardView);
            titleView = itemView.findViewById(R.id.tvTitle);
            dateView = itemView.findViewById(R.id.tvDate);
            descriptionView = itemView.findViewById(R.id.tvDiscription);
            imageView = itemView.findViewById(R.id.ivImage);
            // Starts each holder with only the title and player view visible; binding then swaps
            // the player for the image on rows that have a video id.
            setHideView();
        }

        private void setHideView() {
            descriptionView.setVisibility(View.GONE);
            dateView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
        }



    }

    public interface onItemClickLisnear {
        void onClickEvent(int postion, Coursdata updatedExams, String action);
    }
}
