/*
 * Part of a stand-in for the app's own cloud services, written from the app's callers: the Sunray
 * GraphQL service (accounts and tokens, profile, vehicles, journeys and their likes, collects and
 * comments, emergency contacts, maintenance, last parking place, charging stations, musics, issue
 * reports, map purchase) and the Sunray API GraphQL service (reverse geocoding), answered from
 * CloudState by the fields the app's Apollo operations select.
 */
package com.solvino.cloudstub;

import com.solvino.cloudstub.CloudState.ChargingStation;
import com.solvino.cloudstub.CloudState.Component;
import com.solvino.cloudstub.CloudState.Image;
import com.solvino.cloudstub.CloudState.Journey;
import com.solvino.cloudstub.CloudState.Music;
import com.solvino.cloudstub.CloudState.Region;
import com.solvino.cloudstub.CloudState.Session;
import com.solvino.cloudstub.CloudState.User;
import com.solvino.cloudstub.CloudState.Vehicle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Builds the GraphQL root objects (query, mutation, subscription) as ordered maps holding a
 * __typename and field values, where each field that takes arguments is a Gql.Fn lambda run on
 * demand against the shared CloudState. Most resolvers first find the caller through viewer(),
 * from the request's token, and then read or change that user's records, vehicles, journeys,
 * maintenance data and files. Journey, like and collect mutations publish events on the "journey",
 * "like", "myJourney" and "collect" topics. The subscription streams filter those events by
 * journey id or by the caller's user id.
 */
final class SunrayGraph {

    private final CloudState st;
    private final Http.Request req;
    private final String token;

    SunrayGraph(CloudState st, Http.Request req, String token) {
        this.st = st;
        this.req = req;
        this.token = token;
    }

    private User viewer() {
        return st.authenticate(token, st.sessions);
    }

    static Map<String, Object> obj(String type, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("__typename", type);
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Map<String, Object> args, String key) {
        Object v = args == null ? null : args.get(key);
        return v == null ? null : String.valueOf(v);
    }

    static Integer num(Object v) {
        return v instanceof Number ? (Integer) ((Number) v).intValue() : v instanceof String && !((String) v).isEmpty() ? Integer.valueOf((String) v) : null;
    }

    static Long lng(Object v) {
        return v instanceof Number ? (Long) ((Number) v).longValue() : v instanceof String && !((String) v).isEmpty() ? Long.valueOf((String) v) : null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object v) {
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    // ------------------------------------------------------------ roots

    Map<String, Object> query() {
        return obj("Query",
                "viewer", (Gql.Fn) a -> user(viewer(), true),
                "UUID", (Gql.Fn) a -> obj("UUID", "id", UUID.randomUUID().toString()),
                "imageUploadResource", (Gql.Fn) a -> imageUploadResource(viewer()),
                "Social", (Gql.Fn) a -> social(viewer()),
                "Emergency", (Gql.Fn) a -> obj("Emergency", "getEmergencyContacts", contacts(viewer())),
                "lastLocation", (Gql.Fn) this::lastLocation,
                "maintenanceRecords", (Gql.Fn) this::maintenanceRecords,
                "maintenanceStatus", (Gql.Fn) a -> maintenanceStatus(str(a, "vinNumber")),
                "nearbyChargingStations", (Gql.Fn) this::nearbyChargingStations,
                "vehicle", (Gql.Fn) this::vehicleQuery,
                "location", (Gql.Fn) this::location);
    }

    Map<String, Object> mutation() {
        return obj("Mutation",
                "registerWithEmail", (Gql.Fn) a -> payload(st.register(str(a, "email"), str(a, "password"))),
                "loginWithEmail", (Gql.Fn) a -> payload(st.checkPassword(str(a, "email"), str(a, "password"))),
                "loginWithMasterToken", (Gql.Fn) a -> payload(byToken("master", str(a, "token"))),
                "legacyLogin", (Gql.Fn) a -> payload(byToken("legacy", str(a, "userToken"))),
                "refreshAccessToken", (Gql.Fn) a -> payload(st.refreshSession(str(a, "accessToken"), str(a, "refreshToken"), st.sessions)),
                "requestResetPassword", (Gql.Fn) this::requestResetPassword,
                "updateBasicInfo", (Gql.Fn) this::updateBasicInfo,
                "MileageMutation", (Gql.Fn) a -> obj("MileageMutation", "addMileage", (Gql.Fn) this::addMileage),
                "SocialMutation", (Gql.Fn) a -> socialMutation(viewer()),
                "EmergencyMutation", (Gql.Fn) a -> emergencyMutation(viewer()),
                "updateMaintenanceStatus", (Gql.Fn) this::updateMaintenanceStatus,
                "updateLastLocation", (Gql.Fn) this::updateLastLocation,
                "reportIssue", (Gql.Fn) this::reportIssue,
                "MapMutation", (Gql.Fn) a -> obj("MapMutation", "verifyMapPurchase", (Gql.Fn) this::verifyMapPurchase));
    }

    /** The subscriptions: each names the topic and the filter of the events it hands on. */
    Map<String, Object> subscription() {
        return obj("Subscription",
                "journeyOnUpdate", (Gql.Fn) a -> new Gql.Stream("journey", e -> str(a, "journeyId").equals(((Map<?, ?>) e).get("id"))),
                "userLikeJourneyOnUpdate", (Gql.Fn) a -> {
                    String me = viewer().id;
                    return new Gql.Stream("like", e -> me.equals(((Map<?, ?>) e).get("userId"))
                            && str(a, "journeyId").equals(((Map<?, ?>) e).get("journeyId")));
                },
                "userJourneyOnUpdate", (Gql.Fn) a -> {
                    String me = viewer().id;
                    return new Gql.Stream("myJourney", e -> me.equals(((Map<?, ?>) e).get("userId")));
                },
                "userCollectJourneyOnUpdate", (Gql.Fn) a -> {
                    String me = viewer().id;
                    return new Gql.Stream("collect", e -> me.equals(((Map<?, ?>) e).get("userId")));
                });
    }

    // ------------------------------------------------------------ accounts

    private User byToken(String kind, String value) {
        User u = st.userByToken(kind, value);
        if (u == null) {
            throw new Gql.Error("Invalid token.", "INVALID_TOKEN");
        }
        return u;
    }

    private Map<String, Object> payload(User u) {
        return payload(u, st.openSession(u, st.sessions));
    }

    private Map<String, Object> payload(Session s) {
        return payload(st.users.get(s.userId), s);
    }

    private Map<String, Object> payload(User u, Session s) {
        return obj("UserPayload", "token", st.customToken(u), "accessToken", s.accessToken, "refreshToken", s.refreshToken,
                "masterToken", u.masterToken, "expireDate", CloudState.dateTime(s.expiresAt));
    }

    private Object requestResetPassword(Map<String, Object> a) {
        User u = st.userByEmail(str(a, "email"));
        if (u == null) {
            throw new Gql.Error("There is no user record corresponding to this identifier.", "auth/user-not-found");
        }
        u.outbox.add(Map.of("kind", "resetPassword", "to", u.email, "at", st.now()));
        return true;
    }

    Map<String, Object> user(User u, boolean withVehicles) {
        Map<String, Object> m = obj("User", "id", u.id, "name", u.name == null ? "" : u.name,
                "avatarImage", u.avatarUrl == null ? null : obj("Image", "imageUrl", u.avatarUrl, "thumbnailUrl", u.thumbnailUrl),
                "birthday", u.birthday, "gender", u.gender, "phone", u.phone, "email", u.email);
        if (withVehicles) {
            m.put("vehicles", st.vehicles.values().stream().filter(v -> u.id.equals(v.ownerId)).map(SunrayGraph::vehicle)
                    .collect(Collectors.toList()));
        }
        return m;
    }

    private Map<String, Object> imageUploadResource(User u) {
        String key = st.newId("img");
        String avatar = "avatars/" + u.id + "/" + key + ".png", thumbnail = "avatars/" + u.id + "/" + key + "_thumb.png";
        return obj("ImageUploadResource", "avatarUrl", uploadUrl(avatar), "thumbnailUrl", uploadUrl(thumbnail), "imgKey", key);
    }

    /** A one-time address to PUT an object to; the object is then served by the CDN address. */
    private String uploadUrl(String key) {
        String ticket = st.token(16);
        st.uploadTickets.put(ticket, key);
        return req.addr("https://files-cdn.example/" + key) + "?ticket=" + ticket;
    }

    private Object updateBasicInfo(Map<String, Object> a) {
        User u = viewer();
        Map<String, Object> in = map(a.get("input"));
        if (in == null) {
            throw new Gql.Error("input is required");
        }
        if (in.get("displayName") != null) u.name = str(in, "displayName");
        if (in.get("phone") != null) u.phone = str(in, "phone");
        if (in.get("birthday") != null) u.birthday = lng(in.get("birthday"));
        if (in.get("gender") != null) {
            String gender = str(in, "gender");
            if (!List.of("MALE", "FEMALE", "NOT_SPECIFIED").contains(gender)) {
                throw new Gql.Error("Invalid gender " + gender, "BAD_USER_INPUT");
            }
            u.gender = gender;
        }
        if (in.get("imgKey") != null) {
            String key = str(in, "imgKey");
            String avatar = "avatars/" + u.id + "/" + key + ".png", thumbnail = "avatars/" + u.id + "/" + key + "_thumb.png";
            if (!st.files.containsKey(CloudServer.BUCKET + "/" + avatar)) {
                throw new Gql.Error("No uploaded image for key " + key, "IMAGE_NOT_FOUND");
            }
            u.avatarUrl = req.addr("https://files-cdn.example/" + avatar);
            u.thumbnailUrl = st.files.containsKey(CloudServer.BUCKET + "/" + thumbnail) ? req.addr("https://files-cdn.example/" + thumbnail) : u.avatarUrl;
        }
        return user(u, true);
    }

    // ------------------------------------------------------------ vehicles

    static Map<String, Object> vehicle(Vehicle v) {
        List<Map<String, Object>> components = new ArrayList<>();
        for (Component c : v.components) {
            Map<String, Object> m = obj(c.kind, "name", c.name, "vendor", c.vendor == null ? "" : c.vendor, "minimumVersion", c.minimumVersion);
            List<Map<String, Object>> prefs = new ArrayList<>();
            c.preferences.forEach((k, val) -> prefs.add(obj("ComponentPreference", "preference", k, "value", val)));
            m.put("CCUPreferences", prefs);
            m.put("SolvinoPreferences", prefs);
            m.put("IonexPreferences", prefs);
            components.add(m);
        }
        return obj("Vehicle", "modelNumber", v.modelNumber, "vinNumber", v.vin, "engineNumber", v.engineNumber == null ? "" : v.engineNumber,
                "assemblyNumber", v.assemblyNumber, "dashboardId", v.dashboardId, "displacement", v.displacement,
                "plateNumber", v.plateNumber, "type", v.type, "components", components);
    }

    /**
     * A vehicle's parts by one of its numbers, for pairing; refused for an unknown vehicle. Asked
     * by its dashboard, an unbound vehicle without a CCU (the CCU cloud binds those) is bound to the
     * user whose app paired that dashboard.
     */
    private Object vehicleQuery(Map<String, Object> a) {
        User u = viewer();
        String engine = str(a, "engineNo"), vin = str(a, "vinNumber"), dashboard = str(a, "dashboardId");
        for (Vehicle v : st.vehicles.values()) {
            if ((engine != null && engine.equalsIgnoreCase(v.engineNumber)) || (vin != null && vin.equalsIgnoreCase(v.vin))
                    || (dashboard != null && dashboard.equalsIgnoreCase(v.dashboardId))) {
                if (dashboard != null && v.ownerId == null && v.components.stream().noneMatch(c -> "CCUComponent".equals(c.kind))) {
                    v.ownerId = u.id;
                }
                return vehicle(v);
            }
        }
        throw new Gql.Error("Vehicle not found", "VEHICLE_NOT_FOUND");
    }

    private Object lastLocation(Map<String, Object> a) {
        User u = viewer();
        if (!u.id.equals(str(a, "userId"))) {
            throw new Gql.Error("Forbidden: another user's location", "FORBIDDEN");
        }
        return st.lastLocations.get(u.id + "/" + str(a, "vinNumber"));
    }

    private Object updateLastLocation(Map<String, Object> a) {
        User u = viewer();
        Map<String, Object> loc = map(a.get("location"));
        String vin = str(a, "vinNumber");
        if (loc == null || vin == null || vin.isEmpty()) {
            throw new Gql.Error("vinNumber and location are required", "BAD_USER_INPUT");
        }
        Map<String, Object> last = obj("LastLocationPayload", "createdAt", st.now(),
                "location", obj("Location", "lat", loc.get("lat"), "lon", loc.get("lon")), "note", str(a, "note"), "vinNumber", vin);
        st.lastLocations.put(u.id + "/" + vin, last);
        return last;
    }

    private Object addMileage(Map<String, Object> a) {
        User u = viewer();
        Map<String, Object> m = map(a.get("mileage"));
        if (m == null || m.get("vinNumber") == null) {
            throw new Gql.Error("mileage.vinNumber is required", "BAD_USER_INPUT");
        }
        Map<String, Object> record = new LinkedHashMap<>(m);
        record.put("ownerId", u.id);
        st.mileages.add(record);
        Vehicle v = st.vehicle(str(m, "vinNumber"), null);
        Integer end = num(m.get("endODO"));
        if (v != null && u.id.equals(v.ownerId) && end != null && end > v.totalODO) {
            v.totalODO = end;
            v.mileageUpdatedAt = st.now();
        }
        return obj("MileageResult", "success", true);
    }

    private Object nearbyChargingStations(Map<String, Object> a) {
        viewer();
        Map<String, Object> loc = map(a.get("location"));
        double lat = ((Number) loc.get("lat")).doubleValue(), lon = ((Number) loc.get("lon")).doubleValue();
        String model = str(a, "modelNumber");
        List<Map<String, Object>> out = new ArrayList<>();
        st.chargingStations.stream()
                .filter(c -> c.modelNumbers.isEmpty() || c.modelNumbers.contains(model))
                .sorted(Comparator.comparingDouble(c -> km(lat, lon, c.lat, c.lon)))
                .filter(c -> km(lat, lon, c.lat, c.lon) <= 50)
                .forEach(c -> out.add(station(c, km(lat, lon, c.lat, c.lon))));
        return out;
    }

    private static Map<String, Object> station(ChargingStation c, double km) {
        return obj("ChargingStation", "name", c.name, "location", obj("Location", "lat", c.lat, "lon", c.lon), "phone", c.phone,
                "mobilePhone", c.mobilePhone, "address", c.address, "availableBatteries", c.availableBatteries,
                "distance", Math.round(km * 100) / 100.0);
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Reverse geocoding over the known regions: the smallest one holding the point, and its larger ones. */
    private Object location(Map<String, Object> a) {
        Map<String, Object> geo = map(a.get("geoInfo"));
        Object latitude = geo.getOrDefault("latitude", geo.get("lat")), longitude = geo.getOrDefault("longitude", geo.get("lon"));
        if (!(latitude instanceof Number) || !(longitude instanceof Number)) {
            throw new Gql.Error("geoInfo needs a latitude and a longitude", "BAD_USER_INPUT");
        }
        double lat = ((Number) latitude).doubleValue(), lon = ((Number) longitude).doubleValue();
        List<Region> hits = st.regions.stream()
                .filter(r -> lat >= r.minLat && lat <= r.maxLat && lon >= r.minLon && lon <= r.maxLon)
                .sorted(Comparator.comparingInt(r -> r.level)).collect(Collectors.toList());
        if (hits.isEmpty()) {
            return null;
        }
        Region finest = hits.get(hits.size() - 1);
        Map<String, Object> out = obj("Location", "localizedName", finest.localizedName, "englishName", finest.englishName);
        out.put("country", hits.stream().filter(r -> r.level == 0).findFirst().map(SunrayGraph::region).orElse(null));
        out.put("administrativeArea", hits.stream().filter(r -> r.level == 1).findFirst().map(SunrayGraph::region).orElse(null));
        out.put("supplementalAdminAreas", hits.stream().filter(r -> r.level > 1).map(SunrayGraph::region).collect(Collectors.toList()));
        return out;
    }

    private static Map<String, Object> region(Region r) {
        return obj("Area", "id", r.id, "localizedName", r.localizedName, "englishName", r.englishName, "level", r.level);
    }

    // ------------------------------------------------------------ emergency

    private List<Map<String, Object>> contacts(User u) {
        return u.contacts.stream().map(c -> obj("EmergencyContact", "contactName", c.get("contactName"), "phoneNumber", c.get("phoneNumber")))
                .collect(Collectors.toList());
    }

    private Map<String, Object> emergencyMutation(User u) {
        return obj("EmergencyMutation",
                "setEmergencyContacts", (Gql.Fn) a -> {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Object o : (List<?>) a.get("input")) {
                        Map<String, Object> c = map(o);
                        if (str(c, "phoneNumber") == null || str(c, "phoneNumber").trim().isEmpty()) {
                            throw new Gql.Error("phoneNumber is required", "BAD_USER_INPUT");
                        }
                        list.add(Map.of("contactName", str(c, "contactName") == null ? "" : str(c, "contactName"),
                                "phoneNumber", str(c, "phoneNumber")));
                    }
                    u.contacts = list;
                    return contacts(u);
                },
                "sendEmergencyMessages", (Gql.Fn) a -> {
                    List<Map<String, Object>> results = new ArrayList<>();
                    for (Map<String, Object> c : u.contacts) {
                        u.outbox.add(Map.of("kind", "emergency", "to", c.get("phoneNumber"), "message", str(a, "message"), "at", st.now()));
                        results.add(obj("MessageResult", "messageStatus", "QUEUED"));
                    }
                    return results;
                });
    }

    // ------------------------------------------------------------ maintenance

    private Object maintenanceStatus(String vin) {
        User u = viewer();
        ownVin(u, vin);
        Map<String, Object> status = st.maintenanceStatus.get(vin);
        return status == null ? List.of() : List.of(status);
    }

    private void ownVin(User u, String vin) {
        Vehicle v = st.vehicle(vin, null);
        if (v == null) {
            throw new Gql.Error("Vehicle not found: " + vin, "VEHICLE_NOT_FOUND");
        }
        if (!u.id.equals(v.ownerId)) {
            throw new Gql.Error("The vehicle is not bound to this user", "FORBIDDEN");
        }
    }

    /** Stores the status; an item whose finishedAt moved on was serviced, which adds a record. */
    private Object updateMaintenanceStatus(Map<String, Object> a) {
        User u = viewer();
        Map<String, Object> in = map(a.get("status"));
        String vin = str(in, "vinNumber");
        ownVin(u, vin);
        Map<String, Object> old = st.maintenanceStatus.get(vin);
        Map<String, Map<String, Object>> before = new LinkedHashMap<>();
        if (old != null) {
            for (Object o : (List<?>) old.get("itemsStatus")) before.put(((Map<?, ?>) o).get("item") + "", map(o));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : (List<?>) in.get("itemsStatus")) {
            Map<String, Object> i = map(o);
            Map<String, Object> item = obj("ItemStatus", "item", str(i, "item"), "type", str(i, "type"),
                    "nextMaintenanceODO", num(i.get("nextMaintenanceODO")), "checkPeriod", num(i.get("checkPeriod")),
                    "finishedAt", lng(i.get("finishedAt")));
            items.add(item);
            Map<String, Object> prev = before.get(str(i, "item"));
            Long finished = lng(i.get("finishedAt"));
            if (finished != null && finished > 0 && (prev == null || !finished.equals(prev.get("finishedAt")))) {
                Map<String, Object> node = obj("MaintenanceRecord", "vinNumber", vin, "item", str(i, "item"), "type", str(i, "type"),
                        "expectedODO", prev == null ? num(in.get("latestODO")) : prev.get("nextMaintenanceODO"),
                        "actualODO", num(in.get("latestODO")), "finishedAt", finished,
                        "dashboardMacAddress", str(in, "latestDashboardMAC"));
                st.maintenanceRecords.computeIfAbsent(vin, k -> new ArrayList<>())
                        .add(obj("MaintenanceRecordEdge", "id", st.newId("m"), "node", node, "createdAt", st.now()));
            }
        }
        String previousMac = old == null ? null : (String) old.get("latestDashboardMAC");
        String mac = str(in, "latestDashboardMAC");
        Map<String, Object> status = obj("MaintenanceStatus", "vinNumber", vin, "itemsStatus", items,
                "latestODO", num(in.get("latestODO")), "latestDashboardMAC", mac,
                "previousDashboardMAC", previousMac != null && !previousMac.equals(mac) ? previousMac
                        : old == null ? null : old.get("previousDashboardMAC"),
                "updatedAt", st.now(), "offset", num(in.get("offset")) == null ? 0 : num(in.get("offset")));
        st.maintenanceStatus.put(vin, status);
        return status;
    }

    private Object maintenanceRecords(Map<String, Object> a) {
        User u = viewer();
        String vin = str(a, "vinNumber");
        ownVin(u, vin);
        List<Map<String, Object>> all = new ArrayList<>(st.maintenanceRecords.getOrDefault(vin, List.of()));
        Map<String, Object> order = map(a.get("orderBy"));
        String field = order == null ? "CREATED_AT" : str(order, "field");
        Comparator<Map<String, Object>> by = Comparator.comparingLong(e -> "FINISHED_AT".equals(field)
                ? (Long) map(e.get("node")).get("finishedAt") : (Long) e.get("createdAt"));
        all.sort(order != null && "DESC".equals(str(order, "direction")) ? by.reversed() : by);
        int from = 0;
        String after = str(a, "after");
        if (after != null) {
            for (int i = 0; i < all.size(); i++) if (after.equals(all.get(i).get("id"))) from = i + 1;
        }
        Integer first = num(a.get("first"));
        int to = first == null || first < 0 ? all.size() : Math.min(all.size(), from + first);
        return obj("MaintenanceRecordConnection", "totalCount", all.size(),
                "pageInfo", obj("PageInfo", "hasNextPage", to < all.size()), "edges", all.subList(Math.min(from, to), to));
    }

    // ------------------------------------------------------------ issue reports, map purchase

    private Object reportIssue(Map<String, Object> a) {
        User u = viewer();
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("id", st.newId("r"));
        report.put("userId", u.id);
        report.put("createdAt", st.now());
        for (String k : List.of("issue", "user", "dashboard", "phone", "scooter", "ccu", "extra")) report.put(k, a.get(k));
        if (map(a.get("issue")) == null || str(map(a.get("issue")), "type") == null) {
            throw new Gql.Error("issue.type is required", "BAD_USER_INPUT");
        }
        List<String> files = new ArrayList<>();
        List<Object> uploads = new ArrayList<>();
        if (a.get("logFile") != null) uploads.add(a.get("logFile"));
        if (a.get("photos") instanceof List) uploads.addAll((List<?>) a.get("photos"));
        for (Object o : uploads) {
            if (o instanceof Http.Part) {
                Http.Part p = (Http.Part) o;
                String key = "reports/" + report.get("id") + "/" + (p.fileName == null ? st.newId("f") : p.fileName);
                st.putFile(CloudServer.BUCKET + "/" + key, p.data, p.contentType);
                files.add(key);
            }
        }
        report.put("files", files);
        st.reports.add(report);
        return true;
    }

    /** There is no store to check a purchase with here, so no purchase is ever verified. */
    private Object verifyMapPurchase(Map<String, Object> a) {
        viewer();
        throw new Gql.Error("The purchase could not be verified with the store.", "PURCHASE_NOT_VERIFIED");
    }

    // ------------------------------------------------------------ journeys

    private Journey journey(String id, User u) {
        Journey j = id == null ? null : st.journeys.get(id);
        if (j == null || j.isDeleted || (!j.isPublic && !j.authorId.equals(u.id))) {
            throw new Gql.Error("Journey not found: " + id, "JOURNEY_NOT_FOUND");
        }
        return j;
    }

    Map<String, Object> journey(Journey j, User viewer) {
        User author = st.users.get(j.authorId);
        Music music = st.musics.stream().filter(m -> m.id.equals(j.musicId) || m.musicId.equals(j.musicId)).findFirst().orElse(null);
        Map<String, Object> m = obj("Journey", "id", j.id, "title", j.title, "story", j.story, "musicId", j.musicId,
                "music", music == null ? null : music(music), "previewImage", image(j.previewImage), "tripLog", j.tripLog,
                "trip", j.trip, "spots", j.spots, "isPublic", j.isPublic, "isDeleted", j.isDeleted,
                "reportState", j.reportState == null ? "" : j.reportState,
                "createdAt", CloudState.dateTime(j.createdAt), "updatedAt", CloudState.dateTime(j.updatedAt),
                "publishedAt", j.publishedAt == null ? null : CloudState.dateTime(j.publishedAt),
                "author", author == null ? null : user(author, false), "authorId", j.authorId,
                "likesCount", j.likes.size(), "commentsCount", j.comments.size(), "collectsCount", j.collects.size(),
                "isCurrentUserLike", viewer != null && j.likes.containsKey(viewer.id),
                "isCurrentUserCollect", viewer != null && j.collects.containsKey(viewer.id));
        m.put("likes", interactions(j.likes, "JourneyLike"));
        m.put("collects", interactions(j.collects, "JourneyCollect"));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : j.comments) {
            User by = st.users.get((String) c.get("userId"));
            comments.add(obj("JourneyComment", "id", c.get("id"), "message", c.get("message"),
                    "user", by == null ? null : user(by, false), "createdAt", c.get("createdAt")));
        }
        m.put("comments", comments);
        return m;
    }

    private List<Map<String, Object>> interactions(Map<String, Long> byUser, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        byUser.forEach((id, at) -> {
            User by = st.users.get(id);
            list.add(obj(type, "user", by == null ? null : user(by, false), "createdAt", at));
        });
        return list;
    }

    static Map<String, Object> image(Image i) {
        return i == null ? null : obj("Image", "imageUrl", i.imageUrl, "thumbnailUrl", i.thumbnailUrl, "width", i.width, "height", i.height);
    }

    static Map<String, Object> music(Music m) {
        return obj("Music", "id", m.id, "musicId", m.musicId, "musicName", m.musicName, "musicUrl", m.musicUrl,
                "albumImage", image(m.albumImage));
    }

    private Map<String, Object> social(User u) {
        return obj("Social",
                "musics", st.musics.stream().map(SunrayGraph::music).collect(Collectors.toList()),
                "journey", (Gql.Fn) a -> journey(journey(str(a, "journeyId"), u), u),
                "journeys", (Gql.Fn) a -> {
                    Map<String, Object> f = map(a.get("filterInput"));
                    String author = str(f, "authorId"), keyword = str(f, "spotKeyword");
                    Long after = f == null ? null : lng(f.get("createdAtAfterMs"));
                    return page(st.journeys.values().stream()
                            .filter(j -> !j.isDeleted && (j.isPublic || j.authorId.equals(u.id)))
                            .filter(j -> author == null || author.equals(j.authorId))
                            .filter(j -> author != null || j.isPublic)
                            .filter(j -> matches(j, keyword) && (after == null || j.createdAt > after)), map(a.get("paginationInput")), u);
                },
                "myJourneyFeeds", (Gql.Fn) a -> page(st.journeys.values().stream()
                        .filter(j -> !j.isDeleted && j.isPublic && !j.authorId.equals(u.id)), map(a.get("paginationInput")), u),
                "myJourneys", (Gql.Fn) a -> {
                    Map<String, Object> f = map(a.get("filterInput"));
                    String keyword = str(f, "spotKeyword");
                    Long after = f == null ? null : lng(f.get("createdAtAfterMs"));
                    List<Journey> mine = st.journeys.values().stream().filter(j -> !j.isDeleted && j.authorId.equals(u.id))
                            .filter(j -> matches(j, keyword) && (after == null || j.createdAt > after)).collect(Collectors.toList());
                    return obj("MyJourneysPayload", "total", mine.size(), "collects", page(mine.stream(), map(a.get("paginationInput")), u));
                },
                "userJourneyCollects", (Gql.Fn) a -> {
                    String userId = str(a, "userId");
                    Map<String, Object> p = map(a.get("paginationInput"));
                    List<Journey> collected = st.journeys.values().stream()
                            .filter(j -> !j.isDeleted && j.collects.containsKey(userId) && (j.isPublic || j.authorId.equals(u.id)))
                            .sorted(Comparator.comparingLong(j -> j.collects.get(userId))).collect(Collectors.toList());
                    if (p == null || !"createdAt_ASC".equals(str(p, "order"))) java.util.Collections.reverse(collected);
                    List<Journey> slice = after(collected, p == null ? null : str(p, "afterJourneyId"), p == null ? null : num(p.get("amount")));
                    return obj("JourneyCollectsPayload", "total", collected.size(), "collects", slice.stream()
                            .map(j -> obj("JourneyCollect", "journey", journey(j, u), "createdAt", j.collects.get(userId)))
                            .collect(Collectors.toList()));
                },
                "queryJourneys", (Gql.Fn) a -> {
                    Map<String, Object> f = map(a.get("filterInput"));
                    Map<String, Object> p = map(a.get("paginationInput"));
                    String author = str(f, "authorId"), keyword = str(f, "keyword");
                    Long after = f == null ? null : lng(f.get("createdAtAfterMs"));
                    List<Journey> hits = sorted(st.journeys.values().stream()
                            .filter(j -> !j.isDeleted && j.isPublic && (author == null || author.equals(j.authorId)))
                            .filter(j -> matches(j, keyword) && (after == null || j.createdAt > after)), p == null ? null : str(p, "order"));
                    int from = p == null || num(p.get("from")) == null ? 0 : Math.max(0, num(p.get("from")));
                    int size = p == null || num(p.get("size")) == null ? 20 : num(p.get("size"));
                    return hits.subList(Math.min(from, hits.size()), Math.min(hits.size(), from + size)).stream()
                            .map(j -> journey(j, u)).collect(Collectors.toList());
                });
    }

    private static boolean matches(Journey j, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (j.title != null && j.title.toLowerCase(Locale.ROOT).contains(k)) return true;
        for (Map<String, Object> spot : j.spots) {
            if (String.valueOf(spot.get("name")).toLowerCase(Locale.ROOT).contains(k)
                    || String.valueOf(spot.get("country")).toLowerCase(Locale.ROOT).contains(k)
                    || String.valueOf(spot.get("city")).toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    private static List<Journey> sorted(java.util.stream.Stream<Journey> journeys, String order) {
        Comparator<Journey> by;
        String o = order == null ? "createdAt_DESC" : order;
        if (o.startsWith("publishedAt")) by = Comparator.comparingLong(j -> j.publishedAt == null ? j.createdAt : j.publishedAt);
        else if (o.startsWith("popularScore")) by = Comparator.comparingInt(j -> j.likes.size() + 2 * j.comments.size() + 3 * j.collects.size());
        else by = Comparator.comparingLong(j -> j.createdAt);
        return journeys.sorted(o.endsWith("_ASC") ? by : by.reversed()).collect(Collectors.toList());
    }

    private static List<Journey> after(List<Journey> list, String afterId, Integer first) {
        int from = 0;
        if (afterId != null) {
            for (int i = 0; i < list.size(); i++) if (list.get(i).id.equals(afterId)) from = i + 1;
        }
        int to = first == null || first < 0 ? list.size() : Math.min(list.size(), from + first);
        return list.subList(Math.min(from, to), to);
    }

    private List<Map<String, Object>> page(java.util.stream.Stream<Journey> journeys, Map<String, Object> p, User u) {
        List<Journey> list = sorted(journeys, p == null ? null : str(p, "order"));
        return after(list, p == null ? null : str(p, "afterJourneyId"), p == null || p.get("first") == null ? 20 : num(p.get("first")))
                .stream().map(j -> journey(j, u)).collect(Collectors.toList());
    }

    private Map<String, Object> socialMutation(User u) {
        return obj("SocialMutation",
                "createJourney", (Gql.Fn) a -> createJourney(u, str(a, "journeyId"), map(a.get("journey"))),
                "updateJourney", (Gql.Fn) a -> updateJourney(u, str(a, "journeyId"), map(a.get("input"))),
                "reportJourney", (Gql.Fn) a -> {
                    Journey j = journey(str(a, "journeyId"), u);
                    j.reports.add(Map.of("userId", u.id, "message", String.valueOf(str(a, "message")), "at", st.now()));
                    j.reportState = "reported";
                    return obj("Journey", "id", j.id, "reportState", j.reportState);
                },
                "updateMyJourneyLikes", (Gql.Fn) a -> {
                    Journey j = journey(str(a, "journeyId"), u);
                    boolean like = Boolean.TRUE.equals(a.get("isLike"));
                    if (like) j.likes.putIfAbsent(u.id, st.now());
                    else j.likes.remove(u.id);
                    st.publish("like", Map.of("userId", u.id, "journeyId", j.id, "value", obj("JourneyLike", "journeyId", j.id, "isLike", like)));
                    publishCounts(j, "LikesCountEvent");
                    return journey(j, u);
                },
                "updateMyJourneyCollects", (Gql.Fn) a -> {
                    Journey j = journey(str(a, "journeyId"), u);
                    boolean collect = Boolean.TRUE.equals(a.get("isCollect"));
                    boolean changed = collect ? j.collects.putIfAbsent(u.id, st.now()) == null : j.collects.remove(u.id) != null;
                    if (changed) {
                        st.publish("collect", Map.of("userId", u.id, "value", obj("JourneyDocEvent",
                                "eventType", collect ? "DocAdd" : "DocDelete", "journey", journey(j, u))));
                    }
                    publishCounts(j, "CollectsCountEvent");
                    return journey(j, u);
                },
                "createJourneyComment", (Gql.Fn) a -> {
                    Map<String, Object> in = map(a.get("commentInput"));
                    Journey j = journey(str(in, "journeyId"), u);
                    String message = str(in, "message");
                    if (message == null || message.trim().isEmpty()) {
                        throw new Gql.Error("message is required", "BAD_USER_INPUT");
                    }
                    j.comments.add(new LinkedHashMap<>(Map.of("id", st.newId("c"), "userId", u.id, "message", message, "createdAt", st.now())));
                    publishCounts(j, "CommentsCountEvent");
                    return journey(j, u);
                });
    }

    private void publishCounts(Journey j, String event) {
        st.publish("journey", Map.of("id", j.id, "value", obj("JourneyUpdateEvent", "id", j.id, "eventType", event,
                "likesCount", j.likes.size(), "commentsCount", j.comments.size(), "collectsCount", j.collects.size())));
    }

    private void publishMine(User u, Journey j, String event) {
        st.publish("myJourney", Map.of("userId", u.id, "value", obj("JourneyDocEvent", "eventType", event, "journey", journey(j, u))));
    }

    private Object createJourney(User u, String id, Map<String, Object> in) {
        if (id != null && id.isEmpty()) id = null; // a new journey of the app carries an empty id
        if (in == null || in.get("title") == null) {
            throw new Gql.Error("journey.title is required", "BAD_USER_INPUT");
        }
        Journey j = id == null ? null : st.journeys.get(id);
        if (j != null && !j.authorId.equals(u.id)) {
            throw new Gql.Error("Forbidden: another user's journey", "FORBIDDEN");
        }
        boolean added = j == null;
        if (j == null) {
            j = new Journey();
            j.id = id != null ? id : st.newId("j");
            j.authorId = u.id;
            j.createdAt = st.now();
            st.journeys.put(j.id, j);
        }
        j.title = str(in, "title");
        j.story = str(in, "story");
        j.musicId = str(in, "musicId");
        j.tripLog = str(in, "tripLog");
        j.reportState = str(in, "reportState");
        j.previewImage = imageInput(map(in.get("previewImage")));
        j.trip = trip(map(in.get("trip")));
        j.spots = spots(in.get("spots"));
        setPublic(j, Boolean.TRUE.equals(in.get("isPublic")));
        j.updatedAt = st.now();
        publishMine(u, j, added ? "DocAdd" : "DocUpdate");
        return obj("Journey", "id", j.id);
    }

    private void setPublic(Journey j, boolean isPublic) {
        j.isPublic = isPublic;
        if (isPublic && j.publishedAt == null) j.publishedAt = st.now();
    }

    /** Applies each "updateX": {value} wrapper that the input carries. */
    private Object updateJourney(User u, String id, Map<String, Object> in) {
        Journey j = st.journeys.get(id);
        if (j == null || j.isDeleted) {
            throw new Gql.Error("Journey not found: " + id, "JOURNEY_NOT_FOUND");
        }
        if (!j.authorId.equals(u.id)) {
            throw new Gql.Error("Forbidden: another user's journey", "FORBIDDEN");
        }
        Map<String, Object> in2 = in == null ? Map.of() : in;
        java.util.function.Function<String, Map<String, Object>> w = k -> map(in2.get(k));
        if (w.apply("updateTitle") != null) j.title = str(w.apply("updateTitle"), "value");
        if (w.apply("updateStory") != null) j.story = str(w.apply("updateStory"), "value");
        if (w.apply("updateMusicId") != null) j.musicId = str(w.apply("updateMusicId"), "value");
        if (w.apply("updateTripLog") != null) j.tripLog = str(w.apply("updateTripLog"), "value");
        if (w.apply("updateReportState") != null) j.reportState = str(w.apply("updateReportState"), "value");
        if (w.apply("updatePreviewImage") != null) j.previewImage = imageInput(map(w.apply("updatePreviewImage").get("value")));
        if (w.apply("updateTrip") != null) j.trip = trip(map(w.apply("updateTrip").get("value")));
        if (w.apply("updateSpots") != null) j.spots = spots(w.apply("updateSpots").get("value"));
        if (w.apply("updateIsPublic") != null) setPublic(j, Boolean.TRUE.equals(w.apply("updateIsPublic").get("value")));
        if (w.apply("updateIsDeleted") != null) j.isDeleted = Boolean.TRUE.equals(w.apply("updateIsDeleted").get("value"));
        j.updatedAt = st.now();
        publishMine(u, j, j.isDeleted ? "DocDelete" : "DocUpdate");
        return obj("Journey", "id", j.id, "isPublic", j.isPublic, "isDeleted", j.isDeleted);
    }

    private static Image imageInput(Map<String, Object> in) {
        if (in == null) return null;
        Image i = new Image();
        i.imageUrl = str(in, "imageUrl");
        i.thumbnailUrl = str(in, "thumbnailUrl");
        i.width = num(in.get("width"));
        i.height = num(in.get("height"));
        return i;
    }

    private Map<String, Object> trip(Map<String, Object> in) {
        if (in == null) return null;
        return obj("Trip", "id", st.newId("t"), "distance", num(in.get("distance")), "duration", num(in.get("duration")), "startTime", in.get("startTime"),
                "endTime", in.get("endTime"), "routeImage", image(imageInput(map(in.get("routeImage")))),
                "actualDisplacement", num(in.get("actualDisplacement")));
    }

    private List<Map<String, Object>> spots(Object in) {
        List<Map<String, Object>> spots = new ArrayList<>();
        if (!(in instanceof List)) return spots;
        for (Object o : (List<?>) in) {
            Map<String, Object> s = map(o);
            List<Map<String, Object>> stories = new ArrayList<>();
            if (s.get("imageStories") instanceof List) {
                for (Object story : (List<?>) s.get("imageStories")) {
                    stories.add(obj("ImageStory", "id", st.newId("i"), "photo", image(imageInput(map(map(story).get("photo")))),
                            "description", map(story).get("description")));
                }
            }
            spots.add(obj("Spot", "id", st.newId("s"), "name", s.get("name"), "lat", s.get("lat"), "lon", s.get("lon"), "country", s.get("country"),
                    "city", s.get("city"), "date", s.get("date"), "description", s.get("description"), "imageStories", stories));
        }
        return spots;
    }
}
