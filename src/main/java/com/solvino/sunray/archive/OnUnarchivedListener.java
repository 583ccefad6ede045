/*
 * Receives the result of unarchiving: the creation together with an error.
 */
package com.solvino.sunray.archive;

import com.solvino.sunray.model.creation.SunrayCreation;

public interface OnUnarchivedListener {
    void onUnarchived(SunrayCreation sunrayCreation, Throwable error);
}
