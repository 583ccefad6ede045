/*
 * Part of a stand-in for the app's own cloud services (Sunray GraphQL and REST, OTA, TVM, S3, CCU
 * cloud), which can't be had here; written from the app's callers. This is its one setting.
 */
package com.solvino.cloudstub;

/**
 * The one setting that points the app's server addresses at the local replacement
 * ({@link CloudServer}). Each place that defines a base address passes it through {@link #url}.
 * With the system property {@value #PROPERTY} unset (the default) every address stays as the code
 * wrote it; set to the replacement's base, e.g. {@code http://127.0.0.1:8080}, an address
 * {@code https://host/path} becomes {@code http://127.0.0.1:8080/host/path} (and {@code wss://}
 * becomes {@code ws://}), so the replacement still sees which service was meant.
 */
public final class CloudSetting {

    public static final String PROPERTY = "sunray.cloud";

    private CloudSetting() {
    }

    /** The replacement's base address, or null when the code's own addresses are used. */
    public static String base() {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return null;
        }
        base = base.trim();
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** The address to use for {@code address}, one of the code's own. */
    public static String url(String address) {
        String base = base();
        int scheme = address == null ? -1 : address.indexOf("://");
        if (base == null || scheme < 0) {
            return address;
        }
        String rest = address.substring(scheme + 3);
        if (rest.indexOf('/') < 0) {
            rest = rest + "/";
        }
        if (address.startsWith("ws")) {
            base = base.replaceFirst("^http", "ws");
        }
        return base + "/" + rest;
    }
}
