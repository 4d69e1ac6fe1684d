/*
 * Closes the dialog whose button was pressed, whatever the button index; AboutClickListener
 * attaches it to the about dialog's close button.
 */
package com.pelrimex.common.feature;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final AboutClickListener owner;

	DismissDialogListener(AboutClickListener owner)
	{
		super();
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
