/*
 * Thin builders over the app's ConfirmDialog and TwoButtonDialog widgets and Android's Toast. Each
 * method creates a new dialog, copies the given title, message, listener and button settings onto
 * it, and shows it at once. Each call therefore opens a separate dialog, and no reference is kept
 * for later dismissal.
 */
package com.selrilix.wifi.util;

import android.content.Context;
import android.widget.Toast;

import com.selrilix.wifi.widget.dialog.ConfirmDialog;
import com.selrilix.wifi.widget.dialog.DialogListener;
import com.selrilix.wifi.widget.dialog.TwoButtonDialog;

public class DialogUtils {

   /**
     * 根据message显示toast提示
     */
    public static void showToast(Context context, String message){
        // Always uses the long duration. Toast needs a thread with a Looper, normally the main
        // thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessageDialog(Context context, String title, String message, DialogListener listener){
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setDialogListener(listener);

        dialog.show();
    }

    public static void showNonCancelableDialog(Context context, String title, String message, DialogListener listener, int confirmNum, String confirmButtonText){
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setDialogListener(listener);
        dialog.setConfirmNum(confirmNum);
        dialog.setConfirmButtonText(confirmButtonText);
        // Unlike showMessageDialog, this dialog is marked not cancelable, so closing it is left to
        // its buttons and the listener.
        dialog.setCancelable(false);
        dialog.show();
    }


    public static void showTwoButtonDialog(Context context, String title, String message, DialogListener listener, String leftButtonText, String rightButtonText){
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setDialogListener(listener);
        dialog.setLeftButtonText(leftButtonText);
        dialog.setRightButtonText(rightButtonText);

        dialog.show();
    }

    /**
     * Same as the overload above, plus leftConfirmNum, which is passed to the dialog unchanged.
     */
    public static void showTwoButtonDialog(Context context, String title, String message, DialogListener listener, String leftButtonText, String rightButtonText, int leftConfirmNum){
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setDialogListener(listener);
        dialog.setLeftButtonText(leftButtonText);
        dialog.setRightButtonText(rightButtonText);
        dialog.setLeftConfirmNum(leftConfirmNum);

        dialog.show();
    }

    /**
     * Builds a TwoButtonDialog like showTwoButtonDialog does, but sets no button text, so both
     * buttons keep the widget's defaults.
     */
    public static void showOneButtonDialog(Context context, String title, String message, DialogListener listener){
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setDialogListener(listener);

        dialog.show();
    }
}
