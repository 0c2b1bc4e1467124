/*
 * Shows a list of chat users in a RecyclerView, each row built from the shared member-row layout
 * with its action box and divider line made visible. addAll replaces the whole list and deleteItem
 * removes one entry, and both redraw every row. onBindViewHolder fills in the name and avatar,
 * hides the view and delete icons for users whose status is "Deactive", and sends the row tap and
 * each icon tap to the single registered listener with a button-type string. Rows slide and fade
 * in once, in increasing position order, until the first enter animation finishes; after that no
 * row animates again.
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
import com.jaltelio.Model.Response.VSkatta.ChatUserDetails;
import com.jaltelio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MyViewHolder> {

    /**
     * Backing list, created empty in the constructor, so getItemCount returns 0 until addAll is
     * called.
     */
    private List<ChatUserDetails> mChatUserDetails;
    private Context mContext;
    private String screenType;
    /**
     * Set through setItemOnClickEvent and may still be null; every click handler checks for null
     * before calling it.
     */
    ChatListAdapter.onItemClickLisnear itemClickListener;

    public ChatListAdapter(Context context, String type) {
        mContext = context;
        screenType = type;
        mChatUserDetails = new ArrayList<>();
    }

    /**
     * Replaces the contents rather than appending: the old entries are cleared first, then the new
     * ones are copied in, and every row is redrawn.
     */
    public void addAll(List<ChatUserDetails> authors) {
        mChatUserDetails.clear();
        mChatUserDetails.addAll(authors);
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
         * Views are looked up by id after the ButterKnife bind; the action box and divider are
         * forced visible here because SearchChatListAdapter inflates the same layout and hides the
         * action box.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            actionBox = (LinearLayout) view.findViewById(R.id.rlActionBox);
            actionBox.setVisibility(View.VISIBLE);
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
    public ChatListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_member_user_ui, parent, false);

        return new ChatListAdapter.MyViewHolder(itemView);
    }


    /**
     * Highest position animated so far; starting at -1 lets position 0 be the first to animate.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set to true when any enter animation ends and never reset, so only rows bound before that
     * moment get animated.
     */
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;
    private static final int FADE_DURATION = 1000;

    /**
     * Animates a row only when its position is above lastAnimatedPosition, so rows scrolled back
     * into view do not replay. The row starts 100 px low and transparent and eases up over 300 ms,
     * after a delay of 20 ms per position; for example, position 5 waits 100 ms.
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
                            // The first animation to finish stops all later enter animations,
                            // including those of rows bound afterwards.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    @Override
    public void onBindViewHolder(ChatListAdapter.MyViewHolder holder, int position) {

        runEnterAnimation(holder.itemView, position);
        // Keeps this holder out of recycling; bind never sets the view and delete icons back to
        // visible, so a reused holder could otherwise carry hidden icons over to another user.
        holder.setIsRecyclable(false);
        final ChatUserDetails data = mChatUserDetails.get(position);
        if (holder != null) {
            // Status is matched without regard to case, so "deactive" and "DEACTIVE" also hide the
            // two icons; the block icon stays visible.
            if (data.getStatus().equalsIgnoreCase("Deactive")) {
                holder.viewIcon.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
            }

            holder.nameText.setText(data.getFirstName() +" "+ data.getLastName());

            // A null or empty image URL shows the default user_icon; otherwise Glide first
            // downloads the image to a file, then loads that file path into the avatar.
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

            // The position and data are captured at bind time. The view icon and the whole-row tap
            // both send "chat_delete", block sends "action_block", and delete sends
            // "action_delete".
            holder.viewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, data, "chat_delete");
                    }
                }
            });

            holder.blockIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, data, "action_block");
                    }
                }
            });
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, data, "action_delete");
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, data, "chat_delete");
                    }
                }
            });
        }
    }

    public void setItemOnClickEvent(ChatListAdapter.onItemClickLisnear listener) {
        this.itemClickListener = listener;
    }

    /**
     * Removes by index and redraws every row; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        mChatUserDetails.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mChatUserDetails.size();
    }

    /**
     * btnType carries one of the strings sent by the click handlers in onBindViewHolder.
     */
    public interface onItemClickLisnear {
        void onClickEvent(int position, ChatUserDetails comment, String btnType);
    }
}
