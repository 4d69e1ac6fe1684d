package com.selrilix.wifi.ui.activity;

import android.view.View;

import com.selrilix.wifi.R;

/**
 * The top bar's left area goes back or to the left url, the right area to the right url.
 */
class TopBarClickListener implements View.OnClickListener {
    final BaseWebPageActivity activity;

    TopBarClickListener(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v.getId() == R.id.backLayout) {
            activity.onLeftClick();
        } else if (v.getId() == R.id.errorLayout) {
            activity.onRightClick();
        }
    }
}
