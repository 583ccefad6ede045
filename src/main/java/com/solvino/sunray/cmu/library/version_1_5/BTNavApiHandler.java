package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * This handler handles the navigation related commands
 */

public class BTNavApiHandler extends BTStatusApiHandler{

    @Inject DeviceStatusManager mDeviceStatusManager;
    @Inject SunrayTransferTaskManager mTransferTaskManager;


    /**
     * Constructor of the handler
      * @param component
     */

    public BTNavApiHandler(BTServiceComponent component){
        // super(component) runs before component.inject(this), so mTransferTaskManager is still
        // null while the BTStatusApiHandler constructor runs.
        super(component);
        component.inject(this);
    }



    /**
     * Creates a navigation transfer task
     * @param callback callback
     */

    public void createNavigationTransferTask(IFileTransferTaskListener callback){
        Timber.i("CreateNavigationTransferTask");
        mTransferTaskManager.startNavTask(callback);
    }

    /**
     * Stop a navigation transfer task
     */

    public void stopNavigationTransferTask(){
        Timber.i("StopNavigationTransferTask");
        mTransferTaskManager.stopNavTask();
    }

    /**
     * Reset navigation transfer task
     */

    public void resetNavigationTransferTask() {
        Timber.i("resetNavigationTransferTask");
        mTransferTaskManager.resetNavTask();
    }

    /**
     * Sends a navigation update info to the target device
     * @param taskId task id
     * @param routeInfo route information
     * @param callback callback
     */

    public void sendNavigationUpdate(int taskId, NavigationUpdateInfo routeInfo, IOutputCommandListener callback){
        // routeInfo.toString() is evaluated for the log before the manager is called. A null
        // routeInfo therefore throws NullPointerException and nothing is sent.
        Timber.i("sendNavigationUpdate: "+routeInfo.toString());
        mTransferTaskManager.sendNavigationUpdate(taskId, routeInfo, callback);
    }

    /**
     * Cancel sending a navigation update info to the target device
     * @param taskId task id
     */

    public void cancelSendNavigationUpdate(int taskId) {
        Timber.i("cancelSendNavigationUpdate, id: "+taskId);
        //do nothing
        Timber.i(" do nothing for cancelSendNavigationUpdate, id: "+taskId);
    }


    /**
     * Adds a navigation file to the target device
     * @param taskId task id
     * @param fileInfo file info
     * @param callback callback
     */

    public void addNavigationFile(int taskId, BTTaskStructure.TransferringFileInfo fileInfo, IOutputFileListener callback){
        // As with routeInfo above, a null fileInfo throws here before the file reaches the task
        // manager.
        Timber.i("addNavigationFile: "+fileInfo.toString());
        mTransferTaskManager.addNavigationFile(taskId,fileInfo,callback);
    }

    public void cancelAddNavigationFile(int taskId) {
        Timber.i("cancelAddNavigationFile, id: "+taskId);
        mTransferTaskManager.cancelAddNavigationFile(taskId);
    }

    public void deleteNavigationFile(int taskId, short fileId, IOutputFileListener callback){
        Timber.i("deleteNavigationFile: "+fileId);
        mTransferTaskManager.deleteNavigationFile(taskId, fileId, callback);

    }

    public void cancelDeleteNavigationFile(int taskId){
        Timber.i("cancelDeleteNavigationFile, id: "+taskId);
        Timber.i(" do nothing for cancelDeleteNavigationFile, id: "+taskId);
    }

    /**
     * Unlike BTInstallApiHandler.getAvailableFileCount, this takes no LOCATION_ID and asks the
     * manager for the navigation count.
     */
    public void getAvailableFileCount(IFileAvailableCountCallback callback) {
        Timber.i("getAvailableFileCount");
        mTransferTaskManager.getNavAvailableFileCount(callback);
    }


    /**
     * Plain data holder passed to sendNavigationUpdate. Its fields are public and mutable, and the
     * getters return them unchanged. Nothing here checks ranges, so callers fill the fields
     * directly and every value is passed on as set.
     */
    public static class NavigationUpdateInfo{

        public static enum SpeedLimitStatus{
            NO_DATA,
            CONTAINS_SPEED_LIMIT,
            SPEED_UNLIMITED
        }

        public static enum NavigationIcon{
            /**
             * The trailing numbers match each constant's ordinal(). Inserting or reordering
             * constants shifts every later value.
             */
            CANT_NAVIGATION, //0
            ROUTING, //1
            RE_ROUTING, //2
            STRAIT, //3
            RIGHT_TURN, //4
            LEFT_TURN, //5
            U_TURN //6
        }

        /**变量名称:NavigationStatus.m_nTurnDistance 以米为单位的下一个转弯距离。 */
        public int mNextTurnDistanceInMeter;

        /**变量名称:NavigationStatus.m_nRemainTotalBlock, 距离目的地的距离，距离块。 数字(XXXX)*20米 */
        public short mBlockCount;

        /**变量名称:NavigationStatus.m_nIcon, 导航暗号。*/
        public byte mNavigationIcon;

        /**变量名称:NavigationStatus.m_nTurnRoadNameSlot 文件的文件前数字（Road Name,Font, Road Type。Backgorund）*/
        public short mNextTurnFileId;

        /**变量名称:NavigationStatus.m_n3DSceneSlot :图像的文件ID*/
        public short mNextRoadFileId;

        /**变量名称:NavigationStatus.m_nLanePicSlot, 车道图片，图片的文件ID*/
        public short mCurrentRoadFileId;

        /**变量名称:NavigationStatus.m_nEtaSlot, 预期的到达时间，eta图片的文件ID*/
        public short mOverallStatusFileId;

        /** 2D view file id */
        public short m2DViewFileId;

        /** Best fit view file id */
        public short mBestFitViewFileId;

        /**
         * 变量名称:2D view next turn location x
         * 转弯位置x方向的像素点，左上角为（0,0）点
         */
        public short m2DViewLocationX;

        /**
         * 变量名称:2D view next turn location y
         * 转弯位置y方向的像素点，左上角为（0,0）点
         */
        public short m2DViewLocationY;

        /**
         * 变量名称:best fit view next turn location x
         * 转弯位置x方向的像素点，左上角为（0,0）点
         */
        public short mBestFitViewLocationX;

        /**
         * 变量名称:best fit view next turn location y
         * 转弯位置y方向的像素点，左上角为（0,0）点
         */
        public short mBestFitViewLocationY;

        /**
         * 变量名称:next turn location x
         * 转弯位置x方向的像素点，左上角为（0,0）点
         */
        public short mNextTurnLocationX;

        /**
         * 变量名称:next turn location y
         * 转弯位置y方向的像素点，左上角为（0,0）点
         */
        public short mNextTurnLocationY;

        /** Speed limit status*/
        public SpeedLimitStatus mSpeedLimitStatus;

        /** Speed limit, e.g: x */
        public short mSpeedLimit;

        /** Speed limit unit, 0 means km/h, 1 means mph */
        public int mSpeedLimitUnit;

        /** Is near speed camera, 0 means no, 1 means yes*/
        public int mIsNearSpeedCamera;

        /** Speed camera distance in meter*/
        public short mSpeedCameraDistanceInMeter;

        /** 0 means day mode, 1 means night mode */
        public int mIsNightMode;

        /**
         * 表徵導航數據單位表徵
         * 00 表示前進右舵行車OR 後退右舵行車.
         * 01 表示前進右舵行車OR 後退左舵行車
         * 02 表示前進左舵行車OR 後退左舵行車
         * 03 表示前進左舵行車OR 後退右舵行車
         */
        public int mIsLeftDriving;

        /** best fit view angle 方向角度，北方為（0,0），永遠是north up*/
        public short mBestFitViewAngel;

        /**
         * This is the only field with a non-zero start value. Every other field starts at Java's
         * default of 0, or null for mSpeedLimitStatus, until a caller sets it.
         */
        public byte mNavigationIconAfterTurn = -1;

        public int getNextTurnDistanceInMeter() {return mNextTurnDistanceInMeter;}

        /**
         * Per the field note, this counts 20 m blocks: 150 blocks is 3000 m. A short caps at 32767
         * blocks, which is 655,340 m.
         */
        public short getBlockCount() {return mBlockCount;}

        public byte getNavigationIcon() {return mNavigationIcon;}

        public short getNextTurnFileId() {return mNextTurnFileId;}

        public short getNextRoadFileId() {return mNextRoadFileId;}

        public short getCurrentRoadFileId() {return mCurrentRoadFileId;}

        public short getOverallStatusFileId() {return mOverallStatusFileId;}

        public short getM2DViewFileId() {return m2DViewFileId;}

        public short getBestFitViewFileId() {return mBestFitViewFileId;}

        public short getM2DViewLocationX() {return m2DViewLocationX;}

        public short getM2DViewLocationY() {return m2DViewLocationY;}

        public short getBestFitViewLocationX() {return mBestFitViewLocationX;}

        public short getBestFitViewLocationY() {return mBestFitViewLocationY;}

        public short getNextTurnLocationX() {return mNextTurnLocationX;}

        public short getNextTurnLocationY() {return mNextTurnLocationY;}

        /**
         * Returns null unless a caller has set the status.
         */
        public SpeedLimitStatus getSpeedLimitStatus() {return mSpeedLimitStatus;}

        public short getSpeedLimit() {return mSpeedLimit;}

        /**
         * mSpeedLimitUnit, mIsNearSpeedCamera and mIsNightMode are ints documented as 0 or 1.
         * Nothing here limits them, so other values pass through as set.
         */
        public int getSpeedLimitUnit() {return mSpeedLimitUnit;}

        public int getIsNearSpeedCamera() {return mIsNearSpeedCamera;}

        public short getSpeedCameraDistanceInMeter() {return mSpeedCameraDistanceInMeter;}

        public int getIsNightMode() {return mIsNightMode;}

        /**
         * Returns one of the four codes 0 to 3 listed on the field, not a 0/1 flag.
         */
        public int getIsLeftDriving() {return mIsLeftDriving;}

        public short getBestFitViewAngel() {return mBestFitViewAngel;}

        public byte getNavigationIconAfterTurn() { return mNavigationIconAfterTurn;}

        @Override
        public String toString() {
            // Field order here differs from declaration order; mBestFitViewAngel follows the best
            // fit view locations. This string is what sendNavigationUpdate logs, and a null
            // mSpeedLimitStatus prints as "null".
            return "NavigationUpdateInfo{" +
                    "mNextTurnDistanceInMeter=" + mNextTurnDistanceInMeter +
                    ", mBlockCount=" + mBlockCount +
                    ", mNavigationIcon=" + mNavigationIcon +
                    ", mNextTurnFileId=" + mNextTurnFileId +
                    ", mNextRoadFileId=" + mNextRoadFileId +
                    ", mCurrentRoadFileId=" + mCurrentRoadFileId +
                    ", mOverallStatusFileId=" + mOverallStatusFileId +
                    ", m2DViewFileId=" + m2DViewFileId +
                    ", mBestFitViewFileId=" + mBestFitViewFileId +
                    ", m2DViewLocationX=" + m2DViewLocationX +
                    ", m2DViewLocationY=" + m2DViewLocationY +
                    ", mBestFitViewLocationX=" + mBestFitViewLocationX +
                    ", mBestFitViewLocationY=" + mBestFitViewLocationY +
                    ", mBestFitViewAngel=" + mBestFitViewAngel +
                    ", mNextTurnLocationX=" + mNextTurnLocationX +
                    ", mNextTurnLocationY=" + mNextTurnLocationY +
                    ", mIsLeftDriving=" + mIsLeftDriving +
                    ", mIsNightMode=" + mIsNightMode +
                    ", mSpeedLimitStatus=" + mSpeedLimitStatus +
                    ", mSpeedLimit=" + mSpeedLimit +
                    ", mSpeedLimitUnit=" + mSpeedLimitUnit +
                    ", mIsNearSpeedCamera=" + mIsNearSpeedCamera +
                    ", mSpeedCameraDistanceInMeter=" + mSpeedCameraDistanceInMeter +
                    ", mNavigationIconAfterTurn=" + mNavigationIconAfterTurn +
                    '}';
        }
    }

    /**
     * getValue returns the number given to each constant, not ordinal(). Reordering the constants
     * still leaves GLOBAL at 0 and CHINA at 1.
     */
    public static enum Region{

        GLOBAL(0),
        CHINA(1);

        Region(int value){
            mValue = value;
        }

        public int getValue(){return mValue;}

        int mValue;
    }

    /**
     * Same pattern as Region: GENERAL stays 0 and START_DIRECTLY_FROM_WARRANTY stays 1 whatever
     * their order.
     */
    public static enum NavStartUIType{

        GENERAL(0),
        START_DIRECTLY_FROM_WARRANTY(1);

        NavStartUIType(int value){
            mValue = value;
        }

        public int getValue(){return mValue;}

        int mValue;
    }
}
