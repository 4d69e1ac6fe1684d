/*
 * Carries one master string as the payload of InviteMasterResult.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteMasterData {

    public String master;
}
