/*
 * Binds current-affairs articles to rows that alternate between two layouts, and slides rows in
 * with a one-time enter animation. onBindViewHolder first runs runEnterAnimation, then uses the
 * position's parity to show the left or right box and fill its title, description and cover.
 * Images are downloaded to a local file with downloadOnly, and the file path is then loaded into
 * the cover; a null or empty URL loads a fixed fallback image. The animation fields are shared by
 * all binds: lastAnimatedPosition animates each position at most once, and animationsLocked stops
 * animation after the first one finishes.
 */
package com.jaltelio.adapter.CAArticleList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.Response.Comment.CommentDetails;
import com.jaltelio.Model.Response.CurrentAffair.ArticlesArray;
import com.jaltelio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCurrentAffairArticleList extends RecyclerView.Adapter<AdapterCurrentAffairArticleList.MyViewHolder>{

    private static final int FADE_DURATION = 1000;
    onItemClickLisnear itemClickListener;
    String commentsReplay;
    private List<ArticlesArray> mArticlesArrays = new ArrayList<>();
    private Context mContext;
    /**
     * Highest position that has animated so far; -1 lets position 0 animate on the first bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set to true when the first animation finishes and never reset in this class, so only rows
     * whose animation starts before then slide in.
     */
    private boolean animationsLocked = false;
    /**
     * Never changed in this class, so the staggered start delay always applies.
     */
    private boolean delayEnterAnimation = true;

    public AdapterCurrentAffairArticleList(Context context) {
        mContext = context;
    }

    /**
     * Clears before copying, so the adapter holds exactly the given list; lastAnimatedPosition is
     * not reset, so positions that already animated do not animate again.
     */
    public void addAll(List<ArticlesArray> list) {
        mArticlesArrays.clear();
        mArticlesArrays.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position makes remove throw; the full refresh rebinds all visible rows.
     */
    public void deleteItem(int position) {
        mArticlesArrays.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        mArticlesArrays.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_artical_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Runs before the data is bound, so the view is already offset and transparent when its
        // content is filled.
        runEnterAnimation(holder.itemView, position);
        // The holder is not reused for other positions, so the image callbacks below still target
        // this row's views.
        holder.setIsRecyclable(false);


        ArticlesArray articlesArray = mArticlesArrays.get(position);

            // Even positions use the left box layout, odd positions the right box layout
            if (position % 2 == 0) {
                holder.leftBox.setVisibility(View.VISIBLE);
                holder.rightBox.setVisibility(View.GONE);
                // The left title is parsed as HTML, while the right title below is set as plain
                // text.
                holder.articlesTitle.setText(Html.fromHtml(articlesArray.getArticleName()));
                if (articlesArray.getDescription() != null && !articlesArray.getDescription().equalsIgnoreCase(""))
                {
                    holder.longDescription.setText(Html.fromHtml(articlesArray.getDescription()));
                }
                else
                {
                    // Only the hide is applied; with a non-empty description the view keeps its
                    // layout visibility.
                    holder.longDescription.setVisibility(View.GONE);
                }

                if (articlesArray.getArticleImage() != null && !articlesArray.getArticleImage().equalsIgnoreCase("")){
                    Glide.with(mContext)
                            .load(articlesArray.getArticleImage())
                            .downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                }

                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                    // Loads the downloaded file from its path into the left cover.
                                    Glide.with(mContext)
                                            .load(resource.toString())
                                            .into(holder.coverImage);
                                }
                            });

                }
                else {
                    Glide.with(mContext).load("https://images.example/uploads/course/noimage.png")
                            .into(holder.coverImage);
                }
            } else {
                holder.leftBox.setVisibility(View.GONE);
                holder.rightBox.setVisibility(View.VISIBLE);

                // Set as raw text, so any HTML tags in the name show as written.
                holder.articlesTitle1.setText(articlesArray.getArticleName());
                if (articlesArray.getDescription() != null && !articlesArray.getDescription().equalsIgnoreCase(""))
                {
                    holder.longDescription1.setText(Html.fromHtml(articlesArray.getDescription()));
                }
                else
                {
                    holder.longDescription1.setVisibility(View.GONE);
                }

                if (articlesArray.getArticleImage() != null && !articlesArray.getArticleImage().equalsIgnoreCase("")){
                    Glide.with(mContext)
                            .load(articlesArray.getArticleImage())
                            .downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                }

                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                    // Same two-step load as the left box, targeting the right
                                    // cover.
                                    Glide.with(mContext)
                                            .load(resource.toString())
                                            .into(holder.coverImage1);
                                }
                            });

                }
                else {
                    Glide.with(mContext).load("https://images.example/uploads/course/noimage.png")
                            .into(holder.coverImage1);
                }
            }
    }

    public String getCommentsReplay() {
        return commentsReplay;
    }

    public void setItemOnClickEvent(onItemClickLisnear itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public interface onItemClickLisnear
    {
        /**
         * Takes a CommentDetails rather than an article entry.
         */
        void onClickEvent(int position, CommentDetails commentDetails, String action);
    }

    // Slides new items in; once any animation ends, further animations are disabled
    private void runEnterAnimation(View view, int position) {
        // After the first animation ends, rows appear in place with no motion.
        if (animationsLocked) return;

        // Scrolling back to earlier positions does not animate them again.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // The row starts 100 pixels below its slot and fully transparent, then animates to its
            // slot at full opacity over 300 ms.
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
                            // Locks every later call, even for positions not yet shown.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    @Override
    public int getItemCount() {
        return mArticlesArrays.size();
    }

    public class MyViewHolder extends BaseViewHolder {
        LinearLayout leftBox,rightBox;
        ImageView coverImage,coverImage1;
        CustomTextView articlesTitle1, articlesTitle, longDescription, longDescription1;

        /**
         * The views of both boxes are looked up, since each row shows one box depending on its
         * position.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            leftBox = view.findViewById(R.id.llDetailLeftBox);
            rightBox = view.findViewById(R.id.llDetailRightBox);
            coverImage1 = view.findViewById(R.id.ivNewsImageCover1);
            coverImage = view.findViewById(R.id.ivNewsImageCover);
            articlesTitle1 = view.findViewById(R.id.tvArticlesTitle1);
            articlesTitle = view.findViewById(R.id.tvArticlesTitle);
            longDescription = view.findViewById(R.id.tvNewsLongDiscripsition);
            longDescription1 = view.findViewById(R.id.tvNewsLongDiscripsition1);
        }

    }
    public interface AdapterFaqsListListener {
        void onFaqsListItemSelected(View view, int position, String action);
    }
}
