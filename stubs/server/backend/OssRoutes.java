// Part of the backend stand-in: object storage (OSS). /api/Home/osssts issues fresh temporary
// credentials; the SDK's signed PUT of an object is checked against them and stored (ETag answered),
// and a GET of the object (the static host in front of the bucket) serves it back.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves object storage calls. The osssts route hands out random temporary credentials and keeps
 * them. A signed PUT is checked with HMAC-SHA1 over the method, Content-MD5, Content-Type, Date,
 * sorted x-oss- headers and /bucket/key, then stored by key. A GET returns the stored bytes
 * without any signature check.
 */
public final class OssRoutes implements Routes {
    /** How long issued credentials stay valid. */
    static final long VALID_MILLIS = 3600_000L;

    @Override
    public void register(Backend b) {
        Store s = b.store;

        b.route("/api/Home/osssts", r -> {
            JSONObject c = new JSONObject(true);
            c.put("AccessKeyId", "STS." + Store.newUuid().replace("-", ""));
            c.put("AccessKeySecret", Store.newUuid().replace("-", ""));
            c.put("SecurityToken", Base64.getEncoder().encodeToString(Store.newUuid().getBytes(StandardCharsets.UTF_8)));
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            c.put("Expiration", iso.format(new Date(System.currentTimeMillis() + VALID_MILLIS)));
            s.table("oss_credentials").add(c);
            JSONObject answer = new JSONObject(true);
            answer.put("code", 200);
            answer.put("info", "成功");
            answer.put("result", c);
            return Raw.of("application/json; charset=utf-8", JSON.toJSONBytes(answer));
        });

        b.prefix("/sampleapp/", r -> {
            String key = r.path.substring(1);
            if (r.method.equals("GET")) {
                JSONObject o = s.find("oss_objects", "key", key);
                return o == null ? error(404, "NoSuchKey", key) : Raw.of(o.getString("content_type"), o.getBytes("bytes"));
            }
            if (!r.method.equals("PUT")) return error(405, "MethodNotAllowed", r.method);
            String bucket = r.header("Host").split("\\.")[0];
            String refused = refused(s, r, "/" + bucket + "/" + key);
            if (refused != null) return error(403, refused, key);
            // OSS compares a sent Content-MD5 with the body and refuses a mismatch. Here
            // Content-MD5 only enters the string to sign.
            String etag = hex(MessageDigest.getInstance("MD5").digest(r.body));
            s.table("oss_objects").removeIf(o -> key.equals(((JSONObject) o).getString("key")));
            JSONObject o = new JSONObject(true);
            o.put("bucket", bucket);
            o.put("key", key);
            o.put("content_type", r.header("Content-Type"));
            o.put("size", r.body.length);
            o.put("etag", etag);
            o.put("bytes", r.body);
            s.table("oss_objects").add(o);
            return Raw.of("application/xml", new byte[0]).header("ETag", "\"" + etag + "\"").header("x-oss-request-id", Store.newUuid());
        });
    }

    /** Why the signed request is refused (an OSS error code), or null: the key and token must be issued and fresh, the signature right. */
    private static String refused(Store s, Request r, String resource) throws Exception {
        String auth = r.header("Authorization");
        if (!auth.startsWith("OSS ") || !auth.contains(":")) return "AccessDenied";
        JSONObject c = s.find("oss_credentials", "AccessKeyId", auth.substring(4, auth.lastIndexOf(':')));
        if (c == null || !c.getString("SecurityToken").equals(r.header("x-oss-security-token"))) return "InvalidAccessKeyId";
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // OSS refuses a request whose Date is more than fifteen minutes from its clock. This check
        // never reads Date beyond putting it in the string to sign.
        if (iso.parse(c.getString("Expiration")).getTime() < System.currentTimeMillis()) return "SecurityTokenExpired";
        Map<String, String> oss = new TreeMap<>();
        r.headers.forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-oss-")) oss.put(k.toLowerCase(), v.get(0).trim());
        });
        StringBuilder sign = new StringBuilder(r.method).append('\n').append(r.header("Content-MD5")).append('\n')
                .append(r.header("Content-Type")).append('\n').append(r.header("Date")).append('\n');
        oss.forEach((k, v) -> sign.append(k).append(':').append(v).append('\n'));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(c.getString("AccessKeySecret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(sign.append(resource).toString().getBytes(StandardCharsets.UTF_8)));
        return auth.endsWith(":" + expected) ? null : "SignatureDoesNotMatch";
    }

    private static Raw error(int status, String code, String what) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + what
                + "</Message><RequestId>" + Store.newUuid() + "</RequestId><HostId>stand-in</HostId></Error>";
        return new Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] b) {
        StringBuilder h = new StringBuilder();
        for (byte x : b) h.append(String.format("%02X", x));
        return h.toString();
    }
}
