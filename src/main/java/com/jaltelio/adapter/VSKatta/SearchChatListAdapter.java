/*
 * Lists user search results in a RecyclerView using the same row layout as the chat list, but with
 * the action box hidden so each row shows only a name, an avatar and a divider line. addAll
 * replaces the results, deleteItem removes one entry, and deleteAdapter and clear both empty the
 * list; each of them redraws every row. A row tap is passed to the registered search listener with
 * the position, the SearchUserDetails and "chat_delete". Rows enter with a one-time slide-and-fade
 * that stops for good once the first animation finishes.
 */
package com.jaltelio.adapter.VSKatta;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.VSkatta.SearchUserDetails;
import com.jaltelio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchChatListAdapter extends RecyclerView.Adapter<SearchChatListAdapter.MyViewHolder> {

    /**
     * Initialised at declaration, so the adapter reports zero items before addAll is called.
     */
    private List<SearchUserDetails> mChatUserDetails = new ArrayList<>();
    private Context mContext;
    private String screenType;
    /**
     * May be null until setSearchItemOnClickEvent is called; the row click handler checks for null
     * first.
     */
    SearchChatListAdapter.onSearchItemClickLisnear searchItemClickListener;
    /**
     * Starts at -1 so that position 0 is the first row eligible to animate.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Becomes true when any enter animation ends and is never set back, so later bindings skip the
     * animation.
     */
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;
    private static final int FADE_DURATION = 1000;

    public SearchChatListAdapter(Context context, String type) {
        mContext = context;
        screenType = type;
    }

    /**
     * Clears the previous results before copying in the new ones, so each call shows exactly the
     * given list.
     */
    public void addAll(List<SearchUserDetails> authors) {
        mChatUserDetails.clear();
        mChatUserDetails.addAll(authors);
        notifyDataSetChanged();
    }

    /**
     * Removes by index and redraws all rows; an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        mChatUserDetails.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Has the same effect as clear: empties the results and redraws.
     */
    public void deleteAdapter() {
        mChatUserDetails.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        mChatUserDetails.clear();
        notifyDataSetChanged();
    }

    public class MyViewHolder extends BaseViewHolder {
        LinearLayout actionBox;
        ImageView viewIcon;
        ImageView blockIcon;
        ImageView deleteIcon;
        TextView nameText;
        ImageView avatarImage;
        View memberLine;

        /**
         * Hides the action box, so its icons cannot be tapped; the row tap is the only click that
         * reaches the listener.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            actionBox = (LinearLayout) view.findViewById(R.id.rlActionBox);
            actionBox.setVisibility(View.GONE);
            viewIcon = (ImageView) view.findViewById(R.id.ivViewIcon);
            blockIcon = (ImageView) view.findViewById(R.id.ivBlockIcon);
            deleteIcon = (ImageView) view.findViewById(R.id.ivDeleteIcon);
            nameText = (TextView) view.findViewById(R.id.textUserCommentsName);
            avatarImage = (ImageView) view.findViewById(R.id.imageCommentsUserAvatar);
            memberLine = view.findViewById(R.id.memberLine);
            memberLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SearchChatListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_member_user_ui, parent, false);

        return new SearchChatListAdapter.MyViewHolder(itemView);
    }

    /**
     * Only positions above lastAnimatedPosition animate. The delay is 20 ms per position, so
     * position 3 waits 60 ms, then rises 100 px and fades from 0 to 1 over 300 ms with a
     * decelerating curve.
     */
    private void runEnterAnimation(View view, int position) {
        if (animationsLocked) return;

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(100);
            view.setAlpha(0.f);
            view.animate()
                    .translationY(0).alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The first finished animation locks out every later one.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    @Override
    public void onBindViewHolder(SearchChatListAdapter.MyViewHolder holder, int position) {

        runEnterAnimation(holder.itemView, position);
        // Keeps this holder out of view recycling, so each bound row keeps its own view.
        holder.setIsRecyclable(false);
        final SearchUserDetails data = mChatUserDetails.get(position);
        if (holder != null) {

            // Search results carry a single name field, unlike the first and last names in the
            // chat list.
            holder.nameText.setText(data.getName());

            // A null or empty image URL uses user_icon; otherwise Glide downloads the image to a
            // file and then loads that file path into the avatar.
            if (data.getImage() != null && !data.getImage().equalsIgnoreCase("")) {
                Glide.with(mContext)
                        .load(data.getImage())
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
                                Glide.with(mContext)
                                        .load(resource.toString())
                                        .into(holder.avatarImage);
                            }
                        });
            } else {
                holder.avatarImage.setImageResource(R.drawable.user_icon);
            }

            // The position and data are captured at bind time and sent with the fixed type
            // "chat_delete".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchItemClickListener != null) {
                        searchItemClickListener.onSearchClickEvent(position, data, "chat_delete");
                    }
                }
            });
        }
    }

    public void setSearchItemOnClickEvent(SearchChatListAdapter.onSearchItemClickLisnear listener) {
        this.searchItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mChatUserDetails.size();
    }

    /**
     * In this adapter, btnType is only ever "chat_delete", from the row tap.
     */
    public interface onSearchItemClickLisnear {
        void onSearchClickEvent(int position, SearchUserDetails comment, String btnType);
    }
}
