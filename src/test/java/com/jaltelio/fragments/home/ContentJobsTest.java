/*
 * Drives the current-affairs, blog and career screens under Robolectric. The tests check both what
 * the screens show and what the local test server stored in its JSON tables. Each test starts with
 * frame callbacks paused and the ButterKnife click gate reopened, so the helpers move the main
 * looper clock themselves: settle looks once per 16 ms frame until a condition holds, and
 * idleFrames runs a fixed 25 frames. Screens are reached through the app's own drawer entries
 * after startHome has waited for the dashboard. Forms and pickers are built from the intents the
 * app starts, with their results handed back through the activity shadow, and server-side effects
 * are read through rows, find, hasRow and likedBy.
 */
package com.jaltelio.fragments.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.R;
import com.jaltelio.BottomSheet.CommonListBottomSheet;
import com.jaltelio.activitys.AddNewCareerActivity;
import com.jaltelio.activitys.CommentsChildList;
import com.jaltelio.activitys.CreateBogActivity;
import com.jaltelio.fragments.FragmentsBlogList;
import com.jaltelio.stub.StubFiles;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.activity.VideoPickActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Current affairs, blogs and careers: CA1..CA5, B1..B4, K1, K2 and their checks. */
public class ContentJobsTest extends JobTestBase {

    /**
     * Runs before every test, so each one starts with frames paused and the ButterKnife click gate
     * open, whatever the test before it left behind.
     */
    @Before
    public void pauseFrames() throws Exception {
        // A frame is drawn only when a look moves the clock (settle), not on every idle.
        ShadowChoreographer.setPaused(true);
        // ButterKnife's @OnClick drops clicks until a post on the main looper runs; a test that
        // ended before it ran would leave every later @OnClick dead.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private, so reflection opens it; it is set on null because it is static.
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Test
    public void ca1GuestBrowsesCurrentAffairs() {
        // The drawer entry at index 4 opens the list, and the test waits until the adapter holds
        // three items before checking.
        MainActivity activity = startHome();
        activity.onDrawerItemSelected(null, 4, "Current Affairs");
        RecyclerView list = waitForRows(activity, R.id.recyclerViewCurrentAffairList, 3);
        Fragment shown = topFragment(activity);
        assertTrue(shown instanceof CurrentAffairsFragment);
        // the newest is the featured card, then every item as a row, newest first
        assertTrue(shows(shown.getView().findViewById(R.id.tvCurrentAffairTitle), "State budget 2024 highlights"));
        assertTrue(shows(shown.getView().findViewById(R.id.tvCurrentAffairDate), "02 Mar, 2024"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(shows(rowAt(list, 1), "New districts proposed"));
        // Rows use a date format with the weekday, unlike the featured card.
        assertTrue(shows(rowAt(list, 2), "Sat, 10 Feb, 2024"));
    }

    @Test
    public void ca2GuestReadsAnArticleWithItsSubArticlesReactionsAndComments() {
        MainActivity activity = startHome();
        // The first article of the list; its title becomes the toolbar title.
        ChildCurrentAffairsDetailsFrgments article = openArticle(activity, 0);
        View view = article.getView();
        assertEquals("State budget 2024 highlights", MainActivity.txt_title_toolbar.getText().toString());
        assertTrue(shows(view.findViewById(R.id.tvNewsLongDiscripsition), "irrigation and rural roads"));
        RecyclerView articles = waitForRows(article, R.id.rcvCurrentAffairList, 2);
        assertTrue(shows(articles.getChildAt(0), "Funds for 25 irrigation projects."));
        assertTrue(shows(articles.getChildAt(1), "Roads"));
        // Reaction counts are shown in brackets: the seeded data has one reaction of type 1, one
        // of type 4 and none of type 2.
        assertTrue(shows(view.findViewById(R.id.news_reaction1), "(1)"));
        assertTrue(shows(view.findViewById(R.id.news_reaction4), "(1)"));
        assertTrue(shows(view.findViewById(R.id.news_reaction2), "(0)"));
        assertTrue(shows(view.findViewById(R.id.btnEClass), "Buy E-Class"));
        RecyclerView comments = waitForRows(article, R.id.rcvCurrentAffairCommentsList, 1);
        assertTrue(shows(comments.getChildAt(0), "Useful for the prelims."));
        assertTrue(shows(comments.getChildAt(0), "Asha Patil"));
    }

    @Test
    public void ca2MoreCommentsLoadWhenTheArticleIsScrolledToItsEnd() {
        // Copies of comment 3 are added so that the article's comments span more than one page; 10
        // show first and 12 after paging.
        addCopies("comments", find("comments", "_id", "3"), "_id", 101, 111);
        ChildCurrentAffairsDetailsFrgments article = openArticle(startHome(), 0);
        RecyclerView list = waitForRows(article, R.id.rcvCurrentAffairCommentsList, 10);
        NestedScrollView page = article.getView().findViewById(R.id.nslCurrentAffair);
        // Scrolling the outer NestedScrollView to the height of its content reaches the bottom,
        // which asks for the next page.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        settle("the next page", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void ca3SignedInUserReactsToAnArticle() {
        signIn("9876543210", "asha123");
        ChildCurrentAffairsDetailsFrgments article = openArticle(startHome(), 0);
        // tap runs idleFrames after the click, so the reaction request is sent before the new
        // count is awaited.
        tap(article.getView().findViewById(R.id.ll_news_reaction2));
        settle("the new counts", () -> shows(article.getView().findViewById(R.id.news_reaction2), "(1)"));
        assertEquals("Thank you for your reaction.", latestToast());
        // Reacting with type 2 leaves the type 1 count at (1), and the server gains a row for
        // login 1 with reaction 2.
        assertTrue(shows(article.getView().findViewById(R.id.news_reaction1), "(1)"));
        assertTrue(hasRow("reactions", "_login_id", "1", "reaction", "2"));
    }

    @Test
    public void ca4SignedInUserCommentsOnAnArticle() {
        signIn("9123456780", "rahul123");
        // The second article, row 1, has no comments yet, so the new comment becomes the first
        // row. Its stored row names the news area, target 2 and login 2.
        ChildCurrentAffairsDetailsFrgments article = openArticle(startHome(), 1);
        View view = article.getView();
        type(view.findViewById(R.id.etCommentMsg), "Which districts are proposed?");
        view.findViewById(R.id.btnComment).performClick();
        RecyclerView comments = waitForRows(article, R.id.rcvCurrentAffairCommentsList, 1);
        assertEquals("Your comment has been added.", latestToast());
        assertTrue(shows(comments.getChildAt(0), "Which districts are proposed?"));
        assertTrue(shows(comments.getChildAt(0), "Rahul Deshmukh"));
        assertTrue(hasRow("comments", "_area", "news", "_target", "2", "_login_id", "2", "comments", "Which districts are proposed?"));
    }

    @Test
    public void ca5SignedInUserRepliesLikesAndReadsTheReplyThread() {
        signIn("9988776655", "sneha123");
        MainActivity activity = startHome();
        ChildCurrentAffairsDetailsFrgments article = openArticle(activity, 0);
        RecyclerView comments = waitForRows(article, R.id.rcvCurrentAffairCommentsList, 1);
        // The reply counter opens the reply box of the row.
        comments.getChildAt(0).findViewById(R.id.tvReplayCommentCounts).performClick();
        settle("the reply box", () -> comments.getChildAt(0).findViewById(R.id.rlCommentBox).isShown());
        type(comments.getChildAt(0).findViewById(R.id.etCommentsReplayComment), "Thanks, very handy.");
        comments.getChildAt(0).findViewById(R.id.ivReplayCommentPost).performClick();
        settle("the reply under the comment", () -> comments.getChildCount() > 0
                && shows(comments.getChildAt(0).findViewById(R.id.llChildComment), "Thanks, very handy."));
        assertEquals("Your reply has been added.", latestToast());
        assertTrue(shows(comments.getChildAt(0).findViewById(R.id.textUserCommentsName1), "Sneha Joshi"));
        // The reply's id is read from the server so its likes can be checked below; it is stored
        // under the news area with _parent 3.
        String replyId = find("comments", "_area", "news", "_parent", "3", "comments", "Thanks, very handy.").get("_id").getAsString();

        // like the comment, then the reply (the reply's like goes to the news comment like too)
        comments.getChildAt(0).findViewById(R.id.comment_like).performClick();
        settle("the comment's like count", () -> comments.getChildCount() > 0
                && shows(comments.getChildAt(0).findViewById(R.id.textLikeComments), "(1)"));
        assertEquals("You liked this comment.", latestToast());
        comments.getChildAt(0).findViewById(R.id.comment_like1).performClick();
        settle("the reply's like count", () -> comments.getChildCount() > 0
                && shows(comments.getChildAt(0).findViewById(R.id.textLikeComments1), "(1)"));
        // Both likes record login 3 in the _likes arrays of the comment and of the reply.
        assertTrue(likedBy(find("comments", "_id", "3"), "3"));
        assertTrue(likedBy(find("comments", "_id", replyId), "3"));

        // the reply thread of the comment, opened as the article screen opens it
        CommentsChildList thread = Robolectric.buildActivity(CommentsChildList.class,
                CommentsChildList.createIntent(activity, "3", "screen_current_affair_news_comments")).setup().get();
        // idleFrames gives the new activity's request its looper turns before the list is checked.
        idleFrames();
        RecyclerView replies = thread.findViewById(R.id.recyclerCommonList);
        settle("the thread", () -> replies.getChildCount() == 1 && shows(replies.getChildAt(0), "Thanks, very handy."));
        // The reply's single like is shown as 1Likes in the thread row.
        assertTrue(shows(replies.getChildAt(0), "1Likes"));
    }

    @Test
    public void ca3to5GuestIsAskedToSignInAndAnEmptyCommentIsRefused() {
        ChildCurrentAffairsDetailsFrgments article = openArticle(startHome(), 0);
        View view = article.getView();
        RecyclerView comments = waitForRows(article, R.id.rcvCurrentAffairCommentsList, 1);
        // The count is taken first, so that each refused action can be checked to have stored
        // nothing.
        int stored = rows("comments").size();
        tap(view.findViewById(R.id.ll_news_reaction3));
        // Each guest action is stopped with a framework dialog; dialogMessage returns the newest
        // one only while it shows.
        assertEquals("Login required for reaction.", dialogMessage());
        type(view.findViewById(R.id.etCommentMsg), "Nice");
        view.findViewById(R.id.btnComment).performClick();
        assertEquals("Login required for comment.", dialogMessage());
        comments.getChildAt(0).findViewById(R.id.comment_like).performClick();
        assertEquals("Login required for like.", dialogMessage());
        comments.getChildAt(0).findViewById(R.id.tvReplayCommentCounts).performClick();
        settle("the reply box", () -> comments.getChildAt(0).findViewById(R.id.rlCommentBox).isShown());
        // An empty reply is refused with a toast before any sign-in check, so a guest sees the
        // toast and not the dialog.
        comments.getChildAt(0).findViewById(R.id.ivReplayCommentPost).performClick();
        assertEquals("please add comments", latestToast());
        type(comments.getChildAt(0).findViewById(R.id.etCommentsReplayComment), "Me too");
        comments.getChildAt(0).findViewById(R.id.ivReplayCommentPost).performClick();
        assertEquals("Login required for comment.", dialogMessage());
        idleFrames();
        assertEquals(stored, rows("comments").size());
        // Only the two seeded reactions remain: the (1) of type 1 and the (1) of type 4.
        assertEquals(2, rows("reactions").size());

        // signed in, an empty comment is refused on the device
        signIn("9123456780", "rahul123");
        type(view.findViewById(R.id.etCommentMsg), "");
        view.findViewById(R.id.btnComment).performClick();
        // The empty check runs on the device even for a signed-in user, so nothing reaches the
        // server.
        assertEquals("please add comment..", latestToast());
        idleFrames();
        assertEquals(stored, rows("comments").size());
    }

    @Test
    public void b1GuestBrowsesBlogs() {
        MainActivity activity = startHome();
        // Drawer index 2, labelled Create Blog, opens the blog list titled Blogs.
        activity.onDrawerItemSelected(null, 2, "Create Blog");
        RecyclerView list = waitForRows(activity, R.id.recyclerCommonList, 2);
        assertTrue(topFragment(activity) instanceof FragmentsBlogList);
        assertEquals("Blogs", MainActivity.txt_title_toolbar.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(rowAt(list, 0), "How I cleared MPSC prelims"));
        assertTrue(shows(rowAt(list, 1), "Time table for working students"));
    }

    @Test
    public void b1AListRefreshedAtItsFullLengthStillPagesOnAtTheBottom() throws Exception {
        // Copies of the first blog are added so that the list spans more than a page; the test
        // expects 10 rows, then 12.
        addCopies("blogs", server.data().getAsJsonArray("blogs").get(0).getAsJsonObject(), "blog_id", 3, 12);
        MainActivity activity = startHome();
        activity.onDrawerItemSelected(null, 2, "Create Blog");
        RecyclerView list = waitForRows(activity, R.id.recyclerCommonList, 10);
        View swipe = list;
        // Climbs the parents from the list up to the SwipeRefreshLayout that wraps it.
        while (!(swipe instanceof SwipeRefreshLayout)) {
            swipe = (View) swipe.getParent();
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) swipe;
        pullToRefresh(refresh);
        settle("the refresh", () -> !refresh.isRefreshing());
        // After the refresh the list still holds the first page of 10, so a refresh replaces rows
        // rather than appending them.
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollToPosition(9);
        // Reaching position 9, the last row of the first page, must still load the next page after
        // a refresh.
        settle("the next page", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void b2GuestReadsABlogAndOpensItsLink() {
        MainActivity activity = startHome();
        ChildBlogDetailsFragment blog = openBlog(activity, 0);
        View view = blog.getView();
        assertEquals("How I cleared MPSC prelims", MainActivity.txt_title_toolbar.getText().toString());
        assertTrue(shows(view.findViewById(R.id.tvBlogTitle), "Asha Patil"));
        assertTrue(shows(view.findViewById(R.id.tvBlogDate), "Sun, 04 Feb, 2024"));
        assertTrue(shows(view.findViewById(R.id.btnEClass), "Buy Test Series"));
        RecyclerView comments = waitForRows(blog, R.id.rcvMyBlogCommentsList, 1);
        assertTrue(shows(comments.getChildAt(0), "Great tips."));
        assertTrue(shows(comments.getChildAt(0), "Rahul Deshmukh"));
        ViewGroup links = view.findViewById(R.id.llBlogLinkView);
        assertEquals(1, links.getChildCount());
        assertTrue(shows(links.getChildAt(0), "Previous papers"));
        // Each link of the blog is a child of llBlogLinkView, and tapping it starts a view intent
        // for the linked file.
        links.getChildAt(0).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/files/downloads/mpsc-2019-4p.pdf"));
    }

    @Test
    public void b3SignedInUserPublishesABlogWithAGalleryImage() throws Exception {
        signIn("9123456780", "rahul123");
        MainActivity activity = startHome();
        activity.onDrawerItemSelected(null, 2, "Create Blog");
        waitForRows(activity, R.id.recyclerCommonList, 2);
        // For a signed-in user the add button starts CreateBogActivity, and the form is built from
        // that captured intent.
        tap(activity.findViewById(R.id.fabAdd));
        CreateBogActivity create = Robolectric.buildActivity(CreateBogActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idleFrames();
        assertTrue(shows(create, "Add Blog"));
        type(create.findViewById(R.id.tvAddTitle), "Revision plan");
        type(create.findViewById(R.id.tvAddDescription), "Revise each subject twice a month.");

        // the image: "Take From Gallery" in the sheet, and the gallery hands back the file's uri
        create.findViewById(R.id.btnSelectImageFile).performClick();
        idleFrames();
        View gallery = sheetRow(create, "Take From Gallery");
        gallery.performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        // Take From Gallery starts a chooser, and the test answers it itself.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // A 64 by 48 PNG from StubFiles is written to the public pictures folder, and its file uri
        // is handed back as the chooser's result.
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "notes.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), StubFiles.png(64, 48, 7));
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The form shows the name of the picked file.
        assertTrue(shows(create, "notes.png"));

        create.findViewById(R.id.btnSubmitBlog).performClick();
        // The activity finishes once the blog has been sent.
        settle("the blog to be published", create::isFinishing);
        assertEquals("Your blog has been published.", latestToast());
        JsonObject blog = find("blogs", "title", "Revision plan");
        // The stored blog belongs to login 2, the account signed in above, and its image name ends
        // with the picked file's name.
        assertEquals("2", blog.get("_login_id").getAsString());
        assertEquals("Revise each subject twice a month.", blog.get("description").getAsString());
        assertTrue(blog.get("image").getAsString().endsWith("notes.png"));
    }

    @Test
    public void b4SignedInUserCommentsRepliesAndLikesOnABlog() {
        signIn("9988776655", "sneha123");
        ChildBlogDetailsFragment blog = openBlog(startHome(), 0);
        View view = blog.getView();
        RecyclerView comments = waitForRows(blog, R.id.rcvMyBlogCommentsList, 1);
        type(view.findViewById(R.id.etCommentMsg), "Weekly revision works for me.");
        view.findViewById(R.id.btnComment).performClick();
        // A new comment is listed first, so the seeded comment moves to row 1; the later waits
        // read rows by position for that reason.
        settle("the new comment", () -> comments.getChildCount() == 2 && shows(comments.getChildAt(0), "Weekly revision works for me."));
        assertEquals("Your comment has been added.", latestToast());

        View tips = comments.getChildAt(1);
        tips.findViewById(R.id.comment_like).performClick();
        settle("the like", () -> comments.getChildCount() == 2 && shows(comments.getChildAt(1).findViewById(R.id.textLikeComments), "(1)"));
        assertEquals("You liked this comment.", latestToast());
        comments.getChildAt(1).findViewById(R.id.tvReplayCommentCounts).performClick();
        settle("the reply box", () -> comments.getChildAt(1).findViewById(R.id.rlCommentBox).isShown());
        type(comments.getChildAt(1).findViewById(R.id.etCommentsReplayComment), "Agreed!");
        comments.getChildAt(1).findViewById(R.id.ivReplayCommentPost).performClick();
        settle("the reply", () -> comments.getChildCount() == 2 && shows(comments.getChildAt(1).findViewById(R.id.llChildComment), "Agreed!"));
        assertEquals("Your reply has been added.", latestToast());
        // A top-level comment is stored with an empty _parent, and the reply carries _parent 4,
        // the id of the seeded comment.
        assertTrue(hasRow("comments", "_area", "blog", "_target", "1", "_parent", "", "_login_id", "3", "comments", "Weekly revision works for me."));
        assertTrue(hasRow("comments", "_area", "blog", "_parent", "4", "_login_id", "3", "comments", "Agreed!"));
        assertTrue(likedBy(find("comments", "_id", "4"), "3"));
    }

    @Test
    public void b3b4GuestIsAskedToSignInToWriteCommentOrLike() {
        MainActivity activity = startHome();
        activity.onDrawerItemSelected(null, 2, "Create Blog");
        waitForRows(activity, R.id.recyclerCommonList, 2);
        tap(activity.findViewById(R.id.fabAdd));
        // A guest tapping the add button gets a dialog, and no activity is started.
        assertEquals("Required sign for create blog.", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ChildBlogDetailsFragment blog = openBlog(activity, 0);
        RecyclerView comments = waitForRows(blog, R.id.rcvMyBlogCommentsList, 1);
        int stored = rows("comments").size();
        type(blog.getView().findViewById(R.id.etCommentMsg), "Hello");
        blog.getView().findViewById(R.id.btnComment).performClick();
        assertEquals("Login required for comment.", dialogMessage());
        comments.getChildAt(0).findViewById(R.id.comment_like).performClick();
        assertEquals("Login required for like.", dialogMessage());
        idleFrames();
        assertEquals(stored, rows("comments").size());
        // The seeded comment 4 still has no likes.
        assertEquals(0, find("comments", "_id", "4").getAsJsonArray("_likes").size());
    }

    @Test
    public void b3BlogFormNeedsTitleDescriptionAndImage() {
        signIn("9123456780", "rahul123");
        CreateBogActivity create = Robolectric.buildActivity(CreateBogActivity.class).setup().get();
        idleFrames();
        EditText title = create.findViewById(R.id.tvAddTitle);
        EditText description = create.findViewById(R.id.tvAddDescription);
        create.findViewById(R.id.btnSubmitBlog).performClick();
        // Empty title and description are flagged as errors on their fields.
        assertEquals("Enter Title", String.valueOf(title.getError()));
        assertEquals("Enter Description", String.valueOf(description.getError()));
        type(title, "A title");
        type(description, "A text");
        create.findViewById(R.id.btnSubmitBlog).performClick();
        // With both fields filled but no image, a toast refuses the form and it stays open; the
        // server still has its two seeded blogs.
        assertEquals("please select image ", latestToast());
        idleFrames();
        assertFalse(create.isFinishing());
        assertEquals(2, rows("blogs").size());
    }

    @Test
    public void k1BrowsesCareerCategories() {
        MainActivity activity = startHome();
        // Careers are reached through Settings, and three categories are listed in order.
        RecyclerView list = openCareers(activity);
        assertTrue(topFragment(activity) instanceof CareerFragments);
        assertEquals("Career With Us", MainActivity.txt_title_toolbar.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(shows(rowAt(list, 0), "Educator"));
        assertTrue(shows(rowAt(list, 1), "Content Writer"));
        assertTrue(shows(rowAt(list, 2), "Video Editor"));
    }

    @Test
    public void k2SubmitsAnApplicationWithAResumeFromTheFilePicker() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        new File(storage, "Documents").mkdirs();
        // A PDF under Documents and a PNG at the storage root are written, so the picker has one
        // file it should list and one it should skip.
        Files.write(new File(storage, "Documents/resume.pdf").toPath(), "%PDF-1.4 resume".getBytes("UTF-8"));
        Files.write(new File(storage, "photo.png").toPath(), StubFiles.png(8, 8, 1));
        MainActivity activity = startHome();
        RecyclerView list = openCareers(activity);
        // Row 1 is Content Writer, and its title is passed to the form as extra_title.
        rowAt(list, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("Content Writer", opened.getStringExtra("extra_title"));
        AddNewCareerActivity form = Robolectric.buildActivity(AddNewCareerActivity.class, opened).setup().get();
        idleFrames();
        // For Content Writer the form asks for a PDF or DOC file.
        assertTrue(shows(form, "Upload PDF/DOC File"));
        type(form.findViewById(R.id.tvFirstName), "Meera");
        type(form.findViewById(R.id.tvLastName), "Kulkarni");
        type(form.findViewById(R.id.tvEmailAddress), "meera@example.com");
        type(form.findViewById(R.id.tvExperience), "3 years");

        // the résumé: the picker lists the pdf (not the png) and hands back the tapped one
        form.findViewById(R.id.btnSelectResumeFile).performClick();
        // The résumé button starts NormalFilePickActivity for a result, and the picker is built
        // from that request.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(NormalFilePickActivity.class.getName(), request.intent.getComponent().getClassName());
        NormalFilePickActivity picker = Robolectric.buildActivity(NormalFilePickActivity.class, request.intent).setup().get();
        idleFrames();
        // The picker's list is the first child of its content view.
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        settle("the picker's files", () -> files.getChildCount() == 1);
        assertTrue(shows(files, "resume.pdf"));
        // Clicking the row makes the picker set its result and finish. That result is then handed
        // back to the form as if the picker had returned it.
        files.performItemClick(files.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(shows(form, "resume.pdf"));

        tap(form.findViewById(R.id.btnSubmitAddNewCareer));
        // The confirmation is a support AlertDialog, which is not an android.app.AlertDialog and
        // so cannot come from ShadowAlertDialog; it is read through ShadowDialog instead.
        assertEquals("Are you sure want to add content?", supportDialogMessage());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle("the application", form::isFinishing);
        assertEquals("Thank you, your application for Content Writer has been received.", latestToast());
        JsonObject application = find("career_applications", "_first_name", "Meera");
        // The second category has id 2. No extra file was picked, so _extra_file is stored empty.
        assertEquals("2", application.get("_category_id").getAsString());
        assertEquals("meera@example.com", application.get("_email_address").getAsString());
        assertEquals("3 years", application.get("_experience").getAsString());
        assertTrue(application.get("_upload_resume").getAsString().endsWith("resume.pdf"));
        assertEquals("", application.get("_extra_file").getAsString());
    }

    @Test
    public void k2CareerFormChecksNamesAndEmail() {
        Intent intent = new Intent(app(), AddNewCareerActivity.class).putExtra("extra_career_id", "1")
                .putExtra("extra_parent_career_id", "0").putExtra("extra_title", "Educator");
        AddNewCareerActivity form = Robolectric.buildActivity(AddNewCareerActivity.class, intent).setup().get();
        idleFrames();
        // Educator asks for a video or audio file, not a PDF.
        assertTrue(shows(form, "Upload Video/Audio File"));
        EditText first = form.findViewById(R.id.tvFirstName);
        EditText last = form.findViewById(R.id.tvLastName);
        EditText email = form.findViewById(R.id.tvEmailAddress);
        tap(form.findViewById(R.id.btnSubmitAddNewCareer));
        assertEquals("Please enter first name", String.valueOf(first.getError()));
        assertEquals("Please enter last name", String.valueOf(last.getError()));
        assertEquals("Please enter email address", String.valueOf(email.getError()));
        type(first, "Meera");
        type(last, "Kulkarni");
        type(email, "meera.example.com");
        tap(form.findViewById(R.id.btnSubmitAddNewCareer));
        // An address without @ is refused with its own error.
        assertEquals("Please enter a valid email address", String.valueOf(email.getError()));
        // While a field is wrong, no confirmation dialog is shown and nothing is stored.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, rows("career_applications").size());

        // Every title but Content Writer asks for a video sample: the picker follows the label.
        Intent editor = new Intent(app(), AddNewCareerActivity.class).putExtra("extra_career_id", "3")
                .putExtra("extra_parent_career_id", "0").putExtra("extra_title", "Video Editor");
        AddNewCareerActivity editorForm = Robolectric.buildActivity(AddNewCareerActivity.class, editor).setup().get();
        idleFrames();
        assertTrue(shows(editorForm, "Upload Video/Audio File"));
        editorForm.findViewById(R.id.btnSelectFile).performClick();
        // The file button for Video Editor starts VideoPickActivity.
        assertEquals(VideoPickActivity.class.getName(),
                shadowOf(editorForm).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** The app started, with the dashboard loaded (its replies reach a detached Dashboard otherwise). */
    private MainActivity startHome() {
        MainActivity activity = startMain();
        // The dashboard counts as loaded once its latest-video block is shown.
        settle("the dashboard", () -> activity.findViewById(R.id.rlLatestVideo).isShown());
        return activity;
    }

    /** A click, then the main looper run (ButterKnife's @OnClick takes one click per looper turn). */
    private static void tap(View view) {
        view.performClick();
        idleFrames();
    }

    /**
     * idle(), moving the clock a frame a look: with frames paused, a traversal that waits for its
     * frame holds back the looper's other messages.
     */
    private static void idleFrames() {
        // A one-element array gives the lambda a counter it can change. Each look moves the clock
        // 16 ms and the wait ends on the 25th look, so about 400 ms of looper time pass whatever
        // the screen shows.
        int[] looks = {0};
        waitFor("the main looper", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            return ++looks[0] >= 25;
        });
    }

    /** Drawer "Current Affairs", then a tap on the row. */
    private ChildCurrentAffairsDetailsFrgments openArticle(MainActivity activity, int row) {
        activity.onDrawerItemSelected(null, 4, "Current Affairs");
        // Row number row needs row + 1 items in the list; row 0 needs one.
        RecyclerView list = waitForRows(activity, R.id.recyclerViewCurrentAffairList, row + 1);
        rowAt(list, row).performClick();
        // The article counts as open once the details fragment is on top, has a view and its long
        // text is filled in, which shows its content request has come back.
        settle("the article", () -> topFragment(activity) instanceof ChildCurrentAffairsDetailsFrgments
                && topFragment(activity).getView() != null
                && ((TextView) topFragment(activity).getView().findViewById(R.id.tvNewsLongDiscripsition)).length() > 0);
        return (ChildCurrentAffairsDetailsFrgments) topFragment(activity);
    }

    private static RecyclerView waitForRows(MainActivity activity, int id, int count) {
        settle("rows of the list", () -> {
            View v = activity.findViewById(id);
            // The view must be a shown RecyclerView with at least one attached child. Then the
            // adapter's item count, not the number of attached children, is compared with count.
            return v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > 0
                    && ((RecyclerView) v).getAdapter().getItemCount() >= count;
        });
        return activity.findViewById(id);
    }

    /** The row at a position of a list, scrolled into view. */
    private static View rowAt(RecyclerView list, int position) {
        // Scrolling first brings the position on screen. The layout manager returns null for a
        // position with no view yet, so the wait polls until that row is laid out.
        list.scrollToPosition(position);
        settle("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static RecyclerView waitForRows(Fragment fragment, int id, int count) {
        // Unlike the activity version, this counts attached children, so count rows must be laid
        // out on screen.
        settle("rows of the list", () -> ((RecyclerView) fragment.getView().findViewById(id)).getChildCount() >= count);
        return fragment.getView().findViewById(id);
    }

    /**
     * waitFor, moving the clock one frame a look. The article and blog screens bounce their e-class
     * button for ever; with frames paused (see pauseFrames) the looper stays idle between looks.
     */
    private static void settle(String what, Callable<Boolean> condition) {
        waitFor(what, () -> {
            // Each look moves the looper clock 16 ms, about one frame, before the condition is
            // checked.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.call();
        });
    }

    /** Drawer "Create Blog", then a tap on the row. */
    private ChildBlogDetailsFragment openBlog(MainActivity activity, int row) {
        activity.onDrawerItemSelected(null, 2, "Create Blog");
        rowAt(waitForRows(activity, R.id.recyclerCommonList, row + 1), row).performClick();
        // The blog counts as open once its long description is filled in.
        settle("the blog", () -> topFragment(activity) instanceof ChildBlogDetailsFragment
                && ((TextView) topFragment(activity).getView().findViewById(R.id.tvBlogsLongDiscripsition)).length() > 0);
        return (ChildBlogDetailsFragment) topFragment(activity);
    }

    /** Drawer "Settings", then "Career With Us". */
    private RecyclerView openCareers(MainActivity activity) {
        // The Settings drawer entry is at index 9, and its career button is polled until the
        // settings screen is attached.
        activity.onDrawerItemSelected(null, 9, "Settings");
        settle("the settings", () -> activity.findViewById(R.id.btnCareer) != null);
        tap(activity.findViewById(R.id.btnCareer));
        settle("the career list", () -> topFragment(activity) instanceof CareerFragments);
        return waitForRows(topFragment(activity), R.id.recyclerCommonList, 3);
    }

    /** The row of the open CommonListBottomSheet that shows the text. */
    private static View sheetRow(CreateBogActivity activity, String text) {
        String tag = CommonListBottomSheet.class.getSimpleName();
        // Waits until the sheet is attached and lists exactly its two rows. It then returns the
        // name view of the row that shows the text, since that view is what the test clicks.
        settle("the sheet's rows", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((RecyclerView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(R.id.rvBottomSheetCommonList)).getChildCount() == 2);
        RecyclerView rows = activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rvBottomSheetCommonList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i).findViewById(R.id.textCollectionName);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String supportDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads any kind of dialog through ShadowDialog, support AlertDialogs included, and
        // returns null when none was shown; it does not check that the dialog is still showing.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only framework AlertDialogs are seen here; the result is null when there is none or it
        // has been dismissed.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        // Reads the live table on the test server; each element must be a JSON object.
        for (JsonElement e : server.data().getAsJsonArray(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject find(String table, String... keyValues) {
        for (JsonObject row : rows(table)) {
            boolean all = true;
            // Arguments alternate key and value. A row matches only if it has every key and each
            // value's string form equals the given one. For example, find("comments", "_id", "3")
            // returns the first row whose _id reads 3, or null if there is none. An odd number of
            // arguments throws on the missing value.
            for (int i = 0; i < keyValues.length; i += 2) {
                all &= row.has(keyValues[i]) && keyValues[i + 1].equals(row.get(keyValues[i]).getAsString());
            }
            if (all) {
                return row;
            }
        }
        return null;
    }

    private boolean hasRow(String table, String... keyValues) {
        return find(table, keyValues) != null;
    }

    private static boolean likedBy(JsonObject comment, String loginId) {
        // True when the comment's _likes array holds an element equal to loginId as a JSON string.
        return comment.getAsJsonArray("_likes").contains(new JsonPrimitive(loginId));
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }
}
