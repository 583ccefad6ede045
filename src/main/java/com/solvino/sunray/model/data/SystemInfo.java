package com.solvino.sunray.model.data;

/**
 * A notice about available updates, listed with the activities. count is the number of updates
 * waiting (0 hides the badge); infoType is 1 firmware, 2 map, 3 scooter, 4 other. It is made on
 * the phone, so createdAt stays the unresolved placeholder.
 */
public class SystemInfo extends Activity {

    /**
     * Activity compares ids, so all system notices share one id and a new one replaces the old.
     */
    public static final String SYSTEM_INFO_ID = "system_info";

    private int count;
    private int infoType;

    public SystemInfo() {
        setId(SYSTEM_INFO_ID);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }
}
