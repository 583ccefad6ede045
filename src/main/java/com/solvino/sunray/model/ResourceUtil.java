/*
 * Maps each CreationManager.CreationType to a drawable id or a localized string from the given
 * Resources. Five types are covered; any other value falls through to -1 for the icon, or to a
 * generic creation string for the names.
 */
package com.solvino.sunray.model;

import android.content.res.Resources;

import com.solvino.sunray.R;

public class ResourceUtil {

    Resources mResource;

    public ResourceUtil(Resources resources) {
        mResource = resources;
    }

    /**
     * Returns -1 for types not listed, which is not a usable drawable id, so callers must check it
     * first. A null type throws NullPointerException at the switch.
     */
    public int getTypeIcon(CreationManager.CreationType type) {
        switch (type) {
            case TRIP:
                return R.drawable.img_create_category_trip;
            case CLOCK:
                return R.drawable.img_create_category_clock;
            case WEATHER:
                return R.drawable.img_create_category_weather;
            case SPEED:
                return R.drawable.img_create_category_speed;
            case COMPASS:
                return R.drawable.img_create_category_compass;
        }
        return -1;
    }

    /**
     * Short category label; for example, TRIP gives text_trip, and types not listed get
     * text_creation.
     */
    public String getTypedCreationName(CreationManager.CreationType type){
        switch (type){
            case TRIP:
                return mResource.getString(R.string.text_trip);
            case CLOCK:
                return mResource.getString(R.string.text_clock);
            case WEATHER:
                return mResource.getString(R.string.text_weather);
            case SPEED:
                return mResource.getString(R.string.text_speed);
            case COMPASS:
                return mResource.getString(R.string.text_compass);
        }
        return mResource.getString(R.string.text_creation);

    }

    /**
     * The "my" form of each label; for example, CLOCK gives text_my_clock, and types not listed
     * get text_my_creation.
     */
    public String getPublishCreationName(CreationManager.CreationType type){
        switch (type){
            case TRIP:
                return mResource.getString(R.string.text_my_trip);
            case CLOCK:
                return mResource.getString(R.string.text_my_clock);
            case WEATHER:
                return mResource.getString(R.string.text_my_weather);
            case SPEED:
                return mResource.getString(R.string.text_my_speed);
            case COMPASS:
                return mResource.getString(R.string.text_my_compass);
        }
        return mResource.getString(R.string.text_my_creation);

    }
}
