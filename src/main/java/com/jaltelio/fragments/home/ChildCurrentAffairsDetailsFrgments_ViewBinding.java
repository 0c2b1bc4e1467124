/*
 * Looks up the views of a layout by resource id and hands them to the fields of a
 * ChildCurrentAffairsDetailsFrgments, and routes clicks on seven of them to methods of that
 * fragment, using ButterKnife's Utils and DebouncingOnClickListener. The constructor lets the base
 * binding run first, then assigns each required view, then for each clickable view stores it
 * locally and attaches a listener that calls into the target. unbind undoes this in reverse: it
 * drops the target reference, nulls every field it set on the target, detaches and forgets the
 * seven listeners, and finally calls the base unbind. The constructor must have run before unbind,
 * and unbind can succeed only once.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class ChildCurrentAffairsDetailsFrgments_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Kept so unbind can reach the fragment's fields; unbind sets it to null, and that null is
     * what makes a second unbind throw.
     */
    private ChildCurrentAffairsDetailsFrgments target;

    /**
     * Holds the clickable views themselves, because unbind clears the target's fields before it
     * removes the listeners and so cannot reach the views through them.
     */
    private View viewNewsReaction1;
    private View viewNewsReaction2;
    private View viewNewsReaction3;
    private View viewNewsReaction4;
    private View viewNewsReaction5;
    private View viewNewsReaction6;
    private View viewEClass;

    /**
     * Precondition: source must contain every id looked up here with a compatible type;
     * ButterKnife's required lookups throw an IllegalStateException naming the quoted field when a
     * view is missing or of the wrong type.
     */
    @UiThread
    public ChildCurrentAffairsDetailsFrgments_ViewBinding(final ChildCurrentAffairsDetailsFrgments target, View source) {
        // The base binding is set up before this subclass assigns its own fields.
        super(target, source);

        this.target = target;

        // Reused for each clickable view in turn; only the per-view fields keep a lasting
        // reference.
        View view;
        target.mTvNewsLongDiscripsition = Utils.findRequiredViewAsType(source, R.id.tvNewsLongDiscripsition, "field 'mTvNewsLongDiscripsition'", CustomTextView.class);
        target.news_reaction1 = Utils.findRequiredViewAsType(source, R.id.news_reaction1, "field 'news_reaction1'", CustomTextView.class);
        target.news_reaction2 = Utils.findRequiredViewAsType(source, R.id.news_reaction2, "field 'news_reaction2'", CustomTextView.class);
        target.news_reaction3 = Utils.findRequiredViewAsType(source, R.id.news_reaction3, "field 'news_reaction3'", CustomTextView.class);
        target.news_reaction4 = Utils.findRequiredViewAsType(source, R.id.news_reaction4, "field 'news_reaction4'", CustomTextView.class);
        target.news_reaction5 = Utils.findRequiredViewAsType(source, R.id.news_reaction5, "field 'news_reaction5'", CustomTextView.class);
        target.news_reaction6 = Utils.findRequiredViewAsType(source, R.id.news_reaction6, "field 'news_reaction6'", CustomTextView.class);
        target.mIvNewsImageCover = Utils.findRequiredViewAsType(source, R.id.ivNewsImageCover, "field 'mIvNewsImageCover'", ImageView.class);
        target.loRcvCurrentAffairList = Utils.findRequiredViewAsType(source, R.id.rcvCurrentAffairList, "field 'loRcvCurrentAffairList'", RecyclerView.class);
        target.loRcvCurrentAffairCommentsList = Utils.findRequiredViewAsType(source, R.id.rcvCurrentAffairCommentsList, "field 'loRcvCurrentAffairCommentsList'", RecyclerView.class);
        target.loNslCurrentAffair = Utils.findRequiredViewAsType(source, R.id.nslCurrentAffair, "field 'loNslCurrentAffair'", NestedScrollView.class);
        target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.btnComment, "field 'mBtnComment'", ImageView.class);
        target.loEtCommentMsg = Utils.findRequiredViewAsType(source, R.id.etCommentMsg, "field 'loEtCommentMsg'", CustomEditText.class);
        target.loLlReactionBox2 = Utils.findRequiredViewAsType(source, R.id.llReactionBox2, "field 'loLlReactionBox2'", LinearLayout.class);
        target.loLlReactionBox1 = Utils.findRequiredViewAsType(source, R.id.llReactionBox1, "field 'loLlReactionBox1'", LinearLayout.class);

        // Clickable views are looked up untyped first, so one View can be cast for the field and
        // also kept for its listener; the message names both the field and the handler method, so
        // an error points at both.
        view = Utils.findRequiredView(source, R.id.ll_news_reaction1, "field 'loLlNewsReaction1' and method 'viewReactionclick'");
        target.loLlNewsReaction1 = Utils.castView(view, R.id.ll_news_reaction1, "field 'loLlNewsReaction1'", LinearLayout.class);
        viewNewsReaction1 = view;
        // ButterKnife's debouncing listener drops a click that arrives straight after another
        // accepted click, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six reaction rows share this one handler; passing the clicked view lets
                // viewReactionclick tell which row was tapped.
                target.viewReactionclick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_news_reaction2, "field 'loLlNewsReaction2' and method 'viewReactionclick'");
        target.loLlNewsReaction2 = Utils.castView(view, R.id.ll_news_reaction2, "field 'loLlNewsReaction2'", LinearLayout.class);
        viewNewsReaction2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewReactionclick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_news_reaction3, "field 'loLlNewsReaction3' and method 'viewReactionclick'");
        target.loLlNewsReaction3 = Utils.castView(view, R.id.ll_news_reaction3, "field 'loLlNewsReaction3'", LinearLayout.class);
        viewNewsReaction3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewReactionclick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_news_reaction4, "field 'loLlNewsReaction4' and method 'viewReactionclick'");
        target.loLlNewsReaction4 = Utils.castView(view, R.id.ll_news_reaction4, "field 'loLlNewsReaction4'", LinearLayout.class);
        viewNewsReaction4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewReactionclick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_news_reaction5, "field 'loLlNewsReaction5' and method 'viewReactionclick'");
        target.loLlNewsReaction5 = Utils.castView(view, R.id.ll_news_reaction5, "field 'loLlNewsReaction5'", LinearLayout.class);
        viewNewsReaction5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewReactionclick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_news_reaction6, "field 'loLlNewsReaction6' and method 'viewReactionclick'");
        target.loLlNewsReaction6 = Utils.castView(view, R.id.ll_news_reaction6, "field 'loLlNewsReaction6'", LinearLayout.class);
        viewNewsReaction6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewReactionclick(p0);
            }
        });

        // The EClass button follows the same pattern but its handler takes no argument, so the
        // clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.btnEClass, "field 'loBtnEClass' and method 'eClasses'");
        target.loBtnEClass = Utils.castView(view, R.id.btnEClass, "field 'loBtnEClass'", CustomAppCompatButton.class);
        viewEClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eClasses();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the fragment reachable for the clearing below after the field itself
        // has been nulled.
        ChildCurrentAffairsDetailsFrgments target = this.target;
        // Calling unbind twice fails here, before anything else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the fragment outlive its views without keeping
        // them in memory.
        target.mTvNewsLongDiscripsition = null;
        target.news_reaction1 = null;
        target.news_reaction2 = null;
        target.news_reaction3 = null;
        target.news_reaction4 = null;
        target.news_reaction5 = null;
        target.news_reaction6 = null;
        target.mIvNewsImageCover = null;
        target.loRcvCurrentAffairList = null;
        target.loRcvCurrentAffairCommentsList = null;
        target.loNslCurrentAffair = null;
        target.mBtnComment = null;
        target.loEtCommentMsg = null;
        target.loLlReactionBox2 = null;
        target.loLlReactionBox1 = null;
        target.loLlNewsReaction1 = null;
        target.loLlNewsReaction2 = null;
        target.loLlNewsReaction3 = null;
        target.loLlNewsReaction4 = null;
        target.loLlNewsReaction5 = null;
        target.loLlNewsReaction6 = null;
        target.loBtnEClass = null;

        // Each listener is an inner object that holds the fragment, so removing it breaks the link
        // from the views back to the fragment.
        viewNewsReaction1.setOnClickListener(null);
        viewNewsReaction1 = null;
        viewNewsReaction2.setOnClickListener(null);
        viewNewsReaction2 = null;
        viewNewsReaction3.setOnClickListener(null);
        viewNewsReaction3 = null;
        viewNewsReaction4.setOnClickListener(null);
        viewNewsReaction4 = null;
        viewNewsReaction5.setOnClickListener(null);
        viewNewsReaction5 = null;
        viewNewsReaction6.setOnClickListener(null);
        viewNewsReaction6 = null;
        viewEClass.setOnClickListener(null);
        viewEClass = null;

        // The base unbind runs last, after this subclass has cleared everything it set.
        super.unbind();
    }
}
