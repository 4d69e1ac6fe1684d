/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which no registry serves.
 * Only the members MainActivity calls: the content fills
 * the view and the menu slides in over it from the side of the mode when toggled. Touch gestures
 * are not handled; the menu opens and closes through toggle().
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int RIGHT = 1;

    private final FrameLayout menu;
    private View behindView = null;
    private int touchMode = TOUCHMODE_MARGIN;

    public SlidingMenu(Context context) {
        super(context);
        menu = new FrameLayout(context);
        menu.setBackgroundColor(Color.DKGRAY);
        menu.setVisibility(View.GONE);
    }

    /**
     * Puts the page's content under the menu.
     */
    public void setContent(View content) {
        removeAllViews();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The menu overlays 80% of the width, while the library slides the content aside to reveal
        // it.
        LayoutParams menuParams = new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), LayoutParams.MATCH_PARENT, Gravity.LEFT);
        addView(menu, menuParams);
    }

    /**
     * The view behind the content. This stand-in keeps it but shows the menu of setMenu() instead.
     */
    public void setBehindContent(View view) {
        behindView = view;
    }

    /**
     * Kept for the mode; the stand-in has no gestures.
     */
    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    /**
     * The menu's layout.
     */
    public void setMenu(int layoutResId) {
        menu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menu, true);
    }

    /**
     * A strip of that width on the menu's inner edge.
     */
    public void setShadowWidthRes(int dimenResId) {
        int width = getResources().getDimensionPixelSize(dimenResId);
        LayoutParams params = (LayoutParams) menu.getLayoutParams();
        boolean right = params != null && params.gravity == Gravity.RIGHT;
        // Padding imitates the shadow, which the library draws in that width.
        menu.setPadding(right ? width : 0, 0, right ? 0 : width, 0);
    }

    /**
     * The side the menu comes from.
     */
    public void setMode(int mode) {
        LayoutParams params = (LayoutParams) menu.getLayoutParams();
        if (params != null) {
            params.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
            menu.setPadding(menu.getPaddingRight(), 0, menu.getPaddingLeft(), 0);
            menu.setLayoutParams(params);
        }
    }

    /**
     * Shows the menu when hidden, hides it when shown.
     */
    public void toggle() {
        menu.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
        menu.bringToFront();
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == View.VISIBLE;
    }
}
