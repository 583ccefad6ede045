/*
 * A stand-in for the app's own cloud services, which can't be had here; written from the app's
 * callers. One local server answers the Sunray GraphQL services (with their subscriptions), the
 * CCU cloud's GraphQL service, the REST services (SunrayService/GeneralApi, SolvinoService,
 * restapi.SunrayServiceInterface, OTA, TVM, Ionex, the account service) and the file storage (S3,
 * its CDN), computing each answer from the request and the state it keeps in memory.
 */
package com.solvino.cloudstub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The local replacement of the app's cloud. As a program of its own:
 * <pre>mvn -B -o -q compile exec:java -Dexec.mainClass=com.solvino.cloudstub.CloudServer \
 *     -Dexec.arguments=8080,stubs/com/solvino/cloudstub/seed.json</pre>
 * ({@code exec.args} would replace the build's own exec arguments.)
 * (the seed file, optional, holds what the app can't create: vehicles from the factory, policy
 * versions, regions, charging stations; see {@link CloudState#load}),
 * then start the app or its tests with {@code -Dsunray.cloud=http://127.0.0.1:8080} (see
 * {@link CloudSetting}). In-process, a test calls {@link #local()}: it starts one server per class
 * loader on a free loopback port and points the setting at it; {@link #state()} holds what it knows.
 * It listens on the loopback address only.
 */
public final class CloudServer implements Closeable {

    /** The bucket the app stores its files in (AWSConstants.getBucketName()). */
    static final String BUCKET = "sunray";

    private static CloudServer local;

    private final CloudState state = new CloudState();
    private final ServerSocket socket;
    private final ExecutorService connections = Executors.newCachedThreadPool(r -> daemon(r, "cloud-stub"));
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "cloud-stub-timer"));
    private final Map<Socket, Boolean> open = new ConcurrentHashMap<>();
    private final Rest rest = new Rest(state);

    private CloudServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Presets.load(state);
        Thread accept = daemon(this::acceptLoop, "cloud-stub-accept");
        accept.start();
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /** Starts a server on the port (0 for a free one). */
    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port);
    }

    /** The in-process server of this class loader, started on first use; the setting points at it. */
    public static synchronized CloudServer local() {
        if (local == null) {
            try {
                local = start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(CloudSetting.PROPERTY, local.baseUrl());
        return local;
    }

    public static void main(String[] args) throws Exception {
        CloudServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1) {
            try (FileReader seed = new FileReader(args[1])) {
                server.state().load(seed);
            }
        }
        System.out.println("Cloud stand-in listening at " + server.baseUrl()
                + "; start the app with -D" + CloudSetting.PROPERTY + "=" + server.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public CloudState state() {
        return state;
    }

    /** What the vehicle with this VIN reports as its position; answered to listenVehicleLocation. */
    public void reportVehicleLocation(String vin, double lat, double lon, double altitude, double speed) {
        synchronized (state) {
            CcuGraph.reportLocation(state, reporting(vin), lat, lon, altitude, speed);
        }
    }

    /**
     * What the vehicle with this VIN reports at a trip's end: the mileage it has left, which its
     * status holds from the trip the app then uploads (vehicleUpdateTrip dates it).
     */
    public void reportVehicleMileageRemaining(String vin, int mileageRemaining) {
        synchronized (state) {
            reporting(vin).mileageRemaining = mileageRemaining;
        }
    }

    private CloudState.Vehicle reporting(String vin) {
        CloudState.Vehicle v = state.vehicle(vin, null);
        if (v == null) {
            throw new IllegalArgumentException("unknown vehicle " + vin);
        }
        return v;
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open.keySet()) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        connections.shutdownNow();
        timer.shutdownNow();
        synchronized (CloudServer.class) {
            if (local == this) local = null;
        }
    }

    // ------------------------------------------------------------ connections

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                open.put(s, true);
                connections.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket closing = s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) {
                Http.Request r = Http.head(in);
                if (r == null) return;
                String host = r.header("host");
                r.base = "http://" + (host == null ? "127.0.0.1:" + socket.getLocalPort() : host);
                if ("websocket".equalsIgnoreCase(r.header("upgrade"))) {
                    Http.acceptWebSocket(r, out);
                    new Subscriptions(r, in, out).run();
                    return;
                }
                Http.body(r, in, out);
                Http.Response response;
                try {
                    response = route(r);
                } catch (Http.Refused e) {
                    response = Http.Response.status(e.status, Map.of("error", e.getMessage()));
                } catch (RuntimeException e) {
                    response = Http.Response.status(500, Map.of("error", String.valueOf(e)));
                }
                Http.write(out, response, r.method.equals("HEAD"));
                if ("close".equalsIgnoreCase(r.header("connection"))) return;
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            open.remove(s);
        }
    }

    private Http.Response route(Http.Request r) {
        String auth = r.header("authorization");
        if (auth != null && (auth.startsWith("AWS4-HMAC-SHA256") || auth.startsWith("AWS ")) && r.header("x-amz-target") == null
                || r.host != null && r.host.contains("amazonaws.com") && !r.host.startsWith("cognito")) {
            // S3 and its CDN are answered by this same local server. A request goes here when it
            // carries an AWS signature without an x-amz-target header, or when its host is an
            // amazonaws.com host other than Cognito's.
            return rest.s3(r);
        }
        if (r.method.equals("POST") && (r.path.endsWith("graphql") || r.path.endsWith("graphql/"))) {
            return graphql(r);
        }
        Http.Response response = rest.handle(r);
        return response != null ? response : Http.Response.status(404, Map.of("error", "no such resource " + r.method + " " + r.target));
    }

    // ------------------------------------------------------------ GraphQL over HTTP

    private boolean ccu(Http.Request r) {
        return r.host != null && r.host.startsWith("ccu.");
    }

    @SuppressWarnings("unchecked")
    private Http.Response graphql(Http.Request r) {
        Map<String, Object> body;
        String type = r.header("content-type");
        if (type != null && type.startsWith("multipart/")) {
            Map<String, Http.Part> parts = new HashMap<>();
            for (Http.Part p : Http.multipart(r)) parts.put(p.name, p);
            if (!parts.containsKey("operations")) {
                throw new Http.Refused(400, "multipart request without operations");
            }
            body = Http.GSON.fromJson(parts.get("operations").text(), Map.class);
            Map<String, Object> files = parts.containsKey("map") ? Http.GSON.fromJson(parts.get("map").text(), Map.class) : Map.of();
            for (Map.Entry<String, Object> e : files.entrySet()) {
                for (Object path : (List<?>) e.getValue()) put(body, ((String) path).split("\\."), parts.get(e.getKey()));
            }
        } else {
            body = r.json();
        }
        Map<String, Object> response;
        try {
            Gql.Doc doc = Gql.parse((String) body.get("query"));
            Gql.Op op = doc.op((String) body.get("operationName"));
            Map<String, Object> vars = Gql.variables(op, (Map<String, Object>) body.get("variables"));
            synchronized (state) {
                Map<String, Object> root;
                if (ccu(r)) {
                    // One server answers every host here. Hosts beginning with ccu. get the CCU
                    // cloud's schema and all others get the Sunray one.
                    CcuGraph g = new CcuGraph(state, r.bearer(), timer);
                    root = op.type.equals("mutation") ? g.mutation() : g.query();
                } else {
                    SunrayGraph g = new SunrayGraph(state, r, r.bearer());
                    root = op.type.equals("mutation") ? g.mutation() : g.query();
                }
                response = Gql.execute(doc, op, vars, root);
            }
        } catch (Gql.Error e) {
            response = new java.util.LinkedHashMap<>();
            response.put("data", null);
            response.put("errors", List.of(Gql.error(e)));
        }
        return Http.Response.json(response);
    }

    @SuppressWarnings("unchecked")
    private static void put(Object into, String[] path, Object value) {
        for (int i = 0; i < path.length; i++) {
            boolean last = i == path.length - 1;
            if (into instanceof Map) {
                if (last) ((Map<String, Object>) into).put(path[i], value);
                else into = ((Map<String, Object>) into).get(path[i]);
            } else if (into instanceof List) {
                int index = Integer.parseInt(path[i]);
                if (last) ((List<Object>) into).set(index, value);
                else into = ((List<Object>) into).get(index);
            }
        }
    }

    // ------------------------------------------------------------ GraphQL subscriptions (graphql-ws)

    private final class Subscriptions {
        private final Http.Request r;
        private final InputStream in;
        private final OutputStream out;
        private final Map<String, Runnable> active = new ConcurrentHashMap<>();
        private String token;

        Subscriptions(Http.Request r, InputStream in, OutputStream out) {
            this.r = r;
            this.in = in;
            this.out = out;
            this.token = r.bearer();
        }

        @SuppressWarnings("unchecked")
        void run() throws IOException {
            try {
                String text;
                while ((text = Http.readFrame(in, out)) != null) {
                    Map<String, Object> message = Http.GSON.fromJson(text, Map.class);
                    String type = (String) message.get("type");
                    String id = (String) message.get("id");
                    if ("connection_init".equals(type)) {
                        Map<String, Object> params = (Map<String, Object>) message.get("payload");
                        Object auth = params == null ? null : params.getOrDefault("authorization", params.get("Authorization"));
                        if (auth != null) token = auth.toString().replaceFirst("(?i)^Bearer\\s+", "");
                        send(Map.of("type", "connection_ack"));
                    } else if ("start".equals(type)) {
                        start(id, (Map<String, Object>) message.get("payload"));
                    } else if ("stop".equals(type)) {
                        Runnable stop = active.remove(id);
                        if (stop != null) stop.run();
                        send(Map.of("type", "complete", "id", id));
                    } else if ("connection_terminate".equals(type)) {
                        return;
                    }
                }
            } finally {
                active.values().forEach(Runnable::run);
            }
        }

        @SuppressWarnings("unchecked")
        private void start(String id, Map<String, Object> payload) throws IOException {
            try {
                Gql.Doc doc = Gql.parse((String) payload.get("query"));
                Gql.Op op = doc.op((String) payload.get("operationName"));
                Map<String, Object> vars = Gql.variables(op, (Map<String, Object>) payload.get("variables"));
                Gql.Sel field = Gql.rootField(doc, op, vars);
                Gql.Stream stream;
                synchronized (state) {
                    Map<String, Object> root = ccu(r) ? new CcuGraph(state, token, timer).subscription()
                            : new SunrayGraph(state, r, token).subscription();
                    Object source = root.get(field.name);
                    if (!(source instanceof Gql.Fn)) {
                        throw new Gql.Error("Cannot query field \"" + field.name + "\" on type \"Subscription\".");
                    }
                    stream = (Gql.Stream) ((Gql.Fn) source).get(Gql.args(field, vars));
                }
                active.put(id, state.listen(stream.topic, stream.filter, event -> {
                    Map<String, Object> root = SunrayGraph.obj("Subscription", field.name, ((Map<?, ?>) event).get("value"));
                    Map<String, Object> data = new HashMap<>();
                    data.put("data", Gql.select(doc, root, op.sel, vars));
                    try {
                        send(Map.of("type", "data", "id", id, "payload", data));
                    } catch (IOException ignored) {
                        // the connection closed; its listeners are stopped when its loop ends
                    }
                }, stream.topic.equals("ccu.control")));
            } catch (Gql.Error e) {
                send(Map.of("type", "error", "id", id, "payload", Gql.error(e)));
            }
        }

        private void send(Object message) throws IOException {
            Http.sendText(out, Http.GSON.toJson(message));
        }
    }
}
