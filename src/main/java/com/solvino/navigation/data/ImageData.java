/*
 * Describes one cached navigation image, either a system image built from a system id or a route
 * image tied to a junction and a display priority. Route images are ordered by a packed sequence
 * id that getSeqId computes once and caches, and compareTo sorts by it; system images always
 * report 0. Static helpers group the Priority constants into far, near, road, stop and end
 * categories.
 */
package com.solvino.navigation.data;

import java.io.File;

import timber.log.Timber;

@SuppressWarnings("PointlessArithmeticExpression")
public class ImageData implements Comparable<ImageData>{

    /**
     * Display priority codes; besides grouping images, each code picks the image-type bits that
     * computeSeqId packs.
     */
    public static class Priority {
        public static final int IMAGE_CACHED = 0;
        public static final int NEXT_ROAD = 1;
        public static final int CURRENT_ROAD = 2;
        public static final int NEXT_ROAD_NEAR = 3;
        public static final int NEXT_ROAD_ARRIVED = 4;
        public static final int JUNCTION_VIEW_FAR = 5;
        public static final int JUNCTION_VIEW_NEAR = 6;

        public static final int SUMMARY_INFO_VIEW = 7;

        public static final int BEST_FIT_VIEW = 8;
        public static final int TWOD_NAV_VIEW = 9;
        public static final int END_DEST_ROAD = 10;
        public static final int END_SUMMARY = 11;
        public static final int END_NAV2D = 12;
    }

    public static class SystemId {
        public static int ROUTING_FAIL_NO_NETWORK = 0;
    }

    private static final int JUNCTION_OFFSET = 8;
    private static final int IMAGETYPE_OFFSET = JUNCTION_OFFSET / 2;
    public File file;
    public int systemId;
    public short cacheId;
    private String key;
    public int junctionId;
    public int priority;
    /**
     * Starts at junctionId for route images and at Integer.MAX_VALUE for system images.
     */
    public int newestUsedJunctionId;
    private boolean systemImage;
    private int seqId = -1;
    private int version;
    private boolean nightMode;
    private String junctionSig;

    public boolean isNightMode() {
        return nightMode;
    }

    private String attribute;

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setJunctionSig(String signature) {
        this.junctionSig = signature;
    }

    public boolean isFarImage() {
        return (priority == Priority.NEXT_ROAD || priority == Priority.JUNCTION_VIEW_FAR);
    }

    public boolean isSystemImage() {
        return systemImage;
    }

    public void setRealTime(boolean realTime) {
        this.isRealTime = realTime;
    }

    private boolean isRealTime = false;

    /**
     * System-image constructor: junctionId and priority stay 0, and getSeqId returns 0 whatever
     * they hold.
     */
    public ImageData(int systemId, short cacheId, String key) {
        systemImage = true;
        this.systemId = systemId;
        this.cacheId = cacheId;
        this.key = key;
        this.newestUsedJunctionId = Integer.MAX_VALUE;
    }

    /**
     * A cacheId of 0 only logs a warning with a stack trace; the object is still built with that
     * id.
     */
    public ImageData(short cacheId, int junctionId, int priority, String key, boolean isNightMode) {
        if (cacheId == 0) {
            Timber.w(new Exception(), "id cannot be 0");
        }
        systemImage = false;
        this.cacheId = cacheId;
        this.junctionId = junctionId;
        this.priority = priority;
        this.key = key;
        this.newestUsedJunctionId = junctionId;
        this.nightMode = isNightMode;
    }

    public String getKey() {
        return key;
    }

    public int getSeqId() {
        if (systemImage) {
            return 0;
        }
        // The value is cached, so changing junctionId or priority after the first call does not
        // change the returned sequence id.
        if (seqId < 0) {
            seqId = computeSeqId(junctionId, this.isRealTime, priority);
        }

        return seqId;
    }

    public static int computeSeqId(int junctionId, int priority) {
        return computeSeqId(junctionId, true, priority);
    }

    public void setData(File file) {
        this.file = file;
    }

    @Override
    public int compareTo(ImageData another) {
        // Orders ascending by sequence id, so system images, at 0, sort ahead of any image with a
        // positive sequence id.
        int seqDiff = this.getSeqId() - another.getSeqId();

        return seqDiff;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    // Packs image type, junction id and priority into one sortable value.
    public static int computeSeqId(int junctionId, boolean isRealTime, int priority) {
        // A junctionId of -1 returns the priority unchanged. Otherwise the image-type value (0 for
        // NEXT_ROAD and CURRENT_ROAD, 2 for every other priority) is shifted left 10, OR-ed with
        // junctionId, shifted left 4 and OR-ed with priority. Example: junction 5 with NEXT_ROAD
        // gives (0|5)<<4|1 = 81, while junction 5 with JUNCTION_VIEW_NEAR gives (2048|5)<<4|6 =
        // 32854, so a junction's road images sort before its other images.
        if (junctionId == -1) {
            return priority;
        }
        int imgTypeVal = 0;
        switch (priority) {
            case Priority.NEXT_ROAD:
                imgTypeVal = 0;
                break;
            case Priority.CURRENT_ROAD:
                imgTypeVal = 0;
                break;
            default:
                imgTypeVal = 2;
        }
        int seqId = (imgTypeVal << 10);
        seqId = seqId | junctionId;
        seqId = seqId << 4 | priority;

        return seqId;
    }

    public static boolean isEndType(int priority) {
        return priority == Priority.END_SUMMARY || priority == Priority.END_NAV2D;
    }

    /**
     * CURRENT_ROAD counts as near here and also as a road priority in isRoadPriority.
     */
    public static boolean isNear(int priority) {
        return priority == Priority.JUNCTION_VIEW_NEAR
                || priority == Priority.NEXT_ROAD_NEAR
                || priority == Priority.CURRENT_ROAD
                || priority == Priority.NEXT_ROAD_ARRIVED;
    }

    public static boolean isRoadPriority(int priority) {
        return priority == ImageData.Priority.NEXT_ROAD
                || priority == ImageData.Priority.CURRENT_ROAD
                || priority == ImageData.Priority.NEXT_ROAD_NEAR
                || priority == ImageData.Priority.NEXT_ROAD_ARRIVED;
    }

    public static boolean isStopType(int priority) {
        return priority == Priority.TWOD_NAV_VIEW
                || priority == Priority.BEST_FIT_VIEW
                || priority == Priority.SUMMARY_INFO_VIEW;
    }

}
