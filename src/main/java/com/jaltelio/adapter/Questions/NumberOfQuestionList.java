/*
 * Shows one numbered cell per question ("Q. 1", "Q. 2", ...), styled by each question's selected
 * flag. The adapter keeps the caller's list by reference, so selectQstUpdate marks the question in
 * that same list and redraws all cells. Tapping a cell reports its position, the question and
 * "View" to the listener set through setItemOnClickEvent.
 */
package com.jaltelio.adapter.Questions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.Response.Exam.Question;
import com.jaltelio.R;

import java.util.List;

public class NumberOfQuestionList extends RecyclerView.Adapter<NumberOfQuestionList.MyViewHolder> {
    /**
     * This is the constructor's list itself, not a copy, so the caller and the adapter see the
     * same Question objects and selection flags.
     */
    private List<Question> questionList;
    private Context mContext;
    onItemClickLisnear onItemClickListener;

    public class MyViewHolder extends BaseViewHolder {
        CustomTextView questionNumberView;
        public MyViewHolder(View view) {
            super(view);
            questionNumberView=view.findViewById(R.id.tvQuestionNumber);
        }
    }
    public NumberOfQuestionList( Context mContext, List<Question> questionLists) {
        this.mContext=mContext;
        this.questionList=questionLists;
    }
    @NonNull
    @Override
    public NumberOfQuestionList.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_list, parent, false);
        return new NumberOfQuestionList.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Keeps the holder out of RecyclerView's reuse pool, so styling from one position never
        // carries over to another.
        holder.setIsRecyclable(false);
        final Question question=questionList.get(position);
        if(holder!=null)
        {
            // Selected questions get the selected_question background with white text; all others
            // get unselected_question with black text.
            if(question.getSelected())
            {
                holder.questionNumberView.setBackgroundDrawable(mContext.getDrawable(R.drawable.selected_question));
                holder.questionNumberView.setTextColor(mContext.getResources().getColor(R.color.color_white));
            }
            else
            {
                holder.questionNumberView.setBackgroundDrawable(mContext.getDrawable(R.drawable.unselected_question));
                holder.questionNumberView.setTextColor(mContext.getResources().getColor(R.color.color_black));
            }
            // Labels are 1-based: position 0 shows "Q. 1" and position 4 shows "Q. 5".
            int number=position+1;
            holder.questionNumberView.setText("Q. ".concat(String.valueOf(number)));
            holder.questionNumberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Does nothing until a listener has been set.
                        onItemClickListener.onClickEvent(position, question, "View");
                    }
                }
            });
        }
    }
    public void setItemOnClickEvent(NumberOfQuestionList.onItemClickLisnear onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void selectQstUpdate(int position)
    {
        // This only ever sets the flag to true, and no method in this adapter sets it back to
        // false. A position outside the list throws IndexOutOfBoundsException.
        questionList.get(position).setSelected(true);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return questionList.size();
    }
    @Override
    public long getItemId(int pos) {
        // The row position itself is used as the item id.
        return pos;
    }



    public interface onItemClickLisnear {
        void onClickEvent(int position, Question question, String view);
    }
}
