package com.jaltelio.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.Model.Response.Exam.EaxmAnalysi;
import com.jaltelio.Model.Response.UserDetails;
import com.jaltelio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keys, fixed messages and the item lists of the bottom sheets. The list items are the names
 * that the sheets' click handlers match on.
 */
public class Constants {

    private Constants() {
    }

    /**
     * The text the server answers with when the sent token is not (or no longer) valid.
     */
    public static final String INVALID_TOKEN_KEY = "Invalid token";

    /**
     * Intent extra naming the content that CommonViewActivity shows (e.g. "app_about_us").
     */
    public static final String SCREEN_NAME = "screen_name";

    /**
     * Shown (as HTML) instead of opening a course that is blocked for this user.
     */
    public static final String BLOCK_MESSAGE = "This course is <b>blocked</b> for your account.<br/>"
            + "Please contact the support team to get access again.";

    public static final String COUPON_CODE_TITLE = "Have a coupon code?";
    public static final String APPLY_CODE_TITLE = "Coupon code applied:";

    public static final String EXAM_INSTRUCTION = "1. Read every question carefully before answering.\n"
            + "2. Each question has one correct answer.\n"
            + "3. The timer starts when you start the exam; the exam is submitted when the time is over.\n"
            + "4. You can move between questions and change an answer until you submit.\n"
            + "5. Do not leave the screen or close the app during the exam.";

    /**
     * The analysis of the exam just submitted, read by the result screen.
     */
    public static List<EaxmAnalysi> dataOfExam = new ArrayList<>();

    /**
     * Toolbar title of the home screen: a welcome with the user's name, or the app name for a guest.
     */
    public static String getUserName(Context context) {
        if (BaseApplication.getInstance() != null && BaseApplication.getInstance().checkedLogin()) {
            UserDetails userDetails = UserPreference.getInstance(context).getUserDetail();
            if (!TextUtils.isEmpty(userDetails.getVsFullName())) {
                return "Welcome " + userDetails.getVsFullName();
            }
            return "Welcome";
        }
        return context.getString(R.string.app_name);
    }

    /**
     * Drawer "Test Services" and the Dashboard's online test shortcut.
     */
    public static List<String> getTestServiceList() {
        return new ArrayList<>(Arrays.asList("Daily Test", "Weekly Test", "Buy a Test Series"));
    }

    /**
     * Drawer "eClass".
     */
    public static List<String> geteClassList() {
        return new ArrayList<>(Arrays.asList("Daily Videos", "Buy a Course"));
    }

    /**
     * Bottom navigation "My Library".
     */
    public static List<String> getMyLibraryList() {
        return new ArrayList<>(Arrays.asList("Notes", "Downloads", "History"));
    }

    /**
     * Bottom navigation "My Class".
     */
    public static List<String> getMyClassList() {
        return new ArrayList<>(Arrays.asList("My Courses", "Progress Card", "Watch Time", "Course Members"));
    }

    /**
     * Bottom navigation "My Profile" / "Create Profile": the first item is "Login" for a guest.
     */
    public static List<String> getMyProfileList() {
        boolean login = BaseApplication.getInstance() != null && BaseApplication.getInstance().checkedLogin();
        return new ArrayList<>(Arrays.asList(login ? "My Profile" : "Login", "Create Blog",
                "Vision \u0915\u091f\u094d\u091f\u093e", "Earn & Learn"));
    }
}
