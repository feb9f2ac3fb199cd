/*
 * Holds one follow-up message tied to an application by that application's id, and Gson maps it to
 * the PascalCase JSON keys named in each SerializedName. Instances come from Gson or from the
 * nested Builder. Gson calls the public no-arg constructor and then fills the fields by
 * reflection. The Builder's build passes its collected values through the private all-field
 * constructor. On either path, the outer setters can change a value afterwards.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class FollowUp implements Serializable {
    
    public FollowUp() {
        // needed for serializing
    }
    
    /**
     * Only Builder.build calls this; code outside the class must use either the builder or the
     * empty constructor plus setters.
     */
    private FollowUp(Long id,
        Long applicationBeingFollowedupId,
        String message,
        Date dateSent,
        boolean failOnWarning) {
        
        this.id = id;
        this.applicationBeingFollowedupId = applicationBeingFollowedupId;
        this.message = message;
        this.dateSent = dateSent;
        this.failOnWarning = failOnWarning;
        
    }
    
    @SerializedName("ID")
    private Long id;
    
    @SerializedName("ApplicationBeingFollowedupID")
    private Long applicationBeingFollowedupId;
    
    @SerializedName("Message")
    private String message;
    
    @SerializedName("DateSent")
    private Date dateSent;
    
    /**
     * This is a primitive, so it reads false when the JSON omits the key or the builder never sets
     * it, and unlike the Long and Date fields it can never be null.
     */
    @SerializedName("FailOnWarning")
    private boolean failOnWarning;
    
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public Long getApplicationBeingFollowedupId() {
        return applicationBeingFollowedupId;
    }
    
    public void setApplicationBeingFollowedupId(Long applicationBeingFollowedupId) {
        this.applicationBeingFollowedupId = applicationBeingFollowedupId;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    /**
     * Returns the stored Date itself, not a copy, so changing the returned object also changes
     * this follow-up.
     */
    public Date getDateSent() {
        return dateSent;
    }
    
    public void setDateSent(Date dateSent) {
        this.dateSent = dateSent;
    }
    
    public boolean isFailOnWarning() {
        return failOnWarning;
    }
    
    public void setFailOnWarning(boolean failOnWarning) {
        this.failOnWarning = failOnWarning;
    }
    
    @Override
    public String toString() {
        return "FollowUp{" +
            "id=" + id +
            ", applicationBeingFollowedupId=" + applicationBeingFollowedupId +
            ", message='" + message + '\'' +
            ", dateSent=" + dateSent +
            ", failOnWarning=" + failOnWarning +
            '}';
    }
    
    
    /**
     * Each setter stores its value and returns the same builder for chaining. build can be called
     * more than once and gives a new FollowUp each time, and every result shares any Date the
     * builder holds.
     */
    public static class Builder {
        
        private Long id;
        private Long applicationBeingFollowedupId;
        private String message;
        private Date dateSent;
        private boolean failOnWarning;
        
        public FollowUp.Builder setId(Long id) {
            this.id = id;
            return this;
        }
        
        public FollowUp.Builder setApplicationBeingFollowedupId(Long applicationBeingFollowedupId) {
            this.applicationBeingFollowedupId = applicationBeingFollowedupId;
            return this;
        }
        
        public FollowUp.Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        
        public FollowUp.Builder setDateSent(Date dateSent) {
            this.dateSent = dateSent;
            return this;
        }
        
        public FollowUp.Builder setFailOnWarning(boolean failOnWarning) {
            this.failOnWarning = failOnWarning;
            return this;
        }
        
        public FollowUp build() {
            return new FollowUp(id, applicationBeingFollowedupId, message, dateSent, failOnWarning);
        }
        
    }
}
