/*
 * Shows video categories as cards, each with a category name and an image sized from two dimension
 * resources, and reports taps to one registered listener. Binding first animates the card to full
 * opacity at its left edge, then fills it; categories without an image get a fixed fallback image.
 * The shared item layout also holds a YouTube player view, which each holder hides so only the
 * image shows. A tap passes the position, the category and "action_view".
 */
package com.jaltelio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.VideoCategories.VideoCategoriesData;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterVideoCategoriesList extends RecyclerView.Adapter<AdapterVideoCategoriesList.MyViewHolder> {
    private Context mContext;
    private static final int FADE_DURATION = 1000;
    onItemClickLisnear clickListener;
    private List<VideoCategoriesData> mVideoCategoriesData = new ArrayList<>();

    public AdapterVideoCategoriesList(Context context) {
        mContext = context;
    }


    public void addAll(List<VideoCategoriesData> faqss) {
        mVideoCategoriesData.clear();
        mVideoCategoriesData.addAll(faqss);
        notifyDataSetChanged();
    }
    public void deleteItem(int position) {
        mVideoCategoriesData.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        mVideoCategoriesData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Kept out of the reuse pool, so each scrolled-in card is freshly inflated and its
        // animation starts from a fresh view's state.
        holder.setIsRecyclable(false);
        startAnimated(holder);
        final VideoCategoriesData item = mVideoCategoriesData.get(position);
        if (holder != null) {

            holder.titleView.setText(item.getCategoryName());

            // getDimension returns pixels for the current screen; the casts below drop the
            // fraction, so 157.5 becomes 157.
            float width = mContext.getResources().getDimension(R.dimen._105sdp);
            float height = mContext.getResources().getDimension(R.dimen._75sdp);

            // A null or empty image name falls to the fallback address, so every card gets an
            // image request of the same size.
            if (item.getCategoryImage() != null && !item.getCategoryImage().equalsIgnoreCase("")) {
                // override makes Glide size the image to exactly this width and height in pixels
                // instead of the view's measured size.
                Glide.with(mContext).load(item.getCategoryImage()).apply(new RequestOptions().override((int)width, (int)height)).into(holder.imageView);
            } else {
                Glide.with(mContext).load("https://cdn.example/uploads/course/noimage.png").apply(new RequestOptions().override((int)width, (int)height)).into(holder.imageView);

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickEvent(position, item, "action_view");
                    }
                }
            });
        }

    }
    private void startAnimated(@NonNull MyViewHolder holder) {
        // Animates from whatever alpha and x the card has now to alpha 1 and x 0, using the view
        // animator's default duration.
        holder.cardLayout.animate()
                .alpha(1.0f)
                .x(0)
                .start();
    }
    public void setItemOnClickEvent(onItemClickLisnear clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        return mVideoCategoriesData.size();
    }
    public class MyViewHolder extends BaseViewHolder {

        TextView titleView, descriptionView, dateView;
        ImageView imageView;
        RelativeLayout cardLayout;
        YouTubePlayerView videoView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cardLayout = itemView.findViewById(R.id.ourCardView);
            titleView = itemView.findViewById(R.id.tvTitle);
            dateView = itemView.findViewById(R.id.tvDate);
            descriptionView = itemView.findViewById(R.id.tvDiscription);
            imageView = itemView.findViewById(R.id.ivImage);
            videoView = itemView.findViewById(R.id.youtube_view);

            // Runs once per holder, before any binding, so the player view is already gone when
            // rows are first drawn.
            setHideView();
        }

        private void setHideView() {
            // Showing the image view and removing the player view lets the image take the card's
            // space.
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
    }

    public interface onItemClickLisnear {
        void onClickEvent(int postion, VideoCategoriesData updatedExams, String action);
    }
}
