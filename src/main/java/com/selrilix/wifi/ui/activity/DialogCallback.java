package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.common.utils.StringUtils;
import com.selrilix.wifi.widget.dialog.DialogListener;

/**
 * Closes the page's alert or confirm dialog; OK runs the page's function when it named one.
 */
class DialogCallback extends DialogListener {
    final CommunicateJs js;
    private final String functionName;

    DialogCallback(CommunicateJs js, String functionName) {
        this.js = js;
        this.functionName = functionName;
    }

    @Override
    public void onConfirm() {
        // OK clears the same two showing flags as cancel before calling into the page.
        onCancel();
        // The page function runs only when a name was given and the web view still exists.
        if (!StringUtils.isEmpty(functionName) && js.activity.webView != null) {
            // The function gets no arguments, e.g. "done" loads javascript:done().
            js.activity.webView.loadUrl("javascript:" + functionName + "()");
        }
    }

    @Override
    public void onCancel() {
        js.isShowingDialogOne = false;
        js.isShowingDialogTwo = false;
    }
}
