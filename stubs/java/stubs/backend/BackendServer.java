// Replacement for the app's backend, which can't be had here: a small working server on the JDK's
// HttpServer, bound to the loopback. Its state lives in memory, seeded from data.json next to this
// class ("{base}" in it becomes baseUrl()). It answers every act the app posts (JSON with "act", as a
// raw body, form fields or multipart parts, on any path) in the envelope the app decodes: the body
// is Base64 of Base64 of the JSON reply {code, status, msg, data}. It serves each {base}/media/ file
// that data.json names with media/clip.mp3 or media/clip.mp4 (a one-second tone or test picture).
package stubs.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class BackendServer {

    /** Reply codes, as the SDK's ErrorEnum has them: SUCCESS, any failure, NEED_LOGIN. */
    public static final int OK = 1, FAIL = 0, NEED_LOGIN = 401;

    /** Acts that need a logged-in user: "uid" must be one that logged in and has not logged out. */
    private static final Set<String> LOGIN = new HashSet<>(Arrays.asList(("updatePassword updatePhone"
            + " updateUserDate myPhoto logOff feedBack updateUserVersion updateThinkUserInfo getRankData"
            + " getNoteList addNote updateNote delNote getQuestionList getQuestionInfo addQuestion getExamData"
            + " getExamInfo getCaseInfo getExamScore getUserMsg getNIlist addNIzhen editNIzhen addWenzhen"
            + " addWenCate getTigeRes getFuzhuDate StartChecking historyFuzhuData getZhenduanList addZhenduan"
            + " editZhenduan finalZhenDuan getChuzhiData getHaveChuzhi addChuzhi finishTrain getSelfResult dianZan").split(" ")));
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJ"
            + "AAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), tigeIdx = new HashMap<>(),
            fuzhuIdx = new HashMap<>(), dealIdx = new HashMap<>(), deptIdx = new HashMap<>();
    private final Set<String> online = new HashSet<>(), media = new HashSet<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Training> trains = new LinkedHashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final List<JsonObject> notes = new ArrayList<>(), asks = new ArrayList<>(), feedback = new ArrayList<>(),
            tracks = new ArrayList<>();
    private final Random random = new Random();
    private int seq = 1000;

    /** A training (learn record): what was asked, checked, diagnosed and done, in order. */
    private class Training {
        final String id = id(), uid, cid, eid;
        final JsonObject c;
        final long start = System.currentTimeMillis();
        long end;
        boolean done, zd;
        int score;
        final List<JsonObject> nz = new ArrayList<>(), asked = new ArrayList<>(), tige = new ArrayList<>(),
                diag = new ArrayList<>(), deal = new ArrayList<>(), ev = new ArrayList<>();
        final List<String> fuzhu = new ArrayList<>();
        final Set<String> cats = new HashSet<>();

        Training(String uid, JsonObject c, String eid) {
            this.uid = uid;
            this.c = c;
            this.cid = s(c, "id");
            this.eid = eid;
            trains.put(id, this);
        }
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(FAIL, msg);
        }
    }

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{base}(/media/[^\"]+)").matcher(json); m.find(); ) {
                media.add(m.group(1));
            }
            data = JsonParser.parseString(json.replace("{base}", baseUrl())).getAsJsonObject();
        }
        index(arr(data, "tige"), "0", "", null, tigeIdx);
        index(arr(data, "fuzhu"), "0", "", null, fuzhuIdx);
        index(arr(data, "chuzhi"), "0", "", null, dealIdx);
        index(arr(data, "depts"), "0", "", null, deptIdx);
        for (JsonObject u : objs(data, "users")) {
            users.put(s(u, "uid"), u);
            for (JsonElement e : arr(u, "done")) {
                Training t = new Training(s(u, "uid"), kase(e.getAsJsonArray().get(0).getAsString()), "");
                t.done = true;
                t.end = t.start;
                t.score = e.getAsJsonArray().get(1).getAsInt();
            }
            u.remove("done");
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The last code sent by sendSms to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return sms.get(phone);
    }

    public synchronized void setVersion(String latest, String mini) {
        data.getAsJsonObject("version").addProperty("the_latest_version", latest);
        data.getAsJsonObject("version").addProperty("mini_compatibility_version", mini);
    }

    public synchronized void setPrivacyVersion(String version) {
        data.getAsJsonObject("version").addProperty("privacy_version", version);
    }

    /** Feedback received: {uid, text, contact, time, files [name], sizes [bytes]}. */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** A teacher's reply to a user's question thread (getQuestionList id); false if there is none. */
    public synchronized boolean answerQuestion(String id, String text) {
        for (JsonObject a : asks) {
            if (s(a, "id").equals(id)) {
                a.getAsJsonArray("msgs").add(o("content", text, "uid", "0", "is_question", "0", "time", now(), "icon", ""));
                put(a, "status", "2", "is_read", "0");
                return true;
            }
        }
        return false;
    }

    /** A copy of the stored account with this uid, or null. */
    public synchronized JsonObject account(String uid) {
        return users.containsKey(uid) ? users.get(uid).deepCopy() : null;
    }

    /** trackAppNoticeDepth reports received, as sent: {uid, push_id, feedback_type, track_deep, track_deep_str}. */
    public synchronized List<JsonObject> noticeTracks() {
        return new ArrayList<>(tracks);
    }

    /** Answers one request without HTTP; returns the decoded reply. */
    public synchronized JsonObject call(JsonObject request) {
        return reply(request, new LinkedHashMap<>());
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.baseUrl());
    }

    private JsonObject reply(JsonObject q, Map<String, byte[]> up) {
        try {
            return act(q, up);
        } catch (Fail f) {
            return o("code", f.code, "status", f.code, "msg", f.getMessage(), "errorMessage", f.getMessage());
        }
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "text/plain; charset=utf-8";
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                Map<String, byte[]> up = new LinkedHashMap<>();
                JsonObject q = parse(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), up);
                Base64.Encoder b = Base64.getEncoder();
                out = b.encode(b.encode(reply(q, up).toString().getBytes(StandardCharsets.UTF_8)));
            } else if (path.startsWith("/img/")) {
                out = images.getOrDefault(path, PNG);
                type = out == PNG ? "image/png" : "image/jpeg";
            } else if (media.contains(path)) {
                // Each media file that the data names: the short clip of its kind (media/clip.mp3, clip.mp4).
                String kind = path.substring(path.lastIndexOf('.') + 1);
                try (InputStream in = BackendServer.class.getResourceAsStream("media/clip." + kind)) {
                    out = in.readAllBytes();
                }
                type = kind.equals("mp3") ? "audio/mpeg" : "video/mp4";
            } else if (path.startsWith("/download/")) {
                out = ("installer of version " + s(data.getAsJsonObject("version"), "the_latest_version")).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else if (path.equals("/report") && ex.getRequestURI().getQuery() != null) {
                Training t = trains.get(ex.getRequestURI().getQuery().replace("id=", ""));
                if (t == null) throw new Fail("no report");
                out = ("<html><meta charset=\"utf-8\"><body><h3>" + s(t.c, "chief_complaint") + "</h3><p>得分："
                        + t.score + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                throw new Fail("not found");
            }
        } catch (Exception e) {
            status = e instanceof Fail ? 404 : 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Request keys from a JSON body, form fields or multipart parts (files go to up). */
    private static JsonObject parse(String ct, byte[] body, Map<String, byte[]> up) {
        JsonObject q = new JsonObject();
        if (ct == null || !ct.startsWith("multipart/")) {
            field(q, null, new String(body, StandardCharsets.UTF_8));
            return q;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (int i = all.indexOf(sep), next; i >= 0 && !all.startsWith("--", i + sep.length()); i = next) {
            next = all.indexOf(sep, i + sep.length());
            if (next < 0) break;
            int h = all.indexOf("\r\n\r\n", i);
            String head = all.substring(i, h), name = attr(head, "name"), file = attr(head, "filename");
            byte[] value = Arrays.copyOfRange(body, h + 4, Math.max(h + 4, next - 2));
            if (file != null) {
                up.put(up.containsKey(file) ? up.size() + "_" + file : file, value);
            } else {
                field(q, name, new String(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A JSON object is merged into q; form text is split into fields; Base64 of either is decoded. */
    private static void field(JsonObject q, String name, String value) {
        String t = value.trim();
        for (int n = 0; n < 3; n++) {
            if (t.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(t).getAsJsonObject().entrySet()) {
                        q.add(e.getKey(), e.getValue());
                    }
                    return;
                } catch (JsonParseException | IllegalStateException e) {
                    break;
                }
            }
            if (name == null && t.contains("=") && !t.matches("[A-Za-z0-9+/]+=*")) {
                for (String pair : t.split("&")) {
                    String[] kv = pair.split("=", 2);
                    field(q, URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                return;
            }
            try {
                t = new String(Base64.getDecoder().decode(t), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                break;
            }
        }
        if (name != null) q.addProperty(name, value);
    }

    private JsonObject act(JsonObject q, Map<String, byte[]> up) {
        String act = s(q, "act"), uid = s(q, "uid"), phone = s(q, "phone"), lr = s(q, "learn_records_id"),
                nz = s(q, "nizhen_id"), cb = s(q, "case_bank_id"), desc = s(q, "illness_description"), text = s(q, "content");
        JsonObject me = online.contains(uid) ? users.get(uid) : null, c, u;
        Training t;
        List<Object> r = new ArrayList<>();
        if (me == null && uid.isEmpty() && (act.equals("getExamData") || act.equals("getUserMsg"))) return ok(r);
        if (me == null && LOGIN.contains(act)) throw new Fail(NEED_LOGIN, "请先登录");
        switch (act) {
            case "getVersion":
                return ok(data.get("version"));
            case "sendSms": {
                if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
                boolean known = user("phone", phone) != null, find = "findPassword".equals(s(q, "source"));
                if (known && !find) throw new Fail("该手机号已注册");
                if (!known && find) throw new Fail("该手机号未注册");
                sms.put(phone, String.format("%04d", random.nextInt(10000)));
                System.out.println("[backend] SMS to " + phone + ": code " + sms.get(phone));
                return ok(o(), "验证码已发送");
            }
            case "userLogin":
                u = user("name", s(q, "name"));
                if (u == null) u = user("phone", s(q, "name"));
                if (u == null) throw new Fail("账号不存在");
                if (!s(u, "password").equals(s(q, "password"))) throw new Fail("密码错误");
                return login(u, "登录成功");
            case "fastLogin":
                code(q, phone);
                if ((u = user("phone", phone)) == null) throw new Fail("该手机号未注册");
                return login(u, "登录成功");
            case "userRegister": {
                code(q, phone);
                String name = s(q, "name").isEmpty() ? phone : s(q, "name");
                if (user("phone", phone) != null || user("name", name) != null) throw new Fail("该手机号已注册");
                password(s(q, "password"), s(q, "rpassword"));
                u = o("uid", id(), "name", name, "phone", phone, "password", s(q, "password"),
                        "username", "用户" + phone.substring(7), "icon", "", "sex", "0");
                users.put(s(u, "uid"), u);
                return login(u, "注册成功");
            }
            case "findPassword":
                code(q, phone);
                if ((u = user("phone", phone)) == null) throw new Fail("该手机号未注册");
                password(s(q, "password"), s(q, "password"));
                u.addProperty("password", s(q, "password"));
                return ok(o(), "密码已重置");
            case "updatePassword":
                if (!s(me, "password").equals(s(q, "password"))) throw new Fail("原密码错误");
                password(s(q, "newpassword"), s(q, "cnewpassword"));
                me.addProperty("password", s(q, "newpassword"));
                online.remove(uid);
                return ok(o(), "密码修改成功，请重新登录");
            case "updatePhone":
                code(q, phone);
                if (user("phone", phone) != null) throw new Fail("该手机号已被使用");
                me.addProperty("phone", phone);
                return ok(o(), "手机号修改成功");
            case "updateUserDate":
                for (String k : new String[]{"username", "bday", "email", "truename", "idcard", "sex"}) {
                    if (!s(q, k).isEmpty()) me.addProperty(k, s(q, k));
                }
                return ok(o(), "保存成功");
            case "myPhoto": {
                if (up.isEmpty()) throw new Fail("请选择图片");
                String path = "/img/a" + uid + "_" + (++seq) + ".jpg";
                images.put(path, up.values().iterator().next());
                me.addProperty("icon", baseUrl() + path);
                return ok(o("icon", baseUrl() + path), "上传成功");
            }
            case "getUserDate":
                if ((u = users.get(uid)) == null) throw new Fail("用户不存在");
                return ok(o("uid", uid, "username", s(u, "username"), "truename", s(u, "truename"), "mobphone", s(u, "phone"),
                        "sex", s(u, "sex"), "bday", s(u, "bday"), "email", s(u, "email"), "idcard", s(u, "idcard"), "icon", s(u, "icon")));
            case "userQuit":
                online.remove(uid);
                return ok(o(), "已退出登录");
            case "getLogoutInstructions":
                return ok(o("content", data.get("logout_instructions")));
            case "logOff":
                online.remove(uid);
                users.remove(uid);
                return ok(o(), "账号已注销");
            case "updateUserVersion":
            case "updateThinkUserInfo":
                me.addProperty("version", s(q, "version"));
                return ok(o());
            case "getUsinfo":
                return ok(o("info", data.get("about"), "video", data.get("about_video")));
            case "contactUs":
                return ok(data.get("contact"));
            case "feedBack": {
                if (s(q, "text").trim().isEmpty()) throw new Fail("请输入反馈内容");
                for (byte[] b : up.values()) r.add(b.length);
                feedback.add(o("uid", uid, "text", s(q, "text"), "contact", s(q, "contact"), "time", now(),
                        "files", new ArrayList<>(up.keySet()), "sizes", r));
                return ok(o(), "反馈成功");
            }

            case "getSelectedCase": {
                String ks = s(q, "ksname").equals("全部") ? "" : s(q, "ksname");
                r.add("全部");
                for (JsonObject p : objs(data, "depts")) r.add(s(p, "name"));
                return ok(o("ks_list", r, "list", cases("", ks), "banne", data.get("banners")));
            }
            case "getCaseKs":
            case "getKsList": {
                String key = act.equals("getKsList") ? "name" : "catname";
                for (JsonObject p : objs(data, "depts")) {
                    List<Object> ch = new ArrayList<>();
                    for (JsonObject x : objs(p, "children")) ch.add(o("id", s(x, "id"), key, s(x, "name")));
                    r.add(o("id", s(p, "id"), key, s(p, "name"), "children", ch));
                }
                return ok(r);
            }
            case "getCaseList":
                return ok(o("list", cases(s(q, "keyword"), s(q, "ks"))));
            case "getVideoList":
                return ok(videos(s(q, "keywords"), s(q, "ksname")));
            case "getVideoInfo":
            case "dianZan": {
                JsonObject v = row(objs(data, "videos"), "aid", s(q, "aid"), "视频不存在");
                Set<String> zan = likes.computeIfAbsent(s(v, "aid"), k -> new HashSet<>());
                if (act.equals("dianZan") && !zan.remove(uid)) zan.add(uid);
                return ok(put(v.deepCopy(), "zan", zan.size(), "is_zan", zan.contains(uid) ? "1" : "0"));
            }
            case "secvideoRelevant": {
                JsonObject v = row(objs(data, "videos"), "aid", s(q, "aid"), "视频不存在");
                for (JsonObject x : objs(data, "videos")) {
                    if (x != v) r.add(x);
                }
                return ok(r);
            }
            case "insertLearnRecords": {
                // A logged-in user's viewing counts as one play of the video.
                if (me == null) throw new Fail(NEED_LOGIN, "请先登录");
                JsonObject v = row(objs(data, "videos"), "aid", s(q, "aid"), "视频不存在");
                v.addProperty("hits", v.get("hits").getAsInt() + 1);
                return ok(o());
            }
            case "getKeywordsList":
                return ok(o("case_list", cases(s(q, "keywords"), ""), "video_list", videos(s(q, "keywords"), "")));
            case "getTrainCase":
                return ok(cases("", ""));
            case "getAlldisBank": {
                for (JsonObject x : objs(data, "diseases")) {
                    if (s(x, "name").contains(s(q, "keyword")) || s(x, "code").contains(s(q, "keyword"))) r.add(x);
                }
                return ok(page(r, q));
            }

            case "startTrain":
            case "getCaseInfo": {
                String eid = "";
                if (me == null && !uid.isEmpty()) throw new Fail(NEED_LOGIN, "请先登录");
                c = act.equals("getCaseInfo") ? null : kase(cb);
                if (c == null) {
                    JsonObject e = task(s(q, "exam_id"));
                    eid = s(e, "id");
                    c = kase(s(e, "caseid"));
                    if (status(e) != 2) throw new Fail(status(e) == 1 ? "任务未开始" : "任务已结束");
                }
                JsonObject res = o("learn_records_id", "", "info", s(c, "info"), "img", s(c, "img"));
                if (me == null) return ok(res);
                t = null;
                for (Training x : trains.values()) {
                    if (!x.done && x.uid.equals(uid) && x.c == c && x.eid.equals(eid)) t = x;
                }
                if (t == null && !eid.isEmpty() && left(uid, task(eid)) <= 0) throw new Fail("剩余次数不足");
                if (t == null) t = new Training(uid, c, eid);
                return ok(put(res, "learn_records_id", t.id, "is_zd", t.zd ? "1" : "2",
                        "is_show", t.nz.isEmpty() ? "1" : "2", "wenzhen_list", t.asked));
            }
            case "getExamData":
                for (JsonObject e : objs(data, "tasks")) {
                    if (!String.valueOf(status(e)).equals(s(q, "exam_status"))) continue;
                    int best = -1;
                    for (Training x : done(uid, s(e, "id"))) best = Math.max(best, x.score);
                    r.add(o("examid", s(e, "id"), "name", s(e, "name"), "icon", s(e, "icon"), "start_time", s(e, "start_time"),
                            "end_time", s(e, "end_time"), "score", best < 0 ? "" : best, "status", new String[]{"", "未开始", "进行中", "已结束"}[status(e)]));
                }
                return ok(r);
            case "getExamInfo": {
                JsonObject e = task(s(q, "exam_id"));
                c = kase(s(e, "caseid"));
                int st = status(e), left = st == 2 ? left(uid, e) : 0;
                return ok(put(e.deepCopy(), "chief_complaint", s(c, "chief_complaint"), "img", s(c, "img"), "have_num", left,
                        "exam_type", left > 0 ? "1" : "2", "exam_title", left > 0 ? "开始任务"
                                : st == 1 ? "任务未开始" : st == 3 ? "任务已结束" : "次数已用完"));
            }
            case "getExamScore":
                for (Training x : done(uid, s(q, "exam_id"))) {
                    long sec = (x.end - x.start) / 1000;
                    r.add(o("id", x.id, "learn_records_id", x.id, "exam_id", x.eid, "score", x.score, "case_bank_id", x.cid,
                            "use_time", sec / 60 + "分" + sec % 60 + "秒", "time", fmt(x.end), "url", report(x)));
                }
                return ok(r);
            case "getRankData": {
                boolean count = !"2".equals(s(q, "type"));
                Map<String, Integer> num = new HashMap<>();
                for (Training x : trains.values()) {
                    if (x.done && users.containsKey(x.uid)) num.merge(x.uid, count ? 1 : x.score, Integer::sum);
                }
                List<String> ids = new ArrayList<>(num.keySet());
                ids.sort((a, b) -> num.get(b) - num.get(a));
                for (String id : ids) {
                    u = users.get(id);
                    r.add(o("uid", id, "sid", id, "num", String.valueOf(num.get(id)), "username", s(u, "username"),
                            "icon", s(u, "icon"), "sort", r.size() + 1));
                }
                return put(ok(r), "info", o("sort", ids.contains(uid) ? String.valueOf(ids.indexOf(uid) + 1) : "未上榜",
                        "username", s(me, "username"), "icon", s(me, "icon"), "num", String.valueOf(num.getOrDefault(uid, 0))));
            }
            case "getUserMsg":
                return ok(data.get("msgs"));
            case "getPlatformNoticeList":
                return o("code", 200, "message", "成功", "data", o("status", "1", "errorMessage", "", "data",
                        page(new ArrayList<>(objs(data, "notices")), q)));
            case "trackAppNoticeDepth":
                tracks.add(q.deepCopy());
                return ok(o());

            case "getNoteList":
                for (JsonObject n : notes) {
                    if (!s(n, "uid").equals(uid)) continue;
                    c = kase(s(n, "case_bank_id"));
                    t = trains.get(s(n, "learn_records_id"));
                    r.add(0, put(n.deepCopy(), "chief_complaint", s(c, "chief_complaint"), "img", s(c, "img"),
                            "jump_url", t == null ? "" : report(t)));
                }
                return ok(r);
            case "addNote": {
                if (text.isEmpty()) throw new Fail("请输入笔记内容");
                t = trains.get(lr);
                String cid = cb.isEmpty() && t != null ? t.cid : cb;
                kase(cid);
                JsonObject n = o("id", id(), "uid", uid, "note_name", s(q, "note_name"), "content", text,
                        "case_bank_id", cid, "learn_records_id", lr, "exam_id", t == null ? "" : t.eid, "create_time", now());
                notes.add(n);
                return ok(o("id", s(n, "id")), "保存成功");
            }
            case "updateNote":
                put(note(uid, s(q, "id")), "note_name", s(q, "note_name"), "content", text);
                return ok(o(), "修改成功");
            case "delNote":
                notes.remove(note(uid, s(q, "id")));
                return ok(o(), "删除成功");
            case "getQuestionList":
                for (JsonObject a : asks) {
                    if (!s(a, "uid").equals(uid)) continue;
                    JsonArray m = a.getAsJsonArray("msgs");
                    JsonObject x = put(a.deepCopy(), "content", s(m.get(m.size() - 1).getAsJsonObject(), "content"), "icon", s(me, "icon"));
                    x.remove("msgs");
                    r.add(0, x);
                }
                return ok(r);
            case "getQuestionInfo": {
                JsonObject a = null;
                for (JsonObject x : asks) {
                    if (s(x, "id").equals(s(q, "id")) && s(x, "uid").equals(uid)) a = x;
                }
                if (a == null) throw new Fail("提问不存在");
                a.addProperty("is_read", "1");
                t = trains.get(s(a, "learn_records_id"));
                JsonObject x = put(a.deepCopy(), "content", a.get("msgs").toString(), "chief_complaint", s(t.c, "chief_complaint"),
                        "age", s(t.c, "age"), "sex", s(t.c, "sex"), "age_type", s(t.c, "age_type"), "img", s(t.c, "img"), "jump_url", report(t));
                x.remove("msgs");
                return ok(x);
            }
            case "addQuestion": {
                if (text.trim().isEmpty()) throw new Fail("请输入内容");
                t = train(lr, uid, false);
                JsonObject a = null;
                for (JsonObject x : asks) {
                    if (s(x, "uid").equals(uid) && s(x, "learn_records_id").equals(lr)) a = x;
                }
                if (a == null) {
                    asks.add(a = o("id", id(), "exam_id", t.eid, "uid", uid, "learn_records_id", lr, "case_bank_id", t.cid,
                            "first_question", text, "status", "1", "create_time", now(), "is_read", "1", "msgs", new JsonArray()));
                }
                a.getAsJsonArray("msgs").add(o("content", text, "uid", uid, "is_question", "1", "time", now(), "icon", s(me, "icon")));
                a.addProperty("status", "1");
                return ok(o("id", s(a, "id")), "发送成功");
            }

            case "getNIlist":
                return ok(train(lr, uid, false).nz);
            case "addNIzhen": {
                t = train(lr, uid, true);
                String name = s(q, "name"), did = nz, id = id();
                if (name.isEmpty()) throw new Fail("请选择拟诊");
                for (JsonObject x : objs(data, "diseases")) {
                    if (did.isEmpty() && s(x, "name").equals(name)) did = s(x, "id");
                    // A disease picked from the bank is named as the bank names it (the app sends the typed text).
                    else if (s(x, "id").equals(did)) name = s(x, "name");
                }
                if (did.isEmpty()) did = "u" + id;
                for (JsonObject n : t.nz) {
                    if (s(n, "nizhen_id").equals(did)) throw new Fail("该拟诊已添加");
                }
                for (JsonObject n : t.nz) n.addProperty("is_use", "0");
                t.nz.add(o("id", id, "nizhen_id", did, "learn_records_id", t.id, "name", name, "nizhen_name", name,
                        "illness_description", desc, "is_from", s(q, "is_from"), "is_use", "1"));
                t.ev.add(o("type", "1", "title", "拟诊", "msg", name, "nizhen_name", name, "nizhen_id", id,
                        "illness_description", desc, "time", now()));
                return ok(o("id", id, "nizhen_id", did), "添加成功");
            }
            case "editNIzhen": {
                t = train(lr, uid, true);
                JsonObject n = row(t.nz, "nizhen_id", nz, "拟诊不存在");
                if ("2".equals(s(q, "type"))) {
                    for (JsonObject x : t.nz) x.addProperty("is_use", x == n ? "1" : "0");
                    t.ev.add(o("type", "1", "title", "拟诊", "msg", "切换拟诊：" + s(n, "name"), "nizhen_name", s(n, "name"),
                            "nizhen_id", s(n, "id"), "illness_description", desc, "time", now()));
                }
                n.addProperty("illness_description", desc);
                return ok(o("illness_description", desc), "修改成功");
            }
            case "getWenlist":
                c = kase(cb);
                for (JsonObject g : objs(c, "wen")) {
                    List<Object> sons = new ArrayList<>();
                    for (JsonObject x : objs(g, "son")) {
                        sons.add(o("id", s(x, "id"), "catid", s(g, "id"), "question", s(x, "q"), "answer", s(x, "a")));
                    }
                    r.add(o("id", s(g, "id"), "catname", s(g, "catname"), "son_list", sons));
                }
                return ok(o("info", "主诉：" + s(c, "chief_complaint"), "category_p", r));
            case "addWenzhen":
                ask(train(lr, uid, true), s(q, "wenzhen_records"), nz);
                return ok(o());
            case "addWenCate": {
                t = train(lr, uid, true);
                JsonObject g = row(objs(t.c, "wen"), "id", s(q, "catid"), "分类不存在");
                if (t.cats.add(s(g, "id"))) {
                    t.ev.add(o("type", "7", "title", "问诊", "catname", s(g, "catname"), "nizhen_id", nz, "time", now()));
                }
                return ok(o());
            }
            case "getTigeDate": {
                String kw = s(q, "keyword");
                for (JsonObject g : objs(data, "tige")) {
                    List<Object> ch = new ArrayList<>();
                    for (JsonObject x : objs(g, "children")) {
                        if (!(s(x, "name") + s(g, "name")).contains(kw)) continue;
                        List<Object> tools = new ArrayList<>();
                        for (JsonElement id : arr(x, "tools")) tools.add(row(objs(data, "tools"), "id", id.getAsString(), ""));
                        ch.add(o("id", s(x, "id"), "pid", s(g, "id"), "name", s(x, "name"), "is_tool", tools.isEmpty() ? "2" : "1",
                                "is_light", kw.isEmpty() ? "0" : "1", "children", tools));
                    }
                    if (!ch.isEmpty()) r.add(o("id", s(g, "id"), "pid", "0", "name", s(g, "name"), "is_tool", "2", "is_light", "0", "children", ch));
                }
                return ok(o("list", r));
            }
            case "getTigeRes":
                return ok(o("rst", check(train(lr, uid, true), s(q, "id"), s(q, "tool_id"), nz)));
            case "getFuzhuDate":
                t = train(lr, uid, false);
                for (JsonObject g : objs(data, "fuzhu")) {
                    List<Object> ch = new ArrayList<>();
                    for (JsonObject x : objs(g, "children")) ch.add(o("id", s(x, "id"), "pid", s(g, "id"), "catname", s(x, "catname")));
                    r.add(o("id", s(g, "id"), "pid", "0", "catname", s(g, "catname"), "children", ch));
                }
                return ok(o("cate_list", r, "history_fuzhu_num", t.fuzhu.size()));
            case "StartChecking": {
                t = train(lr, uid, true);
                aux(t, s(q, "checke_class"), nz);
                return ok(o("case_name", s(t.c, "name"), "age", s(t.c, "age"), "age_type", s(t.c, "age_type"), "sex", s(t.c, "sex"),
                        "list", groups(t.c, Arrays.asList(s(q, "checke_class").split(",")))));
            }
            case "historyFuzhuData":
                t = train(lr, uid, false);
                return ok(o("case_name", s(t.c, "name"), "age", s(t.c, "age"), "age_type", s(t.c, "age_type"), "sex", s(t.c, "sex"),
                        "list", groups(t.c, t.fuzhu)));
            case "getZhenduanList": {
                t = train(lr, uid, false);
                List<Object> main = new ArrayList<>(), second = new ArrayList<>();
                for (JsonObject z : t.diag) (s(z, "kind").equals("main") ? main : s(z, "kind").equals("second") ? second : r).add(z);
                return ok(o("nizhen_list", t.nz, "zhenduan_list", o("main", main, "second", second), "identify_zhanduan", r));
            }
            case "addZhenduan":
                t = train(lr, uid, true);
                diagnose(t, nz, "1".equals(s(q, "is_final")) ? "1".equals(s(q, "is_primary")) ? "main" : "second"
                        : "identify", s(q, "support_desc"));
                return ok(o(), "添加成功");
            case "editZhenduan":
                t = train(lr, uid, true);
                row(t.diag, "nizhen_id", nz, "诊断不存在").addProperty("support_desc", s(q, "support_desc"));
                return ok(o(), "修改成功");
            case "finalZhenDuan":
                t = train(lr, uid, true);
                row(t.diag, "kind", "main", "请添加主要诊断");
                t.zd = true;
                return ok(o(), "诊断已提交");
            case "getChuzhiData": {
                train(lr, uid, false);
                List<Object> lists = new ArrayList<>();
                for (JsonObject g : objs(data, "chuzhi")) {
                    r.add(o("catname", s(g, "catname")));
                    lists.add(o("children", tree(arr(g, "children"), "0")));
                }
                return ok(o("category_p", r, "category_list", lists));
            }
            case "getHaveChuzhi": {
                t = train(lr, uid, false);
                StringBuilder names = new StringBuilder();
                for (JsonObject z : t.diag) {
                    if (s(z, "kind").equals("main")) names.append(names.length() > 0 ? "、" : "").append(s(z, "name"));
                }
                return ok(o("zhenduan_name", names.toString(), "list", t.deal));
            }
            case "addChuzhi":
                t = train(lr, uid, true);
                if (!t.zd) throw new Fail("请先提交诊断");
                deal(t, s(q, "handle_id"), s(q, "purpose"), nz);
                return ok(o(), "处置成功");
            case "finishTrain":
                t = train(lr, uid, true);
                // Records the app kept locally are merged in; those already recorded are skipped.
                for (String k : new String[]{"wenzhen_records", "tige_records", "fuzhu_records", "chuzhi_records"}) {
                    for (JsonObject x : objs(q, k)) {
                        try {
                            if (k.startsWith("w")) ask(t, s(x, "question_id"), s(x, "nizhen_id"));
                            if (k.startsWith("t")) check(t, s(x, "part_id"), s(x, "tools_id"), s(x, "nizhen_id"));
                            if (k.startsWith("f")) aux(t, s(x, "id"), s(x, "nizhen_id"));
                            if (k.startsWith("c")) deal(t, s(x, "id"), s(x, "reason"), s(x, "nizhen_id"));
                        } catch (Fail ignored) {
                        }
                    }
                }
                t.done = true;
                t.end = System.currentTimeMillis();
                t.score = score(t);
                return ok(o("url", report(t), "score", t.score), "提交成功");

            case "getNowLearnRecords":
                t = train(lr, null, false);
                if (!cb.isEmpty() && !t.cid.equals(cb)) throw new Fail("训练记录不存在");
                return ok(t.ev);
            case "getSelfResult": {
                t = train(lr, uid, false);
                for (JsonObject g : objs(t.c, "wen")) {
                    List<Object> ch = new ArrayList<>();
                    for (JsonObject a : t.asked) {
                        if (s(a, "catid").equals(s(g, "id"))) ch.add(a);
                    }
                    if (!ch.isEmpty()) r.add(o("id", s(g, "id"), "catname", s(g, "catname"), "children", ch));
                }
                List<Object> tige = new ArrayList<>(), nzs = new ArrayList<>();
                for (JsonObject x : t.tige) tige.add(x.get("rec"));
                String reason = "", support = "", content = "";
                for (JsonObject n : t.nz) {
                    nzs.add(s(n, "name"));
                    if (s(n, "is_use").equals("1")) reason = s(n, "illness_description");
                }
                for (JsonObject z : t.diag) {
                    content += (content.isEmpty() ? "" : "；") + s(z, "label") + "：" + s(z, "name");
                    if (s(z, "kind").equals("main")) support = s(z, "support_desc");
                }
                return ok(o("wenzhen", r, "tige", tige, "fuzhu", groups(t.c, t.fuzhu), "zhenduan", o("nizhen", nzs,
                        "illness_desc", reason, "support_desc", support, "sure_type", t.zd ? "已确诊" : "",
                        "zhenduan", o("content", content)), "chuzhi", t.deal));
            }
            case "getTrueResult": {
                c = kase(cb);
                for (JsonObject g : objs(c, "wen")) {
                    for (JsonObject x : objs(g, "son")) {
                        if (s(x, "k").equals("1")) r.add(o("question", s(x, "q")));
                    }
                }
                List<Object> tige = new ArrayList<>(), deal = new ArrayList<>();
                for (String id : keys(c, "tige_key")) {
                    JsonArray tools = arr(tigeIdx.get(id), "tools");
                    tige.add(physical(c, id, tools.size() > 0 ? tools.get(0).getAsString() : ""));
                }
                for (String id : keys(c, "chuzhi_key")) {
                    JsonObject x = dealIdx.get(id);
                    deal.add(o("id", id, "pid", s(x, "pid"), "pname", s(x, "pname"), "name", s(x, "catname"), "purpose", "", "is_true", 1));
                }
                return ok(o("wenzhen", r, "tige", tige, "fuzhu", groups(c, keys(c, "fuzhu_key")), "zhenduan", o("type", "2",
                        "main", names(c, "main"), "second", names(c, "second"), "identify", names(c, "identify")), "chuzhi", deal));
            }
            default:
                throw new Fail("未知的接口：" + act);
        }
    }

    private JsonObject login(JsonObject u, String msg) {
        online.add(s(u, "uid"));
        return ok(o("uid", s(u, "uid"), "userAccount", s(u, "name"), "username", s(u, "name"), "password", s(u, "password"),
                "mobphone", s(u, "phone"), "nickname", s(u, "username"), "icon", s(u, "icon")), msg);
    }

    private void code(JsonObject q, String phone) {
        if (!s(q, "verificationCode").equals(sms.get(phone))) throw new Fail("验证码错误");
    }

    private static void password(String p, String again) {
        if (p.length() < 6 || p.length() > 16) throw new Fail("密码长度为6-16位");
        if (!p.equals(again)) throw new Fail("两次输入的密码不一致");
    }

    private JsonObject user(String key, String value) {
        for (JsonObject u : users.values()) {
            if (!value.isEmpty() && value.equals(s(u, key))) return u;
        }
        return null;
    }

    private JsonObject kase(String id) {
        return row(objs(data, "cases"), "id", id, "病例不存在");
    }

    private JsonObject task(String id) {
        return row(objs(data, "tasks"), "id", id, "任务不存在");
    }

    private JsonObject note(String uid, String id) {
        JsonObject n = row(notes, "id", id, "笔记不存在");
        if (!s(n, "uid").equals(uid)) throw new Fail("笔记不存在");
        return n;
    }

    /** The training with this id; its owner must be uid (unless uid is null) and it must be open to write. */
    private Training train(String id, String uid, boolean write) {
        Training t = trains.get(id);
        if (t == null || uid != null && !t.uid.equals(uid)) throw new Fail("训练记录不存在");
        if (write && t.done) throw new Fail("训练已结束");
        return t;
    }

    private static int status(JsonObject task) {
        String now = now();
        return now.compareTo(s(task, "start_time")) < 0 ? 1 : now.compareTo(s(task, "end_time")) > 0 ? 3 : 2;
    }

    /** Attempts left: the task's exam_num minus this user's finished trainings of it. */
    private int left(String uid, JsonObject task) {
        return Math.max(Integer.parseInt(s(task, "exam_num")) - done(uid, s(task, "id")).size(), 0);
    }

    private List<Training> done(String uid, String eid) {
        List<Training> r = new ArrayList<>();
        for (Training x : trains.values()) {
            if (x.done && x.uid.equals(uid) && x.eid.equals(eid)) r.add(x);
        }
        return r;
    }

    private boolean inDept(String dept, String ks) {
        JsonObject n = deptIdx.get(dept);
        return ks.isEmpty() || n != null && (ks.equals(dept) || ks.equals(s(n, "name")) || ks.equals(s(n, "pid")) || ks.equals(s(n, "pname")));
    }

    private List<Object> cases(String kw, String ks) {
        List<Object> r = new ArrayList<>();
        for (JsonObject k : objs(data, "cases")) {
            if ((s(k, "chief_complaint") + s(k, "info")).contains(kw) && inDept(s(k, "dept"), ks)) {
                r.add(o("id", s(k, "id"), "chief_complaint", s(k, "chief_complaint"), "img", s(k, "img"), "addtime", s(k, "addtime")));
            }
        }
        return r;
    }

    private List<Object> videos(String kw, String ks) {
        List<Object> r = new ArrayList<>();
        for (JsonObject v : objs(data, "videos")) {
            if (s(v, "title").contains(kw) && inDept(s(v, "dept"), ks)) r.add(v);
        }
        return r;
    }

    private static List<Object> page(List<?> all, JsonObject q) {
        int page = Math.max(1, num(s(q, "page"), 1)), limit = Math.max(1, num(s(q, "limit"), 10));
        return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit)));
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void ask(Training t, String qid, String nz) {
        for (JsonObject g : objs(t.c, "wen")) {
            for (JsonObject x : objs(g, "son")) {
                if (!s(x, "id").equals(qid)) continue;
                for (JsonObject a : t.asked) {
                    if (s(a, "id").equals(qid)) return;
                }
                t.asked.add(o("id", qid, "catid", s(g, "id"), "question", s(x, "q"), "answer", s(x, "a"), "nizhen_id", nz));
                t.ev.add(o("type", "2", "title", "问诊", "catname", s(g, "catname"), "question", s(x, "q"),
                        "is_true", s(x, "k").equals("1") ? 1 : 0, "nizhen_id", nz, "time", now()));
                return;
            }
        }
        throw new Fail("问题不存在");
    }

    /** Does a physical check and returns its result; each item and tool pair is recorded once. */
    private JsonObject check(Training t, String id, String tool, String nz) {
        if (!tigeIdx.containsKey(id)) throw new Fail("检查项目不存在");
        JsonObject rec = physical(t.c, id, tool);
        boolean seen = false;
        for (JsonObject x : t.tige) seen |= s(x, "id").equals(id) && s(x, "tool_id").equals(tool);
        if (!seen) {
            t.tige.add(o("id", id, "tool_id", tool, "nizhen_id", nz, "rec", rec));
            t.ev.add(put(rec.deepCopy(), "type", "3", "title", "体格检查", "nizhen_id", nz, "time", now()));
        }
        return put(result(t.c, "tige", id), "id", id);
    }

    /** A physical check as the records show it: {partname, toolname, is_true, list}. */
    private JsonObject physical(JsonObject c, String id, String tool) {
        JsonObject x = tigeIdx.get(id), tl = tool.isEmpty() ? null : row(objs(data, "tools"), "id", tool, "检查工具不存在");
        return o("id", id, "partname", s(x, "pname") + "-" + s(x, "name"), "toolname", s(tl, "catname"),
                "is_true", keys(c, "tige_key").contains(id) ? 1 : 0, "list", result(c, "tige", id).get("list"));
    }

    /** An exam result {type, text_result, img_result, radio_result, video_result, list} from the case's map. */
    private static JsonObject result(JsonObject c, String map, String id) {
        JsonObject res = c.has(map) && c.getAsJsonObject(map).has(id) ? c.getAsJsonObject(map).getAsJsonObject(id) : new JsonObject();
        String text = res.has("t") ? s(res, "t") : "未见明显异常", type = "";
        JsonArray list = new JsonArray();
        list.add(o("type", "text_result", "result", text));
        JsonObject r = o("text_result", text);
        String[][] kinds = {{"img", "img_result", "1"}, {"r", "radio_result", "2"}, {"v", "video_result", "3"}};
        for (String[] k : kinds) {
            if (res.has(k[0])) {
                type += k[2];
                r.add(k[1], res.get(k[0]));
                list.add(o("type", k[1], "result", res.get(k[0])));
            }
        }
        return put(r, "type", type, "list", list);
    }

    /** Checks auxiliary items (comma-joined ids); those not checked before are recorded. */
    private void aux(Training t, String ids, String nz) {
        List<String> fresh = new ArrayList<>();
        boolean any = false;
        for (String id : ids.split(",")) {
            if (!fuzhuIdx.containsKey(id) || s(fuzhuIdx.get(id), "pid").equals("0")) continue;
            any = true;
            if (!t.fuzhu.contains(id) && !fresh.contains(id)) fresh.add(id);
        }
        if (!any) throw new Fail("请先选择检查项");
        if (fresh.isEmpty()) return;
        t.fuzhu.addAll(fresh);
        List<JsonObject> groups = groups(t.c, fresh);
        int sum = 0;
        for (JsonObject g : groups) sum += g.get("money").getAsInt();
        t.ev.add(o("type", "4", "title", "辅助检查", "sum_money", sum, "list", groups, "nizhen_id", nz, "time", now()));
    }

    /** Auxiliary results by category, in a shape all readers share: {id, pid, catname, name, money, children, list}. */
    private List<JsonObject> groups(JsonObject c, Collection<String> ids) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject g : objs(data, "fuzhu")) {
            JsonArray items = new JsonArray();
            int money = 0;
            for (JsonObject x : objs(g, "children")) {
                String id = s(x, "id");
                if (!ids.contains(id)) continue;
                JsonObject res = result(c, "fuzhu", id);
                money += x.get("money").getAsInt();
                items.add(put(res, "id", id, "catid", s(g, "id"), "answer", s(res, "text_result"), "type", res.has("img_result") ? 1
                        : res.has("radio_result") ? 2 : res.has("video_result") ? 3 : 0, "catname", s(x, "catname"),
                        "money", x.get("money"), "tid", "", "is_true", keys(c, "fuzhu_key").contains(id) ? 1 : 0));
            }
            if (items.size() > 0) {
                r.add(o("id", s(g, "id"), "pid", "0", "catname", s(g, "catname"), "name", s(g, "catname"), "money", money,
                        "children", items, "list", items));
            }
        }
        return r;
    }

    private void diagnose(Training t, String did, String kind, String support) {
        if (t.zd) throw new Fail("诊断已提交");
        JsonObject dz = row(objs(data, "diseases"), "id", did, "请选择诊断");
        for (JsonObject z : t.diag) {
            if (s(z, "nizhen_id").equals(did)) throw new Fail("该诊断已添加");
        }
        String label = kind.equals("main") ? "主要诊断" : kind.equals("second") ? "次要诊断" : "鉴别诊断";
        t.diag.add(o("id", id(), "nizhen_id", did, "learn_records_id", t.id, "name", s(dz, "name"),
                "zhenduan_name", s(dz, "name"), "support_desc", support, "kind", kind, "label", label, "is_del", "0"));
        t.ev.add(o("type", "5", "title", "诊断", "msg", label + "：" + s(dz, "name"), "illness_description", support,
                "is_true", keys(t.c, kind).contains(did) ? 1 : 0, "time", now()));
    }

    private void deal(Training t, String id, String purpose, String nz) {
        JsonObject x = dealIdx.get(id);
        if (x == null || arr(x, "children").size() > 0) throw new Fail("请选择处置项");
        for (JsonObject z : t.deal) {
            if (s(z, "handle_id").equals(id)) throw new Fail("该处置已添加");
        }
        JsonObject z = o("id", id(), "uid", t.uid, "case_bank_id", t.cid, "exam_id", t.eid, "learn_records_id", t.id,
                "handle_id", id, "catid", id, "name", s(x, "catname"), "pid", s(x, "pid"), "pname", s(x, "pname"), "cz_cate", s(x, "tab"),
                "purpose", purpose, "is_true", keys(t.c, "chuzhi_key").contains(id) ? 1 : 0, "nizhen_id", nz, "time", now());
        t.deal.add(z);
        t.ev.add(put(z.deepCopy(), "type", "6", "title", "处置"));
    }

    /** 20 points each for key questions asked, key physical and auxiliary checks, diagnoses (10 main, 10 others), key treatments. */
    private int score(Training t) {
        List<String> wen = new ArrayList<>(), asked = new ArrayList<>(), tige = new ArrayList<>(), main = new ArrayList<>(),
                other = new ArrayList<>(), dealt = new ArrayList<>(), others = keys(t.c, "second");
        for (JsonObject g : objs(t.c, "wen")) {
            for (JsonObject x : objs(g, "son")) {
                if (s(x, "k").equals("1")) wen.add(s(x, "id"));
            }
        }
        for (JsonObject a : t.asked) asked.add(s(a, "id"));
        for (JsonObject x : t.tige) tige.add(s(x, "id"));
        for (JsonObject z : t.diag) (s(z, "kind").equals("main") ? main : other).add(s(z, "nizhen_id"));
        for (JsonObject z : t.deal) dealt.add(s(z, "handle_id"));
        others.addAll(keys(t.c, "identify"));
        return (int) Math.round(part(wen, asked, 20) + part(keys(t.c, "tige_key"), tige, 20) + part(keys(t.c, "fuzhu_key"), t.fuzhu, 20)
                + part(keys(t.c, "main"), main, 10) + part(others, other, 10) + part(keys(t.c, "chuzhi_key"), dealt, 20));
    }

    private static double part(List<String> key, List<String> got, double weight) {
        int n = 0;
        for (String k : key) {
            if (got.contains(k)) n++;
        }
        return key.isEmpty() ? weight : weight * n / key.size();
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private String report(Training t) {
        return baseUrl() + "/report?id=" + t.id;
    }

    private List<Object> names(JsonObject c, String key) {
        List<Object> r = new ArrayList<>();
        for (String id : keys(c, key)) r.add(s(row(objs(data, "diseases"), "id", id, ""), "name"));
        return r;
    }

    /** The treatment options as the app's tree: every level with id, pid, catname and children. */
    private static List<Object> tree(JsonArray nodes, String pid) {
        List<Object> r = new ArrayList<>();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            r.add(o("id", s(n, "id"), "pid", pid, "catname", s(n, "catname"), "children", tree(arr(n, "children"), s(n, "id"))));
        }
        return r;
    }

    /** Adds pid, pname and tab (the top level's name) to every node of a tree and indexes the nodes by id. */
    private static void index(JsonArray nodes, String pid, String pname, String tab, Map<String, JsonObject> idx) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            String name = n.has("name") ? s(n, "name") : s(n, "catname"), top = tab == null ? name : tab;
            put(n, "pid", pid, "pname", pname, "tab", top);
            if (n.has("id")) idx.put(s(n, "id"), n);
            index(arr(n, "children"), n.has("id") ? s(n, "id") : "0", name, top, idx);
        }
    }

    private static JsonObject row(List<JsonObject> rows, String key, String value, String missing) {
        for (JsonObject x : rows) {
            if (s(x, key).equals(value)) return x;
        }
        throw new Fail(missing);
    }

    private static List<String> keys(JsonObject c, String key) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : arr(c, key)) r.add(e.getAsString());
        return r;
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (JsonParseException x) {
                e = null;
            }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : arr(o, key)) {
            if (e.isJsonObject()) r.add(e.getAsJsonObject());
        }
        return r;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now() {
        return fmt(System.currentTimeMillis());
    }

    private static String fmt(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static JsonObject ok(Object data) {
        return ok(data, "成功");
    }

    private static JsonObject ok(Object data, String msg) {
        return o("code", OK, "status", OK, "msg", msg, "data", data);
    }

    private static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }
}
