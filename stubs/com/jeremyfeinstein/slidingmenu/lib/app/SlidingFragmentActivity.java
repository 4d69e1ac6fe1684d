/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity, which no registry serves. The
 * content view is placed inside the activity's SlidingMenu.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
        super.setContentView(slidingMenu);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * The library shows this view as the menu; here SlidingMenu only stores it and never shows it.
     */
    public void setBehindContentView(int layoutResID) {
        slidingMenu.setBehindContent(getLayoutInflater().inflate(layoutResID, null));
    }
}
