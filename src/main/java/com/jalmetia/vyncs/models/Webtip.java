package com.jalmetia.vyncs.models;

/**
 * One web tip: an HTML page shown in a dialog, with an optional extra button that opens
 * buttonUrl. shownToUser starts false and is set once the dialog has shown the tip.
 */
public class Webtip {
    private int id;
    private String title;
    private String html;
    private String buttonName;
    private String buttonUrl;
    private boolean shownToUser;

    public Webtip(int id, String title, String html, String buttonName, String buttonUrl) {
        this.id = id;
        this.title = title;
        this.html = html;
        this.buttonName = buttonName;
        this.buttonUrl = buttonUrl;
        this.shownToUser = false;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public boolean isShownToUser() {
        return shownToUser;
    }

    public void setShownToUser(boolean shownToUser) {
        this.shownToUser = shownToUser;
    }
}
