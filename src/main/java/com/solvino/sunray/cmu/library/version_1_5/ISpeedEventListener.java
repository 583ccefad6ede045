/*
 * Declares a callback for drive status snapshots and DriveStatus, the value holder it delivers,
 * carrying current speed, max speed, odometer and a deprecated stop duration. The holder is built
 * either with all four values or with the two speeds only, in which case same-package or subclass
 * code fills the odometer afterwards through setODO.
 */
package com.solvino.sunray.cmu.library.version_1_5;

/**
 * Listener for drive status events.
 */
@SuppressWarnings("unused")
public interface ISpeedEventListener {

    /**
     * Event to report the {@link DriveStatus}.
     *
     * @param driveStatus the reported drive status
     */
    void onDriveStatusEvent(DriveStatus driveStatus);

    /**
     * Datatype holding the drive infos: ODO, stop duration, max speed, current speed.
     */
    class DriveStatus {
        @SuppressWarnings("CanBeFinal")
        private int CurrentSpeed;
        private int MaxSpeed;
        @Deprecated
        private int StopDuration;
        private int ODO;

        @Deprecated
        public DriveStatus(int currentSpeed, int maxSpeed, int stopDuration, int ODO) {
            CurrentSpeed = currentSpeed;
            MaxSpeed = maxSpeed;
            StopDuration = stopDuration;
            this.ODO = ODO;
        }

        /**
         * Leaves StopDuration and ODO at 0, so until setODO runs, isOdoDataTrusted depends on the
         * speeds alone.
         */
        protected DriveStatus(int currentSpeed, int maxSpeed) {
            CurrentSpeed = currentSpeed;
            MaxSpeed = maxSpeed;
        }

        public int getODO() {
            return ODO;
        }

        protected void setODO(int od) {
            ODO = od;
        }

        @Deprecated
        public int getStopDuration() {
            return StopDuration;
        }

        public int getMaxSpeed() {
            return MaxSpeed;
        }

        public int getCurrentSpeed() {
            return CurrentSpeed;
        }

        /**
         * StopDuration is ignored, and the result is false only when odometer and both speeds are
         * all 0: speeds 0 and 0 with ODO 0 gives false, while the same speeds with ODO 1200 give
         * true.
         */
        public boolean isOdoDataTrusted() {
            return ODO != 0 || CurrentSpeed != 0 || MaxSpeed != 0;
        }

        @Override
        public String toString() {
            return "DriveStatus{" +
                    "ODO=" + ODO +
                    ", StopDuration=" + StopDuration +
                    ", MaxSpeed=" + MaxSpeed +
                    ", CurrentSpeed=" + CurrentSpeed +
                    "}";
        }

    }
}
