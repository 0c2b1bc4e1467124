/*
 * Finds each view of the video list fragment by id in the inflated layout, checks its type and
 * assigns it to the matching field. unbind sets every one of those fields back to null. It throws
 * if unbind runs twice.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class VideoListFragments_ViewBinding extends BaseFragment_ViewBinding {
    private VideoListFragments target;

    @UiThread
    public VideoListFragments_ViewBinding(VideoListFragments target, View source) {
        super(target, source);
        this.target = target;
        // Each findRequiredViewAsType call fails at bind time if the layout lacks that id or the
        // view has a different type. The quoted field name is used in that failure message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList,
                "field 'mRecyclerView'", RecyclerView.class);
        target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout,
                "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
        target.loTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle,
                "field 'loTvTitle'", CustomTextView.class);
        target.loIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage,
                "field 'loIvImage'", ImageView.class);
        target.loIvVideoPlayIcon = Utils.findRequiredViewAsType(source, R.id.ivVideoPlayIcon,
                "field 'loIvVideoPlayIcon'", ImageView.class);
        target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_view,
                "field 'youTubePlayerView'", YouTubePlayerView.class);
        target.loRlVideoBox = Utils.findRequiredViewAsType(source, R.id.rlVideoBox,
                "field 'loRlVideoBox'", RelativeLayout.class);
        // findRequiredView gives a plain View, so this field needs no type check.
        target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
    }

    @Override
    public void unbind() {
        VideoListFragments target = this.target;
        // A second unbind throws, because target was already set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.loSwpCommonLayout = null;
        target.loTvTitle = null;
        target.loIvImage = null;
        target.loIvVideoPlayIcon = null;
        target.youTubePlayerView = null;
        target.loRlVideoBox = null;
        target.loNoItemView = null;
        // The base class unbinds last, after every field of this class has been cleared.
        super.unbind();
    }
}
