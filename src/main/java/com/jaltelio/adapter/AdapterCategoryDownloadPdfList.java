/*
 * Shows download categories as rows of the item_view layout, each with the category name and an
 * image, and passes taps to a listener. The view holder hides the date, description and YouTube
 * player when it is built, so only the title and image appear. onBindViewHolder then fills those
 * two from the DCategoryData at the row's position. addAll replaces the list, deleteItem and
 * deleteAdapter remove rows, and each of them triggers a full notifyDataSetChanged rebind.
 */
package com.jaltelio.adapter;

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
import com.bumptech.glide.request.RequestOptions;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.PaperDownloadCategories.DCategoryData;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterCategoryDownloadPdfList extends RecyclerView.Adapter<AdapterCategoryDownloadPdfList.MyViewHolder> {

    /**
     * Null until setItemOnClickEvent is called; taps do nothing while it is null.
     */
    AdapterCategoryDownloadPdfList.onItemClickLisnear itemClickListener;
    private Context mContext;
    private static final int FADE_DURATION = 1000;
    /**
     * Owned by the adapter; addAll clears it and copies in the given elements.
     */
    private List<DCategoryData> mDCategoryData = new ArrayList<>();

    public AdapterCategoryDownloadPdfList(Context mContext) {
        this.mContext = mContext;

    }

    public void addAll(List<DCategoryData> list) {
        mDCategoryData.clear();
        mDCategoryData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must be within 0..getItemCount()-1 or List.remove throws IndexOutOfBoundsException;
     * the rebind shifts later rows' captured positions down by one.
     */
    public void deleteItem(int position) {
        mDCategoryData.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {

        mDCategoryData.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterCategoryDownloadPdfList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // AdapterCurrentAffairList inflates the same item_view, so this holder has to hide the
        // views that a category row does not use.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view, parent, false);

        AdapterCategoryDownloadPdfList.MyViewHolder myDataObject = new AdapterCategoryDownloadPdfList.MyViewHolder(v);
        return myDataObject;
    }


    @Override
    public void onBindViewHolder(final AdapterCategoryDownloadPdfList.MyViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        final DCategoryData dcategoryData = mDCategoryData.get(position);
        if (holder != null) {
            holder.title.setText(dcategoryData.getCategoryName());
            // A non-empty image address loads at the _105sdp by _75sdp pixel size, with the float
            // dimensions truncated to int. A null or empty address loads a fixed fallback image at
            // its own size.
            if (dcategoryData.getCategoryImage() != null && !dcategoryData.getCategoryImage().equalsIgnoreCase(""))
                Glide.with(mContext).load(dcategoryData.getCategoryImage()).apply(
                        new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen._105sdp), (int) mContext.getResources().getDimension(R.dimen._75sdp))).
                        into(holder.image);
            else
                Glide.with(mContext).load("https://courses.example/uploads/course/noimage.png").into(holder.image);
            // Captures this bind's position and category and passes them to the listener with the
            // action "action_view".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, dcategoryData, "action_view");
                    }
                }
            });
        }
    }


    public void setItemOnClickEvent(AdapterCategoryDownloadPdfList.onItemClickLisnear listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDCategoryData.size();
    }

    /**
     * Visibility is set once per holder, and onBindViewHolder only sets text and image, so these
     * settings hold for the life of the row.
     */
    public class MyViewHolder extends BaseViewHolder {

        TextView title;
        TextView date;
        RelativeLayout cardView;
        TextView description;
        ImageView image;
        YouTubePlayerView videoPlayer;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            cardView = (RelativeLayout) v.findViewById(R.id.ourCardView);
            title = (TextView) v.findViewById(R.id.tvTitle);
            date = (TextView) v.findViewById(R.id.tvDate);
            description = (TextView) v.findViewById(R.id.tvDiscription);
            image = (ImageView) v.findViewById(R.id.ivImage);
            videoPlayer = (YouTubePlayerView) v.findViewById(R.id.youtube_view);
            description.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
        }

        /**
         * Applies the same visibility settings as the constructor.
         */
        private void hideview() {
            description.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * pos is the position at bind time, and dcategoryData is the element bound there.
     */
    public interface onItemClickLisnear {
        void onClickEvent(int pos, DCategoryData dcategoryData, String action);

    }
}
