/*
 * Shows a list of strings in a bottom sheet, one row per string, and reports taps on a row to a
 * single registered listener with the row's position and text. addAll replaces the whole list and
 * redraws it. onBindViewHolder fills each row and, for one fixed label only, shows an unread count
 * read from user preferences. The listener is registered through OnClickListener(l); until one is
 * set, taps do nothing.
 */
package com.jaltelio.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;
import com.jaltelio.Utils.UserPreference;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetCommonListAdapter extends RecyclerView.Adapter<BottomSheetCommonListAdapter.MyViewHolder> {

    private List<String> mList = new ArrayList<>();
    private Activity mActivity;

    public BottomSheetCommonListAdapter(Activity mActivity) {
        this.mActivity = mActivity;

    }

    /**
     * The list is cleared before adding, so the adapter holds only the latest strings, and an
     * empty list leaves no rows.
     */
    public void addAll(List<String> GroupDetailsList) {
        mList.clear();
        mList.addAll(GroupDetailsList);
        notifyDataSetChanged();
    }

    @Override
    public BottomSheetCommonListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bottom_common_sheet_list_adapter, parent, false);
        return new BottomSheetCommonListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BottomSheetCommonListAdapter.MyViewHolder holder, final int position) {

        if(holder!=null){
            holder.textCollectionName.setText(mList.get(position));
                // Only the row whose text matches this fixed label, ignoring case, can show the
                // count box; every other row hides it.
                if("Vision \u0915\u091f\u094d\u091f\u093e".equalsIgnoreCase(mList.get(position))){
                    // A count of 0 leaves the box as it is; any other count is shown as text, for
                    // example 3 becomes "3".
                    if (UserPreference.getInstance(mActivity).getMessageCounts()!=0){
                        holder.rlCountBox.setVisibility(View.VISIBLE);
                        holder.tvCounts.setText( String.valueOf(UserPreference.getInstance(mActivity).getMessageCounts()));
                    }
                }else{
                    holder.rlCountBox.setVisibility(View.GONE);
                }
        }

        // Taps on the row box and on the title both report the same position and value, using the
        // position this row had when it was bound.
        holder.leneViewBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.OnClickListener(position,mList.get(position));
                }
            }
        });

        holder.textCollectionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.OnClickListener(position,mList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    public class MyViewHolder extends BaseViewHolder {
        @BindView(R.id.textCollectionName)
        CustomTextView textCollectionName;
        @BindView(R.id.tvCounts)
        CustomTextView tvCounts;
        @BindView(R.id.leneViewBox)
        RelativeLayout leneViewBox;
        @BindView(R.id.rlCountBox)
        RelativeLayout rlCountBox;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        void OnClickListener(int position,String value);
    }

    public void OnClickListener(OnClickListener l) {
        onClickListener = l;
    }

}
