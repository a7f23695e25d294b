package com.galbetra.PuTianTravel.AAModule.Circle.bean;

import java.io.Serializable;

/**
 * One like on a post. id is the liker's id (or the like message's id for a pinned post), publicId
 * the post it belongs to.
 */
public class FavortItem implements Serializable {
    private String id;
    private String publicId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }
}
