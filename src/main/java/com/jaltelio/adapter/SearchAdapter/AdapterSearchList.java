/*
 * Shows searchable entries, each with its title and a circle-cropped thumbnail, and reports the
 * tapped entry to a SearchAdapterListener. The constructor points the full list and the filtered
 * list at the caller's list, so both start as the same object. getFilter returns a Filter whose
 * performFiltering keeps the rows of the full list that match the query by title or type.
 * publishResults then swaps in the result and redraws. An empty query brings back the full list.
 */
package com.jaltelio.adapter.SearchAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaltelio.CommonClass.CircleImageView;
import com.jaltelio.Model.Response.SearchList.SearchDataList;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchList extends RecyclerView.Adapter<AdapterSearchList.MyViewHolder> implements Filterable {

    private Context context;
    /**
     * The complete set of rows, held by reference to the caller's list; filtering reads from it
     * and never changes it.
     */
    private List<SearchDataList> contactList;
    /**
     * Positions passed to binding and clicks index this list, which is the one currently shown.
     */
    private List<SearchDataList> contactListFiltered;
    private SearchAdapterListener listener;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public CircleImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            thumbnail = (CircleImageView) view.findViewById(R.id.thumbnail);

            // The click uses the holder's current adapter position rather than the position it was
            // bound at, so it still follows the right row after the filtered list changes.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected item in callback
                    listener.onSearchSelected(contactListFiltered.get(getAdapterPosition()));
                }
            });
        }
    }


    public AdapterSearchList(Context context, List<SearchDataList> contactList, SearchAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_searc_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows are read from the filtered list, not the full one.
        SearchDataList searchItem = contactListFiltered.get(position);
        holder.name.setText(searchItem.getTitle());


        Glide.with(context)
                .load(searchItem.getImage())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.thumbnail);
    }
    public void clearData() {
        // Until a filter result has been published, the filtered list is the same object, so the
        // visible rows also drop to zero. After a non-empty query, the filtered list is a separate
        // list and keeps its rows.
        contactList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<SearchDataList> resultList;
                // An empty query returns the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    resultList = contactList;
                } else {
                    List<SearchDataList> filteredList = new ArrayList<>();
                    // The title is compared in lower case on both sides; for example, the query
                    // "Java" matches the title "Intro to java". The type check uses the query with
                    // its case unchanged.
                    for (SearchDataList row : contactList) {

                        // match on title (case-insensitive) or type
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase()) || row.getType().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                // Filter runs this method on a worker thread. The field is set only in
                // publishResults on the UI thread before the rows are redrawn.
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

                @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the field here, on the UI thread, keeps getItemCount and
                // onBindViewHolder reading one consistent list.
                contactListFiltered = (ArrayList<SearchDataList>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the row the user tapped, taken from the filtered list.
     */
    public interface SearchAdapterListener {
        void onSearchSelected(SearchDataList item);
    }
}
