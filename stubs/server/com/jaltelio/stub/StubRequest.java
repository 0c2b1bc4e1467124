/*
 * Stand-in for the app's own API server (stubs/server): one parsed request. It reads the query
 * string, url-encoded forms (Retrofit @Field, Rx2AndroidNetworking) and multipart/form-data
 * (Retrofit @PartMap / @Part: text parts and file parts).
 */
package com.jaltelio.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubRequest {

    /** A file part of a multipart form. */
    public static class FilePart {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    /** "http://host:port" as the client addressed this server (from the Host header). */
    public final String base;
    private final Map<String, List<String>> moFields = new LinkedHashMap<>();
    private final Map<String, FilePart> moFiles = new LinkedHashMap<>();

    StubRequest(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        }
        base = "http://" + host;
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The (first) value of a field, trimmed; "" when absent. */
    public String s(String name) {
        List<String> values = moFields.get(name);
        return values == null || values.isEmpty() || values.get(0) == null ? "" : values.get(0).trim();
    }

    public boolean has(String name) {
        return !s(name).isEmpty();
    }

    public int i(String name, int fallback) {
        try {
            return Integer.parseInt(s(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double d(String name, double fallback) {
        try {
            return Double.parseDouble(s(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Every value of a repeated field (e.g. "answer[]"). */
    public List<String> all(String name) {
        List<String> values = moFields.get(name);
        return values == null ? new ArrayList<String>() : values;
    }

    public FilePart file(String name) {
        return moFiles.get(name);
    }

    public Map<String, List<String>> fields() {
        return moFields;
    }

    private void add(String name, String value) {
        List<String> values = moFields.get(name);
        if (values == null) {
            values = new ArrayList<>();
            moFields.put(name, values);
        }
        values.add(value);
    }

    private void parseUrlEncoded(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            add(name, value);
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = param(contentType, "boundary");
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, end - headerEnd - 4)];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                String disposition = null;
                String partType = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        disposition = line;
                    } else if (lower.startsWith("content-type:")) {
                        partType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                String name = disposition == null ? null : param(disposition, "name");
                String fileName = disposition == null ? null : param(disposition, "filename");
                if (name != null) {
                    if (fileName != null) {
                        moFiles.put(name, new FilePart(name, fileName, partType, content));
                    } else {
                        add(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith(key + "=")) {
                String v = p.substring(key.length() + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
