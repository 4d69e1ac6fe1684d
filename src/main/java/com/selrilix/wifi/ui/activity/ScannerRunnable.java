package com.selrilix.wifi.ui.activity;

/**
 * Keeps the page's callback for the scan result and opens the QR scanner.
 */
class ScannerRunnable implements Runnable {
    final CommunicateJs js;
    private final String callback;

    ScannerRunnable(CommunicateJs js, String callback) {
        this.js = js;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback is stored before the scanner opens, so the result has somewhere to go.
        js.activity.scanCallback = callback;
        js.activity.openScanner();
    }
}
