/*
 * Three tests on behaviour the app's jobs depend on. The shared HTTP client sends requests for the
 * API host coded in the app to the server address from the settings. RxJava2ApiCallHelper delivers
 * both replies and errors to the callback on the main thread. The user stored by signing in is
 * read back by a new UserPreference instance, while a guest gets an empty user.
 */
package com.jaltelio.Model;

import android.os.Looper;

import com.jaltelio.JobTestBase;
import com.jaltelio.Model.Response.AboutUs.AboutUsResponse;
import com.jaltelio.Model.Response.UserDetails;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.Utils.UserPreference;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules that every job rests on: the API address setting, the callbacks' thread, the stored user. */
public class CoreRulesTest extends JobTestBase {

    @Test
    public void requestsOnTheCodesHostsGoToTheSettingsAddress() throws Exception {
        Response response = ApiFactory.getClient().newCall(new Request.Builder()
                .url("https://api.example/v1/about-us").build()).execute();
        assertEquals(server.url() + "about-us", response.request().url().toString());
        assertTrue(response.body().string().contains("\"success\":true"));
    }

    @Test
    public void replyAndFailureReachTheCallbackOnTheMainThread() {
        final List<Object> results = new ArrayList<>();
        RxJava2ApiCallback<AboutUsResponse> callback = new RxJava2ApiCallback<AboutUsResponse>() {
            @Override
            public void onSuccess(AboutUsResponse response) {
                // A call made off the main looper records a string instead, which fails the
                // instanceof checks below.
                results.add(Looper.myLooper() == Looper.getMainLooper() ? response : "off main");
            }

            @Override
            public void onFailed(Throwable e) {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? e : "off main");
            }
        };
        UserServices service = ApiFactory.getInstance(app()).provideService(UserServices.class);
        RxJava2ApiCallHelper.call(service.getAboutUs(), callback);
        waitFor("the reply", () -> results.size() == 1);
        assertTrue(results.get(0) instanceof AboutUsResponse);

        // With the server stopped, the same call cannot connect, so the callback's failure path
        // runs.
        server.stop();
        RxJava2ApiCallHelper.call(service.getAboutUs(), callback);
        waitFor("the failure", () -> results.size() == 2);
        assertTrue(results.get(1) instanceof Throwable);
    }

    @Test
    public void storedUserSurvivesANewPreferenceInstanceAndAGuestGetsAnEmptyUser() throws Exception {
        UserDetails guest = UserPreference.getInstance(app()).getUserDetail();
        assertNotNull(guest);
        assertEquals("", guest.getToken());

        signIn("9876543210", "asha123");
        // Clearing the singleton makes the next getInstance build a new object, so the user must
        // come from storage rather than from the old instance's memory.
        Field instance = UserPreference.class.getDeclaredField("moInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserPreference preference = UserPreference.getInstance(app());
        assertTrue(preference.isUserLogin());
        assertEquals("Asha Patil", preference.getUserDetail().getVsFullName());
        assertEquals("1", preference.getUserDetail().getVsLoginId());
    }
}
