/*
 * Part of a stand-in for the app's own cloud services, written from the app's callers: the plain
 * HTTP/1.1 and WebSocket wire handling of the local replacement (requests, responses, multipart
 * bodies, WebSocket frames).
 */
package com.solvino.cloudstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads request heads and bodies from a connection's input stream and moves a host-like first path
 * segment into Request.host. Writes responses with a Content-Length computed from the body, splits
 * multipart bodies by their boundary, and performs the WebSocket handshake and framing. Frame
 * writes from readFrame and sendText synchronize on the output stream, so pong and close replies
 * do not interleave with sent messages.
 */
final class Http {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Http() {
    }

    /** A refusal: answered with its status and a JSON body {"error": message}. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Request {
        String method, target, path, host;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
        /** The replacement's own base address as the client reached it, e.g. http://127.0.0.1:8080. */
        String base;

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            try {
                Map<String, Object> map = GSON.fromJson(text(), Map.class);
                return map == null ? new LinkedHashMap<>() : map;
            } catch (RuntimeException e) {
                throw new Refused(400, "malformed JSON body");
            }
        }

        /** The bearer token of the Authorization header, or null. */
        String bearer() {
            String auth = header("authorization");
            if (auth == null) {
                return null;
            }
            auth = auth.trim();
            return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
        }

        /** An address on this replacement for one of the code's own addresses. */
        String addr(String address) {
            return base + "/" + address.substring(address.indexOf("://") + 3);
        }
    }

    static final class Response {
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Response json(Object value) {
            Response r = new Response();
            r.headers.put("Content-Type", "application/json; charset=utf-8");
            r.body = GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Response status(int status, Object value) {
            Response r = json(value);
            r.status = status;
            return r;
        }

        static Response bytes(byte[] body, String contentType) {
            Response r = new Response();
            r.headers.put("Content-Type", contentType == null ? "application/octet-stream" : contentType);
            r.body = body;
            return r;
        }
    }

    // ---------------------------------------------------------------- reading

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** Reads one request's head, or null at the end of the connection. */
    static Request head(InputStream in) throws IOException {
        String first = line(in);
        while (first != null && first.isEmpty()) first = line(in);
        if (first == null) {
            return null;
        }
        String[] parts = first.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line " + first);
        }
        Request r = new Request();
        r.method = parts[0].toUpperCase();
        r.target = parts[1];
        String header;
        while ((header = line(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            if (colon > 0) r.headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
        }
        String target = r.target;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("://") + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        String path = decode(q < 0 ? target : target.substring(0, q));
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                r.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        // The first segment names the service when it looks like a host (see CloudSetting).
        String[] segs = path.split("/", 3);
        if (segs.length > 1 && segs[1].contains(".") && !segs[1].startsWith(".")) {
            r.host = segs[1];
            path = segs.length > 2 ? "/" + segs[2] : "/";
        }
        r.path = path;
        return r;
    }

    static void body(Request r, InputStream in, OutputStream out) throws IOException {
        if ("100-continue".equalsIgnoreCase(r.header("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        String length = r.header("content-length");
        if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = line(in);
                if (size == null) break;
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (true) {
                        String trailer = line(in);
                        if (trailer == null || trailer.isEmpty()) break;
                    }
                    break;
                }
                b.write(in.readNBytes(n));
                line(in);
            }
            r.body = b.toByteArray();
        } else if (length != null) {
            r.body = in.readNBytes(Integer.parseInt(length.trim()));
        }
    }

    static void write(OutputStream out, Response r, boolean head) throws IOException {
        StringBuilder b = new StringBuilder("HTTP/1.1 ").append(r.status).append(' ').append(reason(r.status)).append("\r\n");
        r.headers.putIfAbsent("Content-Type", "text/plain; charset=utf-8");
        r.headers.put("Content-Length", String.valueOf(r.body.length));
        for (Map.Entry<String, String> e : r.headers.entrySet()) b.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        b.append("\r\n");
        out.write(b.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!head) out.write(r.body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 101: return "Switching Protocols";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 409: return "Conflict";
            // Statuses not listed get the generic phrase "OK" or "Error" rather than their
            // standard reason phrase; HTTP clients are meant to ignore the phrase.
            default: return status < 400 ? "OK" : "Error";
        }
    }

    static String decode(String s) {
        try {
            // Turning "+" into "%2B" first makes URLDecoder keep a plus sign as a literal
            // character, where its form decoding alone would give a space.
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- multipart

    static final class Part {
        String name, fileName, contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static List<Part> multipart(Request r) {
        String type = r.header("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new Refused(400, "multipart body without boundary");
        }
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            Part part = new Part();
            for (String h : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(h, "name");
                    part.fileName = param(h, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = h.substring(13).trim();
                }
            }
            part.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String name) {
        int at = header.indexOf(" " + name + "=\"");
        if (at < 0) at = header.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int start = at + name.length() + 3;
        return header.substring(start, header.indexOf('"', start));
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- WebSocket (RFC 6455)

    static void acceptWebSocket(Request r, OutputStream out) throws IOException {
        String accept;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            accept = Base64.getEncoder().encodeToString(sha1.digest((r.header("sec-websocket-key")
                    + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        StringBuilder b = new StringBuilder("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n")
                .append("Sec-WebSocket-Accept: ").append(accept).append("\r\n");
        String protocol = r.header("sec-websocket-protocol");
        if (protocol != null) b.append("Sec-WebSocket-Protocol: ").append(protocol.split(",")[0].trim()).append("\r\n");
        out.write(b.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** Reads one message's text; null when the peer closed. Pings are answered on the way. */
    static String readFrame(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read(), b1 = in.read();
            if (b0 < 0 || b1 < 0) return null;
            int opcode = b0 & 0x0f;
            long len = b1 & 0x7f;
            if (len == 126) len = (in.read() << 8) | in.read();
            else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
            }
            // Unmasked client frames are accepted here, although RFC 6455 requires a server to
            // close the connection when it receives one.
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] data = in.readNBytes((int) len);
            if (mask != null) for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
            if (opcode == 8) {
                synchronized (out) {
                    frame(out, 8, data);
                }
                return null;
            }
            if (opcode == 9) {
                synchronized (out) {
                    frame(out, 10, data);
                }
                continue;
            }
            if (opcode == 10) continue;
            message.write(data);
            // Binary frames are decoded as UTF-8 text just like text frames, unlike RFC 6455,
            // which carries binary frames as raw data rather than text.
            if ((b0 & 0x80) != 0) return message.toString(StandardCharsets.UTF_8);
        }
    }

    static void sendText(OutputStream out, String text) throws IOException {
        synchronized (out) {
            frame(out, 1, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] data) throws IOException {
        out.write(0x80 | opcode);
        if (data.length < 126) {
            out.write(data.length);
        } else if (data.length < 65536) {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xff);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) out.write((int) ((long) data.length >> (8 * i)) & 0xff);
        }
        out.write(data);
        out.flush();
    }
}
