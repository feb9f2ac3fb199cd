package com.dravano.messaging;

/**
 * File-type lists for attachments.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * Extensions (lower case, without the dot) that are never sent as attachments.
     */
    public static final String[] EXCLUDED_ATTACHMENTS_EXTENSIONS = {
            "apk", "bat", "cmd", "com", "exe", "jar", "js", "msi", "scr", "sh", "vbs"
    };

    /**
     * MIME types the "attach a file" picker offers.
     */
    public static final String[] NON_IMAGE_ATTACHMENTS_MIMES = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/plain",
            "image/png",
            "image/jpeg",
            "audio/*"
    };

    /**
     * MIME types of attachments shown as an image preview; others show a download row.
     */
    public static final String[] IMAGE_PREVIEW_MIMES = {
            "image/png", "image/jpeg", "image/jpg", "image/gif"
    };
}
