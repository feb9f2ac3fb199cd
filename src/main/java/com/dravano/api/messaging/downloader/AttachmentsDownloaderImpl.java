/*
 * Implements the attachment operations with the platform DownloadManager, an image viewer intent
 * and a local image cache. Cached images live in the configured photos directory, under names
 * built from the attachment and message ids. loadImageFromConversationMessage either shows a
 * cached copy at once or adds a DownloadData to a concurrent queue. queueDownload then starts an
 * AttachmentDownloadTask to drain that queue whenever no task is running, and the results come
 * back through a Handler on the main looper.
 */
package com.dravano.api.messaging.downloader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.FileApi;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import timber.log.Timber;

public class AttachmentsDownloaderImpl implements AttachmentsDownloader {
    /**
     * The first placeholder is the file API base and is joined directly, so a base without a
     * trailing slash runs into the path. With a slash-ended base, messageId 42 gives
     * <base>v110/conversationmessages/42/filecontent.
     */
    static final String URL_DOWNLOAD_FILE_CONTENT = "%sv110/conversationmessages/%s/filecontent";

    private Context context;
    private DownloaderConfig config;

    private AttachmentDownloadTask attachmentDownloadTask;
    private Queue<DownloadData> downloadQueue;
    private Handler handler;
    private Bus bus;
    private FileApi fileApi;

    public AttachmentsDownloaderImpl(Context context,  Bus bus, FileApi fileApi, DownloaderConfig config, File photosDir) {
        this.context = context;
        this.bus = bus;
        this.fileApi = fileApi;
        this.config = config;
        this.downloadQueue = new ConcurrentLinkedQueue<>();
        // Posting to the main looper lets download results touch views even though the task works
        // on a background thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public long downloadAttachment(long messageId, String attachmentFilename) {
        // A non-positive id yields -1 instead of a DownloadManager id, so nothing is enqueued.
        if (messageId <= 0) {
            return -1;
        }

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(String.format(URL_DOWNLOAD_FILE_CONTENT, config.getFileApiUrl(), messageId));

        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // DownloadManager fetches on its own, outside the app's OkHttpClient, so the bearer token
        // has to be attached to this request.
        request.addRequestHeader("Authorization", "Bearer " + config.getAccessToken());
        request.setTitle(attachmentFilename);
        // attachmentFilename is used as is for the title; only its last path segment is used as
        // the saved file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, new File(attachmentFilename).getName());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);

        // The MIME type comes from the extension: report.pdf gives pdf, then application/pdf. An
        // unknown extension gives a null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(attachmentFilename);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(extension);

        request.setMimeType(type);

        return downloadManager.enqueue(request);
    }

    @Override
    public void openImageFromConversationMessageInGallery(long messageId, String attachmentFileName, long attachmentId) {
        if (messageId <= 0) {
            return;
        }

        if (attachmentId <= 0) {
            return;
        }

        // Uses the same naming scheme as loadImageFromConversationMessage, so it opens the copy
        // cached there. Whether the file exists is not checked.
        String fileName = buildInternalFileName(attachmentFileName, messageId, attachmentId);
        File photosDir = getPhotosDirectory();

        File file = new File(photosDir, fileName);
        Uri uri = config.getUriForFile(file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        // The read-permission flag lets the receiving app open whatever URI getUriForFile
        // returned. NEW_TASK is required when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    @Override
    public void loadImageFromConversationMessage(long messageId, String attachmentFileName, long length, long attachmentId,
                                                 ImageView into, View downloadingView) {
        if (messageId <= 0) {
            return;
        }

        if (attachmentId <= 0) {
            return;
        }

        String fileName = buildInternalFileName(attachmentFileName, messageId, attachmentId);
        File photosDir = getPhotosDirectory();

        File file = new File(photosDir, fileName);

        // The file counts as complete when it exists and its size equals the given length.
        if (doesFileExist(file, length)) {
            Timber.d("Image already exists on the device, loading it.");
            downloadingView.setVisibility(View.GONE);
            into.setVisibility(View.VISIBLE);
            ImageLoader.loadImageIntoImageView(context, file, into);
        } else {
            Timber.d("Image does not exist on the device, downloading it.");
            // Weak references let the queued item point at the views without keeping them alive if
            // the screen goes away first.
            queueDownload(DownloadData.createDownloadData(new WeakReference<>(into), new WeakReference<>(downloadingView), file, messageId));
        }
    }

    private File getPhotosDirectory() {
        return config.getPhotosDirectory();
    }

    /**
     * For example, cat.png with message 42 and attachment 7 gives 7-42.png. A name with no
     * extension gives an empty ext, so the result is 7-42. with a trailing dot.
     */
    String buildInternalFileName(String attachmentFileName, long messageId, long attachmentId) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(attachmentFileName);
        return attachmentId + "-" + messageId + "." + ext;
    }

    boolean doesFileExist(File file, long expectedLength) {
        // Comparing the length makes a file of any other size, such as a partial one, count as
        // missing, so it is downloaded again.
        return file.exists() && file.length() == expectedLength;
    }

    void queueDownload(DownloadData data) {
        if (data == null) {
            return;
        }

        downloadQueue.add(data);

        // A task is started only if none exists or the last one has cleared its running flag.
        // Otherwise the running task picks the new item up from the shared queue.
        if (attachmentDownloadTask == null || !attachmentDownloadTask.isRunning()) {
            File photosDir = getPhotosDirectory();

            // Each new task gets the same queue and main-thread handler. AsyncTask.execute runs it
            // on the default serial background executor.
            attachmentDownloadTask = new AttachmentDownloadTask(context, bus, fileApi, photosDir, downloadQueue, handler);
            attachmentDownloadTask.execute();
        }
    }
}
