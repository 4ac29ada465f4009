/*
 * Fixed record of one policy centre item: ID, title, description, type, colour code, an attachment
 * link, a redirect link and a date, all stored as text with no setters.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class PolicyCenterGetterSetter implements Serializable {
    /**
     * colorcode is kept as the raw string, so turning it into a colour is up to whoever reads it;
     * nothing here checks its format.
     */
    String id, title, description, type, colorcode, attachmentURL, redirectionURL, date;

    /**
     * Eight String parameters in a fixed order; swapping two, such as attachmentURL and
     * redirectionURL, still compiles but puts each link in the wrong field.
     */
    public PolicyCenterGetterSetter(String id, String title, String description, String type, String colorcode, String attachmentURL, String redirectionURL, String date) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.type = type;
        this.colorcode = colorcode;
        this.attachmentURL = attachmentURL;
        this.redirectionURL = redirectionURL;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getColorcode() {
        return colorcode;
    }

    public String getAttachmentURL() {
        return attachmentURL;
    }

    public String getRedirectionURL() {
        return redirectionURL;
    }

    public String getDate() {
        return date;
    }
}
