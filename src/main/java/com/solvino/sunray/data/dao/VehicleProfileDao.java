/*
 * Declares lookups of vehicle profiles by id, by VCU serial and by upload eligibility, plus an
 * insert, an update and bulk or per-id updates of disconnect, latest and upload-done state.
 */
package com.solvino.sunray.data.dao;

import com.solvino.sunray.data.entity.VehicleProfileEntity;

import java.util.List;

public interface VehicleProfileDao {
    VehicleProfileEntity selectById(long id);

    VehicleProfileEntity selectByVcuSn(String vcuSn);

    List<VehicleProfileEntity> selectUploadableProfiles();

    long insert(VehicleProfileEntity profile);

    int update(VehicleProfileEntity profile);

    int updateAllVehicleToDisconnectAndNotLatest();

    int updateVehicleProfileDisconnect(long id);

    int updateLatestVehicleToDisconnect();

    int updateVehicleProfileUploadDone(long id);

}
