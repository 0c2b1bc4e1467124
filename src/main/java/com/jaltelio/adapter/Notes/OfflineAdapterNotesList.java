/*
 * Lists notes already saved on the device, using the same row layout as the online notes list but
 * with the delete control shown. The rows come only from addAll, and deleteItem or deleteAdapter
 * shrink them; each of these redraws all rows. Binding puts the title and uploader into the row
 * and wires three tap targets to the registered listener. The delete box reports "action_delete",
 * while the row and the PDF icon both report "action_view".
 */
package com.jaltelio.adapter.Notes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;
import com.jaltelio.newModel.NoteData;

import java.util.ArrayList;
import java.util.List;

public class OfflineAdapterNotesList extends RecyclerView.Adapter<OfflineAdapterNotesList.MyViewHolder> {
    private static final int FADE_DURATION = 1000;
    /**
     * Rows shown; the bind position indexes into this list.
     */
    private List<NoteData> mNoteData = new ArrayList<>();
    private Context mContext;
    /**
     * Receives taps; it stays null until setItemOnClickEvent is called, and until then taps are
     * ignored.
     */
    onItemClickLisnear itemClickListener;
    private List<NoteData> downloadVList = new ArrayList<>();

    public class MyViewHolder extends BaseViewHolder {
        ImageView pdfIcon;
        CustomTextView uploaderName;
        CustomTextView fileName;
        RelativeLayout deleteBox;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            pdfIcon = (ImageView) view.findViewById(R.id.ivPdfIcon);
            uploaderName = (CustomTextView) view.findViewById(R.id.tvUploaderName);
            fileName = (CustomTextView) view.findViewById(R.id.tvPdfFileName);
            deleteBox = (RelativeLayout) view.findViewById(R.id.rlDeleteBox);
        }
    }

    public OfflineAdapterNotesList(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Replaces rather than appends, because old rows are cleared first; passing a null list makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void addAll(List<NoteData> data) {
        mNoteData.clear();
        mNoteData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. The full redraw rebinds
     * listeners, so each captured position matches the shortened list and a later delete tap
     * targets the right entry.
     */
    public void deleteItem(int position){
        mNoteData.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAdapter(){
        mNoteData.clear();
        notifyDataSetChanged();
    }

    @Override
    public OfflineAdapterNotesList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pdf_list, parent, false);

        return new OfflineAdapterNotesList.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OfflineAdapterNotesList.MyViewHolder holder, final int position) {
        // Keeps this holder from being reused for another position.
        holder.setIsRecyclable(false);
        // The delete control is shown here; the online list hides it.
        holder.deleteBox.setVisibility(View.VISIBLE);
        final NoteData data = mNoteData.get(position);
        if (holder != null) {
            holder.fileName.setText(data.getTTitle());
            holder.uploaderName.setText(data.getUUsername());

            holder.deleteBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // Only reports the position captured at bind time; nothing is removed
                        // here, so removal is left to the listener, for example through
                        // deleteItem.
                        itemClickListener.onClickEvent(position, data, "action_delete");
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickEvent(position, data, "action_view");
                    }
                }
            });

            holder.pdfIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // Sends the same type as a row tap, so the listener cannot tell the icon
                        // from the row.
                        itemClickListener.onClickEvent(position, data, "action_view");
                    }
                }
            });
        }
    }

    /**
     * Does the same removal and redraw as deleteItem but can only be called from inside the
     * adapter.
     */
    private void updateData(int updateid) {
        mNoteData.remove(updateid);
        notifyDataSetChanged();
    }

    public interface onItemClickLisnear {
        void onClickEvent(int position, NoteData data, String type);
    }

    public void setItemOnClickEvent(onItemClickLisnear eventListener) {
        this.itemClickListener = eventListener;
    }

    @Override
    public int getItemCount() {
        return mNoteData.size();
    }

}
