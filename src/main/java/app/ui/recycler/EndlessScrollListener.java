package app.ui.recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the last visible item nears the end. It then waits for the item count to
 * grow before firing again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // Load the next page when fewer than this many items remain below the last visible one
    public int visibleThreshold = 3;

    // Current number of pages loaded
    public int currentPage = 0;

    // Total item count before the last load in the dataset on initialization
    public int previousTotalItemCount = 0;

    /**
     * Starts true, so the first scroll only records the initial item count and does not request a
     * page.
     */
    public boolean loading = true;

    // Layout manager for accessing information about the RecyclerView and it's items
    public RecyclerView.LayoutManager layoutManager;


    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The threshold is scaled by layoutManager.getSpanCount(), so a value of 2 gives 3 × 2 = 6.
        this.visibleThreshold = this.visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        // The threshold stays at its default of 3.
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int[] lastVisibleItemPositions = new int[spanCount];
            // last visible item position of each span
            lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
            // get maximum element within the list
            for (int i = 0; i < spanCount; i++) {
                // With several spans the largest position wins, so spans ending at 10 and 12 give
                // 12.
                if (i == 0) {
                    lastVisibleItemPosition = lastVisibleItemPositions[i];
                }
                else if (lastVisibleItemPositions[i] > lastVisibleItemPosition) {
                    lastVisibleItemPosition = lastVisibleItemPositions[i];
                }
            }
        }
        else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
        }
        else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
        }

        // If the total item count dropped, assume the list is invalidated
        // and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = 0;
            this.previousTotalItemCount = totalItemCount;
            // Only an empty list re-arms loading. Shrinking to a non-zero count leaves the flag
            // unchanged.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // Blocks further requests until totalItemCount rises above previousTotalItemCount.
            loading = true;
        }
    }

    /**
     * page is 1 on the first call, since currentPage is incremented before the call.
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
