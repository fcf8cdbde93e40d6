/*
 * Plain holder for one note, filled from a database row; check holds its ticked state.
 */
package com.brilezo.reminder.model;

/**
 * One note row: its notes_id, text, date and whether it is ticked.
 */
public class NotesModel {

    String id;
    String notes;
    String notestime;
    /**
     * False until setCheck is called.
     */
    boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNotestime() {
        return notestime;
    }

    public void setNotestime(String notestime) {
        this.notestime = notestime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
