package com.pelnetro.firefile.callback;

import java.io.File;

/**
 * Called once a FireFile download ends: file is the local copy, or null with e set on failure.
 */
public interface GetFileCallback {
    void done(File file, Exception e);
}
