// Part of the replacement for the ERP server that cannot be had: bills, payments and renewals,
// income and consumption statistics, renewal warnings with their SMS, and group messages.
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import static erpserver.Store.*;

final class Money {
    private Money() {}

    static void register(Map<String, H> m) {
        // bills
        m.put("12102751", r -> {
            String mon = r.month();
            List<JsonObject> l = r.mine(r.st.applies, a -> ym(s(a, "apply_time")).equals(mon));
            double fresh = l.stream().filter(a -> "1".equals(s(a, "detail_type"))).mapToDouble(a -> d(a, "total_price_app") + d(a, "other_price")).sum();
            double renew = l.stream().filter(a -> !"1".equals(s(a, "detail_type"))).mapToDouble(a -> d(a, "total_price_app") + d(a, "other_price")).sum();
            double owed = r.mine(r.st.applies, a -> true).stream().mapToDouble(r.st::arrears).sum(), owedNow = l.stream().mapToDouble(r.st::arrears).sum();
            JsonObject j = o("new_amount", money(fresh), "new_desc", "新报名 " + l.stream().filter(a -> "1".equals(s(a, "detail_type"))).count() + " 笔",
                    "renew_amount", money(renew), "renew_desc", "续费 " + l.stream().filter(a -> !"1".equals(s(a, "detail_type"))).count() + " 笔",
                    "arrears_desc_total", "累计欠费", "arrears_desc_tomonth", "本月欠费", "arrears_amount_total", money(owed), "arrears_amount_tomonth", money(owedNow), "month_code", mon);
            j.add("date_list", el(byDay(r, r.page(l))));
            return j;
        });
        m.put("12102752", r -> {
            String mon = mc(r.s("month_code"));
            List<JsonObject> l = r.mine(r.st.applies, a -> r.st.arrears(a) > 0 && (mon.isEmpty() || ym(s(a, "apply_time")).equals(mon)));
            double owed = l.stream().mapToDouble(r.st::arrears).sum();
            return o("arrears_desc_total", "累计欠费", "arrears_amount_total", money(owed), "month_code", mon, "date_list", byDay(r, r.page(l)));
        });
        m.put("12102753", r -> {
            String type = r.s("bill_type");
            Map<String, Double> byMonth = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject a : r.mine(r.st.applies, a -> type.isEmpty() || type.equals(s(a, "detail_type")) || ("2".equals(type) && !"1".equals(s(a, "detail_type")))))
                byMonth.merge(ym(s(a, "apply_time")), d(a, "total_price_app") + d(a, "other_price"), Double::sum);
            Map<String, List<String>> years = new LinkedHashMap<>();
            byMonth.keySet().forEach(mon -> years.computeIfAbsent("20" + mon.substring(0, 2), k -> new ArrayList<>()).add(mon));
            List<JsonObject> l = new ArrayList<>();
            years.forEach((y, months) -> {
                List<JsonObject> rows = new ArrayList<>();
                for (int k = 0; k < months.size(); k += 2) {
                    String a = months.get(k), b = k + 1 < months.size() ? months.get(k + 1) : null;
                    JsonObject row = o("month_code", a, "month_desc", monthDesc(a), "total_amount", byMonth.get(a));
                    if (b != null) { put(row, "month_code2", b); put(row, "month_desc2", monthDesc(b)); put(row, "total_amount2", byMonth.get(b)); }
                    rows.add(row);
                }
                l.add(o("year_code", y, "year_desc", y + "年", "bill_list", rows));
            });
            return o("year_list", l);
        });
        m.put("12102754", r -> bill(r, r.st.applies.need(r.need("apply_id"), r.cid())));
        m.put("12102756", r -> {
            JsonObject a = r.st.applies.need(r.need("apply_id"), r.cid());
            JsonObject cls = r.cls(a);
            JsonObject j = bill(r, a);
            double now = r.st.termPrice(cls);
            j.addProperty("begin_time", r.st.nextBegin(cls, s(a, "member_id")));
            j.addProperty("term_price_new", money(now));
            j.addProperty("term_price_real", s(a, "term_price"));
            j.addProperty("is_price_relate", Math.abs(now - d(a, "term_price")) > 0.005 ? "1" : "0");
            j.addProperty("price_relate_flag", "1");
            return j;
        });
        m.put("12102755", r -> {
            JsonObject a = r.st.applies.need(r.need("apply_id"), r.cid());
            double owed = r.st.arrears(a);
            if (owed <= 0) throw fail(REFUSED, "该账单没有欠费");
            r.st.charges.add(o("campus_id", r.cid(), "apply_id", s(a, "apply_id"), "paid_amount", money(owed), "charge_paid_time", paidAt(r.s("paid_time")), "charge_desc", "补交欠费"));
            return o();
        });
        m.put("12102757", r -> {
            JsonObject a = r.st.applies.need(r.need("apply_id"), r.cid());
            int buy = i(r.c, "buy_term");
            if (buy <= 0) throw fail(REFUSED, "课节数必须大于0");
            double total = d(r.c, "total_price_final"), other = d(r.c, "other_price");
            JsonObject n = r.st.applies.add(o("campus_id", r.cid(), "member_id", s(a, "member_id"), "excute_id", s(a, "excute_id"), "subject_id", s(a, "subject_id"),
                    "detail_type", "2", "buy_term", String.valueOf(buy), "send_term", "0", "begin_time", School.day(r.need("begin_time")), "apply_time", now(),
                    "total_price_app", money(total), "other_price", money(other), "term_price", money(total / buy), "price_relate_flag", r.s("price_relate_flag"),
                    "apply_teacher_id", s(a, "apply_teacher_id"), "serial_num", r.st.newId(), "operate_flag", "C"));
            if (total + other > 0) r.st.charges.add(o("campus_id", r.cid(), "apply_id", s(n, "apply_id"), "paid_amount", money(total + other), "charge_paid_time", now(), "charge_desc", "续费"));
            r.st.ensureLessons(r.cls(a), null);
            return o();
        });
        m.put("12102210", r -> {
            JsonObject a = r.st.applies.need(r.need("apply_id"), r.cid());
            r.st.charges.where("apply_id", s(a, "apply_id")).forEach(c -> r.st.charges.remove(s(c, "charge_id")));
            r.st.applies.remove(s(a, "apply_id"));
            r.st.ensureLessons(r.cls(a), null);
            return o();
        });

        // statistics: income is what was paid, consumption the value of lessons used
        m.put("12102601", r -> sheet(r, true));
        m.put("12102602", r -> sheet(r, true));
        m.put("12102604", r -> sheet(r, false));
        m.put("12102603", r -> react(r, true));
        m.put("12102605", r -> react(r, false));

        // renewal warnings
        m.put("12102401", r -> {
            int warn = i(r.campus(), "warning_term");
            return o("warning_term", String.valueOf(warn), "warning_desc", "剩余课节少于 " + warn + " 节的学员", "warning_list", r.page(warnings(r, r.s("query_condition")).stream().map(a -> {
                JsonObject stu = r.stu(a), cls = r.cls(a);
                return o("apply_teacher_id", s(a, "apply_teacher_id"), "excute_name", s(cls, "excute_name"), "excute_charge_type", s(cls, "excute_charge_type"),
                        "real_name", s(stu, "real_name"), "mobile", s(stu, "mobile"), "sex", s(stu, "sex"), "remain_term", String.valueOf(r.st.remain(s(a, "member_id"), s(a, "excute_id"))),
                        "apply_id", s(a, "apply_id"));
            }).collect(Collectors.toList())));
        });
        m.put("12102403", r -> {
            String n = r.need("warning_term");
            if (!n.matches("\\d+")) throw fail(REFUSED, "无效的课节数: " + n);
            r.campus().addProperty("warning_term", String.valueOf(Integer.parseInt(n)));
            return o();
        });
        m.put("12102404", r -> {
            JsonObject a = r.st.applies.need(r.need("apply_id"), r.cid());
            JsonObject stu = r.stu(a), cls = r.cls(a);
            return o("member_id", s(a, "member_id"), "template_title", "续费提醒", "template_content", s(stu, "real_name") + "同学您好，您在" + s(cls, "excute_name") + "的课节还剩"
                    + r.st.remain(s(a, "member_id"), s(a, "excute_id")) + "节，请及时续费。【" + s(r.campus(), "campus_short_name") + "】", "receive_desc", "收到请回复\"不再续费\"，本月不再接收该学生的续费预警");
        });
        m.put("12102405", r -> {
            JsonObject stu = r.st.students.need(r.need("member_id"), r.cid());
            r.st.dynamics.add(o("campus_id", r.cid(), "kind", "2", "member_id", s(stu, "member_id"), "mobile", s(stu, "mobile"), "dynamic_title", r.need("dynamic_title"),
                    "dynamic_content", r.need("dynamic_content"), "receive_desc", r.s("receive_desc"), "create_time", now(), "sender_id", r.mid()));
            return o();
        });
        m.put("12102406", r -> o("dynamic_list", r.st.dynamics.where("campus_id", r.cid(), "kind", "2", "member_id", r.need("member_id")).stream()
                .map(x -> pick(x, "dynamic_id", "dynamic_title", "create_time", "dynamic_content", "receive_desc")).collect(Collectors.toList())));
        m.put("12102407", r -> { r.st.applies.need(r.need("apply_id"), r.cid()).addProperty("ignored", "1"); return o(); });

        // group messages
        m.put("12102551", r -> o("excute_list", r.page(r.mine(r.st.classes, x -> r.visible(x) && like(x, r.s("condition"), "excute_name"))
                .stream().map(x -> messageClass(r, x)).collect(Collectors.toList()))));
        m.put("12102552", r -> {
            JsonArray to = new JsonArray();
            for (JsonObject x : arr(r.c, "receive_data")) to.add(s(r.st.classes.need(s(x, "excute_id"), r.cid()), "excute_id"));
            if (to.size() == 0) throw fail(MISSING, "缺少参数: receive_data");
            JsonObject x = o("campus_id", r.cid(), "kind", "1", "dynamic_title", r.need("dynamic_title"), "dynamic_content", r.need("dynamic_content"),
                    "receive_desc", r.s("receive_desc"), "create_time", now(), "sender_id", r.mid(), "read_by", new JsonArray());
            x.add("excute_ids", to);
            x.getAsJsonArray("read_by").add(r.mid());
            r.st.dynamics.add(x);
            return o();
        });
        m.put("12102553", r -> o("dynamic_list", sent(r).stream().map(x -> pick(x, "create_time", "dynamic_id", "dynamic_title", "dynamic_content", "receive_desc")).collect(Collectors.toList())));
        m.put("12102554", r -> {
            JsonObject x = r.st.dynamics.need(r.need("dynamic_id"), r.cid());
            List<JsonObject> l = new ArrayList<>();
            if (x.has("excute_ids")) x.getAsJsonArray("excute_ids").forEach(e -> { JsonObject cls = r.st.classes.get(e.getAsString()); if (cls != null) l.add(messageClass(r, cls)); });
            return o("excute_list", r.page(l));
        });
        m.put("12102651", r -> {
            List<JsonObject> l = r.page(inbox(r));
            l.forEach(x -> { if (!read(x, r.mid())) x.getAsJsonArray("read_by").add(r.mid()); });
            return o("dynamic_list", l.stream().map(x -> pick(x, "create_time", "dynamic_id", "dynamic_title", "dynamic_content", "receive_desc")).collect(Collectors.toList()));
        });
        m.put("12102652", r -> o("dynamic_count", unread(r).size()));
    }

    static String paidAt(String v) { return t(v) == null ? now() : fmt(t(v)); }

    /** Bills grouped by the day they were made, newest first. */
    static List<JsonObject> byDay(Req r, List<JsonObject> applies) {
        Map<String, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject a : applies) days.computeIfAbsent(s(a, "apply_time").substring(0, 10), k -> new ArrayList<>()).add(bill(r, a));
        List<JsonObject> l = new ArrayList<>();
        days.forEach((d, rows) -> l.add(o("date_code", d, "date_desc", d + " " + School.WEEK[LocalDate.parse(d).getDayOfWeek().getValue()], "apply_list", rows)));
        return l;
    }

    static JsonObject bill(Req r, JsonObject a) {
        JsonObject stu = r.stu(a), cls = r.cls(a);
        JsonObject j = pick(a, "apply_id", "serial_num", "detail_type", "begin_time", "buy_term", "send_term", "term_price", "price_relate_flag", "total_price_app", "other_price", "operate_flag");
        for (String k : new String[]{"real_name", "sex", "mobile"}) put(j, k, s(stu, k));
        put(j, "excute_name", s(cls, "excute_name"));
        put(j, "excute_id", s(cls, "excute_id"));
        put(j, "excute_charge_type", s(cls, "excute_charge_type"));
        put(j, "lession_class", s(r.st.subjectOf(cls), "lession_class"));
        put(j, "type_desc", "1".equals(s(a, "detail_type")) ? "新报名" : "续费");
        put(j, "type_color", "1".equals(s(a, "detail_type")) ? "#4a90e2" : "#7ed321");
        put(j, "paid_amount", money(r.st.paid(a)));
        put(j, "arrears_amount", r.st.arrears(a));
        List<JsonObject> cs = r.st.charges.where("apply_id", s(a, "apply_id"));
        put(j, "paid_time", cs.isEmpty() ? "" : s(cs.get(cs.size() - 1), "charge_paid_time"));
        put(j, "remain_term", String.valueOf(r.st.remain(s(a, "member_id"), s(a, "excute_id"))));
        put(j, "term_price_new", money(r.st.termPrice(cls)));
        put(j, "term_price_real", s(a, "term_price"));
        put(j, "is_price_relate", "0");
        put(j, "charge_list", cs.stream().map(c -> pick(c, "charge_id", "charge_desc", "charge_paid_time", "paid_amount")).collect(Collectors.toList()));
        put(j, "bill_list", r.st.teachersOf(cls).stream().map(t -> o("teacher_real_name", s(r.person(t), "real_name"))).collect(Collectors.toList()));
        return j;
    }

    /** Amounts by (subject or teacher, month): payments for income, used lessons at their price for consumption. */
    static List<Object[]> amounts(Req r, boolean income) {
        List<Object[]> l = new ArrayList<>();
        if (income)
            for (JsonObject c : r.mine(r.st.charges, c -> true)) {
                JsonObject a = r.st.applies.get(s(c, "apply_id"));
                if (a == null) continue;
                List<String> t = r.st.teachersOf(r.cls(a));
                String tid = s(a, "apply_teacher_id").isEmpty() && !t.isEmpty() ? t.get(0) : s(a, "apply_teacher_id");
                l.add(new Object[]{s(a, "subject_id"), tid, ym(s(c, "charge_paid_time")), d(c, "paid_amount")});
            }
        else
            for (JsonObject x : r.mine(r.st.subs, x -> "1".equals(s(x, "sign_nstatus")) || "4".equals(s(x, "sign_nstatus")))) {
                JsonObject cls = r.cls(x), ls = r.st.lessons.get(s(x, "course_id"));
                String at = "4".equals(s(x, "sign_nstatus")) ? s(x, "pickup_time") : Lessons.when(ls);
                String tid = "4".equals(s(x, "sign_nstatus")) ? s(x, "pickup_teacher_id") : s(ls, "sign_teacher_id");
                l.add(new Object[]{s(cls, "subject_id"), tid, ym(at), r.st.termPrice(cls)});
            }
        return l;
    }

    /** The month's figures by subject, and the six months up to it for the chart (month_desc "7月": the chart reads the month number before its last character). */
    static JsonObject sheet(Req r, boolean income) {
        String mon = r.month();
        List<Object[]> all = amounts(r, income);
        double total = all.stream().filter(x -> mon.equals(x[2])).mapToDouble(x -> (Double) x[3]).sum();
        List<JsonObject> bySubject = new ArrayList<>();
        for (Map.Entry<String, Double> e : sum(all, mon, 0).entrySet()) {
            JsonObject c = r.st.subjects.getOrDefault(e.getKey(), new JsonObject());
            bySubject.add(o("lession_class", s(c, "lession_class"), "prop_data", prop(e.getValue(), total), "amount_data", money(e.getValue()),
                    "subject_id", e.getKey(), "subject_name", s(c, "subject_name")));
        }
        List<JsonObject> months = new ArrayList<>();
        LocalDate first = LocalDate.of(2000 + Integer.parseInt(mon.substring(0, 2)), Integer.parseInt(mon.substring(2)), 1);
        for (int k = 5; k >= 0; k--) {
            String mk = ym(first.minusMonths(k).toString());
            months.add(o("month_code", mk, "month_data", money(all.stream().filter(x -> mk.equals(x[2])).mapToDouble(x -> (Double) x[3]).sum()),
                    "month_desc", Integer.parseInt(mk.substring(2)) + "月", "select_flag", k == 0 ? "Y" : "N"));
        }
        return o("income_list", bySubject, "sheet_list", months);
    }

    static JsonObject react(Req r, boolean income) {
        String mon = r.month();
        List<Object[]> all = amounts(r, income);
        double total = all.stream().filter(x -> mon.equals(x[2])).mapToDouble(x -> (Double) x[3]).sum();
        List<JsonObject> l = new ArrayList<>();
        boolean bySubject = !"2".equals(r.s("type"));
        for (Map.Entry<String, Double> e : sum(all, mon, bySubject ? 0 : 1).entrySet()) {
            if (bySubject) {
                JsonObject c = r.st.subjects.getOrDefault(e.getKey(), new JsonObject());
                l.add(o("subject_id", e.getKey(), "subject_name", s(c, "subject_name"), "amount_data", money(e.getValue()), "lession_class", s(c, "lession_class"),
                        "prop_data", prop(e.getValue(), total)));
            } else {
                JsonObject p = r.person(e.getKey());
                l.add(o("sex", s(p, "sex"), "mobile", s(p, "mobile"), "member_id", e.getKey(), "real_name", s(p, "real_name"), "amount_data", money(e.getValue()),
                        "prop_data", prop(e.getValue(), total)));
            }
        }
        return bySubject ? o("subject_list", r.page(l), "teacher_list", new JsonArray()) : o("teacher_list", r.page(l), "subject_list", new JsonArray());
    }

    static Map<String, Double> sum(List<Object[]> all, String mon, int by) {
        Map<String, Double> m = new LinkedHashMap<>();
        for (Object[] x : all) if (mon.equals(x[2])) m.merge((String) x[by], (Double) x[3], Double::sum);
        return m;
    }

    static String prop(double v, double total) { return total > 0 ? String.format(Locale.ROOT, "%.1f", v * 100 / total) : "0.0"; }

    /** The latest sign-up of each student in each class whose remaining lessons fell below the campus threshold, unless ignored. */
    static List<JsonObject> warnings(Req r, String query) {
        int warn = i(r.campus(), "warning_term");
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject a : r.mine(r.st.applies, a -> r.visible(r.cls(a)))) latest.put(s(a, "member_id") + "/" + s(a, "excute_id"), a);
        return latest.values().stream().filter(a -> !"1".equals(s(a, "ignored")) && r.st.remain(s(a, "member_id"), s(a, "excute_id")) < warn
                && like(r.stu(a), query, "real_name", "mobile")).collect(Collectors.toList());
    }

    static JsonObject messageClass(Req r, JsonObject cls) {
        return o("excute_id", s(cls, "excute_id"), "excute_name", s(cls, "excute_name"), "excute_charge_type", s(cls, "excute_charge_type"),
                "apply_num", String.valueOf(r.st.roster(s(cls, "excute_id")).size()), "teacher_list", arr(cls, "lession_list").stream().map(x -> {
                    JsonObject p = r.person(s(x, "member_id"));
                    return o("lession_id", s(x, "match_id"), "member_id", s(x, "member_id"), "real_name", s(p, "real_name"), "sex", s(p, "sex"));
                }).collect(Collectors.toList()));
    }

    static List<JsonObject> sent(Req r) {
        List<JsonObject> l = r.mine(r.st.dynamics, x -> "1".equals(s(x, "kind")) && (!r.teacher() || r.mid().equals(s(x, "sender_id"))));
        Collections.reverse(l);
        return l;
    }

    /** Group messages sent to the classes a member teaches (all of the campus for its other roles), newest first. */
    static List<JsonObject> inbox(Req r) {
        Function<JsonObject, Boolean> mine = x -> { for (int k = 0; k < x.getAsJsonArray("excute_ids").size(); k++) if (r.visible(r.st.classes.get(x.getAsJsonArray("excute_ids").get(k).getAsString()))) return true; return false; };
        List<JsonObject> l = r.mine(r.st.dynamics, x -> "1".equals(s(x, "kind")) && mine.apply(x));
        Collections.reverse(l);
        return l;
    }

    static boolean read(JsonObject x, String mid) {
        for (int k = 0; k < x.getAsJsonArray("read_by").size(); k++) if (x.getAsJsonArray("read_by").get(k).getAsString().equals(mid)) return true;
        return false;
    }

    static List<JsonObject> unread(Req r) { return inbox(r).stream().filter(x -> !read(x, r.mid())).collect(Collectors.toList()); }
}
