package com.selrilix.wifi;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host-side shadow. Android 15's ActivityThread asks this class about every activity that
 * LocalActivityManager starts, and Robolectric has no answer there. No page is an SDK-sandbox
 * page, as on a phone without one. Registered for every run in robolectric.properties.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Always false, whatever the intent, so every activity a test starts is handled as an
        // ordinary app page.
        return false;
    }
}
