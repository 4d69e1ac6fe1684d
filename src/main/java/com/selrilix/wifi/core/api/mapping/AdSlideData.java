package com.selrilix.wifi.core.api.mapping;

/**
 * Ad slide payload; the client reads none of its fields.
 */
public class AdSlideData {
}
