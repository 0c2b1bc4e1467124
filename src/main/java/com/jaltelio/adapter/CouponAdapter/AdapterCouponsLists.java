/*
 * A RecyclerView adapter that shows the same coupon rows as the ListView version, with holder
 * reuse. The first row shows the coupon name and a WhatsApp icon, and tapping it shares the code
 * while it is unredeemed. The second row shows an info icon that opens an alert explaining the
 * lock. Because holders are reused across positions, each bind sets visibility explicitly in both
 * branches. It also reattaches the click listeners, so a reused holder never keeps the previous
 * row's state or captured position.
 */
package com.jaltelio.adapter.CouponAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.CoupnsData.CourseList;
import com.jaltelio.R;
import com.jaltelio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterCouponsLists extends RecyclerView.Adapter<AdapterCouponsLists.MyViewHolder> {

    private Context mContext;
    private static final int FADE_DURATION = 1000;
    private List<CourseList> mCourseLists = new ArrayList<>();
    onItemClickLisnear itemClickListener;

    LayoutInflater inflater;


    public AdapterCouponsLists(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears and refills the list, then calls notifyDataSetChanged so every visible holder is
     * rebound with its new position. A null list makes addAll throw.
     */
    public void addAll(List<CourseList> mBatches) {
        this.mCourseLists.clear();
        this.mCourseLists.addAll(mBatches);
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, so the positions captured by the click listeners are
     * refreshed after the shift.
     */
    public void deleteItem(int position) {
        this.mCourseLists.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        this.mCourseLists.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_coupon_course_header_layout, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            // Both branches are needed because a holder last bound at position 0 may be reused for
            // another row and would otherwise keep its name and icon visible.
            if (position == 0) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.whatsappIcon.setVisibility(View.VISIBLE);
                holder.nameView.setText(mCourseLists.get(position).getCouponName());
            } else {
                holder.nameView.setVisibility(View.GONE);
                holder.whatsappIcon.setVisibility(View.GONE);
            }

            if (position == 1) {
                holder.infoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.infoIcon.setVisibility(View.GONE);
            }

            // Setting a listener replaces the one left from the holder's previous bind, so each
            // holder keeps exactly one.
            holder.infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showAlertDialogs(mContext, "Inform", "After successful use of previous code, this code will be Unlocked");
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at this bind. On row 0, sharing runs only
                    // when getIsRedeem equals "0", ignoring case; a null value would throw.
                    if (position == 0) {
                        if (mCourseLists.get(position).getIsRedeem().equalsIgnoreCase("0")) {
                            Utils.shareCode(mContext, mCourseLists.get(position).getCouponName(), mCourseLists.get(position).getCouponValue());
                        }
                    }
                }
            });
            // For example, a value of "50" shows as the currency resource string followed directly
            // by "50".
            holder.amountView.setText(mContext.getResources().getString(R.string.Rs) + mCourseLists.get(position).getCouponValue());
    }


   @Override
   public int getItemCount() {
       return mCourseLists.size();
   }


    public class MyViewHolder extends BaseViewHolder {
        TextView amountView,nameView;
        ImageView infoIcon,whatsappIcon;

        /**
         * Each view is looked up by id once per holder, so later binds only update the cached
         * references.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            amountView = (TextView) view.findViewById(R.id.tvCouponAmount);
            nameView = (TextView) view.findViewById(R.id.tvCouponName);
            infoIcon = view.findViewById(R.id.ivInfoCoupon);
            whatsappIcon = view.findViewById(R.id.ivWhatsappCoupon);
        }
    }
    public interface onItemClickLisnear {
        public void onClickEvent(final int position, CourseList item, String action);
    }

    public void setItemOnClickEvent(onItemClickLisnear onclick) {
        this.itemClickListener = onclick;
    }
}
