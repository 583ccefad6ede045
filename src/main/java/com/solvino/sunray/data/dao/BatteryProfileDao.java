/*
 * Declares Room access to the battery_profile table. It has a single insert that replaces on
 * conflict and returns the row id, a batch insert and a batch update that abort on conflict, and
 * lookups by vehicle id alone or by vehicle id with the battery index.
 */
package com.solvino.sunray.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.solvino.sunray.data.entity.BatteryProfileEntity;

import java.util.List;

@Dao
public interface BatteryProfileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(BatteryProfileEntity bp);
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(BatteryProfileEntity... batteryProfiles);

    @Update(onConflict = OnConflictStrategy.ABORT)
    int update(BatteryProfileEntity... batteryProfiles);

    @Query("SELECT * FROM battery_profile WHERE vehicle_id = :vehicleId")
    List<BatteryProfileEntity> selectByVehicleId(long vehicleId);

    /**
     * Returns one entity. If several rows match, only the first is used, and null comes back when
     * no row matches.
     */
    @Query("SELECT * FROM battery_profile WHERE vehicle_id = :vehicleId AND vehicle_battery_index = :batteryIdx")
    BatteryProfileEntity selectByVehicleIdAndBatteryIdx(long vehicleId, int batteryIdx);
}
