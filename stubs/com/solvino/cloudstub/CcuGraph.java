/*
 * Part of a stand-in for the app's own cloud services, written from the app's callers: the CCU
 * cloud's GraphQL service, which signs the user in, binds vehicles by their scanner code and
 * commands them. The vehicles' side is simulated plainly: a command reaches an online CCU, which
 * carries it out on its components and reports each step.
 */
package com.solvino.cloudstub;

import com.solvino.cloudstub.CloudState.Session;
import com.solvino.cloudstub.CloudState.User;
import com.solvino.cloudstub.CloudState.Vehicle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static com.solvino.cloudstub.SunrayGraph.lng;
import static com.solvino.cloudstub.SunrayGraph.map;
import static com.solvino.cloudstub.SunrayGraph.num;
import static com.solvino.cloudstub.SunrayGraph.obj;
import static com.solvino.cloudstub.SunrayGraph.str;

final class CcuGraph {

    static final List<String> APP_NAMES = List.of("GENERAL", "OQC", "DEVELOP_TOOL", "FOTA_WEB", "KYMCO_SERVER", "ATR", "OPERATION_SERVER");
    /** Each component and the state it has when nothing has been done to it. */
    static final Map<String, String> COMPONENTS = new LinkedHashMap<>();

    static {
        COMPONENTS.put("SCOOTER_IGN", "OFF");
        COMPONENTS.put("SEAT_OPEN", "CLOSED");
        COMPONENTS.put("WINKER", "OFF");
        COMPONENTS.put("HEADLIGHT", "OFF");
        COMPONENTS.put("HANDLE", "LOCK");
        COMPONENTS.put("FUEL_CAP", "CLOSED");
        COMPONENTS.put("BATT_BAY", "CLOSED");
    }

    private static final java.util.concurrent.atomic.AtomicInteger TIDS = new java.util.concurrent.atomic.AtomicInteger();

    private final CloudState st;
    private final String token;
    private final ScheduledExecutorService timer;

    CcuGraph(CloudState st, String token, ScheduledExecutorService timer) {
        this.st = st;
        this.token = token;
        this.timer = timer;
    }

    private User viewer() {
        return st.authenticate(token, st.ccuSessions);
    }

    private Vehicle own(Map<String, Object> a, String key) {
        return st.ownVehicle(viewer(), map(a.get(key)));
    }

    private Vehicle own(Map<String, Object> a) {
        return own(map(a.get("input")), "vehicleCertificationInput");
    }

    private Vehicle certified(Map<String, Object> a) {
        return st.ownVehicle(viewer(), map(a.get("input")));
    }

    Map<String, Object> query() {
        return obj("Query",
                "vehicleBoundVehicle", (Gql.Fn) a -> {
                    User u = viewer();
                    return obj("BoundVehicle", "vehicleCertification", st.vehicles.values().stream()
                            .filter(v -> u.id.equals(v.ownerId)).map(CcuGraph::certification).collect(Collectors.toList()));
                },
                "vehicleBindingInfo", (Gql.Fn) this::bindingInfo,
                "vehicleCurrentLocation", (Gql.Fn) a -> {
                    Vehicle v = certified(a);
                    if (v.locations.isEmpty()) {
                        throw new Gql.Error("The vehicle has reported no location yet", "LOCATION_NOT_FOUND");
                    }
                    return v.locations.get(v.locations.size() - 1);
                },
                "vehicleHistoricalLocations", (Gql.Fn) this::historicalLocations,
                "vehicleCCUStatus", (Gql.Fn) a -> {
                    Vehicle v = certified(a);
                    return obj("CCUStatus", "movingState", v.movingState, "state", v.ccuState, "isOnline", v.online);
                },
                "vehicleBattery", (Gql.Fn) a -> {
                    Vehicle v = certified(a);
                    List<Map<String, Object>> batteries = new ArrayList<>();
                    for (Map<String, Object> b : v.batteries) {
                        Map<String, Object> m = obj("Battery");
                        m.putAll(b);
                        batteries.add(m);
                    }
                    return obj("VehicleBattery", "imei", v.imei, "batteries", batteries);
                },
                "vehicleStatus", (Gql.Fn) a -> status(certified(a)),
                "vehicleInfo", (Gql.Fn) a -> {
                    Vehicle v = certified(a);
                    return obj("VehicleInfo", "imei", v.imei, "imsi", v.imsi, "iccid", v.iccid, "bleAddress", v.bleAddress,
                            "plateNumber", v.plateNumber, "mcuModemVersion", v.mcuModemVersion, "mcuHardwareVer", v.mcuHardwareVer,
                            "ccuHardwareVersion", v.ccuHardwareVersion, "ccuHostMCUFirmwareVersion", v.ccuHostMCUFirmwareVersion,
                            "ccuCommMCUFirmwareVersion", v.ccuCommMCUFirmwareVersion);
                },
                "vehicleTrips", (Gql.Fn) this::trips,
                "vehicleEvents", (Gql.Fn) a -> {
                    Vehicle v = own(a);
                    List<?> codes = (List<?>) map(a.get("input")).get("codes");
                    return v.events.stream().filter(e -> codes == null || codes.isEmpty() || codes.contains("ALL") || codes.contains(e.get("code")))
                            .map(e -> {
                                Map<String, Object> m = obj("VehicleEvent");
                                m.putAll(e);
                                return m;
                            }).collect(Collectors.toList());
                },
                "vehicleEventDetail", (Gql.Fn) a -> {
                    Vehicle v = own(a);
                    Integer id = num(map(a.get("input")).get("eventId"));
                    for (Map<String, Object> e : v.events) {
                        if (id != null && id.equals(num(e.get("eventId")))) return obj("VehicleEventDetail", "desc", e.get("desc"));
                    }
                    throw new Gql.Error("Event not found: " + id, "EVENT_NOT_FOUND");
                },
                "vehicleBleSignature", (Gql.Fn) a -> bleSignature(certified(a)));
    }

    Map<String, Object> mutation() {
        return obj("Mutation",
                "authLogin", (Gql.Fn) a -> {
                    Map<String, Object> in = map(a.get("input"));
                    appName(in);
                    String email = str(in, "email") != null ? str(in, "email") : str(in, "account");
                    return payload(st.checkPassword(email, str(in, "password")), null);
                },
                "authRefreshToken", (Gql.Fn) a -> {
                    Session s = st.refreshSession(null, str(map(a.get("input")), "refreshToken"), st.ccuSessions);
                    return payload(st.users.get(s.userId), s);
                },
                "authWithServiceRefreshToken", (Gql.Fn) a -> {
                    Map<String, Object> in = map(a.get("input"));
                    appName(in);
                    String t = str(in, "serviceRefreshToken");
                    Session sunray = t == null ? null : st.sessions.get("refresh:" + t);
                    User u = sunray != null ? st.users.get(sunray.userId) : st.userByToken("cross", t);
                    if (u == null) {
                        throw new Gql.Error("Invalid service refresh token", "UNAUTHENTICATED");
                    }
                    return payload(u, null);
                },
                "vehicleConnect", (Gql.Fn) this::connect,
                "vehicleControl", (Gql.Fn) a -> {
                    Map<String, Object> in = map(a.get("input"));
                    Vehicle v = own(a);
                    return command(v, str(in, "controlType"), str(in, "controlStatus"));
                },
                "vehicleCCUDeviceCapability", (Gql.Fn) a -> command(own(a), null, null),
                "vehicleBleCommandReport", (Gql.Fn) a -> {
                    Vehicle v = own(a);
                    for (Object o : (List<?>) map(a.get("input")).get("commandReports")) {
                        String type = str(map(o), "controlType"), state = str(map(o), "controlState");
                        String component = type == null ? null : type.replaceFirst("^CTRL_", "");
                        if (!COMPONENTS.containsKey(component)) {
                            throw new Gql.Error("Unknown control type " + type, "INVALID_COMMAND");
                        }
                        v.componentStates.put(component, state);
                    }
                    Map<String, Object> status = status(v);
                    st.publish("ccu.status", Map.of("vin", v.vin, "value", status));
                    return status;
                },
                "vehicleUpdateTrip", (Gql.Fn) this::updateTrip);
    }

    Map<String, Object> subscription() {
        return obj("Subscription",
                "listenVehicleControl", (Gql.Fn) a -> stream("ccu.control", certified(a)),
                "listenVehicleLocation", (Gql.Fn) a -> stream("ccu.location", certified(a)),
                "listenVehicleStatus", (Gql.Fn) a -> stream("ccu.status", certified(a)));
    }

    private static Gql.Stream stream(String topic, Vehicle v) {
        return new Gql.Stream(topic, e -> v.vin.equals(((Map<?, ?>) e).get("vin")));
    }

    // ------------------------------------------------------------ accounts

    private static void appName(Map<String, Object> in) {
        if (!APP_NAMES.contains(str(in, "appName"))) {
            throw new Gql.Error("Unknown appName " + str(in, "appName"), "BAD_USER_INPUT");
        }
    }

    private Map<String, Object> payload(User u, Session s) {
        Session session = s != null ? s : st.openSession(u, st.ccuSessions);
        return obj("AuthPayload", "uid", u.id, "accessToken", session.accessToken, "refreshToken", session.refreshToken,
                "serviceRefreshToken", u.crossServiceToken);
    }

    // ------------------------------------------------------------ binding

    static Map<String, Object> certification(Vehicle v) {
        return obj("VehicleCertificationOutput", "imei", v.imei, "vin", v.vin, "plateNo", v.plateNumber, "bleAddress", v.bleAddress);
    }

    private Vehicle byScannerCode(String code) {
        if (code == null || code.trim().isEmpty()) {
            throw new Gql.Error("A scanner code is required", "INPUT_SCANNER_CODE_BE_REQUIRED");
        }
        for (Vehicle v : st.vehicles.values()) {
            if (code.equals(v.scannerCode)) return v;
        }
        throw new Gql.Error("No vehicle has the scanner code " + code, "SIM_VEHICLE_NOT_FOUND");
    }

    private Object bindingInfo(Map<String, Object> a) {
        User u = viewer();
        Vehicle v = byScannerCode(str(a, "scannerCode"));
        Map<String, Object> info = obj("VehicleBindingInfo", "vin", v.vin, "engineNo", v.engineNumber);
        if (v.ownerId == null) {
            info.put("canBind", v.online);
            info.put("reason", v.online ? null : "VEHICLE_UNAVAILABLE");
        } else {
            User owner = st.users.get(v.ownerId);
            info.put("canBind", false);
            info.put("reason", u.id.equals(v.ownerId) ? "BOUND_BY_SELF" : "BOUND_BY_OTHER");
            info.put("email", owner == null ? null : owner.email);
            info.put("name", owner == null ? null : owner.name);
            info.put("phone", owner == null ? null : owner.phone);
            info.put("mysId", v.ownerId);
        }
        return info;
    }

    private Object connect(Map<String, Object> a) {
        User u = viewer();
        Map<String, Object> in = map(a.get("input"));
        Vehicle v = byScannerCode(str(in, "scannerCode"));
        boolean bind = "BIND".equals(str(in, "bindStatus"));
        if (!bind && !"UNBIND".equals(str(in, "bindStatus"))) {
            throw new Gql.Error("bindStatus must be BIND or UNBIND", "BAD_USER_INPUT");
        }
        String failure = null;
        if (bind && v.ownerId != null) failure = u.id.equals(v.ownerId) ? "BOUND_BY_SELF" : "BOUND_BY_OTHER";
        else if (bind && !v.online) failure = "VEHICLE_UNAVAILABLE";
        else if (!bind && v.ownerId == null) failure = "VEHICLE_NOT_BOUND_BY_ANYONE";
        else if (!bind && !u.id.equals(v.ownerId)) failure = "VEHICLE_NOT_BOUND_TO_SELF";
        if (failure == null) {
            v.ownerId = bind ? u.id : null;
        }
        return obj("VehicleConnectPayload", "vehicleCertification", certification(v), "result", failure == null ? "OK" : "FAIL",
                "code", failure);
    }

    /**
     * The vehicle's BLE signature in the form OobAuthRequestCommand sends to the CCU: signature, latitude
     * and longitude as hex that decode to 100 bytes together (64 + 18 + 18), durations in hours.
     * The CCU checks it with the secret it shares with the cloud.
     */
    private Map<String, Object> bleSignature(Vehicle v) {
        if (v.bleSecret == null) v.bleSecret = st.token(16);
        long time = st.now();
        int expire = 24, extended = 1;
        byte[] key = v.bleSecret.getBytes(StandardCharsets.UTF_8);
        String text = v.vin + "|" + v.imei + "|" + time + "|" + expire;
        byte[] signature = new byte[64];
        System.arraycopy(st.hmac(key, text), 0, signature, 0, 32);
        System.arraycopy(st.hmac(key, text + "|2"), 0, signature, 32, 32);
        Map<String, Object> last = v.locations.isEmpty() ? null : v.locations.get(v.locations.size() - 1);
        return obj("VehicleBleSignature", "signature", hex(signature), "expireDuration", expire, "time", time,
                "latitude", hex(field(last == null ? "0" : String.valueOf(last.get("latitude")))),
                "longitude", hex(field(last == null ? "0" : String.valueOf(last.get("longitude")))),
                "extendedDuration", extended);
    }

    /** A coordinate's text in an 18-byte field, zero-padded (OobAuthRequestCommand's 112 bytes). */
    private static byte[] field(String text) {
        byte[] field = new byte[18];
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, field.length));
        return field;
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x & 0xFF));
        return b.toString();
    }

    // ------------------------------------------------------------ status and commands

    private static Map<String, Object> status(Vehicle v) {
        COMPONENTS.forEach(v.componentStates::putIfAbsent);
        List<Map<String, Object>> components = new ArrayList<>();
        v.componentStates.forEach((type, state) -> components.add(obj("VehicleComponent", "type", type, "state", state)));
        return obj("VehicleStatus", "totalODO", v.totalODO, "mileageRemaining", v.mileageRemaining, "mileageUpdatedAt", v.mileageUpdatedAt,
                "components", components);
    }

    private Map<String, Object> control(Vehicle v, int tid, String state, String failure) {
        return obj("VehicleControlResponse", "tid", tid, "commandState", state, "failureReason", failure, "epochDate", st.now());
    }

    /** The component state a command asks for, or null when the command makes no sense for it. */
    static String target(String component, String status) {
        switch (component) {
            case "SCOOTER_IGN": case "HEADLIGHT": return "ON".equals(status) || "OFF".equals(status) ? status : null;
            case "WINKER": return "OFF".equals(status) ? "OFF" : List.of("ON", "BOTH_ON", "LEFT_ON", "RIGHT_ON").contains(status) ? "ON" : null;
            case "HANDLE": return "LOCK".equals(status) || "UNLOCK".equals(status) ? status : null;
            default: return "OPEN".equals(status) ? "OPEN" : "CLOSE".equals(status) ? "CLOSED" : null;
        }
    }

    /**
     * The server takes the command at once (SERVER_RECEIVE); the CCU then receives it and carries
     * it out, each step reported to listenVehicleControl. A null type asks only for the CCU's answer.
     */
    private Object command(Vehicle v, String type, String status) {
        int tid = TIDS.incrementAndGet();
        String component = type == null ? null : type.replaceFirst("^CTRL_", "");
        if (type != null && !"CTRL_CANCEL_ALL".equals(type) && !COMPONENTS.containsKey(component)) {
            throw new Gql.Error("Unknown control type " + type, "INVALID_COMMAND");
        }
        Map<String, Object> accepted = control(v, tid, "SERVER_RECEIVE", null);
        // Here the CCU's part is played by this timer rather than by a vehicle. Its receipt is
        // reported 200 ms after the command and its execution 400 ms after, both worked out from
        // the in-memory vehicle. Only the vehicle's online flag decides whether the CCU answers.
        timer.schedule(() -> step(v, tid, () -> {
            if (!v.online) {
                return control(v, tid, "CCU_FAILS_TO_RECEIVE", "DEVICE_NOT_ONLINE");
            }
            return control(v, tid, "CCU_RECEIVE", null);
        }), 200, TimeUnit.MILLISECONDS);
        timer.schedule(() -> step(v, tid, () -> {
            if (!v.online) {
                return null;
            }
            if (type != null && "CTRL_CANCEL_ALL".equals(type)) {
                v.componentStates.put("WINKER", "OFF");
            } else if (type != null) {
                String next = target(component, status);
                if (next == null) {
                    return control(v, tid, "CCU_FAILS_TO_EXECUTE_COMMAND", "INVALID_COMMAND");
                }
                v.componentStates.put(component, next);
                if (component.equals("SCOOTER_IGN")) {
                    v.ccuState = next.equals("ON") ? "SCOOTER_ON" : "SCOOTER_OFF";
                    event(v, next.equals("ON") ? "WAKEUP" : "SLEEP", "Ignition " + next.toLowerCase());
                }
            }
            st.publish("ccu.status", Map.of("vin", v.vin, "value", status(v)));
            return control(v, tid, "CCU_FINISH_COMMAND", null);
        }), 400, TimeUnit.MILLISECONDS);
        return accepted;
    }

    private void step(Vehicle v, int tid, java.util.function.Supplier<Map<String, Object>> step) {
        Map<String, Object> response;
        synchronized (st) {
            response = step.get();
        }
        if (response != null) {
            st.publish("ccu.control", Map.of("vin", v.vin, "value", response));
        }
    }

    private void event(Vehicle v, String code, String title) {
        v.events.add(new LinkedHashMap<>(Map.of("eventId", v.events.size() + 1, "code", code, "title", title,
                "epochObdTime", st.now(), "desc", title + " at " + CloudState.dateTime(st.now()))));
    }

    /** What the vehicle itself sends: a position fix (used by the vehicle's simulation and by tests). */
    static Map<String, Object> reportLocation(CloudState st, Vehicle v, double lat, double lon, double altitude, double speed) {
        long now = st.now();
        Map<String, Object> location = obj("VehicleLocation", "latitude", lat, "longitude", lon, "altitude", altitude,
                "gpsSpeed", speed, "isValid", true, "createdDate", CloudState.dateTime(now), "createdEpochDate", now);
        // The position is taken from reportLocation's arguments, fed by the server's
        // reportVehicleLocation or by tests, and kept in memory; no device sends it here.
        v.locations.add(location);
        v.movingState = speed > 0 ? "MOVE" : "STILL";
        st.publish("ccu.location", Map.of("vin", v.vin, "value", location));
        return location;
    }

    private Object historicalLocations(Map<String, Object> a) {
        Map<String, Object> in = map(a.get("input"));
        Vehicle v = own(a);
        Map<String, Object> page = map(in.get("vehiclePagination"));
        Long start = page == null ? null : lng(page.get("startEpochDate")), end = page == null ? null : lng(page.get("endEpochDate"));
        Integer limit = page == null ? null : num(page.get("limit"));
        List<Map<String, Object>> hits = v.locations.stream().filter(l -> {
            long t = (Long) l.get("createdEpochDate");
            return (start == null || t >= start) && (end == null || t <= end);
        }).collect(Collectors.toList());
        if (page != null && "DESC".equals(str(page, "order"))) java.util.Collections.reverse(hits);
        return limit == null || limit < 0 ? hits : hits.subList(0, Math.min(limit, hits.size()));
    }

    // ------------------------------------------------------------ trips

    private Object updateTrip(Map<String, Object> a) {
        Vehicle v = own(a, "certificationInput");
        Map<String, Object> in = map(a.get("tripInput"));
        Integer ccuTripId = num(in.get("ccuTripId"));
        Map<String, Object> trip = null;
        for (Map<String, Object> t : v.trips) {
            if (ccuTripId != null && ccuTripId.equals(t.get("ccuTripId"))) trip = t;
        }
        if (trip == null) {
            trip = obj("Trip", "id", st.newId("t"), "ccuTripId", ccuTripId);
            v.trips.add(trip);
        }
        trip.put("startODO", num(in.get("startOdo")));
        trip.put("endODO", num(in.get("endOdo")));
        trip.put("ODO", num(in.get("odo")));
        trip.put("highestSpeed", num(in.get("highestSpeed")));
        trip.put("averageSpeed", num(in.get("averageSpeed")));
        trip.put("endTime", num(in.get("endTime")));
        trip.put("duration", num(in.get("duration")));
        trip.put("startedAt", lng(in.get("startedAt")));
        trip.put("endedAt", lng(in.get("endedAt")));
        Integer end = num(in.get("endOdo"));
        if (end != null && end > v.totalODO) {
            v.totalODO = end;
            v.mileageUpdatedAt = st.now();
        }
        return trip;
    }

    private Object trips(Map<String, Object> a) {
        Vehicle v = certified(a);
        Map<String, Object> filter = map(a.get("filter")), order = map(a.get("tripOrder"));
        Long start = filter == null ? null : lng(filter.get("startDate")), end = filter == null ? null : lng(filter.get("endDate"));
        Object completed = filter == null ? null : filter.get("isCompleted");
        Comparator<Map<String, Object>> by = Comparator.comparingLong(t -> t.get("startedAt") == null ? 0L : (Long) t.get("startedAt"));
        List<Map<String, Object>> hits = v.trips.stream()
                .filter(t -> completed == null || completed.equals(t.get("endedAt") != null))
                .filter(t -> start == null || (t.get("startedAt") != null && (Long) t.get("startedAt") >= start))
                .filter(t -> end == null || (t.get("startedAt") != null && (Long) t.get("startedAt") <= end))
                .sorted(order != null && "DESC".equals(str(order, "direction")) ? by.reversed() : by)
                .collect(Collectors.toList());
        Integer size = num(a.get("size"));
        if (size != null && size >= 0) hits = hits.subList(0, Math.min(size, hits.size()));
        return obj("TripConnection", "edges", hits.stream().map(t -> obj("TripEdge", "node", t)).collect(Collectors.toList()));
    }
}
