/*
 * Shows current-affair entries in the item_view layout with a title, a reformatted publish date
 * and an image, and reports taps to a listener. The holder shows the image and hides the YouTube
 * player once, when it is built. Each bind hides the description, fills the title and date, and
 * loads the category image or a fallback. addAll replaces the list, deleteItem or deleteAdapter
 * shrinks it, and each is followed by a full rebind.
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
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.CurrentAffair.CurrentAffairData;
import com.jaltelio.R;
import com.jaltelio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterCurrentAffairList extends RecyclerView.Adapter<AdapterCurrentAffairList.MyViewHolder> {

    /**
     * Null until setItemOnClickEvent is called; taps are dropped while it is null.
     */
    AdapterCurrentAffairList.onItemClickLisnear itemClickListener;
    private Context mContext;
    private static final int FADE_DURATION = 1000;
    /**
     * Owned by the adapter; addAll clears it and copies in the given elements.
     */
    private List<CurrentAffairData> mCurrentAffairData = new ArrayList<>();

    public AdapterCurrentAffairList(Context mContext) {
        this.mContext = mContext;

    }

    public void addAll(List<CurrentAffairData> list) {
        mCurrentAffairData.clear();
        mCurrentAffairData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must be within 0..getItemCount()-1, otherwise List.remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        mCurrentAffairData.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {

        mCurrentAffairData.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterCurrentAffairList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view, parent, false);

        AdapterCurrentAffairList.MyViewHolder myDataObject = new AdapterCurrentAffairList.MyViewHolder(v);
        return myDataObject;
    }


    @Override
    public void onBindViewHolder(final AdapterCurrentAffairList.MyViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        final CurrentAffairData news = mCurrentAffairData.get(position);
        if (holder != null) {
            holder.title.setText(news.getTitle());
            // Utils.parseDateToddMMyyyy reads the publish date with the input pattern "yyyy-MM-dd
            // hh:mm:ss" and writes it with "EEE, dd MMM, yyyy"; the patterns are passed in order,
            // input first.
            holder.date.setText(Utils.parseDateToddMMyyyy(news.getPublishDate(), "yyyy-MM-dd hh:mm:ss", "EEE, dd MMM, yyyy"));
            holder.description.setVisibility(View.GONE);
            // Unlike the category and subject lists, the image loads with no size override,
            // whether it is the category image or the fallback.
            if (news.getCategoryImage() != null && !news.getCategoryImage().equalsIgnoreCase(""))
                Glide.with(mContext).load(news.getCategoryImage()).into(holder.image);
            else
                Glide.with(mContext).load("https://courses.example/uploads/course/noimage.png").into(holder.image);
            // Passes this bind's position and entry to the listener with the action "action_view".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, news, "action_view");
                    }
                }
            });
        }
    }


    public void setItemOnClickEvent(AdapterCurrentAffairList.onItemClickLisnear listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mCurrentAffairData.size();
    }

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
            // Only the image and player are set here. The description is hidden on every bind
            // instead, and the date keeps the layout's visibility.
            setHideView();
        }

        private void setHideView() {
            image.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * pos is the position at bind time, and news is the element bound there.
     */
    public interface onItemClickLisnear {
        void onClickEvent(int pos, CurrentAffairData news, String action);

    }
}
