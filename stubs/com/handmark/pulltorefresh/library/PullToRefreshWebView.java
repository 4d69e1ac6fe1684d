/*
 * Stand-in for the PullToRefresh library's PullToRefreshWebView (com.handmark.pulltorefresh),
 * which no registry serves. It holds a WebView; pulling down while the page is at its top asks the
 * listener to refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class PullToRefreshWebView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshWebView refreshView);
    }

    private final WebView webView;
    private OnRefreshListener listener = null;
    private float downY = -1;
    private boolean refreshing = false;

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getRefreshableView() {
        return webView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /**
     * Unlike the library, which takes over the drag and pulls a loading header into view, this
     * stub never intercepts the touch and draws nothing.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = webView.getScrollY() == 0 ? event.getY() : -1;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && downY >= 0
                && event.getY() - downY > getHeight() / 4f && !refreshing && listener != null) {
            refreshing = true;
            downY = -1;
            listener.onRefresh(this);
        }
        return false;
    }
}
