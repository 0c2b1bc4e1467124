/*
 * Shows a list of exam results in a RecyclerView, one row per entry in an adapter-owned list.
 * Callers replace the contents with addAll, drop one entry with deleteItem or empty the list with
 * deleteAdapter, and each of these redraws every row. Each row shows the title, question count,
 * score and percentage, plus a thumbnail that Glide loads at a fixed size. A default image is used
 * when the result has no image URL. Tapping a row passes its position, the result and
 * "action_view" to the listener set through setItemOnClickEvent.
 */
package com.jaltelio.adapter.PerformaceAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.Exam.ResultList.ResultDetails;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterExamResultList extends RecyclerView.Adapter<AdapterExamResultList.MyViewHolder> {
    /**
     * Entries are copied into this list, so later changes to the caller's list do not show until
     * addAll is called again.
     */
    private List<ResultDetails> mResultDetails=new ArrayList<>();
    private Context mContext;
    /**
     * Stays null until setItemOnClickEvent is called; row taps are ignored while it is null.
     */
    onItemClickLisnear onItemClickListener;
    private static final int FADE_DURATION = 1000;

    public class MyViewHolder extends BaseViewHolder {
        TextView titleText,questionCountText,scoreText,percentageText;
        ImageView thumbnailImage;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
             titleText=view.findViewById(R.id.tvCommonTitle);
              questionCountText =view.findViewById(R.id.tvCommonTitle1);
            scoreText =view.findViewById(R.id.tvCommonTitle2);
          percentageText =view.findViewById(R.id.tvCommonTitle3);
           thumbnailImage=view.findViewById(R.id.ivCommonImage);
           // Turns the three detail views on once per holder; binding never changes their
           // visibility again.
           showVisibility();
        }
        private void showVisibility() {
            questionCountText.setVisibility(View.VISIBLE);
            scoreText.setVisibility(View.VISIBLE);
            percentageText.setVisibility(View.VISIBLE);
        }
    }
    public AdapterExamResultList(Context mContext) {
        this.mContext=mContext;
            }
    public void addAll(List<ResultDetails> resultDetails)
    {
        // Clearing first makes this a replace rather than an append, and an empty argument leaves
        // the adapter empty.
        mResultDetails.clear();
        mResultDetails.addAll(resultDetails);
        notifyDataSetChanged();
    }
    public void deleteItem(int position)
    {
        // The position must be in 0..size-1, or List.remove throws IndexOutOfBoundsException. A
        // full refresh rebinds every row, so the click listeners pick up the shifted positions.
        mResultDetails.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter()
{mResultDetails.clear();
        notifyDataSetChanged();
}
    @Override
    public AdapterExamResultList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_result_items, parent, false);
        return new AdapterExamResultList.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(AdapterExamResultList.MyViewHolder holder, final int position) {
        // While this flag is set, RecyclerView keeps the holder out of its reuse pool, so it is
        // never handed to another position.
        holder.setIsRecyclable(false);
        final ResultDetails resultDetail = mResultDetails.get(position);
        if(holder!=null) {
            holder.titleText.setText(resultDetail.getTitle());
            // The labels are built by concatenation; for example, 10 questions gives "Total
            // Question: 10" and a percentage of 75 gives "Percentages : 75%".
            holder.questionCountText.setText("Total Question: "+resultDetail.getNumOfQuestion());

            holder.scoreText.setText("Score : "+resultDetail.getTotalScore());
            holder.percentageText.setText("Percentages : "+resultDetail.getPercentage()+"%");
            // getDimension returns pixels for the current screen density, and the values are
            // truncated to int for Glide's override size.
            float imageHeight = mContext.getResources().getDimension(R.dimen._105sdp);
            float imageWidth = mContext.getResources().getDimension(R.dimen._75sdp);
            // Both a null URL and an empty string fall through to the default image.
            if(resultDetail.getImage()!=null && !resultDetail.getImage().equalsIgnoreCase("")) {
                Glide.with(mContext).load(resultDetail.getImage())
                        .apply(new RequestOptions().override((int) imageHeight, (int) imageWidth))
                        .into(holder.thumbnailImage);
            }
            else
            {
                Glide.with(mContext).load("https://cdn.example/uploads/course/noimage.png")
                        .apply(new RequestOptions().override((int) imageHeight, (int) imageWidth))
                        .into(holder.thumbnailImage);
            }
            // The listener field is read at click time, so a listener set after binding still gets
            // the tap, along with the position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickEvent(position, resultDetail, "action_view");
                    }
                }
            });

        }
    }
    public void setItemOnClickEvent(onItemClickLisnear onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickLisnear {
         void onClickEvent(int position, ResultDetails resultDetails, String actionType);

    }
    @Override
    public int getItemCount() {
        return mResultDetails.size();
    }
}
