package com.selrilix.wifi.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.core.api.mapping.Config;

/**
 * The server's config as RefreshManager last fetched it, kept across starts.
 */
public class ConfigProvider {

    private SharedPreferences getPreferences() {
        return WifiApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Null until the config has been fetched once.
     */
    public Config getConfig() {
        String json = getPreferences().getString("config", null);
        // The JSON is what saveConfig wrote; stored text that is not valid JSON makes Gson throw.
        return json == null ? null : new Gson().fromJson(json, Config.class);
    }

    public void saveConfig(Config config) {
        // commit writes synchronously and blocks the calling thread until the value is on disk.
        getPreferences().edit().putString("config", new Gson().toJson(config)).commit();
    }
}
