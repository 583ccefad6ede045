/*
 * Wraps another Archiver so that creations read back from an archive have their speed widgets set
 * up from the user's settings. Archiving and unarchiving by Uri pass through to the wrapped
 * archiver, and the listener forms are not supported. AppSettings arrives by field injection
 * inside the constructor, and that injection must finish before unarchive reads it.
 */
package com.solvino.sunray.archive;

import android.content.Context;
import android.net.Uri;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;
import com.solvino.sunray.preference.AppSettings;

import javax.inject.Inject;

public class AppContextWrapper implements Archiver {
    private final Context appContext;
    private final Archiver archiver;

    @Inject
    AppSettings appSettings;

    /**
     * The application context must be a SunrayApplication, or the cast throws ClassCastException.
     * The inject call is what fills appSettings; without it, unarchiving a creation that has a
     * speed widget would dereference null.
     */
    public AppContextWrapper(Archiver archiver, Context appContext) {
        this.archiver = archiver;
        this.appContext = appContext;

        ((SunrayApplication)appContext.getApplicationContext())
                .getAppComponent()
                .inject(this);
    }

    @Override
    public void archive(SunrayCreation creation, Uri uriZipFile) {
        archiver.archive(creation, uriZipFile);
    }

    @Override
    public void archive(SunrayCreation creation, OnArchivedListener callback) {
        // Callers must use the Uri overload; this form always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public SunrayCreation unarchive(Uri archive) {
        SunrayCreation creation = archiver.unarchive(archive);
        if (creation != null) {
            injectAppContext(creation, appContext);
        }
        return creation;
    }

    @Override
    public void unarchive(Uri archive, OnUnarchivedListener callback) {
        throw new UnsupportedOperationException();
    }

    private void injectAppContext(SunrayCreation creation, Context appContext) {
        for (SunrayWidget w: creation.getWidgets()) {
            // Only SpeedMarkWidget instances are changed. Each one gets the current distance
            // display unit and maximum speed, read from appSettings at the moment of unarchiving.
            if (w instanceof SpeedMarkWidget) {
                ((SpeedMarkWidget) w).setSpeedContext(
                        this.appSettings.getDistanceDisplayUnit(),
                        this.appSettings.getMaxSpeed()
                );
            }
        }
    }
}
