/*
 * Static factories for the API handler objects. Each one reads the BTServiceComponent from the
 * application object and returns null while that component is absent. Otherwise it wraps the
 * component in a new handler, so every call yields a fresh instance, and callers must check for
 * null.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import android.content.Context;

import com.solvino.sunray.cmu.service.connection.ISunrayBTApplication;

public class BTApiUtils {
    /**
     * The application context must implement ISunrayBTApplication, or the cast throws
     * ClassCastException. Any context of the app may be passed, since getApplicationContext is
     * used.
     */
    public static BTNavApiHandler getBTNavApiHandler(Context appContext){
        if(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent() == null){
            return null;
        }
        return new BTNavApiHandler(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent());
    }

    /**
     * Same check-then-wrap pattern, producing a BTServiceApiHandler.
     */
    public static BTServiceApiHandler getBTServiceApiHandler(Context appContext){
        if(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent() == null){
            return null;
        }
        return new BTServiceApiHandler(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent());
    }

    /**
     * The returned BTCommandApiHandler injects its own dependencies from the component in its
     * constructor.
     */
    public static BTCommandApiHandler getBTCommandApiHandler(Context appContext){
        if(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent() == null){
            return null;
        }
        return new BTCommandApiHandler(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent());
    }

    /**
     * Same pattern, producing a BTInstallApiHandler.
     */
    public static BTInstallApiHandler getBTInstallApiHandler(Context appContext){
        if(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent() == null){
            return null;
        }
        return new BTInstallApiHandler(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent());
    }

    /**
     * Same pattern, producing a BTOtaApiHandler.
     */
    public static BTOtaApiHandler getBTOtaApiHandler(Context appContext){
        if(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent() == null){
            return null;
        }
        return new BTOtaApiHandler(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent());
    }

    /**
     * Same pattern, producing a BTOqcApiHandler.
     */
    public static BTOqcApiHandler getBTOqcApiHandler(Context appContext){
        if(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent() == null){
            return null;
        }
        return new BTOqcApiHandler(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent());
    }

    /**
     * Same pattern, producing a BTIonexCommandApiHandler.
     */
    public static BTIonexCommandApiHandler getBTIonexCommandApiHandler(Context appContext){
        if(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent() == null){
            return null;
        }
        return new BTIonexCommandApiHandler(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent());
    }

    /**
     * Same pattern, producing a BTCommandV20ApiHandler.
     */
    public static BTCommandV20ApiHandler getBTComandV20ApiHandler(Context appContext){
        if(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent() == null){
            return null;
        }
        return new BTCommandV20ApiHandler(((ISunrayBTApplication)appContext.getApplicationContext()).getBTServiceComponent());
    }
}
