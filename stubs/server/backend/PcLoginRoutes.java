// Part of the backend stand-in: logging in on a PC by scanning its QR code: the scan records a pending login for the code, the phone's 确认 authorizes it once.
package backend;

import com.alibaba.fastjson.JSONObject;

/** Table "pc_logins": one row per scanned code (code, userUuid, state pending / authorized). */
public final class PcLoginRoutes implements Routes {

    @Override
    public void register(Backend b) {
        Store s = b.store;

        b.route("/manystore/user/socketdata", r -> {
            if (r.p("devices").isEmpty()) throw new Fail(400, "二维码错误");
            if (s.find("accounts", "uuid", r.p("user_uuid")) == null) throw new Fail(404, "用户不存在");
            JSONObject login = s.find("pc_logins", "code", r.p("devices"));
            if (login == null) login = s.insert("pc_logins", new JSONObject(true).fluentPut("code", r.p("devices")));
            if ("authorized".equals(login.getString("state"))) throw new Fail(409, "二维码已失效");
            login.fluentPut("userUuid", r.p("user_uuid")).fluentPut("state", "pending").fluentPut("scannedAt", HomeRoutes.now());
            return Reply.ok();
        });

        b.route("/manystore/user/loginwindwos", r -> {
            JSONObject login = s.find("pc_logins", "code", r.p("devices"));
            if (login == null || !"pending".equals(login.getString("state")) || !login.getString("userUuid").equals(r.p("user_uuid"))) {
                throw new Fail(409, "二维码已失效");
            }
            login.fluentPut("state", "authorized").fluentPut("authorizedAt", HomeRoutes.now());
            return Reply.ok();
        });
    }
}
