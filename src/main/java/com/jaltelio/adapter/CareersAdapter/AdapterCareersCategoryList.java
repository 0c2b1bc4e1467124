/*
 * Shows career categories in a RecyclerView, one row per CareerDetails, with the category name as
 * the title and the row's three extra text lines hidden. The list is replaced, shrunk or emptied
 * through addAll, deleteItem and deleteAdapter, and each of these triggers a full rebind. Category
 * images are fetched in two steps with Glide: the URL is first downloaded to a local file, then
 * that file's path is loaded into the row's image view. Row taps go to the listener set with
 * setItemOnClickEvent, tagged with the action string "action_view".
 */
package com.jaltelio.adapter.CareersAdapter;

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
import com.jaltelio.Model.Response.Careers.CareerDetails;
import com.jaltelio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCareersCategoryList extends RecyclerView.Adapter<AdapterCareersCategoryList.MyViewHolder> {

    private static final int FADE_DURATION = 1000;

    private List<CareerDetails> mResultDetails = new ArrayList<>();

    private Context mContext;

    public AdapterCareersCategoryList(Context context) {
        this.mContext = context;

    }
    /**
     * Replaces the whole list rather than appending, so calling it twice with the same data leaves
     * one copy, and passing an empty list empties the adapter.
     */
    public void addAll(List<CareerDetails> details) {
        mResultDetails.clear();
        mResultDetails.addAll(details);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0..size-1. The full rebind that
     * follows gives every row's click listener its new index.
     */
    public void deleteItem(int position) {
        mResultDetails.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        mResultDetails.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_result_items, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marking the holder not recyclable stops it being handed to another row, so the
        // asynchronous image callback below writes into the row it was started for.
        holder.setIsRecyclable(false);
        final CareerDetails career = mResultDetails.get(position);
        if (holder != null) {

            holder.titleText.setText(career.getCategoryName());
            holder.firstLineText.setVisibility(View.GONE);
            holder.secondLineText.setVisibility(View.GONE);
            holder.thirdLineText.setVisibility(View.GONE);

            // A null or empty image string skips loading, and the image view keeps whatever the
            // layout gives it.
            if (career.getCategoryImage() != null && !career.getCategoryImage().equalsIgnoreCase("")) {
                // downloadOnly stores the image as a file. Only when onResourceReady hands back
                // that file is it loaded, by path, into categoryImage.
                Glide.with(mContext)
                        .load(career.getCategoryImage())
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);

                            }

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                Glide.with(mContext)
                                        .load(resource.toString())
                                        .into(holder.categoryImage);
                            }
                        });

            }
            // The listener captures the position and career from this bind. It does nothing until
            // setItemOnClickEvent has supplied a listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {

                        itemClickListener.onClickEvent(position, career, "action_view");
                    }
                }
            });


        }
    }


    /**
     * Receives row taps. It is null until setItemOnClickEvent is called.
     */
    onItemClickLisnear itemClickListener;

    public interface onItemClickLisnear {
        void onClickEvent(int selectedPosition, CareerDetails carrersDet, String actionEvent);
    }

    public void setItemOnClickEvent(onItemClickLisnear listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return mResultDetails.size();
    }


    /**
     * Finds the title, the three extra lines and the image by id. The constructor makes the three
     * lines visible, but onBindViewHolder hides them again on every bind, so category rows show
     * only the title and the image.
     */
    public class MyViewHolder extends BaseViewHolder {
        TextView titleText,firstLineText,secondLineText,thirdLineText;
        ImageView categoryImage;



        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            titleText = (TextView) itemView.findViewById(R.id.tvCommonTitle);
            firstLineText = (TextView) itemView.findViewById(R.id.tvCommonTitle1);
            secondLineText = (TextView) itemView.findViewById(R.id.tvCommonTitle2);
            thirdLineText = (TextView) itemView.findViewById(R.id.tvCommonTitle3);
            categoryImage = (ImageView) itemView.findViewById(R.id.ivCommonImage);

            showVisibility();
        }

        private void showVisibility() {
            firstLineText.setVisibility(View.VISIBLE);
            secondLineText.setVisibility(View.VISIBLE);
            thirdLineText.setVisibility(View.VISIBLE);
        }
    }
}
