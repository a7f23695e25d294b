/*
 * Serializable holder of a user's id, name and head-picture address. It can be made empty and
 * filled through setters, or made whole by the three-argument constructor.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.bean;

import java.io.Serializable;

/**
 * A circle user: the author of a post or comment, or the user a comment replies to.
 */
public class User implements Serializable {
    private String id;
    private String name;
    private String headUrl;

    /**
     * Leaves all three fields null.
     */
    public User() {
    }

    /**
     * DatasUtil uses this constructor to copy the signed-in user, so the copy never changes when
     * curUser changes.
     */
    public User(String id, String name, String headUrl) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Prints all three fields, including null ones as "null".
     */
    @Override
    public String toString() {
        return "User{id=" + id + ", name=" + name + ", headUrl=" + headUrl + "}";
    }
}
