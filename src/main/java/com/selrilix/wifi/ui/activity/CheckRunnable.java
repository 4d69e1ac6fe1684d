/*
 * A worker thread that walks the check items with a 300 ms pause for each, posting start and done
 * messages to the activity's handler and then the finished message.
 */
package com.selrilix.wifi.ui.activity;

/**
 * Checks the items one after another, telling CheckHandler when each starts and ends.
 */
class CheckRunnable extends Thread {
    final SecurityCheckActivity activity;

    CheckRunnable(SecurityCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = activity.checkItems.size();
        // Stops early once the activity is finishing but still sends MSG_FINISHED; an interrupt
        // during the pause returns without sending it.
        for (int i = 0; i < count && !activity.isFinishing(); i++) {
            activity.handler.obtainMessage(CheckHandler.MSG_CHECKING, i, 0).sendToTarget();
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                return;
            }
            activity.handler.obtainMessage(CheckHandler.MSG_CHECKED, i, 0).sendToTarget();
        }
        activity.handler.sendEmptyMessage(CheckHandler.MSG_FINISHED);
    }
}
