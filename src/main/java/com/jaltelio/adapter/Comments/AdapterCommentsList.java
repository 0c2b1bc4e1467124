/*
 * Lists top-level comments and, under each one, its first reply, with like, reply and inline
 * reply-box controls at both levels. Which comment or reply has its reply box open is kept on the
 * models (getSelected, getChildSelected). setSelected and setChildSelected set these flags,
 * clearing the previous choice and rebinding every row. The previous top-level choice is
 * remembered in a private SharedPreferences file, and the reply-level one in the
 * childSelectedPosition field. Events go to two listeners: top-level actions carry the
 * CommentDetails, reply actions carry the ChildCommentDetails, and both carry the parent's
 * position; the submitted text is read afterwards through getCommentsReplay.
 */
package com.jaltelio.adapter.Comments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.Response.Comment.ChildCommentDetails;
import com.jaltelio.Model.Response.Comment.CommentDetails;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterCommentsList extends RecyclerView.Adapter<AdapterCommentsList.MyViewHolder> {


    /**
     * Last text read from either the comment's or the reply's edit box when its send button was
     * tapped. The edit box itself is not cleared.
     */
    String replyText;

    private List<CommentDetails> mCommentDetailsList = new ArrayList<>();

    private int lastAnimatedPosition = -1;
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;
    private static final int FADE_DURATION = 1000;
    private Context mContext;
    /**
     * Preferences file "comment_selection", which holds the index of the last selected comment
     * under "com_pos". It outlives this adapter instance.
     */
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    /**
     * Index of the comment whose first reply has its box open, or -1 when none. It is kept in
     * memory only.
     */
    int childSelectedPosition=-1;

    public AdapterCommentsList(Context context) {
        this.mContext = context;
        // The editor is created once here and reused by every setSelected call.
        mPref = mContext.getSharedPreferences("comment_selection", Context.MODE_PRIVATE);
        mEditor = mPref.edit();
    }

    public void addAll(List<CommentDetails> details) {
        mCommentDetailsList.clear();
        mCommentDetailsList.addAll(details);
        notifyDataSetChanged();
    }

    /**
     * The position must be in 0..size-1 or remove throws. The full refresh rebinds every row with
     * its new index.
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
        runEnterAnimation(holder.itemView, position);
        holder.setIsRecyclable(false);
        final CommentDetails commentDetails = mCommentDetailsList.get(position);
        if (holder != null) {
            // A selected comment shows its reply box in place of the "Reply" label, so the two are
            // always in opposite visibility states.
            if (commentDetails.getSelected()) {
                holder.commentBox.setVisibility(View.VISIBLE);
                holder.replyCountText.setVisibility(View.GONE);

            } else {
                holder.commentBox.setVisibility(View.GONE);
                holder.replyCountText.setVisibility(View.VISIBLE);

            }


            holder.nameText.setText(commentDetails.getUsername());
            holder.messageText.setText(commentDetails.getComments());
            if (commentDetails.getIsLike() == 1) {
                holder.likeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like_pink));
            } else {
                holder.likeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like_gray));
            }
            // Null or 0 shows "(0)", and a count of 12 shows "(12)".
            if (commentDetails.getLikeCount() == null || commentDetails.getLikeCount() == 0) {
                holder.likeCountText.setText(String.valueOf("(" + "0" + ")"));
            } else {
                holder.likeCountText.setText(String.valueOf("(" + commentDetails.getLikeCount() + ")"));
            }
            // The label is "Reply" in both branches, whatever the reply value.
            if (commentDetails.getIsReplay() == null || commentDetails.getIsReplay() == 0) {
                holder.replyCountText.setText(String.valueOf("Reply"));
            } else {
                holder.replyCountText.setText("Reply");
            }

            if (commentDetails.getUserImage() != null && !commentDetails.getUserImage().equalsIgnoreCase("")) {
                Glide.with(mContext).load(commentDetails.getUserImage()).into(holder.userAvatar);
            } else {
                holder.userAvatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_icon));
            }


            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text shows a toast and sends nothing. Otherwise the text stays in
                    // replyText for the listener to fetch.
                    replyText = holder.replyEditText.getText().toString();
                    if (replyText != null && !replyText.equalsIgnoreCase("")) {
                        if (itemClickListener != null) {
                            itemClickListener.onClickEvent(position, commentDetails, "action_comments_reply");

                        }

                    } else {
                        Toast.makeText(mContext, "please add comments", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Opens the box on this row at once, then setSelected updates the models and rebinds
            // all rows. Nothing happens while no listener is set.
            holder.replyCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        holder.commentBox.setVisibility(View.VISIBLE);
                        holder.replyCountText.setVisibility(View.GONE);
                        setSelected(position);
                    }
                }
            });


            // Sends "action_likes" only for a comment not yet liked, meaning getIsLike is not 1.
            // The icon and count change only when the data is rebound.
            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        if (commentDetails.getIsLike() != 1) {
                            itemClickListener.onClickEvent(position, commentDetails, "action_likes");
                        }
                    }
                }
            });


            // Only the first element of getReplyComments is shown, cast to ChildCommentDetails. A
            // null or empty list hides the whole reply block.
            if (commentDetails.getReplyComments() != null && commentDetails.getReplyComments().size() != 0) {
                final ChildCommentDetails childComment = (ChildCommentDetails) commentDetails.getReplyComments().get(0);

                holder.childCommentContainer.setVisibility(View.VISIBLE);
                if (childComment.getChildSelected()) {
                    holder.childCommentBox.setVisibility(View.VISIBLE);
                    holder.childReplyCountText.setVisibility(View.GONE);
                } else {
                    holder.childCommentBox.setVisibility(View.GONE);
                    holder.childReplyCountText.setVisibility(View.VISIBLE);
                }

                holder.childNameText.setText(childComment.getReplayUsername());
                holder.childMessageText.setText(childComment.getComments());
                if (childComment.getReplayIsLike() == 1) {
                    holder.childLikeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like_pink));
                } else {
                    holder.childLikeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like_gray));
                }
                if (childComment.getReplayLikeCount() == null || childComment.getReplayLikeCount() == 0) {
                    holder.childLikeCountText.setText(String.valueOf("(" + "0" + ")"));
                } else {
                    holder.childLikeCountText.setText(String.valueOf("(" + childComment.getReplayLikeCount() + ")"));
                }
                if (childComment.getReplayIsReplay() == null || childComment.getReplayIsReplay() == 0) {
                    holder.childReplyCountText.setText("Reply");
                } else {
                    holder.childReplyCountText.setText(String.valueOf("Reply"));
                }
                // A non-empty time gets a dash separator, so "2h" is shown as " - 2h". Otherwise
                // the text is set empty.
                if (childComment.getReplayComentTime() != null && !childComment.getReplayComentTime().equalsIgnoreCase("")) {
                    holder.childTimeText.setText(" - " + childComment.getReplayComentTime());
                } else {
                    holder.childTimeText.setText("");
                }

                if (childComment.getReplayUserImage() != null && !childComment.getReplayUserImage().equalsIgnoreCase("")) {
                    Glide.with(mContext).load(childComment.getReplayUserImage()).into(holder.childUserAvatar);
                } else {
                    holder.childUserAvatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_icon));
                }

                holder.childReplyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply-level send button reads the reply's own edit box into the same
                        // shared replyText. It reports the ChildCommentDetails together with the
                        // parent comment's position.
                        replyText = holder.childReplyEditText.getText().toString();
                        if (replyText != null && !replyText.equalsIgnoreCase("")) {
                            if (childItemClickListener != null) {
                                childItemClickListener.onChildEvent(position, childComment, "action_comments_reply");

                            }

                        } else {
                            Toast.makeText(mContext, "please add comments", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Opens this reply's box at once, then setChildSelected marks it in the model and
                // rebinds all rows.
                holder.childReplyCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childItemClickListener != null) {
                            holder.childCommentBox.setVisibility(View.VISIBLE);
                            holder.childReplyCountText.setVisibility(View.GONE);
                            setChildSelected(position);

                        }
                    }
                });


                // Applies the same like rule as the top level, using getReplayIsLike.
                holder.childLikeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childItemClickListener != null) {
                            if (childComment.getReplayIsLike() != 1) {
                                childItemClickListener.onChildEvent(position, childComment, "action_likes");
                            }
                        }
                    }
                });


            } else {
                holder.childCommentContainer.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Returns the text from the last send tap at either level, or null before any tap.
     */
    public String getCommentsReplay() {
        return replyText;
    }

    /**
     * Receive top-level and reply-level events. Each click handler checks its own listener and
     * does nothing while it is null.
     */
    onItemClickLisnear itemClickListener;
    onChildItemClickLisnear childItemClickListener;

    public interface onItemClickLisnear {
        void onClickEvent(int selectedPosition, CommentDetails commentDetails, String actionEvent);
    }

    public interface onChildItemClickLisnear {
        void onChildEvent(int selectedPosition, ChildCommentDetails commentDetails, String actionEvent);
    }

    public void setItemOnClickEvent(onItemClickLisnear listener) {
        this.itemClickListener = listener;
    }

    public void setChildItemOnClickEvent(onChildItemClickLisnear listener) {
        this.childItemClickListener = listener;
    }

    /**
     * Uses the same rules as the comment list: a row at position 4 starts after 80 ms, each
     * position animates at most once, and nothing animates after the first animation completes.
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


    /**
     * Holds the top-level comment views and a second set, with ids ending in 1, for the first
     * reply shown inside llChildComment. All of them are found by id after ButterKnife.bind.
     */
    public class MyViewHolder extends BaseViewHolder {

        ImageView replyButton, userAvatar, likeButton;
        CustomTextView nameText, messageText, timeText, likeCountText, replyCountText;
        CustomEditText replyEditText;
        ImageView childReplyButton, childUserAvatar, childLikeButton;
        CustomTextView childNameText, childMessageText, childTimeText, childLikeCountText, childReplyCountText;
        CustomEditText childReplyEditText;
        RelativeLayout commentBox, childCommentBox;
        LinearLayout childCommentContainer;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            commentBox = (RelativeLayout) view.findViewById(R.id.rlCommentBox);
            childCommentBox = (RelativeLayout) view.findViewById(R.id.rlChildCommentBox);
            replyButton = (ImageView) view.findViewById(R.id.ivReplayCommentPost);
            userAvatar = (ImageView) view.findViewById(R.id.imageCommentsUserAvatar);
            likeButton = (ImageView) view.findViewById(R.id.comment_like);
            nameText = (CustomTextView) view.findViewById(R.id.textUserCommentsName);
            messageText = (CustomTextView) view.findViewById(R.id.textUserCommentsMsg);
            replyCountText = (CustomTextView) view.findViewById(R.id.tvReplayCommentCounts);
            replyEditText = (CustomEditText) view.findViewById(R.id.etCommentsReplayComment);
            likeCountText = (CustomTextView) view.findViewById(R.id.textLikeComments);
            timeText = (CustomTextView) view.findViewById(R.id.comment_time_posted);

            childReplyButton = (ImageView) view.findViewById(R.id.ivReplayCommentPost1);
            childUserAvatar = (ImageView) view.findViewById(R.id.imageCommentsUserAvatar1);
            childLikeButton = (ImageView) view.findViewById(R.id.comment_like1);
            childNameText = (CustomTextView) view.findViewById(R.id.textUserCommentsName1);
            childMessageText = (CustomTextView) view.findViewById(R.id.textUserCommentsMsg1);
            childReplyCountText = (CustomTextView) view.findViewById(R.id.tvReplayCommentCounts1);
            childReplyEditText = (CustomEditText) view.findViewById(R.id.etCommentsReplayComment1);
            childLikeCountText = (CustomTextView) view.findViewById(R.id.textLikeComments1);
            childTimeText = (CustomTextView) view.findViewById(R.id.comment_time_posted1);

            childCommentContainer = (LinearLayout) view.findViewById(R.id.llChildComment);
        }


    }

    /**
     * Example: with "com_pos" stored as 2 and a tap on row 5 of an 8-item list, item 2 is
     * deselected, 5 is saved, item 5 is selected and all rows rebind. With a single item nothing
     * is read or saved, and the item is simply selected. An empty list does nothing. An exception
     * from a bad position is caught and printed, so the rebind is skipped.
     */
    public void setSelected(int position) {
        try {
            if (mCommentDetailsList != null && mCommentDetailsList.size() != 0) {
                if (mCommentDetailsList.size() > 1) {
                    // The stored index defaults to 0 when nothing has been saved, so the first tap
                    // clears item 0's flag, which changes nothing if it was not set.
                    int selectedPosition = mPref.getInt("com_pos", 0);
                    // If the stored index comes from a larger earlier list and is now out of
                    // range, there is nothing to clear and it is simply overwritten.
                    if (selectedPosition >= 0 && selectedPosition < mCommentDetailsList.size()) {
                        mCommentDetailsList.get(selectedPosition).setSelected(false);
                    }
                    mEditor.putInt("com_pos", position);
                    // commit writes synchronously, so the new index is in the file before the
                    // rebind below.
                    mEditor.commit();

                }
                mCommentDetailsList.get(position).setSelected(true);

                notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Tracks the previous reply selection in childSelectedPosition rather than in preferences.
     * With more than one comment, the earlier parent's first reply is deselected and the new
     * position recorded; with a single comment the reply is only marked. A parent without replies,
     * or an out-of-range index, throws inside the try and is caught, so no rebind happens.
     */
    public void setChildSelected(int position) {
       try {
           if (mCommentDetailsList.size() > 1) {
               if (childSelectedPosition != -1) {
                   ChildCommentDetails child = (ChildCommentDetails) mCommentDetailsList.get(childSelectedPosition).getReplyComments().get(0);
                   child.setChildSelected(false);

               }
               childSelectedPosition = position;


           }
           // Marks the first reply of the tapped parent. The flag lives on the model object, so it
           // survives the rebind that follows.
           ChildCommentDetails child = (ChildCommentDetails) mCommentDetailsList.get(position).getReplyComments().get(0);
           child.setChildSelected(true);

           notifyDataSetChanged();
       }catch (Exception e){
           e.printStackTrace();
       }

    }
}
