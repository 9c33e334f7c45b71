/*
 * A load-more footer for a swipe-to-load layout that changes its label, progress bar and success
 * icon as the layout reports each stage: prepare, move, load, complete and reset. onMove chooses
 * the label by comparing the pull distance with a footer height read from resources. setIsLast
 * switches the footer to a tip view and suppresses the success icon in onComplete.
 */
package com.base.appapplication;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;

public class LoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private ProgressBar progressBar;
    private int mFooterHeight;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Threshold in pixels that onMove compares against the pull distance.
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up after inflation, and the callbacks below dereference them, so
        // the layout must contain these ids.
        tvLoadMore = findViewById(R.id.tvLoadMore);
        ivSuccess = findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
        tvTip=findViewById(R.id.tv_tip);
    }

    @Override
    public void onPrepare() {
        Log.e("test", "onPrepare");
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Nothing changes once the move is complete. yScrolled is negated to get the upward pull:
        // with a 60 px height, -80 gives 80 >= 60 and shows refresh_footer_tx, while -30 shows
        // refresh_footer_sl_tx.
        if (!isComplete) {
            ivSuccess.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            if (-yScrolled >= mFooterHeight) {
                tvLoadMore.setText(getResources().getString(R.string.refresh_footer_tx));
            } else {
                tvLoadMore.setText(getResources().getString(R.string.refresh_footer_sl_tx));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Log.e("test", "onLoadMore");
        tvLoadMore.setText(getResources().getString(R.string.refresh_footer_loading_tx));
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        Log.e("test", "onComplete");
        tvLoadMore.setText(getResources().getString(R.string.refresh_footer_wc_tx));
        progressBar.setVisibility(GONE);
        // After setIsLast(true), completion shows only the text and not the success icon.
        if (!isLast) {
            ivSuccess.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onReset() {
        Log.e("test", "onReset");
        ivSuccess.setVisibility(GONE);
    }
    private boolean isLast;
   private TextView tvTip;
    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
        // Whatever value is passed, the tip is shown and the label, icon and progress bar are
        // hidden; no method in this class makes the label visible or the tip hidden again.
        tvTip.setVisibility(VISIBLE);
        tvLoadMore.setVisibility(GONE);
        ivSuccess.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }
}
