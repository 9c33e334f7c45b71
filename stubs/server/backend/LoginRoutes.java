// Part of the backend stand-in: SMS-code login, auto login, password reset, agreement texts and the user's projects.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginRoutes implements Routes {

    /** Phones whose code was checked by /api/Login/checkcode: they may reset the password once, until then. */
    private final Map<String, Long> resetAllowed = new HashMap<>();

    @Override
    public void register(Backend b) {
        Store s = b.store;

        b.route("/api/Login/sendcode", r -> {
            JSONObject a = usable(s, r.p("mobile"));
            b.sms.send(a.getString("phone"));
            return Reply.ok();
        });

        b.route("/api/Login/msglogin", r -> {
            JSONObject a = s.find("accounts", "phone", r.p("mobile"));
            if (a == null || !b.sms.check(r.p("mobile"), r.p("code"))) throw new Fail(409, "验证码错误");
            return Reply.ok(Store.accountView(usable(s, r.p("mobile"))));
        });

        b.route("/api/Login/autologin", r -> {
            JSONObject a = s.find("accounts", "uuid", r.p("uuid"));
            if (a == null) throw new Fail(409, "用户不存在");
            checkState(a);
            return Reply.ok(Store.accountView(a));
        });

        b.route("/api/Login/checkcode", r -> {
            String phone = r.p("mobile");
            if (s.find("accounts", "phone", phone) == null) throw new Fail(404, "用户不存在");
            if (!b.sms.check(phone, r.p("code"))) throw new Fail(409, "验证码错误");
            resetAllowed.put(phone, System.currentTimeMillis() + Sms.VALID_MILLIS);
            return Reply.ok();
        });

        b.route("/api/Login/ResetPassword", r -> {
            String phone = r.p("mobile"), password = r.p("password");
            JSONObject a = s.find("accounts", "phone", phone);
            if (a == null) throw new Fail(404, "用户不存在");
            Long until = resetAllowed.get(phone);
            if (until == null || until < System.currentTimeMillis()) throw new Fail(403, "请先验证手机号");
            if (password.length() < 6 || password.length() > 20) throw new Fail(400, "密码须为6-20位");
            resetAllowed.remove(phone);
            a.put("password", password);
            return Reply.ok();
        });

        b.route("/api/Home/pool", r -> {
            JSONObject t = s.find("agreements", "type", r.p("type"));
            if (t == null) throw new Fail(404, "没有该协议");
            return Reply.ok(t.getString("content"));
        });

        b.route("/api/Appapi/homedata", r -> {
            JSONObject a = s.find("accounts", "account", r.p("user"));
            if (a == null) throw new Fail(409, "用户不存在");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : s.where("projects", "common_id", a.getString("common_id"))) {
                JSONObject item = new JSONObject(true);
                item.put("uuid", p.getString("uuid"));
                item.put("name", p.getString("name"));
                if (p.getString("uuid").equals(r.p("project_uuid"))) list.add(0, item);
                else list.add(item);
            }
            if (list.isEmpty()) throw new Fail(404, "没有可用的项目");
            return Reply.ok(list);
        });
    }

    /** The account of that phone, if it may log in: unknown 404, locked 406, barred 407. */
    static JSONObject usable(Store s, String phone) {
        JSONObject a = s.find("accounts", "phone", phone);
        if (a == null) throw new Fail(404, "用户不存在");
        checkState(a);
        return a;
    }

    static void checkState(JSONObject a) {
        if ("locked".equals(a.getString("state"))) throw new Fail(406, "账号锁定,请联系管理员");
        if ("barred".equals(a.getString("state"))) throw new Fail(407, "禁止登录,请联系管理员");
    }
}
