/*
 * A ListView adapter that shows a list of coupons, one row per CourseList entry, with the coupon
 * amount on every row. Only the first row shows the coupon name, and tapping that row shares the
 * code while it is unredeemed. Only the second row shows an info icon, which opens an alert saying
 * the code unlocks after the previous one is used. getView inflates a fresh row on every call, so
 * no state from a recycled view carries over between positions.
 */
package com.jaltelio.adapter.CouponAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.Model.Response.CoupnsData.CourseList;
import com.jaltelio.R;
import com.jaltelio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterCouponsList extends BaseAdapter {

    private Context mContext;
    private static final int FADE_DURATION = 1000;
    /**
     * The adapter owns this list. addAll copies the given entries into it, so later changes to the
     * caller's list do not alter the rows.
     */
    private List<CourseList> mCourseLists = new ArrayList<>();
    onItemClickLisnear itemClickListener;

    LayoutInflater inflater;


    public AdapterCouponsList(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the contents rather than appending. An empty list empties the adapter, and a null
     * list makes ArrayList.addAll throw.
     */
    public void addAll(List<CourseList> mBatches) {
        this.mCourseLists.clear();
        this.mCourseLists.addAll(mBatches);
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position throws. Later entries shift down by one, so removing index 0 makes
     * the next coupon the named, shareable first row.
     */
    public void deleteItem(int position) {
        this.mCourseLists.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        this.mCourseLists.clear();
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return mCourseLists.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Inflate the coupon row layout
        View v = inflater.inflate(R.layout.adapter_coupon_course_header_layout, null);
        TextView tvCopneValue = v.findViewById(R.id.tvCouponAmount);
        TextView tvCouponName = v.findViewById(R.id.tvCouponName);
        ImageView ivInfo = v.findViewById(R.id.ivInfoCoupon);
        // For three coupons, row 0 shows its name and amount, row 1 shows its amount and the info
        // icon, and row 2 shows its amount only.
        if (position == 0) {
            tvCouponName.setVisibility(View.VISIBLE);
            tvCouponName.setText(mCourseLists.get(position).getCouponName());
        } else {
            tvCouponName.setVisibility(View.GONE);
        }

        if (position == 1) {
            ivInfo.setVisibility(View.VISIBLE);
        } else {
            ivInfo.setVisibility(View.GONE);
        }

        // The listener is attached to every row, but only row 1 shows the icon, and a GONE view
        // takes no clicks.
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAlertDialogs(mContext,"Inform","After successful use of previous code, this code will be Unlocked");
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0) {
                    // Sharing happens only when getIsRedeem equals "0", ignoring case; any other
                    // value does nothing, and a null value would throw here.
                    if (mCourseLists.get(position).getIsRedeem().equalsIgnoreCase("0")) {
                        Utils.shareCode(mContext, mCourseLists.get(position).getCouponName(), mCourseLists.get(position).getCouponValue());
                    }
                }
            }
        });
        // The currency prefix comes from a string resource and is joined directly to the value,
        // with no space between them.
        tvCopneValue.setText(mContext.getResources().getString(R.string.Rs) + mCourseLists.get(position).getCouponValue());
        return v;
    }


    public interface onItemClickLisnear {
        public void onClickEvent(final int position, CourseList item, String action);
    }

    public void setItemOnClickEvent(onItemClickLisnear onclick) {
        this.itemClickListener = onclick;
    }
}
