/*
 * Declares Room's queries over the noteVS table for reading, inserting, updating and deleting
 * NoteData rows keyed by pid. SQLite matches the NOTEVS spelling to noteVS because table names
 * ignore case.
 */
package com.jaltelio.DataBases.roomDatabase;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.jaltelio.newModel.NoteData;

import java.util.List;

@Dao
public interface NoteDao {

    @Query("SELECT * FROM NOTEVS ORDER BY pid")
    List<NoteData> loadAllNotes();

    /**
     * Uses Room's default abort strategy, so inserting a row whose pid already exists throws.
     */
    @Insert
    void insertNotes(NoteData notes);

    /**
     * Update and delete find the row by its pid primary key; a pid with no matching row changes
     * nothing.
     */
    @Update
    void updateNotes(NoteData notes);

    @Delete
    void deleteAll(NoteData notes);

    /**
     * Returns null when no row has this pid.
     */
    @Query("SELECT * FROM NOTEVS WHERE pid = :id")
    NoteData loadNotesById(int id);

    @Query("SELECT * FROM NOTEVS WHERE loginId =:loginId")
    List<NoteData> loadAllNotesByUserId(String loginId);

    /**
     * Deletes a row only when pid, loginId and noteId all match; if any of them differs, nothing
     * is removed.
     */
    @Query("DELETE FROM NOTEVS WHERE pid = :id AND loginId = :loginId AND noteId =:noteID")
    void deleteById(int id, String loginId, int noteID);
}
