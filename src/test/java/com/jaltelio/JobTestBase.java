package com.jaltelio;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltelio.CommonClass.ImplCommon;
import com.jaltelio.DataBases.roomDatabase.AppDatabase;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.ModelDrawerLeft;
import com.jaltelio.Model.Response.LoginResponse;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.stub.ApiStubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every job test shares: the API stand-in server on a free port of 127.0.0.1 (the app's API
 * address setting points at it), a fresh app state, signing in through the app's own service, and
 * waiting for the io scheduler's replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        // The app keeps these as process-wide singletons; each test gets a new application.
        reset(UserPreference.class, "moInstance");
        reset(AppDatabase.class, "sInstance");
        // ButterKnife's click debouncer is process-wide: a tap that no idle followed leaves it shut.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = ApiStubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in as the Login screen does: the server's user stored through UserPreference. */
    protected void signIn(String username, String password) {
        Map<String, RequestBody> form = new LinkedHashMap<>();
        form.put("username", RequestBody.create(MediaType.parse("multipart/form-data"), username));
        form.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), password));
        LoginResponse response = ApiFactory.getInstance(app()).provideService(UserServices.class).userLogin(form).blockingFirst();
        if (!Boolean.TRUE.equals(response.getSuccess())) {
            fail("sign-in refused: " + response.getText());
        }
        UserPreference.getInstance(app()).setUserDetail(response.getData());
    }

    /** Adds copies of a row to a server table, with the ids first..last under idKey. */
    protected void addCopies(String table, JsonObject row, String idKey, int first, int last) {
        for (int id = first; id <= last; id++) {
            JsonObject copy = row.deepCopy();
            copy.addProperty(idKey, String.valueOf(id));
            server.data().getAsJsonArray(table).add(copy);
        }
    }

    /** Pulls to refresh as a user does: the spinner shows and the layout's listener is called. */
    protected static void pullToRefresh(SwipeRefreshLayout refresh) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    protected MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Picks a drawer item by its tag, as FragmentDrawer hands a tap on to MainActivity. */
    protected static void drawer(MainActivity activity, String tag) {
        List<ModelDrawerLeft> items = new ImplCommon().abstract_drawerleft(activity);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTvTitleTag().equals(tag)) {
                activity.onDrawerItemSelected(null, i, tag);
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + tag);
    }

    /** Runs the main looper until the condition holds (replies arrive from the io threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending replies land: runs the main looper for a short while. */
    protected static void idle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    protected static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The fragment that the activity shows on top. */
    protected static Fragment topFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** True when a visible TextView under the root shows the text. */
    protected static boolean shows(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the nearest clickable view around the visible text. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The first visible TextView under the root whose text is the text. */
    protected static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
