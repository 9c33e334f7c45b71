// Part of the backend stand-in: the Me tab: saving the profile with its avatar, the update check with its APK, the mortgage rates.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class MeRoutes implements Routes {

    @Override
    public void register(Backend b) {
        Store s = b.store;

        b.route("/api/Message/Uploadfiles", r -> {
            JSONObject a = s.find("accounts", "uuid", r.p("uuid"));
            if (a == null) throw new Fail(409, "用户不存在");
            Request.Part f = r.file("files");
            if ("A".equals(r.p("type")) && (f == null || f.bytes.length == 0)) throw new Fail(400, "没有头像文件");
            for (String k : new String[]{"username", "card_id", "address", "age", "sex"}) a.put(k, r.p(k));
            if ("A".equals(r.p("type"))) {
                JSONObject file = new JSONObject(true);
                file.put("path", "/uploads/head/" + Store.newUuid() + ".jpg");
                file.put("bytes", f.bytes);
                s.insert("uploads", file);
                a.put("head_url", file.getString("path"));
            }
            return Reply.ok();
        });

        b.prefix("/uploads/", r -> {
            JSONObject file = s.find("uploads", "path", r.path);
            return file == null ? Raw.text(404, "no file") : Raw.of("image/jpeg", file.getBytes("bytes"));
        });

        b.route("/api/Message/checkupdate", r -> {
            JSONArray releases = s.table("releases");
            JSONObject latest = releases.getJSONObject(releases.size() - 1);
            if (compare(latest.getString("version"), r.p("version")) <= 0) throw new Fail(201, "当前是最新版");
            return Reply.ok("http://" + r.header("Host") + "/download/" + latest.getString("file"));
        });

        b.prefix("/download/", r -> {
            JSONObject rel = s.find("releases", "file", r.path.substring("/download/".length()));
            if (rel == null) return Raw.text(404, "no file");
            return Raw.of("application/vnd.android.package-archive",
                    ("APK " + rel.getString("file") + " version " + rel.getString("version")).getBytes(StandardCharsets.UTF_8));
        });

        b.route("/api/Option/read_common_fangdai", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject rate : s.where("fangdai_rates", "common_id", r.p("common_id"))) {
                JSONObject item = new JSONObject(true);
                for (String k : new String[]{"id", "bank", "floatnum"}) item.put(k, rate.get(k));
                out.add(item);
            }
            if (out.isEmpty()) throw new Fail(404, "没有贷款利率");
            return out;
        });
    }

    /** Compares dotted versions part by part as numbers: 7.0.10 is after 7.0.9. */
    static int compare(String x, String y) {
        String[] a = x.split("\\."), c = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, c.length); i++) {
            int d = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < c.length ? Integer.parseInt(c[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
