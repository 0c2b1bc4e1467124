/*
 * Binds course board entries to rows that show a title and an image, with a progress bar during
 * the download, and reports row taps to one listener. addAll replaces the data, and deleteItem or
 * deleteAdapter shrink it, each with a full refresh. The image is fetched in two steps.
 * downloadOnly saves the URL to a local file while the row's progress bar is visible, then the
 * file path is loaded into the ImageView and the bar is hidden. The context is held as an Activity
 * and passed to Glide.with, which ties the requests to that Activity's lifecycle.
 */
package com.jaltelio.adapter.BuyCourseDetails;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.MyCourse.CourseBoard;
import com.jaltelio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterBuyCoursesDetails extends RecyclerView.Adapter<AdapterBuyCoursesDetails.MyViewHolder> {
    private static final int FADE_DURATION = 1000;
    /**
     * Registered through setItemOnClickEvent; while it is null, taps do nothing.
     */
    AdapterBuyCoursesDetails.onItemClickLisnear itemClickListener;
    private List<CourseBoard> mCourseBoardList = new ArrayList<>();
    private Activity mContext;

    public AdapterBuyCoursesDetails(Activity context) {
        mContext = context;
    }

    /**
     * Old entries are dropped first, so the adapter mirrors the passed list.
     */
    public void addAll(List<CourseBoard> list) {
        mCourseBoardList.clear();
        mCourseBoardList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the list; the full refresh rebinds rows so tap handlers see
     * the new positions.
     */
    public void deleteItem(int position) {
        mCourseBoardList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        mCourseBoardList.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterBuyCoursesDetails.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_list, parent, false);
        return new AdapterBuyCoursesDetails.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterBuyCoursesDetails.MyViewHolder holder, final int position) {

        // The holder is not reused for other rows, so the progress bar and image touched by the
        // callbacks stay with this entry.
        holder.setIsRecyclable(false);

        CourseBoard courseBoard = mCourseBoardList.get(position);

        if (holder != null) {
            holder.title.setText(courseBoard.getTitle());

            // A null or empty image URL skips loading entirely, leaving the progress bar and image
            // as the layout set them.
            if (courseBoard.getImage() != null && !courseBoard.getImage().equalsIgnoreCase("")) {
                // Show the progress bar while the image file downloads
                Glide.with(mContext)
                        .load(courseBoard.getImage())
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                // Runs as the download begins, so the bar is visible for the whole
                                // fetch.
                                holder.progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                // The bar is hidden before the local file is loaded; from here the
                                // second request reads from disk.
                                holder.progressBar.setVisibility(View.GONE);
                                Glide.with(mContext)
                                        .load(resource.toString())
                                        .into(holder.image);
                            }
                        });
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, courseBoard, "action_view");
                    }
                }
            });
        }
    }

    public void setItemOnClickEvent(AdapterBuyCoursesDetails.onItemClickLisnear itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface onItemClickLisnear {
        void onClickEvent(int position, CourseBoard courseBoard, String action);
    }

    @Override
    public int getItemCount() {
        return mCourseBoardList.size();
    }

    public class MyViewHolder extends BaseViewHolder {
        ProgressBar progressBar;
        TextView title;
        TextView subtitle;
        ImageView image;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The progress bar, title and image are the views the binding writes to, and all come
            // from common_item_list.
            progressBar = view.findViewById(R.id.progressBarIcon);
            title = view.findViewById(R.id.tvCommonTitle);
            subtitle = view.findViewById(R.id.tvCommonTitle1);
            image = view.findViewById(R.id.ivCommonImage);
        }

    }
}
