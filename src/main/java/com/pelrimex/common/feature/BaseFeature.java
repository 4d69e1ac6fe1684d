package com.pelrimex.common.feature;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.pelrimex.common.activities.AbstractBaseActivity;

/**
 * 功能(Feature)的基类。
 *
 */
public abstract class BaseFeature
{
    /**
     * 包含当前功能的Activity。
     */
	protected AbstractBaseActivity activity = null;

	/**
	 * 功能(Feature)的基类。
	 * @param host 包含当前功能的Activity。
	 */
	public BaseFeature(AbstractBaseActivity host)
	{
		super();
		// Every subclass reaches its activity through this field.
		this.activity = host;
	}

	/**
     * 获得当前的功能点的标号。
	 *
	 * @return 当前的功能点的标号。
     */
    public abstract int getFeatureId();

    /**
     * 获得该功能点的优先级。
     *
     * @return 代表优先级的数字。默认返回<b>-1</b>。
     */
    public int getPriority()
    {
        // Subclasses override this, and TitleBarFeature returns 100.
        return -1;
    }

    /**
     * <i>Called when the Activity is starting.</i>
     *
     * @param savedInstanceState The saved state of the activity, or null.
     */
    public void onCreate(Bundle savedInstanceState)
    {
    }

    /**
     * <i>Called when restoring the activity's state.</i>
     *
     * @param savedInstanceState The saved state of the activity.
     */
    public void onRestoreState(Bundle savedInstanceState)
    {
    }

    /**
     * <i>Called after the activity has been created.</i>
     *
     * @param savedInstanceState The saved state of the activity, or null.
     */
    public void onPostCreate(Bundle savedInstanceState)
    {
    }

    /**
     * <i>Called when the Activity is becoming visible to the user.</i>
     */
    public void onStart()
    {
    }

	/**
	 * <i>Called when the activity starts interacting with the user.</i>
	 */
	public void onResume()
	{
	}

	/**
	 * <i>Called to save the state of the activity.</i>
	 *
	 * @param outState Bundle in which to place your saved state.
	 */
	public void onSaveState(Bundle outState)
	{
	}

	/**
	 * <i>Called before the activity is destroyed.</i>
	 */
	public void onDestroy()
	{
	}

	/**
	 * <i>Called when the activity is no longer visible to the user.</i>
	 */
	public void onStop()
	{
	}

	/**
	 * <i>Called when the activity is going into the background.</i>
	 */
	public void onPause()
	{
	}

	/**
	 * Creates the dialog with the given id.
	 *
	 * @param id The id of the dialog.
	 * @return The dialog, or null.
	 */
    public Dialog createDialog (int id)
    {
        // Null means this feature creates no dialog for the given id.
        return null;
    }

	/**
	 * <i>Prepares a dialog to be displayed.</i>
	 *
	 * @param id The id of the dialog.
	 * @param dialog The dialog.
	 */
	public void onPrepareDialog(int id, Dialog dialog)
	{
	}

	/**
	 * <i>Called when an activity you launched exits.</i>
	 *
	 * @param requestCode The integer request code originally supplied to startActivityForResult().
	 * @param resultCode The integer result code returned by the child activity.
	 * @param data An Intent which can return result data to the caller.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	/**
	 * <i>Sets the title of activity.</i>
	 *
	 * @param title a {@link CharSequence} to be used as title.
	 */
	public void setTitle(CharSequence title)
	{
	}

	/**
	 * <i>Called to process messages sent to the activity.</i>
	 *
	 * @param msg The message.
	 *
	 * @see android.os.Handler
	 */
	public void handleMessage(Message msg)
	{
	}

	/**
	 * <i>Handles a key event with an additional count.</i>
	 *
	 * @param repeatCount Additional count of the event.
	 * @param keyCode The value in event.getKeyCode().
	 * @param event   Description of the key event.
	 *
	 * @return <b>true</b> if the event was handled, else <b>false</b>.
	 */
	public boolean handleKeyCombo(int repeatCount, int keyCode, KeyEvent event)
	{
		// Returning false leaves the key event unhandled. The other key handlers below do the
		// same.
		return false;
	}

	/**
	 * <i>Called when a key is pressed.</i>
	 *
	 * @param keyCode The value in event.getKeyCode().
	 * @param event   Description of the key event.
	 *
	 * @return <b>true</b> if the event was handled, else <b>false</b>.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * <i>Called when a key is long pressed.</i>
	 *
	 * @param keyCode The value in event.getKeyCode().
	 * @param event   Description of the key event.
	 *
	 * @return <b>true</b> if the event was handled, else <b>false</b>.
	 */
	public boolean handleKeyLongPress(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * <i>Called when a key is released.</i>
	 *
	 * @param keyCode The value in event.getKeyCode().
	 * @param event   Description of the key event.
	 *
	 * @return <b>true</b> if the event was handled, else <b>false</b>.
	 */
	public boolean handleKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * <i>Called when the activity is finishing.</i>
	 */
	public void onFinish()
	{
	}

	/**
	 * <i>Called when the activity is restarted.</i>
	 */
	public void onRestart()
	{
	}

    /**
     * 获得当前功能点的显示容器。
     *
     * @return 功能点的显示容器。如果功能点不可显示就返回null。
     */
    public FeatureContainer getContainer()
    {
        // Null marks a feature that has no view to show.
        return null;
    }

	// ---
}
