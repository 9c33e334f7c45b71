// Part of the backend stand-in: the deal forms' saves (认筹, 认购, 办理, 完成, 退认, payment log), the project's buildings and the deal summary of a customer.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A save stores the form's json on the customer (under the customer's field names), sets the
 * customer's status (type) to the form's type, takes the room it names, and adds the event to the
 * agent's work log; 认筹 and 认购 also add a good-news entry. A payment is kept in the customer's
 * price_log.
 */
public final class DealRoutes implements Routes {

    /** The form fields stored under another name on the customer. */
    static final Map<String, String> NAMES = Map.of("username", "customName", "card", "cardNo", "carddata", "cardNo",
            "addressdata", "address", "paihao", "renchou_paihao");

    @Override
    public void register(Backend b) {
        Store s = b.store;

        b.route("/api/Project/get_projectsize", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject bld : s.where("buildings", "project_uuid", r.p("project_uuid"))) {
                JSONObject row = new JSONObject(true);
                row.put("louhao", bld.getString("louhao"));
                row.put("index", bld.getString("index"));
                out.add(row);
            }
            if (out.isEmpty()) throw new Fail(404, "楼栋信息未设置");
            return out;
        });

        b.route("/api/Appapi/saveDatainfo", r -> {
            JSONObject c = save(s, r, "image");
            log(s, r, "12", c.getString("customName"), c.getString("renchou_price"));
            news(s, r, c, false);
            return Reply.ok();
        });
        b.route("/api/Appapi/saveDatainfo_rengou", r -> {
            JSONObject c = save(s, r, "image");
            log(s, r, "11", c.getString("customName"), c.getString("fhnum"));
            news(s, r, c, true);
            return Reply.ok();
        });
        b.route("/api/Appapi/saveDatainfo_rengou_todata", r -> done(s, r, "image", "办理"));
        b.route("/api/Appapi/saveDatainfo_finash", r -> done(s, r, "finash_image", "完成"));
        b.route("/api/Appapi/saveDatainfo_tui", r -> done(s, r, "tuiimages", "退认"));

        b.route("/api/Appapi/fa_cust_price_log", r -> {
            JSONObject c = customer(s, r.p("custom_id"));
            JSONObject pay = JSON.parseObject(r.p("json"));
            if (pay.getString("price") == null || pay.getString("price").isEmpty()) throw new Fail(400, "请输入付款金额");
            pay.put("agent", r.p("agent"));
            pay.put("createTime", CustomerRoutes.now());
            if (c.getJSONArray("price_log") == null) c.put("price_log", new JSONArray());
            c.getJSONArray("price_log").add(pay);
            log(s, r, "9", c.getString("customName"), "付款 " + pay.getString("price_type") + " " + pay.getString("price") + "元");
            return Reply.ok();
        });

        b.route("/api/Appapi/getcustom_detail_custom", r -> {
            List<JSONObject> one = new ArrayList<>();
            one.add(CustomerRoutes.view(s, customer(s, r.p("uuid"))));
            return Reply.ok(one);
        });
    }

    static JSONObject customer(Store s, String uuid) {
        JSONObject c = s.find("customers", "uuid", uuid);
        if (c == null) throw new Fail(404, "客户不存在");
        return c;
    }

    /** Stores the form on the customer, its photos under that field, sets the status and takes the room. */
    static JSONObject save(Store s, Request r, String images) {
        JSONObject c = customer(s, r.p("uuid"));
        if (!r.p("type").matches("\\d+")) throw new Fail(400, "状态错误");
        JSONObject form = JSON.parseObject(r.p("json"));
        for (String k : form.keySet()) c.put(k.equals("image") ? images : NAMES.getOrDefault(k, k), form.getString(k));
        c.put("type", r.p("type"));
        c.put("updateTime", CustomerRoutes.now());
        if (form.getString("fhnum") != null) ProjectRoutes.take(s, c.getString("projectUuid"), form.getString("fhnum"), "1");
        return c;
    }

    /** 办理, 完成, 退认: the save, and a 维护 event in the work log. */
    static Reply done(Store s, Request r, String images, String what) {
        JSONObject c = save(s, r, images);
        log(s, r, "9", c.getString("customName"), what);
        return Reply.ok();
    }

    /** An event of the agent's work log: event_tag, address (the customer), remake (what was done). */
    static void log(Store s, Request r, String tag, String customer, String remake) {
        HomeRoutes.log(s, r.p("agent"), r.p("project_uuid"), tag, customer, remake);
    }

    /** A good-news entry for the home feed: a 认购 (with the room) or a 认筹 (with the price). */
    static void news(Store s, Request r, JSONObject c, boolean rengou) {
        HomeRoutes.goodNews(s, r.p("agent"), r.p("project_uuid"), c.getString("uuid"), c.getString("customName"),
                rengou, c.getString("renchou_price"), c.getString("fhnum"));
    }
}
