package com.selrilix.wifi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilix.wifi.R;

/**
 * Dialog with a title, a message and a confirm button. The confirm button acts once it has been
 * pressed confirmNum times (once by default); until then it counts down on its text.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    protected final TextView titleText;
    protected final TextView messageText;
    protected final Button leftButton;
    protected final Button confirmButton;
    protected DialogListener listener = null;
    private String confirmText;
    private int confirmNum = 1;

    public ConfirmDialog(Context context) {
        super(context);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        titleText = (TextView) findViewById(R.id.dialog_title);
        messageText = (TextView) findViewById(R.id.dialog_message);
        leftButton = (Button) findViewById(R.id.dialog_left_button);
        confirmButton = (Button) findViewById(R.id.dialog_right_button);
        // The layout's own button text is the base the countdown is appended to.
        confirmText = confirmButton.getText().toString();
        leftButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setOnCancelListener(this);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setMessageText(String message) {
        messageText.setText(message);
        // A null or empty message hides the line.
        messageText.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setConfirmButtonText(String text) {
        confirmText = text;
        showCount(confirmButton, confirmText, confirmNum);
    }

    public void setConfirmNum(int confirmNum) {
        // At least 1, so 0 or a negative count acts as a single press.
        this.confirmNum = Math.max(1, confirmNum);
        showCount(confirmButton, confirmText, this.confirmNum);
    }

    /**
     * The button's text, with the presses still needed when more than one.
     */
    protected static void showCount(Button button, String text, int left) {
        // For example, "OK" with 3 presses left shows "OK(3)", and with 1 left shows "OK".
        button.setText(left > 1 ? text + "(" + left + ")" : text);
    }

    /**
     * Closed with the back key: the same as the cancel button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Only cancel() reaches here, as with the back key. The dismiss() after confirm does not
        // call onCancel.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Each press counts down. At zero the dialog closes and then onConfirm runs. Left-button
        // presses do nothing here; TwoButtonDialog handles them.
        if (v == confirmButton && --confirmNum < 1) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v == confirmButton) {
            showCount(confirmButton, confirmText, confirmNum);
        }
    }
}
