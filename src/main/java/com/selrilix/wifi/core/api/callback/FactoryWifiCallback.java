package com.selrilix.wifi.core.api.callback;

/**
 * Answer of a server call, on the main thread.
 */
public interface FactoryWifiCallback {

    /**
     * The server answered: its ok flag, the data of the call's mapping class (null when absent)
     * and its reason.
     */
    public void onResult(boolean ok, Object data, String reason);

    /**
     * The server could not be reached or its answer could not be read.
     */
    public void onFailure();
}
