/*
 * Part of a stand-in for the app's own cloud services, written from the app's callers: the REST
 * services (SunrayService/GeneralApi, SolvinoService's MapApi, PrivacyPolicyApi and
 * MapPurchaseNoticeApi, restapi.SunrayServiceInterface and ApiInterface, OTAClient, the TVM
 * behind TVMClient, IonexService, MystiqueService, Firebase Auth's accounts:update) and the file
 * storage (S3 and Cognito as the AWS SDK calls them, the CDN, one-time upload addresses), answered
 * from CloudState.
 */
package com.solvino.cloudstub;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.solvino.cloudstub.CloudState.Blob;
import com.solvino.cloudstub.CloudState.Firmware;
import com.solvino.cloudstub.CloudState.Place;
import com.solvino.cloudstub.CloudState.PolicyVersion;
import com.solvino.cloudstub.CloudState.Region;
import com.solvino.cloudstub.CloudState.Resource;
import com.solvino.cloudstub.CloudState.Series;
import com.solvino.cloudstub.CloudState.Session;
import com.solvino.cloudstub.CloudState.User;
import com.solvino.cloudstub.CloudState.Vehicle;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static com.solvino.cloudstub.SunrayGraph.num;
import static com.solvino.cloudstub.SunrayGraph.str;

final class Rest {

    private final CloudState st;

    Rest(CloudState st) {
        this.st = st;
    }

    private static Http.Refused refused(int status, String message) {
        return new Http.Refused(status, message);
    }

    /** The REST answer, or null when no service has this address. */
    Http.Response handle(Http.Request r) {
        String p = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        if (r.host != null && r.host.startsWith("files-cdn.")) {
            return cdn(r, p);
        }
        if (r.host != null && r.host.startsWith("cognito-identity.") || r.header("x-amz-target") != null) {
            synchronized (st) {
                return cognito(r);
            }
        }
        if (r.host != null && r.host.startsWith("license.")) {
            // The map licence server: no licence is granted here.
            return Http.Response.status(403, Map.of("result", "FAIL", "error", "licence refused"));
        }
        if (r.host != null && r.host.startsWith("ota.") && p.startsWith("files/") && r.method.equals("GET")) {
            return file("ota/" + p.substring(6));
        }
        synchronized (st) {
            switch (r.method + " " + p) {
                // GeneralApi (SunrayService)
                case "POST weather": return Http.Response.json(weather(r.json()));
                case "POST air": return Http.Response.json(Map.of());
                case "POST weather_air": return Http.Response.json(fullWeather(r.json()));
                case "POST search": return Http.Response.json(search(r.json()));
                case "POST location": return Http.Response.json(places(r.json()));
                // restapi.SunrayServiceInterface / ApiInterface
                case "GET getConfig":
                    return Http.Response.json(Map.of("requirediOSVersion", st.requiredIOSVersion, "requiredAndroidVersion", st.requiredAndroidVersion));
                case "POST reportByUid": return reportCreation(r.json());
                case "POST createCustomTokenByWechat": return customToken(r.json(), "wechat", "openId");
                case "POST createCustomTokenByQQ": return customToken(r.json(), "qq", "openId");
                case "POST api/v1/map/poi/usage": return poiUsage(r);
                case "POST getVINNumber": return vinNumber(r.json());
                // SolvinoService: MapApi
                case "POST avnRegister": return avnRegister(r.json());
                case "GET avnProductList": return productList(r.query.get("store"));
                case "POST avnStatus": return avnStatus(r.json());
                case "POST avnProduct":
                case "POST avnProductChange":
                    return Http.Response.json(Map.of("result", "FAIL", "error", "no valid map licence for this user"));
                case "POST avnProductPurchase":
                    return Http.Response.json(Map.of("result", "FAIL", "error", "the purchase receipt could not be verified"));
                // SolvinoService: PrivacyPolicyApi, MapPurchaseNoticeApi
                case "GET api/v1/privacy/status": return privacyStatus(r);
                case "POST api/v1/privacy/status": return signPolicy(r);
                case "GET api/v1/map/purchase/notice": return seenNotices(r);
                case "POST api/v1/map/purchase/notice": return putNotice(r);
                // OTAClient
                case "POST v3/querySeries": return querySeries(r.json(), false);
                case "POST v4/querySeries": return querySeries(r.json(), true);
                case "POST v3/queryFirmware":
                case "POST v4/queryFirmware":
                    return queryFirmware(r, r.json());
                case "POST v3/queryResource": return queryResource(r, r.json(), false);
                case "POST v4/queryResource": return queryResource(r, r.json(), true);
                // TVMClient
                case "GET getAWSKey": return storageKey(r.query.get("uid"));
                case "GET getToken": return storageToken(r);
                // IonexService
                case "POST api/v1/user/grantSunrayAccess": return grantAccess(r);
                case "POST api/v1/sunray/updateStatus": return batteryStatus(r);
                // MystiqueService (the account service)
                case "POST api/v1/user/auth": return mystiqueAuth(r, false);
                case "POST api/v1/users": return mystiqueAuth(r, true);
                case "GET api/v1/users/me": return Http.Response.json(mystiqueUser(partner(r), null));
                case "PATCH api/v1/users/me": return mystiqueUpdate(r);
                case "GET api/v1/users/avatar/upload": return mystiqueAvatar(r);
                case "POST v1/user/requestResetPassword": return resetPassword(r.json());
                // Firebase Auth's account service (identitytoolkit), which holds the passwords
                // that loginWithEmail checks
                case "POST v1/accounts:update": return updateAccount(r.json());
                default:
                    return null;
            }
        }
    }

    // ------------------------------------------------------------ who is calling

    /** The user of a bearer token: a Sunray access token, or a sign-in JWT (uid/user_id/sub claim) of a known user. */
    private User bearerUser(Http.Request r) {
        return tokenUser(r.bearer());
    }

    private User tokenUser(String token) {
        if (token == null || token.isEmpty()) {
            throw refused(401, "missing token");
        }
        Session s = st.sessions.get(token);
        if (s != null) {
            if (s.expiresAt <= st.now()) throw refused(401, "token expired");
            return st.users.get(s.userId);
        }
        String[] jwt = token.split("\\.", -1);
        if (jwt.length == 3) {
            try {
                @SuppressWarnings("unchecked")
                Map<String, Object> claims = Http.GSON.fromJson(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8), Map.class);
                Object uid = claims.getOrDefault("uid", claims.getOrDefault("user_id", claims.get("sub")));
                Object exp = claims.get("exp");
                if (exp instanceof Number && ((Number) exp).longValue() * 1000 <= st.now()) throw refused(401, "token expired");
                if ("sunray-cloud-stand-in".equals(claims.get("iss"))) {
                    User mine = st.customTokenUser(token);
                    if (mine != null) return mine;
                } else if (uid != null && st.users.containsKey(uid.toString())) {
                    return st.users.get(uid.toString());
                }
            } catch (IllegalArgumentException | com.google.gson.JsonParseException ignored) {
                // not a JWT
            }
        }
        throw refused(401, "invalid token");
    }

    /** A signed-in user's new password, refused below 6 characters as Firebase Auth refuses it. */
    private Http.Response updateAccount(Map<String, Object> body) {
        User u = tokenUser(str(body, "idToken"));
        String password = str(body, "password");
        // A request without a password is refused here, while Firebase Auth's accounts:update then
        // changes only the other fields it is given, such as displayName or email. This stub reads
        // no field but idToken and password.
        if (password == null || password.length() < 6) {
            throw refused(400, "WEAK_PASSWORD : Password should be at least 6 characters");
        }
        u.passwordHash = CloudState.hash(u.salt, password);
        // Only localId and email come back. Firebase Auth's answer to a password change also
        // carries a fresh idToken and refreshToken.
        return Http.Response.json(Map.of("localId", u.id, "email", u.email));
    }

    // ------------------------------------------------------------ GeneralApi

    private static double d(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    /** There is no weather source here: the sky is clear, by day or by night at that longitude. */
    private Map<String, Object> weather(Map<String, Object> body) {
        double hour = ((st.now() / 3_600_000.0) + d(body.get("lng")) / 15.0) % 24;
        if (hour < 0) hour += 24;
        return Map.of("WeatherIcon", hour >= 6 && hour < 18 ? 1 : 33);
    }

    private Map<String, Object> fullWeather(Map<String, Object> body) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("currentconditions", List.of(Map.of()));
        Region region = finest(d(body.get("lat")), d(body.get("lng")));
        out.put("location", region == null ? body.get("lat") + "," + body.get("lng") : region.englishName);
        out.put("weather", List.of(weather(body)));
        out.put("airQuality", Map.of());
        return out;
    }

    private Region finest(double lat, double lon) {
        return st.regions.stream().filter(x -> lat >= x.minLat && lat <= x.maxLat && lon >= x.minLon && lon <= x.maxLon)
                .max(Comparator.comparingInt(x -> x.level)).orElse(null);
    }

    /**
     * Searches what this service holds: journeys (title and spots) and users (name), and the
     * public groups of the app's Realtime Database (name), which the search service indexes.
     */
    private Map<String, Object> search(Map<String, Object> body) {
        String keyword = str(body, "keyword") == null ? "" : str(body, "keyword").toLowerCase(Locale.ROOT);
        List<?> types = body.get("type") instanceof List ? (List<?>) body.get("type") : List.of();
        List<Map<String, Object>> items = new ArrayList<>();
        if (types.contains("journey")) {
            st.journeys.values().stream().filter(j -> j.isPublic && !j.isDeleted && j.title != null
                    && j.title.toLowerCase(Locale.ROOT).contains(keyword)).forEach(j -> items.add(item(j.id, "journey")));
        }
        if (types.contains("user")) {
            st.users.values().stream().filter(u -> u.name != null && u.name.toLowerCase(Locale.ROOT).contains(keyword))
                    .forEach(u -> items.add(item(u.id, "user")));
        }
        if (types.contains("group")) {
            groups().forEach((id, g) -> {
                Map<?, ?> group = g instanceof Map ? (Map<?, ?>) g : Map.of();
                Object name = group.get("displayName");
                if (Boolean.TRUE.equals(group.get("isPublic")) && name != null
                        && name.toString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    items.add(item(id, "group"));
                }
            });
        }
        int from = num(body.get("from")) == null ? 0 : num(body.get("from"));
        int size = num(body.get("size")) == null || num(body.get("size")) <= 0 ? 20 : num(body.get("size"));
        List<Map<String, Object>> page = items.subList(Math.min(from, items.size()), Math.min(items.size(), from + size));
        return Map.of("result", "OK", "items", page);
    }

    /**
     * The groups node of the Realtime Database (the stand-in of this process); it answers on the
     * app's main thread, which the app keeps running while it waits for this service.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> groups() {
        CompletableFuture<Object> read = new CompletableFuture<>();
        try {
            Class.forName("android.os.Looper");
        } catch (ClassNotFoundException e) {
            return Map.of(); // a program of its own: no app, no database beside it
        }
        FirebaseDatabase.getInstance().getReference().child("groups").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read.complete(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
                read.completeExceptionally(error.toException());
            }
        });
        try {
            Object groups = read.get(10, TimeUnit.SECONDS);
            return groups instanceof Map ? (Map<String, Object>) groups : Map.of();
        } catch (Exception e) {
            throw refused(503, "The group index is unavailable: " + e);
        }
    }

    private static Map<String, Object> item(String id, String type) {
        return Map.of("id", id, "type", type, "verified", false);
    }

    /** The known places around a point: within the radius (metres), of the asked types, at most limit of each. */
    private Map<String, Object> places(Map<String, Object> body) {
        double lat = d(body.get("lat")), lng = d(body.get("lng"));
        double radius = d(body.get("radius")) > 0 ? d(body.get("radius")) : 1000;
        List<?> types = body.get("types") instanceof List ? (List<?>) body.get("types") : null;
        int limit = num(body.get("limit")) == null || num(body.get("limit")) <= 0 ? Integer.MAX_VALUE : num(body.get("limit"));
        Map<String, Integer> perType = new HashMap<>();
        List<Map<String, Object>> results = new ArrayList<>();
        st.places.stream().sorted(Comparator.comparingDouble(x -> SunrayGraph.km(lat, lng, x.lat, x.lng)))
                .filter(x -> SunrayGraph.km(lat, lng, x.lat, x.lng) * 1000 <= radius)
                .filter(x -> types == null || types.isEmpty() || types.contains(x.type))
                .forEach(x -> {
                    if (perType.merge(x.type, 1, Integer::sum) <= limit) results.add(place(x));
                });
        return Map.of("results", results);
    }

    private static Map<String, Object> place(Place x) {
        return Map.of("place_id", x.placeId, "name", x.name, "type", x.type, "provider", x.provider,
                "location", Map.of("lat", x.lat, "lng", x.lng));
    }

    // ------------------------------------------------------------ restapi

    private Http.Response reportCreation(Map<String, Object> body) {
        if (str(body, "uid") == null || !st.users.containsKey(str(body, "uid"))) {
            throw refused(401, "unknown user");
        }
        if (str(body, "creationId") == null || str(body, "creationId").isEmpty()) {
            throw refused(400, "creationId is required");
        }
        Map<String, Object> report = new LinkedHashMap<>(body);
        report.put("kind", "creation");
        report.put("createdAt", st.now());
        st.reports.add(report);
        return Http.Response.json(Map.of());
    }

    /** A sign-in through another provider: the account bound to that provider's user, made on first use. */
    private Http.Response customToken(Map<String, Object> body, String provider, String idKey) {
        String id = str(body, idKey) != null ? str(body, idKey) : str(body, "uid");
        if (id == null || id.isEmpty() || str(body, "accessToken") == null && str(body, "access_token") == null) {
            throw refused(400, "accessToken and " + idKey + " are required");
        }
        String userId = provider + ":" + id;
        User u = st.users.get(userId);
        if (u == null) {
            u = new User();
            u.id = userId;
            u.name = str(body, "nickname") != null ? str(body, "nickname") : userId;
            u.createdAt = st.now();
            st.users.put(u.id, u);
        }
        return Http.Response.json(Map.of("custom_token", st.customToken(u), "uid", u.id, "expires", st.now() + 3_600_000));
    }

    private Http.Response poiUsage(Http.Request r) {
        User u = bearerUser(r);
        Map<String, Object> usage = new LinkedHashMap<>(r.json());
        if (usage.get("userId") != null && !u.id.equals(usage.get("userId"))) {
            throw refused(403, "userId does not match the token");
        }
        usage.put("receivedAt", st.now());
        st.poiUsages.add(usage);
        return Http.Response.json(Map.of("result", "OK"));
    }

    private Http.Response vinNumber(Map<String, Object> body) {
        for (Vehicle v : st.vehicles.values()) {
            if (v.dashboardId != null && v.dashboardId.equalsIgnoreCase(str(body, "dashboardId"))) {
                return Http.Response.json(Map.of("dashboardId", v.dashboardId, "vinNumber", v.vin));
            }
        }
        throw refused(404, "no vehicle with this dashboard");
    }

    // ------------------------------------------------------------ MapApi

    private Http.Response avnRegister(Map<String, Object> body) {
        String phone = str(body, "phone_id"), uuid = str(body, "solvino_uuid"), user = str(body, "user_id");
        if (phone == null || phone.isEmpty() || uuid == null || uuid.isEmpty()) {
            return Http.Response.json(Map.of("result", "FAIL", "error", "solvino_uuid and phone_id are required"));
        }
        Map<String, Object> device = new HashMap<>();
        device.put("solvino_uuid", uuid);
        device.put("user_id", user);
        device.put("registeredAt", st.now());
        st.mapDevices.put(phone, device);
        return Http.Response.json(Map.of("result", "OK"));
    }

    private Http.Response productList(String store) {
        List<Map<String, Object>> list = new ArrayList<>();
        st.products.stream().filter(x -> store == null || store.equalsIgnoreCase(x.store)).forEach(x -> list.add(Map.of(
                "original_product_id", x.originalProductId == null ? x.productId : x.originalProductId,
                "product_id", x.productId, "product_name", x.productName)));
        return Http.Response.json(list);
    }

    /** The licences a registered device holds: none, since no purchase is ever verified here. */
    private Http.Response avnStatus(Map<String, Object> body) {
        if (!st.mapDevices.containsKey(str(body, "phone_id"))) {
            throw refused(404, "device not registered");
        }
        return Http.Response.json(Map.of("products", List.of()));
    }

    // ------------------------------------------------------------ privacy policy, purchase notices

    private Http.Response privacyStatus(Http.Request r) {
        String userId = r.query.get("userId");
        String signed = null;
        if (userId != null && !userId.isEmpty()) {
            User u = bearerUser(r);
            if (!u.id.equals(userId)) throw refused(403, "userId does not match the token");
            signed = st.policySignatures.get(userId);
        }
        PolicyVersion newest = newestPolicy(r.query.get("language"), r.query.get("region"));
        if (newest == null) {
            throw refused(404, "no privacy policy for this language and region");
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("newestVersionURL", newest.url);
        status.put("newestVersion", newest.version);
        status.put("userSignedVersion", signed == null ? "0" : signed);
        return Http.Response.json(status);
    }

    private PolicyVersion newestPolicy(String language, String region) {
        PolicyVersion best = null;
        for (PolicyVersion v : st.policyVersions) {
            boolean fits = (v.language == null || v.language.equalsIgnoreCase(language)) && (v.region == null || v.region.equalsIgnoreCase(region));
            if (fits && (best == null || Double.parseDouble(v.version) > Double.parseDouble(best.version)
                    || Double.parseDouble(v.version) == Double.parseDouble(best.version) && v.language != null)) {
                best = v;
            }
        }
        return best;
    }

    private Http.Response signPolicy(Http.Request r) {
        User u = bearerUser(r);
        Map<String, Object> body = r.json();
        if (!u.id.equals(str(body, "userId"))) throw refused(403, "userId does not match the token");
        String version = str(body, "version");
        if (st.policyVersions.stream().noneMatch(v -> v.version.equals(version))) {
            throw refused(400, "unknown policy version " + version);
        }
        st.policySignatures.put(u.id, version);
        return Http.Response.json(Map.of("userId", u.id, "version", version));
    }

    private Http.Response seenNotices(Http.Request r) {
        User u = bearerUser(r);
        Map<String, Object> notice = st.purchaseNotices.get(u.id + "/" + r.query.get("vinNumber") + "/" + r.query.get("mapType"));
        Integer version = num(r.query.get("version"));
        boolean seen = notice != null && (version == null || num(notice.get("version")) >= version);
        return Http.Response.json(seen ? List.of(notice) : List.of());
    }

    private Http.Response putNotice(Http.Request r) {
        User u = bearerUser(r);
        Map<String, Object> body = r.json();
        if (str(body, "vinNumber") == null || str(body, "mapType") == null || num(body.get("version")) == null) {
            throw refused(400, "version, vinNumber and mapType are required");
        }
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("version", num(body.get("version")));
        notice.put("vinNumber", str(body, "vinNumber"));
        notice.put("mapType", str(body, "mapType"));
        notice.put("timestamp", body.get("timestamp") == null ? st.now() : ((Number) body.get("timestamp")).longValue());
        st.purchaseNotices.put(u.id + "/" + notice.get("vinNumber") + "/" + notice.get("mapType"), notice);
        return Http.Response.json(notice);
    }

    // ------------------------------------------------------------ OTA

    private Http.Response querySeries(Map<String, Object> body, boolean v4) {
        for (Series s : st.series) {
            if (s.languagePacket == num(body.get("language_packet")) && s.motorSeries == num(body.get("motor_series"))
                    && s.resourceId == num(body.get("resource_id")) && s.defaultDashboardId == num(body.get("default_dashboard_id"))
                    && (!v4 || s.hardwareId == num(body.get("hardware_id")))) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("result", "OK");
                out.put("firmware_series_id", s.firmwareSeriesId);
                out.put("resource_series_id", s.resourceSeriesId);
                if (!v4) out.put("original_resource_series_id", s.originalResourceSeriesId);
                return Http.Response.json(out);
            }
        }
        return Http.Response.json(Map.of("result", "FAIL", "message", "No series for this dashboard"));
    }

    private static boolean channelAllows(String asked, String firmware) {
        List<String> order = List.of("stable", "preview", "beta");
        int a = order.indexOf(asked == null ? "stable" : asked), f = order.indexOf(firmware == null ? "stable" : firmware);
        return f >= 0 && f <= Math.max(a, 0);
    }

    private Http.Response queryFirmware(Http.Request r, Map<String, Object> body) {
        int series = num(body.get("firmware_series_id"));
        int major = num(body.get("majorVersionCode")), minor = num(body.get("minorVersionCode"));
        if (st.firmwares.stream().noneMatch(f -> f.seriesId == series)) {
            return Http.Response.json(Map.of("result", "FAIL", "message", "Unknown firmware series " + series));
        }
        Firmware newest = st.firmwares.stream()
                .filter(f -> f.seriesId == series && channelAllows(str(body, "channel"), f.channel))
                .filter(f -> f.major > major || f.major == major && f.minor > minor)
                .max(Comparator.<Firmware>comparingInt(f -> f.major).thenComparingInt(f -> f.minor)).orElse(null);
        if (newest == null) {
            return Http.Response.json(Map.of("result", "OK", "message", "Firmware is up to date"));
        }
        Map<String, Object> fw = new LinkedHashMap<>();
        fw.put("downloadUrl", r.addr("http://ota.example/files/" + newest.fileKey));
        fw.put("versionName", newest.versionName);
        fw.put("majorVersionCode", newest.major);
        fw.put("minorVersionCode", newest.minor);
        fw.put("resourceMajorVersionCode", newest.resourceMajor);
        fw.put("resourceMinorVersionCode", newest.resourceMinor);
        fw.put("releaseNote", newest.releaseNote);
        fw.put("channel", newest.channel);
        fw.put("firmware_series_id", newest.seriesId);
        fw.put("resource_series_id", newest.resourceSeriesId);
        return Http.Response.json(Map.of("result", "OK", "message", "Firmware update found", "firmware", fw));
    }

    private Map<String, Object> resource(Http.Request r, int series, Object major, Object minor) {
        for (Resource x : st.resources) {
            if (x.seriesId == series && x.major == num(major) && x.minor == num(minor)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("downloadUrl", r.addr("http://ota.example/files/" + x.fileKey));
                m.put("versionName", x.versionName);
                m.put("majorVersionCode", x.major);
                m.put("minorVersionCode", x.minor);
                m.put("releaseNote", x.releaseNote);
                m.put("resource_series_id", x.seriesId);
                return m;
            }
        }
        return null;
    }

    private Http.Response queryResource(Http.Request r, Map<String, Object> body, boolean v4) {
        Map<String, Object> wanted = resource(r, num(body.get("resource_series_id")), body.get("resourceMajorVersionCode"),
                body.get("resourceMinorVersionCode"));
        Map<String, Object> original = v4 ? null : resource(r, num(body.get("original_resource_series_id")),
                body.get("original_resourceMajorVersionCode"), body.get("original_resourceMinorVersionCode"));
        if (wanted == null || !v4 && original == null) {
            return Http.Response.json(Map.of("result", "FAIL", "message", "Resource not found"));
        }
        Map<String, Object> resources = new LinkedHashMap<>();
        resources.put("resource", wanted);
        if (!v4) resources.put("original_resource", original);
        return Http.Response.json(Map.of("result", "OK", "message", "Resource found", "resource", resources));
    }

    private Http.Response file(String key) {
        Blob b = st.files.get(key);
        if (b == null) {
            throw refused(404, "no such file " + key);
        }
        Http.Response response = Http.Response.bytes(b.data, b.contentType);
        response.headers.put("ETag", "\"" + b.etag + "\"");
        return response;
    }

    // ------------------------------------------------------------ TVM (storage credentials)

    private Http.Response storageKey(String uid) {
        if (uid == null || uid.isEmpty()) {
            throw refused(400, "uid is required");
        }
        String key = st.storageKeys.computeIfAbsent(uid, k -> st.token(16));
        return Http.Response.json(Map.of("uid", uid, "key", key));
    }

    /** Temporary storage credentials for a device whose request is signed with its key within 15 minutes. */
    private Http.Response storageToken(Http.Request r) {
        String device = r.query.get("device_id"), timestamp = r.query.get("timestamp"), signature = r.query.get("signature");
        String key = device == null ? null : st.storageKeys.get(device);
        if (key == null) {
            throw refused(403, "unknown device");
        }
        long at;
        try {
            SimpleDateFormat f = new SimpleDateFormat(timestamp.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            at = f.parse(timestamp).getTime();
        } catch (Exception e) {
            throw refused(400, "bad timestamp");
        }
        if (Math.abs(at - st.now()) > 15 * 60_000) {
            throw refused(403, "timestamp out of range");
        }
        String expected = Base64.getEncoder().encodeToString(st.hmac(key.getBytes(StandardCharsets.UTF_8), timestamp));
        if (!expected.equals(signature)) {
            throw refused(403, "bad signature");
        }
        Map<String, Object> credentials = credentials(device);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Credentials", Map.of("AccessKeyId", credentials.get("id"), "SecretAccessKey", credentials.get("secret"),
                "SessionToken", credentials.get("token"), "Expiration", CloudState.dateTime((Long) credentials.get("expires"))));
        out.put("FederatedUser", Map.of("FederatedUserId", "stand-in:" + device, "Arn", "arn:aws:sts::000000000000:federated-user/" + device));
        return Http.Response.json(out);
    }

    private Map<String, Object> credentials(String owner) {
        Map<String, Object> c = new HashMap<>();
        c.put("id", "ASIA" + st.token(8).toUpperCase(Locale.ROOT));
        c.put("secret", st.token(20));
        c.put("token", st.token(32));
        c.put("expires", st.now() + 3_600_000);
        c.put("owner", owner);
        st.storageCredentials.put((String) c.get("id"), c);
        return c;
    }

    // ------------------------------------------------------------ Cognito (the AWS SDK's identity pool calls)

    private Http.Response cognito(Http.Request r) {
        String target = String.valueOf(r.header("x-amz-target"));
        Map<String, Object> body = r.json();
        Http.Response response;
        if (target.endsWith(".GetId")) {
            if (str(body, "IdentityPoolId") == null) throw refused(400, "IdentityPoolId is required");
            // The pool id is not looked up: any IdentityPoolId gets a new random identity. Cognito
            // refuses a pool it does not know with ResourceNotFoundException.
            String region = str(body, "IdentityPoolId").split(":")[0];
            response = Http.Response.json(Map.of("IdentityId", region + ":" + java.util.UUID.randomUUID()));
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            String identity = str(body, "IdentityId");
            if (identity == null) throw refused(400, "IdentityId is required");
            // Credentials are issued for any IdentityId, even one GetId never handed out. Cognito
            // answers an identity it does not know with ResourceNotFoundException.
            Map<String, Object> c = credentials(identity);
            response = Http.Response.json(Map.of("IdentityId", identity, "Credentials", Map.of("AccessKeyId", c.get("id"),
                    "SecretKey", c.get("secret"), "SessionToken", c.get("token"), "Expiration", ((Long) c.get("expires")) / 1000.0)));
        } else {
            throw refused(400, "unsupported operation " + target);
        }
        response.headers.put("Content-Type", "application/x-amz-json-1.1");
        return response;
    }

    // ------------------------------------------------------------ S3 and the CDN

    /** Path-style S3: PUT, GET, HEAD and DELETE of /bucket/key, with credentials this replacement issued. */
    Http.Response s3(Http.Request r) {
        String p = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        if (r.host != null && r.host.contains(".s3")) {
            p = r.host.substring(0, r.host.indexOf(".s3")) + "/" + p;
        }
        synchronized (st) {
            String auth = r.header("authorization");
            String id = auth == null ? null : auth.replaceAll(".*Credential=([^/,]+).*", "$1").replaceFirst("^AWS ([^:]+):.*", "$1");
            Map<String, Object> c = id == null ? null : st.storageCredentials.get(id);
            // Only the access key id in the Authorization header and the session token are
            // checked. The SigV4 signature itself is never verified, whereas S3 refuses a request
            // whose signature does not match with SignatureDoesNotMatch.
            if (c == null || !c.get("token").equals(r.header("x-amz-security-token"))) {
                return s3Error(403, "InvalidAccessKeyId", "The AWS access key Id you provided does not exist in our records.");
            }
            if ((Long) c.get("expires") <= st.now()) {
                return s3Error(400, "ExpiredToken", "The provided token has expired.");
            }
            // A request for a bucket alone is refused here. S3 answers a GET of a bucket with a
            // listing of its objects (ListObjects), which this stub does not offer.
            if (!p.contains("/") || p.endsWith("/")) {
                return s3Error(400, "InvalidRequest", "A bucket and a key are required.");
            }
            // Query parameters such as uploadId, partNumber or acl are ignored, so only plain
            // single-request uploads and reads behave as on S3. A POST, which S3 uses to start and
            // complete multipart uploads, gets 405 here.
            switch (r.method) {
                case "PUT": {
                    byte[] data = r.body;
                    String sha = r.header("x-amz-content-sha256");
                    if (sha != null && sha.startsWith("STREAMING-") || "aws-chunked".equalsIgnoreCase(r.header("content-encoding"))) {
                        // The chunk signatures in each chunk header are skipped and the payload is
                        // kept unchecked. S3 verifies each chunk's signature against the seed
                        // signature.
                        data = unchunk(data);
                    }
                    Blob b = st.putFile(p, data, r.header("content-type"));
                    Http.Response ok = new Http.Response();
                    ok.headers.put("ETag", "\"" + b.etag + "\"");
                    return ok;
                }
                case "GET":
                case "HEAD": {
                    Blob b = st.files.get(p);
                    if (b == null) return s3Error(404, "NoSuchKey", "The specified key does not exist.");
                    // The Range header is ignored and the whole object is always returned with the
                    // default status. S3 answers a valid Range with 206 and only the asked bytes.
                    // Conditional headers such as If-None-Match are likewise not honoured.
                    Http.Response ok = Http.Response.bytes(b.data, b.contentType);
                    ok.headers.put("ETag", "\"" + b.etag + "\"");
                    SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                    f.setTimeZone(TimeZone.getTimeZone("GMT"));
                    ok.headers.put("Last-Modified", f.format(new java.util.Date(b.createdAt)));
                    return ok;
                }
                case "DELETE": {
                    // A missing key also gives 204 here, as on S3.
                    st.files.remove(p);
                    Http.Response ok = new Http.Response();
                    ok.status = 204;
                    return ok;
                }
                default:
                    return s3Error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        }
    }

    private static Http.Response s3Error(int status, String code, String message) {
        Http.Response r = Http.Response.bytes(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>"
                + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8), "application/xml");
        r.status = status;
        return r;
    }

    /** The payload of an aws-chunked body: "size;chunk-signature=...\r\n data \r\n" until a size of 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int eol = Http.indexOf(body, new byte[]{'\r', '\n'}, pos);
            if (eol < 0) break;
            int size = Integer.parseInt(new String(body, pos, eol - pos, StandardCharsets.ISO_8859_1).split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(body, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    /** The CDN serves the app's bucket; a PUT with a one-time ticket stores an uploaded avatar there. */
    private Http.Response cdn(Http.Request r, String key) {
        synchronized (st) {
            if (r.method.equals("PUT")) {
                String ticket = r.query.get("ticket");
                if (ticket == null || !key.equals(st.uploadTickets.get(ticket))) {
                    throw refused(403, "no upload ticket for " + key);
                }
                st.uploadTickets.remove(ticket);
                st.putFile(CloudServer.BUCKET + "/" + key, r.body, r.header("content-type"));
                return Http.Response.json(Map.of("key", key));
            }
            String found = st.files.containsKey(CloudServer.BUCKET + "/" + key) ? CloudServer.BUCKET + "/" + key : null;
            for (String k : st.files.keySet()) {
                if (found == null && k.endsWith("/" + key)) found = k;
            }
            if (found == null) {
                throw refused(404, "no such file " + key);
            }
            return file(found);
        }
    }

    // ------------------------------------------------------------ Ionex (battery status)

    private User partner(Http.Request r) {
        String token = r.bearer();
        String userId = token == null ? null : st.partnerTokens.get(token);
        if (userId == null || !st.users.containsKey(userId)) {
            throw refused(401, "invalid token");
        }
        return st.users.get(userId);
    }

    private Http.Response grantAccess(Http.Request r) {
        String token = r.bearer();
        User u = token == null ? null : st.userByToken("legacy", token);
        if (u == null) u = bearerUser(r);
        String grant = st.token(24);
        st.partnerTokens.put(grant, u.id);
        return Http.Response.json(Map.of("token", grant));
    }

    private Http.Response batteryStatus(Http.Request r) {
        User u = partner(r);
        Map<String, Object> upload = new LinkedHashMap<>(r.json());
        upload.put("userId", u.id);
        upload.put("receivedAt", st.now());
        st.batteryUploads.add(upload);
        return Http.Response.bytes("OK".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    // ------------------------------------------------------------ Mystique (the account service)

    private Http.Response mystiqueAuth(Http.Request r, boolean create) {
        String apiKey = r.header("x-api-key");
        if (apiKey == null || apiKey.isEmpty()) {
            throw refused(401, "missing API key");
        }
        Map<String, Object> body = r.json();
        User u;
        try {
            u = create ? st.register(str(body, "email"), str(body, "password")) : st.checkPassword(str(body, "email"), str(body, "password"));
        } catch (Gql.Error e) {
            throw refused(create ? 409 : 401, e.getMessage());
        }
        if (u.legacyToken == null) u.legacyToken = st.token(24);
        st.partnerTokens.put(u.legacyToken, u.id);
        return Http.Response.json(mystiqueUser(u, u.legacyToken));
    }

    private static Map<String, Object> mystiqueUser(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("email", u.email);
        m.put("name", u.name);
        m.put("phone", u.phone);
        if (token != null) m.put("token", token);
        return m;
    }

    private Http.Response mystiqueUpdate(Http.Request r) {
        User u = partner(r);
        Map<String, Object> body = r.json();
        if (body.containsKey("name")) u.name = str(body, "name");
        if (body.containsKey("displayName")) u.name = str(body, "displayName");
        if (body.containsKey("phone")) u.phone = str(body, "phone");
        Http.Response ok = new Http.Response();
        ok.status = 204;
        return ok;
    }

    private Http.Response mystiqueAvatar(Http.Request r) {
        User u = partner(r);
        String key = "avatars/" + u.id + "/" + st.newId("img") + ".png";
        String ticket = st.token(16);
        st.uploadTickets.put(ticket, key);
        return Http.Response.json(Map.of("uploadUrl", r.addr("https://files-cdn.example/" + key) + "?ticket=" + ticket,
                "url", r.addr("https://files-cdn.example/" + key)));
    }

    private Http.Response resetPassword(Map<String, Object> body) {
        User u = st.userByEmail(str(body, "email"));
        if (u == null) {
            throw refused(404, "no user with this email");
        }
        u.outbox.add(Map.of("kind", "resetPassword", "to", u.email, "at", st.now()));
        return Http.Response.json("OK");
    }
}
