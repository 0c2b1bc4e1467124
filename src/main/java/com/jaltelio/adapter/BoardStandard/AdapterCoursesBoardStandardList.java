/*
 * Binds a list of standard entries to rows with a title, an optional viewer-count label and an
 * image, and forwards row taps to one listener. addAll replaces the list, and deleteItem or
 * deleteAdapter shrink it; each is followed by a full notifyDataSetChanged. Each image is loaded
 * in two steps. Glide first downloads the URL into a local file through downloadOnly, and when
 * that file is ready a second Glide request loads the file path into the row's ImageView. A tap
 * passes the bound position, the entry and "action_view".
 */
package com.jaltelio.adapter.BoardStandard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.StandardBoard.StandardData;
import com.jaltelio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCoursesBoardStandardList extends RecyclerView.Adapter<AdapterCoursesBoardStandardList.MyViewHolder> {
    private static final int FADE_DURATION = 1000;
    /**
     * Null until setItemOnClickEvent is called; the click handler checks for null before using it.
     */
    onItemClickLisnear itemClickListener;
    private List<StandardData> mStandardDataList = new ArrayList<>();
    private Context mContext;

    public AdapterCoursesBoardStandardList(Context context) {
        mContext = context;
    }

    /**
     * Clears the current entries before copying the new ones, so the adapter holds exactly the
     * given list.
     */
    public void addAll(List<StandardData> list) {
        mStandardDataList.clear();
        mStandardDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The position must be within the current list size, or remove throws.
     */
    public void deleteItem(int position) {
        mStandardDataList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        mStandardDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Stops the holder being reused for another row while the asynchronous download below may
        // still write into it.
        holder.setIsRecyclable(false);

        StandardData standardData = mStandardDataList.get(position);

        if (holder != null) {
            holder.title.setText(standardData.getTitle());

            // The viewer value arrives as text; a value that is not a valid int hides the label.
            if (standardData.getViewer() != null && !standardData.getViewer().equalsIgnoreCase("")) {
                int viewerCount;
                try {
                    viewerCount = Integer.parseInt(standardData.getViewer());
                } catch (NumberFormatException e) {
                    viewerCount = 0;
                }
                // Only counts of 1000 or more are shown, using the original text. For example,
                // "1500" shows "Viewers(1500)", "999" hides the label, and "abc" falls back to 0
                // and hides it.
                if (viewerCount >= 1000) {
                    holder.viewerCount.setVisibility(View.VISIBLE);
                    holder.viewerCount.setText("Viewers(" + standardData.getViewer() + ")");
                } else {
                    holder.viewerCount.setVisibility(View.GONE);
                }
            } else {
                holder.viewerCount.setVisibility(View.GONE);
            }

            // With a null or empty image URL nothing is loaded, and the ImageView keeps what the
            // layout inflated.
            if (standardData.getImage() != null && !standardData.getImage().equalsIgnoreCase("")) {
                // Download the image file first, then show it from the local file
                Glide.with(mContext)
                        .load(standardData.getImage())
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                // resource is the downloaded file, and loading its path string
                                // reads the image from local storage.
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
                        itemClickListener.onClickEvent(position, standardData, "action_view");
                    }
                }
            });
        }
    }

    public void setItemOnClickEvent(onItemClickLisnear itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface onItemClickLisnear {
        void onClickEvent(int position, StandardData standardData, String action);
    }

    @Override
    public int getItemCount() {
        return mStandardDataList.size();
    }

    public class MyViewHolder extends BaseViewHolder {
        TextView title;
        TextView subtitle, viewerCount;
        ImageView image;

        /**
         * Fields are filled by findViewById after ButterKnife.bind; title, viewerCount and image
         * are the ones the binding writes to.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            title = view.findViewById(R.id.tvCommonTitle);
            viewerCount = view.findViewById(R.id.tvSubjectViewerCounts);
            subtitle = view.findViewById(R.id.tvCommonTitle1);
            image = view.findViewById(R.id.ivCommonImage);
        }

    }
}
