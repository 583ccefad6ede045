/*
 * Part of a stand-in for the app's own cloud services, written from the app's callers: the state
 * the local replacement keeps in memory (users, their passwords and tokens, profiles, vehicles and
 * their binding, journeys with likes, collects and comments, maintenance, reports, privacy-policy
 * versions and signatures, firmware, map products, uploaded files) and the rules of its accounts.
 */
package com.solvino.cloudstub;

import com.google.gson.ToNumberPolicy;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Everything the replacement knows. Its lists are public so that a test, or a seed file given to
 * {@link CloudServer#main}, can put in what the app can't create itself (vehicles as they leave the
 * factory, firmware, musics, charging stations, places, regions, policy versions, map products).
 * Every request takes the state's lock.
 */
public final class CloudState {

    // ------------------------------------------------------------ records

    /** In a seed file, passwordHash may hold the plain password: load() salts and hashes it. */
    public static final class User {
        public String id, email, name, phone, gender, salt, passwordHash;
        public Long birthday;
        public String avatarUrl, thumbnailUrl;
        /** Long-lived tokens: to log in again (master), from the account service (legacy), across services. */
        public String masterToken, legacyToken, crossServiceToken;
        public long createdAt;
        public List<Map<String, Object>> contacts = new ArrayList<>();
        /** Messages the replacement would have sent: emergency texts, password-reset mails. */
        public List<Map<String, Object>> outbox = new ArrayList<>();
    }

    public static final class Session {
        public String userId, accessToken, refreshToken;
        public long expiresAt;
    }

    public static final class Component {
        /** VehicleComponent, CCUComponent, SolvinoComponent or IonexComponent. */
        public String kind = "VehicleComponent";
        public String name, vendor, minimumVersion = "0.0.0";
        /** preference name to value. */
        public Map<String, Integer> preferences = new LinkedHashMap<>();
    }

    public static final class Vehicle {
        public String vin, imei, engineNumber, assemblyNumber = "", dashboardId = "", modelNumber = "", plateNumber = "";
        public String type = "ELECTRIC_SCOOTER", scannerCode, bleAddress = "", imsi = "", iccid = "";
        public String mcuModemVersion = "", mcuHardwareVer = "", ccuHardwareVersion = "", ccuHostMCUFirmwareVersion = "",
                ccuCommMCUFirmwareVersion = "";
        public int displacement;
        public List<Component> components = new ArrayList<>();
        /** The bound user's id, or null. */
        public String ownerId;
        /** The CCU's link to the cloud: commands fail with DEVICE_NOT_ONLINE while it is off. */
        public boolean online = true;
        public String ccuState = "SCOOTER_OFF", movingState = "STILL";
        /** VEHICLE_COMPONENT_TYPE to VEHICLE_COMPONENT_STATUS. */
        public Map<String, String> componentStates = new LinkedHashMap<>();
        public int totalODO, mileageRemaining;
        public Long mileageUpdatedAt;
        public List<Map<String, Object>> batteries = new ArrayList<>();
        public List<Map<String, Object>> locations = new ArrayList<>();
        public List<Map<String, Object>> trips = new ArrayList<>();
        public List<Map<String, Object>> events = new ArrayList<>();
        /** The key the vehicle's CCU shares with the cloud, set when it is made. */
        public String bleSecret;
    }

    public static final class Image {
        public String imageUrl, thumbnailUrl;
        public Integer width, height;
    }

    public static final class Journey {
        public String id, authorId, title, story, musicId, tripLog, reportState;
        public Image previewImage;
        public Map<String, Object> trip;
        public List<Map<String, Object>> spots = new ArrayList<>();
        public boolean isPublic, isDeleted;
        public long createdAt, updatedAt;
        public Long publishedAt;
        /** user id to the time of the like or collect. */
        public Map<String, Long> likes = new LinkedHashMap<>(), collects = new LinkedHashMap<>();
        public List<Map<String, Object>> comments = new ArrayList<>();
        public List<Map<String, Object>> reports = new ArrayList<>();
    }

    public static final class Music {
        public String id, musicId, musicName, musicUrl;
        public Image albumImage;
    }

    public static final class ChargingStation {
        public String name, phone, mobilePhone, address;
        public double lat, lon;
        public int availableBatteries;
        /** The vehicle models it serves; empty serves all. */
        public List<String> modelNumbers = new ArrayList<>();
    }

    /** An area for reverse geocoding: level 0 is a country, 1 an administrative area, higher levels finer. */
    public static final class Region {
        public String id, localizedName, englishName;
        public int level;
        public double minLat, maxLat, minLon, maxLon;
    }

    public static final class Place {
        public String placeId, name, type, provider = "stand-in";
        public double lat, lng;
    }

    public static final class PolicyVersion {
        public String version, url, language, region;
    }

    public static final class Series {
        public int hardwareId, languagePacket, motorSeries, resourceId, defaultDashboardId;
        public int firmwareSeriesId, resourceSeriesId, originalResourceSeriesId;
    }

    public static final class Firmware {
        public int seriesId, major, minor, resourceMajor, resourceMinor, resourceSeriesId;
        public String versionName, releaseNote, channel = "stable", fileKey;
    }

    public static final class Resource {
        public int seriesId, major, minor;
        public String versionName, releaseNote, fileKey;
    }

    public static final class Product {
        public String productId, originalProductId, productName, store = "google", type = "map";
    }

    public static final class Blob {
        public byte[] data;
        public String contentType, etag;
        public long createdAt;
    }

    // ------------------------------------------------------------ state

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, Session> ccuSessions = new HashMap<>();
    public final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    public final Map<String, Journey> journeys = new LinkedHashMap<>();
    public final List<Music> musics = new ArrayList<>();
    public final List<ChargingStation> chargingStations = new ArrayList<>();
    public final List<Region> regions = new ArrayList<>();
    public final List<Place> places = new ArrayList<>();
    /** vin to the maintenance status, and to its records, newest last. */
    public final Map<String, Map<String, Object>> maintenanceStatus = new HashMap<>();
    public final Map<String, List<Map<String, Object>>> maintenanceRecords = new HashMap<>();
    /** userId + "/" + vin to the last parking place. */
    public final Map<String, Map<String, Object>> lastLocations = new HashMap<>();
    public final List<Map<String, Object>> mileages = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    public final List<Map<String, Object>> poiUsages = new ArrayList<>();
    public final List<Map<String, Object>> batteryUploads = new ArrayList<>();
    public final List<PolicyVersion> policyVersions = new ArrayList<>();
    /** user id to the policy version the user signed. */
    public final Map<String, String> policySignatures = new HashMap<>();
    /** user id + "/" + vin + "/" + map type to the purchase notice the user saw. */
    public final Map<String, Map<String, Object>> purchaseNotices = new HashMap<>();
    public final List<Series> series = new ArrayList<>();
    public final List<Firmware> firmwares = new ArrayList<>();
    public final List<Resource> resources = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    /** Map-service registrations: phone id to {solvino_uuid, user_id}. */
    public final Map<String, Map<String, Object>> mapDevices = new HashMap<>();
    /** "bucket/key" to the stored object. */
    public final Map<String, Blob> files = new LinkedHashMap<>();
    /** One-time upload addresses handed out for avatars: ticket to object key. */
    public final Map<String, String> uploadTickets = new HashMap<>();
    /** Storage keys (TVM) by device id, and the temporary credentials issued: access key id to {secret, token, expires, user}. */
    public final Map<String, String> storageKeys = new HashMap<>();
    public final Map<String, Map<String, Object>> storageCredentials = new HashMap<>();
    /** Tokens handed to partner services (battery service) and the account service's sessions: token to user id. */
    public final Map<String, String> partnerTokens = new HashMap<>();
    /** Minimum app versions that /getConfig answers. */
    public int requiredAndroidVersion = 1, requiredIOSVersion = 1;

    /** How long an access token lives. */
    public long accessTokenTtlMs = 60 * 60 * 1000L;
    /** Added to the clock, to let time pass in a test. */
    public volatile long clockOffsetMs;

    private final transient SecureRandom random = new SecureRandom();
    private final transient AtomicLong sequence = new AtomicLong();
    private final transient byte[] secret = new byte[32];

    public CloudState() {
        random.nextBytes(secret);
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    /**
     * Adds what a JSON file holds (same field names as this class's lists) to the state; its whole
     * numbers stay whole (maintenance records' times), its files' bytes are stored as the storage would.
     */
    public synchronized void load(Reader json) {
        CloudState seed = Http.GSON.newBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(json, CloudState.class);
        for (User u : seed.users.values()) {
            if (u.id == null) u.id = newId("u");
            if (u.salt == null && u.passwordHash != null) {
                String password = u.passwordHash;
                u.salt = token(8);
                u.passwordHash = hash(u.salt, password);
            }
            users.put(u.id, u);
        }
        for (Vehicle v : seed.vehicles.values()) vehicles.put(v.vin, v);
        musics.addAll(seed.musics);
        chargingStations.addAll(seed.chargingStations);
        regions.addAll(seed.regions);
        places.addAll(seed.places);
        policyVersions.addAll(seed.policyVersions);
        series.addAll(seed.series);
        firmwares.addAll(seed.firmwares);
        resources.addAll(seed.resources);
        products.addAll(seed.products);
        maintenanceRecords.putAll(seed.maintenanceRecords);
        for (Map.Entry<String, Blob> e : seed.files.entrySet()) putFile(e.getKey(), e.getValue().data, e.getValue().contentType);
    }

    /** Forgets everything. */
    public synchronized void clear() {
        for (Object o : new Object[]{users, sessions, ccuSessions, vehicles, journeys, maintenanceStatus, maintenanceRecords,
                lastLocations, policySignatures, purchaseNotices, mapDevices, files, uploadTickets, storageKeys, storageCredentials,
                partnerTokens}) {
            ((Map<?, ?>) o).clear();
        }
        for (List<?> l : List.of(musics, chargingStations, regions, places, mileages, reports, poiUsages, batteryUploads,
                policyVersions, series, firmwares, resources, products)) {
            l.clear();
        }
        listeners.clear();
        recent.clear();
        clockOffsetMs = 0;
    }

    // ------------------------------------------------------------ helpers

    public String newId(String prefix) {
        return prefix + Long.toString(sequence.incrementAndGet(), 36) + token(4);
    }

    public String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(sha.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    byte[] hmac(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The format of the GraphQL DateTime scalar, in UTC. */
    static String dateTime(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    static String iso8601(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    /** Stores a file under "bucket/key" (the OTA files under "ota/name"), as the storage would. */
    public synchronized Blob putFile(String key, byte[] data, String contentType) {
        Blob b = new Blob();
        b.data = data;
        b.contentType = contentType == null ? "application/octet-stream" : contentType;
        b.createdAt = now();
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", x));
            b.etag = hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        files.put(key, b);
        return b;
    }

    // ------------------------------------------------------------ accounts

    public User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) {
            if (email.trim().equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    /** Creates an account; refused for a malformed e-mail, a short password or a taken address. */
    public User register(String email, String password) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Gql.Error("The email address is badly formatted.", "auth/invalid-email");
        }
        if (password == null || password.length() < 6) {
            throw new Gql.Error("The password must be 6 characters long or more.", "auth/invalid-password");
        }
        if (userByEmail(email) != null) {
            throw new Gql.Error("The email address is already in use by another account.", "auth/eid-already-used");
        }
        User u = new User();
        u.id = newId("u");
        u.email = email.trim().toLowerCase(Locale.ROOT);
        u.name = u.email.substring(0, u.email.indexOf('@'));
        u.salt = token(8);
        u.passwordHash = hash(u.salt, password);
        u.createdAt = now();
        users.put(u.id, u);
        return u;
    }

    /** The user with this e-mail and password; refused otherwise. */
    public User checkPassword(String email, String password) {
        User u = userByEmail(email);
        if (u == null) {
            throw new Gql.Error("There is no user record corresponding to this identifier.", "auth/user-not-found");
        }
        if (password == null || u.passwordHash == null || !hash(u.salt, password).equals(u.passwordHash)) {
            throw new Gql.Error("The password is invalid.", "auth/wrong-password");
        }
        return u;
    }

    /** A new access and refresh token pair for the user. */
    public Session openSession(User u, Map<String, Session> in) {
        Session s = new Session();
        s.userId = u.id;
        s.accessToken = token(24);
        s.refreshToken = token(24);
        s.expiresAt = now() + accessTokenTtlMs;
        in.put(s.accessToken, s);
        in.put("refresh:" + s.refreshToken, s);
        if (u.masterToken == null) u.masterToken = token(24);
        if (u.crossServiceToken == null) u.crossServiceToken = token(24);
        return s;
    }

    /** Replaces a session by a new one; refused unless the refresh token belongs to the access token. */
    public Session refreshSession(String accessToken, String refreshToken, Map<String, Session> in) {
        Session old = in.get("refresh:" + refreshToken);
        if (old == null || (accessToken != null && !old.accessToken.equals(accessToken))) {
            throw new Gql.Error("Invalid refresh token.", "INVALID_REFRESH_TOKEN");
        }
        in.remove(old.accessToken);
        in.remove("refresh:" + old.refreshToken);
        return openSession(users.get(old.userId), in);
    }

    /** The user an access token belongs to; refused for a missing, unknown or expired token. */
    public User authenticate(String accessToken, Map<String, Session> in) {
        Session s = accessToken == null ? null : in.get(accessToken);
        if (s == null || s.expiresAt <= now() || !users.containsKey(s.userId)) {
            throw new Gql.Error(s == null ? "Not Authenticated User" : "Not Authenticated User: the access token has expired",
                    "UNAUTHENTICATED");
        }
        return users.get(s.userId);
    }

    /** A custom sign-in token (for the app's Firebase sign-in): a signed JWT naming the user. */
    public String customToken(User u) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        long iat = now() / 1000;
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(Http.GSON.toJson(Map.of("uid", u.id, "iat", iat, "exp", iat + 3600,
                "iss", "sunray-cloud-stand-in")).getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64.encodeToString(hmac(secret, head + "." + body));
    }

    /** The user a custom token of this replacement names, or null when it is not one, is forged or expired. */
    public User customTokenUser(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        String signature = Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(secret, parts[0] + "." + parts[1]));
        if (!signature.equals(parts[2])) return null;
        @SuppressWarnings("unchecked")
        Map<String, Object> claims = Http.GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), Map.class);
        if (((Number) claims.get("exp")).longValue() * 1000 <= now()) return null;
        return users.get(String.valueOf(claims.get("uid")));
    }

    public User userByToken(String field, String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) {
            String value = field.equals("master") ? u.masterToken : field.equals("legacy") ? u.legacyToken : u.crossServiceToken;
            if (token.equals(value)) return u;
        }
        return null;
    }

    // ------------------------------------------------------------ vehicles

    public Vehicle vehicle(String vin, String imei) {
        for (Vehicle v : vehicles.values()) {
            if ((vin != null && vin.equals(v.vin)) || (vin == null && imei != null && imei.equals(v.imei))) return v;
        }
        return null;
    }

    /** The user's vehicle named by a certification; refused when unknown or bound to someone else. */
    public Vehicle ownVehicle(User u, Map<?, ?> certification) {
        Object vin = certification == null ? null : certification.get("vin");
        Object imei = certification == null ? null : certification.get("imei");
        Vehicle v = vehicle((String) vin, (String) imei);
        if (v == null || (imei != null && v.imei != null && !v.imei.equals(imei))) {
            throw new Gql.Error("Vehicle not found", "VEHICLE_NOT_FOUND");
        }
        if (!u.id.equals(v.ownerId)) {
            throw new Gql.Error("The vehicle is not bound to this user", "VEHICLE_NOT_BOUND_TO_SELF");
        }
        return v;
    }

    // ------------------------------------------------------------ subscriptions

    private static final class Listener {
        String topic;
        Predicate<Object> filter;
        Consumer<Object> sink;
    }

    private final transient List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** Events of the last seconds per topic, handed to a listener that comes just after them. */
    private final transient Map<String, List<Object[]>> recent = new HashMap<>();
    static final long REPLAY_MS = 10_000;

    /** Delivers an event to the listeners of its topic (outside the state's lock). */
    public void publish(String topic, Object event) {
        synchronized (recent) {
            List<Object[]> list = recent.computeIfAbsent(topic, k -> new ArrayList<>());
            list.removeIf(e -> (long) e[0] < now() - REPLAY_MS);
            list.add(new Object[]{now(), event});
        }
        for (Listener l : listeners) {
            if (l.topic.equals(topic) && l.filter.test(event)) l.sink.accept(event);
        }
    }

    /** Starts listening; {@code replay} also hands on the topic's events of the last seconds. Returns the stop. */
    public Runnable listen(String topic, Predicate<Object> filter, Consumer<Object> sink, boolean replay) {
        Listener l = new Listener();
        l.topic = topic;
        l.filter = filter;
        l.sink = sink;
        List<Object> missed = new ArrayList<>();
        synchronized (recent) {
            if (replay) {
                for (Object[] e : recent.getOrDefault(topic, Collections.emptyList())) {
                    if ((long) e[0] >= now() - REPLAY_MS && filter.test(e[1])) missed.add(e[1]);
                }
            }
            listeners.add(l);
        }
        missed.forEach(sink);
        return () -> listeners.remove(l);
    }
}
