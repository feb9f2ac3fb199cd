package com.dravano.api.messaging;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUpload {
    /**
     * Wraps the whole file as the form field "file". OkHttp reads the file from disk when the
     * request is written, not here.
     */
    public static MultipartBody.Part createPart(String mime, File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse(mime), file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }
}
