/*
 * Keeps the encrypted device uuid and its check string in the private "uuid_storage" preferences;
 * each read returns "" when nothing was saved. Writes use commit, so they reach storage before the
 * save call returns.
 */
package com.selrilix.wifi.core.session.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrilix.wifi.WifiApplication;

/**
 * The app's own copy of the encrypted device uuid and its check string.
 */
public class UuidStorage {

    private SharedPreferences getPreferences() {
        return WifiApplication.getContext().getSharedPreferences("uuid_storage", Context.MODE_PRIVATE);
    }

    public String getUuid() {
        return getPreferences().getString("uuid", "");
    }

    public void saveUuid(String encryptedUuid) {
        getPreferences().edit().putString("uuid", encryptedUuid).commit();
    }

    public String getCheckStr() {
        return getPreferences().getString("check", "");
    }

    public void saveCheckStr(String checkStr) {
        getPreferences().edit().putString("check", checkStr).commit();
    }
}
