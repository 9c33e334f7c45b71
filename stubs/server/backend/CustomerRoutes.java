// Part of the backend stand-in: the customers of a project: categories with counts, lists by status, look-ups, detail, a new customer.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Table "customers": one JSON row per customer with the field names of the app's beans
 * (uuid, type = status code, customName, customPhone, createId = the agent's uuid, projectUuid,
 * createTime, remark, counta, countb, ...). Table "customer_types": the statuses (type, name, icon)
 * in the order the customers tab lists them. An agent sees the customers they created; an admin
 * (admin "1") sees every agent's.
 */
public final class CustomerRoutes implements Routes {

    @Override
    public void register(Backend b) {
        Store s = b.store;

        b.route("/api/Appapi/home", r -> {
            List<JSONObject> mine = visible(s, r.p("project_uuid"), r.p("admin"), r.p("create_id"));
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < s.table("customer_types").size(); i++) {
                JSONObject t = s.table("customer_types").getJSONObject(i);
                int count = 0;
                for (JSONObject c : mine) if (t.getString("type").equals(c.getString("type"))) count++;
                JSONObject item = new JSONObject(true);
                item.putAll(t);
                item.put("count", String.valueOf(count));
                out.add(item);
            }
            return Reply.ok(out);
        });

        b.route("/api/Appapi/getcustom_infov1", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : visible(s, r.p("project_uuid"), r.p("admin"), r.p("create_id"))) {
                if (c.getString("type").equals(r.p("type"))) rows.add(c);
            }
            return page(s, rows, r);
        });

        b.route("/api/Chient/find_m_name", r -> {
            for (JSONObject c : s.where("customers", "customPhone", r.p("data"))) {
                if (!c.getString("projectUuid").equals(r.p("project_uuid"))) continue;
                JSONObject v = view(s, c);
                v.putIfAbsent("lasthuifangtime", "");
                v.putIfAbsent("lastdaofangtime", "");
                v.put("nums", c.getString("type"));
                v.put("type", v.getString("types"));
                return Reply.ok(v);
            }
            throw new Fail(404, "没有该客户");
        });

        b.route("/api/Chient/find_m_namev4", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : visible(s, r.p("project_uuid"), r.p("admin"), r.p("create_id"))) {
                if (c.getString("customName").contains(r.p("word")) || c.getString("customPhone").contains(r.p("word"))) rows.add(c);
            }
            if (rows.isEmpty()) throw new Fail(404, "没有找到客户");
            return page(s, rows, r);
        });

        b.route("/api/Appapi/getcustom_detail", r -> {
            JSONObject c = s.find("customers", "uuid", r.p("uuid"));
            if (c == null) throw new Fail(404, "客户不存在");
            List<JSONObject> one = new ArrayList<>();
            one.add(view(s, c));
            return Reply.ok(one);
        });

        b.route("/api/Appapi/custom_add", r -> {
            JSONObject f = JSON.parseObject(r.p("json"));
            if (f.getString("customName") == null || f.getString("customName").trim().isEmpty()) throw new Fail(400, "请输入客户姓名");
            if (f.getString("customPhone") == null || !f.getString("customPhone").matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
            for (JSONObject c : s.where("customers", "customPhone", f.getString("customPhone"))) {
                if (c.getString("projectUuid").equals(r.p("project_uuid"))) throw new Fail(406, "该客户已登记");
            }
            JSONObject c = new JSONObject(true);
            for (String k : new String[]{"customName", "customPhone", "occupation", "communityType", "remark"}) c.put(k, f.getString(k) == null ? "" : f.getString(k));
            c.put("type", "0");
            c.put("state_type", "");
            c.put("createId", r.p("create_id"));
            c.put("commonId", r.p("common_id"));
            c.put("projectUuid", r.p("project_uuid"));
            c.put("createTime", now());
            c.put("counta", "0");
            c.put("countb", "0");
            return Reply.ok(s.insert("customers", c).getString("uuid"));
        });
    }

    /** The customers of the project that user may see. */
    static List<JSONObject> visible(Store s, String project, String admin, String createId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.where("customers", "projectUuid", project)) {
            if ("1".equals(admin) || c.getString("createId").equals(createId)) out.add(c);
        }
        return out;
    }

    /** One page (page, pageSize) of the rows, newest first, as views; info = the total count. */
    static Reply page(Store s, List<JSONObject> rows, Request r) {
        rows.sort(Comparator.comparing((JSONObject c) -> c.getString("createTime")).reversed());
        int size = Integer.parseInt(r.p("pageSize")), from = (Integer.parseInt(r.p("page")) - 1) * size;
        List<JSONObject> out = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) out.add(view(s, rows.get(i)));
        return new Reply(200, String.valueOf(rows.size()), out);
    }

    /** A customer as the app receives it: the row with its agent (userid, bid, username, user_type, head_url) and status name (types). */
    static JSONObject view(Store s, JSONObject c) {
        JSONObject v = new JSONObject(true);
        v.putAll(c);
        JSONObject agent = s.find("accounts", "uuid", c.getString("createId"));
        v.put("userid", c.getString("createId"));
        v.put("bid", c.getString("createId"));
        v.put("username", agent == null ? "" : agent.getString("username"));
        v.put("user_type", agent == null ? "" : agent.getString("userType"));
        v.put("head_url", agent == null ? "" : agent.getString("head_url"));
        JSONObject t = s.find("customer_types", "type", c.getString("type"));
        v.put("types", t == null ? "" : t.getString("name"));
        return v;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
