/*
 * Applies CheckRunnable's progress messages to SecurityCheckActivity on the main thread.
 * MSG_CHECKING sets an item's status to 2, MSG_CHECKED has the activity mark the item, and
 * MSG_FINISHED shows the overall result. Each known message then refreshes the item list.
 */
package com.selrilix.wifi.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.selrilix.wifi.core.data.model.CheckItem;

/**
 * Marks the security check's items on the main thread as CheckRunnable goes through them.
 */
class CheckHandler extends Handler {
    static final int MSG_CHECKING = 0;
    static final int MSG_CHECKED = 1;
    static final int MSG_FINISHED = 2;

    final SecurityCheckActivity activity;

    CheckHandler(SecurityCheckActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECKING:
                // The first item's message switches the screen from the result layout to the
                // checking layout.
                if (msg.arg1 == 0) {
                    activity.checkingLayout.setVisibility(View.VISIBLE);
                    activity.resultLayout.setVisibility(View.GONE);
                }
                activity.checkItems.get(msg.arg1).status = 2;
                break;
            case MSG_CHECKED:
                mark(msg.arg1);
                break;
            case MSG_FINISHED:
                boolean secured = true;
                for (CheckItem item : activity.checkItems) {
                    // The result is secure only when every item ended with status 1; an empty list
                    // counts as secure.
                    secured &= item.status == 1;
                }
                activity.showResult(secured);
                break;
            default:
                // Unknown codes return before the adapter refresh.
                return;
        }
        activity.itemAdapter.notifyDataSetChanged();
    }

    private void mark(int index) {
        // Only indices 0 to 5 have mark methods; a later item keeps the status 2 that MSG_CHECKING
        // gave it.
        switch (index) {
            case 0: activity.markItem0(); break;
            case 1: activity.markItem1(); break;
            case 2: activity.markItem2(); break;
            case 3: activity.markItem3(); break;
            case 4: activity.markItem4(); break;
            case 5: activity.markItem5(); break;
            default: break;
        }
    }
}
