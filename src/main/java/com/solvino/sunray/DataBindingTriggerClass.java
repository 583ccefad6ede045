/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvino.sunray;

public class DataBindingTriggerClass {
}
