/*
 * Speed mark widget variant whose setUpSpeedMarkByType hook builds the mark from the digital
 * speed-marks image under its root path, using the inherited mark colour, width and height.
 */
package com.solvino.sunray.model.creation.speed;

import com.solvino.sunray.model.creation.data.Image;

public class DigitalSpeedMarkWidget extends SpeedMarkWidget {

    public DigitalSpeedMarkWidget(){
        super();
        type = "DigitalSpeedMarkWidget";
    }

    @Override
    protected void setUpSpeedMarkByType() {
        String fullPath = String.format("file://%s/%s", getRootPath(), "img_speedmarks_digital.png");
        Image speedMark = new Image(fullPath, getSpeedMarkColor(), getSpeedMarkWidth(), getSpeedMarkHeight());
        setSpeedMark(speedMark);
    }
}
