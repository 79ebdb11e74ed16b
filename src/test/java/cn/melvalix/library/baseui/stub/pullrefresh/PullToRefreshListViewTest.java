/*
 * Drives a PullToRefreshListView through three steps: a delayed pull-down refresh, a load-more,
 * and a load-more that is refused. Every listener callback is recorded in calls, so the order is
 * checked as a whole list. The setup turns on pull refresh, pull load and scroll load, and gives
 * the list an adapter with content. Each refresh is completed before the next gesture. pullUp
 * replays an upward drag as synthetic touch events.
 */
package cn.melvalix.library.baseui.stub.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    /**
     * Each callback appends down or up, so every assertion compares the full sequence so far.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void refreshesOnDoPullRefreshingAndLoadsNoMoreWithoutMoreData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setPullRefreshEnabled(true);
        view.setPullLoadEnabled(true);
        view.setScrollLoadEnabled(true);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        view.getRefreshableView().setAdapter(new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, new String[]{"第一条", "第二条"}));

        // With a 200 ms delay, the down callback must not fire by 100 ms but must fire by 200 ms.
        view.doPullRefreshing(true, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList(), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("down"), calls);
        // The pull-down refresh is ended before the load-more gesture is tried.
        view.onPullDownRefreshComplete();

        // 列表已到底，上拉加载更多
        pullUp(view);
        assertEquals(Arrays.asList("down", "up"), calls);
        view.onPullUpRefreshComplete();

        // 没有更多数据后，上拉不再加载
        view.setHasMoreData(false);
        pullUp(view);
        assertEquals(Arrays.asList("down", "up"), calls);
    }

    private void pullUp(ViewGroup view) {
        // Pending main-looper work runs first, so the gesture starts from a settled view.
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // Five moves, 10 ms apart, take y from 400 to 300, 200, 100, 0 and -100.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - i * 100, 0));
        }
        // The release comes at y -100, 60 ms after the down event and 10 ms after the last move.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 100, -100, 0));
        // Callbacks that the release posts run now, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
