package com.pelnetro.firefile.callback;

/**
 * Called once a FireFile upload ends: e is null on success.
 */
public interface SaveCallback {
    void done(Exception e);
}
