/*
 * Binds a list of blog entries to RecyclerView rows that show a title and an image, and reports
 * row taps to one registered listener. Callers replace the data with addAll and shrink it with
 * deleteItem or deleteAdapter, and each of these calls notifyDataSetChanged so every visible row
 * is bound again. onBindViewHolder reads the entry at the row's position and loads its image with
 * Glide, or a fixed fallback URL when the image text is null or empty. A tap passes the position,
 * the entry and "action_view" to the listener.
 */
package com.jaltelio.adapter.BlogsAdapter;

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
import com.jaltelio.Model.Response.MyBlogs.BlogDetails;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMyBlogsList extends RecyclerView.Adapter<AdapterMyBlogsList.MyViewHolder>{

    private static final int FADE_DURATION = 1000;
    /**
     * Optional, so taps do nothing while it is null; it is set through setItemOnClickEvent.
     */
    onItemClickLisnear itemClickListener;
    private List<BlogDetails> mBlogDetailsList = new ArrayList<>();
    private Context mContext;

    public AdapterMyBlogsList(Context context) {
        mContext = context;
    }

    /**
     * Replaces rather than appends: the old entries are cleared first, so calling it twice with
     * the same list leaves one copy.
     */
    public void addAll(List<BlogDetails> list) {
        mBlogDetailsList.clear();
        mBlogDetailsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus one; the full
     * refresh rebinds rows so their click handlers capture the shifted positions.
     */
    public void deleteItem(int position) {
        mBlogDetailsList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        mBlogDetailsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Keeps the holder from being reused for another row, so it stays tied to this position.
        holder.setIsRecyclable(false);

        BlogDetails blogDetails = mBlogDetailsList.get(position);

        if (holder != null)
        {
            holder.title.setText(blogDetails.getTitle());

            if (blogDetails.getImage() != null && !blogDetails.getImage().equalsIgnoreCase("")) {
                Glide.with(mContext).load(blogDetails.getImage())
                        .into(holder.image);
            } else {
                Glide.with(mContext).load("https://images.example/uploads/course/noimage.png")
                        .into(holder.image);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null)
                    {
                        // position is the value captured at bind time; any list change through
                        // this adapter triggers a refresh that rebinds and updates it.
                        itemClickListener.onClickEvent(position, blogDetails,"action_view");
                    }
                }
            });
        }
    }

    public void setItemOnClickEvent(onItemClickLisnear itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public interface onItemClickLisnear
    {
        void onClickEvent(int position, BlogDetails blogDetails, String action);
    }

    @Override
    public int getItemCount() {
        return mBlogDetailsList.size();
    }

    public class MyViewHolder extends BaseViewHolder {
        TextView title,date,description;
        ImageView image;
        RelativeLayout cardView;
        YouTubePlayerView youtubeView;

        /**
         * Looks up the views by id and then hides the date, description and video views, so each
         * row shows only its title and image.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            cardView = view.findViewById(R.id.ourCardView);
            title = view.findViewById(R.id.tvTitle);
            date = view.findViewById(R.id.tvDate);
            description = view.findViewById(R.id.tvDiscription);
            image = view.findViewById(R.id.ivImage);
            youtubeView = view.findViewById(R.id.youtube_view);

            setHideView();

        }

        private void setHideView() {
            image.setVisibility(View.VISIBLE);
            youtubeView.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        }
    }
}
