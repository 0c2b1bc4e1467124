package com.jaltelio.CommonClass;

import android.support.v4.app.FragmentActivity;

import com.jaltelio.Model.ModelDrawerLeft;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.interfaces.IfaceCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the left drawer's rows. Each tag is one that MainActivity.displayView handles, and
 * "Dashboard" stays first because displayView checks bottom-nav item 0 with its position. A
 * signed-in user gets the account rows (Profile, My Courses, Shakti, Performance, Change Password,
 * logout); a guest gets the public rows and login.
 */
public class ImplCommon implements IfaceCommon {

    /**
     * Drawable name used for every row's icon, plain and selected.
     */
    private static final String ICON = "ic_drawer_item";

    @Override
    public List<ModelDrawerLeft> abstract_drawerleft(FragmentActivity fragmentActivity) {
        // Login is read once per call; the list has to be rebuilt after a login change.
        boolean lbLoggedIn = UserPreference.getInstance(fragmentActivity).isUserLogin();
        List<ModelDrawerLeft> loItems = new ArrayList<>();
        add(loItems, "Dashboard", "Dashboard");
        // Positions after Dashboard depend on login. For example, Exams is row 1 for a guest and
        // row 3 when signed in, out of 11 rows and 16 rows respectively.
        if (lbLoggedIn) {
            add(loItems, "Profile", "Profile");
            add(loItems, "My Courses", "My Courses");
        }
        add(loItems, "Exams", "Exams");
        add(loItems, "Test Services", "Test Services");
        add(loItems, "eClass", "eClass");
        if (lbLoggedIn) {
            add(loItems, "Performance", "Performance");
        }
        add(loItems, "Current Affairs", "Current Affairs");
        add(loItems, "Offline Videos", "Offline Videos");
        add(loItems, "Create Blog", "Create Blog");
        if (lbLoggedIn) {
            add(loItems, "Shakti", "Shakti");
        }
        add(loItems, "Quick Links", "Quick Links");
        add(loItems, "Settings", "Settings");
        if (lbLoggedIn) {
            add(loItems, "Change Password", "Change Password");
        }
        add(loItems, "Share App", "Share App");
        if (lbLoggedIn) {
            // The tags "logout" and "login" differ in case from their titles, and displayView
            // matches on the tag.
            add(loItems, "Logout", "logout");
        } else {
            add(loItems, "Login", "login");
        }
        return loItems;
    }

    private static void add(List<ModelDrawerLeft> list, String title, String tag) {
        // Every row uses the same icon for its plain and selected state.
        list.add(new ModelDrawerLeft(title, ICON, ICON, tag));
    }
}
