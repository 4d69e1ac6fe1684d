package com.selrilix.wifi.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the mask behind the popup when the popup closes.
 */
class DismissListener implements PopupWindow.OnDismissListener {
    final FactoryWifiActivity activity;

    DismissListener(FactoryWifiActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs however the popup closes, so the mask never outlives the popup.
     */
    @Override
    public void onDismiss() {
        activity.maskLayout.setVisibility(View.GONE);
    }
}
