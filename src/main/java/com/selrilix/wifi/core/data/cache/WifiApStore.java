package com.selrilix.wifi.core.data.cache;

import android.content.Context;

/**
 * Local cache of access points; WifiController creates it but stores nothing in it yet.
 */
public class WifiApStore {

    private final Context context;

    /**
     * Keeps the context it is given for the store's whole lifetime.
     */
    public WifiApStore(Context context) {
        this.context = context;
    }
}
