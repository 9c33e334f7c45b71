// Part of the backend stand-in: the option lists (by top_uuid), a customer's activity reminder per
// agent, and the follow-up / visit records saved on the customer and in the agent's work log.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Tables: "options" (id, name, top_uuid: one row per choice of a list), "activity_reminders"
 * (custom_id, create_id, project_uuid, day); a save adds event 6 接待 / 7 回访 to the agent's work log
 * (HomeRoutes.log, address = the customer's name). A record is added to
 * the customer's "records"; type "4" (到访) counts in countb and lastdaofangtime, any other type
 * (the follow-up, "8") in counta and lasthuifangtime.
 */
public final class FollowRoutes implements Routes {

    @Override
    public void register(Backend b) {
        Store s = b.store;

        b.route("/api/Option/read_common_opion", r -> {
            List<JSONObject> options = s.where("options", "top_uuid", r.p("top_uuid"));
            if (options.isEmpty()) throw new Fail(404, "没有该选项");
            return Reply.ok(options);
        });

        b.route("/api/Option/find_info", r -> {
            JSONObject reminder = reminder(s, r);
            return reminder == null ? Reply.ok() : new Reply(206, "已设置活动时间", reminder.getString("day"));
        });

        b.route("/api/Option/save_activity", r -> {
            JSONObject reminder = reminder(s, r);
            if (r.p("day").equals("remove")) {
                s.table("activity_reminders").remove(reminder);
                return Reply.ok();
            }
            if (!r.p("day").matches("[1-9]|[12]\\d|30")) throw new Fail(400, "请选择活动时间");
            if (reminder == null) {
                reminder = new JSONObject(true);
                reminder.put("custom_id", r.p("custom_id"));
                reminder.put("create_id", r.p("create_id"));
                reminder.put("project_uuid", r.p("project_uuid"));
                s.insert("activity_reminders", reminder);
            }
            reminder.put("day", r.p("day"));
            return Reply.ok();
        });

        b.route("/api/Appapi/custom_cust_add", r -> {
            JSONObject c = s.find("customers", "uuid", r.p("uuid"));
            if (c == null) throw new Fail(404, "客户不存在");
            JSONObject json = JSON.parseObject(r.p("json"));
            boolean visit = r.p("type").equals("4");
            JSONObject record = new JSONObject(true);
            record.put("type", r.p("type"));
            record.put("agent", r.p("agent"));
            record.put("createtime", CustomerRoutes.now());
            record.putAll(json);
            if (c.getJSONArray("records") == null) c.put("records", new JSONArray());
            c.getJSONArray("records").add(record);
            String count = visit ? "countb" : "counta";
            c.put(count, String.valueOf(Integer.parseInt(c.getString(count)) + 1));
            c.put(visit ? "lastdaofangtime" : "lasthuifangtime", json.getString("tv_time"));
            HomeRoutes.log(s, r.p("agent"), r.p("project_uuid"), visit ? "6" : "7", c.getString("customName"), json.getString("remake"));
            return Reply.ok();
        });
    }

    /** The reminder that agent set on that customer in that project, or null. */
    private static JSONObject reminder(Store s, Request r) {
        for (JSONObject x : s.where("activity_reminders", "custom_id", r.p("custom_id"))) {
            if (x.getString("create_id").equals(r.p("create_id")) && x.getString("project_uuid").equals(r.p("project_uuid"))) return x;
        }
        return null;
    }
}
