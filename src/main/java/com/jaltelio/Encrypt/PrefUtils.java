/*
 * Stores app data in the default SharedPreferences: a secret key string, two string sets for video
 * and PDF entries, and lists saved as Gson JSON under caller-chosen keys. getInstance must run
 * before any other method, because every method reads the static myPrefs that it sets. Lists
 * written through setList are read back as lecture or PDF lists. Every write uses commit.
 */
package com.jaltelio.Encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltelio.Model.Response.Lectures.LecturesListData;
import com.jaltelio.Model.Response.Notes.VideoNotesPdfData;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrefUtils {

    public static SharedPreferences myPrefs = null;
    public static final PrefUtils prefUtils = new PrefUtils();

    /**
     * Binds myPrefs only on the first call, so later Context arguments are ignored and the one
     * shared instance is returned.
     */
    public static PrefUtils getInstance(Context mContext) {

        if (myPrefs == null) {
            myPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        }
        return prefUtils;
    }

    public void saveSecretKey(String value) {
        Editor editor = myPrefs.edit();
        editor.putString("SECRET_KEY", value);
        editor.commit();
    }

    public String getSecretKey() {
        String k = myPrefs.getString("SECRET_KEY", null);
        return k;
    }

    /**
     * Copying into a HashSet drops duplicate entries and list order before storing under "key".
     */
    public void saveVideoFile(List<String> notification_array) {
        Editor editor = myPrefs.edit();
        Set<String> set = new HashSet<String>();
        set.addAll(notification_array);
        editor.putStringSet("key", set);
        editor.commit();
    }

    /**
     * Returns null when nothing has been saved under "key".
     */
    public Set<String> getVideoFile() {
        return myPrefs.getStringSet("key", null);
    }

    public void savePdfFile(List<String> notification_array) {
        Editor editor = myPrefs.edit();
        Set<String> set = new HashSet<String>();
        set.addAll(notification_array);
        editor.putStringSet("notes", set);
        editor.commit();
    }

    public Set<String> getPdfFile() {
        return myPrefs.getStringSet("notes", null);
    }

    /**
     * Clears every entry in the default preferences, including the secret key and the JSON lists,
     * not only the two string sets.
     */
    public void saveFileClear() {
        Editor editor = myPrefs.edit();
        editor.clear();
        editor.commit();
    }


    public <T> void setList(String key, List<T> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        set(key, json);
    }


    public static void set(String key, String value) {
        Editor editor = myPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static List<LecturesListData> getDownloadLectureData(String key) {
        Gson gson = new Gson();
        List<LecturesListData> storedList = null;
        String storedString = myPrefs.getString(key, null);
        if (storedString != null) {
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // LecturesListData objects rather than generic maps.
            Type type = new TypeToken<List<LecturesListData>>() {
            }.getType();
            storedList = gson.fromJson(storedString, type);
        } else {
            return null;
        }

        return storedList;
    }

    /**
     * Mirrors getDownloadLectureData for VideoNotesPdfData, returning null when the key has no
     * stored string.
     */
    public static List<VideoNotesPdfData> getDownloadPdfData(String key) {
        Gson gson = new Gson();
        List<VideoNotesPdfData> storedList = null;
        String storedString = myPrefs.getString(key, null);
        if (storedString != null) {
            Type type = new TypeToken<List<VideoNotesPdfData>>() {
            }.getType();
            storedList = gson.fromJson(storedString, type);
        } else {
            return null;
        }
        return storedList;
    }

}
