// Part of the replacement for the ERP server that cannot be had: the in-memory store (one table
// per business entity), the request context and the helpers the handlers share.
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final String OK = "00000000", LOGGED_OUT = "10000000", DISABLED = "10000001",
            NOT_FOUND = "20000001", WRONG = "20000002", DUPLICATE = "20000003", MISSING = "20000004",
            REFUSED = "20000005";
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RND = new SecureRandom();
    private long mNextId = 1000;

    /** One business entity: records by id, in insertion order. */
    final class Table extends LinkedHashMap<String, JsonObject> {
        final String key;
        Table(String key) { this.key = key; }

        JsonObject add(JsonObject r) { String id = String.valueOf(++mNextId); r.addProperty(key, id); put(id, r); return r; }

        /** Records whose fields equal the given key/value pairs. */
        List<JsonObject> where(String... kv) {
            return values().stream().filter(r -> { for (int i = 0; i < kv.length; i += 2) if (!s(r, kv[i]).equals(kv[i + 1])) return false; return true; })
                    .collect(Collectors.toList());
        }

        JsonObject find(String... kv) { List<JsonObject> l = where(kv); return l.isEmpty() ? null : l.get(0); }

        /** The record of this id in the campus, or a "not found" failure. */
        JsonObject need(String id, String campusId) {
            JsonObject r = id.isEmpty() ? null : get(id);
            if (r == null || (campusId != null && r.has("campus_id") && !s(r, "campus_id").equals(campusId))) throw fail(NOT_FOUND, "记录不存在: " + key + " " + id);
            return r;
        }
    }

    final Table members = new Table("member_id"), campuses = new Table("campus_id"), relations = new Table("relation_id"),
            students = new Table("member_id"), subjects = new Table("subject_id"), matches = new Table("match_id"),
            classes = new Table("excute_id"), lessons = new Table("course_id"), subs = new Table("sub_id"),
            applies = new Table("apply_id"), charges = new Table("charge_id"), dynamics = new Table("dynamic_id"),
            inputs = new Table("data_id");
    /** Session key → {member_id} after log-in, or {mobile[, verified]} for SMS and registration steps. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** Mobile → last code sent to it by SMS (a verification code or an initial password), as its phone's inbox keeps it. */
    final Map<String, String> sms = new HashMap<>();
    /** Mobile → verification code sent to it and not used yet. */
    final Map<String, String> codes = new HashMap<>();
    /** Uploaded images by file name. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Data no app call can create: articles, base parameters, menu functions, the latest version. */
    final JsonObject data;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) { throw new IllegalStateException("erpserver/data.json not readable", e); }
    }

    String newId() { return String.valueOf(++mNextId); }

    String newSession(JsonObject s) {
        if (s.has("member_id")) sessions.values().removeIf(o -> s(o, "member_id").equals(s(s, "member_id")));
        String key = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
        sessions.put(key, s);
        return key;
    }

    /** Where a server run alone shows the SMS it sends; tests read them with ErpServer.smsCodeFor. */
    java.util.function.BiConsumer<String, String> smsOut = (mobile, code) -> {};

    String sendCode(String mobile, int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(RND.nextInt(10));
        sms.put(mobile, b.toString());
        smsOut.accept(mobile, b.toString());
        return b.toString();
    }

    /** Accepts the code only for the mobile it was sent to, once. */
    void useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw fail(WRONG, "验证码错误");
        codes.remove(mobile);
    }

    // ---- JSON helpers ----

    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String desc) { super(desc); this.code = code; }
    }

    static Fail fail(String code, String desc) { return new Fail(code, desc); }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    static JsonElement el(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(String.valueOf(v));
    }

    static void put(JsonObject j, String k, Object v) { if (v != null) j.add(k, el(v)); }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject j, String k) {
        try { return Double.parseDouble(s(j, k).replaceAll("[^0-9.\\-]", "")); } catch (NumberFormatException e) { return 0; }
    }

    static int i(JsonObject j, String k) { return (int) d(j, k); }

    /** An array field; a string holding JSON array text is read too. */
    static List<JsonObject> arr(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        if (e != null && e.isJsonPrimitive() && s(j, k).trim().startsWith("[")) e = JsonParser.parseString(s(j, k));
        List<JsonObject> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) l.add(x.getAsJsonObject());
        return l;
    }

    /** The named fields of a record as strings ("" when absent). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject j = new JsonObject();
        for (String k : keys) j.addProperty(k, s(src, k));
        return j;
    }

    /** Copies the named fields that the request carries into a record. */
    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).isJsonPrimitive() ? new JsonPrimitive(s(from, k)) : from.get(k).deepCopy());
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static boolean like(JsonObject r, String q, String... keys) {
        if (q.isEmpty()) return true;
        for (String k : keys) if (s(r, k).contains(q)) return true;
        return false;
    }

    // ---- time helpers ----

    /** Reads "yyyy-MM-dd[ HH:mm[:ss]]" or epoch milliseconds; null when empty or unreadable. */
    static LocalDateTime t(String v) {
        v = v.trim().replace('/', '-');
        try {
            if (v.matches("\\d{12,}")) return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(Long.parseLong(v)), java.time.ZoneId.systemDefault());
            if (v.length() == 10) return LocalDate.parse(v).atStartOfDay();
            if (v.length() == 16) v += ":00";
            return LocalDateTime.parse(v.length() >= 19 ? v.substring(0, 19).replace(' ', 'T') : v);
        } catch (RuntimeException e) { return null; }
    }

    static String fmt(LocalDateTime t) { return t.format(DT); }

    static String now() { return fmt(LocalDateTime.now().withNano(0)); }

    /** Month code "yyMM" of a date-time text. */
    static String ym(String dateTime) { return dateTime.length() >= 7 ? dateTime.substring(2, 4) + dateTime.substring(5, 7) : ""; }

    /** A request month code ("1607", "201607", "2016-07", a date) as "yyMM"; "" stays "". */
    static String mc(String code) {
        String v = code.replaceAll("[^0-9]", "");
        return v.length() >= 6 ? v.substring(2, 6) : v.length() == 4 ? v : "";
    }

    static String monthDesc(String yymm) { return "20" + yymm.substring(0, 2) + "年" + yymm.substring(2) + "月"; }

    static String hm(String dateTime) { return dateTime.length() >= 16 ? dateTime.substring(11, 16) : ""; }

    // ---- shared domain rules ----

    JsonObject subjectOf(JsonObject cls) { return subjects.getOrDefault(s(cls, "subject_id"), new JsonObject()); }

    int duration(JsonObject cls) { int m = i(subjectOf(cls), "term_duration"); return m > 0 ? m : 45; }

    List<JsonObject> lessonsOf(String excuteId) {
        List<JsonObject> l = lessons.where("excute_id", excuteId);
        l.sort(Comparator.comparing(x -> s(x, "term_begin_time")));
        return l;
    }

    String endOf(JsonObject lesson) {
        return fmt(t(s(lesson, "term_begin_time")).plusMinutes(duration(classes.getOrDefault(s(lesson, "excute_id"), new JsonObject()))));
    }

    static boolean signed(JsonObject lesson) { return !"0".equals(s(lesson, "sign_nstatus")); }

    /** The next n lesson times of the class plan strictly after `after`, on or after its begin date. */
    List<String> slots(JsonObject cls, LocalDateTime after, int n) {
        List<String> out = new ArrayList<>();
        List<JsonObject> plan = arr(cls, "term_list");
        LocalDateTime begin = t(s(cls, "begin_time"));
        if (plan.isEmpty() || begin == null) return out;
        if (after == null || after.isBefore(begin)) after = begin.minusSeconds(1);
        LocalDate last = after.toLocalDate().plusYears(10);
        for (LocalDate day = after.toLocalDate(); out.size() < n && day.isBefore(last); day = day.plusDays(1)) {
            List<String> times = new ArrayList<>();
            for (JsonObject p : plan) if (i(p, "week_day") == day.getDayOfWeek().getValue()) times.add(day + " " + s(p, "term_begin_time") + ":00");
            Collections.sort(times);
            for (String x : times) if (out.size() < n && t(x) != null && t(x).isAfter(after)) out.add(x);
        }
        return out;
    }

    /** Lessons a class needs: the most any student bought, and at least its course's total for a per-term class. */
    int need(JsonObject cls) {
        String eid = s(cls, "excute_id");
        int n = "2".equals(s(cls, "excute_charge_type")) ? i(subjectOf(cls), "total_term") : 0;
        for (String m : roster(eid)) n = Math.max(n, bought(m, eid));
        return Math.min(n, 500);
    }

    /** Adds lessons after the last one, or drops unsigned ones at the end, to match the need. */
    void ensureLessons(JsonObject cls, LocalDateTime floor) {
        String eid = s(cls, "excute_id");
        List<JsonObject> l = lessonsOf(eid);
        int need = need(cls);
        for (int k = l.size() - 1; k >= need && !signed(l.get(k)) && subs.where("course_id", s(l.get(k), "course_id")).isEmpty(); k--) lessons.remove(s(l.remove(k), "course_id"));
        LocalDateTime after = l.isEmpty() ? null : t(s(l.get(l.size() - 1), "term_begin_time"));
        if (floor != null && (after == null || after.isBefore(floor))) after = floor.minusSeconds(1);
        if (l.size() < need)
            for (String at : slots(cls, after, need - l.size()))
                lessons.add(o("excute_id", eid, "campus_id", s(cls, "campus_id"), "term_begin_time", at, "sign_nstatus", "0"));
        number(eid);
    }

    void number(String eid) { int n = 0; for (JsonObject x : lessonsOf(eid)) x.addProperty("this_term", String.valueOf(++n)); }

    /** Drops the unsigned lessons from `from` on and plans them again from the class's plan. */
    void replan(JsonObject cls, LocalDateTime from) {
        for (JsonObject x : lessonsOf(s(cls, "excute_id")))
            if (!signed(x) && (from == null || !t(s(x, "term_begin_time")).isBefore(from)) && subs.where("course_id", s(x, "course_id")).isEmpty())
                lessons.remove(s(x, "course_id"));
        ensureLessons(cls, from);
    }

    /** Students enrolled in a class, in order of enrolment. */
    List<String> roster(String eid) {
        return applies.where("excute_id", eid).stream().map(a -> s(a, "member_id")).distinct().collect(Collectors.toList());
    }

    int bought(String mid, String eid) {
        return applies.where("member_id", mid, "excute_id", eid).stream().mapToInt(a -> i(a, "buy_term") + i(a, "send_term")).sum();
    }

    /** Lessons used: present at a signed lesson, or made up later. */
    int used(String mid, String eid) {
        return (int) subs.where("member_id", mid, "excute_id", eid).stream().filter(x -> "1".equals(s(x, "sign_nstatus")) || "4".equals(s(x, "sign_nstatus"))).count();
    }

    /** A student's record inside a lesson, made when first needed. */
    JsonObject sub(JsonObject lesson, String mid) {
        JsonObject x = subs.find("course_id", s(lesson, "course_id"), "member_id", mid);
        return x != null ? x : subs.add(o("course_id", s(lesson, "course_id"), "excute_id", s(lesson, "excute_id"), "campus_id", s(lesson, "campus_id"), "member_id", mid, "sign_nstatus", "0"));
    }

    /** Price of one lesson of the class: the course's per-lesson price, else its batch price spread over its lessons. */
    double termPrice(JsonObject cls) {
        JsonObject c = subjectOf(cls);
        return d(c, "amount_term") > 0 ? d(c, "amount_term") : i(c, "total_term") > 0 ? d(c, "amount_batch") / i(c, "total_term") : 0;
    }

    List<String> teachersOf(JsonObject cls) { return arr(cls, "lession_list").stream().map(x -> s(x, "member_id")).collect(Collectors.toList()); }

    /** Reward of a teacher for one student (divide types 1 proportion, 3 per head) or one lesson (type 2). */
    double perHead(JsonObject cls, String teacherId) {
        JsonObject share = arr(cls, "lession_list").stream().filter(x -> s(x, "member_id").equals(teacherId)).findFirst().orElse(new JsonObject());
        String type = s(cls, "divide_type");
        return "1".equals(type) ? d(share, "divide_prop_data") * termPrice(cls) / 100 : d(share, "2".equals(type) ? "divide_amount_data" : "divide_peer_data");
    }

    double lessonReward(JsonObject cls, String teacherId, int heads) {
        return "2".equals(s(cls, "divide_type")) ? perHead(cls, teacherId) : perHead(cls, teacherId) * heads;
    }

    /** The teacher who gave (or will give) a lesson. */
    String teacherOf(JsonObject lesson) {
        if (!s(lesson, "sign_teacher_id").isEmpty()) return s(lesson, "sign_teacher_id");
        List<String> t = teachersOf(classes.getOrDefault(s(lesson, "excute_id"), new JsonObject()));
        return t.isEmpty() ? "" : t.get(0);
    }

    /** Display data of a campus member (teacher or owner) or a student. */
    JsonObject person(String campusId, String mid) {
        JsonObject st = students.get(mid);
        if (st != null) return st;
        JsonObject t = relations.find("campus_id", campusId, "member_id", mid);
        return t != null ? t : members.getOrDefault(mid, new JsonObject());
    }

    /** Date of the first lesson a student has not bought yet in a class. */
    String nextBegin(JsonObject cls, String mid) {
        String eid = s(cls, "excute_id");
        List<JsonObject> own = applies.where("member_id", mid, "excute_id", eid);
        LocalDateTime from = own.isEmpty() ? LocalDateTime.now() : t(s(own.get(0), "begin_time"));
        List<String> l = slots(cls, from == null ? null : from.minusSeconds(1), bought(mid, eid) + 1);
        return l.isEmpty() ? LocalDate.now().toString() : l.get(l.size() - 1).substring(0, 10);
    }

    int remain(String mid, String eid) { return bought(mid, eid) - used(mid, eid); }

    double paid(JsonObject apply) { return charges.where("apply_id", s(apply, "apply_id")).stream().mapToDouble(c -> d(c, "paid_amount")).sum(); }

    double arrears(JsonObject apply) { return Math.max(0, d(apply, "total_price_app") + d(apply, "other_price") - paid(apply)); }

    /** Names of the base parameter code, e.g. skill_subject "1" → its para_name. */
    String paraName(String key, String code) {
        for (JsonElement e : data.getAsJsonObject("paras").getAsJsonArray(key)) if (s(e.getAsJsonObject(), "para_code").equals(code)) return s(e.getAsJsonObject(), "para_name");
        return "";
    }

    /** The request: its common fields, the session's member and campus role, and paging. */
    static final class Req {
        final Store st;
        final JsonObject c;
        final Map<String, byte[]> parts;
        JsonObject member, rel;
        /** The address the request came to, e.g. http://127.0.0.1:8089/ (from its Host header). */
        String base;

        Req(Store st, JsonObject c, Map<String, byte[]> parts) { this.st = st; this.c = c; this.parts = parts; }

        String s(String k) { return Store.s(c, k).trim(); }

        String need(String k) { String v = s(k); if (v.isEmpty()) throw fail(MISSING, "缺少参数: " + k); return v; }

        JsonObject session() { return st.sessions.get(s("APP_SESSION_KEY")); }

        /** Binds the logged-in member and the campus role that the common fields name. */
        void login() {
            JsonObject ses = session();
            member = ses == null ? null : st.members.get(Store.s(ses, "member_id"));
            if (member == null) throw fail(LOGGED_OUT, "登录已失效，请重新登录");
            List<JsonObject> rels = roles();
            if (rels.isEmpty()) throw fail(DISABLED, "账号已停用，请联系机构");
            if (!s("login_relation_id").isEmpty() && rels.stream().noneMatch(x -> Store.s(x, "relation_id").equals(s("login_relation_id")))) throw fail(DISABLED, "账号已停用，请联系机构");
            rel = rels.stream().filter(x -> Store.s(x, "relation_id").equals(s("login_relation_id"))).findFirst()
                    .orElse(rels.stream().filter(x -> Store.s(x, "campus_id").equals(s("campus_id"))).findFirst().orElse(rels.get(0)));
        }

        List<JsonObject> roles() { return st.relations.where("member_id", Store.s(member, "member_id")).stream().filter(x -> !"2".equals(Store.s(x, "nstatus"))).collect(Collectors.toList()); }

        String cid() { return Store.s(rel, "campus_id"); }

        String mid() { return Store.s(member, "member_id"); }

        JsonObject campus() { return st.campuses.get(cid()); }

        JsonObject cls(JsonObject rec) { return st.classes.get(Store.s(rec, "excute_id")); }

        JsonObject stu(JsonObject rec) { return st.students.get(Store.s(rec, "member_id")); }

        JsonObject person(String mid) { return st.person(cid(), mid); }

        boolean teacher() { return "2".equals(Store.s(rel, "relation_type")); }

        /** The month a request names, or the current month. */
        String month() { String m = mc(s("month_code")); return m.isEmpty() ? ym(now()) : m; }

        int page() { return Math.max(1, i(c, "page")); }

        /** One page of ten; the whole list when the request sends no page. */
        <T> List<T> page(List<T> l) { if (!c.has("page")) return l; int from = Math.min(l.size(), (page() - 1) * 10); return l.subList(from, Math.min(l.size(), from + 10)); }

        /** Records of this campus matching a condition. */
        List<JsonObject> mine(Table t, Predicate<JsonObject> p) { return t.where("campus_id", cid()).stream().filter(p).collect(Collectors.toList()); }

        /** Classes a teacher-role user may see: those they teach; all for the campus roles. */
        boolean visible(JsonObject cls) { return !teacher() || st.teachersOf(cls).contains(mid()); }
    }

    interface H { JsonObject run(Req r); }
}
