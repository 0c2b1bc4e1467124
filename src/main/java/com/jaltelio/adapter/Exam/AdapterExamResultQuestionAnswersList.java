/*
 * A RecyclerView adapter that shows an exam's result analysis, one row per question. Each row has
 * four TextViews: the numbered question, the correct answer, the answer the user attempted and the
 * explanation. Every line is built as an HTML snippet with a bold label and a coloured value, then
 * rendered with Html.fromHtml. The list is replaced through addAll or cleared through
 * deleteAdapter, and each change calls notifyDataSetChanged so all rows are rebuilt.
 */
package com.jaltelio.adapter.Exam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.Model.Response.Exam.EaxmAnalysi;
import com.jaltelio.Model.Response.Exam.ExamDetails;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterExamResultQuestionAnswersList extends RecyclerView.Adapter<AdapterExamResultQuestionAnswersList.MyViewHolder> {

    private Context mContext;
    private static final int FADE_DURATION = 1000;
    private List<EaxmAnalysi> mEaxmAnalysisList = new ArrayList<>();
    onItemClickLisnear itemClickListener;

    public AdapterExamResultQuestionAnswersList(Context context) {
        this.mContext = context;
    }

    /**
     * Clears the list, then copies in the given entries, so calling it twice shows only the second
     * batch. A null list makes addAll throw.
     */
    public void addAll(List<EaxmAnalysi> mBatches) {
        this.mEaxmAnalysisList.clear();
        this.mEaxmAnalysisList.addAll(mBatches);
        notifyDataSetChanged();
    }

    /**
     * Removing an entry renumbers all later questions, because the label number comes from the
     * position at bind time.
     */
    public void deleteItem(int position) {
        this.mEaxmAnalysisList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter() {
        this.mEaxmAnalysisList.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterExamResultQuestionAnswersList.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_analysis, parent, false);
        return new AdapterExamResultQuestionAnswersList.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterExamResultQuestionAnswersList.MyViewHolder holder, final int position) {

        // While this is false, the holder is not returned to RecyclerView's pool. Its texts are
        // therefore never reused for a different question.
        holder.setIsRecyclable(false);
        final EaxmAnalysi eaxmAnalysi = mEaxmAnalysisList.get(position);
        if (holder != null) {


            // Numbering starts at 1, so position 0 shows "Q 1 : ". The question text is inserted
            // as-is, so any HTML tags in it are rendered by Html.fromHtml.
            String strQuestion = "<font color=#000000><b>Q " + (position + 1) + " : </b></font> <font color=#333333>" + eaxmAnalysi.getQuestionTitel() + "</font>";
            holder.questionView.setText(Html.fromHtml(strQuestion));

            String strAnswer = "<font color=#000000><b>Answer : </b></font> <font color=#008000>" + eaxmAnalysi.getAnswer() + "</font>";
            holder.answerView.setText(Html.fromHtml(strAnswer));

            String strAttendedAnswer = "";
            // A null or empty attempted value shows "none" instead, so a skipped question still
            // gets a complete line.
            if (eaxmAnalysi.getAttempted() != null && !eaxmAnalysi.getAttempted().equalsIgnoreCase("")) {
                strAttendedAnswer = "<font color=#000000><b>Attended Answer : </b></font> <font color=#FF0000>" + eaxmAnalysi.getAttempted() + "</font>";
            } else {
                strAttendedAnswer = "<font color=#000000><b>Attended Answer : </b></font> <font color=#FF0000>none</font>";
            }
            holder.attendedAnswerView.setText(Html.fromHtml(strAttendedAnswer));

            // A null explanation would appear as the text "null", because string concatenation
            // converts it.
            String strExplanation = "<font color=#000000><b>Explanation : </b></font> <font color=#333333>" + eaxmAnalysi.getExplaination() + "</font>";
            holder.explanationView.setText(Html.fromHtml(strExplanation));
        }
    }


    public void setItemOnClickEvent(AdapterExamResultQuestionAnswersList.onItemClickLisnear listener) {
        this.itemClickListener = listener;
    }


    public interface onItemClickLisnear {
        public void onClickEvent(final int position, ExamDetails item, String action);
    }

    /**
     * The count follows the list size, so an empty analysis shows no rows.
     */
    @Override
    public int getItemCount() {
        return mEaxmAnalysisList.size();
    }


    public class MyViewHolder extends BaseViewHolder {
        // Declare variable
        TextView questionView,answerView,attendedAnswerView,explanationView;

        // view Holder
        public MyViewHolder(View view) {
            // Each view is looked up by id once per holder, and every bind sets all four texts.
            super(view);

            ButterKnife.bind(this, view);
            // casting view with xml
            questionView = (TextView) view.findViewById(R.id.tvQuestionTitle);
            answerView = (TextView) view.findViewById(R.id.tvAnswerTitle);
            attendedAnswerView = (TextView) view.findViewById(R.id.tvAttendedAnswerTitle);
            explanationView = (TextView) view.findViewById(R.id.tvExplanation);

        }



    }
}
