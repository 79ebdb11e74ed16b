/*
 * Holds a participant count and a piece of display text from one JSON object, both strings bound
 * by Gson through @Expose.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoCashRecordCount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A number carried as text; callers must parse it before comparing or adding.
     */
    @Expose
    @SerializedName("numberOfParticipants")
    public String numberOfParticipants;

    @Expose
    @SerializedName("copyWriting")
    public String copyWriting;

    public String getCopyWriting() {
        return copyWriting;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public String getNumberOfParticipants() {
        return numberOfParticipants;
    }

    public void setNumberOfParticipants(String numberOfParticipants) {
        this.numberOfParticipants = numberOfParticipants;
    }
}
