package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * Reply of the new-message count request (ApiManager getMessageCount). Both fields come as
 * strings: status "1" on success, quantity the number of unread messages.
 */
public class NewsMsgCountBean {
    private String status;
    private String quantity;

    public String getStatus() {
        return status;
    }

    public String getQuantity() {
        return quantity;
    }

    @Override
    public String toString() {
        return "NewsMsgCountBean{status=" + status + ", quantity=" + quantity + "}";
    }
}
