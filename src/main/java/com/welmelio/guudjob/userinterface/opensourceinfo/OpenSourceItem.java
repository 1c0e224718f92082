package com.welmelio.guudjob.userinterface.opensourceinfo;

/**
 * One library row: its name and the full URL of its page.
 */
class OpenSourceItem {

    private String name;
    private String link;

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    String getLink() {
        return link;
    }

    void setLink(String link) {
        this.link = link;
    }
}
