/*
 * PullToRefreshBase wrapped around a ListView. A pull counts as being at the top or bottom only
 * when the first or last item is fully in view. When scroll loading is enabled, a load can also
 * start whenever scrolling comes to rest at the bottom.
 */
package cn.melvalix.library.baseui.stub.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉/滚动到底加载更多的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动停在底部时加载更多
                if (mScrollLoadEnabled && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
                    // Runs only when mScrollLoadEnabled is set, and startLoading still refuses
                    // while busy or when there is no more data.
                    startLoading();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        // With no children, as in an empty list, both edge checks report true, so pulls still
        // work.
        View first = listView.getChildAt(0);
        // The first visible item must be position 0, with its top not above the top padding.
        return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // The last child must be the adapter's final item, with its bottom inside the bottom
        // padding.
        return last == null || (listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom());
    }
}
