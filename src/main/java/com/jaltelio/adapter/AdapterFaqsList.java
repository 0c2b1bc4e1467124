/*
 * Shows a list of FAQ entries, each row a question and its answer, and tracks one selected entry.
 * Callers replace the whole list with addAll or empty it with deleteAdapter, and each change
 * redraws every row. The selected index is kept in the private "faqs" preferences under
 * "position". This lets setSelected clear the flag on the entry chosen last time, even one chosen
 * through an earlier adapter instance.
 */
package com.jaltelio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.Response.Courses.Coursdata;
import com.jaltelio.Model.Response.Faqs.FaqsData;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterFaqsList extends RecyclerView.Adapter<AdapterFaqsList.MyViewHolder> {
    private Context mContext;
    private static final int FADE_DURATION = 1000;
    private SharedPreferences mPref;
    onItemClickLisnear clickListener;
    private SharedPreferences.Editor mEditor;
    /**
     * Backing list owned by the adapter; addAll copies the caller's entries into it instead of
     * keeping the caller's list.
     */
    private List<FaqsData> mFaqsData = new ArrayList<>();
    public AdapterFaqsList(Context context) {


        mContext = context;
        // Mode 0 is a private preferences file; the editor is opened once and reused for every
        // later write.
        mPref = mContext.getSharedPreferences("faqs", 0);
        mEditor = mPref.edit();

    }


    public void addAll(List<FaqsData> faqss) {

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
    public AdapterFaqsList.MyViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_faqs_list_layout, viewGroup, false);
        return new AdapterFaqsList.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull AdapterFaqsList.MyViewHolder holder, final int position) {
        // Marked non-recyclable, so RecyclerView does not put this holder into its pool for reuse;
        // scrolling inflates new holders instead.
        holder.setIsRecyclable(false);

        final FaqsData faqsData = mFaqsData.get(position);
        if (holder != null) {


            // A null or empty question leaves the view's current text in place instead of clearing
            // it.
            if (faqsData.getQuestion() != null && !faqsData.getQuestion().equalsIgnoreCase("")) {

                holder.questionView.setText(faqsData.getQuestion());
            }

            if (faqsData.getAnswer() != null && !faqsData.getAnswer().equalsIgnoreCase("")) {
                holder.answerView.setText(faqsData.getAnswer());
            }


        }

    }

    public void setItemOnClickEvent(onItemClickLisnear clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return mFaqsData.size();
    }

    public void setSelected(int position) {
        try {
            // With a single entry the saved index is left untouched and only that entry is
            // flagged.
            if (mFaqsData.size() > 1) {

                // A saved index from an earlier, longer list can be out of range here; there is
                // then nothing to clear and it is simply overwritten.
                int selectedPosition = mPref.getInt("position", 0);
                if (selectedPosition >= 0 && selectedPosition < mFaqsData.size()) {
                    mFaqsData.get(selectedPosition).setSelected(false);
                }
                // commit writes synchronously, so the saved index is stored before the list
                // redraws.
                mEditor.putInt("position", position);
                mEditor.commit();
            }
            // Example: with three entries, a saved index 2 and position 0, entry 2 is unflagged, 0
            // is saved and entry 0 is flagged. An out-of-range position throws here, after the new
            // index was already saved, and the catch below only prints it, with nothing redrawn.
            mFaqsData.get(position).setSelected(true);
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class MyViewHolder extends BaseViewHolder {
        CustomTextView questionView,answerView;
        public MyViewHolder(@NonNull View containerView) {
            super(containerView);
            ButterKnife.bind(this, containerView);
            questionView = containerView.findViewById(R.id.tvQuestion);
            answerView = containerView.findViewById(R.id.tvAnswer);

        }
    }

    public interface AdapterFaqsListListener {
        void onFaqsListItemSelected(View view, int position, String action);
    }

    public interface onItemClickLisnear {
        void onClickEvent(int postion, Coursdata faqsList, String action);
    }
}
