/*
 * Shows notifications as rows with a title, a formatted publish date, an icon loaded by Glide, and
 * an action label chosen from the notification type. Callers fill the list with addAll, which
 * replaces its contents, and register one listener through setItemOnClickEvent. A tap on a row
 * passes that row's position, its data and its type string to the listener.
 */
package com.jaltelio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.Response.NotificationData;
import com.jaltelio.R;
import com.jaltelio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterNotificationList extends RecyclerView.Adapter<AdapterNotificationList.MyViewHolder> {
    private Context mContext;
    private static final int FADE_DURATION = 1000;
    onItemClickLisnear clickListener;
    /**
     * Holds the notifications shown, in display order; addAll copies into it and deleteItem
     * removes by index.
     */
    private List<NotificationData> mFaqsData = new ArrayList<>();
    public AdapterNotificationList(Context context) {


        mContext = context;


    }


    public void addAll(List<NotificationData> faqss) {

        mFaqsData.clear();
        mFaqsData.addAll(faqss);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {

        mFaqsData.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {

        mFaqsData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdapterNotificationList.MyViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapater_notification_ui, viewGroup, false);
        return new AdapterNotificationList.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull AdapterNotificationList.MyViewHolder holder, final int position) {
        // Non-recyclable holders are not pooled for reuse, so a scrolled-in row gets a freshly
        // inflated view rather than one showing or loading another notification's icon.
        holder.setIsRecyclable(false);

        final NotificationData faqsData = mFaqsData.get(position);
        if (holder != null) {

            // The type is compared ignoring case, so "Lecture" and "EXAM" match too; any other
            // type, including an empty one, gets the read-more label.
            if (faqsData.getType().equalsIgnoreCase("lecture")) {
                holder.actionView.setText("CLICK HERE TO WATCH");
            } else if (faqsData.getType().equalsIgnoreCase("exam")) {
                holder.actionView.setText("CLICK HERE TO ATTEMPT");
            } else {
                holder.actionView.setText("CLICK HERE TO READ MORE");
            }

            holder.titleView.setText(faqsData.getTitle());

            // The two patterns describe the publish date as it arrives, with a numeric month, and
            // the form shown, with a short month name.
            holder.dateView.setText(Utils.parseDateToddMMyyyy(faqsData.getPublishDate(),"dd-MM-yyyy HH:mm","dd MMM,yyyy HH:mm"));

            Glide.with(mContext).load(faqsData.getIcon()).into(holder.iconView);

            // The listener is read at tap time, not at bind time, so one set after the rows are
            // drawn still receives taps; with none set a tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickEvent(position, faqsData, faqsData.getType());
                    }
                }
            });
        }

    }

    public void setItemOnClickEvent(onItemClickLisnear clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return mFaqsData.size();
    }


    public class MyViewHolder extends BaseViewHolder {
        CustomTextView titleView, actionView, dateView;
        ImageView iconView;

        public MyViewHolder(@NonNull View containerView) {
            super(containerView);
            ButterKnife.bind(this, containerView);
            titleView = containerView.findViewById(R.id.tvNotificationTitle);
            actionView = containerView.findViewById(R.id.tvNotificationActionTitle);
            dateView = containerView.findViewById(R.id.tvNotificationDate);
            iconView = containerView.findViewById(R.id.imageNotification);
        }
    }

    public interface onItemClickLisnear {
        void onClickEvent(int postion, NotificationData faqsList, String action);
    }
}
