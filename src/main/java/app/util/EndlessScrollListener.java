/*
 * Turns RecyclerView scroll events into four callbacks that subclasses implement: a prefetch while
 * the first visible item is among the top five, scroll-up and scroll-down signals once the list
 * has moved about 20 pixels, and a near-end load request as the last visible item comes close to
 * the item count. The prefetch and load flags stay set after firing, so each of those callbacks
 * runs once until resetPrefetch or resetLoading is called.
 */
package app.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Pixels moved away from the current state since the last flip, in that direction only. Past
     * +20 or -20, the next scroll event flips atTop.
     */
    private int scrollDistance = 0;
    /**
     * True while the list is at item 0 or the last signal was onScrollDown.
     */
    private boolean atTop = true;
    /**
     * Items before the end that start onNearEnd. It is doubled to 10 when the cached manager is a
     * GridLayoutManager.
     */
    private int threshold = 5;
    public RecyclerView.LayoutManager layoutManager;
    private int totalItemCount, lastVisiblePosition;

    /**
     * Set when onNearEnd fires, and it blocks further calls until resetLoading.
     */
    public boolean loadTriggered;
    private boolean prefetchTriggered;

    public void resetLoading() {
        loadTriggered = false;
    }

    public void resetPrefetch() {
        prefetchTriggered=false;
    }

    /**
     * Seeds with the first element, so all-negative positions such as -1 are kept. For example,
     * [4, 7, 5] gives 7, and an empty array gives 0.
     */
    private int findMax(int[] list) {
        int max = 0;
        for (int i = 0; i < list.length; i++) {
            if (i == 0)
                max = list[i];
            else if (list[i] > max)
                max = list[i];
        }

        return max;
    }

    /**
     * Smallest per-span first position. For example, [4, 7, 5] gives 4.
     */
    private int findMin(int[] list) {
        int min = 0;
        for (int i = 0; i < list.length; i++) {
            if (i == 0 || list[i] < min)
                min = list[i];
        }

        return min;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);

        // The list must use a LinearLayoutManager, a subclass of it, or a StaggeredGridLayoutManager.
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        int firstVisibleItem;
        if (manager instanceof StaggeredGridLayoutManager) {
            firstVisibleItem = findMin(((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null));
        } else {
            firstVisibleItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }

        // Fires once per resetPrefetch. A first visible position of 3 triggers it, and 5 does not.
        if(firstVisibleItem<5 && !prefetchTriggered) {
            prefetchTriggered=true;
            onPrefetch();
        }

        // Reaching item 0 restores the top state without needing 20 pixels of upward travel.
        if ((firstVisibleItem == 0)) {
            if (!atTop) {
                onScrollDown();
                atTop = true;
            }
        } else if (scrollDistance > 20 && atTop) {
            onScrollUp();
            atTop = false;
            scrollDistance = 0;
        } else if (scrollDistance < -20 && !atTop) {
            onScrollDown();
            atTop = true;
            scrollDistance = 0;
        }

        // Checked after the flip test, so the flip lands on the following event. For example,
        // while atTop, dy values of 12 and then 10 give 22, and the next event calls onScrollUp.
        if ((atTop && dy > 0) || (!atTop && dy < 0))
            scrollDistance += dy;

        // Only downward movement can approach the end, so upward scrolls skip the load check.
        if (dy <= 0) return;

        if (layoutManager == null) {
            layoutManager = rv.getLayoutManager();

            if (layoutManager instanceof GridLayoutManager)
                threshold *= 2;
        }

        totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            lastVisiblePosition = findMax(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        }

        // For example, 40 items, last visible position 35 and threshold 5 give 40 <= 40, so
        // onNearEnd runs.
        if (!loadTriggered && totalItemCount <= (lastVisiblePosition + threshold)) {
            loadTriggered = true;
            onNearEnd();
        }
    }

    public abstract void onScrollUp();

    public abstract void onNearEnd();

    public abstract void onPrefetch();

    public abstract void onScrollDown();
}
