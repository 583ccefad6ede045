/*
 * Request body for battery data, meant to be serialized by Gson. The top-level fields have no
 * SerializedName, so their JSON keys are the Java field names as written. The nested
 * BatteryRealtime and BatteryProfile entries mostly use explicit upper-case keys, and a Location
 * object carries coordinates. Only field values go into the JSON; getter names play no part. With
 * Gson's default settings, null strings, lists and objects are left out, but primitive fields are
 * always written, so any number never set goes out as 0.
 */
package com.solvino.sunray.service.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Both nested entry types carry a bid field. Nothing here requires the profile and realtime lists
 * to have the same length or order.
 */
public class BatteryUpdateReq {

    private String app;

    private String dn;

    private String dm;

    private String vn;

    /**
     * Both are primitives, so an unset ts is sent as 0 and an unset tz as 0.
     */
    private long ts;

    private int tz;

    private String cn;

    /**
     * The setter stores the caller's list reference and the getter returns that same list. Changes
     * made to the list after it is set therefore show up in this request.
     */
    private List<BatteryProfile> profile;

    private List<BatteryRealtime> realtime;

    private Location location;

    /**
     * Has no annotation, so its JSON key is the camelCase name dashboardId.
     */
    private String dashboardId;


    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getTz() {
        return tz;
    }

    public void setTz(int tz) {
        this.tz = tz;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public List<BatteryProfile> getProfile() {
        return profile;
    }

    public void setProfile(List<BatteryProfile> profile) {
        this.profile = profile;
    }

    public List<BatteryRealtime> getRealtime() {
        return realtime;
    }

    public void setRealtime(List<BatteryRealtime> realtime) {
        this.realtime = realtime;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getDashboardId() {
        return dashboardId;
    }

    public void setDashboardId(String dashboardId) {
        this.dashboardId = dashboardId;
    }

    /**
     * The key is bid for that field and the annotated upper-case names for the rest. Every numeric
     * field is a long that defaults to 0.
     */
    public static class BatteryRealtime {

        private String bid;

        /**
         * The JSON key comes from the annotation, not from the Java name. Renaming the field keeps
         * the key PC, but editing the annotation changes the key that is sent.
         */
        @SerializedName("PC")
        private long pc;

        @SerializedName("RSOC")
        private long rsoc;

        /**
         * The getter and setter are named getvPack and setvPack, with a lower-case v. Gson reads
         * the field, so the key stays VPack whatever the accessors are called.
         */
        @SerializedName("VPack")
        private long vPack;

        @SerializedName("MA")
        private long ma;

        /**
         * ODO through ODO4 are five separate fields, each with its own key. None of them is
         * computed from another here.
         */
        @SerializedName("ODO")
        private long odo;

        @SerializedName("ODO1")
        private long odo1;

        @SerializedName("ODO2")
        private long odo2;

        @SerializedName("ODO3")
        private long odo3;

        @SerializedName("ODO4")
        private long odo4;


        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public long getPc() {
            return pc;
        }

        public void setPc(long pc) {
            this.pc = pc;
        }

        public long getRsoc() {
            return rsoc;
        }

        public void setRsoc(long rsoc) {
            this.rsoc = rsoc;
        }

        public long getvPack() {
            return vPack;
        }

        public void setvPack(long vPack) {
            this.vPack = vPack;
        }

        public long getMa() {
            return ma;
        }

        public void setMa(long ma) {
            this.ma = ma;
        }

        public long getOdo() {
            return odo;
        }

        public void setOdo(long odo) {
            this.odo = odo;
        }

        public long getOdo1() {
            return odo1;
        }

        public void setOdo1(long odo1) {
            this.odo1 = odo1;
        }

        public long getOdo2() {
            return odo2;
        }

        public void setOdo2(long odo2) {
            this.odo2 = odo2;
        }

        public long getOdo3() {
            return odo3;
        }

        public void setOdo3(long odo3) {
            this.odo3 = odo3;
        }

        public long getOdo4() {
            return odo4;
        }

        public void setOdo4(long odo4) {
            this.odo4 = odo4;
        }
    }

    /**
     * Mixes annotated upper-case keys with vcu1 to vcu4, which have no annotation and so are sent
     * under their lower-case field names.
     */
    public static class BatteryProfile {

        private String bid;

        @SerializedName("FCC")
        private long fcc;

        @SerializedName("Cycle")
        private long cycle;

        @SerializedName("LCT")
        private long lct;

        @SerializedName("LCC")
        private long lcc;

        @SerializedName("BMS")
        private String bms;

        /**
         * Kept as a plain String. No date format is parsed or checked here.
         */
        @SerializedName("MDate")
        private String mDate;

        /**
         * The only floating-point field in this class. If it is never set, it is sent as 0.0.
         */
        @SerializedName("SOH")
        private float soh;

        private String vcu1;

        private String vcu2;

        private String vcu3;

        private String vcu4;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public long getFcc() {
            return fcc;
        }

        public void setFcc(long fcc) {
            this.fcc = fcc;
        }

        public long getCycle() {
            return cycle;
        }

        public void setCycle(long cycle) {
            this.cycle = cycle;
        }

        public long getLct() {
            return lct;
        }

        public void setLct(long lct) {
            this.lct = lct;
        }

        public long getLcc() {
            return lcc;
        }

        public void setLcc(long lcc) {
            this.lcc = lcc;
        }

        public String getBms() {
            return bms;
        }

        public void setBms(String bms) {
            this.bms = bms;
        }

        public String getmDate() {
            return mDate;
        }

        public void setmDate(String mDate) {
            this.mDate = mDate;
        }

        public float getSoh() {
            return soh;
        }

        public void setSoh(float soh) {
            this.soh = soh;
        }

        public String getVcu1() {
            return vcu1;
        }

        public void setVcu1(String vcu1) {
            this.vcu1 = vcu1;
        }

        public String getVcu2() {
            return vcu2;
        }

        public void setVcu2(String vcu2) {
            this.vcu2 = vcu2;
        }

        public String getVcu3() {
            return vcu3;
        }

        public void setVcu3(String vcu3) {
            this.vcu3 = vcu3;
        }

        public String getVcu4() {
            return vcu4;
        }

        public void setVcu4(String vcu4) {
            this.vcu4 = vcu4;
        }
    }

    /**
     * Goes out as an object with lat and lon keys. If a Location is created but its coordinates
     * are never set, it sends 0.0 for both. If the location field is left null, the whole object
     * is omitted under default Gson settings.
     */
    public static class Location {

        private double lat;

        private double lon;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }
    }
}
