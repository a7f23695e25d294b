/*
 * Carries one frequent contact between screens: name, photo, mobile and one identity document,
 * each held as a String. Every field except contacts_id has a setter, so the id keeps the value
 * the object was built with while the rest can be edited.
 */
package com.galbetra.PuTianTravel.PT.activity.bean;

import java.io.Serializable;

/**
 * A frequent contact (rider). identity_type is "ID", "Passport", "OfficerID" or "Other".
 * Serializable: it travels between screens in Intents.
 */
public class OftenCP implements Serializable {
    private String contacts_id;
    private String name;
    private String picture;
    private String mobile;
    private String identity_type;
    /**
     * identity_no holds the number of the document kind named by identity_type.
     */
    private String identity_no;

    public String getContacts_id() {
        return contacts_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentity_type() {
        return identity_type;
    }

    public void setIdentity_type(String identity_type) {
        this.identity_type = identity_type;
    }

    public String getIdentity_no() {
        return identity_no;
    }

    public void setIdentity_no(String identity_no) {
        this.identity_no = identity_no;
    }
}
