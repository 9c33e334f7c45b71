// Part of the backend stand-in: a reply of raw bytes (object storage, downloads) instead of the JSON envelope.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Raw {
    public final int status;
    public final String contentType;
    public final byte[] bytes;
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** What the request log prints after the status (the envelope's code). */
    String note = "";

    public Raw(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public static Raw of(String contentType, byte[] bytes) {
        return new Raw(200, contentType, bytes);
    }

    public static Raw text(int status, String text) {
        return new Raw(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public Raw header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
