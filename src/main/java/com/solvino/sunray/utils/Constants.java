/*
 * Holds the prefix placed before a token in a bearer authorization header.
 */
package com.solvino.sunray.utils;

public class Constants {
    public static final String AUTHORIZATION_PREFIX = "Bearer ";
}
