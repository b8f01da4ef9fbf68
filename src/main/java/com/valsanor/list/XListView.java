/*
 * ListView that adds a text header for pull-to-refresh and a text footer for load-more, both built
 * in code at construction. A refresh is detected in onTouchEvent by comparing the raw Y of a press
 * and its release; load-more fires only when the footer is tapped. Callbacks go to one
 * IXListViewListener, and the owner must call stopRefresh when it is done, because startRefresh
 * ignores new pulls while mPullRefreshing is set.
 */
package com.valsanor.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头和加载更多尾的 ListView；头部是唯一的 header view，不算作条目
 */
public class XListView extends ListView {

    private TextView mHeaderView;
    private TextView mFooterView;
    private IXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing = false;
    /**
     * -1 means no press is being tracked.
     */
    private float mLastY = -1;

    /**
     * Compared with raw pixel values, so the threshold is not scaled by density; on a density 3.0
     * screen, 60 px is 20 dp.
     */
    private static final int PULL_DISTANCE = 60;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // 12 dp converted to pixels, truncated by the cast; at density 2.0 this gives 24.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setPadding(0, padding, 0, padding);
        mHeaderView.setText("下拉刷新");
        // isSelectable false keeps the header from acting as a selectable list item.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setText("加载更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnablePullLoad && mListViewListener != null)
                    mListViewListener.onLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setText("下拉刷新");
        }
    }

    public void stopLoadMore() {
        mFooterView.setText("加载更多");
    }

    public void setRefreshTime(String time) {
        mHeaderView.setText("下拉刷新  最近更新：" + time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A pull counts only when the first position is visible and the finger moved down
                // more than PULL_DISTANCE. For example, a press at 300 released at 370 gives 70
                // and triggers, while a release at 350 gives 50 and does not.
                if (mLastY != -1 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - mLastY > PULL_DISTANCE) {
                    startRefresh();
                }
                mLastY = -1;
                break;
        }
        // The event is always passed on, so normal scrolling and clicks keep working after a pull.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        if (mEnablePullRefresh && !mPullRefreshing && mListViewListener != null) {
            mPullRefreshing = true;
            mHeaderView.setText("正在刷新...");
            mListViewListener.onRefresh();
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }
}
