// Part of the backend stand-in: the home tab: customer counters, good news (喜报) with likes, news, the agents' work log and the team's.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table "xibao": good-news entries with the field names of the app's bean (uuid, projectUuid,
 * createId = the agent, customId, newsType = 认购客户 / 认筹客户, newsName = the agent's name,
 * newsHead, newsNameSub = the customer, renchouPrice, fhnum = the room as {a,b,c,d,area} JSON,
 * createtime). Table "xibao_likes": one row (xibaoUuid, createId) per like. Table "news".
 * Table "worklog": the agents' events (createId, projectUuid, event_tag 4..12, address, point,
 * remake, createtime). The deal forms add to "worklog" and "xibao" through log() and goodNews().
 */
public final class HomeRoutes implements Routes {

    static final String[] LABELS = {"", "", "", "", "上班打卡", "下班打卡", "接待客户", "回访客户", "新增客户",
            "维护客户", "其他工作", "认购客户", "认筹客户"};

    @Override
    public void register(Backend b) {
        Store s = b.store;

        // a = the user's own customers, b = the project's: all, 认筹 (4), 认购 (5), 成交 (6 办理, 7 完成)
        b.route("/api/Chient/getcustom_num", r -> {
            String[][] kinds = {null, {"4"}, {"5"}, {"6", "7"}};
            JSONObject out = new JSONObject(true);
            for (int k = 0; k < 4; k++) {
                int mine = 0, all = 0;
                for (JSONObject c : s.where("customers", "projectUuid", r.p("project_uuid"))) {
                    if (kinds[k] != null && !List.of(kinds[k]).contains(c.getString("type"))) continue;
                    all++;
                    if (c.getString("createId").equals(r.p("create_id"))) mine++;
                }
                JSONObject n = new JSONObject(true);
                n.put("a", mine);
                n.put("b", all);
                out.put("home" + "abcd".charAt(k), List.of(n));
            }
            return out;
        });

        b.route("/api/Appapi/getxibao", r -> {
            List<JSONObject> list = xibao(s, r.p("project_uuid"));
            return list.subList(0, Math.min(10, list.size()));
        });

        b.route("/api/Location/getdatadatelist", r -> {
            Map<String, List<JSONObject>> days = new LinkedHashMap<>();
            for (JSONObject x : xibao(s, r.p("project_uuid"))) {
                days.computeIfAbsent(x.getString("createtime").substring(0, 10), d -> new ArrayList<>()).add(x);
            }
            List<JSONObject> groups = new ArrayList<>();
            days.forEach((day, rows) -> {
                JSONObject g = new JSONObject(true);
                g.put("date", day.substring(0, 4) + "年" + day.substring(5, 7) + "月" + day.substring(8) + "日");
                g.put("newdate", day);
                g.put("base", rows);
                groups.add(g);
            });
            return new JSONObject().fluentPut("database", groups);
        });

        // a first like is counted (200); liking again takes it back (406)
        b.route("/api/Appapi/colles", r -> {
            if (s.find("xibao", "uuid", r.p("xibao_uuid")) == null) throw new Fail(404, "喜报不存在");
            for (JSONObject like : s.where("xibao_likes", "xibaoUuid", r.p("xibao_uuid"))) {
                if (like.getString("createId").equals(r.p("create_id"))) {
                    s.table("xibao_likes").remove(like);
                    throw new Fail(406, "已取消点赞");
                }
            }
            s.table("xibao_likes").add(new JSONObject(true).fluentPut("xibaoUuid", r.p("xibao_uuid")).fluentPut("createId", r.p("create_id")));
            return Reply.ok();
        });

        b.route("/api/Appapi/getnewsindex", r -> {
            List<JSONObject> list = news(s, r.p("common_id"));
            return list.subList(0, Math.min(3, list.size()));
        });
        b.route("/api/Appapi/getnews", r -> news(s, r.p("common_id")));
        b.route("/api/Appapi/getnewsdetail", r -> {
            JSONObject n = s.find("news", "uuid", r.p("uuid"));
            if (n == null) throw new Fail(404, "新闻不存在");
            return List.of(n);
        });

        // today's events of the agent, in the order they happened
        b.route("/api/Location/getdaka", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : worklog(s, r.p("create_id"), r.p("project_uuid"))) {
                if (e.getString("createtime").startsWith(today())) out.add(0, e);
            }
            return out;
        });

        // the work log by date, newest first, of the user or of the member asked for
        b.route("/api/Location/getdakadatelist", r -> {
            Map<String, List<JSONObject>> days = new LinkedHashMap<>();
            for (JSONObject e : worklog(s, r.p("create_id"), r.p("project_uuid"))) {
                days.computeIfAbsent(e.getString("createtime").substring(0, 10), d -> new ArrayList<>()).add(e);
            }
            List<JSONObject> groups = new ArrayList<>();
            days.forEach((day, rows) -> groups.add(new JSONObject(true).fluentPut("date", day)
                    .fluentPut("item", String.valueOf(rows.size())).fluentPut("base", rows)));
            return new JSONObject().fluentPut("database", groups);
        });

        // the team of an admin: the project's agents, each with their latest event and today's count
        Backend.Handler team = r -> {
            if (!"1".equals(r.p("admin"))) throw new Fail(403, "没有查看团队的权限");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : s.where("accounts", "project_uuid", r.p("project_uuid"))) {
                if ("1".equals(a.getString("admin"))) continue;
                List<JSONObject> log = worklog(s, a.getString("uuid"), r.p("project_uuid"));
                JSONObject last = log.isEmpty() ? null : log.get(0);
                long todays = log.stream().filter(e -> e.getString("createtime").startsWith(today())).count();
                out.add(new JSONObject(true).fluentPut("uuid", a.getString("uuid"))
                        .fluentPut("createName", a.getString("username")).fluentPut("headUrl", a.getString("head_url"))
                        .fluentPut("msgLast", last == null ? null : LABELS[last.getIntValue("event_tag")] + "："
                                + last.getString("10".equals(last.getString("event_tag")) ? "remake" : "address"))
                        .fluentPut("createTime", last == null ? "" : last.getString("createtime"))
                        .fluentPut("num", String.valueOf(todays)));
            }
            return out;
        };
        b.route("/api/Message/getAllNum", team);
        b.route("/api/Location/getpesmiss", team);

        b.route("/api/Location/saveData", r -> {
            int tag = Integer.parseInt(r.p("event_tag"));
            if (tag < 4 || tag >= LABELS.length) throw new Fail(400, "事件类型错误");
            if (s.find("accounts", "uuid", r.p("create_id")) == null) throw new Fail(404, "用户不存在");
            JSONObject e = log(s, r.p("create_id"), r.p("project_uuid"), r.p("event_tag"), r.p("address"), r.p("remake"));
            e.put("point", r.p("point"));
            return Reply.ok();
        });
    }

    /** Adds an event to the agent's work log, stamped now. */
    public static JSONObject log(Store s, String createId, String project, String eventTag, String address, String remake) {
        return s.insert("worklog", new JSONObject(true).fluentPut("createId", createId).fluentPut("projectUuid", project)
                .fluentPut("event_tag", eventTag).fluentPut("address", address).fluentPut("point", "")
                .fluentPut("remake", remake).fluentPut("createtime", now()));
    }

    /** Adds a good-news entry for a 认筹 (price) or 认购 (fhnum = the room JSON) of that customer by that agent, stamped now. */
    public static JSONObject goodNews(Store s, String createId, String project, String customId, String customName,
                                      boolean rengou, String price, String fhnum) {
        JSONObject agent = s.find("accounts", "uuid", createId);
        return s.insert("xibao", new JSONObject(true).fluentPut("projectUuid", project).fluentPut("createId", createId)
                .fluentPut("customId", customId).fluentPut("newsType", rengou ? "认购客户" : "认筹客户")
                .fluentPut("newsName", agent == null ? "" : agent.getString("username"))
                .fluentPut("newsHead", agent == null ? "" : agent.getString("head_url"))
                .fluentPut("newsNameSub", customName).fluentPut("renchouPrice", price).fluentPut("fhnum", fhnum)
                .fluentPut("createtime", now()));
    }

    /** The project's good news, newest first, each with its like count as "type". */
    static List<JSONObject> xibao(Store s, String project) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : s.where("xibao", "projectUuid", project)) {
            JSONObject v = new JSONObject(true);
            v.putAll(x);
            v.put("type", s.where("xibao_likes", "xibaoUuid", x.getString("uuid")).size());
            out.add(v);
        }
        out.sort(Comparator.comparing((JSONObject x) -> x.getString("createtime")).reversed());
        return out;
    }

    /** The company's news, newest first. */
    static List<JSONObject> news(Store s, String commonId) {
        List<JSONObject> out = new ArrayList<>(s.where("news", "common_id", commonId));
        out.sort(Comparator.comparing((JSONObject n) -> n.getString("newsTime")).reversed());
        return out;
    }

    /** The agent's events in the project, newest first. */
    static List<JSONObject> worklog(Store s, String createId, String project) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : s.where("worklog", "createId", createId)) {
            if (e.getString("projectUuid").equals(project)) out.add(e);
        }
        out.sort(Comparator.comparing((JSONObject e) -> e.getString("createtime")).reversed());
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }
}
