/*
 * Describes an attached file by id, size in bytes, name and MIME type, read from JSON or built
 * through create.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageFile implements Serializable {

    /**
     * Boxed so the id stays null when the JSON has none, unlike size, which falls back to 0.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("fileSizeInBytes")
    private long size;
    @SerializedName("fileName")
    private String name;
    @SerializedName("mimeType")
    private String mime;

    public MessageFile() {
    }

    private MessageFile(Long id,  long size, String name, String mime) {
        this.id = id;
        this.size = size;
        this.name = name;
        this.mime = mime;
    }

    public static MessageFile create(Long id, long size, String name, String mime) {
        return new MessageFile (id, size, name, mime);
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

    @Override
    public String toString() {
        // A null id prints as the text null through string concatenation rather than throwing.
        return "MessageFile{" +
                "id=" + id +
                ", size=" + size +
                ", name='" + name + '\'' +
                ", mime='" + mime + '\'' +
                '}';
    }
}
