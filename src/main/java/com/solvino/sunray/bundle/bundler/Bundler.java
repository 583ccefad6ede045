/*
 * Produces one bundle, either returned directly or delivered to a listener.
 */
package com.solvino.sunray.bundle.bundler;

import com.solvino.sunray.bundle.Bundle;
import com.solvino.sunray.bundle.OnBundledListener;

public interface Bundler<B extends Bundle> {

    B bundle();

    void bundle(OnBundledListener<B> onBundledListener);
}
