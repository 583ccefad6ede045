/*
 * Container widget that adds nothing to its base class except the type name set in its
 * constructor.
 */
package com.solvino.sunray.model.creation.discovery;

import com.solvino.sunray.model.creation.SunrayWidgetContainer;

/**
 * 底部栏(容纳其他控件的容器)
 */
public class DiscoveryBottomWidget extends SunrayWidgetContainer {

    public DiscoveryBottomWidget() {
        type = "DiscoveryBottomWidget";
    }
}
