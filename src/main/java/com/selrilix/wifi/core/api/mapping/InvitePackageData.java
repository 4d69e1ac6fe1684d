/*
 * Carries one integer job id as the payload of InvitePackageResult.
 */
package com.selrilix.wifi.core.api.mapping;

public class InvitePackageData {

    public int job_id;
}
