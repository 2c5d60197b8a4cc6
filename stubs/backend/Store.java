// Stands in for the app's backend server: in-memory state seeded from data.json, and the work of every endpoint.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Store {
    private final String base;
    final List<String> outbox = new ArrayList<String>();
    private JsonObject data;
    private Map<String, JsonObject> users;
    private Map<String, String> otps, tokens, resetTokens;
    private List<JsonObject> orders, notes;
    private int nextOrderId, nextNoteId;
    private final Random random = new Random();

    Store(String base) {
        this.base = base;
    }

    synchronized void load(String json) {
        data = new JsonParser().parse(json).getAsJsonObject();
        users = new LinkedHashMap<String, JsonObject>();
        otps = new LinkedHashMap<String, String>();
        tokens = new LinkedHashMap<String, String>();
        resetTokens = new LinkedHashMap<String, String>();
        orders = new ArrayList<JsonObject>();
        notes = new ArrayList<JsonObject>();
        outbox.clear();
        nextOrderId = 1001;
        nextNoteId = 1;
        for (JsonElement e : a(data, "notifications")) nextNoteId = Math.max(nextNoteId, i(e.getAsJsonObject(), "id") + 1);
        for (JsonElement e : a(data, "users")) {
            JsonObject u = e.getAsJsonObject();
            u.add("ledger", new JsonArray());
            u.add("used_vouchers", new JsonArray());
            u.add("devices", new JsonArray());
            if (i(u, "points") != 0) book(u, "Opening balance", i(u, "points"), "");
            users.put(s(u, "mobile"), u);
        }
    }

    synchronized JsonObject call(String route, JsonObject p) {
        switch (route) {
            case "/mobileapp/api2/registerMobile": return registerMobile(p);
            case "/mobileapp/api4/LoginorRegister": return loginOrRegister(p);
            case "/mobileapp/api4/Login": return login(p);
            case "/mobileapp/api4/signup": return signup(p);
            case "/mobileapp/api4/ForgotPassword": return forgotPassword(p);
            case "/mobileapp/api4/VerifyForgotPasswordCode": return verifyCode(p, true);
            case "/mobileapp/api4/ValidateClient": return verifyCode(p, false);
            case "/mobileapp/api4/ResetPassword": return resetPassword(p);
            case "/mobileapp/api4/resendMobileCode": return resendCode(p);
            case "/mobileapp/api4/menuCategory": return menu(p);
            case "/mobileapp/api4/ValidateAddress": return validateAddress(p);
            case "/mobileapp/api2/getAddressBookDialog": return addressBook(p);
            case "/order/v1/version/get": return version(p);
            case "/order/v1/merchant/get": return merchants(p);
            case "/order/v1/cart/load": return cart(p, false);
            case "/order/v1/cart/order": return cart(p, true);
            case "/order/v1/user/orders": return userOrders(p);
            case "/order/v1/user/notifications": return notifications(p);
            case "/order/v1/user/loyalityhistory": return loyalty(p);
            case "/order/v1/user/sendotp": return sendOtp(p);
            case "/order/v1/user/verifyotp": return verifyOtp(p);
            default: return null;
        }
    }

    // ---- users, OTPs, tokens ----

    private JsonObject user(String token) {
        String m = tokens.get(token);
        return m == null ? null : users.get(m);
    }

    private JsonObject findUser(String... keys) {
        for (String k : keys) {
            if (users.containsKey(k)) return users.get(k);
            for (JsonObject u : users.values()) if (!k.isEmpty() && s(u, "client_id").equals(k)) return u;
        }
        return null;
    }

    private String token(JsonObject u, Map<String, String> into) {
        String t = UUID.randomUUID().toString().replace("-", "");
        into.put(t, s(u, "mobile"));
        return t;
    }

    private void sms(String mobile) {
        String otp = otps.get(mobile);
        if (otp == null) otps.put(mobile, otp = String.valueOf(1000 + random.nextInt(9000)));
        outbox.add("+" + mobile + ": " + otp);
        System.out.println("SMS to " + mobile + ": " + otp);
    }

    private boolean checkOtp(String mobile, String otp) {
        if (otp.isEmpty() || !otp.equals(otps.get(mobile))) return false;
        otps.remove(mobile);
        return true;
    }

    private JsonObject newUser(String mobile) {
        int id = 0;
        for (JsonObject u : users.values()) id = Math.max(id, i(u, "client_id"));
        JsonObject u = obj("client_id", id + 1, "mobile", mobile, "name", "", "email", "", "password", "", "verified", false,
                "referral_code", "", "addresses", new JsonArray(), "ledger", new JsonArray(), "used_vouchers", new JsonArray(), "devices", new JsonArray());
        users.put(mobile, u);
        return u;
    }

    private void setName(JsonObject u, String name) {
        if (!name.isEmpty()) u.addProperty("name", name);
        if (s(u, "referral_code").isEmpty()) {
            String letters = s(u, "name").replaceAll("[^A-Za-z]", "").toUpperCase(Locale.US);
            u.addProperty("referral_code", (letters.length() > 4 ? letters.substring(0, 4) : letters) + s(u, "client_id"));
        }
    }

    private JsonObject registerMobile(JsonObject p) {
        JsonObject u = user(s(p, "client_token"));
        if (u == null) return legacy("2", "Unknown client token", null);
        String id = s(p, "registrationId");
        JsonArray devices = a(u, "devices");
        if (!id.isEmpty() && !devices.contains(new JsonPrimitive(id))) devices.add(id);
        return legacy("1", "Device registered", null);
    }

    private JsonObject loginOrRegister(JsonObject p) {
        String mobile = s(p, "mobile").trim();
        JsonObject u = users.get(mobile);
        String step = "register";
        if (mobile.isEmpty()) return legacy("2", "Please enter your mobile number", obj("client_id", "", "next_step", "", "name", ""));
        if (u != null && !b(u, "verified")) {
            step = "mobile_verification";
            sms(mobile);
        } else if (u != null && !s(u, "password").isEmpty()) step = "login";
        return legacy("1", "OK", obj("client_id", u == null ? "" : s(u, "client_id"), "next_step", step, "name", u == null ? "" : s(u, "name")));
    }

    private JsonObject session(JsonObject u, String token) {
        return obj("token", token, "next_step", "", "next_steps", "", "is_checkout", "", "has_addressbook", a(u, "addresses").size() > 0 ? "1" : "0",
                "avatar", "", "client_name_cookie", s(u, "name"), "client_id", s(u, "client_id"));
    }

    private JsonObject noSession() {
        return obj("token", "", "next_step", "", "next_steps", "", "is_checkout", "", "has_addressbook", "0", "avatar", "", "client_name_cookie", "", "client_id", "");
    }

    private JsonObject login(JsonObject p) {
        JsonObject u = users.get(s(p, "mobile").trim());
        if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(s(p, "password")))
            return legacy("2", "Incorrect mobile number or password", noSession());
        if (!b(u, "verified")) return legacy("2", "Please verify your mobile number first", noSession());
        return legacy("1", "Login successful", session(u, token(u, tokens)));
    }

    private JsonObject signup(JsonObject p) {
        String phone = s(p, "contact_phone").trim(), name = s(p, "first_name").trim(), email = s(p, "email_address").trim(), pass = s(p, "password");
        if (phone.isEmpty() || name.isEmpty() || email.isEmpty() || pass.isEmpty()) return legacy("2", "Please fill all the fields", noSession());
        JsonObject u = users.get(phone);
        if (u != null && !s(u, "password").isEmpty()) return legacy("2", "This mobile number is already registered", noSession());
        if (u == null) u = newUser(phone);
        setName(u, name);
        u.addProperty("email", email);
        u.addProperty("password", pass);
        u.addProperty("verified", true);
        return legacy("1", "Registration successful", session(u, token(u, tokens)));
    }

    private JsonObject forgotPassword(JsonObject p) {
        JsonObject u = users.get(s(p, "mobile").trim());
        if (u == null || s(u, "password").isEmpty()) return legacy("2", "Mobile number not registered", null);
        sms(s(u, "mobile"));
        return legacy("1", "We have sent a verification code to your mobile", null);
    }

    private JsonObject verifyCode(JsonObject p, boolean reset) {
        JsonObject u = findUser(s(p, "mobile").trim(), s(p, "client_id").trim());
        if (u == null) return legacy("2", "validation type unrecognize", noSession());
        if (!checkOtp(s(u, "mobile"), s(p, "code").trim())) return legacy("2", "verification code is invalid", noSession());
        u.addProperty("verified", true);
        if (reset) return legacy("1", "Verification successful", obj("token", token(u, resetTokens), "client_id", s(u, "client_id")));
        JsonObject d = session(u, token(u, tokens));
        d.addProperty("next_steps", s(u, "password").isEmpty() ? "register" : "");
        return legacy("1", "Your mobile number is verified", d);
    }

    private JsonObject resetPassword(JsonObject p) {
        String t = s(p, "client_token");
        String mobile = resetTokens.containsKey(t) ? resetTokens.get(t) : tokens.get(t);
        if (mobile == null) return legacy("2", "Invalid or expired token", null);
        if (s(p, "password").isEmpty()) return legacy("2", "Please enter a new password", null);
        resetTokens.remove(t);
        users.get(mobile).addProperty("password", s(p, "password"));
        return legacy("1", "Your password has been changed", null);
    }

    private JsonObject resendCode(JsonObject p) {
        String mobile = s(p, "mobile").trim();
        if (!users.containsKey(mobile)) return legacy("2", "Mobile number not registered", null);
        sms(mobile);
        return legacy("1", "Verification code sent", null);
    }

    private JsonObject sendOtp(JsonObject p) {
        String mobile = s(p, "mobile").trim();
        if (!mobile.matches("\\d{10}")) return v1(2, "Please enter a valid mobile number", obj("client_id", 0, "name", "", "is_referral", false));
        JsonObject u = users.containsKey(mobile) ? users.get(mobile) : newUser(mobile);
        sms(mobile);
        return v1(1, "OTP sent", obj("client_id", i(u, "client_id"), "name", s(u, "name"),
                "is_referral", !b(u, "verified") && b(ob(data, "app"), "referral")));
    }

    private JsonObject verifyOtp(JsonObject p) {
        String otp = s(p, "otp").trim();
        JsonObject u = findUser(s(p, "mobile").trim(), s(p, "client_id").trim());
        if (u == null) for (Map.Entry<String, String> e : otps.entrySet()) if (e.getValue().equals(otp)) u = users.get(e.getKey());
        if (u == null || !checkOtp(s(u, "mobile"), otp))
            return v1(0, "verification code is invalid", obj("token", "", "is_checkout", "", "client_id", 0, "name", ""));
        boolean fresh = !b(u, "verified");
        setName(u, s(p, "name").trim());
        u.addProperty("verified", true);
        String code = s(p, "referral_code") + s(p, "referal_code");
        for (JsonObject r : users.values())
            if (fresh && r != u && !code.isEmpty() && s(r, "referral_code").equalsIgnoreCase(code))
                book(r, "Referral: " + s(u, "name"), i(ob(data, "loyalty"), "referral_points"), "");
        return v1(1, "Verified", obj("token", token(u, tokens), "is_checkout", "", "client_id", i(u, "client_id"), "name", s(u, "name")));
    }

    // ---- app config, outlets, menus ----

    private JsonObject version(JsonObject p) {
        JsonObject app = ob(data, "app");
        boolean force = d(p, "version_code") < d(app, "min_version");
        JsonArray banners = new JsonArray(), brands = new JsonArray();
        for (JsonElement e : a(data, "banners")) {
            JsonObject bn = e.getAsJsonObject();
            banners.add(obj("banner_image_id", i(bn, "id"), "brand_id", i(bn, "brand_id"), "type", s(bn, "type"), "image", img(s(bn, "image")), "full_image", img(s(bn, "image"))));
        }
        for (JsonElement e : a(data, "brands")) {
            JsonObject br = e.getAsJsonObject();
            brands.add(obj("brand_id", s(br, "brand_id"), "merchant_list", s(br, "merchant_list"), "brand_image", img(s(br, "image")),
                    "primary_color", s(br, "primary"), "secondary_color", s(br, "secondary")));
        }
        return v1(1, force ? "A new version of the app is available, please update" : "OK", obj("version_code", s(app, "latest_version"),
                "app_status", i(app, "app_status"), "force_update", force ? 1 : 0, "merchant_list", s(app, "merchant_list"),
                "area_wise", i(app, "area_wise"), "homescreen", i(app, "homescreen"), "google_map_key", s(app, "google_map_key"),
                "new_login_flow", b(app, "new_login_flow"), "loyality", b(app, "loyality"), "referral", b(app, "referral"),
                "web_links", ob(app, "web_links"), "brand_banner_image", banners, "brands", brands));
    }

    private JsonObject outlet(String id) {
        for (JsonElement e : a(data, "outlets")) if (s(e.getAsJsonObject(), "id").equals(id.trim())) return e.getAsJsonObject();
        return null;
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /** [open now, opens later today] from "HH:MM" hours per weekday (Calendar.DAY_OF_WEEK digits). */
    private static boolean[] status(JsonArray hours) {
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        boolean open = false, later = false;
        for (JsonElement e : hours) {
            JsonObject h = e.getAsJsonObject();
            if (!s(h, "days").contains(String.valueOf(c.get(Calendar.DAY_OF_WEEK)))) continue;
            int start = minutes(s(h, "open"));
            open |= now >= start && now < start + minutes(s(h, "duration"));
            later |= start > now;
        }
        return new boolean[]{open, later};
    }

    private JsonObject merchants(JsonObject p) {
        JsonArray list = new JsonArray();
        for (String id : s(p, "merchant_id").split(",")) {
            id = id.trim();
            for (JsonElement bl : a(data, "blocked"))
                if (bl.getAsString().equals(id)) return v1(2, "This merchant is blocked, please contact the admin", obj("data", new JsonArray()));
            JsonArray group = a(ob(data, "groups"), id);
            if (group.size() == 0 && outlet(id) != null) group.add(id);
            for (JsonElement g : group) {
                JsonObject o = outlet(g.getAsString());
                if (o != null) list.add(outletData(o));
            }
        }
        return v1(1, list.size() == 0 ? "No restaurants found" : "OK", obj("data", list));
    }

    private JsonObject outletData(JsonObject o) {
        boolean[] st = status(a(o, "hours"));
        JsonArray timings = new JsonArray(), payments = new JsonArray(), areas = new JsonArray(), offers = new JsonArray(), banners = new JsonArray();
        for (JsonElement e : a(o, "hours")) {
            JsonObject h = e.getAsJsonObject();
            for (char day : s(h, "days").toCharArray())
                timings.add(obj("day_of_week", String.valueOf(day), "open_time", s(h, "open"), "duration", s(h, "duration")));
        }
        String online = "";
        for (JsonElement e : a(o, "payments")) {
            payments.add(obj("label", s(e.getAsJsonObject(), "label"), "value", s(e.getAsJsonObject(), "value")));
            online = s(e.getAsJsonObject(), "value");
        }
        for (JsonElement e : a(o, "areas")) {
            JsonObject ar = e.getAsJsonObject();
            areas.add(obj("id", i(ar, "id"), "merchant_id", i(o, "id"), "area_name", s(ar, "name"), "delivery_charge", i(ar, "charge"),
                    "avg_time", i(ar, "avg_time"), "min_order", i(ar, "min_order"), "status", "active"));
        }
        for (JsonElement e : a(o, "offers"))
            offers.add(obj("type", "Offer", "text", e.getAsString(), "second_text", "", "image", img("offer_" + s(o, "id") + ".png"), "voucher_code", ""));
        for (JsonElement e : a(data, "vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (a(v, "outlets").contains(new JsonPrimitive(i(o, "id"))))
                offers.add(obj("type", "Voucher", "text", s(v, "text"), "second_text", "Use code " + s(v, "code"), "image", img("voucher.png"), "voucher_code", s(v, "code")));
        }
        for (JsonElement e : a(o, "banners")) banners.add(img(e.getAsString()));
        JsonObject lt = b(ob(data, "app"), "loyality") ? ob(data, "loyalty").getAsJsonObject("text") : obj("heading", "");
        return obj("merchant_id", i(o, "id"), "restaurant_name", s(o, "name"), "address", s(o, "address"), "cuisine", s(o, "cuisine"),
                "logo", img(s(o, "logo")), "delivery_fee", s(o, "delivery_fee"), "minimum_order", s(o, "minimum_order"), "phone_number", s(o, "phone"),
                "delivery_est", s(o, "delivery_est"), "delivery_distance", s(o, "delivery_distance"), "dine_in", b(o, "dine_in"),
                "order_now", st[0], "order_for_later", st[0] || st[1], "show_category_image_menuscreen", true, "menu_screen", "2", "category_screen", "1",
                "map_coordinates", obj("latitude", s(o, "lat"), "lontitude", s(o, "lng")), "timings_new", timings,
                "payment_options", obj("cod", "cod", "online", online), "payment_list", payments, "offers", a(o, "offers"), "banner_images", banners,
                "deliveryAreas", areas, "loyality_text", lt, "new_offers", offers);
    }

    private JsonObject menuOf(JsonObject o) {
        return ob(ob(data, "menus"), s(o, "menu"));
    }

    private JsonObject itemJson(JsonObject it, String catId) {
        int disc = i(it, "discount");
        JsonArray prices = new JsonArray(), groups = new JsonArray();
        for (JsonElement e : a(it, "addons")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement x : a(g, "items")) {
                JsonObject si = x.getAsJsonObject();
                subs.add(obj("sub_item_id", s(si, "id"), "sub_item_name", s(si, "name"), "item_description", "", "price", s(si, "price"),
                        "photo", "", "sub_item_name_trans", "", "item_description_trans", ""));
            }
            groups.add(obj("subcat_id", s(g, "id"), "subcat_name", s(g, "name"), "subcat_name_trans", "", "selection_max", i(g, "max"),
                    "selection_min", i(g, "min"), "multi_option", i(g, "max") == 1 ? "one" : "multiple", "multi_option_val", s(g, "max"),
                    "two_flavor_position", "", "require_addons", i(g, "min") > 0 ? "2" : "1", "sub_item", subs));
        }
        for (JsonElement e : a(it, "sizes")) {
            JsonObject sz = e.getAsJsonObject();
            int price = i(sz, "price"), dp = price - Math.round(price * disc / 100f);
            prices.add(obj("price", String.valueOf(price), "size", s(sz, "name"), "size_id", s(sz, "id"), "size_trans", "", "price_pretty", money(price),
                    "price_discount", disc > 0 ? String.valueOf(dp) : "", "price_discount_pretty", disc > 0 ? money(dp) : "",
                    "category_id", catId, "sub_category_id", new JsonArray(), "add_on_item", groups));
        }
        JsonObject first = prices.get(0).getAsJsonObject();
        return obj("item_id", s(it, "id"), "item_name", s(it, "name"), "item_description", s(it, "desc"), "discount", disc > 0 ? disc + "%" : "",
                "photo", img(s(it, "photo")), "web_photo", img(s(it, "photo")), "spicydish", "", "dish", s(it, "dish"), "single_item", prices.size() == 1 ? "1" : "2",
                "not_available", "", "is_home_page", "", "is_featured", "", "addon_item_exists", String.valueOf(groups.size() > 0), "next_day_delivery", "",
                "single_details", obj("price", disc > 0 ? s(first, "price_discount") : s(first, "price"), "size", s(first, "size")),
                "prices", prices, "is_bogo_offer", String.valueOf(b(it, "bogo")));
    }

    private JsonObject category(String id, String name, String photo, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(itemJson(e.getAsJsonObject(), id));
        return obj("cat_id", id, "category_name", name, "photo", img(photo), "items", out);
    }

    private JsonObject menu(JsonObject p) {
        JsonObject o = outlet(s(p, "merchant_id"));
        JsonArray cats = new JsonArray();
        if (o == null) return legacy("2", "Restaurant not found", obj("menu_category", cats));
        for (JsonElement e : a(menuOf(o), "categories")) {
            JsonObject c = e.getAsJsonObject();
            cats.add(category(s(c, "id"), s(c, "name"), s(c, "photo"), a(c, "items")));
        }
        if (cats.size() == 0) cats.add(obj("cat_id", "", "category_name", "", "photo", "", "items", new JsonArray()));
        boolean[] st = status(a(o, "hours"));
        JsonObject d = obj("merchant_id", s(o, "id"), "restaurant_name", s(o, "name"), "country", "India", "address", s(o, "address"),
                "service", b(o, "dine_in") ? "dine_in" : "delivery,pickup", "contact_phone", s(o, "phone"), "open", st[0] ? "open" : "close",
                "merchant_close_store", st[0] || st[1] ? "no" : "yes", "minimum_order", s(o, "minimum_order"), "minimum_order_raw", s(o, "minimum_order"),
                "logo", img(s(o, "logo")), "delivery_fee", s(o, "delivery_fee"), "delivery_fee_raw", s(o, "delivery_fee"),
                "offers_found", a(o, "offers").size() > 0 ? "yes" : "no", "free_delivery", i(o, "delivery_fee") == 0 ? "1" : "0", "cuisine", s(o, "cuisine"),
                "has_menu_category", a(menuOf(o), "categories").size() > 0 ? "1" : "0", "ratings", obj("ratings", "4.5", "votes", "120"),
                "offer", new JsonArray(), "offers", new JsonObject(), "next_offer_starting_at", 0, "next_offer_starting_image", "", "menu_category", cats);
        JsonObject sp = ob(menuOf(o), "special");
        if (b(o, "dine_in") && sp.size() > 0) {
            if (specialOn(sp)) d.add("special_offer", category(s(sp, "id"), s(sp, "name"), s(sp, "image"), a(sp, "items")));
            else {
                Calendar c = Calendar.getInstance();
                int start = minutes(s(sp, "open"));
                if (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) >= start) c.add(Calendar.DATE, 1);
                c.set(Calendar.HOUR_OF_DAY, start / 60);
                c.set(Calendar.MINUTE, start % 60);
                c.set(Calendar.SECOND, 0);
                d.addProperty("next_offer_starting_at", (int) (c.getTimeInMillis() / 1000));
                d.addProperty("next_offer_starting_image", img(s(sp, "image")));
            }
        }
        return legacy("1", "OK", d);
    }

    private static boolean specialOn(JsonObject sp) {
        return status(arr(obj("days", "1234567", "open", s(sp, "open"), "duration", s(sp, "duration"))))[0];
    }

    // ---- addresses ----

    private double[] place(String text, JsonObject u) {
        String t = text.trim();
        if (t.matches("-?\\d+(\\.\\d+)?\\s*,\\s*-?\\d+(\\.\\d+)?")) {
            String[] ll = t.split(",");
            return new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())};
        }
        if (u != null) for (JsonElement e : a(u, "addresses")) {
            JsonObject ad = e.getAsJsonObject();
            if (!t.isEmpty() && (s(ad, "address").equalsIgnoreCase(t) || s(ad, "street").equalsIgnoreCase(t)))
                return new double[]{d(ad, "lat"), d(ad, "lng")};
        }
        for (Map.Entry<String, JsonElement> e : ob(data, "places").entrySet())
            if (t.toLowerCase(Locale.US).contains(e.getKey().toLowerCase(Locale.US)))
                return new double[]{e.getValue().getAsJsonArray().get(0).getAsDouble(), e.getValue().getAsJsonArray().get(1).getAsDouble()};
        return null;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static JsonObject area(JsonObject o, String address) {
        for (JsonElement e : a(o, "areas"))
            if (!address.isEmpty() && address.toLowerCase(Locale.US).contains(s(e.getAsJsonObject(), "name").toLowerCase(Locale.US))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject validateAddress(JsonObject p) {
        JsonObject o = outlet(s(p, "merchant_id")), d = obj("distance", "", "distance_type", "km", "distance_type_raw", "km", "delivery_fee", "", "min_order_amount", "");
        if (o == null) return legacy("3", "Please select a restaurant first", d);
        double[] at = place(s(p, "search_address"), user(s(p, "client_token")));
        if (at == null) return legacy("3", "Sorry, we could not locate this address", d);
        double dist = km(d(o, "lat"), d(o, "lng"), at[0], at[1]);
        JsonObject ar = area(o, s(p, "search_address"));
        d = obj("distance", String.format(Locale.US, "%.2f", dist), "distance_type", "km", "distance_type_raw", "km",
                "delivery_fee", ar != null ? s(ar, "charge") : s(o, "delivery_fee"), "min_order_amount", ar != null ? s(ar, "min_order") : s(o, "minimum_order"));
        if (ar == null && dist > d(o, "delivery_distance"))
            return legacy("2", String.format(Locale.US, "Sorry, %s delivers only within %s km; this address is %.2f km away", s(o, "name"), s(o, "delivery_distance"), dist), d);
        return legacy("1", "We deliver to this address", d);
    }

    private JsonObject addressBook(JsonObject p) {
        JsonObject u = user(s(p, "client_token"));
        JsonArray list = new JsonArray();
        if (u != null) for (JsonElement e : a(u, "addresses")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.remove("lat");
            ad.remove("lng");
            ad.addProperty("contact_phone", s(u, "mobile"));
            ad.addProperty("country_code", "IN");
            list.add(ad);
        }
        JsonObject r = legacy(u == null ? "2" : "1", u == null ? "Please login again" : "OK", null);
        r.addProperty("request", "");
        r.add("details", list);
        return r;
    }

    // ---- cart, orders, loyalty, notifications ----

    private int balance(JsonObject u) {
        int sum = 0;
        for (JsonElement e : a(u, "ledger")) sum += i(e.getAsJsonObject(), "points");
        return sum;
    }

    private void book(JsonObject u, String type, int points, String orderId) {
        a(u, "ledger").add(obj("type", type, "points", points, "order_id", orderId, "date", now()));
    }

    private JsonObject cartError(String msg, boolean placing) {
        if (placing) return v1(2, msg, obj("order_id", "", "payment_type", "", "next_step", "", "success_url", "", "failure_url", "",
                "payment_details", obj("currency_code", "INR", "paymet_desc", "", "total_w_tax", "0", "total_w_tax_pretty", "0.00")));
        return v1(2, msg, obj("transaction_type", "", "delivery_date", "", "delivery_time", "", "delivery_est", "", "currency_symbol", "\u20b9",
                "has_pts", "0", "points", "0", "points_label", "", "validation_msg", msg, "cart", obj("cart_content", new JsonArray(),
                        "subtotal", amount(0), "discount", new JsonArray(), "extra", new JsonArray(), "grand_total", amount(0))));
    }

    private JsonObject findItem(JsonArray items, String id) {
        for (JsonElement e : items) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject cart(JsonObject p, boolean placing) {
        JsonObject u = user(s(p, "client_token")), o = outlet(s(p, "merchant_id"));
        if (o == null) return cartError("Please select a restaurant", placing);
        if (placing && u == null) return cartError("Please login to place your order", placing);
        boolean[] st = status(a(o, "hours"));
        if (!st[0] && !st[1]) return cartError(s(o, "name") + " is closed and takes no orders now", placing);
        String tt = s(p, "transaction_type").toLowerCase(Locale.US).replace("dinein", "dine_in");
        if (tt.isEmpty()) tt = b(o, "dine_in") ? "dine_in" : "delivery";
        if (tt.equals("dine_in") && !b(o, "dine_in")) return cartError("Dine-in is not available at " + s(o, "name"), placing);
        JsonArray lines = s(p, "cart").isEmpty() ? a(p, "cart_test") : new JsonParser().parse(s(p, "cart")).getAsJsonArray();
        if (lines.size() == 0) return cartError("Your cart is empty", placing);
        JsonObject sp = ob(menuOf(o), "special");
        JsonArray content = new JsonArray(), history = new JsonArray(), discounts = new JsonArray(), extras = new JsonArray(), hDiscounts = new JsonArray();
        double subtotal = 0;
        for (JsonElement le : lines) {
            JsonObject line = le.getAsJsonObject(), it = null;
            String id = s(line, "item_id");
            for (JsonElement c : a(menuOf(o), "categories")) if (it == null) it = findItem(a(c.getAsJsonObject(), "items"), id);
            if (it == null && (it = findItem(a(sp, "items"), id)) != null && !specialOn(sp)) return cartError(s(sp, "name") + " is not running now", placing);
            if (it == null) return cartError(s(line, "name") + " is not available at " + s(o, "name"), placing);
            String price = s(line, "price"), sizeId = price.contains("|") ? price.substring(price.indexOf('|') + 1) : "";
            JsonObject size = findItem(a(it, "sizes"), sizeId);
            if (size == null) size = a(it, "sizes").get(0).getAsJsonObject();
            int qty = Math.max(1, i(line, "qty")), base = i(size, "price"), disc = i(it, "discount"), dp = base - Math.round(base * disc / 100f);
            int unit = disc > 0 ? dp : base;
            double addons = 0;
            JsonArray subs = new JsonArray();
            StringBuilder names = new StringBuilder();
            Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            for (JsonElement se : a(line, "sub_item")) {
                String sid = s(se.getAsJsonObject(), "value").split("\\|")[0];
                JsonObject group = null, sub = null;
                for (JsonElement g : a(it, "addons"))
                    if (sub == null && (sub = findItem(a(g.getAsJsonObject(), "items"), sid)) != null) group = g.getAsJsonObject();
                if (sub == null) return cartError("An add-on of " + s(it, "name") + " is not available", placing);
                counts.put(s(group, "id"), (counts.containsKey(s(group, "id")) ? counts.get(s(group, "id")) : 0) + 1);
                addons += i(sub, "price");
                names.append(names.length() == 0 ? " + " : ", ").append(s(sub, "name"));
                subs.add(obj("subcat_id", s(group, "id"), "category_name", s(group, "name"), "sub_item_id", s(sub, "id"), "sub_item_name", s(sub, "name"),
                        "qty", String.valueOf(qty), "price", s(sub, "price"), "price_pretty", money(i(sub, "price")),
                        "total", String.valueOf(i(sub, "price") * qty), "total_pretty", money(i(sub, "price") * qty)));
            }
            for (JsonElement g : a(it, "addons")) {
                JsonObject gr = g.getAsJsonObject();
                int n = counts.containsKey(s(gr, "id")) ? counts.get(s(gr, "id")) : 0;
                if (n < i(gr, "min") || (i(gr, "max") > 0 && n > i(gr, "max")))
                    return cartError("Please choose " + (n < i(gr, "min") ? "at least " + i(gr, "min") : "at most " + i(gr, "max")) + " " + s(gr, "name") + " for " + s(it, "name"), placing);
            }
            double lineTotal = (unit + addons) * qty;
            subtotal += lineTotal;
            String size_name = a(it, "sizes").size() > 1 ? " (" + s(size, "name") + ")" : "";
            content.add(obj("item_id", s(it, "id"), "item_name", s(it, "name"), "size", s(size, "name"), "qty", qty, "price", String.valueOf(base),
                    "price_pretty", money(base), "discounted_price", disc > 0 ? dp : 0, "discounted_price_pretty", money(disc > 0 ? dp : 0),
                    "total", String.valueOf(unit * qty), "total_pretty", money(unit * qty), "order_notes", s(line, "order_notes"),
                    "sub_item", obj("sub_item_content", subs)));
            history.add(obj("item_name", s(it, "name") + size_name + names, "qty", String.valueOf(qty), "price_pretty", money(unit + addons), "total_pretty", money(lineTotal)));
        }
        double off = 0;
        int pointsUsed = 0;
        String vc = s(p, "voucher_code").trim().toUpperCase(Locale.US);
        if (!vc.isEmpty()) {
            if (u == null) return cartError("Please login to use a voucher", placing);
            JsonObject v = null;
            for (JsonElement e : a(data, "vouchers")) if (s(e.getAsJsonObject(), "code").equals(vc)) v = e.getAsJsonObject();
            if (v == null || !a(v, "outlets").contains(new JsonPrimitive(i(o, "id")))) return cartError("Invalid voucher code " + vc, placing);
            if (a(u, "used_vouchers").contains(new JsonPrimitive(vc))) return cartError("You have already used voucher " + vc, placing);
            if (subtotal < d(v, "min_order")) return cartError("Voucher " + vc + " needs a minimum order of " + money(d(v, "min_order")), placing);
            off = s(v, "type").equals("percent") ? Math.round(subtotal * d(v, "amount")) / 100.0 : Math.min(d(v, "amount"), subtotal);
            discounts.add(obj("type", "Voucher " + vc, "amount", money(off), "amount_pretty", money(off)));
            hDiscounts.add(obj("discount_type", "Voucher " + vc, "amount", money(off), "amount_pretty", money(off)));
        }
        if (i(p, "loyality") == 1) {
            if (u == null) return cartError("Please login to redeem loyalty points", placing);
            double value = d(ob(data, "loyalty"), "point_value");
            pointsUsed = (int) Math.min(balance(u), Math.floor((subtotal - off) / value));
            if (pointsUsed <= 0) return cartError("You have no loyalty points to redeem", placing);
            off += pointsUsed * value;
            discounts.add(obj("type", "Loyalty points (" + pointsUsed + ")", "amount", money(pointsUsed * value), "amount_pretty", money(pointsUsed * value)));
            hDiscounts.add(obj("discount_type", "Loyalty points (" + pointsUsed + ")", "amount", money(pointsUsed * value), "amount_pretty", money(pointsUsed * value)));
        }
        double net = subtotal - off, grand = net;
        if (tt.equals("delivery")) {
            JsonObject ar = area(o, s(p, "search_address"));
            double fee = ar != null ? d(ar, "charge") : d(o, "delivery_fee"), min = ar != null ? d(ar, "min_order") : d(o, "minimum_order");
            if (subtotal < min) return cartError("The minimum order for delivery from " + s(o, "name") + " is " + money(min), placing);
            if (fee > 0) extras.add(obj("type", "Delivery Fee", "amount", money(fee), "amount_pretty", money(fee)));
            grand += fee;
        }
        for (JsonElement e : a(data, "taxes")) {
            JsonObject t = e.getAsJsonObject();
            double tax = Math.round(net * d(t, "percent")) / 100.0;
            extras.add(obj("type", s(t, "name") + " " + s(t, "percent") + "%", "amount", money(tax), "amount_pretty", money(tax)));
            grand += tax;
        }
        int earned = (int) Math.floor(net * d(ob(data, "loyalty"), "earn_percent") / 100);
        JsonObject cart = obj("cart_content", content, "subtotal", amount(subtotal), "discount", discounts, "extra", extras, "grand_total", amount(grand));
        if (!placing) return v1(1, "OK", obj("transaction_type", tt, "delivery_date", s(p, "delivery_date"), "delivery_time", s(p, "delivery_time"),
                "delivery_est", s(o, "delivery_est"), "currency_symbol", "\u20b9", "has_pts", earned > 0 ? "1" : "0", "points", String.valueOf(earned),
                "points_label", "You will earn " + earned + " points", "validation_msg", "", "merchant_id", s(o, "id"), "cart", cart));
        String orderId = String.valueOf(nextOrderId++), pay = s(p, "payment_list").isEmpty() ? "cod" : s(p, "payment_list");
        if (!vc.isEmpty()) a(u, "used_vouchers").add(vc);
        if (pointsUsed > 0) book(u, "Redeemed on order #" + orderId, -pointsUsed, orderId);
        if (earned > 0) book(u, "Earned on order #" + orderId, earned, orderId);
        orders.add(0, obj("mobile", s(u, "mobile"), "merchant_id", s(o, "id"), "order", obj(
                "order_info", obj("order_id", orderId, "transaction_date", now(), "trans_type", tt, "payment_type", pay, "status", "pending",
                        "delivery_date", s(p, "delivery_date"), "delivery_time", s(p, "delivery_time")),
                "customer", obj("name", s(u, "name"), "mobile", s(u, "mobile"), "delivery_instruction", s(p, "delivery_instruction"),
                        "location", s(p, "location_name"), "street", s(p, "street")),
                "cart", obj("cart_content", history, "subtotal", amount(subtotal), "discount", hDiscounts, "extra", extras, "grand_total", amount(grand)))));
        notes.add(0, obj("mobile", s(u, "mobile"), "id", nextNoteId++, "title", "Order #" + orderId + " placed",
                "message", "Your order #" + orderId + " at " + s(o, "name") + " for \u20b9" + money(grand) + " is placed.", "date_created", now(), "image", ""));
        return v1(1, "Order placed", obj("order_id", orderId, "payment_type", pay, "next_step", "receipt", "success_url", "", "failure_url", "",
                "payment_details", obj("currency_code", "INR", "paymet_desc", "Order #" + orderId + " at " + s(o, "name"),
                        "total_w_tax", money(grand), "total_w_tax_pretty", money(grand))));
    }

    private JsonObject userOrders(JsonObject p) {
        JsonObject u = user(s(p, "client_token"));
        JsonArray list = new JsonArray();
        if (u == null) return v1(2, "Please login again", obj("orders", list));
        for (JsonObject r : orders)
            if (s(r, "mobile").equals(s(u, "mobile")) && (s(p, "merchant_id").isEmpty() || s(r, "merchant_id").equals(s(p, "merchant_id").trim())))
                list.add(r.get("order"));
        return v1(1, list.size() == 0 ? "No orders found" : "OK", obj("orders", list));
    }

    private JsonObject notifications(JsonObject p) {
        JsonObject u = user(s(p, "client_token"));
        JsonArray list = new JsonArray();
        for (JsonObject n : notes) if (u != null && s(n, "mobile").equals(s(u, "mobile"))) list.add(pick(n, "id", "title", "message", "date_created", "image"));
        for (JsonElement e : a(data, "notifications")) {
            JsonObject n = pick(e.getAsJsonObject(), "id", "title", "message", "date_created", "image");
            n.addProperty("image", img(s(n, "image")));
            list.add(n);
        }
        return v1(1, "OK", obj("data", list));
    }

    private JsonObject loyalty(JsonObject p) {
        JsonObject u = user(s(p, "client_token"));
        int referral = i(ob(data, "loyalty"), "referral_points");
        if (u == null) return v1(0, "Please login again", obj("points", 0, "referral_code", "", "earn_points", referral, "history", new JsonArray()));
        return v1(1, "OK", obj("points", balance(u), "referral_code", s(u, "referral_code"), "earn_points", referral, "history", a(u, "ledger")));
    }

    // ---- JSON helpers ----

    private String img(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : base + "img/" + name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static JsonObject amount(double v) {
        return obj("amount", money(v), "amount_pretty", money(v));
    }

    private static JsonObject legacy(String code, String msg, JsonObject details) {
        return obj("code", code, "msg", msg, "details", details == null ? new JsonObject() : details);
    }

    private static JsonObject v1(int code, String msg, JsonObject details) {
        return obj("code", code, "msg", msg, "details", details);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else o.addProperty((String) kv[k], String.valueOf(v));
        }
        return o;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray r = new JsonArray();
        for (JsonElement e : items) r.add(e);
        return r;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (from.has(k)) r.add(k, from.get(k));
        return r;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        return s(o, k).equals("true") || s(o, k).equals("1");
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject ob(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
