/*
 * Room entity stored in table noteVS, one row per note with its login id, title, user name, path,
 * and publish and expiry dates, all held as plain strings. Room maps each public field to a column
 * and fills pid itself. The constructor without pid therefore suits rows not yet inserted, while
 * the full constructor and the setters carry a key that already exists.
 */
package com.jaltelio.newModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "noteVS")
public class NoteData {
    /**
     * Generated key: a value of 0 marks the row as unsaved, so Room assigns the next id on insert.
     * It is separate from noteId, which nothing here generates.
     */
    @PrimaryKey(autoGenerate = true)
    public int pid;
    public int noteId;
    public String loginId;
    public String TTitle;
    public String UUsername;
    public String PPath;
    /**
     * Both dates are kept as text, and this class never parses them or checks their format or
     * order.
     */
    public String expiredDate;
    public String publishDate;


    @Ignore
    public NoteData(int noteId, String loginId, String TTitle, String UUsername, String PPath, String expiredDate, String publishDate) {
        this.noteId = noteId;
        this.loginId = loginId;
        this.TTitle = TTitle;
        this.UUsername = UUsername;
        this.PPath = PPath;
        this.expiredDate = expiredDate;
        this.publishDate = publishDate;
    }

    /**
     * Leaves every field at its default: pid is 0 and every string is null.
     */
    public NoteData() {

    }

    /**
     * Takes pid along with every column, for a row whose key is already known; passing 0 for pid
     * still lets Room generate one on insert.
     */
    public NoteData(int pid, int noteId, String loginId, String TTitle, String UUsername, String PPath, String expiredDate, String publishDate) {
        this.pid = pid;
        this.noteId = noteId;
        this.loginId = loginId;
        this.TTitle = TTitle;
        this.UUsername = UUsername;
        this.PPath = PPath;
        this.expiredDate = expiredDate;
        this.publishDate = publishDate;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getTTitle() {
        return TTitle;
    }

    public void setTTitle(String TTitle) {
        this.TTitle = TTitle;
    }

    public String getUUsername() {
        return UUsername;
    }

    public void setUUsername(String UUsername) {
        this.UUsername = UUsername;
    }

    public String getPPath() {
        return PPath;
    }

    public void setPPath(String PPath) {
        this.PPath = PPath;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
}
