// Stands in for the app's backend routes (one per Configs URL) and the news/ad SDK routes.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Answers each route from {@link Data}; no answer is fixed text except the messages the app compares. */
class Api {

    private static final long SMS_LIFETIME = 10 * 60 * 1000L;
    private final Data d;
    private final Random random = new Random();
    private int nextComment = 1;
    private int nextOrder = 1;
    private int nextFile = 1;

    Api(Data d) {
        this.d = d;
    }

    String route(Backend.Req r) {
        String p = r.path;
        if (p.startsWith("/mobileServer/")) {
            return upload(r);
        }
        switch (p) {
            case "/advert/list": return d.list("adverts").toJSONString();
            case "/app/grey": return obj("status", "1", "data", d.seed.getString("grey")).toJSONString();
            case "/app/version": return d.list("version").toJSONString();
            case "/app/webview": return d.list("webview").toJSONString();
            case "/push/detail": return pushDetail(r.p("id"));
            case "/user/login": return login(r);
            case "/user/thirdLogin": return "";
            case "/user/isRegistered":
                return msg(d.userByPhone(r.p("phone")) != null ? "已经注册过了" : "未注册");
            case "/sms/send": return sendSms(r.p("data"));
            case "/sms/check": return msg(checkCode(r.p("phone"), r.p("code")));
            case "/user/register": return register(r);
            case "/user/modifyPwd": return modifyPwd(r);
            case "/user/bindPhone":
            case "/user/changePhone": return bindPhone(r);
            case "/user/nameExist": return msg(nameTaken(r.p("name"), null) ? "用户名已存在" : "尚未重复");
            case "/user/name":
            case "/user/age":
            case "/user/licencePlate":
            case "/user/save": return saveUser(r);
            case "/user/photo": return photo(r);
            case "/user/activate":
                // the code, phone and user arrive RSA-encrypted for a key whose private half is not here
                return obj("data", obj("succeed", "3")).toJSONString();
            case "/sign/status":
                return obj("message", today().equals(d.signDays.get(r.p("uid"))) ? "已签到" : "未签到").toJSONString();
            case "/sign/in": return signIn(r.p("uid"));
            case "/points/add": return addPoints(r.p("uid"), r.p("action"));
            case "/points/rate": return obj("data", arr(obj("BBS_INTEGRAL_RATIO", d.seed.getString("pointRatio")))).toJSONString();
            case "/points/exchange": return exchange(r);
            case "/feedback": return feedback(r);
            case "/radio/station": return d.list("stations").toJSONString();
            case "/radio/frequency":
                return JSON.toJSONString(d.where("frequencies", "stationId", r.p("stationId").isEmpty() ? null : r.p("stationId")));
            case "/radio/nowLive": return nowLive(r.p("ids"));
            case "/radio/program": return programmes(r.p("channelId"), r.p("date"));
            case "/radio/random": return d.seed.getJSONObject("random").toJSONString();
            case "/recommend/list": return orEmpty(d.seed.getJSONObject("recommend").getJSONArray(r.p("position")));
            case "/recommend/node": return orEmpty(d.seed.getJSONObject("member").getJSONArray(r.p("node")));
            case "/recommend/music": return music(r.i("point", 0), r.i("start", 0), r.i("size", 4));
            case "/classify/list": return JSON.toJSONString(typeChildren(null));
            case "/news/byClassify": return JSON.toJSONString(typeChildren(r.p("classifyId")));
            case "/column/list":
            case "/column/child": return JSON.toJSONString(page(columns(r.p("classifyId")), r));
            case "/program/node": return JSON.toJSONString(d.where("columns", "nodeID", r.p("id")));
            case "/program/list": return programList(r);
            case "/program/detail": return programDetail(r.p("id"));
            case "/program/about": return aboutPrograms(r.p("id"), r.i("size", 3));
            case "/program/auth": return auth(r.p("id"), r.p("uid"));
            case "/search": return search(r.p("key"));
            case "/search/hot": return d.list("hotWords").toJSONString();
            case "/tingdan/list": return tingdanList(r.p("uid"));
            case "/tingdan/add": return tingdan(r.p("uid"), r.p("ids"), true);
            case "/tingdan/del": return tingdan(r.p("uid"), r.p("id"), false);
            case "/follow/add": return follow(r, true);
            case "/follow/cancel": return follow(r, false);
            case "/news/attr": return JSON.toJSONString(page(d.where("newsNodes", "parentId", r.p("node")), r));
            case "/news/list": return JSON.toJSONString(page(d.where("news", "nodeid", r.p("node")), r));
            case "/news/detail": {
                JSONObject n = d.find("news", "id", r.p("id"));
                return n == null ? "" : n.toJSONString();
            }
            case "/activity/list": return JSON.toJSONString(page(d.where("activities", "activeID", null), r));
            case "/friend/list": return JSON.toJSONString(page(friends(null, r.p("uid")), r));
            case "/friend/atMe": return JSON.toJSONString(page(friends(r.p("uid"), r.p("uid")), r));
            case "/comment/list": return commentList(r.p("type") + ":" + r.p("id"), r.p("uid"), null, r);
            case "/comment/more": return commentList(r.p("type") + ":" + r.p("id"), r.p("uid"), r.p("last"), r);
            case "/comment/post": return postComment(r, r.p("type") + ":" + r.p("id"), null);
            case "/comment/reply":
            case "/board/reply": return postComment(r, null, r.p("messageId"));
            case "/board/list": return commentList("board:" + r.p("id"), r.p("uid"), null, r);
            case "/board/more": return commentList("board:" + r.p("id"), r.p("uid"), r.p("last"), r);
            case "/board/post": return postComment(r, "board:" + r.p("id"), null);
            case "/message/mine": return myMessages(r.p("uid"), r.p("cursor"));
            case "/comment/mine": return myComments(r);
            case "/message/private": {
                List<JSONObject> l = d.privateMessages.get(r.p("uid"));
                return obj("rows", page(l == null ? new ArrayList<JSONObject>() : l, r)).toJSONString();
            }
            case "/live/hot": return hotLive(r);
            case "/live/detail": {
                JSONObject l = d.find("hotLive", "liveId", r.p("id"));
                return obj("data", l == null ? null : live(l, "")).toJSONString();
            }
            case "/live/users": return liveUsers();
            case "/live/enter": return enterLive(r.p("uid"));
            case "/live/message": return liveMessages(r);
            case "/live/send": return sendLiveMessage(r);
            case "/live/state": return liveState(r.p("id"), r.p("state"));
            case "/vip/list": return obj("data", page(d.where("vips", "id", null), r)).toJSONString();
            case "/package/list": return obj("data", page(d.where("packages", "_id", null), r)).toJSONString();
            case "/vip/order": return order("vip", r, null);
            case "/order/create": return order("program", r, null);
            case "/gift/order": return giftOrder(r);
            case "/recharge/order":
                return user(r.p("uid")) == null ? obj("data", null).toJSONString() : order("recharge", r, obj("uid", r.p("uid"), "money", r.p("money")));
            case "/vip/pay":
            case "/order/pay":
            case "/gift/pay": return "NO";
            case "/order/programs": return payPrograms(r);
            case "/gift/list": return obj("total", d.list("gifts").size(), "rows", page(d.where("gifts", "gift_id", null), r)).toJSONString();
            case "/gift/history": return history("gift", r);
            case "/recharge/history": return history("recharge", r);
            case "/recom": return recom(r);
            case "/recom/negative":
                d.negative.add(r.p("item"));
                return obj("status", "0", "message", "ok").toJSONString();
            case "/static/tpl/recom/default/recom.html": return recomPage(r);
            case "/promotion": return promotion(r.p("code_id"));
            case "/promotion/clk":
                d.adClicks.add(r.p("ad_id"));
                return obj("status", "0").toJSONString();
            default: return null;
        }
    }

    // ---- helpers ----

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        Collections.addAll(a, items);
        return a;
    }

    static String msg(String message) {
        return arr(obj("message", message)).toJSONString();
    }

    static String status(boolean ok) {
        return arr(obj("status", ok ? "1" : "0")).toJSONString();
    }

    static String orEmpty(JSONArray a) {
        return a == null ? "[]" : a.toJSONString();
    }

    static <T> List<T> page(List<T> all, Backend.Req r) {
        return page(all, r.i("page", 1), r.i("size", 20));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = 20;
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject user(String uid) {
        return uid == null ? null : d.users.get(uid);
    }

    private static int num(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Stores an uploaded file; a zip is unpacked. Returns the stored files' URLs. */
    private List<String> store(byte[] bytes, String filename) {
        List<String> urls = new ArrayList<String>();
        if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
            try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                ZipEntry e;
                while ((e = zin.getNextEntry()) != null) {
                    if (!e.isDirectory()) {
                        urls.add(keep(Backend.readAll(zin), e.getName()));
                    }
                }
            } catch (IOException e) {
                urls.clear();
            }
        }
        if (urls.isEmpty()) {
            urls.add(keep(bytes, filename));
        }
        return urls;
    }

    private String keep(byte[] bytes, String filename) {
        String name = (nextFile++) + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        d.files.put(name, bytes);
        return "{base}uploads/" + name;
    }

    // ---- users ----

    private String pushDetail(String id) {
        JSONObject rec = d.seed.getJSONObject("recommend");
        for (String k : rec.keySet()) {
            for (Object o : rec.getJSONArray(k)) {
                if (id.equals(((JSONObject) o).getString("ID"))) {
                    return arr(o).toJSONString();
                }
            }
        }
        return "[]";
    }

    private String login(Backend.Req r) {
        JSONObject u = d.userByPhone(r.p("phone"));
        if (u == null || !u.getString("pwd").equals(r.p("pwd"))) {
            return arr(obj("status", "0", "message", "手机号或密码错误")).toJSONString();
        }
        JSONObject c = d.pub(u);
        c.put("status", "1");
        c.put("message", "登录成功");
        return arr(c).toJSONString();
    }

    private String sendSms(String data) {
        if (data.isEmpty()) {
            return msg("发送失败");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        d.smsCodes.add(obj("code", code, "time", System.currentTimeMillis(), "data", data));
        return msg("发送成功");
    }

    /**
     * The phone number reaches sms/send RSA-encrypted, so a code is bound to the first phone that
     * checks it; after that it only passes for that phone.
     */
    String checkCode(String phone, String code) {
        return checkCode(phone, code, false);
    }

    /** With {@code use} a passing code is spent (register, new password, phone binding). */
    String checkCode(String phone, String code, boolean use) {
        for (int i = d.smsCodes.size() - 1; i >= 0; i--) {
            JSONObject s = d.smsCodes.get(i);
            if (!s.getString("code").equals(code) || (s.get("phone") != null && !phone.equals(s.getString("phone")))) {
                continue;
            }
            if (System.currentTimeMillis() - s.getLongValue("time") > SMS_LIFETIME) {
                return "验证失败，验证码已过期";
            }
            s.put("phone", phone);
            if (use) {
                d.smsCodes.remove(i);
            }
            return "验证成功";
        }
        return "验证失败，验证码不正确";
    }

    private String register(Backend.Req r) {
        String phone = r.p("phone");
        String fail = null;
        if (d.userByPhone(phone) != null) {
            fail = "已经注册过了";
        } else if (r.p("pwd").length() < 6) {
            fail = "密码长度不能少于6位";
        } else {
            String check = checkCode(phone, r.p("code"), true);
            if (!"验证成功".equals(check)) {
                fail = check;
            }
        }
        if (fail != null) {
            return arr(obj("status", "0", "message", fail)).toJSONString();
        }
        JSONObject u = d.newUser(phone, r.p("pwd"), r.p("name"));
        return arr(obj("status", "1", "message", "注册成功", "userID", u.getString("userID"))).toJSONString();
    }

    private String modifyPwd(Backend.Req r) {
        JSONObject u = d.userByPhone(r.p("phone"));
        if (u == null) {
            return msg("该手机号尚未注册");
        }
        if (r.p("pwd").length() < 6) {
            return msg("密码长度不能少于6位");
        }
        String check = checkCode(r.p("phone"), r.p("code"), true);
        if (!"验证成功".equals(check)) {
            return msg(check);
        }
        u.put("pwd", r.p("pwd"));
        return msg("修改成功");
    }

    private String bindPhone(Backend.Req r) {
        JSONObject u = user(r.p("uid"));
        String phone = r.p("phone");
        JSONObject owner = d.userByPhone(phone);
        if (u == null || (owner != null && owner != u)) {
            return msg("绑定失败");
        }
        String check = checkCode(phone, r.p("code"), true);
        if (!"验证成功".equals(check)) {
            return msg(check);
        }
        u.put("phoneNum", phone);
        return msg("绑定成功");
    }

    private boolean nameTaken(String name, JSONObject except) {
        for (JSONObject u : d.users.values()) {
            if (u != except && name.equals(u.getString("username"))) {
                return true;
            }
        }
        return false;
    }

    private String saveUser(Backend.Req r) {
        JSONObject u = user(r.p("uid"));
        if (u == null) {
            return msg("用户不存在");
        }
        if (!r.p("name").isEmpty() && nameTaken(r.p("name"), u)) {
            return msg("用户名已存在");
        }
        if (r.path.equals("/user/licencePlate")) {
            u.put("licensePlateNum", r.p("city") + r.p("code") + r.p("plate"));
        } else {
            String[][] fields = {{"name", "username"}, {"age", "age"}, {"address", "address"}, {"comefrom", "comefrom"},
                    {"birthday", "birthday"}, {"gender", "gender"}, {"incomeLevel", "incomeLevel"}, {"hobby", "hobby"},
                    {"zodiac", "zodiac"}, {"education", "education"}, {"profession", "profession"}};
            for (String[] f : fields) {
                if (r.params.containsKey(f[0])) {
                    u.put(f[1], r.p(f[0]));
                }
            }
        }
        JSONObject c = d.pub(u);
        c.put("message", "修改成功");
        return arr(c).toJSONString();
    }

    private String photo(Backend.Req r) {
        JSONObject u = user(r.p("uid"));
        Object[] file = Backend.multipart(r, "file");
        if (u == null || file == null) {
            return "[]";
        }
        u.put("photo", store((byte[]) file[1], (String) file[0]).get(0));
        return arr(obj("photo", u.getString("photo"))).toJSONString();
    }

    private int addPoint(JSONObject u, int n) {
        int p = num(u.getString("point")) + n;
        u.put("point", String.valueOf(p));
        return p;
    }

    private String signIn(String uid) {
        JSONObject u = user(uid);
        if (u == null) {
            return obj("message", "签到失败").toJSONString();
        }
        if (today().equals(d.signDays.get(uid))) {
            return obj("message", "今日已签到").toJSONString();
        }
        d.signDays.put(uid, today());
        int p = addPoint(u, d.seed.getJSONObject("pointRules").getIntValue("sign"));
        return obj("message", "签到成功", "integral", String.valueOf(p)).toJSONString();
    }

    private String addPoints(String uid, String action) {
        JSONObject u = user(uid);
        Integer n = d.seed.getJSONObject("pointRules").getInteger(action);
        if (u == null || n == null) {
            return obj("message", "失败").toJSONString();
        }
        return obj("message", "成功", "point", String.valueOf(addPoint(u, n))).toJSONString();
    }

    private String exchange(Backend.Req r) {
        JSONObject u = user(r.p("uid"));
        int point = num(r.p("point"));
        double ratio = dbl(d.seed.getString("pointRatio"));
        if (u == null || point <= 0 || point > num(u.getString("point"))
                || Math.abs(point / ratio - dbl(r.p("speech"))) > 1e-6) {
            return obj("message", "NO").toJSONString();
        }
        int left = addPoint(u, -point);
        u.put("speechValue", String.valueOf(dbl(u.getString("speechValue")) + point / ratio));
        return obj("message", "YES", "residue", String.valueOf(left)).toJSONString();
    }

    private String feedback(Backend.Req r) {
        if (r.p("content").trim().isEmpty()) {
            return status(false);
        }
        d.feedback.add(obj("content", r.p("content"), "phone", r.p("phone"), "time", now()));
        return status(true);
    }

    // ---- radio ----

    private static int secs(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + (p.length > 2 ? Integer.parseInt(p[2]) : 0);
    }

    private static int nowSecs() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    private JSONArray schedule(String channel) {
        JSONArray a = d.seed.getJSONObject("programmes").getJSONArray(channel);
        return a == null ? new JSONArray() : a;
    }

    private String nowLive(String ids) {
        JSONArray out = new JSONArray();
        long midnight = System.currentTimeMillis() - nowSecs() * 1000L;
        for (String id : ids.split(",")) {
            JSONArray s = schedule(id);
            for (int i = 0; i < s.size(); i++) {
                JSONObject p = s.getJSONObject(i);
                int from = secs(p.getString("startTime"));
                int to = secs(p.getString("endTime"));
                if (nowSecs() >= from && nowSecs() <= to) {
                    out.add(obj("channelId", id, "ID", id + "0" + i, "name", p.getString("name"),
                            "start", String.valueOf(midnight + from * 1000L), "end", String.valueOf(midnight + to * 1000L),
                            "startTime", p.getString("startTime"), "endTime", p.getString("endTime")));
                }
            }
        }
        return out.toJSONString();
    }

    private String programmes(String channel, String date) {
        String digits = date.replaceAll("[^0-9]", "");
        String todayDigits = today().replace("-", "");
        int day = digits.length() == 8 ? digits.compareTo(todayDigits) : 0;
        JSONArray list = new JSONArray();
        JSONArray s = schedule(channel);
        for (int i = 0; i < s.size(); i++) {
            JSONObject p = s.getJSONObject(i);
            int from = secs(p.getString("startTime"));
            int to = secs(p.getString("endTime"));
            String type = day < 0 || (day == 0 && to < nowSecs()) ? "vod"
                    : day == 0 && from <= nowSecs() ? "live" : "unstart";
            list.add(obj("id", channel + "0" + i, "name", p.getString("name"), "startTime", p.getString("startTime"),
                    "endTime", p.getString("endTime"), "canReplay", "vod".equals(type) ? "1" : "0", "type", type,
                    "day", date, "m3u8", "live".equals(type) ? "{base}media/live" + channel + ".m3u8"
                            : "vod".equals(type) ? "{base}media/replay" + channel + "_" + i + ".m3u8" : ""));
        }
        return obj("channel", obj("id", channel, "programes", list)).toJSONString();
    }

    // ---- programmes ----

    private String music(int point, int start, int size) {
        List<JSONObject> kids = new ArrayList<JSONObject>();
        for (Object o : d.list("classify")) {
            if (!"0".equals(((JSONObject) o).getString("pid"))) {
                kids.add((JSONObject) o);
            }
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < Math.min(size, kids.size()); i++) {
            out.add(kids.get((point + start + i) % kids.size()));
        }
        return out.toJSONString();
    }

    private List<JSONObject> typeChildren(String id) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : d.list("classify")) {
            JSONObject c = (JSONObject) o;
            if ("0".equals(c.getString("pid")) && (id == null || id.equals(c.getString("classify_id")))) {
                out.add(obj("classify", c, "childList", d.where("classify", "pid", c.getString("classify_id"))));
            }
        }
        return out;
    }

    private List<JSONObject> columns(String classifyId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : d.list("columns")) {
            JSONObject c = (JSONObject) o;
            JSONObject cl = d.find("classify", "classify_id", c.getString("classifyId"));
            if (classifyId.equals(c.getString("classifyId")) || (cl != null && classifyId.equals(cl.getString("pid")))) {
                out.add(c);
            }
        }
        return out;
    }

    private String programList(Backend.Req r) {
        JSONObject col = d.find("columns", "nodeID", r.p("nodeId"));
        if (col == null) {
            return "[]";
        }
        List<JSONObject> eps = new ArrayList<JSONObject>();
        for (JSONObject e : d.where("episodes", "nodeID", col.getString("nodeID"))) {
            JSONObject c = (JSONObject) e.clone();
            c.put("playURL", address(e, "playURL", r.p("uid")));
            c.put("downURL", address(e, "downURL", r.p("uid")));
            c.put("isPlay", mayPlay(e, r.p("uid")) ? "1" : "0");
            c.put("img", col.getString("nodePic2"));
            c.put("nodeName", col.getString("name"));
            eps.add(c);
        }
        return arr(obj("nodeID", col.getString("nodeID"), "nodeName", col.getString("name"), "shareUrl", col.getString("shareUrl"),
                "pageSize", r.p("size"), "vodCount", String.valueOf(eps.size()), "vod", page(eps, r))).toJSONString();
    }

    /**
     * An episode's play or download address for the asking user. A paid or members-only one carries a key issued to
     * that user, which the media route checks when it serves ({@link #serves}); asked for by no user, it carries
     * none and is refused.
     */
    private String address(JSONObject e, String field, String uid) {
        String url = e.getString(field);
        if ("0".equals(e.getString("vipType")) || user(uid) == null) {
            return url;
        }
        String owner = uid + "|" + e.getString("fileID");
        String key = null;
        for (java.util.Map.Entry<String, String> k : d.mediaKeys.entrySet()) {
            key = owner.equals(k.getValue()) ? k.getKey() : key;
        }
        if (key == null) {
            key = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            d.mediaKeys.put(key, owner);
        }
        return url.replace("{base}media/", "{base}media/" + key + "/");
    }

    /**
     * Whether the media route may serve the file named {@code name} (under /media/): anything but a paid or
     * members-only episode freely; such an episode only through a key issued to a user who bought it or, for a
     * members-only one, is VIP. Checked when it is served, so buying or becoming VIP later counts.
     */
    boolean serves(String name) {
        String url = "{base}media/" + name.substring(name.lastIndexOf('/') + 1);
        JSONObject e = d.find("episodes", "playURL", url);
        if (e == null) {
            e = d.find("episodes", "downURL", url);
        }
        if (e == null || "0".equals(e.getString("vipType"))) {
            return true;
        }
        String owner = name.contains("/") ? d.mediaKeys.get(name.substring(0, name.lastIndexOf('/'))) : null;
        if (owner == null || !owner.endsWith("|" + e.getString("fileID"))) {
            return false;
        }
        return mayPlay(e, owner.substring(0, owner.indexOf('|')));
    }

    /** Whether the user may play the episode: free, bought or, members-only, a VIP. */
    private boolean mayPlay(JSONObject e, String uid) {
        JSONObject u = user(uid);
        return "0".equals(e.getString("vipType")) || d.paid.contains(uid + "|" + e.getString("fileID"))
                || ("2".equals(e.getString("vipType")) && u != null && "1".equals(u.getString("userIsVIP")));
    }

    private JSONObject asNews(JSONObject e, String uid) {
        JSONObject col = d.find("columns", "nodeID", e.getString("nodeID"));
        return obj("newsId", e.getString("fileID"), "fileId", e.getString("fileID"), "fileTitle", e.getString("name"),
                "newsTitle", col.getString("name"), "newsAbstract", col.getString("latestContent"),
                "newsHostNodeId", col.getString("nodeID"), "newsAuthor", e.getString("actor"), "newsPic", col.getString("nodePic"),
                "playUrl", address(e, "playURL", uid), "downloadUrl", address(e, "downURL", uid), "shareUrl", col.getString("shareUrl"),
                "newsPubTime", e.getString("pubTime"), "duration", e.getString("dun"), "fileSize", e.getString("fileSize"),
                "vipType", e.getString("vipType"), "nodeName", col.getString("name"));
    }

    private String programDetail(String id) {
        JSONObject e = d.find("episodes", "fileID", id);
        return e == null ? "" : asNews(e, null).toJSONString();
    }

    private String aboutPrograms(String title, int size) {
        JSONArray out = new JSONArray();
        for (Object o : d.list("episodes")) {
            JSONObject e = (JSONObject) o;
            if (out.size() < size && !e.getString("name").equals(title)) {
                JSONObject col = d.find("columns", "nodeID", e.getString("nodeID"));
                out.add(obj("id", e.getString("fileID"), "name", e.getString("name"), "nodeid", e.getString("nodeID"),
                        "newsPic", col.getString("nodePic2"), "newsType", "4", "vipType", e.getString("vipType"),
                        "clickCount", e.getString("playCount")));
            }
        }
        return out.toJSONString();
    }

    /**
     * 0: buy first; 1: free; 2: bought; 3: members only (the app checks userIsVIP). vipType "1" is paid, "2" members
     * only, as the app's column list marks them.
     */
    private String auth(String id, String uid) {
        JSONObject e = d.find("episodes", "fileID", id);
        if (e == null) {
            return obj("succeed", "0", "data", "0").toJSONString();
        }
        String type = e.getString("vipType");
        String data = !"1".equals(type) && !"2".equals(type) ? "1" : d.paid.contains(uid + "|" + id) ? "2"
                : "2".equals(type) ? "3" : "0";
        return obj("succeed", "1", "data", data).toJSONString();
    }

    private String search(String key) {
        JSONArray bbs = new JSONArray();
        for (Object o : d.list("columns")) {
            JSONObject c = (JSONObject) o;
            boolean hit = !key.isEmpty() && (c.getString("name").contains(key) || c.getString("actor").contains(key)
                    || c.getString("latestContent").contains(key));
            for (JSONObject e : d.where("episodes", "nodeID", c.getString("nodeID"))) {
                hit |= !key.isEmpty() && e.getString("name").contains(key);
            }
            if (hit) {
                JSONObject cl = d.find("classify", "classify_id", c.getString("classifyId"));
                JSONObject r = (JSONObject) c.clone();
                r.put("channelDes", c.getString("latestContent"));
                r.put("type", obj("ID", cl.getString("classify_id"), "name", cl.getString("classify_name")));
                bbs.add(r);
            }
        }
        return arr(obj("BBS", bbs)).toJSONString();
    }

    private String tingdanList(String uid) {
        JSONArray out = new JSONArray();
        List<String> ids = d.tingdan.get(uid);
        if (ids != null) {
            for (String id : ids) {
                JSONObject e = d.find("episodes", "fileID", id);
                JSONObject n = asNews(e, uid);
                JSONObject col = d.find("columns", "nodeID", e.getString("nodeID"));
                n.put("newsTitle", e.getString("name"));
                n.put("newsContent", e.getString("playCount"));
                n.put("nodePic", col.getString("nodePic"));
                n.put("nodePic1", "/" + col.getString("nodePic"));
                out.add(n);
            }
        }
        return obj("resultList", out).toJSONString();
    }

    private String tingdan(String uid, String ids, boolean add) {
        if (user(uid) == null) {
            return status(false);
        }
        List<String> l = d.tingdan.get(uid);
        if (l == null) {
            l = new ArrayList<String>();
            d.tingdan.put(uid, l);
        }
        boolean changed = false;
        for (String id : ids.split(",")) {
            if (add && !l.contains(id) && d.find("episodes", "fileID", id) != null) {
                changed = l.add(id);
            } else if (!add) {
                changed |= l.remove(id);
            }
        }
        return status(changed);
    }

    private String follow(Backend.Req r, boolean add) {
        String key = r.p("uid") + "|" + r.p("type") + "|" + r.p("id");
        if (user(r.p("uid")) == null || r.p("id").isEmpty()) {
            return status(false);
        }
        return status(add ? d.follows.add(key) : d.follows.remove(key));
    }

    // ---- friends, comments, messages ----

    /** Each poster carries whether the asking uid follows them (type 9) and likes the post (type 10). */
    private List<JSONObject> friends(String at, String uid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : d.list("friends")) {
            JSONObject f = (JSONObject) o;
            if (at == null || ("," + f.getString("at") + ",").contains("," + at + ",")) {
                JSONObject c = (JSONObject) f.clone();
                JSONObject owner = user(f.getString("newsOwner"));
                JSONObject poster = owner == null ? null : d.pub(owner);
                if (poster != null) {
                    poster.put("isFollow", d.follows.contains(uid + "|9|" + f.getString("newsOwner")) ? "1" : "0");
                    poster.put("isFabulous", d.follows.contains(uid + "|10|" + f.getString("newsId")) ? "1" : "0");
                }
                c.put("user", poster);
                out.add(0, c);
            }
        }
        return out;
    }

    private String commentList(String key, String uid, String last, Backend.Req r) {
        List<JSONObject> all = new ArrayList<JSONObject>(d.comments(key));
        Collections.reverse(all);
        List<JSONObject> shown;
        if (last == null) {
            shown = page(all, r);
        } else {
            int from = 0;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getString("commentId").equals(last)) {
                    from = i + 1;
                }
            }
            shown = new ArrayList<JSONObject>(all.subList(from, Math.min(all.size(), from + r.i("size", 20))));
        }
        JSONObject u = user(uid);
        return obj("msgTotalNum", String.valueOf(all.size()), "silenced", u == null ? "false" : u.getString("silenced"),
                "closeCommunity", "0", "needCheck", "0", "msgList", shown).toJSONString();
    }

    private String postComment(Backend.Req r, String key, String replyTo) {
        JSONObject u = user(r.p("uid"));
        if (u == null || "true".equals(u.getString("silenced"))) {
            return "发送失败";
        }
        JSONObject original = null;
        if (replyTo != null) {
            for (String k : d.comments.keySet()) {
                for (JSONObject c : d.comments.get(k)) {
                    if (c.getString("commentId").equals(replyTo)) {
                        original = c;
                        key = k;
                    }
                }
            }
            if (original == null) {
                return "发送失败";
            }
        }
        String op = r.p("op");
        String content = r.p("content");
        if (!"1".equals(op)) {
            Object[] file = Backend.multipart(r, "file");
            if (file == null) {
                return "发送失败";
            }
            content = String.join(",", store((byte[]) file[1], (String) file[0]));
        }
        if (content.trim().isEmpty()) {
            return "发送失败";
        }
        JSONObject c = obj("commentId", String.valueOf(nextComment++), "commentUserId", u.getString("userID"),
                "commentUserNickname", u.getString("username"), "commentUserImg", u.getString("photo"),
                "commentUserPhoneNum", u.getString("phoneNum"), "commentType", op, "commentContent", content,
                "thumbImages", "2".equals(op) ? content : "", "duration", "3".equals(op) ? "1" : "", "width", "", "height", "",
                "createTime", now(), "type", key.substring(0, key.indexOf(':')), "flagId", key.substring(key.indexOf(':') + 1));
        if (original != null) {
            for (String f : new String[]{"CommentId", "CommentType", "CommentContent", "CommentUserId", "CommentUserNickname",
                    "CommentUserImg", "CommentUserPhoneNum", "CreateTime", "Duration", "ThumbImages", "Width", "Height"}) {
                String src = Character.toLowerCase(f.charAt(0)) + f.substring(1);
                c.put("reply" + f, original.getString(src));
            }
        }
        d.comments(key).add(c);
        return "发送成功";
    }

    private String myMessages(String uid, String cursor) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (List<JSONObject> l : d.comments.values()) {
            for (JSONObject c : l) {
                if (uid.equals(c.getString("replyCommentUserId"))
                        && (cursor.isEmpty() || num(c.getString("commentId")) < num(cursor))) {
                    out.add(c);
                }
            }
        }
        out.sort((a, b) -> num(b.getString("commentId")) - num(a.getString("commentId")));
        return JSON.toJSONString(page(out, 1, 20));
    }

    /** Comments others left on my friend-circle posts. */
    private String myComments(Backend.Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : d.list("friends")) {
            JSONObject f = (JSONObject) o;
            if (!r.p("uid").equals(f.getString("newsOwner"))) {
                continue;
            }
            for (JSONObject c : d.comments("9:" + f.getString("newsId"))) {
                JSONObject author = user(c.getString("commentUserId"));
                out.add(0, obj("user", author == null ? null : d.pub(author), "news", f));
            }
        }
        return JSON.toJSONString(page(out, r));
    }

    // ---- live ----

    private JSONObject live(JSONObject l, String uid) {
        JSONObject c = (JSONObject) l.clone();
        JSONObject owner = user(l.getString("owner"));
        c.put("bbsUserExt", owner == null ? null : d.pub(owner));
        c.put("isFollow", d.follows.contains(uid + "|9|" + l.getString("owner")) ? "1" : "0");
        return c;
    }

    private String hotLive(Backend.Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject l : d.where("hotLive", "liveType", r.p("type"))) {
            out.add(live(l, r.p("uid")));
        }
        return obj("data", page(out, r)).toJSONString();
    }

    private String liveUsers() {
        JSONArray out = new JSONArray();
        for (JSONObject u : d.users.values()) {
            if ("3".equals(u.getString("userType"))) {
                out.add(obj("id", u.getString("userID"), "nickname", u.getString("username"), "mobile", u.getString("phoneNum"),
                        "photo", u.getString("photo")));
            }
        }
        return obj("data", out).toJSONString();
    }

    private String enterLive(String uid) {
        JSONObject u = user(uid);
        JSONObject room = null;
        if (u != null && "3".equals(u.getString("userType"))) {
            for (JSONObject l : d.where("hotLive", "owner", uid)) {
                room = obj("liveId", l.getString("liveId"), "liveName", l.getString("liveName"),
                        "livePushUrl", "{base}media/push" + l.getString("liveId") + ".m3u8");
            }
        }
        return obj("data", room).toJSONString();
    }

    private String liveMessages(Backend.Req r) {
        List<JSONObject> l = d.liveMessages.get(r.p("id"));
        List<JSONObject> all = l == null ? new ArrayList<JSONObject>() : l;
        int start = Math.min(all.size(), Math.max(0, r.i("start", 0)));
        return obj("msgList", all.subList(start, Math.min(all.size(), start + r.i("size", 40)))).toJSONString();
    }

    private String sendLiveMessage(Backend.Req r) {
        JSONObject u = user(r.p("uid"));
        if (u == null || d.find("hotLive", "liveId", r.p("id")) == null || r.p("content").trim().isEmpty()) {
            return "发送失败";
        }
        List<JSONObject> l = d.liveMessages.get(r.p("id"));
        if (l == null) {
            l = new ArrayList<JSONObject>();
            d.liveMessages.put(r.p("id"), l);
        }
        l.add(obj("commentUserId", u.getString("userID"), "commentUserNickname", u.getString("username"),
                "commentUserImg", u.getString("photo"), "commentContent", r.p("content")));
        return "发送成功";
    }

    private String liveState(String id, String state) {
        JSONObject l = d.find("hotLive", "liveId", id);
        if (l == null) {
            return "操作失败";
        }
        l.put("isLive", "1".equals(state) ? "2" : "0"); // the lists show "1" as not started, "2" as live
        return "1".equals(state) ? "开始成功" : "结束成功";
    }

    // ---- billing: orders are created, never paid ----

    private String order(String kind, Backend.Req r, JSONObject extra) {
        String sn = "JL" + System.currentTimeMillis() + (nextOrder++);
        JSONObject o = obj("orderSN", sn, "kind", kind, "paid", false, "time", now(), "request", r.params);
        if (extra != null) {
            o.putAll(extra);
        }
        d.orders.add(o);
        return obj("data", obj("orderSN", sn, "ordersn", sn, "succeed", "1", "oldNewsId", "")).toJSONString();
    }

    private String giftOrder(Backend.Req r) {
        JSONObject gift = d.find("gifts", "gift_id", r.p("giftId"));
        if (user(r.p("uid")) == null || gift == null) {
            return obj("data", null).toJSONString();
        }
        return order("gift", r, obj("uid", r.p("uid"), "goods_name", gift.getString("gift_name"), "money", gift.getString("gift_price")));
    }

    private String history(String kind, Backend.Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : d.orders) {
            if (kind.equals(o.getString("kind")) && o.getBooleanValue("paid") && r.p("uid").equals(o.getString("uid"))) {
                long t = System.currentTimeMillis() / 1000;
                out.add(0, obj("goods_name", o.getString("goods_name"), "money", o.getString("money"),
                        "comment_time", String.valueOf(t), "create_time", String.valueOf(t)));
            }
        }
        return obj("rows", page(out, r)).toJSONString();
    }

    private String payPrograms(Backend.Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : d.list("episodes")) {
            JSONObject e = (JSONObject) o;
            if (d.paid.contains(r.p("uid") + "|" + e.getString("fileID"))) {
                JSONObject n = asNews(e, r.p("uid"));
                n.put("newsTitle", e.getString("name"));
                out.add(n);
            }
        }
        return JSON.toJSONString(page(out, r));
    }

    // ---- news SDK and ad SDK ----

    private String recom(Backend.Req r) {
        JSONArray items = new JSONArray();
        for (Object o : d.list("news")) {
            JSONObject n = (JSONObject) o;
            if (!d.negative.contains(n.getString("id")) && items.size() < r.i("max_count", 10)) {
                items.add(obj("item_id", n.getString("id"), "title", n.getString("name"), "source", n.getString("newsSource"),
                        "url", "{base}" + n.getString("newsurl"), "images", arr(n.getString("newsPic")),
                        "publish_time", n.getString("pubtime")));
            }
        }
        return obj("status", "0", "data", items).toJSONString();
    }

    private String recomPage(Backend.Req r) {
        r.type = "text/html;charset=utf-8";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>推荐</title></head><body><ul id=\"list\"></ul><script>"
                + "fetch('{base}recom?from=m&max_count=20').then(function(r){return r.json();}).then(function(j){"
                + "var ul=document.getElementById('list');j.data.forEach(function(it){var li=document.createElement('li');"
                + "var a=document.createElement('a');a.href=it.url;a.textContent=it.title;li.appendChild(a);ul.appendChild(li);});});"
                + "</script></body></html>";
    }

    private String promotion(String codeId) {
        JSONObject ad = (JSONObject) d.list("recomAds").getJSONObject(0).clone();
        ad.put("code_id", codeId);
        ad.put("is_default", "N");
        return ad.toJSONString();
    }

    // ---- upload service (XML) ----

    /** A finished friends-circle upload (its draft XML and pictures, zipped) becomes a post in the feed. */
    private void publish(byte[] zip) {
        String xml = null;
        List<String> pics = new ArrayList<String>();
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                byte[] b = Backend.readAll(zin);
                if (e.getName().endsWith(".xml")) {
                    xml = new String(b, "UTF-8");
                } else if (!e.isDirectory()) {
                    pics.add(keep(b, e.getName()));
                }
            }
        } catch (IOException ex) {
            return;
        }
        if (xml == null) {
            return;
        }
        JSONObject post = obj("newsId", String.valueOf(7100 + d.list("friends").size()), "newsOwner", tag(xml, "userId"),
                "newsTitle", tag(xml, "content"), "newsContent", String.join(",", pics), "newsArg1", String.join(",", pics),
                "newsPubTime", now(), "at", tag(xml, "at").replaceAll("^null$", ""), "type", 1); // the app writes no one as "null"
        d.list("friends").add(post);
    }

    private static String tag(String xml, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + name + "><!\\[CDATA\\[(.*?)]]></" + name + ">",
                java.util.regex.Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private String upload(Backend.Req r) {
        r.type = "text/xml;charset=utf-8";
        String name = "up_" + r.p("FileID").replaceAll("[^A-Za-z0-9._-]", "_");
        byte[] have = d.files.get(name);
        String fn = r.p("function");
        String success = "1";
        String message = "true";
        String extra = "";
        if ("RequestUp".equals(fn)) {
            extra = "<FileID>" + r.p("FileID") + "</FileID><Breakpoints>" + (have == null ? 0 : have.length) + "</Breakpoints>";
        } else if ("UpLoadFile".equals(fn)) {
            byte[] all = new byte[(have == null ? 0 : have.length) + r.body.length];
            if (have != null) {
                System.arraycopy(have, 0, all, 0, have.length);
            }
            System.arraycopy(r.body, 0, all, all.length - r.body.length, r.body.length);
            d.files.put(name, all);
        } else if ("UpFileOver".equals(fn)) {
            if (have == null) {
                success = "0";
                message = "文件不存在";
            } else {
                publish(have);
            }
        } else {
            return null;
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><Success>" + success + "</Success>" + extra
                + "<message>" + message + "</message></Response>";
    }
}
