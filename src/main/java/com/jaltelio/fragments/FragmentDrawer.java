/*
 * A fragment for the navigation drawer: a header showing the current user, or guest text, and a
 * RecyclerView list of menu items. onViewCreated reads the user from preferences, finds the header
 * views, fills the list and installs a touch listener. The touch listener turns a single tap on a
 * row into a call that closes the drawer. setUp connects the fragment to the activity's
 * DrawerLayout and toggle. Many fields are static, so the header views, adapter, layout and open
 * state can be reached without an instance. Each creation of the view overwrites them. setUp must
 * have run before a row is tapped, and setDrawerListener before an item is selected.
 */
package com.jaltelio.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.ImplCommon;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.Response.UserDetails;
import com.jaltelio.R;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.Login;
import com.jaltelio.activitys.UserProfile;
import com.jaltelio.adapter.DrawerAdapter;
import com.jaltelio.interfaces.IfaceCommon;

public class FragmentDrawer extends BaseFragment {
    /**
     * Static, so other classes can read the drawer state without an instance; it is 0 by default
     * until the drawer first opens.
     */
    public static int status_drawer;
    private static String TAG = "FragmentDrawer";
    public static DrawerAdapter adapter;
    public static UserDetails mUserDetails;
    /**
     * These header views are static and hold whichever view this fragment created last; setData
     * writes to them.
     */
    public static RelativeLayout mRlDrawerUserDetailsBox;
    public static CustomTextView tvUserEmail;
    public static CustomTextView tvUserName;
    public static ImageView ivUserIcon;
    public static ImageView ivCancelDrawer;
    @BindView(R.id.drawerList)
    RecyclerView recyclerView;
    /*fields for drawer*/
    public static View containerView;
    /**
     * Null until setUp() runs; the header click handlers check it, but a row tap uses it without a
     * check.
     */
    public static DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private FragmentDrawerListener drawerListener;
    /**
     * Supplies the list of drawer items that is passed to the adapter in onViewCreated.
     */
    private IfaceCommon ifaceCommon = new ImplCommon();

    public FragmentDrawer() {

    }

    /**
     * The listener is called from onItemSelected without a null check, so it has to be set before
     * the user selects an item.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragment_drawer;
    }

    @Override
    public void onViewCreated(View views, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(views, savedInstanceState);
        // The user is read fresh from preferences each time the view is created, so the header
        // matches the current login state; a guest gets null, the guest header.
        mUserDetails = UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()
                ? UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail() : null;
        // Found directly with findViewById rather than bound by ButterKnife, because they are
        // stored in the static fields above.
        mRlDrawerUserDetailsBox = (RelativeLayout) views.findViewById(R.id.rlDrawerUserDetailsBox);
        tvUserEmail = (CustomTextView) views.findViewById(R.id.tvUserEmail);
        ivCancelDrawer = (ImageView) views.findViewById(R.id.ivCancelDrawer);
        ivUserIcon = (ImageView) views.findViewById(R.id.userIcon);
        tvUserName = (CustomTextView) views.findViewById(R.id.tvUserName);
        adapter = new DrawerAdapter(getActivity(), ifaceCommon.abstract_drawerleft(mBaseAppCompatActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Marks the first row as selected each time the view is created.
        adapter.setSelected(0);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Closes the drawer at once when a row is tapped; containerView and mDrawerLayout
                // come from setUp().
                mDrawerLayout.closeDrawer(containerView);
                // Each tap replaces the adapter's item listener; the new one marks the chosen
                // position and forwards the view, position and text to drawerListener.
                adapter.setOnItemClickLister(new DrawerAdapter.OnItemSelecteListener() {
                    @Override
                    public void onItemSelected(View views, int position, String text) {
                        adapter.setSelected(position);
                        drawerListener.onDrawerItemSelected(views, position, text);
                    }
                });

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Runs after the header views are found, since setData writes to them.
        setData(mUserDetails);
    }

    /**
     * Fills the header from the user: "Welcome " plus the full name, or just "Welcome" if the name
     * is null or empty; the email, or empty text; the profile picture through Glide, or the
     * default user icon. With no user it shows "Guest User" and "login" and leaves the icon as it
     * is. It also sets the two header click handlers each time it is called, replacing any set
     * before.
     */
    public void setData(UserDetails loUserDetail) {
        if (loUserDetail != null && !loUserDetail.equals("")) {
            if (loUserDetail.getVsFullName() != null && !loUserDetail.getVsFullName().equalsIgnoreCase("")) {
                tvUserName.setText("Welcome " + loUserDetail.getVsFullName());
            } else {
                tvUserName.setText("Welcome");
            }

            if (loUserDetail.getEmailAddress() != null && !loUserDetail.getEmailAddress().equalsIgnoreCase("")) {
                tvUserEmail.setText(loUserDetail.getEmailAddress());
            } else {
                tvUserEmail.setText("");
            }

            if (loUserDetail.getVsProfilePic() != null && !loUserDetail.getVsProfilePic().equalsIgnoreCase("")) {
                Glide.with(mBaseAppCompatActivity).load(loUserDetail.getVsProfilePic()).into(ivUserIcon);
            } else {
                ivUserIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
            }
        } else {
            tvUserName.setText("Guest User");
            tvUserEmail.setText("login");
        }

        ivCancelDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
            }
        });

        mRlDrawerUserDetailsBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
                // Login is checked again at click time, so the handler follows the current state
                // rather than the user passed to setData.
                if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
                    Intent loIntent = new Intent(getActivity(), UserProfile.class);
                    startActivity(loIntent);
                } else {
                    // A guest is not sent to the profile screen; instead a Login intent goes to
                    // launchActivityDialog with the sign-in message.
                    launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), 0, false, "Please sign in to your account to show your profile.");
                }

            }
        });
    }

    /**
     * fragmentId is the id of the drawer's container view in the activity's layout; this method
     * sets containerView and mDrawerLayout, which other handlers in this fragment rely on.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final LinearLayout layout) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // A scrim colour of 0 is fully transparent, so the content behind the open drawer is not
        // dimmed.
        mDrawerLayout.setScrimColor(0);
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // While the drawer is open its container is clickable, so taps on the panel are
                // consumed there and do not reach the views beneath it.
                containerView.setClickable(true);
                // Rebuilds the options menu so it can match the open or closed state.
                getActivity().invalidateOptionsMenu();
                status_drawer = 1;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                containerView.setClickable(false);
                getActivity().invalidateOptionsMenu();
                // status_drawer is set to 1 when the drawer opens and back to 0 when it closes.
                status_drawer = 0;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted to run after the current layout pass, so the toggle icon matches the
        // drawer's actual state, open or closed.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }


    /**
     * Tap callbacks from RecyclerTouchListener; position is the adapter position of the row under
     * the touch.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Called when a drawer item is chosen, with the row's view, position and text.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int positions, String tiles);
    }

    /**
     * Turns raw touches on the list into row callbacks: a GestureDetector recognises single taps
     * and long presses, and the row under the touch point is found by its coordinates.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener1) {
            this.clickListener = clickListener1;
            // Returning true from onSingleTapUp makes the detector's onTouchEvent return true for
            // the up event of a tap, and that is what triggers onClick below.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press finds the row under the press point and does nothing if the
                    // press falls between rows.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener1 != null) {
                        clickListener1.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of short-circuit evaluation, the gesture detector only gets events that land
            // on a row while a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never takes over the touch, so scrolling and the rows' own click
            // handling still work.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
