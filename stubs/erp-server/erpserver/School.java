// Part of the replacement for the ERP server that cannot be had: students, teachers (with pay and
// rise data), courses and their teacher links, classes with their plans, and uploaded input data.
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static erpserver.Store.*;

final class School {
    private School() {}

    static final String[] TEACHER = {"real_name", "sex", "skill_subject_code", "mobile", "basic_wage", "divide_prop_flag", "divide_prop_data",
            "divide_amount_flag", "divide_amount_data", "divide_peer_flag", "divide_peer_data", "rise_type", "rise_default_data"};
    static final String[] COURSE = {"subject_name", "subject_type", "lession_class", "term_duration", "charge_batch_flag", "charge_term_flag",
            "amount_term", "amount_batch", "total_term", "description", "always_flag", "nstatus"};
    static final String[] INPUT = {"submit_member_id", "mobile", "student_name", "sex", "subject_id", "excute_id", "excute_name", "apply_begin_time",
            "buy_term", "total_price_app", "total_price_paid", "other_price", "paid_time", "term_list", "divide_type", "divide_real_data", "excute_charge_type"};
    static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static void register(Map<String, H> m) {
        // students
        H list = r -> o("student_list", r.page(r.mine(r.st.students, x -> like(x, r.s("query_condition"), "real_name", "mobile")
                && (!r.teacher() || r.st.applies.where("member_id", s(x, "member_id")).stream().anyMatch(a -> r.visible(r.cls(a)))))
                .stream().map(x -> student(r, x, null)).collect(Collectors.toList())));
        m.put("12102101", list);
        m.put("12102353", list);
        m.put("12102106", r -> student(r, r.st.students.need(r.need("member_id"), r.cid()), null));
        m.put("12102107", r -> {
            JsonObject x = r.st.students.need(r.need("member_id"), r.cid());
            copy(r.c, x, "real_name", "mobile", "sex");
            return o();
        });
        m.put("12102103", r -> {
            String mid = r.st.students.need(r.need("member_id"), r.cid()).get("member_id").getAsString();
            Map<String, List<JsonObject>> bySubject = new LinkedHashMap<>();
            for (String eid : r.st.applies.where("member_id", mid).stream().map(a -> s(a, "excute_id")).distinct().collect(Collectors.toList())) {
                JsonObject cls = r.st.classes.get(eid), subj = r.st.subjectOf(cls);
                List<JsonObject> own = r.st.applies.where("member_id", mid, "excute_id", eid);
                JsonObject last = own.get(own.size() - 1);
                bySubject.computeIfAbsent(s(cls, "subject_id"), k -> new ArrayList<>()).add(o("excute_id", eid, "member_id", mid, "excute_name", s(cls, "excute_name"),
                        "excute_select_flag", "0", "lession_list", r.st.teachersOf(cls).stream().map(t -> pick(r.person(t), "real_name", "sex")).collect(Collectors.toList()),
                        "excute_charge_type", s(cls, "excute_charge_type"), "lession_class", s(subj, "lession_class"), "remain_term", String.valueOf(r.st.remain(mid, eid)),
                        "subject_name", s(subj, "subject_name"), "subject_id", s(subj, "subject_id"), "apply_id", s(last, "apply_id"), "apply_teacher_id", s(last, "apply_teacher_id")));
            }
            List<JsonObject> l = new ArrayList<>();
            bySubject.forEach((sid, cls) -> {
                JsonObject subj = r.st.subjects.get(sid);
                l.add(o("subject_name", s(subj, "subject_name"), "subject_id", sid, "lession_class", s(subj, "lession_class"), "excute_list", cls));
            });
            return o("subject_list", l);
        });
        m.put("12102110", r -> o("subject_list", r.page(r.st.applies.where("member_id", r.st.students.need(r.need("member_id"), r.cid()).get("member_id").getAsString()).stream().map(a -> {
            JsonObject subj = r.st.subjects.get(s(a, "subject_id"));
            JsonObject j = pick(subj, "subject_name", "subject_id", "charge_term_flag", "charge_batch_flag", "lession_class");
            put(j, "total_price_real", money(d(a, "total_price_app") + d(a, "other_price")));
            put(j, "apply_time", s(a, "apply_time"));
            put(j, "apply_id", s(a, "apply_id"));
            put(j, "receipt_num", s(a, "serial_num"));
            return j;
        }).collect(Collectors.toList()))));

        // teachers
        m.put("12102053", r -> {
            String mobile = r.need("mobile");
            r.need("real_name");
            if (r.st.relations.find("campus_id", r.cid(), "relation_type", "2", "mobile", mobile) != null) throw fail(DUPLICATE, "该手机号的老师已存在");
            JsonObject mem = r.st.members.find("mobile", mobile);
            if (mem == null) mem = Accounts.newMember(r.st, mobile, r.s("real_name"), r.s("sex"));
            JsonObject t = o("member_id", s(mem, "member_id"), "campus_id", r.cid(), "org_id", s(r.campus(), "org_id"), "relation_type", "2", "nstatus", "1");
            copy(r.c, t, TEACHER);
            r.st.relations.add(t);
            return o();
        });
        m.put("12102055", r -> {
            JsonObject t = r.st.relations.need(r.need("relation_id"), r.cid());
            if (!"2".equals(s(t, "relation_type"))) throw fail(NOT_FOUND, "记录不存在: relation_id " + r.s("relation_id"));
            JsonObject same = r.st.relations.find("campus_id", r.cid(), "relation_type", "2", "mobile", r.s("mobile"));
            if (same != null && same != t) throw fail(DUPLICATE, "该手机号的老师已存在");
            copy(r.c, t, TEACHER);
            if (!r.s("target_nstatus").isEmpty()) t.addProperty("nstatus", r.s("target_nstatus"));
            return o();
        });
        H teachers = r -> o("teacher_list", r.page(r.mine(r.st.relations, x -> "2".equals(s(x, "relation_type")) && like(x, r.s("query_condition"), "real_name", "mobile")
                && (r.s("subject_id").isEmpty() || r.st.matches.find("subject_id", r.s("subject_id"), "member_id", s(x, "member_id")) != null))
                .stream().map(x -> teacher(r, x, null)).collect(Collectors.toList())));
        m.put("12102051", teachers);
        m.put("12102352", teachers);
        m.put("12102054", r -> {
            JsonObject t = r.st.relations.need(r.need("relation_id"), r.cid());
            if (!"2".equals(s(t, "relation_type"))) throw fail(NOT_FOUND, "记录不存在: relation_id " + r.s("relation_id"));
            return teacher(r, t, null);
        });
        m.put("12102056", r -> {
            String mid = teacherRel(r, r.need("member_id")).get("member_id").getAsString();
            return o("subject_list", r.page(r.mine(r.st.subjects, x -> r.st.matches.find("subject_id", s(x, "subject_id"), "member_id", mid) != null
                    && like(x, r.s("query_condition"), "subject_name") && (r.s("lession_class").isEmpty() || r.s("lession_class").equals(s(x, "lession_class"))))
                    .stream().map(x -> {
                        JsonObject j = course(r, x);
                        put(j, "match_id", s(r.st.matches.find("subject_id", s(x, "subject_id"), "member_id", mid), "match_id"));
                        return j;
                    }).collect(Collectors.toList())));
        });
        m.put("12102060", r -> {
            String mid = teacherRel(r, r.need("member_id")).get("member_id").getAsString();
            return o("excute_list", r.mine(r.st.classes, x -> r.st.teachersOf(x).contains(mid)).stream().map(x -> {
                JsonObject subj = r.st.subjectOf(x);
                String eid = s(x, "excute_id");
                return o("excute_id", eid, "excute_name", s(x, "excute_name"), "excute_charge_type", s(x, "excute_charge_type"), "lession_class", s(subj, "lession_class"),
                        "subject_name", s(subj, "subject_name"), "student_num", String.valueOf(r.st.roster(eid).size()),
                        "pass_term", String.valueOf(r.st.lessonsOf(eid).stream().filter(Store::signed).count()), "total_term", String.valueOf(r.st.lessonsOf(eid).size()));
            }).collect(Collectors.toList()));
        });
        m.put("12102061", r -> {
            String mid = teacherRel(r, r.need("member_id")).get("member_id").getAsString();
            List<JsonObject> l = new ArrayList<>();
            r.mine(r.st.students, x -> true).forEach(x -> {
                List<String> eids = r.st.applies.where("member_id", s(x, "member_id")).stream().map(a -> s(a, "excute_id")).distinct()
                        .filter(e -> r.st.teachersOf(r.st.classes.get(e)).contains(mid)).collect(Collectors.toList());
                if (eids.isEmpty()) return;
                JsonObject j = pick(x, "member_id", "real_name", "sex", "mobile");
                j.addProperty("total_term", String.valueOf(eids.stream().mapToInt(e -> r.st.bought(s(x, "member_id"), e)).sum()));
                j.addProperty("pass_term", String.valueOf(eids.stream().mapToInt(e -> r.st.used(s(x, "member_id"), e)).sum()));
                l.add(j);
            });
            return o("student_list", l);
        });

        // courses and teacher links
        m.put("12102004", r -> {
            if (r.st.subjects.find("campus_id", r.cid(), "subject_name", r.need("subject_name")) != null) throw fail(DUPLICATE, "课程名称已存在");
            JsonObject c = o("campus_id", r.cid(), "nstatus", "1");
            copy(r.c, c, COURSE);
            r.st.subjects.add(c);
            return o();
        });
        m.put("12102006", r -> {
            JsonObject c = r.st.subjects.need(r.need("subject_id"), r.cid());
            JsonObject same = r.st.subjects.find("campus_id", r.cid(), "subject_name", r.s("subject_name"));
            if (same != null && same != c) throw fail(DUPLICATE, "课程名称已存在");
            copy(r.c, c, COURSE);
            r.mine(r.st.classes, x -> s(x, "subject_id").equals(s(c, "subject_id"))).forEach(x -> r.st.ensureLessons(x, null));
            return o();
        });
        m.put("12102013", r -> {
            JsonObject c = r.st.subjects.need(r.need("subject_id"), r.cid());
            if (r.st.classes.find("subject_id", s(c, "subject_id")) != null) throw fail(REFUSED, "该课程下还有班级，不能删除");
            r.st.matches.where("subject_id", s(c, "subject_id")).forEach(x -> r.st.matches.remove(s(x, "match_id")));
            r.st.subjects.remove(s(c, "subject_id"));
            return o();
        });
        H link = r -> {
            JsonObject c = r.st.subjects.need(r.need("subject_id"), r.cid());
            JsonObject t = teacherRel(r, r.need("member_id"));
            if (r.st.matches.find("subject_id", s(c, "subject_id"), "member_id", s(t, "member_id")) != null) throw fail(DUPLICATE, "该老师已在此课程中");
            r.st.matches.add(o("subject_id", s(c, "subject_id"), "member_id", s(t, "member_id"), "campus_id", r.cid(),
                    "rise_real_data", r.s("rise_real_data").isEmpty() ? s(t, "rise_default_data") : r.s("rise_real_data")));
            return o();
        };
        m.put("12102010", link);
        m.put("12102059", link);
        m.put("12102012", r -> {
            JsonObject x = r.st.matches.need(r.need("match_id"), r.cid());
            if (!s(x, "subject_id").equals(r.s("subject_id")) && !r.s("subject_id").isEmpty()) throw fail(NOT_FOUND, "记录不存在: match_id " + r.s("match_id"));
            x.addProperty("rise_real_data", r.need("rise_real_data"));
            return o();
        });
        H unlink = r -> {
            JsonObject x = r.st.matches.need(r.need("match_id"), r.cid());
            if (!r.s("subject_id").isEmpty() && !s(x, "subject_id").equals(r.s("subject_id"))) throw fail(NOT_FOUND, "记录不存在: match_id " + r.s("match_id"));
            r.st.matches.remove(s(x, "match_id"));
            return o();
        };
        m.put("12102008", unlink);
        m.put("12102057", unlink);
        H courses = r -> o("subject_list", r.page(r.mine(r.st.subjects, x -> like(x, r.s("query_condition"), "subject_name")
                && (r.s("lession_class").isEmpty() || r.s("lession_class").equals(s(x, "lession_class")))
                && (r.s("member_id").isEmpty() || r.st.matches.find("subject_id", s(x, "subject_id"), "member_id", r.s("member_id")) != null))
                .stream().map(x -> course(r, x)).collect(Collectors.toList())));
        m.put("12102002", courses);
        m.put("12102354", courses);
        m.put("12102005", r -> course(r, r.st.subjects.need(r.need("subject_id"), r.cid())));
        m.put("12102007", r -> {
            JsonObject c = r.st.subjects.need(r.need("subject_id"), r.cid());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : r.st.matches.where("subject_id", s(c, "subject_id"))) {
                JsonObject t = r.st.relations.find("campus_id", r.cid(), "relation_type", "2", "member_id", s(x, "member_id"));
                if (t != null && like(t, r.s("query_condition"), "real_name", "mobile") && (r.s("member_id").isEmpty() || r.s("member_id").equals(s(x, "member_id"))))
                    l.add(teacher(r, t, x));
            }
            return o("teacher_list", r.page(l));
        });

        // classes
        m.put("12102156", r -> {
            r.st.subjects.need(r.need("subject_id"), r.cid());
            if (r.st.classes.find("campus_id", r.cid(), "excute_name", r.need("excute_name")) != null) throw fail(DUPLICATE, "班级名称已存在");
            JsonObject cls = o("campus_id", r.cid(), "begin_time", day(r.need("begin_time")));
            copy(r.c, cls, "subject_id", "excute_charge_type", "excute_name", "divide_type", "term_list", "lession_list");
            shares(r, cls);
            r.st.ensureLessons(r.st.classes.add(cls), null);
            return o();
        });
        m.put("12102172", r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            JsonObject same = r.st.classes.find("campus_id", r.cid(), "excute_name", r.s("excute_name"));
            if (same != null && same != cls) throw fail(DUPLICATE, "班级名称已存在");
            copy(r.c, cls, "excute_charge_type", "excute_name", "divide_type", "term_list", "lession_list");
            if (!r.s("apply_begin_time").isEmpty()) cls.addProperty("begin_time", day(r.s("apply_begin_time")));
            shares(r, cls);
            r.st.replan(cls, null);
            return o();
        });
        m.put("12102174", r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            if (!r.st.roster(s(cls, "excute_id")).isEmpty()) throw fail(REFUSED, "班级中还有学员，不能删除");
            for (JsonObject x : r.st.lessonsOf(s(cls, "excute_id"))) r.st.lessons.remove(s(x, "course_id"));
            r.st.subs.where("excute_id", s(cls, "excute_id")).forEach(x -> r.st.subs.remove(s(x, "sub_id")));
            r.st.classes.remove(s(cls, "excute_id"));
            return o();
        });
        m.put("12102168", r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            LocalDateTime from = t(r.need("begin_time"));
            if (from == null) throw fail(REFUSED, "日期无效: " + r.s("begin_time"));
            copy(r.c, cls, "term_list");
            r.st.replan(cls, from);
            return o();
        });
        m.put("12102167", r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            return o("term_list", terms(r, cls));
        });
        m.put("12102359", r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            String mid = r.s("member_id");
            List<String> roster = r.st.roster(s(cls, "excute_id"));
            if (mid.isEmpty() && roster.size() == 1) mid = roster.get(0);
            r.st.students.need(mid, r.cid());
            int buy = i(r.c, "buy_term");
            if (buy <= 0) throw fail(REFUSED, "课节数必须大于0");
            double price = r.st.termPrice(cls);
            r.st.applies.add(o("campus_id", r.cid(), "member_id", mid, "excute_id", s(cls, "excute_id"), "subject_id", s(cls, "subject_id"),
                    "detail_type", roster.contains(mid) ? "2" : "1", "buy_term", String.valueOf(buy), "send_term", "0", "begin_time", day(r.need("apply_begin_date")),
                    "apply_time", now(), "total_price_app", money(price * buy), "other_price", "0.00", "term_price", money(price),
                    "apply_teacher_id", r.mid(), "serial_num", r.st.newId(), "operate_flag", "C"));
            r.st.ensureLessons(cls, null);
            return o();
        });
        m.put("12102360", r -> o("apply_begin_date", r.st.nextBegin(r.st.classes.need(r.need("excute_id"), r.cid()), r.s("member_id"))));
        m.put("12102151", r -> o("excute_list", r.page(r.mine(r.st.classes, x -> r.visible(x) && like(x, r.s("query_condition"), "excute_name")
                && (r.s("teacher_id").isEmpty() || r.st.teachersOf(x).contains(r.s("teacher_id")))
                && (r.s("subject_id").isEmpty() || r.s("subject_id").equals(s(x, "subject_id"))))
                .stream().map(x -> classInfo(r, x)).collect(Collectors.toList()))));
        m.put("12102157", r -> classInfo(r, r.st.classes.need(r.need("excute_id"), r.cid())));
        m.put("12102163", r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            List<String> except = arr(r.c, "memberid_except_list").stream().map(x -> s(x, "member_id")).collect(Collectors.toList());
            return o("local_student_list", r.page(r.st.roster(s(cls, "excute_id")).stream().filter(x -> !except.contains(x))
                    .map(x -> student(r, r.st.students.get(x), s(cls, "excute_id"))).collect(Collectors.toList())));
        });
        H lessons = r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            String mid = r.s("member_id").isEmpty() ? null : r.st.students.need(r.s("member_id"), r.cid()).get("member_id").getAsString();
            return o("excute_id", s(cls, "excute_id"), "lession_class", s(r.st.subjectOf(cls), "lession_class"),
                    "course_list", r.page(courses(r, cls, r.s("sign_nstatus"), mid)));
        };
        m.put("12102166", lessons);
        m.put("12102169", lessons);

        // uploaded input data
        m.put("12102702", r -> { r.st.inputs.add(input(r, new JsonObject(), "0")); return o(); });
        m.put("12102707", r -> { enter(r, r.st.inputs.add(input(r, new JsonObject(), "2"))); return o(); });
        m.put("12102708", r -> { enter(r, input(r, pending(r), "2")); return o(); });
        m.put("12102706", r -> { JsonObject x = pending(r); input(r, x, s(x, "operate_nstatus")); return o(); });
        m.put("12102704", r -> { r.st.inputs.remove(s(pending(r), "data_id")); return o(); });
        m.put("12102703", r -> {
            String by = r.need("submit_member_id");
            r.mine(r.st.inputs, x -> by.equals(s(x, "submit_member_id")) && "0".equals(s(x, "operate_nstatus"))).forEach(x -> x.addProperty("operate_nstatus", "1"));
            return o();
        });
        m.put("12102701", r -> o("data_list", r.page(r.mine(r.st.inputs, x -> (r.s("operate_nstatus").isEmpty() || r.s("operate_nstatus").equals(s(x, "operate_nstatus")))
                && (r.s("submit_member_id").isEmpty() || r.s("submit_member_id").equals(s(x, "submit_member_id"))) && (!r.teacher() || r.mid().equals(s(x, "submit_member_id")))
                && like(x, r.s("query_condition"), "student_name", "mobile")).stream().map(x -> inputView(r, x)).collect(Collectors.toList()))));
        m.put("12102705", r -> inputView(r, r.st.inputs.need(r.need("data_id"), r.cid())));
    }

    static String day(String v) { LocalDateTime t = t(v); if (t == null) throw fail(REFUSED, "日期无效: " + v); return t.toLocalDate().toString(); }

    /** A teacher of the campus by member id. */
    static JsonObject teacherRel(Req r, String mid) {
        JsonObject t = r.st.relations.find("campus_id", r.cid(), "relation_type", "2", "member_id", mid);
        if (t == null) throw fail(NOT_FOUND, "记录不存在: 老师 " + mid);
        return t;
    }

    /** Checks the teachers of a class plan and fills in their links to its course. */
    static void shares(Req r, JsonObject cls) {
        for (JsonObject x : arr(cls, "lession_list")) {
            teacherRel(r, s(x, "member_id"));
            JsonObject mt = r.st.matches.find("subject_id", s(cls, "subject_id"), "member_id", s(x, "member_id"));
            x.addProperty("match_id", mt == null ? "" : s(mt, "match_id"));
        }
    }

    static JsonObject student(Req r, JsonObject x, String onlyClass) {
        String mid = s(x, "member_id");
        List<String> eids = onlyClass != null ? java.util.Collections.singletonList(onlyClass)
                : r.st.applies.where("member_id", mid).stream().map(a -> s(a, "excute_id")).distinct().collect(Collectors.toList());
        int total = eids.stream().mapToInt(e -> r.st.bought(mid, e)).sum(), used = eids.stream().mapToInt(e -> r.st.used(mid, e)).sum();
        JsonObject j = pick(x, "real_name", "relation_id", "member_id", "sex", "nstatus", "mobile");
        put(j, "total_term", String.valueOf(total));
        put(j, "signed_term", String.valueOf(used));
        put(j, "remind_flag", Accounts.remindFlag(r, mid) ? "1" : "0");
        put(j, "pass_term", used);
        return j;
    }

    /** A Teacher row; with a course link, its match and the course prices after the teacher's rise. */
    static JsonObject teacher(Req r, JsonObject t, JsonObject match) {
        JsonObject j = pick(t, TEACHER);
        for (String k : new String[]{"member_id", "relation_id", "nstatus"}) put(j, k, s(t, k));
        put(j, "skill_subject_desc", r.st.paraName("skill_subject", s(t, "skill_subject_code")));
        put(j, "para_name", s(j, "skill_subject_desc"));
        if (match != null) {
            JsonObject c = r.st.subjects.get(s(match, "subject_id"));
            double rise = d(match, "rise_real_data");
            String type = s(t, "rise_type");
            put(j, "match_id", s(match, "match_id"));
            put(j, "rise_real_data", s(match, "rise_real_data"));
            for (String k : new String[]{"amount_term", "amount_batch"}) {
                double p = d(c, k);
                put(j, k + "_real", money("1".equals(type) ? p * (1 + rise / 100) : "2".equals(type) ? p + rise : p));
            }
        }
        return j;
    }

    static JsonObject course(Req r, JsonObject c) {
        JsonObject j = pick(c, COURSE);
        put(j, "subject_id", s(c, "subject_id"));
        put(j, "total_term", i(c, "total_term"));
        put(j, "subject_type_desc", r.st.paraName("skill_subject", s(c, "subject_type")));
        put(j, "lession_class_desc", "1".equals(s(c, "lession_class")) ? "一对一" : "一对多");
        put(j, "term_price", money(d(c, "amount_term") > 0 ? d(c, "amount_term") : i(c, "total_term") > 0 ? d(c, "amount_batch") / i(c, "total_term") : 0));
        return j;
    }

    static List<JsonObject> terms(Req r, JsonObject cls) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : arr(cls, "term_list")) {
            LocalDateTime b = t("2000-01-01 " + s(p, "term_begin_time"));
            int wd = i(p, "week_day");
            l.add(o("week_day", s(p, "week_day"), "week_day_desc", wd >= 1 && wd <= 7 ? WEEK[wd] : "", "term_begin_time", s(p, "term_begin_time"),
                    "term_end_time", b == null ? "" : hm(fmt(b.plusMinutes(r.st.duration(cls))))));
        }
        return l;
    }

    static JsonObject classInfo(Req r, JsonObject cls) {
        JsonObject subj = r.st.subjectOf(cls);
        String eid = s(cls, "excute_id");
        List<JsonObject> ls = r.st.lessonsOf(eid);
        List<String> teachers = r.st.teachersOf(cls);
        double price = r.st.termPrice(cls);
        JsonObject j = pick(cls, "excute_id", "excute_name", "excute_charge_type", "subject_id", "divide_type", "begin_time");
        j.addProperty("subject_name", s(subj, "subject_name"));
        j.addProperty("lession_class", s(subj, "lession_class"));
        j.addProperty("term_duration", String.valueOf(r.st.duration(cls)));
        j.addProperty("term_price", money(price));
        j.addProperty("total_price", money(d(subj, "amount_batch") > 0 ? d(subj, "amount_batch") : price * ls.size()));
        j.addProperty("term_reward", money(teachers.isEmpty() ? 0 : r.st.perHead(cls, teachers.get(0))));
        j.addProperty("student_num", String.valueOf(r.st.roster(eid).size()));
        j.addProperty("apply_num", String.valueOf(r.st.roster(eid).size()));
        j.addProperty("pass_term", String.valueOf(ls.stream().filter(Store::signed).count()));
        j.addProperty("total_term", String.valueOf(ls.size()));
        j.add("lession_list", el(arr(cls, "lession_list").stream().map(x -> {
            JsonObject p = r.person(s(x, "member_id"));
            JsonObject y = pick(x, "match_id", "member_id", "divide_prop_data", "divide_amount_data", "divide_peer_data");
            y.addProperty("real_name", s(p, "real_name"));
            y.addProperty("sex", s(p, "sex"));
            return y;
        }).collect(Collectors.toList())));
        j.add("term_list", el(terms(r, cls)));
        List<String> types = new ArrayList<>();
        if ("1".equals(s(subj, "charge_term_flag"))) types.add("1");
        if ("1".equals(s(subj, "charge_batch_flag"))) types.add("2");
        j.add("charge_type_list", el(types));
        j.addProperty("canSelectChargeTypeCnt", types.size());
        return j;
    }

    /** ClassCourse rows of a class; with a student, that student's state in each lesson. */
    static List<JsonObject> courses(Req r, JsonObject cls, String state, String mid) {
        List<JsonObject> l = new ArrayList<>();
        int roster = r.st.roster(s(cls, "excute_id")).size();
        for (JsonObject x : r.st.lessonsOf(s(cls, "excute_id"))) {
            String st = s(x, "sign_nstatus");
            if (mid != null) {
                JsonObject sub = r.st.subs.find("course_id", s(x, "course_id"), "member_id", mid);
                String ss = s(sub, "sign_nstatus");
                st = "2".equals(ss) ? "3" : "1".equals(ss) || "4".equals(ss) ? ss : signed(x) ? "2" : "0";
            }
            if (!state.isEmpty() && !state.equals(st)) continue;
            String at = s(x, "term_begin_time");
            l.add(o("course_id", s(x, "course_id"), "sign_nstatus", st, "sign_num", s(x, "sign_num").isEmpty() ? "0" : s(x, "sign_num"),
                    "total_num", String.valueOf(roster), "real_time_desc", s(x, "term_begin_real_time").isEmpty() ? "" : s(x, "term_begin_real_time").substring(0, 16),
                    "term_date_desc", at.substring(0, 10), "term_time_desc", hm(at) + "-" + hm(r.st.endOf(x)),
                    "week_day", String.valueOf(t(at).getDayOfWeek().getValue())));
        }
        return l;
    }

    /** Fills an input-data record from the request, after the checks the form makes. */
    static JsonObject input(Req r, JsonObject x, String state) {
        r.need("student_name");
        r.need("mobile");
        JsonObject c = r.st.subjects.need(r.need("subject_id"), r.cid());
        if (i(r.c, "buy_term") <= 0) throw fail(REFUSED, "课节数必须大于0");
        day(r.need("apply_begin_time"));
        if ("1".equals(s(c, "lession_class"))) r.need("excute_name");
        else r.st.classes.need(r.need("excute_id"), r.cid());
        if (!r.s("submit_member_id").isEmpty() && !r.s("submit_member_id").equals(r.mid())) teacherRel(r, r.s("submit_member_id"));
        copy(r.c, x, INPUT);
        if (s(x, "submit_member_id").isEmpty()) x.addProperty("submit_member_id", r.mid());
        x.addProperty("campus_id", r.cid());
        x.addProperty("operate_nstatus", state);
        return x;
    }

    /** An input-data record not yet entered. */
    static JsonObject pending(Req r) {
        JsonObject x = r.st.inputs.need(r.need("data_id"), r.cid());
        if ("2".equals(s(x, "operate_nstatus"))) throw fail(REFUSED, "该资料已录入");
        return x;
    }

    /** Enters an input-data record: the student, the class (made for one-to-one courses), the sign-up and its payment. */
    static void enter(Req r, JsonObject x) {
        Store st = r.st;
        JsonObject subj = st.subjects.need(s(x, "subject_id"), r.cid());
        JsonObject stu = st.students.find("campus_id", r.cid(), "mobile", s(x, "mobile"), "real_name", s(x, "student_name"));
        if (stu == null) stu = st.students.add(o("campus_id", r.cid(), "real_name", s(x, "student_name"), "sex", s(x, "sex"), "mobile", s(x, "mobile"),
                "relation_id", st.newId(), "nstatus", "1"));
        JsonObject cls;
        if ("1".equals(s(subj, "lession_class"))) {
            cls = st.classes.find("campus_id", r.cid(), "subject_id", s(subj, "subject_id"), "excute_name", s(x, "excute_name"));
            if (cls == null) {
                String type = s(x, "divide_type"), tid = s(x, "submit_member_id");
                JsonArray shares = new JsonArray();
                if (st.relations.find("campus_id", r.cid(), "relation_type", "2", "member_id", tid) != null) {
                    JsonObject share = o("member_id", tid, "divide_prop_data", "0", "divide_amount_data", "0", "divide_peer_data", "0");
                    share.addProperty("1".equals(type) ? "divide_prop_data" : "2".equals(type) ? "divide_amount_data" : "divide_peer_data", s(x, "divide_real_data"));
                    shares.add(share);
                }
                cls = o("campus_id", r.cid(), "subject_id", s(subj, "subject_id"), "excute_name", s(x, "excute_name"), "divide_type", type,
                        "excute_charge_type", s(x, "excute_charge_type").isEmpty() ? "1" : s(x, "excute_charge_type"), "begin_time", day(s(x, "apply_begin_time")),
                        "term_list", arr(x, "term_list"), "lession_list", shares);
                shares(r, cls);
                st.classes.add(cls);
            }
        } else cls = st.classes.need(s(x, "excute_id"), r.cid());
        String eid = s(cls, "excute_id"), mid = s(stu, "member_id");
        int buy = i(x, "buy_term");
        double total = d(x, "total_price_app");
        JsonObject a = st.applies.add(o("campus_id", r.cid(), "member_id", mid, "excute_id", eid, "subject_id", s(subj, "subject_id"),
                "detail_type", st.roster(eid).contains(mid) ? "2" : "1", "buy_term", String.valueOf(buy), "send_term", "0", "begin_time", day(s(x, "apply_begin_time")),
                "apply_time", now(), "total_price_app", money(total), "other_price", money(d(x, "other_price")), "term_price", money(total / buy),
                "apply_teacher_id", s(x, "submit_member_id"), "serial_num", st.newId(), "operate_flag", "C"));
        if (d(x, "total_price_paid") > 0) st.charges.add(o("campus_id", r.cid(), "apply_id", s(a, "apply_id"), "paid_amount", money(d(x, "total_price_paid")),
                "charge_paid_time", t(s(x, "paid_time")) == null ? now() : fmt(t(s(x, "paid_time"))), "charge_desc", "学费"));
        x.addProperty("apply_id", s(a, "apply_id"));
        x.addProperty("excute_id", eid);
        st.ensureLessons(cls, null);
    }

    static JsonObject inputView(Req r, JsonObject x) {
        JsonObject subj = r.st.subjects.getOrDefault(s(x, "subject_id"), new JsonObject());
        JsonObject j = pick(x, INPUT);
        for (String k : new String[]{"data_id", "apply_id", "operate_nstatus"}) put(j, k, s(x, k));
        for (String k : new String[]{"subject_name", "charge_term_flag", "charge_batch_flag", "amount_batch", "term_duration", "lession_class"}) put(j, k, s(subj, k));
        put(j, "teacher_name", s(r.person(s(x, "submit_member_id")), "real_name"));
        put(j, "term_price", money(i(x, "buy_term") > 0 ? d(x, "total_price_app") / i(x, "buy_term") : 0));
        JsonObject cls = r.cls(x);
        put(j, "term_reward", money(cls == null ? 0 : r.st.perHead(cls, s(x, "submit_member_id"))));
        j.add("term_list", el(arr(x, "term_list")));
        return j;
    }
}
