/*
 * Fills a navigation-drawer list from drawer models, giving each row its title, an icon found by
 * name among the app's drawables, and a white tint. A tap on a row passes the view, the position
 * and the item's title tag to the listener set with setOnItemClickLister. setSelected moves the
 * selected flag to a new position. It stores that position in the private "person" preferences so
 * the old flag can be cleared on the next call, then redraws every row.
 */
package com.jaltelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseViewHolder;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.ModelDrawerLeft;
import com.jaltelio.R;
import com.jaltelio.Utils.Utils;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    /**
     * This is the caller's list itself, kept by reference, and setSelected changes the selected
     * flag of these models in place.
     */
    protected List<ModelDrawerLeft> items;
    private Activity act;
    private OnItemSelecteListener mListener;
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;

    public DrawerAdapter(Activity act, List<ModelDrawerLeft> items) {
        this.items = items;
        this.act = act;

        // One editor is created here and reused by every setSelected call for the adapter's whole
        // life.
        mPref = act.getSharedPreferences("person", Context.MODE_PRIVATE);
        mEditor = mPref.edit();
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_drawer, parent, false);

        return new DrawerViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder viewHolder, final int position) {

        ModelDrawerLeft item = items.get(position);

        // The title is parsed as HTML, so any markup in it appears as formatted text.
        viewHolder.tvTitle.setText(Html.fromHtml(item.getTitle()));

        // The icon name is turned into a drawable id at run time, and getIdentifier returns 0 when
        // no drawable has that name.
        int drawableResourceId = act.getResources().getIdentifier(item.getIcon(), "drawable", act.getPackageName());
        viewHolder.ivIcon.setImageResource(drawableResourceId);

        if (items.get(position).isSelected()) {
            viewHolder.tvTitle.setTextColor(act.getResources().getColor(R.color.colorWhite));
            viewHolder.ivIcon.setColorFilter(ContextCompat.getColor(act, R.color.colorWhite));
            Utils.setImage(act, items.get(position).getIconchange(), "drawable", viewHolder.ivIcon);

        } else {
            viewHolder.tvTitle.setTextColor(act.getResources().getColor(R.color.colorWhite));
            viewHolder.ivIcon.setColorFilter(ContextCompat.getColor(act, R.color.colorWhite));
            Utils.setImage(act, items.get(position).getIconchange(), "drawable", viewHolder.ivIcon);
        }

        //click event of left menu.................
        try {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemSelected(v, position, items.get(position).getTvTitleTag());
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //to set the item click listener
    public void setOnItemClickLister(OnItemSelecteListener onItemSelected) {
        this.mListener = onItemSelected;
    }

    public interface OnItemSelecteListener {
        void onItemSelected(View v, int position, String tag);
    }

    public class DrawerViewHolder extends BaseViewHolder {

        @BindView(R.id.tvTitle)
        CustomTextView tvTitle;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.list_row)
        RelativeLayout list_row;

        public DrawerViewHolder(View itemView, int ViewType) {
            super(itemView);
        }
    }

    public void setSelected(int position) {
        try {
            // With one item or none, the stored position is neither read nor updated, and only the
            // flag at the given position is set.
            if (items.size() > 1) {
                // Clears the previously stored selection, read from preferences with 0 as default,
                // before saving the new position. An index from a longer earlier list is skipped.
                int selectedPosition = mPref.getInt("position", 0);
                if (selectedPosition >= 0 && selectedPosition < items.size()) {
                    items.get(selectedPosition).setSelected(false);
                }
                mEditor.putInt("position", position);
                mEditor.commit();
            }
            // An out-of-range position throws here and is only logged below. When the list has
            // more than one item, that position has already been committed to preferences by this
            // point.
            items.get(position).setSelected(true);
            // Every row is redrawn because both the old and the new selected rows may have
            // changed.
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
