// Part of the backend stand-in: its in-memory data, seeded from /backend/seed.json (tables of JSON rows).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The whole data is one JSONObject whose members are tables (JSONArray of JSONObject rows):
 * "accounts", "projects", "agreements", ... Handlers run one at a time under the store's lock,
 * so a test that reads or changes the data while the app runs should do it in synchronized (store).
 */
public final class Store {
    public final JSONObject data;

    /** A fresh copy of the seed file. */
    public Store() {
        this(readSeed());
    }

    public Store(String json) {
        data = JSON.parseObject(json, Feature.OrderedField);
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("/backend/seed.json is not on the classpath");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The table of that name, made empty if the seed has none. */
    public synchronized JSONArray table(String name) {
        JSONArray t = data.getJSONArray(name);
        if (t == null) data.put(name, t = new JSONArray());
        return t;
    }

    /** The rows of a table whose field equals the value (as text). */
    public synchronized List<JSONObject> where(String table, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (value != null && value.equals(row.getString(field))) out.add(row);
        }
        return out;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JSONObject find(String table, String field, String value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Appends a row, giving it a uuid if it has none; returns the row. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        if (row.getString("uuid") == null || row.getString("uuid").isEmpty()) row.put("uuid", newUuid());
        table(table).add(row);
        return row;
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /** An account as the app receives it (the loginBean fields): everything but the password and the state. */
    public static JSONObject accountView(JSONObject account) {
        JSONObject v = new JSONObject(true);
        v.putAll(account);
        v.remove("password");
        v.remove("state");
        v.remove("id");
        return v;
    }
}
