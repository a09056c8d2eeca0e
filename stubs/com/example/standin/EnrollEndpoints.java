/*
 * Stand-in for the back-end of the ERP enrolment and money screens: students looked up and added
 * for a sign-up, the courses and extra fees a sign-up can hold, the price calculation with the
 * student's coupons, orders and what is paid on them (student balance, cash account, POS), the
 * enrolment records, recharges of a student's balance, quitting a class with its refund,
 * transfers to another course, the funds overview and the rankings. Records live in the seed's
 * orders / payments / refunds / transfers / fees / coupons / cashAccounts / signUpFields
 * collections; students are the CRM's "students" (their balance is leftAmount, in yuan) and
 * courses the "courses" records. Amounts are kept in cents; the replies carry what each model
 * reads (cents where it reads whole numbers, yuan where it reads decimals).
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class EnrollEndpoints implements StandInServer.Endpoints {
    static final String SCHOOL = ModuleHomeEndpoints.SCHOOL;
    static final String SERVICE = AccountEndpoints.SERVICE;
    static final String API = AccountEndpoints.API;

    // EnrollRecordStatus
    static final int WAITING_PAY = 2;
    static final int COMPLETE = 3;
    static final int CANCELLED = 4;
    // OrderType
    static final int NORMAL = 0;
    static final int TRANSFER = 1;
    static final int RECHARGE = 2;
    static final int QUICK = 5;
    static final int WAITING_ENROLL = 1;

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();
    /** Price calculations by their order key, until an order is made from one. */
    private final Map<String, JsonObject> drafts = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.route(SCHOOL, "/user/orgCampus/getCampusRuleById", call -> {
            JsonObject campus = account.campusOf(call);
            JsonObject rule = new JsonObject();
            rule.addProperty("incidentalUseFlag", intOf(campus, "incidentalUseFlag"));
            rule.addProperty("quickPayUseFlag", intOf(campus, "quickPayUseFlag"));
            return Reply.ok(rule);
        });
        registerStudents(server);
        registerSignUp(server);
        registerOrders(server);
        registerQuit(server);
        registerTransfer(server);
        registerFunds(server);
        registerRankings(server);
        server.route(SERVICE, "/student/courseStudentDetail.json", this::courseStudent);
        server.route(SERVICE, "/roster/currentCourseList.json", call -> studentCourses(call, true));
        server.route(SERVICE, "/roster/historyCourseList.json", call -> studentCourses(call, false));
    }

    /**
     * A student's courses from the paid orders (current: still in the course; history: quit or
     * transferred), split into courses charged by lessons and by hours, with their totals.
     */
    private Reply studentCourses(StandInServer.Call call, boolean current) {
        long sid = call.longParam("studentId", 0);
        JsonArray times = new JsonArray();
        JsonArray hours = new JsonArray();
        int[] sums = new int[6];
        for (JsonObject o : store.where("orders", "studentId", sid)) {
            for (JsonElement e : o.get("status").getAsInt() == COMPLETE ? o.getAsJsonArray("courses") : new JsonArray()) {
                JsonObject line = e.getAsJsonObject();
                JsonObject course = store.get("courses", line.get("courseId").getAsLong());
                if (course == null || course.getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(sid)) != current) {
                    continue;
                }
                boolean byHours = intOf(course, "chargeUnit") == 2;
                int total = line.get("lessonCount").getAsInt();
                int left = leftLessons(o, line);
                // lessons transferred out are neither finished nor left
                int finished = total - left - intOf(line, "movedLessons");
                JsonObject c = new JsonObject();
                c.add("courseId", course.get("id"));
                c.add("courseName", course.get("name"));
                c.add("chargeUnit", course.get("chargeUnit"));
                c.add("txCourseType", course.get("courseType"));
                c.addProperty("totalClassTimesForKexiao", String.valueOf(total));
                c.addProperty("finishClassTimesForKexiao", String.valueOf(finished));
                c.addProperty("leftClassTimesForKexiao", String.valueOf(left));
                c.addProperty("remainTuition", yuan(leftCents(o, line)));
                c.addProperty("finishStatus", intOf(course, "finishStatus"));
                c.addProperty("adjustFlag", line.has("quitTime") ? 2 : line.has("transferTime") ? 3 : 0);
                (byHours ? hours : times).add(c);
                int at = byHours ? 3 : 0;
                sums[at] += total;
                sums[at + 1] += finished;
                sums[at + 2] += left;
            }
        }
        JsonObject data = new JsonObject();
        String[] keys = {"sumTotalTimes", "sumFinishedTimes", "sumLeftTimes", "sumTotalHour", "sumFinishedHour", "sumLeftHour"};
        for (int i = 0; i < keys.length; i++) {
            data.addProperty(keys[i], String.valueOf(sums[i]));
        }
        data.add("timesCourses", times);
        data.add("hourCourses", hours);
        return Reply.ok(data);
    }

    /** One student in one course: what was bought and is left, and the course's lessons the student is in. */
    private Reply courseStudent(StandInServer.Call call) {
        JsonObject student = store.get("students", call.longParam("studentId", 0));
        JsonObject course = store.get("courses", call.longParam("courseId", 0));
        if (student == null || course == null) {
            return Reply.error(404, "No such student or course");
        }
        long sid = student.get("id").getAsLong();
        long cid = course.get("id").getAsLong();
        int bought = 0;
        int moved = 0;
        long left = 0;
        boolean quit = false;
        boolean transferred = false;
        for (JsonObject o : store.where("orders", "studentId", sid)) {
            JsonObject line = line(o, cid);
            if (line != null && o.get("status").getAsInt() == COMPLETE) {
                bought += line.get("lessonCount").getAsInt();
                moved += intOf(line, "movedLessons");
                left += leftCents(o, line);
                quit |= line.has("quitTime");
                transferred |= line.has("transferTime");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("userId", sid);
        d.addProperty("courseId", cid);
        d.add("courseName", course.get("name"));
        d.add("courseType", course.get("courseType"));
        d.add("studentName", student.get("name"));
        d.add("mobile", student.get("mobile"));
        d.addProperty("avatarUrl", str(student, "avatar"));
        d.add("chargeUnit", course.get("chargeUnit"));
        d.addProperty("consumeRule", 1);
        d.addProperty("consumeRuleStr", "Each lesson attended uses one lesson");
        int attended = attended(sid, cid);
        d.addProperty("finishClassTimesForKexiao", String.valueOf(attended));
        d.addProperty("totalClassTimesForKexiao", String.valueOf(bought));
        d.addProperty("leftClassTimesForKexiao", String.valueOf(Math.max(0, bought - attended - moved)));
        d.addProperty("remainTuition", yuan(left));
        boolean in = course.getAsJsonArray("studentIds").contains(student.get("id"));
        d.addProperty("status", in ? 0 : transferred ? 2 : quit ? 1 : 0);
        d.addProperty("arrangePermission", 1);
        d.addProperty("visitStuDetail", true);
        d.addProperty("type", 1);
        JsonArray lessons = new JsonArray();
        List<JsonObject> list = store.where("lessons", "courseId", cid);
        list.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
        for (JsonObject l : list) {
            if (l.getAsJsonArray("studentIds").contains(student.get("id"))) {
                JsonObject o = new JsonObject();
                o.add("lessonId", l.get("id"));
                o.add("lessonName", l.get("name"));
                o.add("index", l.get("index"));
                o.add("startTime", l.get("startTime"));
                o.add("endTime", l.get("endTime"));
                int status = 0;
                for (JsonObject sign : store.where("signIns", "lessonId", l.get("id").getAsLong())) {
                    status = sign.get("studentId").getAsLong() == sid ? sign.get("status").getAsInt() : status;
                }
                o.addProperty("status", status);
                o.addProperty("signStatus", status);
                lessons.add(o);
            }
        }
        d.add("lessons", lessons);
        JsonObject data = new JsonObject();
        data.add("detail", d);
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- students

    private void registerStudents(StandInServer server) {
        server.route(SERVICE, "/student/campusGroupStudentList.json", call -> {
            // The key is a name or a mobile; "more" looks in the other campuses of the school too.
            String key = call.param("mobile", "");
            boolean more = "1".equals(call.param("more"));
            long campusId = campusId(call);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : store.list("students")) {
                JsonObject campus = store.get("campuses", s.get("campusId").getAsLong());
                boolean here = s.get("campusId").getAsLong() == campusId;
                if ((here || more && campus != null && sameOrg(campus, call))
                        && (str(s, "name").contains(key) || str(s, "mobile").contains(key))) {
                    JsonObject o = s.deepCopy();
                    o.addProperty("campusName", campus == null ? "" : str(campus, "name"));
                    o.addProperty("sameCampusFlag", here ? 1 : 0);
                    found.add(o);
                }
            }
            return ModuleHomeEndpoints.records(found, call);
        });
        server.route(SERVICE, "/student/saveCheckType.json", call -> {
            // 2: the campus's student with this mobile and name; 4: a student of another campus
            // of the school, to be added here; 1: the mobile belongs to someone else here; 0: new.
            String mobile = call.param("mobile", "").trim();
            String name = call.param("name", "").trim();
            JsonObject check = new JsonObject();
            int type = 0;
            String message = "No student has the mobile " + mobile + ". Create " + name + "?";
            for (JsonObject s : store.where("students", "mobile", mobile)) {
                JsonObject campus = store.get("campuses", s.get("campusId").getAsLong());
                if (s.get("campusId").getAsLong() == campusId(call)) {
                    if (str(s, "name").equals(name)) {
                        type = 2;
                        check.addProperty("id", s.get("id").getAsLong());
                        message = "";
                        break;
                    }
                    type = 1;
                    message = "The mobile " + mobile + " belongs to " + str(s, "name") + ". Create " + name + " as well?";
                } else if (type == 0 && campus != null && sameOrg(campus, call)) {
                    type = 4;
                    message = name + " studies at " + str(campus, "name") + ". Add the student to this campus?";
                }
            }
            check.addProperty("type", type);
            check.addProperty("message", message);
            return Reply.ok(check);
        });
        server.route(SERVICE, "/student/addStudentInfo.json", call -> {
            String name = call.param("name", "").trim();
            String mobile = call.param("mobile", "").trim();
            if (name.isEmpty() || mobile.isEmpty()) {
                return Reply.error(1, "Name and mobile are required");
            }
            JsonObject s = new JsonObject();
            s.addProperty("campusId", campusId(call));
            s.addProperty("name", name);
            s.addProperty("mobile", mobile);
            s.addProperty("initial", name.substring(0, 1).toUpperCase());
            s.addProperty("pinyin", name.toLowerCase().replace(" ", ""));
            s.addProperty("type", 1);
            s.addProperty("delFlag", 0);
            s.addProperty("lessonStatus", 0);
            s.addProperty("leftAmount", "0.00");
            s.addProperty("avatar", "");
            return Reply.ok(store.add("students", s));
        });
    }

    // ---------------------------------------------------------------- sign-up and price

    private void registerSignUp(StandInServer server) {
        server.route(SCHOOL, "/course/course/appSignup/page", call -> {
            String key = call.param("searchKey", "");
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject c : store.where("courses", "campusId", campusId(call))) {
                if (str(c, "name").contains(key) && intOf(c, "status") == 0) {
                    courses.add(signUpCourse(c));
                }
            }
            return ModuleHomeEndpoints.records(courses, call);
        });
        server.route(SCHOOL, "/course/fee/appSignup/page", call -> {
            String key = call.param("searchKey", "");
            List<JsonObject> fees = new ArrayList<>();
            for (JsonObject f : store.where("fees", "campusId", campusId(call))) {
                if (str(f, "name").contains(key)) {
                    fees.add(f);
                }
            }
            return ModuleHomeEndpoints.records(fees, call);
        });
        server.route(SCHOOL, "/course/signup/getField", call -> {
            JsonArray fields = new JsonArray();
            JsonObject order = call.longParam("signupPurchaseId", 0) > 0 ? store.get("orders", call.longParam("signupPurchaseId", 0)) : null;
            for (JsonObject f : store.where("signUpFields", "subModuleId", call.param("subModuleId", "1"))) {
                JsonObject o = f.deepCopy();
                if (order != null && order.has("fieldValues") && order.getAsJsonObject("fieldValues").has(str(f, "id"))) {
                    o.add("value", order.getAsJsonObject("fieldValues").get(str(f, "id")));
                }
                fields.add(o);
            }
            return Reply.ok(fields);
        });
        server.route(SCHOOL, "/course/signup/updateField", call -> {
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            if (order == null) {
                return Reply.error(404, "No such order");
            }
            saveFields(order, call.json == null ? null : call.json.get("fieldValueDTOList"));
            return Reply.ok();
        });
        server.route(SCHOOL, "/course/order/calculate", call -> {
            JsonObject draft = calculate(call);
            return draft == null ? Reply.error(1, "A course or fee of the order no longer exists") : Reply.ok(priceOf(draft));
        });
        server.route(SCHOOL, "/course/signup/coupon/appCalculate", call -> {
            JsonObject draft = drafts.get(call.param("orderKey", ""));
            if (draft == null) {
                return Reply.error(202044, "The order has expired, its price is worked out again");
            }
            draft.addProperty("requestTime", call.longParam("requestTime", 0));
            applyCoupon(draft, call.longParam("couponStudentId", 0));
            return Reply.ok(priceOf(draft));
        });
        server.route(SCHOOL, "/course/order/appCoupon/list", call -> {
            JsonObject draft = drafts.get(call.param("orderKey", ""));
            if (draft == null) {
                return Reply.error(202044, "The order has expired, its price is worked out again");
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : store.where("coupons", "studentId", draft.get("studentId").getAsLong())) {
                if (!c.get("used").getAsBoolean()) {
                    JsonObject o = new JsonObject();
                    boolean usable = usable(c, draft);
                    o.addProperty("allowUse", usable ? 1 : 0);
                    o.addProperty("couponStudentId", c.get("id").getAsLong());
                    o.addProperty("note", usable ? "" : "For orders from ¥" + yuan(c.get("useConditionLimit").getAsLong()));
                    o.add("coupon", c);
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });
        server.route(SCHOOL, "/course/order/app/create", call -> {
            JsonObject draft = drafts.get(call.param("orderKey", ""));
            if (draft == null) {
                return Reply.error(202044, "The order has expired, its price is worked out again");
            }
            if (draft.get("totalPayPrice").getAsLong() != call.longParam("totalPayPrice", -1)) {
                return Reply.error(202044, "The price has changed, it is worked out again");
            }
            JsonObject order = newOrder(call, draft.get("studentId").getAsLong(), call.intParam("transferClassOrder", NORMAL));
            order.add("courses", draft.get("courses"));
            order.add("fees", draft.get("fees"));
            order.addProperty("totalCents", draft.get("orderPrice").getAsLong());
            order.addProperty("activityCents", 0);
            order.addProperty("couponCents", draft.get("couponDeductionAmount").getAsLong());
            order.addProperty("payCents", draft.get("totalPayPrice").getAsLong());
            order.addProperty("status", draft.get("totalPayPrice").getAsLong() == 0 ? COMPLETE : WAITING_PAY);
            if (order.get("status").getAsInt() == COMPLETE) {
                complete(order, order.get("createTime").getAsLong());
            }
            long coupon = draft.get("couponStudentId").getAsLong();
            if (coupon > 0) {
                store.get("coupons", coupon).addProperty("used", true);
            }
            if (call.json != null && call.json.has("orderRemakeDTO") && call.json.get("orderRemakeDTO").isJsonObject()) {
                order.addProperty("remark", str(call.json.getAsJsonObject("orderRemakeDTO"), "remark"));
            }
            saveFields(order, call.json == null ? null : call.json.get("fieldValueDTOList"));
            drafts.remove(call.param("orderKey"));
            JsonObject data = new JsonObject();
            data.addProperty("signupPurchaseId", order.get("id").getAsLong());
            data.addProperty("status", order.get("status").getAsInt());
            return Reply.ok(data);
        });
        server.route(SCHOOL, "/course/signup/appCancel", call -> {
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            if (order == null) {
                return Reply.error(404, "No such order");
            }
            if (order.get("status").getAsInt() != WAITING_PAY || order.get("paidCents").getAsLong() > 0) {
                return Reply.error(1, "Only an unpaid order can be cancelled");
            }
            order.addProperty("status", CANCELLED);
            return Reply.ok();
        });
    }

    /**
     * Works the order out from what the app sent: each course at the subtotal the app computed
     * (after its discount), each extra fee at its stored price times its count, then the
     * student's coupon. Null when a course or fee is unknown.
     */
    private JsonObject calculate(StandInServer.Call call) {
        JsonObject draft = new JsonObject();
        String key = call.param("orderKey");
        draft.addProperty("orderKey", key == null || key.isEmpty() || "null".equals(key) ? UUID.randomUUID().toString() : key);
        draft.addProperty("requestTime", call.longParam("requestTime", 0));
        draft.addProperty("studentId", call.longParam("studentId", 0));
        JsonArray courses = new JsonArray();
        long courseTotal = 0;
        long originTotal = 0;
        for (JsonElement e : array(call, "courseItemList")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject course = store.get("courses", item.get("id").getAsLong());
            if (course == null) {
                return null;
            }
            JsonObject line = new JsonObject();
            line.addProperty("courseId", course.get("id").getAsLong());
            line.addProperty("name", str(course, "name"));
            line.addProperty("chargeType", intOf(course, "chargeType"));
            line.addProperty("chargeUnit", item.get("chargeUnit").getAsInt());
            line.addProperty("freq", intOf(course, "freq"));
            line.addProperty("count", item.get("count").getAsInt());
            line.addProperty("lessonCount", item.get("lessonCount").getAsInt());
            line.addProperty("unitCents", item.get("originPrice").getAsLong());
            line.addProperty("listCents", priceCents(course));
            line.addProperty("discount", item.get("discountNum").getAsInt());
            line.addProperty("preferentialCents", item.get("preferential").getAsLong());
            line.addProperty("payCents", item.get("payPrice").getAsLong());
            courses.add(line);
            courseTotal += item.get("payPrice").getAsLong();
            originTotal += priceCents(course) * Math.max(1, item.get("count").getAsInt());
        }
        JsonArray fees = new JsonArray();
        long feeTotal = 0;
        for (JsonElement e : array(call, "feeItemList")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject fee = store.get("fees", item.get("id").getAsLong());
            if (fee == null) {
                return null;
            }
            JsonObject line = new JsonObject();
            line.addProperty("feeItemId", fee.get("id").getAsLong());
            line.addProperty("name", str(fee, "name"));
            line.addProperty("unitStr", str(fee, "unitStr"));
            line.addProperty("count", item.get("count").getAsInt());
            line.addProperty("unitCents", fee.get("price").getAsLong());
            line.addProperty("payCents", fee.get("price").getAsLong() * item.get("count").getAsInt());
            fees.add(line);
            feeTotal += fee.get("price").getAsLong() * item.get("count").getAsInt();
        }
        draft.add("courses", courses);
        draft.add("fees", fees);
        draft.addProperty("totalCoursePrice", courseTotal);
        draft.addProperty("totalFeePrice", feeTotal);
        draft.addProperty("orderPrice", call.longParam("orderPrice", originTotal + feeTotal));
        draft.addProperty("activityDiscount", 0);
        String coupon = call.param("couponStudentId");
        applyCoupon(draft, coupon == null || coupon.isEmpty() || "null".equals(coupon) ? 0 : Long.parseLong(coupon));
        drafts.put(draft.get("orderKey").getAsString(), draft);
        return draft;
    }

    /**
     * couponStudentId 0 picks the student's best usable coupon, -1 uses none, another id that
     * coupon; the answer's id is -3 when the student has no coupon and -2 when none fits.
     */
    private void applyCoupon(JsonObject draft, long wanted) {
        long before = draft.get("totalCoursePrice").getAsLong() + draft.get("totalFeePrice").getAsLong()
                - draft.get("activityDiscount").getAsLong();
        JsonObject best = null;
        int owned = 0;
        for (JsonObject c : store.where("coupons", "studentId", draft.get("studentId").getAsLong())) {
            if (c.get("used").getAsBoolean()) {
                continue;
            }
            owned++;
            if (usable(c, draft) && (wanted == 0 && (best == null || c.get("price").getAsLong() > best.get("price").getAsLong())
                    || wanted == c.get("id").getAsLong())) {
                best = c;
            }
        }
        long id = best != null ? best.get("id").getAsLong() : owned == 0 ? -3 : wanted == -1 ? -1 : -2;
        long deduction = best == null ? 0 : Math.min(best.get("price").getAsLong(), before);
        draft.addProperty("couponStudentId", id);
        draft.addProperty("couponDeductionAmount", deduction);
        draft.addProperty("totalPayPrice", before - deduction);
    }

    private static boolean usable(JsonObject coupon, JsonObject draft) {
        long total = draft.get("totalCoursePrice").getAsLong() + draft.get("totalFeePrice").getAsLong();
        return total > 0 && total >= coupon.get("useConditionLimit").getAsLong();
    }

    private static JsonObject priceOf(JsonObject draft) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"orderKey", "requestTime", "activityDiscount", "couponStudentId",
                "couponDeductionAmount", "totalPayPrice", "totalCoursePrice", "totalFeePrice"}) {
            o.add(k, draft.get(k));
        }
        // The school runs no discount activities: each course stands alone (activity -2, none).
        JsonArray activities = new JsonArray();
        for (JsonElement e : draft.getAsJsonArray("courses")) {
            JsonObject none = new JsonObject();
            none.addProperty("id", -2);
            none.addProperty("name", "");
            JsonObject entry = new JsonObject();
            entry.add("activity", none);
            JsonArray ids = new JsonArray();
            ids.add(e.getAsJsonObject().get("courseId"));
            entry.add("courseIds", ids);
            activities.add(entry);
        }
        o.add("courseActivity", activities);
        return o;
    }

    // ---------------------------------------------------------------- orders

    private void registerOrders(StandInServer server) {
        server.route(API, "/signup/getCourseInfoV39.do", call -> {
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            return order == null ? Reply.error(404, "No such order") : Reply.ok(detail(order));
        });
        server.route(API, "/signup/listV30.do", call -> {
            // type: the record status (-1 all); searchKey: the student's name or mobile.
            int status = call.intParam("type", -1);
            String key = call.param("searchKey", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : newestFirst(store.where("orders", "campusId", campusId(call)))) {
                if ((status < 0 || o.get("status").getAsInt() == status)
                        && (str(o, "studentName").contains(key) || str(o, "studentMobile").contains(key))) {
                    list.add(detail(o));
                }
            }
            return Reply.page("list", list, call);
        });
        server.route(API, "/signup/delSignupInfo.do", call -> {
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            if (order == null || order.get("status").getAsInt() != CANCELLED) {
                return Reply.error(1, "Only a cancelled order can be deleted");
            }
            store.delete("orders", order.get("id").getAsLong());
            return Reply.ok();
        });
        server.route(API, "/signup/getPayPicture.do", call -> {
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            JsonObject data = new JsonObject();
            data.addProperty("remark", order == null ? "" : str(order, "remark"));
            data.add("list", order != null && order.has("storages") ? order.get("storages") : new JsonArray());
            return Reply.ok(data);
        });
        server.route(API, "/signup/addOrgSignupStorage.do", call -> {
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            if (order == null) {
                return Reply.error(404, "No such order");
            }
            order.addProperty("remark", call.param("remark", ""));
            return Reply.ok();
        });
        server.route(API, "/signup/quickPay.json", call -> {
            // money taken before it is known what for: a student's sign-up or recharge later
            long amount = call.longParam("totalPrice", 0);
            if (amount <= 0) {
                return Reply.error(1, "The amount must be more than 0");
            }
            JsonObject order = newOrder(call, 0, QUICK);
            order.addProperty("totalCents", amount);
            order.addProperty("payCents", amount);
            order.addProperty("couponCents", 0);
            order.addProperty("activityCents", 0);
            order.addProperty("status", WAITING_PAY);
            return Reply.ok(detail(order));
        });
        server.route(API, "/signup/recharge.do", call -> {
            JsonObject student = store.get("students", call.longParam("studentId", 0));
            long amount = call.longParam("totalPrice", 0);
            if (student == null || amount <= 0) {
                return Reply.error(1, student == null ? "No such student" : "The amount must be more than 0");
            }
            JsonObject quick = store.get("orders", call.longParam("quickChargePurchaseId", 0));
            if (quick != null) {
                // the money of a quick charge goes to the student's balance
                if (quick.get("status").getAsInt() != WAITING_ENROLL || quick.get("paidCents").getAsLong() != amount) {
                    return Reply.error(1, "The quick charge has been used or its amount differs");
                }
                quick.addProperty("studentId", student.get("id").getAsLong());
                quick.addProperty("studentName", str(student, "name"));
                quick.addProperty("studentMobile", str(student, "mobile"));
                quick.addProperty("orderType", RECHARGE);
                complete(quick, System.currentTimeMillis());
                return Reply.ok(detail(quick));
            }
            JsonObject order = newOrder(call, student.get("id").getAsLong(), RECHARGE);
            order.addProperty("totalCents", amount);
            order.addProperty("payCents", amount);
            order.addProperty("couponCents", 0);
            order.addProperty("activityCents", 0);
            order.addProperty("status", WAITING_PAY);
            return Reply.ok(detail(order));
        });
        server.route(API, "/cashAccount/list.json", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : store.where("cashAccounts", "campusId", campusId(call))) {
                list.add(a);
            }
            return Reply.ok(list);
        });
        server.route(API, "/txpay/charge/payByCash.json", call -> {
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            if (order == null) {
                return Reply.error(404, "No such order");
            }
            if (owed(order) <= 0) {
                return Reply.error(2014006000L, "The order has been paid already");
            }
            pay(order, owed(order), "cash", call.param("cashAccountName", ""));
            return Reply.ok();
        });
        server.route(API, "/txpay/charge/combinePay.json", call -> {
            // Part or all of what is owed, from the student's balance.
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            if (order == null) {
                return Reply.error(404, "No such order");
            }
            JsonObject student = store.get("students", order.get("studentId").getAsLong());
            long amount = Math.min(call.longParam("payPrice", 0), owed(order));
            if (amount <= 0 || student == null || cents(student) < amount) {
                return Reply.error(1, "The student's balance is not enough");
            }
            setBalance(student, cents(student) - amount);
            pay(order, amount, "balance", "Student balance");
            return Reply.ok();
        });
        server.route(API, "/txpay/charge/isPurchaseSuccess.json", call -> {
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            if (order == null) {
                return Reply.error(404, "No such order");
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", owed(order) <= 0 ? 1 : 0);
            data.addProperty("isSuccess", owed(order) <= 0);
            return Reply.ok(data);
        });
        server.route(SERVICE, "/lesson/arrangeLessonList.json", call -> {
            // The course's lessons, those the student is in marked; what is left to arrange is
            // what the paid orders bought less the lessons the student is already in.
            long cid = call.longParam("classId", 0);
            long sid = call.longParam("studentId", 0);
            JsonObject course = store.get("courses", cid);
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            int bought = 0;
            for (JsonObject o : store.where("orders", "studentId", sid)) {
                JsonObject line = line(o, cid);
                bought += line != null && o.get("status").getAsInt() == COMPLETE ? line.get("lessonCount").getAsInt() : 0;
            }
            List<JsonObject> lessons = store.where("lessons", "courseId", cid);
            lessons.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
            JsonArray list = new JsonArray();
            long first = 0;
            for (JsonObject l : lessons) {
                boolean in = l.getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(sid));
                bought -= in ? 1 : 0;
                first = first == 0 && !in && l.get("endTime").getAsLong() > System.currentTimeMillis() ? l.get("id").getAsLong() : first;
                JsonObject o = new JsonObject();
                o.add("lessonId", l.get("id"));
                o.add("index", l.get("index"));
                o.add("lessonName", l.get("name"));
                o.add("lessonStartTime", l.get("startTime"));
                o.add("lessonEndTime", l.get("endTime"));
                o.add("courseId", course.get("id"));
                o.add("courseName", course.get("name"));
                o.addProperty("studentCount", l.getAsJsonArray("studentIds").size());
                o.addProperty("isInClass", in);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("waitArrangeLesson", Math.max(0, bought));
            data.add("chargeUnit", course.get("chargeUnit"));
            data.addProperty("startLessonId", first);
            data.add("lessonList", list);
            return Reply.ok(data);
        });
        server.route(SERVICE, "/lesson/batchArrangeStudentLessons.json", call -> {
            long sid = call.longParam("studentId", 0);
            for (JsonElement id : JsonParser.parseString(call.param("lessonIds", "[]")).getAsJsonArray()) {
                JsonObject l = store.get("lessons", id.getAsLong());
                if (l != null && !l.getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(sid))) {
                    l.getAsJsonArray("studentIds").add(sid);
                }
            }
            return Reply.ok();
        });
        server.route(SERVICE, "/lesson/arrangeStatus.json", call -> {
            // 1: a class course whose lessons the student can now be put in; 0: nothing to arrange.
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            if (order == null) {
                return Reply.error(404, "No such order");
            }
            JsonObject status = new JsonObject();
            status.addProperty("studentId", order.get("studentId").getAsLong());
            status.addProperty("status", 0);
            for (JsonElement e : order.getAsJsonArray("courses")) {
                JsonObject course = store.get("courses", e.getAsJsonObject().get("courseId").getAsLong());
                if (course != null && order.get("status").getAsInt() == COMPLETE) {
                    status.addProperty("classId", course.get("id").getAsLong());
                    status.addProperty("status", 1);
                    break;
                }
            }
            return Reply.ok(status);
        });
    }

    private JsonObject newOrder(StandInServer.Call call, long studentId, int orderType) {
        JsonObject student = store.get("students", studentId);
        JsonObject order = new JsonObject();
        order.addProperty("campusId", campusId(call));
        order.addProperty("studentId", studentId);
        order.addProperty("studentName", student == null ? "" : str(student, "name"));
        order.addProperty("studentMobile", student == null ? "" : str(student, "mobile"));
        order.addProperty("orderType", orderType);
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("paidCents", 0);
        order.addProperty("refundCents", 0);
        order.addProperty("remark", "");
        order.add("courses", new JsonArray());
        order.add("fees", new JsonArray());
        store.add("orders", order);
        order.addProperty("signupPurchaseId", order.get("id").getAsLong());
        return order;
    }

    static long owed(JsonObject order) {
        return order.get("payCents").getAsLong() - order.get("paidCents").getAsLong();
    }

    /** Records a payment on the order; a fully paid order is complete. */
    private void pay(JsonObject order, long cents, String way, String accountName) {
        JsonObject p = new JsonObject();
        p.addProperty("orderId", order.get("id").getAsLong());
        p.addProperty("campusId", order.get("campusId").getAsLong());
        p.addProperty("studentId", order.get("studentId").getAsLong());
        p.addProperty("amount", cents);
        p.addProperty("way", way);
        p.addProperty("accountName", accountName);
        p.addProperty("time", System.currentTimeMillis());
        store.add("payments", p);
        order.addProperty("paidCents", order.get("paidCents").getAsLong() + cents);
        order.addProperty("payTime", p.get("time").getAsLong());
        if (owed(order) <= 0) {
            complete(order, p.get("time").getAsLong());
        }
    }

    /**
     * A fully paid order: a sign-up puts its student in its courses, a recharge adds to the
     * student's balance, and a quick charge waits to be given to a student.
     */
    private void complete(JsonObject order, long time) {
        int type = order.get("orderType").getAsInt();
        order.addProperty("status", type == QUICK ? WAITING_ENROLL : COMPLETE);
        order.addProperty("signUpTime", time);
        if (type == RECHARGE) {
            JsonObject student = store.get("students", order.get("studentId").getAsLong());
            setBalance(student, cents(student) + order.get("payCents").getAsLong());
        } else if (type != QUICK) {
            joinCourses(order);
        }
    }

    /** The order as TXEOrgEnrollTableModel reads it (yuan amounts). */
    private JsonObject detail(JsonObject order) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "signupPurchaseId", "studentId", "studentName", "studentMobile", "status",
                "orderType", "remark", "createTime", "payTime", "signUpTime"}) {
            if (order.has(k)) {
                d.add(k, order.get(k));
            }
        }
        JsonObject student = store.get("students", order.get("studentId").getAsLong());
        d.addProperty("userId", order.get("studentId").getAsLong());
        // what has been paid and what is still owed; the screens show their sum as the order's total
        d.addProperty("totalPrice", yuanD(order.get("paidCents").getAsLong()));
        d.addProperty("studentPayPrice", yuanD(owed(order)));
        d.addProperty("transferClassMoney", yuanD(owed(order)));
        // a transfer order: what the moved value exceeds its price is still to be refunded (2), or what it lacks is due (1)
        long toRefund = intOf(order, "transferCents") - order.get("payCents").getAsLong() - order.get("refundCents").getAsLong();
        d.addProperty("transferType", order.get("orderType").getAsInt() != TRANSFER ? -1 : toRefund > 0 ? 2 : owed(order) > 0 ? 1 : 3);
        d.addProperty("transferRefundMoney", yuanD(Math.max(0, toRefund)));
        d.addProperty("preferentialPrice", yuanD(order.get("totalCents").getAsLong() - order.get("payCents").getAsLong()));
        d.addProperty("totalDeductionAmount", yuanD(order.get("couponCents").getAsLong()));
        d.addProperty("totalActivityDiscount", yuanD(order.get("activityCents").getAsLong()));
        d.addProperty("studentAccountBalance", student == null ? 0 : yuanD(cents(student)));
        long fromBalance = 0;
        StringBuilder ways = new StringBuilder();
        for (JsonObject p : store.where("payments", "orderId", order.get("id").getAsLong())) {
            if ("balance".equals(str(p, "way"))) {
                fromBalance += p.get("amount").getAsLong();
            } else if (ways.indexOf(str(p, "accountName")) < 0) {
                ways.append(ways.length() > 0 ? ", " : "").append(str(p, "accountName"));
            }
        }
        d.addProperty("balanceStr", fromBalance > 0 ? "Balance ¥" + yuan(fromBalance) : "");
        d.addProperty("payTypeText", ways.toString());
        d.addProperty("payTypeStr", fromBalance > 0 && ways.length() > 0 ? "Balance, " + ways : fromBalance > 0 ? "Balance" : ways.toString());
        // an unpaid order is to be paid within a week of being made
        d.addProperty("purchaseEndTime", order.get("createTime").getAsLong() + 7 * 24 * 3600 * 1000L);
        d.addProperty("quitClass", intOf(order, "quitClass"));
        JsonArray courses = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("courses")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("orgCourseId", line.get("courseId").getAsLong());
            c.addProperty("classId", line.get("courseId").getAsLong());
            c.addProperty("orgCourseName", str(line, "name"));
            c.addProperty("chargeType", line.get("chargeType").getAsInt());
            c.addProperty("chargeUnit", line.get("chargeUnit").getAsInt());
            c.addProperty("courseType", 1);
            c.addProperty("freq", line.get("freq").getAsInt());
            c.addProperty("count", line.get("count").getAsInt());
            c.addProperty("lessonCount", line.get("lessonCount").getAsInt());
            c.addProperty("discount", line.get("discount").getAsInt());
            // the course's list price, and the price the order charges a unit (the user may edit it)
            c.addProperty("originPrice", yuanD(line.has("listCents") ? line.get("listCents").getAsLong() : line.get("unitCents").getAsLong()));
            c.addProperty("coursePrice", yuanD(line.get("unitCents").getAsLong()));
            c.addProperty("preferential", yuanD(line.get("preferentialCents").getAsLong()));
            // paid and still owed, as for the whole order
            boolean paid = order.get("status").getAsInt() == COMPLETE;
            c.addProperty("payPrice", paid ? yuanD(line.get("payCents").getAsLong()) : 0);
            c.addProperty("studentPayPrice", paid ? 0 : yuanD(line.get("payCents").getAsLong()));
            c.addProperty("totalPrice", yuanD(line.get("payCents").getAsLong()));
            c.addProperty("totalRefundMoney", yuanD(intOf(line, "refundCents")));
            c.addProperty("status", order.get("status").getAsInt() == COMPLETE ? 1 : 0);
            c.addProperty("chargeMode", line.get("chargeUnit").getAsInt() == 1 ? 1 : 2);
            c.addProperty("hasQuitClassRecord", intOf(line, "refundCents") > 0);
            c.addProperty("transferClass", line.has("transferTime") ? 1 : 0);
            StringBuilder teachers = new StringBuilder();
            for (JsonElement t : teachersOf(store.get("courses", line.get("courseId").getAsLong()))) {
                teachers.append(teachers.length() > 0 ? "," : "").append(str(t.getAsJsonObject(), "name"));
            }
            c.addProperty("teacherNameStr", teachers.toString());
            courses.add(c);
        }
        d.add("courseInfos", courses);
        JsonArray fees = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("fees")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("feeItemId", line.get("feeItemId").getAsLong());
            f.addProperty("feeItemName", str(line, "name"));
            f.addProperty("unitStr", str(line, "unitStr"));
            f.addProperty("count", line.get("count").getAsInt());
            f.addProperty("originPrice", yuanD(line.get("unitCents").getAsLong()));
            f.addProperty("originPriceYuan", yuanD(line.get("unitCents").getAsLong()));
            // paid and still owed, split as the course lines are
            boolean paid = order.get("status").getAsInt() == COMPLETE;
            f.addProperty("payPrice", paid ? yuanD(line.get("payCents").getAsLong()) : 0);
            f.addProperty("studentPayPrice", paid ? 0 : yuanD(line.get("payCents").getAsLong()));
            f.addProperty("totalPrice", yuanD(line.get("payCents").getAsLong()));
            f.addProperty("discount", 100);
            fees.add(f);
        }
        d.add("feeItemDtos", fees);
        d.add("signupStorageList", order.has("storages") ? order.get("storages") : new JsonArray());
        d.add("balanceTransferList", new JsonArray());
        return d;
    }

    private void saveFields(JsonObject order, JsonElement list) {
        if (list == null || !list.isJsonArray()) {
            return;
        }
        JsonObject values = order.has("fieldValues") ? order.getAsJsonObject("fieldValues") : new JsonObject();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("id") && f.has("value")) {
                values.add(f.get("id").getAsString(), f.get("value"));
            }
        }
        order.add("fieldValues", values);
    }

    /** A course record as the sign-up's course list reads it (TXEEnrollCourseModelV2; prices in cents). */
    private JsonObject signUpCourse(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "courseType", "chargeType", "chargeUnit", "freq", "startTimeStr"}) {
            o.add(k, c.get(k));
        }
        o.addProperty("price", priceCents(c));
        o.addProperty("originalPrice", priceCents(c));
        int signed = c.getAsJsonArray("studentIds").size();
        o.addProperty("maxStudentNum", intOf(c, "maxStudent"));
        o.addProperty("signupedStudentNum", signed);
        o.addProperty("fullStatus", intOf(c, "maxStudent") > 0 && signed >= intOf(c, "maxStudent") ? 1 : 0);
        o.addProperty("fullEnrollRule", 0);
        o.add("teachers", teachersOf(c));
        JsonArray rooms = new JsonArray();
        StringBuilder address = new StringBuilder();
        for (JsonElement id : c.getAsJsonArray("roomIds")) {
            JsonObject r = store.get("classrooms", id.getAsLong());
            if (r != null) {
                JsonObject room = new JsonObject();
                room.add("id", r.get("id"));
                room.add("name", r.get("roomName"));
                rooms.add(room);
                address.append(address.length() > 0 ? "," : "").append(str(r, "roomName"));
            }
        }
        o.add("roomInfos", rooms);
        o.addProperty("address", address.toString());
        return o;
    }

    private JsonArray teachersOf(JsonObject course) {
        JsonArray teachers = new JsonArray();
        for (JsonElement id : course == null ? new JsonArray() : course.getAsJsonArray("teacherIds")) {
            JsonObject t = store.get("teachers", id.getAsLong());
            if (t != null) {
                JsonObject o = new JsonObject();
                o.add("id", t.get("id"));
                o.add("name", t.get("name"));
                o.addProperty("avatarUrl", str(t, "avatar"));
                teachers.add(o);
            }
        }
        return teachers;
    }

    /** A paid order puts its student in its courses. */
    private void joinCourses(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("courses")) {
            JsonObject course = store.get("courses", e.getAsJsonObject().get("courseId").getAsLong());
            JsonElement student = order.get("studentId");
            if (course != null && !course.getAsJsonArray("studentIds").contains(student)) {
                course.getAsJsonArray("studentIds").add(student);
            }
        }
    }

    /** A course's price in cents (a lesson, an hour or the whole term). */
    static long priceCents(JsonObject course) {
        return course.get("price").getAsLong();
    }

    // ---------------------------------------------------------------- quitting a class

    static final String ZJ = "test-zj.api.example";

    private void registerQuit(StandInServer server) {
        server.route(API, "/studentPay/applyQuitClass.do", call -> {
            JsonObject order = quitOrder(call);
            JsonObject line = order == null ? null : line(order, call.longParam("courseId", 0));
            if (line == null) {
                return Reply.error(404, "The student has not bought this course");
            }
            JsonObject info = quitLine(order, line);
            JsonArray list = new JsonArray();
            list.add(quitLine(order, line));
            info.add("signupCourseList", list);
            info.add("signupFeeList", new JsonArray());
            return Reply.ok(info);
        });
        server.route(API, "/studentPay/confirmQuitClass.do", call -> {
            // The student leaves the course; the money (at most what the lessons left are worth)
            // goes back in cash (refundType 0) or to the student's balance (1).
            JsonObject order = quitOrder(call);
            JsonObject line = order == null ? null : line(order, call.longParam("courseId", 0));
            if (line == null || line.has("quitTime")) {
                return Reply.error(1, line == null ? "The student has not bought this course" : "The student has left this course already");
            }
            long money = new BigDecimal(call.param("refundMoney", "0")).movePointRight(2).longValue();
            if (money < 0 || money > leftCents(order, line)) {
                return Reply.error(1, "The refund is more than the lessons left are worth (¥" + yuan(leftCents(order, line)) + ")");
            }
            int refundType = call.intParam("refundType", 0);
            JsonObject refund = new JsonObject();
            refund.addProperty("orderId", order.get("id").getAsLong());
            refund.addProperty("campusId", order.get("campusId").getAsLong());
            refund.addProperty("studentId", order.get("studentId").getAsLong());
            refund.addProperty("courseId", line.get("courseId").getAsLong());
            refund.addProperty("lessons", leftLessons(order, line));
            refund.addProperty("amount", money);
            refund.addProperty("refundType", refundType);
            refund.addProperty("remark", call.param("remark", ""));
            refund.addProperty("time", System.currentTimeMillis());
            store.add("refunds", refund);
            line.addProperty("refundCents", intOf(line, "refundCents") + money);
            line.addProperty("quitTime", refund.get("time").getAsLong());
            order.addProperty("refundCents", order.get("refundCents").getAsLong() + money);
            order.addProperty("quitClass", 1);
            JsonObject student = store.get("students", order.get("studentId").getAsLong());
            if (refundType == 1 && student != null) {
                setBalance(student, cents(student) + money);
            }
            JsonObject course = store.get("courses", line.get("courseId").getAsLong());
            if (course != null) {
                course.getAsJsonArray("studentIds").remove(order.get("studentId"));
            }
            return Reply.ok(quitResult(order, refund));
        });
        server.route(API, "/studentPay/detailQuitClass.do", call -> {
            JsonObject refund = store.get("refunds", call.longParam("refundPurchaseId", 0));
            JsonObject order = refund == null ? null : store.get("orders", refund.get("orderId").getAsLong());
            return order == null ? Reply.error(404, "No such refund") : Reply.ok(quitResult(order, refund));
        });
        server.route(API, "/studentPay/quitclass/list.do", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : store.where("refunds", "orderId", call.param("signupPurchaseId", ""))) {
                if (r.get("courseId").getAsLong() == call.longParam("courseId", 0)) {
                    JsonObject order = store.get("orders", r.get("orderId").getAsLong());
                    JsonObject o = new JsonObject();
                    o.add("id", r.get("id"));
                    o.add("refundPurchaseId", r.get("id"));
                    o.add("signupPurchaseId", r.get("orderId"));
                    o.add("refundTime", r.get("time"));
                    o.add("studentName", order.get("studentName"));
                    o.add("mobile", order.get("studentMobile"));
                    o.addProperty("className", str(line(order, r.get("courseId").getAsLong()), "name"));
                    o.add("refundMoney", r.get("amount"));
                    o.add("refundType", r.get("refundType"));
                    o.addProperty("refundTypeStr", refundWay(r));
                    o.add("refundTo", r.get("refundType"));
                    o.addProperty("refundToStr", refundWay(r));
                    o.add("chargeUnit", line(order, r.get("courseId").getAsLong()).get("chargeUnit"));
                    o.add("refundLessonCount", r.get("lessons"));
                    o.add("remark", r.get("remark"));
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });
        server.route(API, "/kexiao/signup/getRefundPicture.do", call -> {
            JsonObject refund = store.get("refunds", call.longParam("refundPurchaseId", 0));
            JsonObject data = new JsonObject();
            data.addProperty("remark", refund == null ? "" : str(refund, "remark"));
            data.add("list", new JsonArray());
            return Reply.ok(data);
        });
        server.route(ZJ, "/transfer/class/check.json", call -> {
            // an unpaid transfer order of the student for this course, which has to be settled first
            JsonObject check = new JsonObject();
            check.addProperty("signupPurchaseId", 0);
            check.addProperty("transferSize", 0);
            for (JsonObject t : store.where("transfers", "studentId", call.param("studentId", ""))) {
                JsonObject in = store.get("orders", t.get("inOrderId").getAsLong());
                if (t.get("fromCourseId").getAsLong() == call.longParam("classId", 0) && in != null
                        && in.get("status").getAsInt() == WAITING_PAY) {
                    check.addProperty("signupPurchaseId", in.get("id").getAsLong());
                }
            }
            check.add("checkInfoList", new JsonArray());
            return Reply.ok(check);
        });
    }

    /**
     * Transferring a student to another course: what is left of the old course (its paid orders and
     * coming lessons, in cents), and the transfer itself: the value of the lessons left goes to a new
     * transfer order of the new course; what it does not cover is due, what it exceeds is refunded.
     */
    private void registerTransfer(StandInServer server) {
        server.route(ZJ, "/transfer/class/orderAndLessonList.json", call -> {
            long sid = call.longParam("studentId", 0);
            JsonObject course = store.get("courses", call.longParam("classId", 0));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            JsonArray lessons = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonObject l : store.where("lessons", "courseId", course.get("id").getAsLong())) {
                if (l.get("startTime").getAsLong() > now && l.getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(sid))) {
                    JsonObject o = new JsonObject();
                    o.add("lessonId", l.get("id"));
                    o.add("lessonName", l.get("name"));
                    o.add("index", l.get("index"));
                    o.add("startTime", l.get("startTime"));
                    o.add("endTime", l.get("endTime"));
                    o.addProperty("amount", 0);
                    o.addProperty("duration", (l.get("endTime").getAsLong() - l.get("startTime").getAsLong()) / 60000);
                    o.addProperty("lessonType", 1);
                    lessons.add(o);
                }
            }
            // the coming lessons the student is arranged into are moved by lesson; the orders keep the lessons not arranged
            int arranged = lessons.size();
            JsonArray orders = new JsonArray();
            int bought = 0;
            int left = 0;
            long leftCents = 0;
            for (JsonObject o : store.where("orders", "studentId", sid)) {
                JsonObject line = line(o, course.get("id").getAsLong());
                if (line == null || o.get("status").getAsInt() != COMPLETE || leftLessons(o, line) == 0) {
                    continue;
                }
                int inLessons = Math.min(arranged, leftLessons(o, line));
                long perLesson = leftCents(o, line) / Math.max(1, leftLessons(o, line));
                for (int i = lessons.size() - arranged; i < lessons.size() - arranged + inLessons; i++) {
                    lessons.get(i).getAsJsonObject().addProperty("amount", perLesson);
                }
                arranged -= inLessons;
                JsonObject r = new JsonObject();
                r.add("purchaseId", o.get("id"));
                r.addProperty("leftNumber", leftLessons(o, line) - inLessons);
                r.add("signUpTime", o.has("signUpTime") ? o.get("signUpTime") : o.get("createTime"));
                r.addProperty("leftAmount", leftCents(o, line) - perLesson * inLessons);
                orders.add(r);
                bought += line.get("lessonCount").getAsInt();
                left += leftLessons(o, line);
                leftCents += leftCents(o, line);
            }
            JsonObject stat = new JsonObject();
            stat.addProperty("leftAmount", leftCents);
            stat.addProperty("totalLeftNumber", left);
            stat.addProperty("leftNumber", left);
            stat.addProperty("lessonNumber", bought);
            stat.addProperty("totalNumber", bought);
            stat.addProperty("finishNumber", bought - left);
            stat.addProperty("chargeMode", intOf(course, "chargeUnit") == 2 ? 2 : 1);
            stat.add("courseName", course.get("name"));
            stat.addProperty("headTeacher", "");
            stat.add("courseType", course.get("courseType"));
            stat.add("courseId", course.get("id"));
            stat.add("classId", course.get("id"));
            stat.addProperty("quitFlag", 1);
            JsonObject data = new JsonObject();
            data.add("courseStat", stat);
            data.add("orders", orders);
            data.add("lessons", lessons);
            return Reply.ok(data);
        });
        // the student's paid sign-ups in the courses asked about, that the student is still in
        // (none: the transfer into the course goes on)
        server.route(API, "/kexiao/signup/checkInfo.do", call -> {
            long sid = call.longParam("studentId", 0);
            List<String> wanted = java.util.Arrays.asList(call.param("courseIds", "").split(","));
            JsonArray list = new JsonArray();
            for (JsonObject order : store.where("orders", "studentId", sid)) {
                for (JsonElement e : order.get("status").getAsInt() == COMPLETE ? order.getAsJsonArray("courses") : new JsonArray()) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject course = store.get("courses", line.get("courseId").getAsLong());
                    if (course == null || !wanted.contains(str(line, "courseId"))
                            || !course.getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(sid))) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("signupCourseId", order.get("id").getAsLong());
                    o.addProperty("courseName", str(line, "name"));
                    o.addProperty("courseType", intOf(course, "courseType"));
                    o.addProperty("price", yuanD(line.get("unitCents").getAsLong()));
                    o.addProperty("payPrice", yuanD(line.get("payCents").getAsLong()));
                    o.addProperty("lessonCount", line.get("lessonCount").getAsInt());
                    o.add("signupTime", order.get("signUpTime"));
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });
        server.route(SCHOOL, "/course/order/transfer", call -> {
            long sid = call.longParam("studentId", 0);
            JsonObject in = object(call, "transferInClass");
            JsonObject out = object(call, "transferOutClass");
            JsonObject course = in == null ? null : store.get("courses", in.get("id").getAsLong());
            if (course == null || out == null) {
                return Reply.error(202072, "The new course is no longer offered");
            }
            long fromId = out.get("classId").getAsLong();
            long moved = out.get("totalTransferMoney").getAsLong();
            long value = 0;
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject o : store.where("orders", "studentId", sid)) {
                JsonObject line = line(o, fromId);
                if (line != null && o.get("status").getAsInt() == COMPLETE && leftLessons(o, line) > 0) {
                    value += leftCents(o, line);
                    paid.add(o);
                }
            }
            if (paid.isEmpty() || moved < 0 || moved > value) {
                return Reply.error(1, "More is moved than the lessons left are worth (\u00a5" + yuan(value) + ")");
            }
            long now = System.currentTimeMillis();
            // What is moved leaves the old course as a quit does: an order's rows come off that order,
            // a lesson's off the first order with lessons left, and the student leaves the lesson.
            JsonArray rows = out.has("transferLessonList") ? out.getAsJsonArray("transferLessonList") : new JsonArray();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                JsonObject o = store.get("orders", row.has("signupPurchaseId") ? row.get("signupPurchaseId").getAsLong() : 0);
                for (int i = 0; (o == null || !paid.contains(o) || leftLessons(o, line(o, fromId)) == 0) && i < paid.size(); i++) {
                    o = paid.get(i);
                }
                JsonObject line = line(o, fromId);
                line.addProperty("movedLessons", intOf(line, "movedLessons") + Math.max(0, intOf(row, "count")));
                line.addProperty("movedCents", intOf(line, "movedCents") + intOf(row, "amount"));
                line.addProperty("transferTime", now);
                JsonObject lesson = intOf(row, "lessonId") > 0 ? store.get("lessons", row.get("lessonId").getAsLong()) : null;
                if (lesson != null) {
                    lesson.getAsJsonArray("studentIds").remove(new com.google.gson.JsonPrimitive(sid));
                }
            }
            JsonObject from = store.get("courses", fromId);
            if (from != null && intOf(out, "needQuitClass") == 1) {
                from.getAsJsonArray("studentIds").remove(new com.google.gson.JsonPrimitive(sid));
            }
            JsonObject order = newOrder(call, sid, TRANSFER);
            JsonObject line = new JsonObject();
            line.add("courseId", course.get("id"));
            line.add("name", course.get("name"));
            line.addProperty("chargeType", intOf(course, "chargeType"));
            line.addProperty("chargeUnit", intOf(in, "chargeUnit"));
            line.addProperty("freq", intOf(course, "freq"));
            line.addProperty("count", intOf(in, "count"));
            line.addProperty("lessonCount", intOf(in, "lessonCount"));
            line.addProperty("unitCents", in.get("originPrice").getAsLong());
            line.addProperty("discount", intOf(in, "discountNum"));
            line.addProperty("preferentialCents", in.get("preferential").getAsLong());
            line.addProperty("payCents", in.get("payPrice").getAsLong());
            order.getAsJsonArray("courses").add(line);
            order.addProperty("totalCents", in.get("payPrice").getAsLong());
            order.addProperty("activityCents", 0);
            order.addProperty("couponCents", 0);
            order.addProperty("payCents", in.get("payPrice").getAsLong());
            order.addProperty("transferCents", moved);
            order.addProperty("status", WAITING_PAY);
            JsonObject transfer = new JsonObject();
            transfer.addProperty("studentId", sid);
            transfer.addProperty("fromCourseId", fromId);
            transfer.addProperty("toCourseId", course.get("id").getAsLong());
            transfer.addProperty("outOrderId", paid.get(0).get("id").getAsLong());
            transfer.addProperty("inOrderId", order.get("id").getAsLong());
            transfer.addProperty("amount", moved);
            int lessons = 0;
            for (JsonElement e : rows) {
                lessons += intOf(e.getAsJsonObject(), "count");
            }
            transfer.addProperty("lessons", lessons);
            transfer.addProperty("time", now);
            pay(order, Math.min(moved, order.get("payCents").getAsLong()), "Transfer", "");
            store.add("transfers", transfer);
            JsonObject data = new JsonObject();
            data.add("signupPurchaseId", order.get("id"));
            data.addProperty("transferStatus", moved > order.get("payCents").getAsLong() ? 2 : owed(order) > 0 ? 1 : 3);
            return Reply.ok(data);
        });
        server.route(ZJ, "/transfer/class/list.json", call -> {
            // the transfers out of this order's course by its student, newest first
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            JsonArray list = new JsonArray();
            for (JsonObject t : newestFirst(store.where("transfers", "fromCourseId", call.longParam("classId", 0)))) {
                JsonObject in = store.get("orders", t.get("inOrderId").getAsLong());
                if (order == null || in == null || t.get("studentId").getAsLong() != order.get("studentId").getAsLong()) {
                    continue;
                }
                JsonObject line = in.getAsJsonArray("courses").get(0).getAsJsonObject();
                JsonObject r = new JsonObject();
                r.add("transferClassNumber", t.get("id"));
                r.add("outSignupPurchaseId", t.get("outOrderId"));
                r.add("inSignupPurchaseId", t.get("inOrderId"));
                r.add("transferInClassName", line.get("name"));
                r.add("chargeUnit", line.get("chargeUnit"));
                r.add("lessonCount", line.get("lessonCount"));
                r.addProperty("lessonMoney", yuanD(in.get("payCents").getAsLong()));
                r.addProperty("leftCount", intOf(t, "lessons"));
                r.addProperty("leftMoney", yuanD(t.get("amount").getAsLong()));
                r.add("createTime", t.get("time"));
                list.add(r);
            }
            return Reply.ok(list);
        });
        server.route(ZJ, "/transfer/class/detail.json", call -> {
            // one transfer, by its number or by the order it moved into
            JsonObject t = store.get("transfers", call.longParam("transferClassNumber", 0));
            if (t == null && !store.where("transfers", "inOrderId", call.param("inSignupPurchaseId", "")).isEmpty()) {
                t = store.where("transfers", "inOrderId", call.param("inSignupPurchaseId", "")).get(0);
            }
            JsonObject in = t == null ? null : store.get("orders", t.get("inOrderId").getAsLong());
            JsonObject outOrder = t == null ? null : store.get("orders", t.get("outOrderId").getAsLong());
            if (in == null || outOrder == null) {
                return Reply.error(404, "No such transfer");
            }
            long moved = t.get("amount").getAsLong();
            JsonObject outLine = line(outOrder, t.get("fromCourseId").getAsLong());
            JsonObject out = new JsonObject();
            out.add("orgCourseName", outLine.get("name"));
            out.add("classId", outLine.get("courseId"));
            out.addProperty("originPrice", yuanD(outLine.get("unitCents").getAsLong()));
            out.addProperty("studentPayPrice", yuanD(outLine.get("payCents").getAsLong()));
            out.addProperty("classLeftCount", intOf(t, "lessons"));
            out.addProperty("classLeftMoney", yuanD(moved));
            out.addProperty("transferLessonCount", attended(t.get("studentId").getAsLong(), t.get("fromCourseId").getAsLong()));
            out.addProperty("transferClassMoney", yuanD(Math.max(0, outLine.get("payCents").getAsLong() - moved)));
            out.add("transferTime", t.get("time"));
            JsonObject inLine = in.getAsJsonArray("courses").get(0).getAsJsonObject();
            JsonObject into = new JsonObject();
            into.add("orgCourseName", inLine.get("name"));
            into.add("classId", inLine.get("courseId"));
            into.addProperty("originPrice", yuanD(inLine.get("unitCents").getAsLong()));
            into.addProperty("payPrice", yuanD(inLine.get("payCents").getAsLong()));
            into.add("count", inLine.get("count"));
            into.add("lessonCount", inLine.get("lessonCount"));
            into.addProperty("totalPrice", yuanD(in.get("totalCents").getAsLong()));
            into.addProperty("preferential", yuanD(inLine.get("preferentialCents").getAsLong()));
            into.addProperty("studentPayPrice", yuanD(Math.max(0, in.get("payCents").getAsLong() - moved)));
            // the difference: refunded (what the moved value exceeded the price) or paid on top of it
            JsonObject money = new JsonObject();
            List<JsonObject> refunds = store.where("refunds", "orderId", in.get("id").getAsLong());
            long paid = in.get("paidCents").getAsLong() - Math.min(moved, in.get("payCents").getAsLong());
            money.addProperty("transferType", moved > in.get("payCents").getAsLong() ? 2 : 1);
            money.addProperty("refundMoney", yuanD(in.get("refundCents").getAsLong()));
            if (!refunds.isEmpty()) {
                money.add("refundType", refunds.get(0).get("refundType"));
                money.addProperty("refundTypeStr", refundWay(refunds.get(0)));
                money.add("refundTime", refunds.get(0).get("time"));
            }
            money.addProperty("payMoney", yuanD(paid));
            money.addProperty("payTypeStr", paid > 0 ? str(detail(in), "payTypeText") : "");
            money.add("payTime", in.has("payTime") ? in.get("payTime") : in.get("createTime"));
            JsonObject data = new JsonObject();
            data.add("signupPurchaseId", in.get("id"));
            data.add("studentName", in.get("studentName"));
            data.add("studentMobile", in.get("studentMobile"));
            data.add("refundPayInfo", money);
            data.add("transferOutCourseInfo", out);
            data.add("transferInCourseInfo", into);
            return Reply.ok(data);
        });
        server.route(ZJ, "/transfer/class/refund.json", call -> {
            // What the moved value exceeds the new course's price goes back in cash (0) or to the balance (1).
            JsonObject order = store.get("orders", call.longParam("signupPurchaseId", 0));
            if (order == null || intOf(order, "transferCents") <= order.get("payCents").getAsLong() + order.get("refundCents").getAsLong()) {
                return Reply.error(1, "Nothing is left to refund on this transfer");
            }
            long money = intOf(order, "transferCents") - order.get("payCents").getAsLong() - order.get("refundCents").getAsLong();
            JsonObject refund = new JsonObject();
            refund.add("orderId", order.get("id"));
            refund.add("campusId", order.get("campusId"));
            refund.add("studentId", order.get("studentId"));
            refund.add("courseId", order.getAsJsonArray("courses").get(0).getAsJsonObject().get("courseId"));
            refund.addProperty("lessons", 0);
            refund.addProperty("amount", money);
            refund.addProperty("refundType", call.intParam("refundType", 0));
            refund.addProperty("remark", "Transfer");
            refund.addProperty("time", System.currentTimeMillis());
            store.add("refunds", refund);
            order.addProperty("refundCents", order.get("refundCents").getAsLong() + money);
            JsonObject student = store.get("students", order.get("studentId").getAsLong());
            if (refund.get("refundType").getAsInt() == 1 && student != null) {
                setBalance(student, cents(student) + money);
            }
            return Reply.ok(new JsonObject());
        });
    }

    /** A model the app sent in its JSON body, as an object or as JSON text. */
    private static JsonObject object(StandInServer.Call call, String key) {
        JsonElement e = call.json == null ? null : call.json.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? JsonParser.parseString(e.getAsString()).getAsJsonObject() : e.getAsJsonObject();
    }

    /** The order named, or (from a course's student) the student's paid order of the course. */
    private JsonObject quitOrder(StandInServer.Call call) {
        if (call.longParam("signupPurchaseId", 0) > 0) {
            return store.get("orders", call.longParam("signupPurchaseId", 0));
        }
        JsonObject found = null;
        for (JsonObject o : store.where("orders", "studentId", call.param("userId", ""))) {
            JsonObject line = line(o, call.longParam("courseId", 0));
            if (o.get("status").getAsInt() == COMPLETE && line != null && !line.has("quitTime")) {
                found = o;
            }
        }
        return found;
    }

    private static JsonObject line(JsonObject order, long courseId) {
        for (JsonElement e : order.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("courseId").getAsLong() == courseId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Lessons the student has attended (signed in present) in the course. */
    private int attended(long studentId, long courseId) {
        int n = 0;
        for (JsonObject s : store.where("signIns", "studentId", studentId)) {
            JsonObject lesson = store.get("lessons", s.get("lessonId").getAsLong());
            if (lesson != null && lesson.get("courseId").getAsLong() == courseId && s.get("status").getAsInt() == 1) {
                n++;
            }
        }
        return n;
    }

    /** Lessons bought and not attended, less those transferred out; none once the student quit. */
    private int leftLessons(JsonObject order, JsonObject line) {
        if (line.has("quitTime")) {
            return 0;
        }
        return Math.max(0, line.get("lessonCount").getAsInt() - attended(order.get("studentId").getAsLong(), line.get("courseId").getAsLong())
                - intOf(line, "movedLessons"));
    }

    /** What the lessons left are worth: the line's price spread over its lessons, less what was transferred out. */
    private long leftCents(JsonObject order, JsonObject line) {
        if (line.has("quitTime")) {
            return 0;
        }
        int bought = Math.max(1, line.get("lessonCount").getAsInt());
        int unattended = Math.max(0, line.get("lessonCount").getAsInt() - attended(order.get("studentId").getAsLong(), line.get("courseId").getAsLong()));
        return Math.max(0, line.get("payCents").getAsLong() * unattended / bought - intOf(line, "movedCents"));
    }

    /** A bought course as the quit screens read it (TXEEnrollQuitClassInfoModel, TXEEnrollQuitClassCourseModel). */
    private JsonObject quitLine(JsonObject order, JsonObject line) {
        JsonObject o = new JsonObject();
        o.add("signupPurchaseId", order.get("id"));
        o.add("userId", order.get("studentId"));
        o.add("courseId", line.get("courseId"));
        o.add("courseName", line.get("name"));
        o.add("chargeType", line.get("chargeType"));
        o.add("chargeUnit", line.get("chargeUnit"));
        o.addProperty("chargeMode", line.get("chargeUnit").getAsInt() == 1 ? 1 : 2);
        o.add("count", line.get("count"));
        o.add("lessonCount", line.get("lessonCount"));
        o.add("freq", line.get("freq"));
        o.addProperty("status", 1);
        o.addProperty("price", yuanD(line.get("unitCents").getAsLong()));
        o.addProperty("signupMoney", yuanD(line.get("payCents").getAsLong()));
        o.addProperty("payPrice", yuanD(line.get("payCents").getAsLong()));
        o.addProperty("preferential", yuanD(line.get("preferentialCents").getAsLong()));
        o.addProperty("studentPayPrice", 0);
        o.addProperty("refundMoney", yuanD(intOf(line, "refundCents")));
        o.addProperty("leftLessonCount", leftLessons(order, line));
        o.addProperty("leftLessonMoney", yuanD(leftCents(order, line)));
        o.addProperty("canRefundMoney", yuanD(leftCents(order, line)));
        o.addProperty("payTypeStr", str(detail(order), "payTypeStr"));
        o.add("payTime", order.has("payTime") ? order.get("payTime") : order.get("createTime"));
        o.add("signupTime", order.has("signUpTime") ? order.get("signUpTime") : order.get("createTime"));
        return o;
    }

    private JsonObject quitResult(JsonObject order, JsonObject refund) {
        JsonObject o = new JsonObject();
        o.add("refundPurchaseId", refund.get("id"));
        o.addProperty("refundMoney", yuanD(refund.get("amount").getAsLong()));
        o.add("refundType", refund.get("refundType"));
        o.add("refundTime", refund.get("time"));
        o.addProperty("refundTypeStr", refundWay(refund));
        JsonArray list = new JsonArray();
        list.add(quitLine(order, line(order, refund.get("courseId").getAsLong())));
        o.add("signupCourseList", list);
        o.add("signupFeeList", new JsonArray());
        o.add("otherPurchase", new JsonArray());
        return o;
    }

    private static String refundWay(JsonObject refund) {
        return refund.get("refundType").getAsInt() == 1 ? "Student balance" : "Cash";
    }

    // ---------------------------------------------------------------- funds

    static final String RECORDS = "test.records.example";

    /**
     * The money the campus took (payments, not those from a student's balance, which came in
     * when it was recharged) and gave back in cash (refunds to a balance stay in the school).
     */
    private void registerFunds(StandInServer server) {
        server.route(RECORDS, "/purchaseRecord/list.json", call -> {
            // type 4: the months of the period; 3: its days.
            boolean months = call.intParam("type", 4) == 4;
            long start = call.longParam("startTime", 0);
            long end = call.longParam("endTime", 0);
            List<JsonObject> buckets = new ArrayList<>();
            java.util.Calendar from = java.util.Calendar.getInstance();
            from.setTimeInMillis(start);
            while (from.getTimeInMillis() <= end) {
                java.util.Calendar to = (java.util.Calendar) from.clone();
                to.add(months ? java.util.Calendar.MONTH : java.util.Calendar.DAY_OF_MONTH, 1);
                JsonObject b = funds(call, from.getTimeInMillis(), Math.min(end, to.getTimeInMillis() - 1));
                if (b.get("income").getAsLong() > 0 || b.get("refund").getAsLong() > 0) {
                    buckets.add(0, b);
                }
                from = to;
            }
            JsonArray list = new JsonArray();
            buckets.forEach(list::add);
            return Reply.ok(list);
        });
        server.route(RECORDS, "/purchaseRecord/dayList.json", call -> {
            // Every money record of the day at once: a later page (lastTime set) has nothing more.
            JsonArray list = new JsonArray();
            if (call.longParam("lastTime", 0) > 0) {
                return Reply.ok(list);
            }
            long start = call.longParam("startTime", 0);
            long end = call.longParam("endTime", 0);
            for (JsonObject p : newestFirst(takings(call, start, end))) {
                JsonObject order = store.get("orders", p.get("orderId").getAsLong());
                list.add(record(p, order, p.get("amount").getAsLong(), 0, "In"));
            }
            for (JsonObject r : newestFirst(cashRefunds(call, start, end))) {
                JsonObject order = store.get("orders", r.get("orderId").getAsLong());
                list.add(record(r, order, 0, r.get("amount").getAsLong(), "Refund"));
            }
            return Reply.ok(list);
        });
    }

    private List<JsonObject> takings(StandInServer.Call call, long start, long end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.where("payments", "campusId", campusId(call))) {
            long t = p.get("time").getAsLong();
            if (t >= start && t <= end && !"balance".equals(str(p, "way"))) {
                out.add(p);
            }
        }
        return out;
    }

    private List<JsonObject> cashRefunds(StandInServer.Call call, long start, long end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.where("refunds", "campusId", campusId(call))) {
            long t = r.get("time").getAsLong();
            if (t >= start && t <= end && r.get("refundType").getAsInt() == 0) {
                out.add(r);
            }
        }
        return out;
    }

    /** One period's totals (TXEFundsModel: cents), with the takings by account and the refunds. */
    private JsonObject funds(StandInServer.Call call, long start, long end) {
        Map<String, Long> byAccount = new java.util.LinkedHashMap<>();
        long income = 0;
        for (JsonObject p : takings(call, start, end)) {
            income += p.get("amount").getAsLong();
            byAccount.merge(str(p, "accountName"), p.get("amount").getAsLong(), Long::sum);
        }
        long refund = 0;
        for (JsonObject r : cashRefunds(call, start, end)) {
            refund += r.get("amount").getAsLong();
        }
        JsonObject b = new JsonObject();
        b.addProperty("timestamp", start);
        b.addProperty("income", income);
        b.addProperty("refund", refund);
        b.addProperty("profit", income - refund);
        JsonArray incomeSums = new JsonArray();
        for (Map.Entry<String, Long> e : byAccount.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("sumStr", yuan(e.getValue()));
            incomeSums.add(o);
        }
        b.add("incomeSums", incomeSums);
        JsonArray refundSums = new JsonArray();
        if (refund > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("name", "Cash");
            o.addProperty("sumStr", yuan(refund));
            refundSums.add(o);
        }
        b.add("refundSums", refundSums);
        return b;
    }

    private static JsonObject record(JsonObject money, JsonObject order, long in, long out, String kind) {
        JsonObject o = new JsonObject();
        o.add("id", money.get("id"));
        o.add("timestamp", money.get("time"));
        o.addProperty("income", in);
        o.addProperty("refund", out);
        o.addProperty("profit", in - out);
        o.addProperty("value", in - out);
        o.addProperty("type", out > 0 ? 2 : 1);
        o.addProperty("typeShortStr", kind);
        StringBuilder name = new StringBuilder();
        for (JsonElement e : order == null ? new JsonArray() : order.getAsJsonArray("courses")) {
            name.append(name.length() > 0 ? ", " : "").append(str(e.getAsJsonObject(), "name"));
        }
        o.addProperty("orderName", name.toString());
        o.addProperty("studentName", order == null ? "" : str(order, "studentName"));
        o.addProperty("studentMobile", order == null ? "" : str(order, "studentMobile"));
        return o;
    }

    // ---------------------------------------------------------------- rankings

    static final String COURSE = ModuleHomeEndpoints.COURSE;

    /** The school's campuses ranked by what they took, refunded, earned, enrolled and taught. */
    private void registerRankings(StandInServer server) {
        for (String path : new String[]{"/campusRanking/income.json", "/ranking/income.json"}) {
            server.route(COURSE, path, call -> ranking(call, "income"));
        }
        server.route(COURSE, "/ranking/cost.json", call -> ranking(call, "cost"));
        server.route(COURSE, "/ranking/profit.json", call -> ranking(call, "profit"));
        for (String path : new String[]{"/campusRanking/studentCount.json", "/ranking/studentCount.json"}) {
            server.route(COURSE, path, call -> ranking(call, "studentCount"));
        }
        for (String path : new String[]{"/campusRanking/studentTimes.json", "/ranking/studentTimes.json"}) {
            server.route(COURSE, path, call -> ranking(call, "studentTimes"));
        }
    }

    private Reply ranking(StandInServer.Call call, String what) {
        long start = call.longParam("startTime", 0);
        long end = call.longParam("endTime", Long.MAX_VALUE);
        long orgId = account.campusOf(call).get("orgId").getAsLong();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject campus : store.where("campuses", "orgId", orgId)) {
            long id = campus.get("id").getAsLong();
            long income = 0;
            for (JsonObject p : store.where("payments", "campusId", id)) {
                long t = p.get("time").getAsLong();
                income += t >= start && t <= end && !"balance".equals(str(p, "way")) ? p.get("amount").getAsLong() : 0;
            }
            long cost = 0;
            for (JsonObject r : store.where("refunds", "campusId", id)) {
                long t = r.get("time").getAsLong();
                cost += t >= start && t <= end && r.get("refundType").getAsInt() == 0 ? r.get("amount").getAsLong() : 0;
            }
            java.util.Set<Long> enrolled = new java.util.HashSet<>();
            for (JsonObject o : store.where("orders", "campusId", id)) {
                long t = o.has("signUpTime") ? o.get("signUpTime").getAsLong() : 0;
                if (o.get("status").getAsInt() == COMPLETE && o.get("studentId").getAsLong() > 0 && t >= start && t <= end) {
                    enrolled.add(o.get("studentId").getAsLong());
                }
            }
            int times = 0;
            for (JsonObject s : store.list("signIns")) {
                JsonObject lesson = store.get("lessons", s.get("lessonId").getAsLong());
                JsonObject course = lesson == null ? null : store.get("courses", lesson.get("courseId").getAsLong());
                long t = s.get("time").getAsLong();
                times += course != null && course.get("campusId").getAsLong() == id && s.get("status").getAsInt() == 1
                        && t >= start && t <= end ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.add("campusName", campus.get("name"));
            row.addProperty("campusType", id == campusId(call) ? 1 : 0);
            row.addProperty("income", income);
            row.add("cost", amount(cost));
            row.add("profit", amount(income - cost));
            row.addProperty("studentCount", enrolled.size());
            row.addProperty("studentTimes", times);
            row.addProperty("sort", "cost".equals(what) ? cost : "profit".equals(what) ? income - cost : "income".equals(what) ? income
                    : "studentCount".equals(what) ? enrolled.size() : times);
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.get("sort").getAsLong(), a.get("sort").getAsLong()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("index", i + 1);
            rows.get(i).remove("sort");
            list.add(rows.get(i));
        }
        return Reply.ok(list);
    }

    private static JsonObject amount(long cents) {
        JsonObject o = new JsonObject();
        o.addProperty("value", cents);
        o.addProperty("status", cents < 0 ? 1 : 0);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    long campusId(StandInServer.Call call) {
        return account.campusOf(call).get("id").getAsLong();
    }

    private boolean sameOrg(JsonObject campus, StandInServer.Call call) {
        return campus.get("orgId").getAsLong() == account.campusOf(call).get("orgId").getAsLong();
    }

    /** A student's balance in cents. */
    static long cents(JsonObject student) {
        return new BigDecimal(student.has("leftAmount") ? student.get("leftAmount").getAsString() : "0").movePointRight(2).longValue();
    }

    static void setBalance(JsonObject student, long cents) {
        student.addProperty("leftAmount", yuan(cents));
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2).setScale(2).toPlainString();
    }

    static double yuanD(long cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2).doubleValue();
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int intOf(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    /** A list parameter of the JSON body (or sent as text). */
    static JsonArray array(StandInServer.Call call, String name) {
        JsonElement e = call.json != null ? call.json.get(name) : null;
        if (e == null && call.param(name) != null) {
            e = new JsonParser().parse(call.param(name));
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> newestFirst(List<JsonObject> list) {
        Collections.reverse(list);
        return list;
    }
}
