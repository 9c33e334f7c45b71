// Part of the backend stand-in: the project's sales control (buildings and their status) and the rooms of a building.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Table "buildings": louhao (the building id the app hands on as "loudong"), project_uuid, index
 * (the building number), title, state (0 在售, 1 未开售, 2 认筹, 3 售罄, 4 完结) and units: each unit
 * a list of floors from the first up, each floor a list of rooms {num, area, state (0 可售, 1 已售, 2 保留)}.
 */
public final class ProjectRoutes implements Routes {

    @Override
    public void register(Backend b) {
        Store s = b.store;

        // The sales-control page: the IndexBean {code, itemInfoList} itself, not the envelope.
        b.route("/api/Appapi/App_project", r -> {
            JSONObject project = s.find("projects", "uuid", r.p("project_uuid"));
            JSONArray cards = new JSONArray();
            if (project != null && project.getString("common_id").equals(r.p("common_id"))) {
                for (JSONObject bld : s.where("buildings", "project_uuid", r.p("project_uuid"))) {
                    JSONObject card = new JSONObject(true);
                    card.put("title", bld.getString("title"));
                    card.put("itemTitle", bld.getString("state"));
                    card.put("clickUrl", bld.getString("louhao"));
                    cards.add(card);
                }
            }
            JSONObject top = new JSONObject(true), list = new JSONObject(true), page = new JSONObject(true);
            top.put("itemType", "TYPE_TOP");
            top.put("module", "销控");
            list.put("itemType", "TYPE_B");
            list.put("module", "楼栋");
            list.put("itemContentList", cards);
            page.put("code", "200");
            page.put("itemInfoList", new JSONArray(List.of(top, list)));
            return Raw.of("application/json; charset=utf-8", page.toJSONString().getBytes(StandardCharsets.UTF_8));
        });

        b.route("/api/Project/get_projectroom", r -> Reply.ok(building(s, r.p("project_uuid"), r.p("loudong"))));
    }

    static JSONObject building(Store s, String project, String louhao) {
        for (JSONObject bld : s.where("buildings", "louhao", louhao)) {
            if (bld.getString("project_uuid").equals(project)) return bld;
        }
        throw new Fail(404, "楼栋不存在");
    }

    /** Marks the room of a saved form (fhnum: the picker's {a, b, c, d, area}) with that state, e.g. "1" for a 认购. */
    public static void take(Store s, String project, String fhnum, String state) {
        JSONObject room = JSON.parseObject(fhnum);
        for (JSONObject bld : s.where("buildings", "project_uuid", project)) {
            if (!bld.getString("index").equals(room.getString("a"))) continue;
            JSONArray floor = bld.getJSONArray("units").getJSONArray(room.getIntValue("b")).getJSONArray(room.getIntValue("c"));
            for (int i = 0; i < floor.size(); i++) {
                if (floor.getJSONObject(i).getString("num").equals(room.getString("d"))) floor.getJSONObject(i).put("state", state);
            }
        }
    }
}
