/*
 * Binds a list of Coursdata records into rows of the item_our_courses layout. The screenType given
 * to the constructor decides which row views appear: "OTHER" shows admission status and price,
 * "COURSE MEMBER" shows a member count, and any other value hides both and may offer a receipt PDF
 * when the screen is "MY" and totalViewTitle is "Subject". The owner replaces the rows with
 * addAll, or removes them with deleteItem or deleteAdapter, and each of these calls
 * notifyDataSetChanged so every visible row is bound again. A row tap goes to the listener set
 * through setItemOnClickEvent with the action "action_subject_type".
 */
package com.jaltelio.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.Courses.Coursdata;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterAllCoursesList extends RecyclerView.Adapter<AdapterAllCoursesList.MyViewHolder> {

    /**
     * Null until setItemOnClickEvent is called; taps on rows are dropped while it is null.
     */
    AdapterAllCoursesList.onItemClickLisnear itemClickListener;
    private Context mContext;
    private static final int FADE_DURATION = 1000;
    /**
     * Backing list owned by the adapter; addAll copies the passed list's elements into it instead
     * of keeping the caller's list.
     */
    private List<Coursdata> mNotificationData = new ArrayList<>();

    /**
     * Compared case-insensitively in onBindViewHolder to choose the row mode, so it must not be
     * null.
     */
    private String screenType;
    /**
     * Read only when screenType is "MY", because the && in onBindViewHolder stops before it
     * otherwise; it must then equal "Subject" in any case for the receipt link to show.
     */
    private String totalViewTitle;

    public AdapterAllCoursesList(Context mContext, String screenType, String totalViewTitle) {
        this.mContext = mContext;
        this.screenType = screenType;
        this.totalViewTitle = totalViewTitle;

    }

    /**
     * Clears before adding, so the adapter holds exactly the given elements; an empty list leaves
     * it with no rows.
     */
    public void addAll(List<Coursdata> list) {
        mNotificationData.clear();
        mNotificationData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..getItemCount()-1 or List.remove throws IndexOutOfBoundsException.
     * The full refresh rebinds the rows below, so their captured positions move down by one.
     */
    public void deleteItem(int position) {
        mNotificationData.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {

        mNotificationData.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterAllCoursesList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the layout root's params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_our_courses, parent, false);

        AdapterAllCoursesList.MyViewHolder myDataObject = new AdapterAllCoursesList.MyViewHolder(v);
        return myDataObject;
    }

    @Override
    public void onBindViewHolder(final AdapterAllCoursesList.MyViewHolder holder, final int position) {

        // The holder is marked not recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        final Coursdata courses = mNotificationData.get(position);
        if (holder != null) {
            // These views start hidden on every bind and title always starts shown; each branch
            // below only turns on what its mode needs.
            holder.titleLabel.setVisibility(View.GONE);
            holder.typeTitle.setVisibility(View.GONE);
            holder.memberCount.setVisibility(View.GONE);
            holder.subTitle.setVisibility(View.GONE);
            holder.lectures.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            if (screenType.equalsIgnoreCase("OTHER")) {
                holder.classStatus.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
                // Unbraced nested if: the first else belongs to the inner check and the last else
                // to the outer one. A null or empty status gives "Admission is close" and leaves
                // the text colour unchanged, "0" gives the same text in colorPrimary, and any
                // other value such as "1" gives "Admission is open" in exam_start_button.
                if (courses.getCourseStatus() != null && !courses.getCourseStatus().equalsIgnoreCase(""))
                    if (!courses.getCourseStatus().equalsIgnoreCase("0")) {
                        holder.classStatus.setTextColor(mContext.getResources().getColor(R.color.exam_start_button));
                        holder.classStatus.setText("Admission is open");
                    } else {
                        holder.classStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        holder.classStatus.setText("Admission is close");
                    }
                else {
                    holder.classStatus.setText("Admission is close");
                }

                // An amount of "499" shows "₹ 499 Only"; a null or empty amount hides the price
                // view instead.
                if (courses.getSingleCourseAmount() != null && !courses.getSingleCourseAmount().equalsIgnoreCase("")) {
                    holder.price.setText("₹ " + courses.getSingleCourseAmount() + " Only");
                } else
                    holder.price.setVisibility(View.GONE);
            } else if (screenType.equalsIgnoreCase("COURSE MEMBER")) {
                // Subject is hidden here, but the course-type block further down can make it
                // visible again.
                holder.classStatus.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
                holder.subject.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
                holder.memberCount.setVisibility(View.VISIBLE);
                // The check reads getNoOfUser while the text shows getTotalMembers; when
                // getNoOfUser is null or empty the text shows a count of 0.
                if (courses.getNoOfUser() != null && !courses.getNoOfUser().equalsIgnoreCase("")) {
                    holder.memberCount.setText("Total Members( " + courses.getTotalMembers() + " )");
                } else {
                    holder.memberCount.setText("Total Members( 0 )");
                }
            } else {
                holder.classStatus.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
                // The receipt link needs all three conditions: screenType "MY", totalViewTitle
                // "Subject" and getCoursePdfDownload() below 2. In every other case in this branch
                // the else hides it.
                if (screenType.equalsIgnoreCase("MY") && totalViewTitle.equalsIgnoreCase("Subject") && courses.getCoursePdfDownload() < 2) {
                    holder.downloadReceipt.setVisibility(View.VISIBLE);
                    holder.downloadReceipt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Read at tap time, not at bind time, so it uses whatever this
                            // Coursdata holds when the user taps.
                            String receiptFile = courses.getPdfDownload();
                            if (receiptFile == null) return;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // A missing value does nothing; startActivity throws
                            // ActivityNotFoundException when no installed app opens PDFs.
                            intent.setDataAndType(Uri.parse(receiptFile), "application/pdf");
                            try {
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No installed app can open the receipt.
                            }
                        }
                    });
                } else {
                    holder.downloadReceipt.setVisibility(View.GONE);
                }
            }

            holder.title.setText(courses.getTitle());
            // A non-empty image address loads at the _110sdp by _80sdp size. getDimension returns
            // pixels as a float, and the int casts drop the fraction. A null or empty address
            // loads a fixed fallback image with no size override.
            if (courses.getCourseImage() != null && !courses.getCourseImage().equalsIgnoreCase(""))
                Glide.with(mContext).load(courses.getCourseImage()).apply(
                        new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen._110sdp), (int) mContext.getResources().getDimension(R.dimen._80sdp))).
                        into(holder.courseImage);
            else
                Glide.with(mContext).load("https://courses.example/uploads/course/noimage.png").into(holder.courseImage);
            // Course type "0" shows the test-series count instead of the subject, and the Integer
            // is unboxed only after the null check. For example, 5 shows "Test Series(5)", while 0
            // or null hides the view. Any other type shows "Subject(...)" when getSubject is
            // non-empty.
            if (courses.getCourseType().equalsIgnoreCase("0")) {
                if (courses.getTotalTestSeries() != null && courses.getTotalTestSeries() != 0) {
                    holder.subject.setVisibility(View.VISIBLE);
                    holder.subject.setText("Test Series(" + courses.getTotalTestSeries() + ")");
                } else {
                    holder.subject.setVisibility(View.GONE);
                }
            } else {
                if (courses.getSubject() != null && !courses.getSubject().equals("")) {
                    holder.subject.setVisibility(View.VISIBLE);
                    holder.subject.setText("Subject(" + courses.getSubject() + ")");
                } else {
                    holder.subject.setVisibility(View.GONE);
                }
            }
            // Captures this bind's position and course. Every mutator calls notifyDataSetChanged,
            // which rebinds the visible rows so they pick up fresh values.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, courses, "action_subject_type");
                    }
                }
            });

        }
    }


    /**
     * onClick reads the field when a row is tapped, so a listener set after binding still gets
     * taps on rows already shown; passing null stops forwarding.
     */
    public void setItemOnClickEvent(AdapterAllCoursesList.onItemClickLisnear listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mNotificationData.size();
    }

    /**
     * Finds each row view by id after ButterKnife.bind. titleLabel, typeTitle, subTitle and
     * lectures are only ever hidden by onBindViewHolder.
     */
    public class MyViewHolder extends BaseViewHolder {
        ImageView courseImage;
        TextView price;
        TextView downloadReceipt;
        TextView classStatus;
        TextView subject;
        TextView lectures;
        TextView titleLabel;
        TextView typeTitle;
        TextView memberCount;
        TextView title;
        TextView subTitle;
        RelativeLayout cardView;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            cardView = (RelativeLayout) v.findViewById(R.id.ourCourseCardView);
            courseImage = (ImageView) v.findViewById(R.id.imageCourses);
            downloadReceipt = (TextView) v.findViewById(R.id.tvDownloadReceipt);
            subTitle = (TextView) v.findViewById(R.id.tvCoursesSubTitle);
            titleLabel = (TextView) v.findViewById(R.id.tvCoursesTitle);
            typeTitle = (TextView) v.findViewById(R.id.tvcoursesTypeTitle);
            // title uses the ids ending in 1 and titleLabel uses the one without it; memberCount
            // and typeTitle follow the same split.
            title = (TextView) v.findViewById(R.id.tvCoursesTitle1);
            memberCount = (TextView) v.findViewById(R.id.tvcoursesTypeTitle1);
            subject = (TextView) v.findViewById(R.id.tvSubject);
            lectures = (TextView) v.findViewById(R.id.tvLactures);
            price = (TextView) v.findViewById(R.id.tvPrice);
            classStatus = (TextView) v.findViewById(R.id.tvClassStatus);
        }
    }

    /**
     * pos is the adapter position captured at bind time, and action is a fixed string chosen by
     * the adapter.
     */
    public interface onItemClickLisnear {
        void onClickEvent(int pos, Coursdata courses, String action);

    }
}
