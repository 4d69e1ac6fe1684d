/*
 * Holds per-channel invite bonus floats, whose initializers give 0.2 or 0.1 until overwritten.
 */
package com.selrilix.wifi.core.api.mapping;

public class ConfigInviteBonus {

    public float qq = 0.2f;
    public float qqzone = 0.2f;
    public float wx_circle = 0.1f;
    public float wx_friend = 0.1f;
    public float face_download = 0.2f;
}
