package com.selrilix.wifi.config;

/**
 * These fields are static and not final; ApiClient reads serverUrl on every request, so a new
 * value applies to the next call.
 */
public class AppConfig {

    /**
     * Address of the app's server, the one setting that points the app at a server. The system
     * property selrilix.server.url replaces the shipped value.
     */
    public static String serverUrl = System.getProperty("selrilix.server.url", "http://portal.example");

    /**
     * Charge records page; ChargeActivity adds the query string.
     */
    public static String chargeUrl = "http://portal.example/charge/records";

    /**
     * Feedback page; the user id is appended directly.
     */
    public static String feedbackUrl = "http://portal.example/feedback?hwuser_id=";
}
