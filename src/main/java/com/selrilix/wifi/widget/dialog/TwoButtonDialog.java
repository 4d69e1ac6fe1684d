package com.selrilix.wifi.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * ConfirmDialog with a left button too: the left button cancels, the right one confirms. The left
 * button acts once it has been pressed leftConfirmNum times.
 */
public class TwoButtonDialog extends ConfirmDialog {

    private String leftText;
    private int leftConfirmNum = 1;

    public TwoButtonDialog(Context context) {
        super(context);
        // ConfirmDialog never shows the left button itself; this subclass makes it visible.
        leftButton.setVisibility(View.VISIBLE);
        // The layout's left text is the base for its countdown.
        leftText = leftButton.getText().toString();
    }

    public void setLeftButtonText(String text) {
        leftText = text;
        showCount(leftButton, leftText, leftConfirmNum);
    }

    public void setRightButtonText(String text) {
        setConfirmButtonText(text);
    }

    public void setLeftConfirmNum(int leftConfirmNum) {
        this.leftConfirmNum = Math.max(1, leftConfirmNum);
        showCount(leftButton, leftText, this.leftConfirmNum);
    }

    @Override
    public void onClick(View v) {
        // The right button uses ConfirmDialog's own count.
        if (v != leftButton) {
            super.onClick(v);
        } else if (--leftConfirmNum < 1) {
            // dismiss() does not fire the cancel listener, so onCancel is called here, once.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else {
            showCount(leftButton, leftText, leftConfirmNum);
        }
    }
}
