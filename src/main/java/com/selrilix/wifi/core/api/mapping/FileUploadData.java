/*
 * Carries one avatar URL string as the payload of FileUploadResult.
 */
package com.selrilix.wifi.core.api.mapping;

public class FileUploadData {

    public String avatar_url;
}
