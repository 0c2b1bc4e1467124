package com.jaltelio.CommonClass;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls loadMoreItems when a scroll shows the last row of a linear list, unless isLoading() or
 * isLastPage() says no. The list itself is handed over, so the caller can check which end it is
 * at.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Counts laid-out children, including partly visible rows.
        int visibleItemCount = mLayoutManager.getChildCount();
        int totalItemCount = mLayoutManager.getItemCount();
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        if (!isLoading() && !isLastPage()) {
            // Example: 20 rows, 6 children, first visible 14 gives 6 + 14 >= 20, so a load starts.
            // An empty list gives -1, so nothing loads. This runs on every scroll callback, so
            // isLoading() must turn true right away or the load repeats.
            if (firstVisibleItemPosition >= 0 && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                loadMoreItems(recyclerView);
            }
        }
    }

    protected abstract void loadMoreItems(RecyclerView recyclerView);

    /**
     * Not used by this listener.
     */
    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
