/*
 * Describes a file attached to a direct-contact message: its id, size in bytes, file name and MIME
 * type, each under a Gson name. Instances come from Gson through the no-arg constructor or from
 * the create factory, and expose getters only.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TutorInitialDirectContactFile implements Serializable {

    @SerializedName("Id")
    private Long id;

    /**
     * A primitive long, so a missing FileSizeInBytes reads as 0 rather than null.
     */
    @SerializedName("FileSizeInBytes")
    private long size;

    @SerializedName("FileName")
    private String name;

    @SerializedName("MimeType")
    private String mime;

    public TutorInitialDirectContactFile() {

    }

    private TutorInitialDirectContactFile(Long id, long size, String name, String mime) {
        this.id = id;
        this.size = size;
        this.name = name;
        this.mime = mime;
    }

    public static TutorInitialDirectContactFile create(Long id, long size, String name, String mime)
    {
        return new TutorInitialDirectContactFile(id, size, name, mime);
    }
    public Long getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getMime() {
        return mime;
    }

    /**
     * The output is labelled ConversationMessageFile, not with this class's name.
     */
    @Override
    public String toString() {
        return "ConversationMessageFile{" +
                "id=" + id +
                ", size=" + size +
                ", name='" + name + '\'' +
                ", mime='" + mime + '\'' +
                '}';
    }
}
