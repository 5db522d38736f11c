// Stands in for the app's backend database: in-memory state seeded from stubs/server/seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in server knows. Tests may read and change it directly, e.g. read an
 * issued SMS code or mark an episode as paid for a user; the server itself never pays.
 */
public class Data {

    static final String[] USER_KEYS = {"birthday", "status", "incomeLevel", "profession", "hobby", "education", "photo",
            "message", "exp", "point", "level", "zodiac", "address", "age", "gender", "comefrom", "silenced",
            "licensePlateNum", "firstLogin", "userIsVIP", "userType", "speechValue", "userVIPGrade", "userVIPEndTime"};

    public final JSONObject seed;
    /** userID -> user (LoginResultBean keys plus "pwd"). */
    public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    /** Issued SMS codes: {code, time, phone (set once checked)}. */
    public final List<JSONObject> smsCodes = new ArrayList<JSONObject>();
    /** "type:id" -> comments (HuoDongListBean keys), oldest first. */
    public final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
    /** "uid|type|id" for follows (type 1 community, 4 favourite, 9 user, 10/11 likes). */
    public final Set<String> follows = new LinkedHashSet<String>();
    /** userID -> listening list (file ids). */
    public final Map<String, List<String>> tingdan = new HashMap<String, List<String>>();
    /** "uid|fileID" of bought episodes. Only tests add to it. */
    public final Set<String> paid = new HashSet<String>();
    /** Keys in paid and members-only episodes' addresses -> "uid|fileID" of the user they were issued to. */
    public final Map<String, String> mediaKeys = new HashMap<String, String>();
    /** Orders created (never paid by the server). */
    public final List<JSONObject> orders = new ArrayList<JSONObject>();
    /** userID -> day of the last sign-in. */
    public final Map<String, String> signDays = new HashMap<String, String>();
    public final List<JSONObject> feedback = new ArrayList<JSONObject>();
    /** liveId -> chat messages. */
    public final Map<String, List<JSONObject>> liveMessages = new HashMap<String, List<JSONObject>>();
    /** userID -> private messages (PrivateMessageBean keys); the app has no way to send one. */
    public final Map<String, List<JSONObject>> privateMessages = new HashMap<String, List<JSONObject>>();
    /** Uploaded files by name, served under /uploads/. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** News item ids a device marked as unwanted in the news SDK. */
    public final Set<String> negative = new HashSet<String>();
    public final List<String> adClicks = new ArrayList<String>();
    int nextId = 1001;

    Data() {
        seed = JSON.parseObject(readSeed(), Feature.OrderedField);
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            JSONObject user = newUser(u.getString("phoneNum"), u.getString("pwd"), u.getString("username"));
            users.remove(user.getString("id"));
            user.putAll(u);
            user.put("id", u.getString("userID"));
            users.put(u.getString("userID"), user);
            nextId = Math.max(nextId, Integer.parseInt(u.getString("userID")) + 1);
        }
    }

    private static String readSeed() {
        try {
            File f = new File("stubs/server/seed.json");
            if (f.isFile()) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            InputStream in = Data.class.getResourceAsStream("/seed.json");
            if (in == null) {
                in = Data.class.getResourceAsStream("seed.json");
            }
            byte[] buf = new byte[in.available()];
            int n = 0;
            while (n < buf.length) {
                n += in.read(buf, n, buf.length - n);
            }
            in.close();
            return new String(buf, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    JSONObject newUser(String phone, String pwd, String name) {
        JSONObject u = new JSONObject(true);
        String id = String.valueOf(nextId++);
        u.put("id", id);
        u.put("userID", id);
        u.put("username", name);
        u.put("phoneNum", phone);
        for (String k : USER_KEYS) {
            u.put(k, "");
        }
        u.put("status", "1");
        u.put("photo", "{base}media/avatar" + id + ".png");
        u.put("exp", "0");
        u.put("point", "10");
        u.put("level", "1");
        u.put("gender", "保密");
        u.put("silenced", "false");
        u.put("firstLogin", "0");
        u.put("userIsVIP", "0");
        u.put("userType", "1");
        u.put("speechValue", "0");
        u.put("pwd", pwd);
        users.put(id, u);
        return u;
    }

    /** The user as the app sees it (no password). */
    JSONObject pub(JSONObject u) {
        JSONObject c = new JSONObject(true);
        c.putAll(u);
        c.remove("pwd");
        return c;
    }

    public JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (phone != null && phone.equals(u.getString("phoneNum"))) {
                return u;
            }
        }
        return null;
    }

    /** The newest SMS code issued, for tests. */
    public String lastSmsCode() {
        return smsCodes.isEmpty() ? null : smsCodes.get(smsCodes.size() - 1).getString("code");
    }

    JSONArray list(String key) {
        return seed.getJSONArray(key);
    }

    JSONObject find(String key, String idKey, String id) {
        for (Object o : list(key)) {
            if (((JSONObject) o).getString(idKey).equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    List<JSONObject> where(String key, String field, String value) {
        List<JSONObject> r = new ArrayList<JSONObject>();
        for (Object o : list(key)) {
            if (value == null || value.equals(((JSONObject) o).getString(field))) {
                r.add((JSONObject) o);
            }
        }
        return r;
    }

    List<JSONObject> comments(String key) {
        List<JSONObject> l = comments.get(key);
        if (l == null) {
            l = new ArrayList<JSONObject>();
            comments.put(key, l);
        }
        return l;
    }
}
