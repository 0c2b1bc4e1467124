/*
 * Lists ratings using the comments row layout: user name, review text, a star bar and a profile
 * picture. addAll replaces the contents of an adapter-owned list, while deleteItem and
 * deleteAdapter remove entries, and each of these redraws the whole list. A missing rating shows
 * zero stars, and a missing or empty image URL shows the bundled user icon.
 */
package com.jaltelio.adapter.Ratings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.Response.Comment.CommentDetails;
import com.jaltelio.Model.Response.Ratings.RatingData;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterRatingsList extends RecyclerView.Adapter<AdapterRatingsList.MyViewHolder> {
    /**
     * This list is owned by the adapter; addAll copies entries into it rather than keeping the
     * caller's list.
     */
    private List<RatingData> mCommentDetailsList=new ArrayList<>();
    private Context mContext;
    onItemClickLisnear onItemClickListener;
    private static final int FADE_DURATION = 1000;

    public class MyViewHolder extends BaseViewHolder {
        CustomTextView userNameView, commentMessageView;
        ImageView userImageView;
        RatingBar ratingBar;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            userImageView=view.findViewById(R.id.ivUserProfile);
            userNameView=view.findViewById(R.id.tvUserName);
            commentMessageView=view.findViewById(R.id.tvCommentsMsg);
            ratingBar=view.findViewById(R.id.ratingBar);
            // The row layout is shared with comments, so the star bar is switched on for every
            // holder this adapter creates.
            ratingBar.setVisibility(View.VISIBLE);
        }
    }
    public AdapterRatingsList(Context mContext) {
        this.mContext=mContext;
            }
    public void addAll(List<RatingData> commentDetails)
    {
        // Clearing first makes this a replace rather than an append.
        mCommentDetailsList.clear();
        mCommentDetailsList.addAll(commentDetails);
        notifyDataSetChanged();
    }
    public void deleteItem(int position)
    {
        // The position must be in 0..size-1, or List.remove throws IndexOutOfBoundsException.
        mCommentDetailsList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter()
{mCommentDetailsList.clear();
        notifyDataSetChanged();
}
    @Override
    public AdapterRatingsList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_comments_list_layout, parent, false);
        return new AdapterRatingsList.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(AdapterRatingsList.MyViewHolder holder, final int position) {
        // Holders are kept out of the reuse pool, so one user's picture or stars are never shown
        // on another row.
        holder.setIsRecyclable(false);
        final RatingData RatingDetail = mCommentDetailsList.get(position);
        if(holder!=null) {
            holder.userNameView.setText(RatingDetail.getUsername());
            holder.commentMessageView.setText(RatingDetail.getReview());
            // The rating arrives as a string and must parse as a float; for example, "3.5" sets
            // the bar to 3.5, while a null rating resets it to 0.
            if(RatingDetail.getRating()!=null)
            {
                holder.ratingBar.setRating(Float.parseFloat(RatingDetail.getRating()));
            }
            else {
                holder.ratingBar.setRating(0);
            }
            // Both null and the empty string fall back to the bundled icon, which is set directly
            // instead of through Glide.
            if(RatingDetail.getUserImage()!=null && !RatingDetail.getUserImage().equalsIgnoreCase(""))
            {
                Glide.with(mContext).load(RatingDetail.getUserImage()).into(holder.userImageView);
            }
            else
            {
                holder.userImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_icon));
            }
        }
    }
    public void setItemOnClickEvent(AdapterRatingsList.onItemClickLisnear onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickLisnear {
         void onClickEvent(int position, CommentDetails commentDetails, String actionType);
    }
    @Override
    public int getItemCount() {
        return mCommentDetailsList.size();
    }


    public interface AdapterFaqsListListener
    {
        void onFaqsListItemSelected(View v, int position,String action);

    }
}
