package com.group.whats;

/**
 * One group: its title and its invite link. The database builds it through the empty constructor
 * and the setters, so both must stay.
 */
public class ModelClass {

    String title;
    String url;

    public ModelClass() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
