/*
 * Empty subclass of the base bundle, with no fields or methods of its own.
 */
package com.solvino.sunray.bundle.speed;

import com.solvino.sunray.bundle.BaseBundle;

public class SpeedBackgroundBottomBundle extends BaseBundle{

}
