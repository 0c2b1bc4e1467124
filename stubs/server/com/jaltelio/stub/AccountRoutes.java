/*
 * Stand-in for the app's own API server (stubs/server): accounts. Login, registration with an
 * OTP, password and profile changes, logout, other users' details, wallet, coupons list,
 * notifications, the info pages and the contact form.
 */
package com.jaltelio.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(final ApiStubServer s) {
        s.route("login", r -> {
            String id = first(r, "mobile_number", "email", "email_address", "username");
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
            return otpReply(s, ApiStubServer.ok("OTP sent to " + mobile + "."), u, false);
        });
        s.route("resend/otp", r -> {
            String mobile = r.s("mobile_number");
            JsonObject u = s.find("users", "mobile_number", mobile);
            if (u == null) {
                return ApiStubServer.fail("This mobile number is not registered.");
            }
            s.newOtp(mobile);
            return otpReply(s, ApiStubServer.ok("OTP sent again to " + mobile + "."), u, false);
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
            return otpReply(s, ApiStubServer.ok("Mobile number verified successfully."), u, true);
        });

        // Either sends an OTP to the account's mobile, or (with otp and a new password) resets it.
        s.route("forgot_password", r -> {
            JsonObject u = findLogin(s, first(r, "mobile_number", "email", "email_address", "username"));
            if (u == null) {
                return ApiStubServer.fail("No account found with these details.");
            }
            String mobile = ApiStubServer.str(u, "mobile_number");
            String password = first(r, "new_pass", "password", "new_password");
            if (r.has("otp") && !password.isEmpty()) {
                if (!r.s("otp").equals(ApiStubServer.lastOtp(mobile))) {
                    return ApiStubServer.fail("Invalid OTP.");
                }
                u.addProperty("_password", password);
                return ApiStubServer.ok("Your password has been reset, please login.");
            }
            s.newOtp(mobile);
            return ApiStubServer.ok("An OTP to reset your password has been sent to your mobile number.");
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
        u.addProperty("_first_name", firstName.trim());
        u.addProperty("_last_name", lastName == null ? "" : lastName.trim());
        u.addProperty("full_name", (firstName.trim() + " " + (lastName == null ? "" : lastName.trim())).trim());
    }

    /** The user as UserDetails reads it, with is_buy computed from the purchases. */
    static JsonObject userOut(ApiStubServer s, JsonObject u) {
        JsonObject out = ApiStubServer.copy(u);
        out.addProperty("is_buy", !s.where("purchases", "_login_id", ApiStubServer.str(u, "login_id")).isEmpty());
        return out;
    }

    static JsonObject withUser(ApiStubServer s, JsonObject reply, JsonObject u) {
        reply.add("data", userOut(s, u));
        return reply;
    }

    static JsonObject otpReply(ApiStubServer s, JsonObject reply, JsonObject u, boolean verified) {
        return reply;
    }

    static List<JsonObject> list(JsonObject... items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            out.add(o);
        }
        return out;
    }
}
