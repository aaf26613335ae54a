// Part of the replacement for the ERP server that cannot be had: accounts, campuses, sessions,
// SMS codes, registration, uploads, the home counters and menu, articles and their pages,
// parameters, versions.
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static erpserver.Store.*;

final class Accounts {
    private Accounts() {}

    static void register(Map<String, H> m) {
        m.put("12101001", r -> {
            JsonObject mem = r.st.members.find("mobile", r.need("mobile"));
            if (mem == null) throw fail(NOT_FOUND, "手机号未注册");
            if (!s(mem, "password").equals(r.s("password"))) throw fail(WRONG, "密码错误");
            r.member = mem;
            if (r.roles().isEmpty()) throw fail(REFUSED, "账号已停用，请联系机构");
            JsonObject j = o("login_id", s(mem, "login_id"), "login_real_name", s(mem, "real_name"), "login_member_id", s(mem, "member_id"),
                    "login_head_pic", s(mem, "head_pic"), "login_mobile", s(mem, "mobile"), "is_init_password", s(mem, "is_init_password"),
                    "campusList", campusList(r));
            j.addProperty("APP_SESSION_KEY", r.st.newSession(o("member_id", s(mem, "member_id"))));
            return j;
        });
        m.put("12101002", r -> o("campusList", campusList(r)));
        m.put("12101003", r -> {
            String mobile = r.need("mobile");
            boolean taken = r.st.members.find("mobile", mobile) != null;
            if (!"2".equals(r.s("req_type")) && !taken) throw fail(NOT_FOUND, "手机号未注册");
            JsonObject ses = r.session();
            String key = ses != null && ses.has("member_id") ? r.s("APP_SESSION_KEY") : r.st.newSession(o("mobile", mobile));
            r.st.codes.put(mobile, r.st.sendCode(mobile, 6));
            // The reset (12101004) sends only the code: the session keeps where it went, also when
            // it is a login session left from another member.
            r.st.sessions.get(key).addProperty("code_mobile", mobile);
            return o("APP_SESSION_KEY", key);
        });
        m.put("12101004", r -> {
            JsonObject ses = r.session();
            if (ses == null) throw fail(LOGGED_OUT, "验证已失效，请重新获取验证码");
            String mobile = ses.has("code_mobile") ? s(ses, "code_mobile")
                    : ses.has("member_id") ? s(r.st.members.get(s(ses, "member_id")), "mobile") : s(ses, "mobile");
            String pwd = r.need("newPasswd");
            r.st.useCode(mobile, r.need("smsCode"));
            JsonObject mem = r.st.members.find("mobile", mobile);
            if (mem == null) throw fail(NOT_FOUND, "手机号未注册");
            setPassword(mem, pwd);
            return o();
        });
        m.put("12101010", r -> {
            if (!r.need("newPasswd").equals(r.need("repPasswd"))) throw fail(REFUSED, "两次输入的密码不一致");
            setPassword(r.member, r.s("newPasswd"));
            return o();
        });
        m.put("12101012", r -> { r.member.addProperty("real_name", r.need("real_name")); return o(); });
        m.put("12101013", r -> {
            String mobile = r.need("mobile");
            JsonObject other = r.st.members.find("mobile", mobile);
            if (other != null && other != r.member) throw fail(DUPLICATE, "该手机号已被使用");
            r.st.useCode(mobile, r.need("smsCode"));
            r.member.addProperty("mobile", mobile);
            return o();
        });
        m.put("12101007", r -> {
            String mobile = r.need("mobile");
            r.st.useCode(mobile, r.need("smsCode"));
            r.campus().addProperty("campus_mobile", mobile);
            return o();
        });
        m.put("12101005", r -> {
            String f = save(r);
            r.member.addProperty("head_pic", f);
            return o("login_head_pic", f, "fileName", f);
        });
        m.put("12101006", Accounts::campusPic);
        m.put("12101014", r -> {
            JsonObject rel = r.st.relations.need(r.need("relation_id"), null);
            if (!s(rel, "member_id").equals(r.mid())) throw fail(NOT_FOUND, "记录不存在: relation_id " + r.s("relation_id"));
            JsonObject cp = r.st.campuses.get(s(rel, "campus_id"));
            return o("campus_mobile", s(cp, "campus_mobile"), "mobile", s(r.member, "mobile"), "campus_pic", s(cp, "campus_pic"),
                    "head_pic", s(r.member, "head_pic"), "real_name", s(r.member, "real_name"), "campus_short_name", s(cp, "campus_short_name"));
        });
        m.put("12101009", r -> {
            JsonObject v = r.st.data.getAsJsonObject("version");
            boolean newer = i(v, "target_version_num") > i(r.c, "current_version_num");
            JsonObject j = pick(v, "target_version_num", "update_url", "is_force", "update_content");
            j.addProperty("update_flag", newer ? "1" : "0");
            return j;
        });

        m.put("/app/checkMobile", r -> {
            if (r.st.members.find("mobile", r.need("mobile")) != null) throw fail(DUPLICATE, "该手机号已注册");
            return o();
        });
        m.put("/app/sendSmsCode", r -> {
            String mobile = r.need("mobile");
            if (r.st.members.find("mobile", mobile) != null) throw fail(DUPLICATE, "该手机号已注册");
            r.st.codes.put(mobile, r.st.sendCode(mobile, 6));
            return o("APP_SESSION_KEY", r.st.newSession(o("mobile", mobile)));
        });
        m.put("/app/register", r -> {
            if (r.parts != null) {
                StringBuilder names = new StringBuilder();
                r.parts.forEach((k, v) -> { if (k.startsWith("file:")) names.append(store(r.st, v)).append(','); });
                r.c.addProperty("teachFiles", names.toString());
                return registerSubmit(r);
            }
            String mobile = r.need("mobile");
            r.st.useCode(mobile, r.need("sms_code"));
            JsonObject ses = r.session();
            String key = ses != null && s(ses, "mobile").equals(mobile) ? r.s("APP_SESSION_KEY") : r.st.newSession(o("mobile", mobile));
            r.st.sessions.get(key).addProperty("verified", "1");
            return o("APP_SESSION_KEY", key);
        });
        m.put("/app/registerSubmit", Accounts::registerSubmit);
        m.put("/app/upload/image", r -> o("fileName", save(r)));
        m.put("/front_borrowList.html", r -> articles(r, true));
        m.put("12105001", r -> articles(r, false));

        m.put("12104001", r -> menu(r, r.st.relations.need(r.need("relation_id"), r.cid())));
        m.put("12104002", r -> {
            JsonObject rel = r.st.relations.need(r.need("relation_id"), r.cid());
            JsonArray ids = new JsonArray();
            for (JsonObject f : arr(r.c, "menu_list")) {
                if (function(r, s(f, "standard_id")) == null) throw fail(NOT_FOUND, "记录不存在: standard_id " + s(f, "standard_id"));
                if (ids.contains(el(s(f, "standard_id")))) throw fail(DUPLICATE, "重复的功能: standard_id " + s(f, "standard_id"));
                ids.add(s(f, "standard_id"));
            }
            rel.add("menu_list", ids);
            return menu(r, rel);
        });
        m.put("12109001", r -> {
            JsonArray l = r.st.data.getAsJsonObject("paras").getAsJsonArray(r.need("para_key"));
            if (l == null) throw fail(NOT_FOUND, "记录不存在: para_key " + r.s("para_key"));
            return o("para_list", l.deepCopy());
        });
        m.put("12102001", r -> {
            String today = LocalDate.now().toString(), month = ym(now());
            List<JsonObject> todays = r.mine(r.st.lessons, x -> s(x, "term_begin_time").startsWith(today));
            List<JsonObject> studs = r.mine(r.st.students, x -> true);
            return o("coursedata_remind_count", n(r.mine(r.st.inputs, x -> "1".equals(s(x, "operate_nstatus")))),
                    "course_remind_count", n(todays.stream().filter(x -> !signed(x)).collect(Collectors.toList())),
                    "subject_remind_count", n(r.mine(r.st.subjects, x -> r.st.matches.where("subject_id", s(x, "subject_id")).isEmpty())),
                    "student_remind_count", n(studs.stream().filter(x -> remindFlag(r, s(x, "member_id"))).collect(Collectors.toList())),
                    "teacher_remind_count", n(r.mine(r.st.relations, x -> "2".equals(s(x, "relation_type")) && r.st.matches.where("member_id", s(x, "member_id"), "campus_id", r.cid()).isEmpty())),
                    "salary_remind_count", n(r.mine(r.st.lessons, x -> signed(x) && ym(s(x, "term_begin_time")).equals(month))),
                    "renew_remind_count", String.valueOf(Money.warnings(r, "").size()),
                    "excute_remind_count", n(r.mine(r.st.classes, x -> r.st.roster(s(x, "excute_id")).isEmpty())),
                    "dynamic_remind_count", String.valueOf(Money.unread(r).size()),
                    "stat_remind_count", n(r.mine(r.st.charges, x -> ym(s(x, "charge_paid_time")).equals(month))),
                    "apply_remind_count", n(r.mine(r.st.applies, x -> ym(s(x, "apply_time")).equals(month))),
                    "org_student_num", n(studs), "org_teacher_num", n(r.mine(r.st.relations, x -> "2".equals(s(x, "relation_type")))),
                    "total_term", n(todays), "sign_term", n(todays.stream().filter(Store::signed).collect(Collectors.toList())));
        });
        m.put("12103002", r -> {
            String mid = r.need("member_id"), today = LocalDate.now().toString(), month = ym(now());
            double day = 0, mon = 0, all = 0;
            for (Object[] e : Lessons.earnings(r, mid)) {
                double v = (Double) e[1];
                all += v;
                if (ym((String) e[0]).equals(month)) mon += v;
                if (((String) e[0]).startsWith(today)) day += v;
            }
            return o("today_reward", money(day), "tomonth_reward", money(mon), "total_reward", money(all));
        });
    }

    static String n(List<?> l) { return String.valueOf(l.size()); }

    static boolean remindFlag(Req r, String mid) {
        int warn = i(r.campus(), "warning_term");
        return r.st.applies.where("member_id", mid).stream().map(a -> s(a, "excute_id")).distinct().anyMatch(e -> r.st.remain(mid, e) < warn);
    }

    static void setPassword(JsonObject mem, String pwd) {
        mem.addProperty("password", pwd);
        mem.addProperty("is_init_password", "2");
    }

    /** The campuses (roles) a member holds, as Institution rows. */
    static List<JsonObject> campusList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject rel : r.roles()) {
            JsonObject cp = r.st.campuses.get(s(rel, "campus_id"));
            JsonObject j = pick(cp, "campus_id", "campus_short_name", "campus_pic", "campus_mobile", "campus_type", "org_id");
            put(j, "member_head_pic", s(r.member, "head_pic"));
            put(j, "member_real_name", s(r.member, "real_name"));
            put(j, "member_mobile", s(r.member, "mobile"));
            put(j, "real_name", s(rel, "real_name"));
            put(j, "mobile", s(rel, "mobile"));
            put(j, "relation_id", s(rel, "relation_id"));
            put(j, "relation_type", s(rel, "relation_type"));
            l.add(j);
        }
        return l;
    }

    /** A new login member with a random initial password, sent to its mobile by SMS. */
    static JsonObject newMember(Store st, String mobile, String name, String sex) {
        JsonObject mem = st.members.add(o("mobile", mobile, "real_name", name, "sex", sex, "login_id", st.newId(), "head_pic", "", "is_init_password", "1"));
        mem.addProperty("password", st.sendCode(mobile, 6));
        return mem;
    }

    private static JsonObject registerSubmit(Req r) {
        JsonObject ses = r.session();
        if (ses == null || !"1".equals(s(ses, "verified"))) throw fail(LOGGED_OUT, "验证已失效，请重新验证手机号");
        String mobile = s(ses, "mobile");
        if (r.st.members.find("mobile", mobile) != null) throw fail(DUPLICATE, "该手机号已注册");
        for (String k : new String[]{"idFiles", "teachFiles"})
            for (String f : r.s(k).split(","))
                if (!f.isEmpty() && !r.st.files.containsKey(f)) throw fail(NOT_FOUND, "记录不存在: 图片 " + f);
        JsonObject cp = o("org_id", r.st.newId(), "campus_short_name", r.need("real_name"), "campus_type", r.s("org_type"), "campus_mobile", mobile,
                "campus_pic", "", "warning_term", "3");
        copy(r.c, cp, "linkman", "teacher_num", "student_num", "address", "province_name", "area_name", "city_name", "wechat", "user_type", "idFiles", "teachFiles");
        r.st.campuses.add(cp);
        JsonObject mem = newMember(r.st, mobile, r.need("linkman"), "");
        r.st.relations.add(o("member_id", s(mem, "member_id"), "campus_id", s(cp, "campus_id"), "org_id", s(cp, "org_id"), "relation_type", "3",
                "real_name", r.s("linkman"), "mobile", mobile, "nstatus", "1"));
        r.st.sessions.remove(r.s("APP_SESSION_KEY"));
        return o();
    }

    private static String store(Store st, byte[] bytes) {
        String name = "/upload/" + st.newId() + ".jpg";
        st.files.put(name, bytes);
        return name;
    }

    private static String save(Req r) {
        byte[] b;
        try { b = Base64.getMimeDecoder().decode(r.need("datas")); } catch (IllegalArgumentException e) { throw fail(REFUSED, "图片数据无效"); }
        return store(r.st, b);
    }

    static JsonObject campusPic(Req r) {
        String f = save(r);
        r.campus().addProperty("campus_pic", f);
        return o("campus_pic", f, "fileName", f);
    }

    private static JsonObject articles(Req r, boolean recommended) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : r.st.data.getAsJsonArray("articles"))
            if (!recommended || "1".equals(s(e.getAsJsonObject(), "recommend"))) {
                JsonObject a = pick(e.getAsJsonObject(), "share_num", "title", "click_num", "tx_stamp", "article_id", "author", "summary", "image_path");
                a.addProperty("url", r.base + s(e.getAsJsonObject(), "url"));
                l.add(a);
            }
        return o("articleList", r.page(l));
    }

    /** The plain page of the article that data.json places at this path, or null. */
    static String articlePage(Store st, String path) {
        for (JsonElement e : st.data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (path.equals("/" + s(a, "url")))
                return "<html><head><meta charset=\"UTF-8\"><title>" + s(a, "title") + "</title></head><body><h1>" + s(a, "title")
                        + "</h1><p>" + s(a, "content") + "</p></body></html>";
        }
        return null;
    }

    private static JsonObject function(Req r, String id) {
        for (JsonElement e : r.st.data.getAsJsonArray("functions")) if (s(e.getAsJsonObject(), "standard_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The saved menu of a role (the first seven functions until one is saved) and the functions left out. */
    private static JsonObject menu(Req r, JsonObject rel) {
        List<String> shown = new ArrayList<>();
        if (rel.has("menu_list")) for (JsonElement e : rel.getAsJsonArray("menu_list")) shown.add(e.getAsString());
        else for (JsonElement e : r.st.data.getAsJsonArray("functions")) if (shown.size() < 7) shown.add(s(e.getAsJsonObject(), "standard_id"));
        List<JsonObject> on = new ArrayList<>(), off = new ArrayList<>();
        for (String id : shown) on.add(pick(function(r, id), "menu_desc", "standard_id"));
        for (JsonElement e : r.st.data.getAsJsonArray("functions"))
            if (!shown.contains(s(e.getAsJsonObject(), "standard_id"))) off.add(pick(e.getAsJsonObject(), "menu_desc", "standard_id"));
        return o("menu_list", on, "menu_none_list", off);
    }
}
