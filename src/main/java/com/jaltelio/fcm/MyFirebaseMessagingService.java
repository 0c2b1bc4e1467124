/*
 * Receives push messages and, for a logged-in user, raises a stored unread-notification count and
 * posts a system notification built from the message's extras. onMessageReceived first downloads
 * the optional picture named by the "image" data key, then passes the extras bundle and the bitmap
 * to sendNotification. sendNotification reads the title, body and type from the bundle, picks a
 * tap target for that type, and on Android O and later registers a channel before posting.
 * Failures while counting or posting are printed, and the message is then left without a
 * notification.
 */
package com.jaltelio.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.MainActivity;
import com.jaltelio.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Values of the message's "type" extra; sendNotification switches on them to decide which ids
     * are copied into the MainActivity intent.
     */
    public static final String NOTIFICATION_ADMIN_COURSE = "admin_course";
    public static final String NOTIFICATION_ADMIN_NW_COURSE = "admin_new_course";
    public static final String NOTIFICATION_COURSE = "course";
    public static final String NOTIFICATION_LECTURE = "lecture";
    public static final String NOTIFICATION_EXAM = "exam";
    public static final String NOTIFICATION_CURRENT_AFFAIR = "current_affair";
    public static final String NOTIFICATION_DOWNLOAD = "download";
    public static final String NOTIFICATION_BLOG = "blog";
    public static final String NOTIFICATION_DEMO_VIDEO = "demo_video";

    /**
     * Set again for each message; it holds null when the message has no image or the download
     * fails.
     */
    Bitmap notificationImage;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Extras of the message as an intent bundle; sendNotification reads body, title, type and
        // the id keys from this bundle rather than from getData().
        Bundle moBundle = remoteMessage.toIntent().getExtras();

        String imageUrl = remoteMessage.getData().get("image");
        // The download is synchronous, so onMessageReceived does not go on until the image has
        // been fetched or the attempt has failed.
        notificationImage = getBitmapfromUrl(imageUrl);
        Log.d(TAG, "moBundle: "+moBundle);
        if (moBundle != null) {
            try {
                // Messages that arrive while no user is logged in are discarded, so nothing is
                // counted or shown.
                if (BaseApplication.getInstance().checkedLogin()) {
                    int cn = BaseApplication.getInstance().getNotification();
                    // Pre-increment stores the count plus one (a stored 4 becomes 5) before the
                    // notification is posted.
                    BaseApplication.getInstance().setCountsNotification(++cn);
                    MyFirebaseMessagingService.sendNotification(MyFirebaseMessagingService.this, moBundle, notificationImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens an HTTP connection and decodes the whole response into a bitmap. A null or malformed
     * URL, or an I/O error, lands in the catch and yields null, and a body that BitmapFactory
     * cannot decode also yields null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Create a notification
     *
     * @param context  Android Context
     * @param moBundle Notification bundle object
     */
    public static void sendNotification(Context context, Bundle moBundle, Bitmap notification) {
        // The whole body sits in one try, so a missing type or any builder error is printed and no
        // notification is posted; switching on a null string throws NullPointerException.
        try {
            String message = moBundle.getString("body");
            String clickActionType = moBundle.getString("type");
            String title = moBundle.getString("title");

            Random rand = new Random();
            // Random request code for the PendingIntent. Distinct codes stop separate
            // notifications from sharing one PendingIntent, whose extras FLAG_UPDATE_CURRENT would
            // otherwise overwrite.
            int notificationId = rand.nextInt();
            // Builds a high-priority notification with the default sound and a green light
            // blinking 500 ms on and 1000 ms off. It is dismissed on tap and uses the downloaded
            // picture as its expanded view.
            Notification.Builder notificationBuilder = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setLights(0xFF00FF00, 500, 1000)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(notification));

            // Android O and later get the app's notification icon and primary colour, while older
            // versions use the launcher icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
                notificationBuilder.setSmallIcon(R.drawable.app_notification);
            }else {
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            }

            Intent intent;
            // Each case routes the tap to MainActivity with pushType, pushTitle and the ids that
            // type needs. A type that matches no case sets no content intent, so the notification
            // has no tap action.
            switch (clickActionType) {
                case NOTIFICATION_ADMIN_NW_COURSE:
                    String clickCourseAdminId = moBundle.getString("course_id");

                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("pushType", clickActionType);
                    intent.putExtra("pushTitle", title);
                    intent.putExtra("courseId", clickCourseAdminId);
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead
                    // of stacking a new one, and NEW_TASK allows the start from a non-activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
                    break;
                case NOTIFICATION_COURSE:
                    String clickCourseId = moBundle.getString("course_id");

                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("pushType", clickActionType);
                    intent.putExtra("pushTitle", title);
                    intent.putExtra("courseId", clickCourseId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

                    break;
                case NOTIFICATION_LECTURE:
                    String lectureId = moBundle.getString("lecture_id");
                    String subjectId = moBundle.getString("subject_id");
                    String courseId = moBundle.getString("course_id");
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("pushType", clickActionType);
                    intent.putExtra("pushTitle", title);
                    intent.putExtra("lectureId", lectureId);
                    intent.putExtra("subjectId", subjectId);
                    // This case stores the course id under the key "courseID".
                    intent.putExtra("courseID", courseId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
                    break;
                case NOTIFICATION_EXAM:
                    String examId = moBundle.getString("exam_id");
                    // The exam_type value is forwarded under the key examType.
                    String examTime = moBundle.getString("exam_type");

                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("pushType", clickActionType);
                    intent.putExtra("pushTitle", title);
                    intent.putExtra("examId", examId);
                    intent.putExtra("examType", examTime);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
                    break;
                case NOTIFICATION_CURRENT_AFFAIR:
                    String currentAffairId = moBundle.getString("news_id");

                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("pushType", clickActionType);
                    intent.putExtra("pushTitle", title);
                    intent.putExtra("newsId", currentAffairId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
                    break;
                case NOTIFICATION_DOWNLOAD:
                    // The id is read from the key "doanload_id" and forwarded as downloadId.
                    String downloadId = moBundle.getString("doanload_id");

                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("pushType", clickActionType);
                    intent.putExtra("pushTitle", title);
                    intent.putExtra("downloadId", downloadId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
                    break;
                case NOTIFICATION_BLOG:
                    String blogId = moBundle.getString("blog_id");

                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("pushType", clickActionType);
                    intent.putExtra("pushTitle", title);
                    intent.putExtra("blogId", blogId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
                    break;
                case NOTIFICATION_DEMO_VIDEO:
                    // The category_id value is forwarded as demoVideoCategoryId.
                    String categoryName = moBundle.getString("category_id");
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("pushType", clickActionType);
                    intent.putExtra("pushTitle", title);
                    intent.putExtra("demoVideoCategoryId", categoryName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
                    break;
                // Admin course pushes carry no ids, title or pushType, so the tap simply brings
                // MainActivity up.
                case NOTIFICATION_ADMIN_COURSE :

                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

                    break;
            }

            // From Android O a notification must name a channel; this id matches the channel
            // created below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel ID
                notificationBuilder.setChannelId("my_channel_01");
            }

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel is recreated for every message, with that message's title as its name
            // and its body as its description. For an existing id, createNotificationChannel
            // updates the name and description but keeps the importance and the user's settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationManager nm = notificationManager;

                // The id of the channel.
                String id = "my_channel_01";

                // The user-visible name of the channel.
                CharSequence name = title;

                // The user-visible description of the channel.
                String description = message;

                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel mChannel = new NotificationChannel(id, name, importance);

                // Configure the notification channel.
                mChannel.setDescription(description);

                mChannel.enableLights(true);
                // Sets the notification light color for notifications posted to this
                // channel, if the device supports this feature.
                mChannel.setLightColor(ContextCompat.getColor(context, R.color.colorPrimary));
                nm.createNotificationChannel(mChannel);
            }

            // The notification id is the current time truncated to int, so two posts in the same
            // millisecond replace each other; the random notificationId above is used only as the
            // PendingIntent request code.
            int notificationCount = (int) System.currentTimeMillis();
            notificationManager.notify(notificationCount, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
