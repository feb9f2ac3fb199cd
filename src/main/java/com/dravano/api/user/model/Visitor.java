package com.dravano.api.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the visit call: the guest id and the visit context (the user agent).
 */
public class Visitor {

    @SerializedName("guestId")
    private String guestId;

    @SerializedName("visitContext")
    private String visitContext;

    private Visitor(String guestId, String visitContext) {
        this.guestId = guestId;
        this.visitContext = visitContext;
    }

    public static Visitor createVisitor(String guestId, String visitContext) {
        return new Visitor(guestId, visitContext);
    }
}
