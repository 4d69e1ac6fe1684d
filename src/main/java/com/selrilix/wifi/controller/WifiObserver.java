/*
 * An interface with no methods; WifiController keeps a field of this type.
 */
package com.selrilix.wifi.controller;

public interface WifiObserver {

}
