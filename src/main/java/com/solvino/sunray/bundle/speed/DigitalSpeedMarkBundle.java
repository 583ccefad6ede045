/*
 * Speed mark bundle whose constructor replaces the default "analogSpeed" image type with "single".
 */
package com.solvino.sunray.bundle.speed;

public class DigitalSpeedMarkBundle extends SpeedMarkBundle {

    public DigitalSpeedMarkBundle() {
        super();
        setImageType("single");
    }
}
