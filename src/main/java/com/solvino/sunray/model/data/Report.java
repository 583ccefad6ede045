/*
 * Declares an empty Report type with no fields or behavior.
 */
package com.solvino.sunray.model.data;

public class Report {}
