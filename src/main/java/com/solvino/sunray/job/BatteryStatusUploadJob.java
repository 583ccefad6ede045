/*
 * Uploads battery data for every vehicle profile that the database reports as uploadable. start
 * schedules an immediate run with a BatteryInfoUploadJobData packed as extras. onRunJob restores
 * those extras, starts one upload per profile, then waits on a shared latch for up to 3 minutes.
 * Each upload exchanges the stored access token for a new token and sends a BatteryUpdateReq
 * holding device details, the profile's location, and per-battery profile and live readings; a
 * successful response marks that profile done. After waiting, the job re-reads the uploadable
 * profiles and, if any remain, schedules itself again after resendMinuteInterval minutes with the
 * same extras.
 */
package com.solvino.sunray.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.solvino.sunray.data.VehicleDatabase;
import com.solvino.sunray.data.entity.BatteryProfileEntity;
import com.solvino.sunray.data.entity.BatteryStatusEntity;
import com.solvino.sunray.data.entity.VehicleProfileEntity;
import com.solvino.sunray.service.pojo.BatteryUpdateReq;
import com.solvino.sunray.service.pojo.account.GrantSunrayAccessRes;
import com.solvino.sunray.service.services.IonexService;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BatteryStatusUploadJob extends Job {
    public static final String TAG = "BatteryStatusUploadJob";
    private VehicleDatabase vehicleDatabase;
    /**
     * Retry delay in minutes; TimeUnit.MINUTES.toMillis turns 60 into 3,600,000 ms when the
     * follow-up job is scheduled.
     */
    private int resendMinuteInterval = 60;
    /**
     * Shared between onRunJob and the upload observers. It is sized to the number of profiles, and
     * each upload counts it down once, from onError or onComplete.
     */
    private CountDownLatch countDownLatch;

    public static JobCreator getCreator() {
        return new Creator();
    }

    /**
     * Schedules an immediate run. setUpdateCurrent(true) asks the job manager to update a pending
     * request with the same tag instead of adding a second one.
     */
    public static void start(BatteryInfoUploadJobData deviceProfileData) {
        new JobRequest.Builder(TAG)
                .startNow()
                .setUpdateCurrent(true)
                .setExtras(deviceProfileData.toPersitableBundleCompact())
                .build()
                .schedule();
    }

    /**
     * Reuses the extras unchanged, so the later run sends the same token, timestamp and server URL
     * that were captured for the first run.
     */
    private void scheduleJobForOneHourLater(PersistableBundleCompat jobData) {
        new JobRequest.Builder(TAG)
                .setExact(TimeUnit.MINUTES.toMillis(resendMinuteInterval))
                .setExtras(jobData)
                .build()
                .schedule();
    }

    @Override
    protected Result onRunJob(Params params) {
        // A canceled job reports success and does nothing, so no retry is scheduled.
        if(isCanceled()){
            Timber.w("Job is canceled !!!!!");
            return Result.SUCCESS;
        }

        Timber.i("Job start...");
        vehicleDatabase = VehicleDatabase.getInstance(getContext());

        List<VehicleProfileEntity> uploadableProfiles = vehicleDatabase.vehicleProfileDao().selectUploadableProfiles();
        if(uploadableProfiles != null && uploadableProfiles.size() > 0){
            // One latch count per profile, created fresh for each run before any upload starts,
            // because the observers count down whatever latch this field holds.
            countDownLatch = new CountDownLatch(uploadableProfiles.size());

            PersistableBundleCompat extras = params.getExtras();
            BatteryInfoUploadJobData jobData = new BatteryInfoUploadJobData();
            jobData.fromPersistableBundleCompat(extras);

            for(int i=0; i < uploadableProfiles.size(); i++){
                uploadBatteryInfo(uploadableProfiles.get(i), jobData);
            }

            try {
                Timber.d("onRunJob => await !!!");
                // Blocks this job thread until every upload has finished or failed, or for at most
                // 3 minutes. A timeout returns without an error, and uploads still running may
                // mark profiles done after the check below.
                countDownLatch.await(3, TimeUnit.MINUTES); // return after a timeout
            } catch (InterruptedException e) {
                Timber.e(e, "onRunJob Interrupted");
            }

            // Re-reads the database instead of counting results: a profile drops out only when its
            // onNext has marked it done. Example: with 3 profiles and one failed upload, remains
            // holds 1 entry, so the job is scheduled again in 60 minutes and retries only that
            // profile.
            List<VehicleProfileEntity> remains = vehicleDatabase.vehicleProfileDao().selectUploadableProfiles();

            if(remains != null && remains.size() > 0){
                Timber.w("onRunJob => there are data had not been uploaded, run job after %s minutes...", resendMinuteInterval);
                scheduleJobForOneHourLater(params.getExtras());

            }else {
                Timber.i("onRunJob => all data upload done!!!!");
            }
        }else {
            // all data had been uploaded
            Timber.i("onRunJob => all data upload done!!!!");
        }

        // Always returns SUCCESS; retries come only from the job scheduled above, not from the
        // result value.
        return Result.SUCCESS;
    }

    /**
     * Builds one request from the shared device fields and from this profile's location, dashboard
     * id and batteries, then sends it. The outcome is reported through the observer, which updates
     * the database and the latch.
     */
    private void uploadBatteryInfo(final VehicleProfileEntity vehicleProfileEntity, BatteryInfoUploadJobData jobData){

        BatteryUpdateReq batteryUpdateReq = new BatteryUpdateReq();
        batteryUpdateReq.setApp(jobData.getAppName());
        batteryUpdateReq.setDn(jobData.getPhoneSerialNumber());
        batteryUpdateReq.setDm(jobData.getPhoneModel());
        batteryUpdateReq.setVn(jobData.getAppVersionNumber());
        batteryUpdateReq.setTs(jobData.getPhoneEpochTimeMills());
        batteryUpdateReq.setTz(jobData.getPhoneTimeZoneMins());
        batteryUpdateReq.setCn(jobData.getCountryCode());

        BatteryUpdateReq.Location location = new BatteryUpdateReq.Location();
        location.setLat(vehicleProfileEntity.getLocationLat());
        location.setLon(vehicleProfileEntity.getLocationLon());
        batteryUpdateReq.setLocation(location);

        batteryUpdateReq.setProfile(getBatteryProfile(vehicleProfileEntity.getId()));
        batteryUpdateReq.setRealtime(getBatteryRealtime(vehicleProfileEntity.getId()));
        batteryUpdateReq.setDashboardId(vehicleProfileEntity.getDashboardId());

        // A new service instance per profile, pointed at the server URL from the extras.
        IonexService ionexService = new IonexService(jobData.getNexServerUrl());


        // Two calls run in sequence: the stored access token is exchanged through
        // grantSunrayAccess, and the returned token authorizes updateBatteryInfo. If the first
        // call fails, the update is never sent and onError fires.
        ionexService.grantSunrayAccess(jobData.getMystiqueAccessToken())
                .flatMap((Function<GrantSunrayAccessRes, ObservableSource<String>>) grantSunrayAccessRes -> ionexService.updateBatteryInfo(grantSunrayAccessRes.getToken(), batteryUpdateReq ))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Marks only this profile as uploaded. The latch is not touched here;
                        // onComplete or onError counts it down.
                        vehicleDatabase.vehicleProfileDao().updateVehicleProfileUploadDone(vehicleProfileEntity.getId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Upload battery info failed !!");
                        // Failure counts down too, so a failed profile does not keep the job
                        // waiting for the full timeout.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("Upload battery info onCompleted.");
                        countDownLatch.countDown();
                    }
                });
    }

    /**
     * Collects the stored data of each battery belonging to the vehicle, leaving out packs whose
     * serial number is "0".
     */
    private List<BatteryUpdateReq.BatteryProfile> getBatteryProfile(long vehicleId){
        List<BatteryUpdateReq.BatteryProfile> results = new ArrayList<>();

        List<BatteryProfileEntity> batProfileEntities = vehicleDatabase.batteryProfileDao().selectByVehicleId(vehicleId);
        for (BatteryProfileEntity battery: batProfileEntities
             ) {
            if(battery.getPackSerialNumber().equals("0")){  // possible default battery profile value
                continue;
            }
            BatteryUpdateReq.BatteryProfile batteryProfile = new BatteryUpdateReq.BatteryProfile();
            batteryProfile.setBid(battery.getPackSerialNumber());
            batteryProfile.setFcc(battery.getFullyChargeCapacity());
            batteryProfile.setCycle(battery.getCycleCount());
            // A missing last charge time is sent as 0.
            if(battery.getLastChargeTime() == null){
                batteryProfile.setLct(0);
            }else {
                batteryProfile.setLct(battery.getLastChargeTime().getTime());
            }

            batteryProfile.setLcc(battery.getChargeCount());
            batteryProfile.setBms(battery.getBmsHwFwVersion());
            // Short date style in the device's default locale, so the text format depends on the
            // phone's settings.
            batteryProfile.setmDate(SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(battery.getProduceDate()));
            // Sends a tenth of the stored value; for example, 950 becomes 95.
            batteryProfile.setSoh(battery.getStateOfHealth()/10);

            // Only the first four VCU serials are sent, in list order, as vcu1 to vcu4. With five
            // entries the fifth is ignored, and with none all four stay unset.
            if(battery.getSupportedVcuSNs() != null && battery.getSupportedVcuSNs().size() > 0){
                for(int i=0; i < battery.getSupportedVcuSNs().size(); i++ ){
                    String vcuSN = (String) battery.getSupportedVcuSNs().get(i); // it is possible no vcu SN available
                    if(i == 0){
                        batteryProfile.setVcu1(vcuSN);
                    }else if(i == 1){
                        batteryProfile.setVcu2(vcuSN);
                    }else if(i == 2){
                        batteryProfile.setVcu3(vcuSN);
                    }else if(i == 3){
                        batteryProfile.setVcu4(vcuSN);
                    }
                }
            }

            results.add(batteryProfile);
        }
        return results;
    }

    /**
     * Builds live readings per battery, skipping packs with serial "0" and any battery with no
     * status row, so this list can be shorter than the profile list.
     */
    private List<BatteryUpdateReq.BatteryRealtime> getBatteryRealtime(long vehicleId){

        List<BatteryUpdateReq.BatteryRealtime> results = new ArrayList<>();

        // get all battery by vehicleId
        List<BatteryProfileEntity> batProfileEntities = vehicleDatabase.batteryProfileDao().selectByVehicleId(vehicleId);
        for (BatteryProfileEntity battery: batProfileEntities
        ) {
            if(battery.getPackSerialNumber().equals("0")){  // possible default battery profile value
                continue;
            }
            // get real time battery info
            BatteryStatusEntity batteryStatusEntity = vehicleDatabase.batteryStatusDao().selectByBatteryId(battery.getId());

            if(batteryStatusEntity != null){ // it should be non-null
                // create BatteryRealtime
                BatteryUpdateReq.BatteryRealtime batteryRealtime = new BatteryUpdateReq.BatteryRealtime();
                batteryRealtime.setBid(battery.getPackSerialNumber());
                batteryRealtime.setMa(batteryStatusEntity.getCurrent());
                batteryRealtime.setPc(batteryStatusEntity.getPowerConsume());
                batteryRealtime.setRsoc(batteryStatusEntity.getRemainCapacity());
                batteryRealtime.setvPack(batteryStatusEntity.getVoltage());

                // The total odometer is always sent; the per-VCU values follow below.
                batteryRealtime.setOdo(batteryStatusEntity.getTotalOdometer());
                if(batteryStatusEntity.getVcuOdometers() != null && batteryStatusEntity.getVcuOdometers().size() > 0){
                    for(int i=0; i< batteryStatusEntity.getVcuOdometers().size(); i++){
                        // Each entry is cast to String and parsed. Only indexes 0 to 3 map to odo1
                        // through odo4, and a non-numeric entry makes Long.valueOf throw
                        // NumberFormatException.
                        Long odo = Long.valueOf((String) batteryStatusEntity.getVcuOdometers().get(i));
                        if(i == 0){
                            batteryRealtime.setOdo1(odo);
                        }else if(i == 1){
                            batteryRealtime.setOdo2(odo);
                        }else if(i == 2){
                            batteryRealtime.setOdo3(odo);
                        }else if(i == 3){
                            batteryRealtime.setOdo4(odo);
                        }
                    }
                }
                results.add(batteryRealtime);
            }
        }
        return results;
    }

    /**
     * Lets the job manager build this job from its tag; any other tag gets null.
     */
    public static class Creator implements JobCreator {
        @Override
        public Job create(String tag) {
            switch (tag) {
                case BatteryStatusUploadJob.TAG:
                    return new BatteryStatusUploadJob();
                default:
                    return null;
            }
        }
    }




}
