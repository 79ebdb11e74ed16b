/*
 * Vertical container that stacks a header tip, the wrapped scrolling view and a footer tip, with
 * both tips at zero height at rest. A drag that starts where the subclass reports the content at
 * its top or bottom grows the matching tip to half the drag distance. Releasing at or past the
 * trigger height starts a refresh or a load and calls the OnRefreshListener. Each sets a busy flag
 * that blocks new pulls until the caller reports completion through onPullDownRefreshComplete or
 * onPullUpRefreshComplete.
 */
package cn.melvalix.library.baseui.stub.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉/滚动到底加载更多的容器：头部提示 + 可刷新的控件 + 底部提示
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    /**
     * 松手即刷新/加载的拉动高度(px)
     */
    private final int mTriggerHeight;
    /**
     * Minimum drag in px before a pull begins, so taps and small jitters don't start one.
     */
    private final int mTouchSlop;

    private boolean mPullRefreshEnabled = true;
    /**
     * Pull-up loading is off by default, unlike pull-down refresh.
     */
    private boolean mPullLoadEnabled = false;
    /**
     * Read only by subclasses that start loading from scrolling.
     */
    protected boolean mScrollLoadEnabled = false;
    private boolean mHasMoreData = true;
    /**
     * True from the start of a refresh until onPullDownRefreshComplete; mLoading works the same
     * way for loading and onPullUpRefreshComplete.
     */
    private boolean mRefreshing;
    private boolean mLoading;

    private float mDownY;
    /**
     * Direction of the current pull; at most one is set, since checkStartPull picks by the sign of
     * dy.
     */
    private boolean mPullingDown;
    private boolean mPullingUp;
    private OnRefreshListener<T> mRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60dp in px, for example 120px at density 2.
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = createTipView(context);
        mFooterView = createTipView(context);
        mRefreshableView = createRefreshableView(context);
        // The tips start at zero height, and the wrapped view has weight 1 so it fills whatever
        // space they leave.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private TextView createTipView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(13);
        return tv;
    }

    /**
     * 创建被包裹的控件
     */
    protected abstract T createRefreshableView(Context context);

    /**
     * 是否已在顶部(可下拉)
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 是否已在底部(可上拉)
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> l) {
        mRefreshListener = l;
    }

    public void setPullRefreshEnabled(boolean b) {
        mPullRefreshEnabled = b;
    }

    public void setPullLoadEnabled(boolean b) {
        mPullLoadEnabled = b;
    }

    public void setScrollLoadEnabled(boolean b) {
        mScrollLoadEnabled = b;
    }

    /**
     * 没有更多数据时不再加载更多
     */
    public void setHasMoreData(boolean b) {
        mHasMoreData = b;
    }

    /**
     * 延时后开始刷新（显示头部并回调 onPullDownToRefresh）
     *
     * @param showHeader 是否显示刷新头部
     * @param delay      延时(ms)
     */
    public void doPullRefreshing(final boolean showHeader, long delay) {
        // Posted to the view's queue, so startRefreshing runs on the UI thread after delay ms.
        // With showHeader false the listener is still called but the header stays collapsed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing(showHeader);
            }
        }, delay);
    }

    public void onPullDownRefreshComplete() {
        // Must be called once a refresh finishes; until then pulls stay blocked and loading is
        // refused.
        mRefreshing = false;
        setTipHeight(mHeaderView, 0);
    }

    public void onPullUpRefreshComplete() {
        mLoading = false;
        setTipHeight(mFooterView, 0);
    }

    private void startRefreshing(boolean showHeader) {
        // 正在刷新时不再重复刷新
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeaderView.setText("正在刷新...");
        setTipHeight(mHeaderView, showHeader ? mTriggerHeight : 0);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * 开始加载更多（刷新/加载中或没有更多数据时不加载）
     */
    protected void startLoading() {
        // Loading never overlaps a refresh or another load.
        if (mRefreshing || mLoading || !mHasMoreData) {
            return;
        }
        mLoading = true;
        mFooterView.setText("正在加载...");
        setTipHeight(mFooterView, mTriggerHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void setTipHeight(TextView tipView, int height) {
        // The cast holds because the constructor added both tips with LinearLayout params.
        LayoutParams lp = (LayoutParams) tipView.getLayoutParams();
        lp.height = height;
        tipView.setLayoutParams(lp);
    }

    /**
     * 按拉动方向判断是否开始拖动
     */
    private boolean checkStartPull(float dy) {
        // No new pull can start while a refresh or load is in progress.
        if (mRefreshing || mLoading) {
            return false;
        }
        // Example with a touch slop of 16px: dy 20 at the top starts a pull-down. dy -20 at the
        // bottom starts a pull-up only if pull-load is on and more data remains. dy 10 starts
        // nothing yet.
        if (dy > mTouchSlop && mPullRefreshEnabled && isReadyForPullDown()) {
            mPullingDown = true;
        } else if (dy < -mTouchSlop && mPullLoadEnabled && mHasMoreData && isReadyForPullUp()) {
            mPullingUp = true;
        }
        return mPullingDown || mPullingUp;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullingDown = false;
                mPullingUp = false;
                // The down is never intercepted, so the wrapped view still gets taps and normal
                // scrolling.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a pull starts, the rest of the gesture is taken from the child.
                return mPullingDown || mPullingUp || checkStartPull(ev.getY() - mDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullingDown = false;
                mPullingUp = false;
                // Returning true on down keeps the later move and up events coming here when no
                // child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Moves before a pull has started are consumed with no effect.
                if (!mPullingDown && !mPullingUp && !checkStartPull(dy)) {
                    return true;
                }
                // 拉动距离减半作为提示高度
                int height = (int) Math.max(0, (mPullingDown ? dy : -dy) / 2);
                if (mPullingDown) {
                    // Example with a 120px trigger: a 250px drag gives a 125px header with the
                    // release prompt, while a 200px drag gives 100px with the pull prompt.
                    mHeaderView.setText(height >= mTriggerHeight ? "松开刷新" : "下拉刷新");
                    setTipHeight(mHeaderView, height);
                } else {
                    mFooterView.setText(height >= mTriggerHeight ? "松开加载更多" : "上拉加载更多");
                    setTipHeight(mFooterView, height);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullingDown) {
                    // The decision uses the tip height reached on the last move, not the raw drag
                    // distance.
                    if (mHeaderView.getLayoutParams().height >= mTriggerHeight) {
                        startRefreshing(true);
                    } else {
                        setTipHeight(mHeaderView, 0);
                    }
                } else if (mPullingUp) {
                    if (mFooterView.getLayoutParams().height >= mTriggerHeight) {
                        startLoading();
                    } else {
                        setTipHeight(mFooterView, 0);
                    }
                }
                // Reset so the next gesture starts with no direction chosen.
                mPullingDown = false;
                mPullingUp = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新回调
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * 下拉刷新
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * 上拉加载更多
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
