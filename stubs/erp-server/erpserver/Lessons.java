// Part of the replacement for the ERP server that cannot be had: lessons and the timetable, roll
// calls and sign-ins, make-up lessons, attendance records and teacher pay-off counts.
package erpserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static erpserver.Store.*;

final class Lessons {
    private Lessons() {}

    static final String[] COLORS = {"#f5a623", "#4a90e2", "#7ed321", "#d0021b", "#9013fe", "#50e3c2"};

    static void register(Map<String, H> m) {
        m.put("12103001", r -> {
            LocalDate date = t(r.s("date_code")) == null ? LocalDate.now() : t(r.s("date_code")).toLocalDate();
            String tid = r.s("select_teacher_id").isEmpty() && r.teacher() ? r.mid() : r.s("select_teacher_id");
            Predicate<JsonObject> mineP = x -> tid.isEmpty() ? r.visible(r.cls(x)) : tid.equals(r.st.teacherOf(x)) || r.st.teachersOf(r.cls(x)).contains(tid);
            List<JsonObject> day = r.mine(r.st.lessons, x -> mineP.test(x) && s(x, "term_begin_time").startsWith(date.toString()));
            day.sort(Comparator.comparing(x -> s(x, "term_begin_time")));
            List<JsonObject> rows = day.stream().map(x -> {
                JsonObject cls = r.cls(x);
                boolean done = signed(x);
                return o("time_desc", hm(s(x, "term_begin_time")) + "-" + hm(r.st.endOf(x)), "sign_nstatus", done ? "1" : "0", "sign_desc", done ? "已点名" : "未点名",
                        "term_begin_real_time", done ? s(x, "term_begin_real_time") : s(x, "term_begin_time"), "course_id", s(x, "course_id"), "this_term", s(x, "this_term"),
                        "sign_num", done ? s(x, "sign_num") : "0", "apply_num", String.valueOf(r.st.roster(s(cls, "excute_id")).size()),
                        "excute_charge_type", s(cls, "excute_charge_type"), "excute_name", s(cls, "excute_name"), "sign_desc_color", done ? "999999" : "ff6600");
            }).collect(Collectors.toList());
            List<JsonObject> week = new ArrayList<>();
            for (LocalDate d = date.minusDays(date.getDayOfWeek().getValue() - 1), end = d.plusDays(7); d.isBefore(end); d = d.plusDays(1)) {
                String ds = d.toString();
                boolean open = r.mine(r.st.lessons, x -> mineP.test(x) && !signed(x) && s(x, "term_begin_time").startsWith(ds)).size() > 0;
                week.add(o("date_desc", School.WEEK[d.getDayOfWeek().getValue()], "remind_flag", open ? "1" : "0", "select_flag", d.equals(date) ? "1" : "0",
                        "date_num", String.valueOf(d.getDayOfMonth()), "date_code", ds));
            }
            long done = day.stream().filter(Store::signed).count();
            return o("today_sign_desc", "已点名 " + done + "/" + day.size(), "today_sign_color", done == day.size() ? "#999999" : "#ff6600",
                    "course_list", r.page(rows), "date_list", week);
        });
        m.put("12102356", r -> form(r, open(r, lesson(r, r.need("course_id"))), r.s("select_teacher_id")));
        m.put("12102362", r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            // with no lesson waiting, the form is the class's, for a lesson the sign then makes
            JsonObject ls = r.st.lessonsOf(s(cls, "excute_id")).stream().filter(x -> !signed(x)).findFirst().orElse(o("excute_id", s(cls, "excute_id"), "term_begin_time", now()));
            return form(r, ls, "");
        });
        m.put("12102357", r -> {
            JsonObject ls = open(r, lesson(r, r.need("course_id")));
            Set<String> present = new LinkedHashSet<>();
            for (JsonObject x : arr(r.c, "sub_id_list")) {
                JsonObject sub = r.st.subs.need(s(x, "sub_ids").isEmpty() ? s(x, "sub_id") : s(x, "sub_ids"), r.cid());
                if (!s(sub, "course_id").equals(s(ls, "course_id"))) throw fail(NOT_FOUND, "记录不存在: sub_id " + s(sub, "sub_id"));
                present.add(s(sub, "member_id"));
            }
            for (JsonObject x : arr(r.c, "temp_member_list")) present.add(s(r.st.students.need(s(x, "member_id"), r.cid()), "member_id"));
            sign(r, ls, present);
            return o();
        });
        m.put("12102363", r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            JsonObject ls = r.st.lessonsOf(s(cls, "excute_id")).stream().filter(x -> !signed(x)).findFirst().orElse(null);
            if (ls == null) {
                LocalDateTime at = t(r.need("term_begin_real_time"));
                if (at == null) throw fail(REFUSED, "日期无效: " + r.s("term_begin_real_time"));
                ls = r.st.lessons.add(o("excute_id", s(cls, "excute_id"), "campus_id", r.cid(), "term_begin_time", fmt(at), "sign_nstatus", "0"));
                r.st.number(s(cls, "excute_id"));
            }
            Set<String> present = new LinkedHashSet<>();
            for (JsonObject x : arr(r.c, "temp_member_list")) present.add(s(r.st.students.need(s(x, "member_id"), r.cid()), "member_id"));
            sign(r, ls, present);
            return o();
        });
        m.put("12102304", r -> {
            JsonObject ls = lesson(r, r.need("course_id"));
            if (!signed(ls)) throw fail(REFUSED, "该课节还未点名");
            if (!r.st.subs.where("course_id", s(ls, "course_id"), "sign_nstatus", "4").isEmpty()) throw fail(REFUSED, "该课节已有学员补课，不能取消点名");
            for (JsonObject x : r.st.subs.where("course_id", s(ls, "course_id")))
                if ("1".equals(s(x, "temp"))) r.st.subs.remove(s(x, "sub_id"));
                else x.addProperty("sign_nstatus", "0");
            for (JsonObject x : r.st.subs.where("pickup_course_id", s(ls, "course_id"))) unpick(x);
            for (String k : new String[]{"sign_teacher_id", "operator_id", "lession_teacher_id", "term_begin_real_time", "term_duration_real", "sign_remark", "sign_num", "sign_reward", "pickup_flag", "sign_time"})
                ls.remove(k);
            ls.addProperty("sign_nstatus", "0");
            return o();
        });
        m.put("12102255", r -> {
            JsonObject sub = r.st.subs.need(r.need("sub_id"), r.cid());
            JsonObject ls = r.st.lessons.get(s(sub, "course_id"));
            String to = r.need("sign_nstatus");
            if (!signed(ls)) throw fail(REFUSED, "该课节还未点名");
            if (!"1".equals(to) && !"2".equals(to)) throw fail(REFUSED, "无效的状态: " + to);
            if ("4".equals(s(sub, "sign_nstatus"))) throw fail(REFUSED, "该学员已补课");
            sub.addProperty("sign_nstatus", to);
            tally(r, ls);
            return o();
        });
        m.put("12102358", r -> {
            JsonObject ls = open(r, lesson(r, r.need("course_id")));
            LocalDateTime at = t(r.need("term_begin_time"));
            if (at == null) throw fail(REFUSED, "日期无效: " + r.s("term_begin_time"));
            ls.addProperty("term_begin_time", fmt(at));
            r.st.number(s(ls, "excute_id"));
            return o();
        });
        m.put("12102361", r -> {
            JsonObject ls = open(r, lesson(r, r.need("course_id")));
            JsonObject cls = r.cls(ls);
            List<JsonObject> all = r.st.lessonsOf(s(cls, "excute_id"));
            List<JsonObject> later = all.stream().filter(x -> !signed(x) && s(x, "term_begin_time").compareTo(s(ls, "term_begin_time")) >= 0).collect(Collectors.toList());
            List<String> next = r.st.slots(cls, t(s(all.get(all.size() - 1), "term_begin_time")), 1);
            if (next.isEmpty()) throw fail(REFUSED, "该班级没有上课计划");
            for (int k = 0; k < later.size(); k++) later.get(k).addProperty("term_begin_time", k + 1 < later.size() ? s(later.get(k + 1), "term_begin_time") : next.get(0));
            r.st.number(s(cls, "excute_id"));
            return o();
        });
        m.put("12102355", r -> {
            JsonObject ls = lesson(r, r.need("course_id"));
            JsonObject cls = r.cls(ls);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : r.st.subs.where("course_id", s(ls, "course_id"))) {
                String st = s(x, "sign_nstatus");
                rows.add(o("sign_nstatus_desc", "1".equals(st) ? "出勤" : "2".equals(st) ? "缺勤" : "4".equals(st) ? "已补课" : "未点名", "sub_id", s(x, "sub_id"),
                        "s_real_name", s(r.stu(x), "real_name"), "targe_sign_nstatus", "1".equals(st) ? "2" : "1", "sex", s(r.stu(x), "sex")));
            }
            for (JsonObject x : r.st.subs.where("pickup_course_id", s(ls, "course_id")))
                rows.add(o("sign_nstatus_desc", "补课", "sub_id", s(x, "sub_id"), "s_real_name", s(r.stu(x), "real_name"),
                        "targe_sign_nstatus", "2", "sex", s(r.stu(x), "sex")));
            boolean own = s(ls, "lession_teacher_id").isEmpty();
            return o("term_begin_real_time", s(ls, "term_begin_real_time"), "t_real_name", s(r.person(r.st.teacherOf(ls)), "real_name"),
                    "course_id", s(ls, "course_id"), "excute_name", s(cls, "excute_name"), "pickup_flag", s(ls, "pickup_flag").isEmpty() ? "0" : s(ls, "pickup_flag"),
                    "sign_remark", s(ls, "sign_remark"), "sign_type", own ? "1" : "2",
                    "sign_type_desc", signed(ls) ? own ? "已点名" : "由" + s(r.person(s(ls, "operator_id")), "real_name") + "代签" : "未点名",
                    "sign_reward", s(ls, "sign_reward").isEmpty() ? "0.00" : s(ls, "sign_reward"), "sub_list", rows);
        });
        m.put("12102175", r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            String before = fmt(Optional.ofNullable(t(r.need("term_begin_time"))).orElseThrow(() -> fail(REFUSED, "日期无效: " + r.s("term_begin_time"))));
            return o("count", r.st.lessonsOf(s(cls, "excute_id")).stream().filter(x -> !signed(x) && s(x, "term_begin_time").compareTo(before) < 0).count());
        });
        m.put("12102351", r -> o());
        m.put("12102371", r -> {
            String mon = mc(r.s("date_code")).isEmpty() ? ym(now()) : mc(r.s("date_code"));
            String tid = r.s("select_teacher_id"), sid = r.s("select_student_id"), cid = r.s("select_subject_id");
            LocalDate first = LocalDate.of(2000 + Integer.parseInt(mon.substring(0, 2)), Integer.parseInt(mon.substring(2)), 1);
            List<String> subjects = new ArrayList<>(r.st.subjects.keySet());
            List<JsonObject> days = new ArrayList<>();
            for (LocalDate d = first; d.getMonthValue() == first.getMonthValue(); d = d.plusDays(1)) {
                String ds = d.toString();
                List<JsonObject> ls = r.mine(r.st.lessons, x -> {
                    JsonObject cls = r.cls(x);
                    return s(x, "term_begin_time").startsWith(ds) && r.visible(cls) && (tid.isEmpty() || r.st.teachersOf(cls).contains(tid))
                            && (sid.isEmpty() || r.st.roster(s(cls, "excute_id")).contains(sid)) && (cid.isEmpty() || cid.equals(s(cls, "subject_id")));
                });
                ls.sort(Comparator.comparing(x -> s(x, "term_begin_time")));
                days.add(o("date", ds, "week_day", String.valueOf(d.getDayOfWeek().getValue()), "course_list", ls.stream().map(x -> {
                    JsonObject cls = r.cls(x), subj = r.st.subjectOf(cls);
                    String roster = String.valueOf(r.st.roster(s(cls, "excute_id")).size());
                    return o("apply_num", roster, "student_num", roster, "tomakeup_num", String.valueOf(r.st.subs.where("course_id", s(x, "course_id"), "sign_nstatus", "2").size()),
                            "course_id", s(x, "course_id"), "subject_color", COLORS[Math.max(0, subjects.indexOf(s(subj, "subject_id"))) % COLORS.length],
                            "subject_name", s(subj, "subject_name"), "real_name", s(r.person(r.st.teacherOf(x)), "real_name"), "excute_name", s(cls, "excute_name"),
                            "excute_id", s(cls, "excute_id"), "total_term", String.valueOf(r.st.lessonsOf(s(cls, "excute_id")).size()), "this_term", s(x, "this_term"),
                            "term_date", ds, "term_begin_time", s(x, "term_begin_time"), "term_end_time", r.st.endOf(x), "sign_nstatus", signed(x) ? "1" : "0");
                }).collect(Collectors.toList())));
            }
            return o("select_teacher_id", tid, "select_teacher_desc", s(r.person(tid), "real_name"), "select_student_id", sid,
                    "select_student_desc", s(r.st.students.get(sid), "real_name"), "select_subject_id", cid, "select_subject_desc", s(r.st.subjects.get(cid), "subject_name"),
                    "date_code", mon, "date_list", days);
        });

        // attendance records
        m.put("12102251", r -> {
            String mon = r.month();
            Map<String, List<JsonObject>> byDay = new TreeMap<>();
            List<JsonObject> all = r.mine(r.st.lessons, x -> ym(s(x, "term_begin_time")).equals(mon) && r.visible(r.cls(x)));
            all.sort(Comparator.comparing(x -> s(x, "term_begin_time")));
            for (JsonObject x : r.page(all))
                byDay.computeIfAbsent(s(x, "term_begin_time").substring(0, 10), k -> new ArrayList<>()).add(x);
            List<JsonObject> rows = new ArrayList<>();
            byDay.forEach((d, ls) -> {
                rows.add(o("date_desc", d + " " + School.WEEK[t(d).getDayOfWeek().getValue()], "sign_term", String.valueOf(ls.stream().filter(Store::signed).count()),
                        "total_term", String.valueOf(ls.size()), "term_list", ls.stream().map(x -> {
                            JsonObject cls = r.cls(x), p = r.person(r.st.teacherOf(x));
                            return o("excute_charge_type", s(cls, "excute_charge_type"), "excute_name", s(cls, "excute_name"), "real_name", s(p, "real_name"),
                                    "sex", s(p, "sex"), "time_desc", hm(s(x, "term_begin_time")) + "-" + hm(r.st.endOf(x)));
                        }).collect(Collectors.toList())));
            });
            return o("sign_term_list", rows);
        });
        m.put("12102256", r -> {
            String mon = r.month();
            return o("student_list", r.page(r.mine(r.st.subs, x -> ("2".equals(s(x, "sign_nstatus")) || "4".equals(s(x, "sign_nstatus")))
                    && ym(s(r.st.lessons.get(s(x, "course_id")), "term_begin_time")).equals(mon)).stream().map(x -> {
                JsonObject cls = r.cls(x), stu = r.stu(x);
                return o("excute_charge_type", s(cls, "excute_charge_type"), "excute_name", s(cls, "excute_name"), "real_name", s(stu, "real_name"),
                        "remind_flag", "2".equals(s(x, "sign_nstatus")) ? "1" : "0", "sex", s(stu, "sex"), "sign_time", s(r.st.lessons.get(s(x, "course_id")), "term_begin_real_time"));
            }).collect(Collectors.toList())));
        });
        m.put("12102260", r -> years(r, r.mine(r.st.lessons, x -> r.visible(r.cls(x))), false));
        m.put("12102259", r -> {
            String mon = r.month();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : teachers(r)) {
                String tid = s(t, "member_id");
                List<JsonObject> subjects = new ArrayList<>();
                int[] sum = new int[4];
                for (JsonObject subj : r.mine(r.st.subjects, x -> true)) {
                    List<JsonObject> ls = r.mine(r.st.lessons, x -> tid.equals(r.st.teacherOf(x)) && ym(s(x, "term_begin_time")).equals(mon)
                            && s(r.cls(x), "subject_id").equals(s(subj, "subject_id")));
                    if (ls.isEmpty()) continue;
                    int apply = ls.stream().mapToInt(x -> r.st.roster(s(x, "excute_id")).size()).sum();
                    int signNum = ls.stream().filter(Store::signed).mapToInt(x -> i(x, "sign_num")).sum();
                    int signTerm = (int) ls.stream().filter(Store::signed).count();
                    int[] v = {apply, signNum, signTerm, ls.size()};
                    for (int k = 0; k < 4; k++) sum[k] += v[k];
                    subjects.add(o("apply_num", String.valueOf(apply), "lession_class", s(subj, "lession_class"), "sign_num", String.valueOf(signNum),
                            "sign_term", String.valueOf(signTerm), "subject_name", s(subj, "subject_name"), "total_term", String.valueOf(ls.size())));
                }
                rows.add(o("real_name", s(t, "real_name"), "sex", s(t, "sex"), "t_apply_num", String.valueOf(sum[0]), "t_sign_num", String.valueOf(sum[1]),
                        "t_sign_term", String.valueOf(sum[2]), "t_total_term", String.valueOf(sum[3]), "subject_list", subjects));
            }
            return o("teacher_list", rows);
        });

        // teacher pay-off
        m.put("12102301", r -> {
            String mon = r.month();
            List<JsonObject> rows = new ArrayList<>();
            double[] all = new double[4];
            for (JsonObject t : teachers(r)) {
                double[] v = pay(r, s(t, "member_id"), x -> ym(x).equals(mon), null);
                for (int k = 0; k < 4; k++) all[k] += v[k];
                rows.add(o("member_id", s(t, "member_id"), "real_name", s(t, "real_name"), "sex", s(t, "sex"), "total_term", String.valueOf((int) v[0]),
                        "sign_term", String.valueOf((int) v[1]), "sign_reward", money(v[2]), "skill_subject_desc", r.st.paraName("skill_subject", s(t, "skill_subject_code"))));
            }
            JsonObject j = heads(mon, all);
            j.add("teacher_list", el(rows));
            return j;
        });
        m.put("12102302", r -> {
            String mon = mc(r.s("month_code")), eid = r.s("excute_id");
            boolean onlyClass = "1".equals(r.s("only_flag"));
            String tid = onlyClass ? "" : School.teacherRel(r, r.need("member_id")).get("member_id").getAsString();
            if (onlyClass) r.st.classes.need(r.need("excute_id"), r.cid());
            List<JsonObject> ls = r.mine(r.st.lessons, x -> signed(x) && (mon.isEmpty() || ym(when(x)).equals(mon)) && (eid.isEmpty() || eid.equals(s(x, "excute_id")))
                    && (onlyClass || tid.equals(s(x, "sign_teacher_id"))));
            ls.sort(Comparator.comparing(Lessons::when).reversed());
            Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
            for (JsonObject x : r.page(ls)) byDay.computeIfAbsent(when(x).substring(0, 10), k -> new ArrayList<>()).add(x);
            List<JsonObject> days = new ArrayList<>();
            byDay.forEach((d, l) -> days.add(o("date", d, "date_desc", d + " " + School.WEEK[t(d).getDayOfWeek().getValue()], "term_list", l.stream().map(x -> {
                JsonObject cls = r.cls(x), p = r.person(s(x, "sign_teacher_id"));
                return o("time_desc", hm(when(x)) + "-" + hm(r.st.endOf(x)), "excute_name", s(cls, "excute_name"), "sign_type", s(x, "lession_teacher_id").isEmpty() ? "1" : "2",
                        "sign_num", s(x, "sign_num"), "total_num", String.valueOf(r.st.roster(s(cls, "excute_id")).size()), "real_name", s(p, "real_name"), "sex", s(p, "sex"),
                        "course_id", s(x, "course_id"), "excute_charge_type", s(cls, "excute_charge_type"), "sign_reward", s(x, "sign_reward"), "pickup_flag", s(x, "pickup_flag"));
            }).collect(Collectors.toList()))));
            double[] v = onlyClass ? new double[]{r.st.lessonsOf(eid).stream().filter(x -> mon.isEmpty() || ym(s(x, "term_begin_time")).equals(mon)).count(), ls.size(), ls.stream().mapToDouble(x -> d(x, "sign_reward")).sum(), 0}
                    : pay(r, tid, x -> mon.isEmpty() || ym(x).equals(mon), eid.isEmpty() ? null : eid);
            JsonObject j = heads(mon.isEmpty() ? ym(now()) : mon, v);
            j.addProperty("real_name", onlyClass ? "" : s(r.person(tid), "real_name"));
            j.add("sign_term_list", el(days));
            return j;
        });
        m.put("12102303", r -> {
            String tid = School.teacherRel(r, r.need("member_id")).get("member_id").getAsString();
            return years(r, r.mine(r.st.lessons, x -> tid.equals(r.st.teacherOf(x))), false);
        });
        m.put("12103056", r -> {
            String tid = School.teacherRel(r, r.need("member_id")).get("member_id").getAsString();
            return years(r, r.mine(r.st.subs, x -> tid.equals(s(x, "pickup_teacher_id"))), true);
        });
        m.put("12102305", r -> {
            String mon = r.month(), tid = School.teacherRel(r, r.need("member_id")).get("member_id").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject cls : r.mine(r.st.classes, x -> r.st.teachersOf(x).contains(tid) && like(x, r.s("query_excute_name"), "excute_name"))) {
                double[] v = pay(r, tid, x -> ym(x).equals(mon), s(cls, "excute_id"));
                JsonObject j = School.classInfo(r, cls);
                j.addProperty("sign_reward", money(v[2]));
                j.addProperty("reward_desc", "已签到 " + (int) v[1] + "/" + (int) v[0] + " 节");
                rows.add(j);
            }
            JsonObject j = heads(mon, pay(r, tid, x -> ym(x).equals(mon), null));
            j.add("excute_list", el(rows));
            return j;
        });

        // make-up lessons
        m.put("12103052", r -> {
            JsonObject sub = r.st.subs.need(r.need("sub_id"), r.cid());
            if (!"2".equals(s(sub, "sign_nstatus"))) throw fail(REFUSED, "该学员没有待补的课");
            LocalDateTime at = t(r.s("term_begin_real_time"));
            JsonObject cls = r.cls(sub);
            String tid = signer(r, cls, "", r.mid());
            sub.addProperty("sign_nstatus", "4");
            sub.addProperty("pickup_time", at == null ? now() : fmt(at));
            sub.addProperty("pickup_teacher_id", tid);
            sub.addProperty("pickup_reward", money(r.st.perHead(cls, tid)));
            sub.addProperty("minfo_id", r.st.newId());
            return o();
        });
        m.put("12103051", r -> {
            String tid = r.s("teacher_id").isEmpty() && r.teacher() ? r.mid() : r.s("teacher_id");
            return o("makeup_list", r.page(makeups(r, x -> "2".equals(s(x, "sign_nstatus")) && (tid.isEmpty() || r.st.teachersOf(r.cls(x)).contains(tid))
                    && (r.s("subject_id").isEmpty() || r.s("subject_id").equals(s(r.cls(x), "subject_id"))))));
        });
        m.put("12103054", r -> o("makeup_list", r.page(makeups(r, x -> "2".equals(s(x, "sign_nstatus")) && r.visible(r.cls(x))))));
        m.put("12102173", r -> {
            JsonObject cls = r.st.classes.need(r.need("excute_id"), r.cid());
            String mid = r.s("member_id").isEmpty() ? "" : s(r.st.students.need(r.s("member_id"), r.cid()), "member_id");
            List<JsonObject> l = makeups(r, x -> "2".equals(s(x, "sign_nstatus")) && s(r.cls(x), "subject_id").equals(s(cls, "subject_id"))
                    && (mid.isEmpty() || mid.equals(s(x, "member_id"))));
            return o("makeup_list", l, "pickup_student_list", l);
        });
        m.put("12103055", r -> {
            String mon = mc(r.s("month_code")), tid = r.s("member_id");
            List<JsonObject> l = makeups(r, x -> "4".equals(s(x, "sign_nstatus")) && (tid.isEmpty() || tid.equals(s(x, "pickup_teacher_id")))
                    && (mon.isEmpty() || ym(s(x, "pickup_time")).equals(mon)) && like(r.stu(x), r.s("query_student_name"), "real_name"));
            double sum = l.stream().mapToDouble(x -> d(x, "sign_reward")).sum();
            return o("term_desc", "已补课 " + l.size() + " 节", "salary_desc", "补课课酬 " + money(sum), "sign_reward", money(sum), "sign_term", String.valueOf(l.size()),
                    "sign_term_list", r.page(l));
        });
    }

    static JsonObject lesson(Req r, String id) { return r.st.lessons.need(id, r.cid()); }

    static JsonObject open(Req r, JsonObject ls) {
        if (signed(ls)) throw fail(REFUSED, "该课节已点名");
        return ls;
    }

    /** When a lesson was given: its real time once signed, else its planned time. */
    static String when(JsonObject ls) { return s(ls, "term_begin_real_time").isEmpty() ? s(ls, "term_begin_time") : s(ls, "term_begin_real_time"); }

    static List<JsonObject> teachers(Req r) { return r.mine(r.st.relations, x -> "2".equals(s(x, "relation_type")) && (!r.teacher() || r.mid().equals(s(x, "member_id")))); }

    /** The roll-call form of a lesson: its class, the reward per student (or per lesson) and the roster. */
    static JsonObject form(Req r, JsonObject ls, String teacherId) {
        JsonObject cls = r.cls(ls), subj = r.st.subjectOf(cls);
        String tid = signer(r, cls, teacherId, r.mid());
        List<JsonObject> rows = new ArrayList<>();
        for (String mid : r.st.roster(s(cls, "excute_id"))) {
            JsonObject sub = ls.has("course_id") ? r.st.sub(ls, mid) : new JsonObject();
            int total = r.st.bought(mid, s(cls, "excute_id")), used = r.st.used(mid, s(cls, "excute_id"));
            rows.add(o("member_id", mid, "sub_id", s(sub, "sub_id"), "pass_term", used, "remain_term", total - used, "total_term", total,
                    "real_name", s(r.st.students.get(mid), "real_name")));
        }
        return o("sign_reward", money(r.st.perHead(cls, tid)), "lession_class", s(subj, "lession_class"), "excute_name", s(cls, "excute_name"), "course_id", s(ls, "course_id"),
                "divide_type", s(cls, "divide_type"), "excute_charge_type", s(cls, "excute_charge_type"), "term_duration", r.st.duration(cls),
                "term_begin_time", s(ls, "term_begin_time"), "excute_id", s(cls, "excute_id"), "student_list", rows);
    }

    /** The teacher a sign counts for: the helper-signed teacher, else the caller if teaching the class, else its first teacher. */
    static String signer(Req r, JsonObject cls, String helped, String caller) {
        List<String> t = r.st.teachersOf(cls);
        if (!helped.isEmpty()) return School.teacherRel(r, helped).get("member_id").getAsString();
        return t.contains(caller) || t.isEmpty() ? caller : t.get(0);
    }

    /** Signs a lesson: the present students use a lesson, the others of the roster wait for a make-up. */
    static void sign(Req r, JsonObject ls, Set<String> present) {
        Store st = r.st;
        JsonObject cls = r.cls(ls);
        List<JsonObject> pickups = new ArrayList<>();
        for (JsonObject x : arr(r.c, "pickup_subid_list")) {
            JsonObject sub = st.subs.need(s(x, "sub_id"), r.cid());
            if (!"2".equals(s(sub, "sign_nstatus"))) throw fail(REFUSED, "该学员没有待补的课: " + s(sub, "sub_id"));
            pickups.add(sub);
        }
        List<String> roster = st.roster(s(cls, "excute_id"));
        for (String mid : roster) st.sub(ls, mid).addProperty("sign_nstatus", present.contains(mid) ? "1" : "2");
        for (String mid : present)
            if (!roster.contains(mid)) {
                JsonObject sub = st.sub(ls, mid);
                sub.addProperty("sign_nstatus", "1");
                sub.addProperty("temp", "1");
            }
        String helper = r.s("lession_teacher_id"), tid = signer(r, cls, helper, r.s("teacher_id").isEmpty() ? r.mid() : r.s("teacher_id"));
        LocalDateTime real = t(r.s("term_begin_real_time"));
        String at = real == null ? s(ls, "term_begin_time") : fmt(real);
        for (JsonObject p : pickups) {
            p.addProperty("sign_nstatus", "4");
            p.addProperty("pickup_course_id", s(ls, "course_id"));
            p.addProperty("pickup_time", at);
            p.addProperty("pickup_teacher_id", tid);
            p.addProperty("pickup_reward", "0.00");
            p.addProperty("minfo_id", st.newId());
        }
        ls.addProperty("sign_nstatus", helper.isEmpty() ? "1" : "5");
        put(ls, "sign_teacher_id", tid);
        put(ls, "operator_id", r.mid());
        put(ls, "lession_teacher_id", helper);
        put(ls, "term_begin_real_time", at);
        put(ls, "term_duration_real", r.s("term_duration_real"));
        put(ls, "sign_remark", r.s("sign_remark"));
        put(ls, "sign_time", now());
        tally(r, ls);
    }

    /** Head count and reward of a signed lesson, from its records. */
    static void tally(Req r, JsonObject ls) {
        int pick = r.st.subs.where("pickup_course_id", s(ls, "course_id")).size();
        int heads = r.st.subs.where("course_id", s(ls, "course_id"), "sign_nstatus", "1").size() + pick;
        ls.addProperty("sign_num", String.valueOf(heads));
        ls.addProperty("pickup_flag", pick > 0 ? "1" : "0");
        ls.addProperty("sign_reward", money(r.st.lessonReward(r.cls(ls), s(ls, "sign_teacher_id"), heads)));
    }

    static void unpick(JsonObject x) {
        x.addProperty("sign_nstatus", "2");
        for (String k : new String[]{"pickup_course_id", "pickup_time", "pickup_teacher_id", "pickup_reward", "minfo_id"}) x.remove(k);
    }

    /** A teacher's earnings as (time, amount): signed lessons and separate make-ups. */
    static List<Object[]> earnings(Req r, String tid) {
        List<Object[]> l = new ArrayList<>();
        for (JsonObject x : r.mine(r.st.lessons, x -> signed(x) && tid.equals(s(x, "sign_teacher_id")))) l.add(new Object[]{when(x), d(x, "sign_reward")});
        for (JsonObject x : r.mine(r.st.subs, x -> tid.equals(s(x, "pickup_teacher_id")))) l.add(new Object[]{s(x, "pickup_time"), d(x, "pickup_reward")});
        return l;
    }

    /** {planned lessons, signed lessons, lesson rewards, make-up rewards} of a teacher in the matching months, optionally of one class. */
    static double[] pay(Req r, String tid, Predicate<String> month, String eid) {
        double[] v = new double[4];
        for (JsonObject x : r.mine(r.st.lessons, x -> eid == null || eid.equals(s(x, "excute_id")))) {
            if (month.test(s(x, "term_begin_time")) && tid.equals(r.st.teacherOf(x))) v[0]++;
            if (signed(x) && month.test(when(x)) && tid.equals(s(x, "sign_teacher_id"))) { v[1]++; v[2] += d(x, "sign_reward"); }
        }
        for (JsonObject x : r.mine(r.st.subs, x -> tid.equals(s(x, "pickup_teacher_id")) && month.test(s(x, "pickup_time")) && (eid == null || eid.equals(s(x, "excute_id")))))
            v[3] += d(x, "pickup_reward");
        return v;
    }

    static JsonObject heads(String mon, double[] v) {
        return o("month_code", mon, "total_term", String.valueOf((int) v[0]), "sign_term", String.valueOf((int) v[1]), "sign_reward", money(v[2] + v[3]),
                "makeup_reward", money(v[3]), "term_desc", "已签到 " + (int) v[1] + "/" + (int) v[0] + " 节", "salary_desc", "课酬 " + money(v[2] + v[3]));
    }

    /** Months by year of lessons (planned, signed, rewards) or of make-ups (done, rewards). */
    static JsonObject years(Req r, List<JsonObject> items, boolean makeups) {
        Map<String, double[]> byMonth = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject x : items) {
            double[] v = byMonth.computeIfAbsent(ym(makeups ? s(x, "pickup_time") : when(x)), k -> new double[3]);
            v[0]++;
            if (makeups || signed(x)) { v[1]++; v[2] += d(x, makeups ? "pickup_reward" : "sign_reward"); }
        }
        Map<String, List<JsonObject>> years = new LinkedHashMap<>();
        byMonth.forEach((mon, v) -> years.computeIfAbsent("20" + mon.substring(0, 2), k -> new ArrayList<>()).add(o("month_desc", monthDesc(mon), "month_code", mon,
                "total_term", String.valueOf((int) v[0]), "sign_term", String.valueOf((int) v[1]), "sign_reward", money(v[2]), "salary_desc", "课酬 " + money(v[2]))));
        List<JsonObject> l = new ArrayList<>();
        years.forEach((y, months) -> l.add(o("year_code", y, "month_list", months)));
        return o("year_list", r.page(l));
    }

    static List<JsonObject> makeups(Req r, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : r.mine(r.st.subs, p)) {
            JsonObject ls = r.st.lessons.get(s(x, "course_id")), cls = r.cls(x), stu = r.stu(x);
            boolean done = "4".equals(s(x, "sign_nstatus"));
            l.add(o("minfo_id", s(x, "minfo_id"), "sub_id", s(x, "sub_id"), "course_id", s(x, "course_id"), "real_name", s(stu, "real_name"), "sex", s(stu, "sex"),
                    "excute_name", s(cls, "excute_name"), "excute_charge_type", s(cls, "excute_charge_type"), "term_begin_real_time", done ? s(x, "pickup_time") : when(ls),
                    "term_duration_real", String.valueOf(r.st.duration(cls)), "pickup_desc", done ? "已于 " + s(x, "pickup_time").substring(0, 16) + " 补课" : "",
                    "pickup_nstatus", done ? "1" : "0", "sign_reward", done ? s(x, "pickup_reward") : money(r.st.perHead(cls, r.st.teacherOf(ls)))));
        }
        return l;
    }
}
