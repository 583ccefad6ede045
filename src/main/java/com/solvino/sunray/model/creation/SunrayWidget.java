/*
 * Base observable widget that gives each instance a random UUID id, a protected type string, an
 * optional parent link and a root path shared by all widgets.
 */
package com.solvino.sunray.model.creation;

import androidx.databinding.BaseObservable;

import com.solvino.sunray.model.creation.property.HasIdProperty;
import com.solvino.sunray.model.creation.property.HasParentProperty;
import com.solvino.sunray.model.creation.property.HasTypeProperty;

import java.util.UUID;

public class SunrayWidget extends BaseObservable implements HasIdProperty, HasTypeProperty, HasParentProperty {
    /**
     * Property id sent by SunrayWidgetContainer.setWidget when its child changes.
     */
    public static final int PROPERTY_CHANGED_HIERARCHY = -9999;
    public static transient String rootPath;

    protected String type;

    private transient SunrayWidget parent = null;
    private final transient String id = UUID.randomUUID().toString();

    @Override
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public SunrayWidget getParent() {
        return parent;
    }

    public void setParent(SunrayWidget parent) {
        this.parent = parent;
    }

    public String getRootPath() {
        return rootPath;
    }
    public String getFontImageRootPath(){
        // rootPath is static, so one assignment serves every widget; if it was never set, string
        // concatenation yields "null/preset/fonts/".
        return rootPath+"/preset/fonts/";
    }
}
