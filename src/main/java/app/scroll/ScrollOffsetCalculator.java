/*
 * Estimates how far a scrollable container has scrolled from its top, or how much remains to its
 * bottom, for ScrollView, ListView and RecyclerView. ScrollView uses its real scroll position and
 * child bounds. The two list types extrapolate from one visible row's height, so they assume every
 * row has that height.
 */
package app.scroll;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetCalculator {

    /**
     * 根据不同的布局容器，计算并返回当前的滚动偏移量。
     * <p>
     * 此方法会根据传入的view的具体类型（ScrollView, ListView, 或 RecyclerView）
     * 来应用相应的逻辑。
     *
     * @param container 需要计算滚动偏移的容器视图。
     * @param isUpDirection  true 表示计算距顶部已滚动的距离，false 表示计算距底部剩余的距离。
     *
     * @return 根据指定方向计算出的滚动偏移量。
     *         如果传入的view为null，则返回0。如果view类型不支持，也返回0。
     */
    public int getScrollOffset(View container, boolean isUpDirection) {
        if (container == null) {
            return 0;
        }

        if (container instanceof ScrollView) {
            if (isUpDirection) {
                return container.getScrollY();
            }
            ScrollView currentScrollView = (ScrollView) container;
            View scrollViewChild = currentScrollView.getChildAt(0);
            // Example: a child bottom of 3000, view height 1000 and scrollY 500 leave 3000 - 1500
            // = 1500 px below.
            return scrollViewChild.getBottom() - (currentScrollView.getHeight() + currentScrollView.getScrollY());
        }
        else if (container instanceof ListView) {
            ListView currentListView = (ListView) container;
            // An empty list, like an unsupported container type, falls through to the final return
            // 0.
            if (currentListView.getChildCount() > 0) {
                if (currentListView.getAdapter() == null) {
                    return 0;
                }
                if (isUpDirection) {
                    View topChild = currentListView.getChildAt(0);
                    // Example: first visible position 3, row height 100 and a top row scrolled 40
                    // px above the list (top -40) give 300 + 40 = 340.
                    return currentListView.getFirstVisiblePosition() * topChild.getHeight() - topChild.getTop();
                } else {
                    View bottomChild = currentListView.getChildAt(currentListView.getChildCount() - 1);
                    // Example: 20 items, last visible position 9 and row height 100 give 10 unseen
                    // rows, so 1000 px plus the part of the last row that sits below the list's own
                    // height (child bottoms are in the list's coordinates).
                    return (currentListView.getAdapter().getCount() - currentListView.getLastVisiblePosition() - 1) * bottomChild.getHeight() + bottomChild.getBottom() - currentListView.getHeight();
                }
            }
        }
        else if (container instanceof RecyclerView) {
            RecyclerView currentRecyclerView = (RecyclerView) container;
            if (currentRecyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = currentRecyclerView.getLayoutManager();
                if (currentRecyclerView.getAdapter() == null) {
                    return 0;
                }
                if (isUpDirection) {
                    View topChild = currentRecyclerView.getChildAt(0);
                    // Same estimate as for ListView, but with decorated sizes, so item decoration
                    // insets count toward each row's height.
                    return currentRecyclerView.getChildLayoutPosition(topChild) * layoutManager.getDecoratedMeasuredHeight(topChild) - layoutManager.getDecoratedTop(topChild);
                } else {
                    View bottomChild = currentRecyclerView.getChildAt(currentRecyclerView.getChildCount() - 1);
                    // Example: 50 items, last laid-out position 19, decorated height 80, decorated
                    // bottom 1030 and view height 1000 give 30 * 80 + 30 = 2430.
                    return ((currentRecyclerView.getAdapter().getItemCount() - currentRecyclerView.getChildLayoutPosition(bottomChild) - 1) * layoutManager.getDecoratedMeasuredHeight(bottomChild)) + layoutManager.getDecoratedBottom(bottomChild) - currentRecyclerView.getHeight();
                }
            }
        }
        return 0;
    }
}
