package com.brilezo.reminder.model;

/**
 * One photo row: its id, the image's URI string and its comment.
 */
public class PhotoModel {

    String id;
    String photo;
    String comment;

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
