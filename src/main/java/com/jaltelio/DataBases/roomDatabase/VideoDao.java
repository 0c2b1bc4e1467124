/*
 * Declares the Room operations on the VIDEOVS table: one insert, a delete and an expiry update
 * that each key on _ID, userId and videoId together, and three reads returning all rows, one
 * user's rows, or one row by _ID.
 */
package com.jaltelio.DataBases.roomDatabase;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.jaltelio.newModel.VideoData;

import java.util.List;

@Dao
public interface VideoDao {

    @Insert
    void insertVideo(VideoData videoData);

    /*** Delete single video by ID, user ID and video ID */
    @Query("DELETE FROM VIDEOVS WHERE _ID = :id AND userId = :userID AND videoId =:VideoID")
    void deleteById(int id, String userID, String VideoID);

    /**
     * Changes vExpiryDate alone, and only on a row where all three keys match.
     */
    @Query("UPDATE VIDEOVS SET vExpiryDate = :expiryDate WHERE _ID =:id AND userId = :userID AND videoId =:VideoID")
    void update(String expiryDate, int id, String userID, String VideoID);


    @Query("SELECT * FROM VIDEOVS ORDER BY _ID")
    List<VideoData> loadAllVideo();

    @Query("SELECT * FROM VIDEOVS WHERE userId =:userID")
    List<VideoData> loadAllVideoByUserId(String userID);

    @Query("SELECT * FROM VIDEOVS WHERE _ID = :id")
    VideoData loadVideoById(int id);
}
