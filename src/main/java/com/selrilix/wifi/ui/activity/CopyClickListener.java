/*
 * A dialog listener whose confirm button copies the given text to the clipboard through
 * FactoryWifiChecker and then confirms with a short toast.
 */
package com.selrilix.wifi.ui.activity;

import android.widget.Toast;

import com.selrilix.wifi.util.FactoryWifiChecker;
import com.selrilix.wifi.widget.dialog.DialogListener;

/**
 * The MAC dialog's copy button puts its text on the clipboard.
 */
class CopyClickListener extends DialogListener {
    final FactoryWifiActivity activity;
    private final String text;

    CopyClickListener(FactoryWifiActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onConfirm() {
        FactoryWifiChecker.copyToClipboard(activity, text);
        Toast.makeText(activity, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }
}
