/*
 * Lists comments, each row showing the commenter's name, text, avatar, like state, like count and
 * reply count, plus an inline field for typing a reply. Rows slide up and fade in on first display
 * through runEnterAnimation, whose shared state stops all animation once the first one finishes.
 * User actions are reported to one listener as the tapped position, its CommentDetails and an
 * action string: "action_comments_reply", "action_reply_comments_list" or "action_likes". Reply
 * text is not passed in that callback; the listener reads it back with getCommentsReplay, which
 * returns the text captured just before the call.
 */
package com.jaltelio.adapter.Comments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.Response.Comment.CommentDetails;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterChildCommentsList extends RecyclerView.Adapter<AdapterChildCommentsList.MyViewHolder> {


    /**
     * Holds the last reply text read from a row's edit field. The reply button writes it just
     * before notifying the listener.
     */
    String commentsReplyText;

    private List<CommentDetails> mCommentDetailsList = new ArrayList<>();
    /**
     * Highest position animated so far, or -1 before any. Positions at or below it, as when
     * scrolling back up, are bound without animation.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set once any enter animation ends. From then on runEnterAnimation returns immediately for
     * every row.
     */
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;
    private static final int FADE_DURATION = 1000;
    private Context mContext;


    public AdapterChildCommentsList(Context context) {
        this.mContext = context;

    }

    public void addAll(List<CommentDetails> details) {
        mCommentDetailsList.clear();
        mCommentDetailsList.addAll(details);
        notifyDataSetChanged();
    }

    /**
     * The position must be in 0..size-1 or remove throws. The full refresh rebinds every row, so
     * the positions the click listeners capture stay current.
     */
    public void deleteItem(int position) {
        mCommentDetailsList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        mCommentDetailsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_comments_list_layout, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The animation starts before the data is bound and only changes translation and alpha, so
        // the contents set below appear while it plays.
        runEnterAnimation(holder.itemView, position);
        holder.setIsRecyclable(false);
        final CommentDetails commentDetails = mCommentDetailsList.get(position);
        if (holder != null) {

            holder.nameText.setText(commentDetails.getUsername());
            holder.messageText.setText(commentDetails.getComments());
            // A value of 1 means liked and shows the pink icon; any other value shows the gray
            // icon.
            if (commentDetails.getIsLike() == 1) {
                holder.likeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like_pink));
            } else {
                holder.likeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like_gray));
            }
            // Null and 0 both show "0Likes". A count of 7 gives "7Likes", with no space between
            // the number and the word.
            if (commentDetails.getLikeCount() == null || commentDetails.getLikeCount() == 0) {
                holder.likeCountText.setText(String.valueOf("0" + "Likes"));
            } else {
                holder.likeCountText.setText(String.valueOf(commentDetails.getLikeCount() + "Likes"));
            }
            // getIsReplay is shown as a count here: null or 0 gives "0Reply", and 3 gives
            // "3Reply".
            if (commentDetails.getIsReplay() == null || commentDetails.getIsReplay() == 0) {
                holder.replyCountText.setText(String.valueOf("0" + "Reply"));
            } else {
                holder.replyCountText.setText(String.valueOf(commentDetails.getIsReplay() + "Reply"));
            }

            if (commentDetails.getUserImage() != null && !commentDetails.getUserImage().equalsIgnoreCase("")) {
                Glide.with(mContext).load(commentDetails.getUserImage()).into(holder.userAvatar);
            } else {
                holder.userAvatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_icon));
            }


            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is copied into the shared field before the edit box is cleared, so
                    // getCommentsReplay still returns it when the listener runs. Empty input shows
                    // a toast and sends nothing.
                    commentsReplyText = holder.replyEditText.getText().toString();
                    if (commentsReplyText != null && !commentsReplyText.equalsIgnoreCase("")) {
                        holder.replyEditText.setText("");
                        itemClickListener.onClickEvent(position, commentDetails, "action_comments_reply");

                    } else {
                        Toast.makeText(mContext, "please add comments", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Tapping the reply count asks the listener to open the replies for this comment, and
            // does nothing while no listener is set.
            holder.replyCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {

                        itemClickListener.onClickEvent(position, commentDetails, "action_reply_comments_list");
                    }
                }
            });


            // Only a comment not yet liked sends "action_likes". The count text is rewritten from
            // the current model value, and any change to the like state is left to the listener.
            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        if (commentDetails.getIsLike() != 1) {
                            holder.likeCountText.setText(String.valueOf(commentDetails.getLikeCount() + "Likes"));
                            itemClickListener.onClickEvent(position, commentDetails, "action_likes");
                        }
                    }
                }
            });

        }
    }


    public String getCommentsReplay() {
        return commentsReplyText;
    }

    onItemClickLisnear itemClickListener;

    public interface onItemClickLisnear {
        void onClickEvent(int selectedPosition, CommentDetails commentDetails, String actionEvent);
    }

    public void setItemOnClickEvent(onItemClickLisnear listener) {
        this.itemClickListener = listener;
    }

    /**
     * Example: with lastAnimatedPosition at -1, binding positions 0, 1 and 2 moves each row up
     * from 100 px below and fades it in over 300 ms. Their start delays are 0, 20 and 40 ms.
     */
    private void runEnterAnimation(View itemView, int position) {
        if (animationsLocked) {
            return;
        }

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            itemView.setTranslationY(100);
            itemView.setAlpha(0.f);
            itemView.animate()
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Because this fires when the first animation ends, rows bound
                            // afterwards, even at new higher positions, appear without animating.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    @Override
    public int getItemCount() {
        return mCommentDetailsList.size();
    }


    public interface AdapterFaqsListListener {
        void onFaqsListItemSelected(View view, int selectedPosition, String position);
    }

    public class MyViewHolder extends BaseViewHolder {

        ImageView replyButton, userAvatar, likeButton;
        CustomTextView nameText, messageText, timeText, likeCountText, replyCountText;
        CustomEditText replyEditText;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            replyButton = (ImageView) view.findViewById(R.id.ivReplayCommentPost);
            userAvatar = (ImageView) view.findViewById(R.id.imageCommentsUserAvatar);
            likeButton = (ImageView) view.findViewById(R.id.comment_like);
            nameText = (CustomTextView) view.findViewById(R.id.textUserCommentsName);
            messageText = (CustomTextView) view.findViewById(R.id.textUserCommentsMsg);
            replyCountText = (CustomTextView) view.findViewById(R.id.tvReplayCommentCounts);
            replyEditText = (CustomEditText) view.findViewById(R.id.etCommentsReplayComment);
            likeCountText = (CustomTextView) view.findViewById(R.id.textLikeComments);
            timeText = (CustomTextView) view.findViewById(R.id.comment_time_posted);
        }


    }
}
