/*
 * Holds one thread message. Unlike the other reply beans it has setters, so instances can be
 * filled in code as well as from a reply.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

/**
 * One message of a feedback thread; type is "User" or "System".
 */
public class SuggestionDetial {
    private String content;
    private String submit_time;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
