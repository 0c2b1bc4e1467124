/*
 * Lists subjects or lectures from SubjectDataList records in common_item_list rows, each with a
 * title, an optional viewer count and an image fetched in two stages. The title and image fall
 * back from the subject fields to the lecture fields when a subject field is null or empty. Glide
 * first downloads the image file while a progress bar shows, then loads the downloaded file into
 * the row's ImageView at the same size. loType, set at construction, decides whether viewer counts
 * can appear, and taps go to the listener with "action_view".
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.SubjectList.SubjectDataList;
import com.jaltelio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCoursesSubjectList extends RecyclerView.Adapter<AdapterCoursesSubjectList.MyViewHolder> {

    /**
     * Null until setItemOnClickEvent is called; taps are ignored while it is null.
     */
    AdapterCoursesSubjectList.onItemClickLisnear itemClickListener;
    private Context mContext;
    private static final int FADE_DURATION = 1000;
    private List<SubjectDataList> mSubjectDataLists = new ArrayList<>();
    /**
     * Compared case-insensitively with "SUBJECT" on every bind, so it must not be null.
     */
    private String loType;

    public AdapterCoursesSubjectList(Context mContext, String loType) {
        this.mContext = mContext;
        this.loType = loType;

    }

    public void addAll(List<SubjectDataList> list) {
        mSubjectDataLists.clear();
        mSubjectDataLists.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must be within 0..getItemCount()-1, otherwise List.remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        mSubjectDataLists.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {

        mSubjectDataLists.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterCoursesSubjectList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_item_list, parent, false);

        AdapterCoursesSubjectList.MyViewHolder myDataObject = new AdapterCoursesSubjectList.MyViewHolder(v);
        return myDataObject;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.setIsRecyclable(false);
        final SubjectDataList subjectDataList = mSubjectDataLists.get(position);
        if (holder != null) {
            // getTitle is used when it is non-empty; otherwise getLectureTitle is passed to
            // setText as it is.
            if (subjectDataList.getTitle() != null && !subjectDataList.getTitle().equalsIgnoreCase(""))
                holder.commonTitle.setText(subjectDataList.getTitle());
            else {
                holder.commonTitle.setText(subjectDataList.getLectureTitle());
            }
            if (loType.equalsIgnoreCase("SUBJECT")) {
                // Viewer counts appear only for loType "SUBJECT" and only from 1000 up. For
                // example, 999 hides the view and 1000 shows "Viewers(1000)".
                if (subjectDataList.getViewerCounts() >= 1000) {
                    holder.viewerCounts.setVisibility(View.VISIBLE);
                    holder.viewerCounts.setText("Viewers(" + subjectDataList.getViewerCounts() + ")");
                } else {
                    holder.viewerCounts.setVisibility(View.GONE);
                }
            } else {
                holder.viewerCounts.setVisibility(View.GONE);
            }
            // Captures this bind's position and item; notifyDataSetChanged in each mutator rebinds
            // visible rows with fresh values.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, subjectDataList, "action_view");
                    }
                }
            });
            // Read once per bind and captured by the callbacks, so the download and the final load
            // use the same pixel size; the casts truncate any fraction.
            final float width = mContext.getResources().getDimension(R.dimen._105sdp);
            final float height = mContext.getResources().getDimension(R.dimen._75sdp);
            if (subjectDataList.getImage() != null && !subjectDataList.getImage().equalsIgnoreCase("")) {
                // downloadOnly fetches the file without showing it. onLoadStarted turns the
                // progress bar on, and onResourceReady turns it off and loads the local file path
                // into commonImage.
                Glide.with(mContext).load(subjectDataList.getImage()).apply(new RequestOptions().override((int) width, (int) height)).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        holder.progressBar.setVisibility(View.GONE);
                        Glide.with(mContext).load(resource.toString()).apply(new RequestOptions().override((int) width, (int) height)).into(holder.commonImage);
                    }
                });
            } else {
                // The lecture image is tried only when the subject image is null or empty, and it
                // goes through the same two-stage load. With neither image, the fallback image
                // loads directly, with no size override and no progress bar.
                if (subjectDataList.getLectureImage() != null && !subjectDataList.getLectureImage().equalsIgnoreCase("")) {
                    Glide.with(mContext).load(subjectDataList.getLectureImage()).apply(new RequestOptions().override((int) width, (int) height)).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            holder.progressBar.setVisibility(View.GONE);
                            Glide.with(mContext).load(resource.toString()).apply(new RequestOptions().override((int) width, (int) height)).into(holder.commonImage);
                        }
                    });
                } else {
                    Glide.with(mContext).load("https://courses.example/uploads/course/noimage.png").into(holder.commonImage);
                }
            }
        }
    }


    public void setItemOnClickEvent(AdapterCoursesSubjectList.onItemClickLisnear listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mSubjectDataLists.size();
    }

    /**
     * Holds the views a common_item_list row needs, found by id after ButterKnife.bind.
     */
    public class MyViewHolder extends BaseViewHolder {

        TextView viewerCounts;
        ImageView commonImage;
        TextView commonTitle;
        TextView commonSubtitle;
        ProgressBar progressBar;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarIcon);
            viewerCounts = (TextView) v.findViewById(R.id.tvSubjectViewerCounts);
            commonTitle = (TextView) v.findViewById(R.id.tvCommonTitle);
            commonSubtitle = (TextView) v.findViewById(R.id.tvCommonTitle1);
            commonImage = (ImageView) v.findViewById(R.id.ivCommonImage);
        }
    }

    /**
     * pos is the position at bind time, and subjectDataList is the element bound there.
     */
    public interface onItemClickLisnear {
        void onClickEvent(int pos, SubjectDataList subjectDataList, String action);

    }
}
