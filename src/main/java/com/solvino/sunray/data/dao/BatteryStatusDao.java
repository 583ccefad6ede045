/*
 * Declares Room access to battery_status with the same insert and update conflict rules as the
 * battery profile DAO. It adds a lookup by battery id and a per-vehicle lookup that joins through
 * battery_profile.
 */
package com.solvino.sunray.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.solvino.sunray.data.entity.BatteryStatusEntity;

import java.util.List;

@Dao
public interface BatteryStatusDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(BatteryStatusEntity batteryStatus);
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(BatteryStatusEntity... batteryStatus);

    @Update(onConflict = OnConflictStrategy.ABORT)
    int update(BatteryStatusEntity... batteryStatus);

    /**
     * Joins battery_status.battery_id to battery_profile.id, so only statuses whose battery row
     * exists and belongs to vehicleId are returned.
     */
    @Query("SELECT battery_status.* FROM battery_status, battery_profile WHERE battery_status.battery_id = battery_profile.id AND battery_profile.vehicle_id = :vehicleId")
    List<BatteryStatusEntity> selectByVehicleId(long vehicleId);

    /**
     * Room returns null for this single-entity query when no status has the given battery id.
     */
    @Query("SELECT * FROM battery_status WHERE battery_id = :batteryId")
    BatteryStatusEntity selectByBatteryId(long batteryId);
}
