/*
 * Lists the lectures of a subject, each row showing a title and an image, and reports taps to one
 * registered listener. Each image is first downloaded to a file through Glide and then loaded from
 * that file into the row's image view. A tap passes the row position, its lecture and the fixed
 * action "action_view".
 */
package com.jaltelio.adapter;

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
import com.jaltelio.Model.Response.Lectures.LecturesDetails;
import com.jaltelio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterSubjectLecturesList extends RecyclerView.Adapter<AdapterSubjectLecturesList.MyViewHolder> {
    private Context mContext;
    private static final int FADE_DURATION = 1000;
    onItemClickLisnear clickListener;
    /**
     * Rows are drawn from this list in order; addAll clears it before copying the new lectures in,
     * so calls replace rather than append.
     */
    private List<LecturesDetails> mLecturesData = new ArrayList<>();

    public AdapterSubjectLecturesList(Context context) {
        mContext = context;
    }


    public void addAll(List<LecturesDetails> faqss) {
        mLecturesData.clear();
        mLecturesData.addAll(faqss);
        notifyDataSetChanged();
    }
    public void deleteItem(int position) {
        mLecturesData.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        mLecturesData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_item_list, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The image arrives later in a callback that writes to this holder; keeping the holder out
        // of the reuse pool means scrolling does not hand it to another lecture first.
        holder.setIsRecyclable(false);

        final LecturesDetails item = mLecturesData.get(position);
        if (holder != null) {

            holder.titleView.setText(item.getTitle());
            // Lectures with no image leave the image view as the layout draws it, and no download
            // starts.
            if (item.getImage() != null && !item.getImage().equalsIgnoreCase("")) {
                // downloadOnly fetches the image into Glide's cache as a File without decoding it;
                // the view is filled only in onResourceReady.
                Glide.with(mContext).load(item.getImage()).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // Loading the cached file by its path lets Glide decode and size it for
                        // the image view.
                        Glide.with(mContext).load(resource.toString()).into(holder.imageView);
                    }
                });
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on each tap, so taps before setItemOnClickEvent is called are
                    // ignored.
                    if (clickListener != null) {
                        clickListener.onClickEvent(position, item, "action_view");
                    }
                }
            });


        }

    }
    public void setItemOnClickEvent(onItemClickLisnear clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        return mLecturesData.size();
    }
    public class MyViewHolder extends BaseViewHolder {

        TextView titleView, subtitleView;
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            titleView = itemView.findViewById(R.id.tvCommonTitle);
            subtitleView = itemView.findViewById(R.id.tvCommonTitle1);
            imageView = itemView.findViewById(R.id.ivCommonImage);
        }

    }

    public interface onItemClickLisnear {
        void onClickEvent(int postion, LecturesDetails updatedExams, String action);
    }
}
