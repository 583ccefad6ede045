/*
 * Bearer-scheme prefix, trailing space included, for building Authorization header values.
 */
package com.solvino.sunray.service.http;

public class Constants {
    public static final String AUTHORIZATION_PREFIX = "Bearer ";
}
