/*
 * Called with the bundled result and a null throwable, or with null and the failure.
 */
package com.solvino.sunray.bundle;

public interface OnBundledListener<R> {
    void onBundled(R resources, Throwable throwable);
}
