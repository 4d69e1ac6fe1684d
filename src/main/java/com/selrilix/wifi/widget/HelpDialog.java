/*
 * A dialog without a title whose texts are filled from FactoryWifiChecker when it is built: the
 * formatted phone goes into help_phone and the group into help_qq. Both buttons share one click
 * handler.
 */
package com.selrilix.wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selrilix.wifi.R;
import com.selrilix.wifi.util.FactoryWifiChecker;

/**
 * Help of a factory network: the service phone, which it can dial, and the QQ group.
 */
public class HelpDialog extends Dialog implements View.OnClickListener {

    public HelpDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_help);
        ((TextView) findViewById(R.id.help_phone)).setText(context.getString(R.string.help_phone, FactoryWifiChecker.getFormattedServicePhone()));
        ((TextView) findViewById(R.id.help_qq)).setText(context.getString(R.string.help_qq, FactoryWifiChecker.getQqGroup()));
        findViewById(R.id.help_dial).setOnClickListener(this);
        findViewById(R.id.help_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.help_dial) {
            // Dials the raw service phone, not the formatted text shown in the dialog.
            FactoryWifiChecker.dialNumber(getContext(), FactoryWifiChecker.getServicePhone());
        }
        // Either button closes the dialog; the dial button closes it after starting the call.
        dismiss();
    }
}
