/*
 * Describes a client release with version, force flag, two release types, notice text and URL.
 */
package com.selrilix.wifi.core.api.mapping;

public class ClientUpdateData {

    public String version;
    public boolean is_force;
    public String release_type;
    public String notice;
    public String http_url;
    public String client_release_type;
}
