/*
 * Declares an empty class with no fields or methods.
 */
package com.solvino.sunray.messagedialog;

public class MapSettingPresenter {
}
