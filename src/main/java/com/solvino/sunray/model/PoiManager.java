/*
 * Keeps one process-wide store of map points of interest in four lists: service categories with
 * on/off flags, three named place slots (home, work, favorite), bookmarks, and a most-recent-first
 * history capped at HISTORY_MAX. The constructor starts a background thread that builds defaults,
 * merges JSON arrays read from AppSettings into them, moves separate "lat,lng" place settings into
 * the slots, and then notifies listeners. Every update method first waits for that thread through
 * initialized(true). It then edits its list under that list's own lock, writes the whole list back
 * to AppSettings as a JSON array, and fires onPoiModelChanged. The nested entry classes share one
 * pattern: sameKey picks the matching entry, sameContent decides whether anything differs, and
 * copyContent carries the value across.
 */
package com.solvino.sunray.model;

import android.location.Location;
import android.text.TextUtils;

import com.solvino.map.model.GenericPOI;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.preference.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PoiManager {
    /**
     * Upper bound on history length. addHistory inserts at the front and then drops from the tail,
     * so the 21st distinct entry pushes the oldest one out.
     */
    public static final int HISTORY_MAX = 20;

    /**
     * Base of the four entry kinds. It holds no state and only supplies static comparison and JSON
     * helpers for GenericPOI.
     */
    public static class PoiInfo
    {
        public PoiInfo()
        {
        }

        /**
         * Full equality. The addresses must both be null or be equal by equals. Then the locations
         * must be the same reference, or have equal providers (both null counts as equal) and
         * exactly equal latitude and longitude. Two null POIs match through the reference check;
         * exactly one null does not.
         */
        public static boolean samePoi(GenericPOI p1, GenericPOI p2)
        {
            if (p1 == p2)
                return true;
            if (p1 == null || p2 == null)
                return false;
            // The empty statement lets two null addresses fall through to the location comparison
            // instead of returning.
            if (p1.getAddress() == null && p2.getAddress() == null)
                ;// Continue next
            else if (p1.getAddress() == null || p2.getAddress() == null || !p1.getAddress().equals(p2.getAddress()))
                return false;
            // Check the location
            if (p1.getLocation() == p2.getLocation())
                return true;
            // The same Location object, or both null, already returned true above, so exactly one
            // null here means no match.
            if (p1.getLocation() == null || p2.getLocation() == null)
                return false;
            // The provider uses the same rule as the address: both null passes, exactly one null
            // or unequal text fails.
            if (p1.getLocation().getProvider() == null && p2.getLocation().getProvider() == null)
                ;// Continue next
            else if (p1.getLocation().getProvider() == null || p2.getLocation().getProvider() == null || !p1.getLocation().getProvider().equals(p2.getLocation().getProvider()))
                return false;
            // Exact double comparison with no tolerance, so 25.0330 and 25.03300001 count as
            // different places.
            if (p1.getLocation().getLatitude() != p2.getLocation().getLatitude() || p1.getLocation().getLongitude() != p2.getLocation().getLongitude())
                return false;
            return true;
        }

        /**
         * Looser match used as the key for bookmarks and history. It ignores address and provider
         * and compares only coordinates, exactly. A POI at the same coordinates but with a
         * different address therefore replaces or removes the old entry rather than sitting beside
         * it.
         */
        public static boolean samePoiLocation(GenericPOI p1, GenericPOI p2)
        {
            if (p1 == p2)
                return true;
            if (p1 == null || p2 == null)
                return false;
            // Check the location
            if (p1.getLocation() == p2.getLocation())
                return true;
            if (p1.getLocation() == null || p2.getLocation() == null)
                return false;
            if (p1.getLocation().getLatitude() != p2.getLocation().getLatitude() || p1.getLocation().getLongitude() != p2.getLocation().getLongitude())
                return false;
            return true;
        }

        /**
         * Reverses poiToJSONObject. A "location" that is absent or not an object gives a null
         * Location, and a location object without coordinates gets 0.0 for each. A GenericPOI is
         * returned even when both of its fields come out null.
         */
        public static GenericPOI poiFromJSONObject(JSONObject joPoi)
        {
            if (joPoi == null)
                return null;
            // The null fallback makes an absent "address" key read back as a null address.
            String address = joPoi.optString("address", null);
            Location location = null;
            Object jloc = joPoi.opt("location");
            if (jloc instanceof JSONObject)
            {
                JSONObject joLoc = (JSONObject) jloc;
                // A missing provider key yields a Location whose provider is null, which samePoi
                // treats as equal to another null provider.
                location = new Location(joLoc.optString("provider", null));
                location.setLatitude(joLoc.optDouble("latitude", 0.0));
                location.setLongitude(joLoc.optDouble("longitude", 0.0));
            }
            return new GenericPOI(address, location);
        }

        /**
         * Returns null for a null POI. Callers put that result under "poi", where a null value
         * leaves the key out.
         */
        public static JSONObject poiToJSONObject(GenericPOI poi) throws JSONException
        {
            if (poi == null)
                return null;
            JSONObject joPoi = new JSONObject();
            // org.json's put removes the key when the value is null, so a null address is simply
            // absent from the output and reads back as null.
            joPoi.put("address", poi.getAddress());
            JSONObject joLoc = null;
            if (poi.getLocation() != null)
            {
                joLoc = new JSONObject();
                joLoc.put("provider", poi.getLocation().getProvider());
                joLoc.put("latitude", poi.getLocation().getLatitude());
                joLoc.put("longitude", poi.getLocation().getLongitude());
            }
            // With no location, joLoc stays null and the "location" key is omitted, which
            // poiFromJSONObject reads back as a null Location.
            joPoi.put("location", joLoc);
            return joPoi;
        }
    }

    /**
     * One toggleable POI category. The type is the key used for matching, and the enabled flag is
     * the only content copied between instances.
     */
    public static class PoiService extends PoiInfo
    {
        /**
         * Fallback when stored JSON lacks "type". Such an entry matches none of the default types,
         * so loading ignores it.
         */
        public static final int TYPE_UNKNOWN = -1;

        public static final int TYPE_KYMCO_SERVICE = 0;
        public static final int TYPE_GAS_STATION = 1;
        public static final int TYPE_CONVENIENCE_STORE = 2;
        public static final int TYPE_PARKING_REST_AREA = 3;
        public static final int TYPE_RESTAURANT = 4;
        public static final int TYPE_COFFEE_STORE = 5;
        public static final int TYPE_PHARMACY = 6;
        public static final int TYPE_BANK_ATM = 7;
        public static final int TYPE_HOTEL_GUEST_HOUSE = 8;
        public static final int TYPE_HOSPITAL = 9;
        public static final int TYPE_EMERGENCY = 10;
        public static final int TYPE_ENTERTAINMENT = 11;
        public static final int TYPE_GOVERNMENT_COMMUNITY = 12;
        public static final int TYPE_RELIGION = 13;
        public static final int TYPE_TRANSPORTATION = 14;
        public static final int TYPE_CAR_RENTAL_REPAIR = 15;
        public static final int TYPE_POST_OFFICE = 16;
        public static final int TYPE_BORDER_CROSSING = 17;

        /**
         * Starts as TYPE_UNKNOWN and disabled until a constructor or fromJSONObject sets it.
         */
        private int type = TYPE_UNKNOWN;
        private boolean enabled = false;

        /**
         * The argument must not be null, because fromJSONObject reads from it directly.
         */
        public PoiService(JSONObject joPs)
        {
            fromJSONObject(joPs);
        }

        public PoiService(int type, boolean enabled)
        {
            this.type = type;
            this.enabled = enabled;
        }

        public int getType()
        {
            return type;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        public void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }

        /**
         * Two services are the same entry when their type numbers match; the enabled flags are
         * ignored here.
         */
        public boolean sameKey(PoiService ps)
        {
            if (ps == null)
                return false;
            if (ps.getType() != getType())
                return false;
            return true;
        }

        /**
         * Compares only the enabled flag; type is left to sameKey.
         */
        public boolean sameContent(PoiService ps)
        {
            if (ps == null)
                return false;
            if (ps.isEnabled() != isEnabled())
                return false;
            return true;
        }

        /**
         * Copies only the flag and keeps this entry's type. A null source switches this service
         * off.
         */
        public void copyContent(PoiService ps)
        {
            setEnabled(ps != null ? ps.isEnabled() : false);
        }

        /**
         * A missing or unreadable field falls back to TYPE_UNKNOWN or false rather than throwing.
         */
        public void fromJSONObject(JSONObject joPs)
        {
            setType(joPs.optInt("type", TYPE_UNKNOWN));
            setEnabled(joPs.optBoolean("enabled", false));
        }

        /**
         * A field is written when includes is null or names it, and excludes is null or does not
         * name it; exclusion wins. Example: includes ["type","enabled"] with excludes ["enabled"]
         * produces only {"type":n}.
         */
        public JSONObject toJSONObject(List<String> includes, List<String> excludes) throws JSONException
        {
            JSONObject joPs = new JSONObject();
            if ((includes == null || includes.contains("type")) && !(excludes != null && excludes.contains("type")))
                joPs.put("type", getType());
            if ((includes == null || includes.contains("enabled")) && !(excludes != null && excludes.contains("enabled")))
                joPs.put("enabled", isEnabled());
            return joPs;
        }

        /**
         * Wraps the arrays as lists, keeping null as null so that "no filter" passes through
         * unchanged.
         */
        public JSONObject toJSONObject(String[] includes, String[] excludes) throws JSONException
        {
            return toJSONObject(includes != null ? Arrays.asList(includes) : null, excludes != null ? Arrays.asList(excludes) : null);
        }

        /**
         * The casts select the List overload; with both filters null, every field is written.
         */
        public JSONObject toJSONObject() throws Exception
        {
            return toJSONObject((List<String>) null, (List<String>) null);
        }
    }

    /**
     * One named place slot. The type (home, work or favorite) is the key, and the POI is the
     * content.
     */
    public static class PoiLocation extends PoiInfo
    {
        public static final int TYPE_UNKNOWN = -1;

        public static final int TYPE_HOME = 0;
        public static final int TYPE_WORK = 1;
        public static final int TYPE_FAVORITE = 2;

        /**
         * A slot created with a null POI stays empty until a stored or migrated POI is copied in.
         */
        private int type = TYPE_UNKNOWN;
        private GenericPOI poi = null;

        /**
         * The argument must not be null, because fromJSONObject reads from it directly.
         */
        public PoiLocation(JSONObject joPs)
        {
            fromJSONObject(joPs);
        }

        public PoiLocation(int type, GenericPOI poi)
        {
            this.type = type;
            this.poi = poi;
        }

        public int getType()
        {
            return type;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        public GenericPOI getPoi()
        {
            return poi;
        }

        public void setPoi(GenericPOI poi)
        {
            this.poi = poi;
        }

        public boolean sameKey(PoiLocation pl)
        {
            if (pl == null)
                return false;
            if (pl.getType() != getType())
                return false;
            return true;
        }

        /**
         * Uses full samePoi, so a change of address alone at the same coordinates still counts as
         * different content.
         */
        public boolean sameContent(PoiLocation pl)
        {
            if (pl == null)
                return false;
            return samePoi(getPoi(), pl.getPoi());
        }

        /**
         * Stores the source's GenericPOI reference, so both entries then hold the same object; a
         * null source empties the slot.
         */
        public void copyContent(PoiLocation pl)
        {
            setPoi(pl != null ? pl.getPoi() : null);
        }

        /**
         * A "poi" value that is missing or not an object leaves the slot empty.
         */
        public void fromJSONObject(JSONObject joPl)
        {
            setType(joPl.optInt("type", TYPE_UNKNOWN));
            Object joPoi = joPl.opt("poi");
            setPoi(joPoi instanceof JSONObject ? poiFromJSONObject((JSONObject) joPoi) : null);
        }

        /**
         * Uses the same include/exclude rule as PoiService. An empty slot writes a null POI, so
         * the "poi" key is omitted.
         */
        public JSONObject toJSONObject(List<String> includes, List<String> excludes) throws JSONException
        {
            JSONObject joPl = new JSONObject();
            if ((includes == null || includes.contains("type")) && !(excludes != null && excludes.contains("type")))
                joPl.put("type", getType());
            if ((includes == null || includes.contains("poi")) && !(excludes != null && excludes.contains("poi")))
                joPl.put("poi", poiToJSONObject(getPoi()));
            return joPl;
        }

        public JSONObject toJSONObject(String[] includes, String[] excludes) throws JSONException
        {
            return toJSONObject(includes != null ? Arrays.asList(includes) : null, excludes != null ? Arrays.asList(excludes) : null);
        }

        public JSONObject toJSONObject() throws Exception
        {
            return toJSONObject((List<String>) null, (List<String>) null);
        }
    }

    /**
     * A saved place wrapping one POI. Its key is the coordinates alone, and its content is the
     * full POI.
     */
    public static class PoiBookmark extends PoiInfo
    {
        private GenericPOI poi = null;

        public PoiBookmark(JSONObject joPs)
        {
            fromJSONObject(joPs);
        }

        public PoiBookmark(GenericPOI poi)
        {
            this.poi = poi;
        }

        public GenericPOI getPoi()
        {
            return poi;
        }

        public void setPoi(GenericPOI poi)
        {
            this.poi = poi;
        }

        /**
         * Coordinate-only key: two bookmarks at the same latitude and longitude but with different
         * addresses count as the same entry.
         */
        public boolean sameKey(PoiBookmark pb)
        {
            if (pb == null)
                return false;
            return samePoiLocation(getPoi(), pb.getPoi());
        }

        /**
         * Full comparison, so an address change at the same coordinates is treated as new content
         * to copy.
         */
        public boolean sameContent(PoiBookmark pb)
        {
            if (pb == null)
                return false;
            return samePoi(getPoi(), pb.getPoi());
        }

        /**
         * Takes the source's POI reference; a null source leaves this bookmark with no POI.
         */
        public void copyContent(PoiBookmark pb)
        {
            setPoi(pb != null ? pb.getPoi() : null);
        }

        /**
         * Without a "poi" object the bookmark loads with a null POI, and isBookmark then skips it.
         */
        public void fromJSONObject(JSONObject joPb)
        {
            Object joPoi = joPb.opt("poi");
            setPoi(joPoi instanceof JSONObject ? poiFromJSONObject((JSONObject) joPoi) : null);
        }

        /**
         * Only "poi" can be filtered. A null POI makes poiToJSONObject return null, which leaves
         * the key out.
         */
        public JSONObject toJSONObject(List<String> includes, List<String> excludes) throws JSONException
        {
            JSONObject joPb = new JSONObject();
            if ((includes == null || includes.contains("poi")) && !(excludes != null && excludes.contains("poi")))
            {
                JSONObject joPoi = poiToJSONObject(getPoi());
                joPb.put("poi", joPoi);
            }
            return joPb;
        }

        public JSONObject toJSONObject(String[] includes, String[] excludes) throws JSONException
        {
            return toJSONObject(includes != null ? Arrays.asList(includes) : null, excludes != null ? Arrays.asList(excludes) : null);
        }

        public JSONObject toJSONObject() throws Exception
        {
            return toJSONObject((List<String>) null, (List<String>) null);
        }
    }

    /**
     * A visited place, matched by coordinates and compared by full POI in the same way as
     * PoiBookmark.
     */
    public static class PoiHistory extends PoiInfo
    {
        private GenericPOI poi = null;

        public PoiHistory(JSONObject joPs)
        {
            fromJSONObject(joPs);
        }

        public PoiHistory(GenericPOI poi)
        {
            this.poi = poi;
        }

        public GenericPOI getPoi()
        {
            return poi;
        }

        public void setPoi(GenericPOI poi)
        {
            this.poi = poi;
        }

        /**
         * Coordinate-only key. addHistory and removeHistory use it to find every existing entry
         * for the same spot.
         */
        public boolean sameKey(PoiHistory ph)
        {
            if (ph == null)
                return false;
            return samePoiLocation(getPoi(), ph.getPoi());
        }

        public boolean sameContent(PoiHistory ph)
        {
            if (ph == null)
                return false;
            return samePoi(getPoi(), ph.getPoi());
        }

        /**
         * Takes the source's POI reference, or null when the source is null.
         */
        public void copyContent(PoiHistory ph)
        {
            setPoi(ph != null ? ph.getPoi() : null);
        }

        /**
         * Without a "poi" object the entry loads with a null POI and is never matched by
         * isHistory.
         */
        public void fromJSONObject(JSONObject joPh)
        {
            Object joPoi = joPh.opt("poi");
            setPoi(joPoi instanceof JSONObject ? poiFromJSONObject((JSONObject) joPoi) : null);
        }

        /**
         * Writes only "poi" under the same include/exclude rule; a null POI omits the key.
         */
        public JSONObject toJSONObject(List<String> includes, List<String> excludes) throws JSONException
        {
            JSONObject joPh = new JSONObject();
            if ((includes == null || includes.contains("poi")) && !(excludes != null && excludes.contains("poi")))
                joPh.put("poi", poiToJSONObject(getPoi()));
            return joPh;
        }

        public JSONObject toJSONObject(String[] includes, String[] excludes) throws JSONException
        {
            return toJSONObject(includes != null ? Arrays.asList(includes) : null, excludes != null ? Arrays.asList(excludes) : null);
        }

        public JSONObject toJSONObject() throws Exception
        {
            return toJSONObject((List<String>) null, (List<String>) null);
        }
    }

    /**
     * Change callback. firePoiModelChanged calls it on a newly started thread, not on the thread
     * that made the change.
     */
    public interface PoiListener
    {
        public abstract void onPoiModelChanged();
    }

    /**
     * The single instance. Both getInstance and the constructor read it under the class lock.
     */
    private static PoiManager poiManager = null;

    /**
     * Each list is also the lock for its own reads and writes. The getters return copies taken
     * under that lock.
     */
    private List<PoiService> services = new ArrayList<>();
    private List<PoiLocation> locations = new ArrayList<>();
    private List<PoiBookmark> bookmarks = new ArrayList<>();
    private List<PoiHistory> histories = new ArrayList<>();

    /**
     * Guarded by its own monitor in register, unregister and fire.
     */
    private List<PoiListener> poiListeners = new ArrayList<>();

    /**
     * Filled by the injection call in the constructor before the loader thread starts, because the
     * loader reads every stored setting from it.
     */
    @Inject
    AppSettings appSettings;

    /**
     * Background loader. initialized() checks whether it is still alive and joins it.
     */
    private Thread initThread = null;

    /**
     * Creates the instance lazily under the class lock. The first call also starts the background
     * load, so the lists may still be empty when it returns.
     */
    public static synchronized PoiManager getInstance()
    {
        if (poiManager == null)
            poiManager = new PoiManager();
        return poiManager;
    }

    /**
     * Throws if an instance already exists, so only the first getInstance call can complete
     * construction.
     */
    private PoiManager()
    {
        synchronized (PoiManager.class)
        {
            if (poiManager != null)
            {
                throw new RuntimeException("Please use getInstance() method to get the single instance of PoiManager.");
            }
        }

        ((SunrayApplication)SunrayApplication.getAppContext()).getAppComponent().inject(this);

        // Construction returns at once. Lists fill in under their locks on this thread, so a
        // getter called meanwhile may see an empty or partly loaded list.
        initThread = new Thread()
        {
            @Override
            public void run()
            {
                // One try covers all four loads. A parse failure in any step logs and stops, which
                // leaves the later lists unloaded and skips the final notification.
                try
                {
                    synchronized (services)
                    {
                        // Defaults are 18 service types in a fixed order, with only the first
                        // three enabled; stored settings adjust flags but never add or reorder
                        // entries.
                        services.add(new PoiService(PoiService.TYPE_KYMCO_SERVICE, true));
                        services.add(new PoiService(PoiService.TYPE_GAS_STATION, true));
                        services.add(new PoiService(PoiService.TYPE_CONVENIENCE_STORE, true));
                        services.add(new PoiService(PoiService.TYPE_PARKING_REST_AREA, false));
                        services.add(new PoiService(PoiService.TYPE_RESTAURANT, false));
                        services.add(new PoiService(PoiService.TYPE_COFFEE_STORE, false));
                        services.add(new PoiService(PoiService.TYPE_PHARMACY, false));
                        services.add(new PoiService(PoiService.TYPE_BANK_ATM, false));
                        services.add(new PoiService(PoiService.TYPE_HOTEL_GUEST_HOUSE, false));
                        services.add(new PoiService(PoiService.TYPE_HOSPITAL, false));
                        services.add(new PoiService(PoiService.TYPE_EMERGENCY, false));
                        services.add(new PoiService(PoiService.TYPE_ENTERTAINMENT, false));
                        services.add(new PoiService(PoiService.TYPE_GOVERNMENT_COMMUNITY, false));
                        services.add(new PoiService(PoiService.TYPE_RELIGION, false));
                        services.add(new PoiService(PoiService.TYPE_TRANSPORTATION, false));
                        services.add(new PoiService(PoiService.TYPE_CAR_RENTAL_REPAIR, false));
                        services.add(new PoiService(PoiService.TYPE_POST_OFFICE, false));
                        services.add(new PoiService(PoiService.TYPE_BORDER_CROSSING, false));

                        // The stored array only overrides flags of matching types. Stored entries
                        // with unknown types are dropped, and defaults absent from storage keep
                        // their default flag. Example: [{"type":4,"enabled":true}] turns on
                        // TYPE_RESTAURANT and changes nothing else.
                        String psLine = appSettings.getPoiServices();
                        if (psLine != null)
                        {
                            // Malformed text makes the JSONArray constructor throw JSONException,
                            // which the outer catch logs.
                            JSONArray jaPs = new JSONArray(psLine);
                            for (int i=0; i<jaPs.length(); ++i)
                            {
                                // Array elements that are not objects are skipped rather than
                                // failing the load.
                                JSONObject joPs = jaPs.optJSONObject(i);
                                if (joPs == null)
                                    continue;
                                PoiService service = new PoiService(joPs);
                                for (PoiService s : services)
                                    if (s.sameKey(service) && !s.sameContent(service))
                                        s.copyContent(service);
                            }
                        }
                    }

                    synchronized (locations)
                    {
                        // All three slots always exist, in this order, so getLocation(type) finds
                        // them even before any POI is stored.
                        locations.add(new PoiLocation(PoiLocation.TYPE_HOME, null));
                        locations.add(new PoiLocation(PoiLocation.TYPE_WORK, null));
                        locations.add(new PoiLocation(PoiLocation.TYPE_FAVORITE, null));

                        // Stored slots merge by type like services; entries with other types are
                        // ignored.
                        String psLine = appSettings.getPoiLocations();
                        if (psLine != null)
                        {
                            JSONArray jaPl = new JSONArray(psLine);
                            for (int i=0; i<jaPl.length(); ++i)
                            {
                                JSONObject joPl = jaPl.optJSONObject(i);
                                if (joPl == null)
                                    continue;
                                PoiLocation location = new PoiLocation(joPl);
                                for (PoiLocation l : locations)
                                    if (l.sameKey(location) && !l.sameContent(location))
                                        l.copyContent(location);
                            }
                        }

                        // A separate "lat,lng" home setting, with its address in another setting,
                        // is written into the HOME slot after the JSON merge, so it overrides that
                        // slot's stored POI. Both settings are then cleared so this runs only
                        // once.
                        String homeLoc = appSettings.getHomeLocation();
                        if (!TextUtils.isEmpty(homeLoc))
                        {
                            // Example "25.03,121.56" splits into two parts; any further parts are
                            // ignored. Values go through float, keeping about seven significant
                            // digits. A non-numeric part throws NumberFormatException, which
                            // aborts the rest of the load.
                            String[] strings = homeLoc.split(",");
                            if (strings != null && strings.length > 1)
                            {
                                float latitude = Float.parseFloat(strings[0]);
                                float longitude = Float.parseFloat(strings[1]);
                                // The provider is left null, so these POIs match other
                                // provider-less POIs under samePoi.
                                Location location = new Location((String)null);
                                location.setLatitude(latitude);
                                location.setLongitude(longitude);
                                String homeAddr = appSettings.getHomeAddress();
                                GenericPOI poi = new GenericPOI(homeAddr, location);
                                PoiLocation homeLocation = new PoiLocation(PoiLocation.TYPE_HOME, poi);
                                // Because sameContent compares the full POI, any difference from
                                // the stored slot is overwritten by the setting's values.
                                for (PoiLocation l : locations)
                                    if (l.sameKey(homeLocation) && !l.sameContent(homeLocation))
                                        l.copyContent(homeLocation);

                                // Clearing happens only after a successful parse of at least two
                                // parts; a single-value setting is left in place.
                                appSettings.setHomeLocation(null);
                                appSettings.setHomeAddress(null);
                            }
                        }
                        // Same move-and-clear sequence for the work slot.
                        String workLoc = appSettings.getWorkLocation();
                        if (!TextUtils.isEmpty(workLoc))
                        {
                            String[] strings = workLoc.split(",");
                            if (strings != null && strings.length > 1)
                            {
                                float latitude = Float.parseFloat(strings[0]);
                                float longitude = Float.parseFloat(strings[1]);
                                Location location = new Location((String)null);
                                location.setLatitude(latitude);
                                location.setLongitude(longitude);
                                String workAddr = appSettings.getWorkAddress();
                                GenericPOI poi = new GenericPOI(workAddr, location);
                                PoiLocation workLocation = new PoiLocation(PoiLocation.TYPE_WORK, poi);
                                for (PoiLocation l : locations)
                                    if (l.sameKey(workLocation) && !l.sameContent(workLocation))
                                        l.copyContent(workLocation);

                                appSettings.setWorkLocation(null);
                                appSettings.setWorkAddress(null);
                            }
                        }
                        // Same move-and-clear sequence for the favorite slot.
                        String favoriteLoc = appSettings.getFavoriteLocation();
                        if (!TextUtils.isEmpty(favoriteLoc))
                        {
                            String[] strings = favoriteLoc.split(",");
                            if (strings != null && strings.length > 1)
                            {
                                float latitude = Float.parseFloat(strings[0]);
                                float longitude = Float.parseFloat(strings[1]);
                                Location location = new Location((String)null);
                                location.setLatitude(latitude);
                                location.setLongitude(longitude);
                                String favoriteAddr = appSettings.getFavoriteAddress();
                                GenericPOI poi = new GenericPOI(favoriteAddr, location);
                                PoiLocation favoriteLocation = new PoiLocation(PoiLocation.TYPE_FAVORITE, poi);
                                for (PoiLocation l : locations)
                                    if (l.sameKey(favoriteLocation) && !l.sameContent(favoriteLocation))
                                        l.copyContent(favoriteLocation);

                                appSettings.setFavoriteLocation(null);
                                appSettings.setFavoriteAddress(null);
                            }
                        }
                    }

                    // Bookmarks have no defaults. They load in stored order with no
                    // de-duplication, so the list matches exactly what was last saved.
                    synchronized (bookmarks)
                    {
                        String psLine = appSettings.getPoiBookmarks();
                        if (psLine != null)
                        {
                            JSONArray jaPb = new JSONArray(psLine);
                            for (int i=0; i<jaPb.length(); ++i)
                            {
                                JSONObject joPb = jaPb.optJSONObject(i);
                                if (joPb == null)
                                    continue;
                                PoiBookmark bookmark = new PoiBookmark(joPb);
                                bookmarks.add(bookmark);
                            }
                        }
                    }

                    // History loads in stored order, which addHistory keeps most-recent-first, and
                    // is not trimmed here.
                    synchronized (histories)
                    {
                        String psLine = appSettings.getPoiHistories();
                        if (psLine != null)
                        {
                            JSONArray jaPh = new JSONArray(psLine);
                            for (int i=0; i<jaPh.length(); ++i)
                            {
                                JSONObject joPh = jaPh.optJSONObject(i);
                                if (joPh == null)
                                    continue;
                                PoiHistory history = new PoiHistory(joPh);
                                histories.add(history);
                            }
                        }
                    }

                    // Reached only when every load step succeeded.
                    firePoiModelChanged();
                }
                catch(Exception x)
                {
                    Timber.e(x, x.getMessage());

                }
            }
        };
        initThread.start();
    }

    /**
     * With waitForInit false, returns false at once while loading is still running. Otherwise it
     * joins the loader; if the join is interrupted, it logs and still returns true. Being
     * synchronized on the instance, concurrent callers wait one after another.
     */
    public synchronized boolean initialized(boolean waitForInit)
    {
        if (initThread.isAlive())
        {
            if (waitForInit)
            {
                try {
                    // Blocks the caller until the whole constructor load has finished,
                    // successfully or not.
                    initThread.join();
                } catch (InterruptedException e) {
                    Timber.e(e, e.getMessage());
                }
            }
            else
                return false;
        }
        return true;
    }

    /**
     * Serializes every service, disabled ones included, as one array. updateServices calls it
     * while already holding the services lock, which Java monitors allow to be taken again.
     */
    public void savePoiServices() throws Exception
    {
        initialized(true);

        synchronized (services)
        {
            JSONArray jaPs = new JSONArray();
            for (PoiService s : services)
            {
                JSONObject joPs = s.toJSONObject();
                jaPs.put(joPs);
            }
            // Replaces the whole stored array. Loading later reapplies it onto the defaults by
            // type.
            appSettings.setPoiServices(jaPs.toString());
        }
    }

    public void savePoiLocations() throws Exception
    {
        initialized(true);

        synchronized (locations)
        {
            JSONArray jaPl = new JSONArray();
            for (PoiLocation l : locations)
            {
                JSONObject joPl = l.toJSONObject();
                jaPl.put(joPl);
            }
            appSettings.setPoiLocations(jaPl.toString());
        }
    }

    public void savePoiBookmarks() throws Exception
    {
        initialized(true);

        synchronized (bookmarks)
        {
            JSONArray jaPb = new JSONArray();
            for (PoiBookmark b : bookmarks)
            {
                JSONObject joPs = b.toJSONObject();
                jaPb.put(joPs);
            }
            appSettings.setPoiBookmarks(jaPb.toString());
        }
    }

    public void savePoiHistories() throws Exception
    {
        initialized(true);

        synchronized (histories)
        {
            JSONArray jaPh = new JSONArray();
            for (PoiHistory h : histories)
            {
                JSONObject joPh = h.toJSONObject();
                jaPh.put(joPh);
            }
            appSettings.setPoiHistories(jaPh.toString());
        }
    }

    /**
     * A listener already present, by equals, is not added twice.
     */
    public void registerPoiListener(PoiListener listener)
    {
        synchronized (poiListeners)
        {
            if (!poiListeners.contains(listener))
                poiListeners.add(listener);
        }
    }

    public void unregisterPoiListener(PoiListener listener)
    {
        synchronized (poiListeners)
        {
            poiListeners.remove(listener);
        }
    }

    /**
     * Starts one thread per listener, so listeners for a single change run concurrently with each
     * other and with the caller. No order between successive notifications is enforced. The list
     * lock is held only while the threads are started.
     */
    public void firePoiModelChanged()
    {
        synchronized (poiListeners)
        {
            for (final PoiListener listener : poiListeners)
                new Thread()
                {
                    @Override
                    public void run() {
                        listener.onPoiModelChanged();
                    }
                }.start();
        }
    }

    /**
     * The copy is a new list, but its entries are the live objects; editing one directly skips
     * saving and notification until it is passed to updateServices.
     */
    public List<PoiService> getServices()
    {
        synchronized (services)
        {
            return new ArrayList<>(services);
        }
    }

    /**
     * For each stored service, every source with the same type and a different flag is copied in.
     * A source that is the stored object itself always counts as a change, so editing an entry
     * from getServices and passing it back saves it. Saves and notifies once, only on change.
     */
    public boolean updateServices(List<PoiService> sources) throws Exception
    {
        initialized(true);

        boolean changed = false;

        synchronized (services)
        {
            for (PoiService ts : services)
                for (PoiService ss : sources)
                    if (ts == ss || (ts.sameKey(ss) && !ts.sameContent(ss)))
                    {
                        // The copy carries only the enabled flag; the stored entry keeps its type
                        // and position.
                        ts.copyContent(ss);
                        changed = true;
                    }

            // Saving and notifying stay inside the lock, so the stored array matches the list
            // exactly as just changed.
            if (changed)
            {
                savePoiServices();
                firePoiModelChanged();
            }
        }
        return changed;
    }

    /**
     * Wraps one service in a list; returns whether it caused a change.
     */
    public boolean updateService(PoiService source) throws Exception
    {
        return updateServices(Arrays.asList(source));
    }

    public List<PoiLocation> getLocations()
    {
        synchronized (locations)
        {
            return new ArrayList<>(locations);
        }
    }

    /**
     * Returns the live slot, not a copy, or null for a type that has no slot.
     */
    public PoiLocation getLocation(int type)
    {
        synchronized (locations)
        {
            for (PoiLocation l : locations)
                if (l != null && l.getType() == type)
                    return l;
        }
        return null;
    }

    /**
     * True only when the slot of that type holds a POI at exactly the target's coordinates;
     * address and provider are ignored.
     */
    public boolean isLocation(int type, GenericPOI target)
    {
        if (target != null)
            synchronized (locations)
            {
                for (PoiLocation l : locations)
                    if (l != null && l.getType() == type && l.getPoi() != null && PoiInfo.samePoiLocation(target, l.getPoi()))
                        return true;
            }
        return false;
    }

    /**
     * Same merge rules as updateServices, keyed by slot type and comparing full POIs. Passing back
     * the live slot from getLocation forces a save.
     */
    public boolean updateLocations(List<PoiLocation> sources) throws Exception
    {
        initialized(true);

        boolean changed = false;

        synchronized (locations)
        {
            // Every source is checked against every slot, so a list holding several sources for
            // one type leaves the last differing one in place.
            for (PoiLocation tl : locations)
                for (PoiLocation sl : sources)
                    if (tl == sl || (tl.sameKey(sl) && !tl.sameContent(sl)))
                    {
                        tl.copyContent(sl);
                        changed = true;
                    }

            if (changed)
            {
                savePoiLocations();
                firePoiModelChanged();
            }
        }
        return changed;
    }

    /**
     * Wraps one slot in a list; returns whether it caused a change.
     */
    public boolean updateLocation(PoiLocation source) throws Exception
    {
        return updateLocations(Arrays.asList(source));
    }

    /**
     * A snapshot list of the live bookmark objects.
     */
    public List<PoiBookmark> getBookmarks()
    {
        synchronized (bookmarks)
        {
            return new ArrayList<>(bookmarks);
        }
    }

    /**
     * Matches on coordinates only, skipping entries that have no POI.
     */
    public boolean isBookmark(GenericPOI target)
    {
        if (target != null)
            synchronized (bookmarks)
            {
                for (PoiBookmark b : bookmarks)
                    if (b != null && b.getPoi() != null && PoiInfo.samePoiLocation(target, b.getPoi()))
                        return true;
            }
        return false;
    }

    /**
     * Returns false for a null bookmark or one without a POI. A bookmark already at the same
     * coordinates takes the new POI (for example, a new address) instead of a second entry being
     * added; otherwise the new one is appended. Saves and notifies only on change.
     */
    public boolean addBookmark(PoiBookmark bookmark) throws Exception
    {
        initialized(true);

        boolean changed = false;

        if (bookmark != null && bookmark.getPoi() != null)
        {
            synchronized (bookmarks)
            {
                boolean exist = false;
                for (PoiBookmark b : bookmarks)
                {
                    if (b.sameKey(bookmark))
                    {
                        exist = true;
                        // Passing the stored bookmark itself counts as a change, so edits made
                        // through getBookmarks get saved.
                        if (b == bookmark || !b.sameContent(bookmark))
                        {
                            b.copyContent(bookmark);
                            changed = true;
                        }
                    }
                }
                // Only a bookmark whose coordinates match no existing entry is appended, at the
                // end.
                if (!exist)
                {
                    bookmarks.add(bookmark);
                    changed = true;
                }

                if (changed)
                {
                    savePoiBookmarks();
                    firePoiModelChanged();
                }
            }
        }
        return changed;
    }

    /**
     * Removes every bookmark at the same coordinates as the argument, whatever their addresses.
     * Returns false, with no save, when nothing matched or the argument has no POI.
     */
    public boolean removeBookmark(PoiBookmark bookmark) throws Exception
    {
        initialized(true);

        boolean removed = false;

        if (bookmark != null && bookmark.getPoi() != null)
        {
            synchronized (bookmarks)
            {
                // The index advances only when nothing was removed, because remove(i) shifts the
                // next element into slot i. With [A,B,A2] and A2 at A's coordinates, both A and A2
                // go and B stays.
                for (int i = 0; i < bookmarks.size(); )
                {
                    PoiBookmark b = bookmarks.get(i);
                    if (b.sameKey(bookmark))
                    {
                        bookmarks.remove(i);
                        removed = true;
                    }
                    else
                        ++i;
                }

                if (removed)
                {
                    savePoiBookmarks();
                    firePoiModelChanged();
                }
            }
        }
        return removed;
    }

    /**
     * A snapshot list of the live history objects, most recent first.
     */
    public List<PoiHistory> getHistories()
    {
        synchronized (histories)
        {
            return new ArrayList<>(histories);
        }
    }

    /**
     * Matches on coordinates only, skipping entries that have no POI.
     */
    public boolean isHistory(GenericPOI target)
    {
        if (target != null)
            synchronized (histories)
            {
                for (PoiHistory h : histories)
                    if (h != null && h.getPoi() != null && PoiInfo.samePoiLocation(target, h.getPoi()))
                        return true;
            }
        return false;
    }

    /**
     * Moves the POI to the front: drops every entry at the same coordinates, inserts the new one
     * at index 0, then trims to HISTORY_MAX. It always saves and notifies, even when the POI was
     * already first, and returns true whenever the entry had a POI.
     */
    public boolean addHistory(PoiHistory history) throws Exception
    {
        initialized(true);

        if (history != null && history.getPoi() != null)
        {
            synchronized (histories)
            {
                // The index advances only when nothing was removed, so adjacent duplicates are all
                // caught.
                for (int i = 0; i < histories.size(); )
                {
                    PoiHistory h = histories.get(i);
                    if (h.sameKey(history))
                        histories.remove(i);
                    else
                        ++i;
                }
                // Index 0 is the newest position, which saving and loading both keep.
                histories.add(0, history);

                // Example: 20 entries plus a new place gives 21, and one removal from the end
                // brings it back to 20. Re-adding a listed place removes one and adds one, so
                // nothing is trimmed.
                while (histories.size() > HISTORY_MAX)
                    histories.remove(histories.size() - 1);

                // No change check here: the list was rebuilt, so it is always written and
                // announced.
                savePoiHistories();
                firePoiModelChanged();
            }
            return true;
        }
        return false;
    }

    /**
     * Removes all history entries at the argument's coordinates. It saves and notifies only when
     * at least one was removed.
     */
    public boolean removeHistory(PoiHistory history) throws Exception
    {
        initialized(true);

        boolean removed = false;

        if (history != null && history.getPoi() != null)
        {
            synchronized (histories)
            {
                // Same in-place removal loop as removeBookmark; the index advances only past kept
                // entries.
                for (int i = 0; i < histories.size(); )
                {
                    PoiHistory h = histories.get(i);
                    if (h.sameKey(history))
                    {
                        histories.remove(i);
                        removed = true;
                    }
                    else
                        ++i;
                }

                if (removed)
                {
                    savePoiHistories();
                    firePoiModelChanged();
                }
            }
        }
        return removed;
    }
}
