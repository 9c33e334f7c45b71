// Part of the backend stand-in: one HTTP request with its form fields (urlencoded or multipart), files and query.
package backend;

import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses one HTTP request when it is constructed. The query string always fills query. An
 * urlencoded or typeless body fills fields. A multipart body is split on its boundary: a part with
 * a filename becomes a Part in files, and any other named part becomes a field. p, all, has and
 * file then read those maps without parsing again.
 */
public final class Request {

    /** An uploaded file of a multipart body. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method, path, rawQuery;
    public final Headers headers;
    public final byte[] body;
    public final Map<String, List<String>> query = new LinkedHashMap<>();
    public final Map<String, List<String>> fields = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();

    public Request(String method, String path, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.rawQuery = rawQuery;
        this.headers = headers == null ? new Headers() : headers;
        this.body = body == null ? new byte[0] : body;
        urlencoded(rawQuery, query);
        String type = header("Content-Type").toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            multipart(boundary(header("Content-Type")));
        } else if (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded")) {
            if (this.body.length > 0) urlencoded(new String(this.body, StandardCharsets.UTF_8), fields);
        }
    }

    /** The form field (else the query parameter) of that name, exactly as sent; "" when absent. */
    public String p(String name) {
        List<String> v = fields.get(name);
        if (v == null) v = query.get(name);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    /** Every value sent under that name (fields, then query). */
    public List<String> all(String name) {
        List<String> out = new ArrayList<>(fields.getOrDefault(name, List.of()));
        out.addAll(query.getOrDefault(name, List.of()));
        return out;
    }

    public boolean has(String name) {
        return fields.containsKey(name) || query.containsKey(name);
    }

    /** The first uploaded file under that field name, or null. */
    public Part file(String name) {
        for (Part f : files) if (f.name.equals(name)) return f;
        return null;
    }

    public String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v;
    }

    private static void urlencoded(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.computeIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), x -> new ArrayList<>())
                    .add(URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) return unquote(p.substring(9));
        }
        throw new Fail(400, "multipart body without boundary");
    }

    private void multipart(String boundary) {
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int headEnd = indexOf(b, blank, start);
            if (headEnd < 0) break;
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            String name = null, filename = null, type = "";
            for (String line : new String(b, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String h = line.substring(0, colon).trim().toLowerCase(), v = line.substring(colon + 1).trim();
                if (h.equals("content-type")) type = v;
                if (!h.equals("content-disposition")) continue;
                for (String attr : v.split(";")) {
                    attr = attr.trim();
                    if (attr.startsWith("name=")) name = unquote(attr.substring(5));
                    else if (attr.startsWith("filename=")) filename = unquote(attr.substring(9));
                }
            }
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, next);
            if (name != null) {
                if (filename != null) files.add(new Part(name, filename, type, content));
                else fields.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String unquote(String s) {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) s = s.substring(1, s.length() - 1);
        return s.replace("%22", "\"").replace("%0A", "\n").replace("%0D", "\r");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
