/*
 * Stand-in for the app's own API server (stubs/server): accounts. Login, registration with an
 * OTP, password and profile changes, logout, other users' details, wallet, coupons list,
 * notifications, the info pages and the contact form.
 */
package com.jaltelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(final ApiStubServer s) {
        s.route("login", r -> {
            String id = first(r, "username", "mobile_number", "email", "email_address");
            JsonObject u = findLogin(s, id);
            if (u == null || !r.s("password").equals(ApiStubServer.str(u, "_password"))) {
                return ApiStubServer.fail("Invalid login details.");
            }
            if (!"1".equals(ApiStubServer.str(u, "_verified"))) {
                s.newOtp(ApiStubServer.str(u, "mobile_number"));
                return ApiStubServer.fail("Please verify your mobile number with the OTP sent to it.");
            }
            if (ApiStubServer.blank(ApiStubServer.str(u, "token"))) {
                u.addProperty("token", s.newToken());
            }
            if (r.has("android_token")) {
                u.addProperty("_android_token", r.s("android_token"));
            }
            return withUser(s, ApiStubServer.ok("Login successfully."), u);
        });

        s.route("registration", r -> {
            String mobile = r.s("mobile_number");
            String email = first(r, "email_address", "email");
            if (ApiStubServer.blank(r.s("first_name")) || mobile.length() < 10 || email.indexOf('@') < 0
                    || r.s("password").isEmpty()) {
                return ApiStubServer.fail("Please fill in name, email, a 10 digit mobile number and password.");
            }
            if (r.has("confirm_password") && !r.s("confirm_password").equals(r.s("password"))) {
                return ApiStubServer.fail("Password and confirm password do not match.");
            }
            if (s.find("users", "mobile_number", mobile) != null) {
                return ApiStubServer.fail("This mobile number is already registered.");
            }
            if (s.find("users", "email_address", email) != null) {
                return ApiStubServer.fail("This email address is already registered.");
            }
            JsonObject u = new JsonObject();
            u.addProperty("login_id", s.nextId("users", "login_id"));
            u.add("token", null);
            setName(u, r.s("first_name"), r.s("last_name"));
            u.addProperty("email_address", email);
            u.addProperty("mobile_number", mobile);
            u.addProperty("profile_image", "/files/profile/default.png");
            u.addProperty("title", "Welcome to Vision Study");
            u.addProperty("message", "Your account is ready. Start with our free daily videos and tests.");
            u.addProperty("_password", r.s("password"));
            u.addProperty("_verified", "0");
            u.addProperty("_wallet", "0");
            s.add("users", u);
            s.newOtp(mobile);
            return withUser(s, ApiStubServer.ok("Registration successful, please enter the OTP sent to " + mobile + "."), u);
        });

        // The OTP screens: send (existing user), verify, resend.
        s.route("verifyExistingUser", r -> {
            String mobile = r.s("mobile_number");
            JsonObject u = s.find("users", "mobile_number", mobile);
            if (u == null) {
                return ApiStubServer.fail("This mobile number is not registered.");
            }
            s.newOtp(mobile);
            return ApiStubServer.ok("OTP sent to " + mobile + ".");
        });
        s.route("resend/otp", r -> {
            String mobile = r.s("mobile_number");
            JsonObject u = s.find("users", "mobile_number", mobile);
            if (u == null) {
                return ApiStubServer.fail("This mobile number is not registered.");
            }
            s.newOtp(mobile);
            return ApiStubServer.ok("OTP sent again to " + mobile + ".");
        });
        s.route("verify/mobile_otp", r -> {
            String mobile = r.s("mobile_number");
            String otp = ApiStubServer.lastOtp(mobile);
            JsonObject u = s.find("users", "mobile_number", mobile);
            if (u == null || otp == null || !otp.equals(r.s("otp"))) {
                return ApiStubServer.fail("Invalid OTP.");
            }
            u.addProperty("_verified", "1");
            if (ApiStubServer.blank(ApiStubServer.str(u, "token"))) {
                u.addProperty("token", s.newToken());
            }
            return withUser(s, ApiStubServer.ok("Mobile number verified successfully."), u);
        });

        // Sets a new password and "sends" it by SMS (see ApiStubServer.lastSms).
        s.route("forgot_password", r -> {
            JsonObject u = findLogin(s, first(r, "username", "mobile_number", "email", "email_address"));
            if (u == null) {
                return ApiStubServer.fail("No account found with these details.");
            }
            String mobile = ApiStubServer.str(u, "mobile_number");
            String password = s.newToken().substring(0, 8);
            u.addProperty("_password", password);
            s.sms(mobile, "Your new Vision Study password is " + password);
            return ApiStubServer.ok("A new password has been sent to your mobile number ending "
                    + mobile.substring(Math.max(0, mobile.length() - 2)) + ".");
        });

        s.route("change_password", r -> {
            JsonObject u = s.userById(r.s("login_id"));
            if (u == null) {
                return ApiStubServer.fail(ApiStubServer.LOGIN_REQUIRED);
            }
            if (!r.s("old_pass").equals(ApiStubServer.str(u, "_password"))) {
                return ApiStubServer.fail("Old password is wrong.");
            }
            if (r.s("new_pass").isEmpty()) {
                return ApiStubServer.fail("Please enter a new password.");
            }
            u.addProperty("_password", r.s("new_pass"));
            return ApiStubServer.ok("Password changed successfully.");
        });

        s.route("edit_profile", r -> {
            JsonObject u = s.user(r, true);
            String email = r.s("email_address");
            String mobile = r.s("mobile_number");
            JsonObject other = s.find("users", "email_address", email);
            if (other != null && other != u) {
                return ApiStubServer.fail("This email address is already registered.");
            }
            other = s.find("users", "mobile_number", mobile);
            if (other != null && other != u) {
                return ApiStubServer.fail("This mobile number is already registered.");
            }
            setName(u, r.s("first_name"), r.s("last_name"));
            if (!email.isEmpty()) {
                u.addProperty("email_address", email);
            }
            if (!mobile.isEmpty()) {
                u.addProperty("mobile_number", mobile);
            }
            StubRequest.FilePart image = r.file("profile_image");
            if (image != null && image.bytes.length > 0) {
                u.addProperty("profile_image", s.files.store(image));
            }
            return withUser(s, ApiStubServer.ok("Profile updated successfully."), u);
        });

        s.route("user/details", r -> {
            s.user(r, true);
            JsonObject other = s.userById(r.s("other_id"));
            if (other == null) {
                return ApiStubServer.fail(ApiStubServer.NOT_FOUND);
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"login_id", "first_name", "last_name", "email_address", "mobile_number", "profile_image"}) {
                o.add(k, other.get(k));
            }
            JsonObject reply = ApiStubServer.ok(ApiStubServer.str(other, "full_name"));
            reply.add("data", o);
            return reply;
        });

        s.route("wallet/details", r -> {
            JsonObject u = s.user(r, true);
            JsonObject reply = ApiStubServer.ok("Wallet details.");
            reply.addProperty("wallet_amount", u.has("_wallet") ? u.get("_wallet").getAsDouble() : 0);
            return reply;
        });

        // The user's own coupon codes, by course.
        s.route("coupons", r -> {
            JsonObject u = s.user(r, true);
            Map<String, JsonArray> byCourse = new LinkedHashMap<>();
            for (JsonObject c : s.where("coupons", "_login_id", ApiStubServer.str(u, "login_id"))) {
                String course = ApiStubServer.str(c, "course_id");
                if (!byCourse.containsKey(course)) {
                    byCourse.put(course, new JsonArray());
                }
                JsonObject o = new JsonObject();
                for (String k : new String[]{"coupon_name", "coupon_value", "is_redeem"}) {
                    o.add(k, c.get(k));
                }
                byCourse.get(course).add(o);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, JsonArray> e : byCourse.entrySet()) {
                JsonObject o = new JsonObject();
                JsonObject course = s.find("courses", "course_id", e.getKey());
                o.add("course_name", course == null ? null : course.get("title"));
                o.add("course_list", e.getValue());
                out.add(o);
            }
            return ApiStubServer.okList("data", ApiStubServer.page(out, r));
        });

        s.route("notifications", r -> {
            JsonObject u = s.user(r, true);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : s.all("notifications")) {
                String to = ApiStubServer.str(n, "_login_id");
                if (ApiStubServer.blank(to) || to.equals(ApiStubServer.str(u, "login_id"))) {
                    out.add(ApiStubServer.copy(n));
                }
            }
            return ApiStubServer.okList("data", ApiStubServer.page(out, r));
        });

        // ---- info pages and contact ----------------------------------------------------------
        for (final String page : new String[]{"about-us", "privacy-policy", "refund_policy", "contact-us", "earn-and-learn"}) {
            s.route(page, r -> {
                JsonObject pages = s.data.getAsJsonObject("pages");
                if (pages == null || !pages.has(page)) {
                    return ApiStubServer.fail(ApiStubServer.NOT_FOUND);
                }
                JsonObject data = new JsonObject();
                data.add("description", pages.get(page));
                JsonObject reply = ApiStubServer.ok("Data found.");
                reply.add("data", data);
                return reply;
            });
        }
        s.route("faqs", r -> ApiStubServer.okList("data", ApiStubServer.page(s.all("faqs"), r)));
        s.route("contact_us", r -> {
            String message = first(r, "message", "description", "comment", "query", "subject");
            if (message.isEmpty()) {
                return ApiStubServer.fail("Please enter your message.");
            }
            JsonObject m = new JsonObject();
            for (Map.Entry<String, List<String>> e : r.fields().entrySet()) {
                if (!"token".equals(e.getKey())) {
                    m.addProperty("_" + e.getKey(), r.s(e.getKey()));
                }
            }
            m.addProperty("_date", ApiStubServer.now());
            s.add("contact_messages", m);
            return ApiStubServer.ok("Thank you for contacting us, we will get back to you soon.");
        });

        s.route("logout", r -> {
            JsonObject u = s.userById(r.s("login_id"));
            if (u == null) {
                return ApiStubServer.fail(ApiStubServer.LOGIN_REQUIRED);
            }
            u.add("token", null);
            return ApiStubServer.ok("Logout successfully.");
        });
    }

    // ---- helpers --------------------------------------------------------------------------------

    static String first(StubRequest r, String... names) {
        for (String n : names) {
            if (r.has(n)) {
                return r.s(n);
            }
        }
        return "";
    }

    static JsonObject findLogin(ApiStubServer s, String id) {
        if (ApiStubServer.blank(id)) {
            return null;
        }
        for (JsonObject u : s.all("users")) {
            if (id.equalsIgnoreCase(ApiStubServer.str(u, "mobile_number"))
                    || id.equalsIgnoreCase(ApiStubServer.str(u, "email_address"))) {
                return u;
            }
        }
        return null;
    }

    static void setName(JsonObject u, String firstName, String lastName) {
        if (ApiStubServer.blank(firstName)) {
            return;
        }
        u.addProperty("first_name", firstName.trim());
        u.addProperty("last_name", lastName == null ? "" : lastName.trim());
        u.addProperty("full_name", (firstName.trim() + " " + (lastName == null ? "" : lastName.trim())).trim());
    }

    /** The user as UserDetails reads it, with is_buy computed from the paid purchases. */
    static JsonObject userOut(ApiStubServer s, JsonObject u) {
        JsonObject out = ApiStubServer.copy(u);
        out.addProperty("is_buy", !CourseRoutes.paidPurchases(s, u).isEmpty());
        return out;
    }

    static JsonObject withUser(ApiStubServer s, JsonObject reply, JsonObject u) {
        reply.add("data", userOut(s, u));
        return reply;
    }

}
