/*
 * Starts the main screen through the shared test base and checks two things. For a guest, the
 * dashboard fragment is on top and the server-fed section titles appear once loaded. For a
 * signed-in user, the toolbar greets them and every drawer entry except logout leaves an added
 * fragment on top.
 */
package com.jaltelio;

import android.support.v4.app.Fragment;

import com.jaltelio.CommonClass.ImplCommon;
import com.jaltelio.Model.ModelDrawerLeft;
import com.jaltelio.fragments.Dashboard;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app as its users start it: MainActivity, as a guest and signed in. */
public class StartTest extends JobTestBase {

    @Test
    public void guestSeesTheDashboardSectionsFromTheServer() {
        final MainActivity activity = startMain();
        waitFor("the dashboard sections", () -> shows(activity, "Our E-CLASS Courses") && shows(activity, "Police Bharti Test Series"));
        assertTrue(topFragment(activity) instanceof Dashboard);
        assertTrue(shows(activity, "Create Profile"));
        assertTrue(shows(activity, "State budget 2024 highlights"));
    }

    @Test
    public void signedInUserIsWelcomedAndOpensEveryDrawerScreen() {
        signIn("9876543210", "asha123");
        MainActivity activity = startMain();
        assertEquals("Welcome Asha Patil", MainActivity.txt_title_toolbar.getText().toString());
        assertTrue(shows(activity, "My Profile"));
        List<ModelDrawerLeft> items = new ImplCommon().abstract_drawerleft(activity);
        // Positions come from the same drawer list the activity builds, so index i and its tag
        // match what a real tap would pass. The logout entry is skipped because it leaves this
        // screen.
        for (int i = 0; i < items.size(); i++) {
            String tag = items.get(i).getTvTitleTag();
            if (tag.equals("logout")) {
                continue;
            }
            activity.onDrawerItemSelected(null, i, tag);
            idle();
            Fragment shown = topFragment(activity);
            // The tag is the failure message, so a broken entry is named in the report.
            assertTrue(tag, shown != null && shown.isAdded());
        }
    }
}
