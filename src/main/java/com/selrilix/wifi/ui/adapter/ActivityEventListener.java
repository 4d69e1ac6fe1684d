package com.selrilix.wifi.ui.adapter;

/**
 * Events a page part sends to its activity. MainActivity handles 0: toggle the menu.
 */
public interface ActivityEventListener {

    /**
     * what picks the event; args carries its data and may go unused.
     */
    public void onEvent(int what, Object args);
}
