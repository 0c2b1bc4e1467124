/*
 * Rows and a listener are collected through addListener, and the list is built from them only when
 * the sheet's view is created, since onCreateView reads moItems once. Rows set after that are not
 * shown. The rows are copied into the sheet's own list. A tap reports back through DailogListener,
 * then the sheet dismisses itself unless the listener has already removed it.
 */
package com.jaltelio.BottomSheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.R;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.adapter.BottomSheetCommonListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet listing plain strings. A tap on a row hands its position and text to the
 * listener given in addListener, then closes the sheet.
 */
public class CommonListBottomSheet extends BottomSheetDialogFragment {

    private static final String TAG = LogUtils.makeLogTag(CommonListBottomSheet.class);
    private Activity mActivity;
    private DailogListener mListener;
    /**
     * The sheet's own copy of the rows. Later changes to the caller's list do not reach the sheet.
     */
    private final List<String> moItems = new ArrayList<>();

    public static CommonListBottomSheet newInstance() {
        return new CommonListBottomSheet();
    }

    /**
     * Sets the listener and the rows; call it before show.
     */
    public void addListener(Activity activity, DailogListener listener, List<String> items) {
        mActivity = activity;
        mListener = listener;
        // Clearing first means a second addListener call replaces the rows instead of appending to
        // them. A null list leaves the sheet empty.
        moItems.clear();
        if (items != null) {
            moItems.addAll(items);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coreb_bottom_sheet_common_list, container, false);
        RecyclerView loRecyclerView = view.findViewById(R.id.rvBottomSheetCommonList);
        // Falls back to the hosting activity when addListener got no activity or was never called.
        // The adapter and the layout manager both use this activity.
        Activity loActivity = mActivity != null ? mActivity : getActivity();
        BottomSheetCommonListAdapter loAdapter = new BottomSheetCommonListAdapter(loActivity);
        loRecyclerView.setLayoutManager(new LinearLayoutManager(loActivity));
        loRecyclerView.setAdapter(loAdapter);
        loAdapter.addAll(moItems);
        loAdapter.OnClickListener(new BottomSheetCommonListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int position, String value) {
                // With no listener set, a tap only closes the sheet.
                if (mListener != null) {
                    mListener.onItemClick(position, value);
                }
                // The listener may already have closed the sheet; dismiss ignores a second call.
                if (isAdded()) {
                    // dismissAllowingStateLoss lets the close go through even after the host
                    // activity has saved its state, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            }
        });
        return view;
    }

    public interface DailogListener {
        void onItemClick(int position, String name);
    }
}
