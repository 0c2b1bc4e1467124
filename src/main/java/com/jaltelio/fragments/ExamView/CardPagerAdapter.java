/*
 * Turns each added Question into a card view when the pager asks for that position, showing its
 * number, its text and its non-blank options as radio buttons. The chosen answer is written back
 * into the Question, so a card rebuilt after being destroyed shows the same choice. Each choice is
 * also sent as a broadcast limited to the app's package, carrying the position for
 * QuestionSelectionListener to pass on.
 */
package com.jaltelio.fragments.ExamView;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.Response.Exam.Question;
import com.jaltelio.R;
import com.jaltelio.helper.QuestionSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per exam question: its number and text, and its answers as radio buttons. Choosing an
 * answer marks the question answered with the answer's number (1 to 4) and broadcasts the
 * question's position to QuestionSelectionListener.
 */
public class CardPagerAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * A question's index in this list is its card's position in the pager, and the number shown on
     * the card is that index plus one.
     */
    private final List<Question> moQuestions = new ArrayList<>();

    public CardPagerAdapter(Context context) {
        mContext = context;
    }

    public void addCardItem(Question question) {
        moQuestions.add(question);
    }

    /**
     * The questions as added, holding the answers chosen so far.
     */
    public List<Question> getListData() {
        // Returns the adapter's own list, not a copy, so changes made through it show on cards
        // built afterwards.
        return moQuestions;
    }

    @Override
    public int getCount() {
        return moQuestions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated card itself as the key, so the two match only by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.coreb_exam_question_card, container, false);
        final Question question = moQuestions.get(position);
        CustomTextView loTvQuestion = view.findViewById(R.id.tvExamCardQuestion);
        RadioGroup loRgOptions = view.findViewById(R.id.rgExamCardOptions);

        String title = question.getQuestionTitle() != null ? question.getQuestionTitle() : "";
        // Position 0 with the title "Add 2+2" shows "Q. 1 Add 2+2"; a null title leaves just the
        // number.
        loTvQuestion.setText(Html.fromHtml("Q. " + (position + 1) + " " + title));

        String[] options = {question.getOption1(), question.getOption2(), question.getOption3(),
                question.getOption4()};
        for (int i = 0; i < options.length; i++) {
            if (options[i] == null || options[i].trim().isEmpty()) {
                continue;
            }
            // Numbers follow the option slot, not the button count: if option 2 is blank, option 3
            // still records 3.
            final int optionNumber = i + 1;
            AppCompatRadioButton loRadioButton = new AppCompatRadioButton(container.getContext());
            // A fresh id for each button lets the RadioGroup tell the buttons apart and uncheck
            // the previous one.
            loRadioButton.setId(View.generateViewId());
            loRadioButton.setText(Html.fromHtml(options[i]));
            loRgOptions.addView(loRadioButton);
            // Checked before the listener is set, so a restored answer is not reported again.
            if (question.getSelected() && question.getIsOptionSelect() != null
                    && question.getIsOptionSelect() == optionNumber) {
                loRadioButton.setChecked(true);
            }
            loRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The group unchecking the old choice also calls its listener with false; only
                    // the new choice is recorded.
                    if (isChecked) {
                        question.setSelected(true);
                        question.setIsOptionSelect(optionNumber);
                        reportSelection(position);
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    private void reportSelection(int position) {
        Intent loIntent = new Intent(QuestionSelectionListener.ACTION);
        loIntent.setPackage(mContext.getPackageName());
        loIntent.putExtra(QuestionSelectionListener.EXTRA_POSITION, String.valueOf(position));
        mContext.sendBroadcast(loIntent);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view goes; the answer stays in the Question for the next instantiateItem.
        container.removeView((View) object);
    }
}
