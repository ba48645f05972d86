/*
 * Stand-in for the app's own backend, account side (used by StubServer): accounts, sessions (token),
 * members, verification codes, permissions and payment orders, all kept in memory. Codes are
 * "mailed" by printing them on the console (MAIL to x@y: code 123456). Success code 200; 401 no or
 * unknown token, 402 token ended by a login on another device (equipment_code), 405 token ended by a
 * password change, 406 email taken, 409 wrong password,
 * 410 no such account, 421 wrong verification code, 400 too many code requests.
 */
package com.ellerix.stub;

import static com.ellerix.stub.StubServer.reply;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

final class Accounts {
    private static final long MINUTE = 60_000L;
    private static final Set<String> SESSION_OPS = Set.of("info", "edit", "edit-notice-email", "cancellation",
            "permission-status", "permissions", "unsubscribe", "use-rights", "order", "member-product-list");

    private static final class Account {
        final String id, email;
        String password;
        final JSONObject profile = new JSONObject(true); // member fields under their JSON names
        final List<JSONObject> perms = new ArrayList<>();

        Account(String id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
        }
    }

    private static final class Code {
        String code, target;
        long issued, windowStart;
        int count;
    }

    private final JSONObject catalog;
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // lower-case email -> account
    private final Map<String, String> sessions = new HashMap<>();        // token -> lower-case email
    private final Map<String, Integer> ended = new HashMap<>();          // token -> code it now answers
    private final Map<String, String> devices = new HashMap<>();         // token -> equipment_code
    private final Map<String, Code> codes = new HashMap<>();             // "email#type" -> code
    private final Map<String, String> mailed = new HashMap<>();          // lower-case address -> last code
    private final Map<String, JSONObject> orders = new LinkedHashMap<>(); // order_no -> order (+ "_" keys)
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100001;

    Accounts(JSONObject catalog) { this.catalog = catalog; }

    synchronized Map<String, Object> handle(String op, StubServer.Req r) {
        switch (op) {
            case "register": return register(r);
            case "login": return login(r);
            case "unsubscribe-email": return sendCode(r);
            case "edit-password": return editPassword(r);
            case "address": return ok(Map.of("list", catalog.get("countries")));
            case "sku-list": return ok(catalog.get("skus"));
            case "product-list": return ok(catalog.get("recommend_products"));
            default: if (!SESSION_OPS.contains(op)) return null;
        }
        String token = r.s("token");
        Account a = token == null ? null : accounts.get(sessions.get(token));
        if (a == null) {
            int code = token == null ? 401 : ended.getOrDefault(token, 401);
            return reply(code, null, code == 405 ? "Your password was changed, please log in again"
                    : code == 402 ? "Your account was logged in on another device" : "Please log in");
        }
        switch (op) {
            case "info": return ok(memberOf(a));
            case "edit": return edit(a, r);
            case "edit-notice-email":
                if (!useCode(a, 9, r.s("code"), r.s("notice_email"))) return wrongCode();
                a.profile.put("notice_email", r.s("notice_email"));
                return ok("");
            case "cancellation":
                if (!useCode(a, 6, r.s("code"), null)) return wrongCode();
                accounts.remove(key(a.email));
                sessions.values().removeIf(key(a.email)::equals);
                codes.keySet().removeIf(k -> k.startsWith(key(a.email) + "#"));
                System.out.println("ACCOUNT cancelled: " + a.email);
                return ok("");
            case "permission-status": {
                boolean valid = false, subscribed = false;
                for (JSONObject p : a.perms) {
                    if (status(p) != 1) continue;
                    valid = true;
                    subscribed |= p.getIntValue("automatically_subscribe") == 1;
                }
                JSONObject s = new JSONObject(true);
                s.put("permission_status", valid);
                s.put("subscribe_status", subscribed);
                return ok(s);
            }
            case "permissions": return ok(permissionList(a, r.i("status", 0)));
            case "unsubscribe": return unsubscribe(a, r);
            case "use-rights": return useRights(a, r.s("feature_id"));
            case "order": {
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject o : orders.values())
                    if (o.getString("_email").equals(key(a.email))
                            && (r.s("type") == null || r.s("type").equals(o.getString("payment_channel_id"))))
                        mine.add(publicOrder(o));
                Collections.reverse(mine); // newest first
                return ok(StubServer.page(mine, r.i("page", 1), r.i("per_page", 20)));
            }
            case "member-product-list":
                return ok(a.perms.isEmpty() ? new JSONArray() : catalog.get("member_products"));
            default: return null;
        }
    }

    private Map<String, Object> register(StubServer.Req r) {
        String email = r.s("email", "").trim(), password = r.s("password", "");
        if (!email.contains("@") || password.isEmpty()) return reply(422, null, "Email and password are required");
        if (accounts.containsKey(key(email))) return reply(406, null, "This email is already registered");
        Account a = new Account(String.valueOf(nextId++), email, password);
        a.profile.put("first_name", r.s("first_name", ""));
        a.profile.put("last_name", r.s("last_name", ""));
        for (String k : List.of("notice_email", "address", "gender", "gender_value", "birthday_value", "country_code", "country_value"))
            a.profile.put(k, null);
        accounts.put(key(email), a);
        System.out.println("ACCOUNT registered: " + email);
        return ok(user(a, r.s("equipment_code", "")));
    }

    private Map<String, Object> login(StubServer.Req r) {
        Account a = accounts.get(key(r.s("email", "")));
        if (a == null) return reply(410, null, "This account does not exist");
        if (!a.password.equals(r.s("password"))) return reply(409, null, "Wrong password");
        String device = r.s("equipment_code", "");
        sessions.entrySet().removeIf(e -> {
            if (!e.getValue().equals(key(a.email)) || device.equals(devices.get(e.getKey()))) return false;
            ended.put(e.getKey(), 402);
            return true;
        });
        return ok(user(a, device));
    }

    /** A new session: the UserBean shape with a fresh token. */
    private JSONObject user(Account a, String device) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x & 0xff));
        sessions.put(token.toString(), key(a.email));
        devices.put(token.toString(), device);
        JSONObject u = new JSONObject(true);
        u.put("member_id", a.id);
        u.put("email", a.email);
        u.put("token", token.toString());
        u.put("sources_brand_id", null);
        return u;
    }

    /** unsubscribe-email: issues a code per request; type 1 forgot password, 5 cancel subscription, 6 cancel account, 9 notice email. */
    private Map<String, Object> sendCode(StubServer.Req r) {
        int type = r.i("type", 0);
        String purpose = type == 1 ? "reset password" : type == 5 ? "cancel subscription"
                : type == 6 ? "cancel account" : type == 9 ? "change notice email" : null;
        if (purpose == null) return reply(422, null, "Unknown code type");
        Account a = accounts.get(key(r.s("email", "")));
        if (a == null) return reply(410, null, "This account does not exist");
        String to = type == 9 ? r.s("notice_email", "") : a.profile.getString("notice_email");
        if (type != 9 && (to == null || to.isBlank())) to = a.email;
        if (!to.contains("@")) return reply(422, null, "A valid notice_email is required");
        String k = key(a.email) + "#" + type;
        long now = System.currentTimeMillis();
        Code c = codes.getOrDefault(k, new Code());
        if (now - c.windowStart > 10 * MINUTE) {
            c.windowStart = now;
            c.count = 0;
        }
        if (c.count >= 5) {
            long wait = (c.windowStart + 10 * MINUTE - now + MINUTE - 1) / MINUTE;
            return reply(400, null, "Too many requests. Please try again in " + wait + " minute(s).");
        }
        c.count++;
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.target = to;
        c.issued = now;
        codes.put(k, c);
        mailed.put(key(to), c.code);
        System.out.println("MAIL to " + to + ": code " + c.code + " (" + purpose + ")");
        return ok(Map.of("notice_email", to));
    }

    /** True when the code matches the last one issued for this account and purpose (and target); it is then used up. */
    private boolean useCode(Account a, int type, String given, String target) {
        Code c = codes.get(key(a.email) + "#" + type);
        if (c == null || c.code == null || given == null || !c.code.equals(given.trim())
                || System.currentTimeMillis() - c.issued > 30 * MINUTE
                || (target != null && !target.equalsIgnoreCase(c.target))) return false;
        c.code = null;
        return true;
    }

    private static Map<String, Object> wrongCode() { return reply(421, null, "Wrong verification code"); }

    private Map<String, Object> editPassword(StubServer.Req r) {
        Account a = accounts.get(key(r.s("email", "")));
        if (a == null) return reply(410, null, "This account does not exist");
        if (r.s("password", "").isEmpty()) return reply(422, null, "A new password is required");
        if (!useCode(a, 1, r.s("code"), null)) return wrongCode();
        a.password = r.s("password");
        sessions.entrySet().removeIf(e -> {
            if (!e.getValue().equals(key(a.email))) return false;
            ended.put(e.getKey(), 405);
            return true;
        });
        return ok("");
    }

    private Map<String, Object> edit(Account a, StubServer.Req r) {
        for (String k : List.of("first_name", "last_name", "address"))
            if (r.s(k) != null) a.profile.put(k, r.s(k));
        if (r.s("birthday") != null) a.profile.put("birthday_value", r.s("birthday"));
        if (r.s("gender") != null) {
            String g = r.s("gender");
            a.profile.put("gender", g);
            a.profile.put("gender_value", g.equals("1") ? "Male" : g.equals("2") ? "Female" : "Unspecified");
        }
        if (r.s("country_code") != null) {
            String title = null;
            for (Object c : catalog.getJSONArray("countries"))
                if (((JSONObject) c).getString("code").equalsIgnoreCase(r.s("country_code")))
                    title = ((JSONObject) c).getString("title");
            if (title == null) return reply(422, null, "Unknown country code");
            a.profile.put("country_code", r.s("country_code"));
            a.profile.put("country_value", title);
        }
        return ok("");
    }

    /** The MemberBean shape; permission from the first valid permission, else an expired one, else null. */
    private JSONObject memberOf(Account a) {
        JSONObject m = new JSONObject(true);
        m.put("id", a.id);
        m.put("email", a.email);
        m.putAll(a.profile);
        JSONObject best = null;
        for (JSONObject p : a.perms) if (best == null || (status(p) == 1 && status(best) != 1)) best = p;
        JSONObject perm = null;
        if (best != null) {
            perm = new JSONObject(true);
            perm.put("permission_id", best.getString("id"));
            perm.put("buy_url", best.getString("buy_url"));
            perm.put("pay_channel", best.getString("pay_channel"));
            perm.put("permission_composite_status", status(best) != 1 ? 6
                    : best.getIntValue("automatically_subscribe") == 1 ? 2 : 3);
            perm.put("failure_time", best.getString("failure_time"));
            perm.put("failure_time_text", best.getString("failure_time_text"));
        }
        boolean vip = best != null && status(best) == 1;
        m.put("vip_type", vip ? 2 : 1);
        m.put("vip_type_of_product", vip ? 2 : 1);
        m.put("permission", perm);
        return m;
    }

    /** 1 valid, 2 expired (from failure_time, in seconds). */
    private static int status(JSONObject p) {
        return p.getLongValue("failure_time") * 1000 > System.currentTimeMillis() ? 1 : 2;
    }

    private JSONArray permissionList(Account a, int status) {
        JSONArray out = new JSONArray();
        for (JSONObject p : a.perms) {
            if (status != 0 && status(p) != status) continue;
            JSONObject c = copy(p);
            c.put("status", status(p));
            out.add(c);
        }
        return out;
    }

    /** type "1": the permission with this id; "2": a self_data/alone_data item with this id. Needs a type 5 code. */
    private Map<String, Object> unsubscribe(Account a, StubServer.Req r) {
        JSONObject target = null;
        for (JSONObject p : a.perms) {
            if ("1".equals(r.s("type")) && p.getString("id").equals(r.s("id"))) target = p;
            if ("2".equals(r.s("type")))
                for (String list : List.of("self_data", "alone_data"))
                    if (p.getJSONArray(list) != null)
                        for (Object o : p.getJSONArray(list))
                            if (((JSONObject) o).getString("id").equals(r.s("id"))) target = (JSONObject) o;
        }
        if (target == null) return reply(404, null, "No such permission");
        if (target.getIntValue("automatically_subscribe") != 1) return reply(422, null, "This is not an active subscription");
        if (!useCode(a, 5, r.s("code"), null)) return wrongCode();
        target.put("automatically_subscribe", 2);
        target.put("is_unsubscribe", "1");
        target.put("button_text", "Resubscribe");
        return ok("");
    }

    /** Uses one of a valid permission's counted items (self_data/alone_data) with this feature_id. */
    private Map<String, Object> useRights(Account a, String featureId) {
        for (JSONObject p : a.perms) {
            if (status(p) != 1) continue;
            for (String list : List.of("self_data", "alone_data")) {
                if (p.getJSONArray(list) == null) continue;
                for (Object o : p.getJSONArray(list)) {
                    JSONObject item = (JSONObject) o;
                    if (!item.getString("feature_id").equals(featureId) || item.getIntValue("surplus_num") <= 0) continue;
                    item.put("use_num", item.getIntValue("use_num") + 1);
                    item.put("surplus_num", item.getIntValue("surplus_num") - 1);
                    item.put("surplus_num_text", item.getIntValue("surplus_num") + " " + item.getString("unit") + " left");
                    return ok("");
                }
            }
        }
        return reply(403, null, "No uses left for this feature");
    }

    // ---- payment (MembershipClient.buyUrl + /api/v2/payment/...) ----

    synchronized Map<String, Object> createOrder(StubServer.Req r) {
        Account a = accountFromUc(r.s("uc_signal"));
        if (a == null) a = accounts.get(key(r.s("user_email", "")));
        if (a == null) return reply(401, null, "Please log in");
        String skuId = r.s("sku_id", "");
        JSONObject sku = findSku(catalog, skuId);
        if (sku == null) return reply(404, null, "No such SKU: " + skuId);
        JSONArray buy = sku.getJSONArray("buy_list");
        String price = sku.getString("actual_price") != null ? sku.getString("actual_price")
                : buy != null && !buy.isEmpty() ? buy.getJSONObject(0).getString("actual_price") : "0.00";
        String name = sku.getString("name") != null ? sku.getString("name")
                : sku.getString("permissions_name") != null ? sku.getString("permissions_name") : sku.getString("func_name");
        String no = "EX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1001);
        JSONObject o = new JSONObject(true);
        o.put("order_id", String.valueOf(orders.size() + 1));
        o.put("sku_id", skuId);
        o.put("sku_name", name);
        o.put("payment_channel_id", "18");
        o.put("amount", price);
        o.put("currency_code", r.s("currency", "USD"));
        o.put("created_at", StubServer.now());
        o.put("order_no", no);
        o.put("subscribe_status", "0");
        o.put("subscribe_status_text", "Not subscribed");
        o.put("order_status", 0);
        o.put("order_status_text", "Pending payment");
        o.put("_email", key(a.email));
        o.put("_is_subscribe", sku.getIntValue("automatically_subscribe") == 1 ? 1 : 0);
        o.put("_confirms", 0);
        orders.put(no, o);
        System.out.println("ORDER " + no + " for " + a.email + ": " + name + " " + price);
        return reply(200, JSON.toJSONString(Map.of("order_no", no)), "success");
    }

    /** Cannot see a Google purchase: the first confirm answers 0 (pending), later ones -1 (failed). */
    synchronized Map<String, Object> confirmOrder(StubServer.Req r) {
        JSONObject o = orders.get(r.s("order_no", ""));
        if (o == null) return reply(404, null, "No such order");
        int n = o.getIntValue("_confirms") + 1;
        o.put("_confirms", n);
        o.put("order_status", n == 1 ? 0 : 2);
        o.put("order_status_text", n == 1 ? "Waiting for payment confirmation" : "Payment failed");
        JSONObject d = new JSONObject(true);
        d.put("status", n == 1 ? 0 : -1);
        d.put("order_no", o.getString("order_no"));
        d.put("sku_name", o.getString("sku_name"));
        d.put("order_price", o.getString("amount"));
        d.put("is_subscribe", o.getIntValue("_is_subscribe"));
        d.put("currency_code", o.getString("currency_code"));
        return reply(200, d, "success");
    }

    /** uc_signal = Base64(json XOR hex-MD5("ellerix")); json carries the session token. */
    private Account accountFromUc(String uc) {
        try {
            byte[] b = Base64.getDecoder().decode(uc);
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest("ellerix".getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", x & 0xff));
            byte[] k = hex.toString().getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) b[i] ^= k[i % k.length];
            return accounts.get(sessions.get(JSON.parseObject(new String(b, StandardCharsets.UTF_8)).getString("token")));
        } catch (Exception e) {
            return null;
        }
    }

    /** First object in the catalogue whose sku_id or skuId is this id. */
    private static JSONObject findSku(Object node, String id) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (id.equals(o.getString("sku_id")) || id.equals(o.getString("skuId"))) return o;
            for (Object v : o.values()) {
                JSONObject f = findSku(v, id);
                if (f != null) return f;
            }
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) {
                JSONObject f = findSku(v, id);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---- test accessors (copies) ----

    synchronized JSONObject member(String email) {
        Account a = accounts.get(key(email));
        return a == null ? null : copy(memberOf(a));
    }

    synchronized String lastCode(String address) { return mailed.get(key(address)); }

    synchronized JSONObject order(String orderNo) {
        JSONObject o = orders.get(orderNo);
        if (o == null) return null;
        JSONObject c = publicOrder(o);
        c.put("confirms", o.getIntValue("_confirms"));
        return c;
    }

    /** Gives the account a copy of the catalogue's granted_permissions (valid_days counted from now); false when no such account. */
    synchronized boolean grant(String email) {
        Account a = accounts.get(key(email));
        if (a == null) return false;
        long now = System.currentTimeMillis() / 1000;
        for (Object t : catalog.getJSONArray("granted_permissions")) {
            JSONObject p = copy((JSONObject) t);
            long failure = now + p.getLongValue("valid_days") * 86400;
            p.remove("valid_days");
            p.put("failure_time", failure);
            p.put("failure_time_text", new SimpleDateFormat("yyyy-MM-dd").format(new Date(failure * 1000)));
            a.perms.add(p);
        }
        return true;
    }

    synchronized JSONArray permissions(String email) {
        Account a = accounts.get(key(email));
        return a == null ? null : permissionList(a, 0); // already copies
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object data) { return reply(200, data, "success"); }

    private static String key(String email) { return email == null ? "" : email.trim().toLowerCase(Locale.ROOT); }

    private static JSONObject publicOrder(JSONObject o) {
        JSONObject c = copy(o);
        c.keySet().removeIf(k -> k.startsWith("_"));
        return c;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(JSON.toJSONString(o, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue),
                Feature.OrderedField);
    }
}
