/*
 * Declares the Room database that holds battery profiles, battery status and vehicle profiles, and
 * keeps one lazily built process-wide instance of it behind synchronized static methods.
 */
package com.solvino.sunray.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.solvino.sunray.data.dao.BatteryProfileDao;
import com.solvino.sunray.data.dao.BatteryStatusDao;
import com.solvino.sunray.data.dao.VehicleProfileDao;

public abstract class VehicleDatabase extends RoomDatabase {

    public final static String DBNAME = "VehicleProfile.db";
    private static VehicleDatabase INSTANCE;

    public abstract BatteryProfileDao batteryProfileDao();

    public abstract VehicleProfileDao vehicleProfileDao();

    public abstract BatteryStatusDao batteryStatusDao();

    public synchronized static VehicleDatabase getInstance(Context context) {

        if (INSTANCE == null) {
            // The application context keeps the long-lived instance from holding the caller's
            // context. Only the first caller's context is ever used.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), VehicleDatabase.class, DBNAME)
                    .build();
        }
        return INSTANCE;
    }

    public synchronized static void destoryInstance() {
        if (INSTANCE != null) {
            INSTANCE.close();
        }
        // Clearing the field after closing lets the next getInstance build and open a fresh
        // database.
        INSTANCE = null;
    }
}
