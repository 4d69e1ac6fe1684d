package com.selrilix.wifi.core.session.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrilix.wifi.WifiApplication;

/**
 * Kept across starts: the factory site the phone was last seen at, the time of the last news
 * request for it, and the newest client version the server announced.
 */
public class SiteRecorder {

    /**
     * All keys live in one private preferences file, fetched on each call.
     */
    private SharedPreferences getPreferences() {
        return WifiApplication.getContext().getSharedPreferences("site_record", Context.MODE_PRIVATE);
    }

    public void recordSite(int siteId) {
        // Kept as a string, so getSiteId returns "" when no site was ever recorded. commit()
        // blocks until the write is done.
        getPreferences().edit().putString("site_id", String.valueOf(siteId)).commit();
    }

    public String getSiteId() {
        return getPreferences().getString("site_id", "");
    }

    /** News request times are kept per site, under the current site's id. */
    public void recordRequestTime(String requestTime) {
        // The key follows the site at call time: site 12 gives "request_time_12", no site gives
        // "request_time_". After recordSite, getRequestTime reads the new site's key.
        getPreferences().edit().putString("request_time_" + getSiteId(), requestTime).commit();
    }

    public String getRequestTime() {
        return getPreferences().getString("request_time_" + getSiteId(), "");
    }

    public void recordUpdate(String version, String url) {
        // Version and URL go in one commit, so a reader never sees one without the other.
        getPreferences().edit().putString("update_version", version).putString("update_url", url).commit();
    }

    public String getUpdateVersion() {
        return getPreferences().getString("update_version", "");
    }

    public String getUpdateUrl() {
        return getPreferences().getString("update_url", "");
    }
}
