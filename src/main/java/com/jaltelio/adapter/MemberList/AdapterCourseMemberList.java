/*
 * Shows a list of course members in a RecyclerView, each row with a name and an avatar loaded
 * through Glide. Callers replace or shrink the backing list through addAll, deleteItem and
 * deleteAdapter, and each of these redraws every row. Binding fills a row, starts a one-off
 * slide-and-fade entry animation and wires a tap on the row to the registered listener with the
 * type "action_view". The animation fields are shared by all bindings, so the entry effect plays
 * only for rows bound before the first animation finishes.
 */
package com.jaltelio.adapter.MemberList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.Response.CMember.CMemberDatails;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterCourseMemberList extends RecyclerView.Adapter<AdapterCourseMemberList.MyViewHolder> {
    private static final int FADE_DURATION = 1000;
    /**
     * Backing rows; the bind position indexes into this list for binding, counting and removal.
     */
    private List<CMemberDatails> mCMemberDetails = new ArrayList<>();
    private Context mContext;
    /**
     * Receives row taps; it stays null until setItemOnClickEvent is called, and until then taps
     * are ignored.
     */
    onItemClickLisnear itemClickListener;

    /**
     * Highest position that has started an entry animation; it starts at -1 so that row 0
     * qualifies on its first bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set when any entry animation ends and never cleared in this adapter, which stops every later
     * entry animation.
     */
    private boolean animationsLocked = false;
    /**
     * When true, each row's animation start is staggered by 20 ms per position.
     */
    private boolean delayEnterAnimation = true;

    public class MyViewHolder extends BaseViewHolder {
        LinearLayout actionBox;
        ImageView viewIcon, blockIcon, deleteIcon;
        ImageView avatar;
        CustomTextView nameText;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            actionBox = (LinearLayout) view.findViewById(R.id.rlActionBox);
            viewIcon = (ImageView) view.findViewById(R.id.ivViewIcon);
            blockIcon = (ImageView) view.findViewById(R.id.ivBlockIcon);
            deleteIcon = (ImageView) view.findViewById(R.id.ivDeleteIcon);
            avatar = (ImageView) view.findViewById(R.id.imageCommentsUserAvatar);
            nameText = (CustomTextView) view.findViewById(R.id.textUserCommentsName);
        }

    }

    public AdapterCourseMemberList(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Replaces rather than appends, because the old rows are cleared first; passing a null list
     * makes ArrayList.addAll throw NullPointerException.
     */
    public void addAll(List<CMemberDatails> data) {
        mCMemberDetails.clear();
        mCMemberDetails.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. Redrawing all rows rebinds
     * their click listeners, so the positions they captured match the shortened list.
     */
    public void deleteItem(int position){
        mCMemberDetails.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter(){
        mCMemberDetails.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterCourseMemberList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_member_user_ui, parent, false);

        return new AdapterCourseMemberList.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterCourseMemberList.MyViewHolder holder, final int position) {
        // Runs before the data is bound and only moves and fades the row view.
        runEnterAnimation(holder.itemView, position);
        holder.setIsRecyclable(false);

        final CMemberDatails data = mCMemberDetails.get(position);
        if (holder != null) {
            holder.nameText.setText(data.getUsername());

            // A null or empty profile value falls back to the bundled user_icon drawable.
            if(data.getProfile() != null && !data.getProfile().equalsIgnoreCase("")) {
                Glide.with(mContext)
                        .load(data.getProfile())
                        .into(holder.avatar);
            }else {
                Glide.with(mContext)
                        .load(R.drawable.user_icon)
                        .into(holder.avatar);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener != null){
                        // Reports the position captured when this row was last bound.
                        itemClickListener.onClickEvent(position, data, "action_view");
                    }
                }
            });
        }
    }

    public interface onItemClickLisnear {
        void onClickEvent(int position, CMemberDatails data, String type);
    }

    public void setItemOnClickEvent(onItemClickLisnear eventListener) {
        this.itemClickListener = eventListener;
    }



    /**
     * Animates a row only the first time a position beyond lastAnimatedPosition is bound, so
     * scrolling back does not replay it. Example: binding positions 0, 1 and 2 on the first layout
     * starts them 0, 20 and 40 ms apart, and each slides up from 100 px below over 300 ms while
     * fading in.
     */
    private void runEnterAnimation(View view, int position) {
        if (animationsLocked) return;

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(100);
            view.setAlpha(0.f);
            view.animate()
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Fires for each animated row; the first one to finish locks out
                            // animation for all rows bound later.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    @Override
    public int getItemCount() {
        return mCMemberDetails.size();
    }

    public interface AdapterFaqsListListener  {
        void onFaqsListItemSelected(View v, int position, String action );
    }
}
