package com.selrilix.wifi.core.settings;

/**
 * Static and not final, so it can be switched at runtime. showDebugToast reads it on every bridge
 * call.
 */
public class DebugConfig {

    /**
     * Shows the page bridge's calls as toasts.
     */
    public static boolean enabled = false;
}
