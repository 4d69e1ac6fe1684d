/*
 * Dialog listener whose confirm button opens the WeChat web page through its owning WeChatShare.
 */
package com.selrilix.wifi.controller;

import com.selrilix.wifi.widget.dialog.DialogListener;

class WeChatDialogListener extends DialogListener {
    final WeChatShare owner;

    WeChatDialogListener(WeChatShare owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.openWeChat();
    }
}
