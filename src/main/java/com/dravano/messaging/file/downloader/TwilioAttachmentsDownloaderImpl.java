/*
 * Puts Twilio chat attachments on the device in two ways. For non-image files, it asks the media
 * for a temporary url and hands that url to the system DownloadManager, which saves the file into
 * the public Downloads folder. Images are looked up in the configured photos directory under a
 * name built from the channel sid, message id and file extension. An image file of the expected
 * size is shown at once; otherwise a TwilioDownloadData entry joins a shared queue, and a
 * TwilioAttachmentDownloadTask drains that queue on the given executor. View updates return
 * through a main-thread handler, and opening an image in the gallery reuses the same file name.
 */
package com.dravano.messaging.file.downloader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.squareup.otto.Bus;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Message;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.messaging.Messaging;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import timber.log.Timber;

/**
 * Handles all of the downloading of Twilio Attachments
 */
public class TwilioAttachmentsDownloaderImpl implements TwilioAttachmentsDownloader {

  /**
   * The format takes a base and then an id; the base is joined directly to v110, so it must end
   * with its own slash.
   */
  static final String URL_DOWNLOAD_FILE_CONTENT = "%sv110/conversationmessages/%s/filecontent";

  /**
   * An Executor to handle file downloads in the background.
   */
  private Executor downloadExecutor;

  boolean successfullyDownloaded = false;

  // Members
  private Messaging messaging;
  private Context context;
  private Bus bus;
  private DownloaderConfig config;

  private Queue<TwilioDownloadData> downloadQueue;
  private TwilioAttachmentDownloadTask twilioAttachmentDownloadTask;

  private Handler handler;

  // Constructor
  public TwilioAttachmentsDownloaderImpl(Messaging messaging, Context context, Bus bus, DownloaderConfig config, Executor downloadExecutor) {
    this.messaging = messaging;
    this.context = context;
    this.bus = bus;
    this.config = config;

    // The queue is concurrent because this class adds entries on the caller's thread while the
    // download task peeks and polls on the executor thread.
    this.downloadQueue = new ConcurrentLinkedQueue<>();
    // The handler is bound to the main looper so the download task can post view updates back to
    // the UI thread.
    this.handler = new Handler(Looper.getMainLooper());
    this.downloadExecutor = downloadExecutor;
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.O)
  public void downloadAttachment(Message message) {
    // Without media there is nothing to fetch, so the call returns silently.
    if (message == null || message.getMedia() == null ) {
      return;
    }

    Timber.d("Downloading non-image file");

      // Only the last path segment is kept, so a name with directories cannot point outside
      // Downloads; 'a/b/report.pdf' gives 'report.pdf', and '..' gives an empty name.
      final String fileName = lastPathSegment(message.getMedia().getFileName());
      final String fileType = message.getMedia().getType();
      final String fileId = message.getMedia().getSid();
      context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
      DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
      // The url arrives asynchronously, so the request is built and enqueued in the callback after
      // this method has returned.
      message.getMedia().getContentTemporaryUrl(new CallbackListener<String>() {
        @Override
        public void onSuccess(String downloadUrl) {
          Timber.d("Received content temporary url for download via twilio");

          Uri uri =  Uri.parse(downloadUrl);
          DownloadManager.Request request = new DownloadManager.Request(uri);
          // A usable file name takes priority; the type branch runs only when the name is missing
          // or was reduced to empty, and if neither is usable nothing is enqueued.
          if ( fileName != null && !fileName.isEmpty() ) {
            request.setTitle(fileName);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            // The MIME type comes from the name's extension; for example, 'report.pdf' gives pdf,
            // which maps to application/pdf.
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            request.setMimeType(mimeType);
            dm.enqueue(request);
          } else if ( fileType != null && !fileType.isEmpty() && !hasParentSegment(fileType) ) {
            if (fileId != null && !fileId.isEmpty()) {
              request.setTitle(fileId);
            } else {
              request.setTitle(fileType);
            }
            // The extension comes from the MIME type; for example, application/pdf gives pdf,
            // while an unknown type gives null and the saved file then has no extension.
            String typeExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(fileType);
            String baseName = lastPathSegment(fileId);
            // Falls back to the current time in milliseconds when the media sid is missing or
            // reduces to an empty segment.
            if (baseName == null || baseName.isEmpty()) {
              baseName = String.valueOf(System.currentTimeMillis());
            }
            // For example, sid ME12 with type application/pdf saves as ME12.pdf.
            String typeFileName = typeExtension != null ? baseName + "." + typeExtension : baseName;
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, typeFileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileType);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            request.setMimeType(mimeType);
            dm.enqueue(request);
          }
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
          // Errors are only logged; no download is enqueued and the caller is not told.
          Timber.d("Error getting content temporary url for download via twilio");
        }
      });
  }

  @Override
  public void openImageFromConversationMessageInGallery(String messageId, String conversationFileName, String conversationSid) {

    // Verify values are present
    if (messageId == null || messageId.isEmpty()) {
      // Without a message id or channel sid no file name can be built, so nothing is opened.
      return;
    }
    if (conversationSid == null || conversationSid.isEmpty()) {
      return;
    }

    // Build the file object
    String internalFileName = buildInternalFileName(conversationFileName, messageId, conversationSid);
    // This is the same name the download task saves under, so it points at the cached image; the
    // file's existence is not checked before opening.
    File photoDirectory = getPhotosDirectory();
    File photoFile = new File(photoDirectory, internalFileName);

    // Retrieve the Uri for the file
    Uri photoFileUri = config.getUriForFile(photoFile);

    // Create an intent and set the results
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(photoFileUri, "image/*");
    // NEW_TASK is needed because the stored context may not be an activity, and the read grant
    // lets the viewer open the content uri that config supplies.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

    // Start the activity
    context.startActivity(intent);
  }

  @Override
  public void loadImageFromConversationMessage(String messageId, String conversationFileName, long conversationFileSize, String conversationSid, ImageView imageView, View downloadingView,
                                               Message twilioMessage) {
    // Verify values are present
    if (messageId == null || messageId.isEmpty()) {
      return;
    }
    if (conversationSid == null || conversationSid.isEmpty()) {
      return;
    }

    // Build the file object
    String internalFileName = buildInternalFileName(conversationFileName, messageId, conversationSid);
    File photoDirectory = getPhotosDirectory();
    // A file counts as downloaded only if it exists with exactly the expected byte count; a
    // partial file of the wrong size falls through to a new download.
    File photoFile = new File(photoDirectory, internalFileName);

    // Determine if the file has been downloaded
    if (doesFileExist(photoFile, conversationFileSize)) {

      Timber.d("Image already exists on the device, loading it.");

      // Image is already downloaded, load it into the image view
      downloadingView.setVisibility(View.GONE);
      imageView.setVisibility(View.VISIBLE);
      TwilioImageLoader.loadImageIntoImageView(context, photoFile, imageView);
    } else {

      // The views are held as weak references, so a queued download does not keep a discarded view
      // reachable.
      Timber.d("Image does not exist on the device, downloading it.");

      // Queue a download for this image
      queueDownload(TwilioDownloadData.createDownloadData(new WeakReference<>(imageView), new WeakReference<>(downloadingView), twilioMessage, messageId));
    }
  }

  private File getPhotosDirectory() {
    return config.getPhotosDirectory();
  }

  /**
   * Returns the text after the last slash, or the whole string when there is none; '.' and '..'
   * become empty so callers treat them as missing, and null passes through.
   */
  private static String lastPathSegment(String name) {
    if (name == null) {
      return null;
    }
    String segment = name.substring(name.lastIndexOf('/') + 1);
    return (segment.equals(".") || segment.equals("..")) ? "" : segment;
  }

  /**
   * Returns true when any slash-separated segment is exactly '..', as in 'a/../b'; 'a..b' does not
   * match.
   */
  private static boolean hasParentSegment(String path) {
    for (String segment : path.split("/")) {
      if (segment.equals("..")) {
        return true;
      }
    }
    return false;
  }

  /**
   * For example, fileName 'pic.jpg' with message M2 and channel CH1 gives 'CH1-M2.jpg', and a name
   * without an extension ends in a bare dot. This must stay identical to the task's copy so both
   * look at the same file.
   */
  String buildInternalFileName(String fileName, String messageId, String channelSid) {
    return channelSid + "-" + messageId + "." + MimeTypeMap.getFileExtensionFromUrl(fileName);
  }

  boolean doesFileExist(File file, long expectedFileSize) {

    // Check file size; a size mismatch means the file still has to be downloaded
    return file.exists() && (file.length() == expectedFileSize);
  }

  void queueDownload(TwilioDownloadData downloadData) {
    // Verify a proper state
    if (downloadData == null) {
      // A null entry is ignored and starts no task.
      return;
    }

    // Check that this download is not already enqueued
    if (!downloadQueue.contains(downloadData)) {
      // contains relies on TwilioDownloadData equality, so a repeated request for an entry still
      // in the queue adds no second entry.
      downloadQueue.add(downloadData);
    }

    // Run the download task when it is not already running
    if (twilioAttachmentDownloadTask == null || !twilioAttachmentDownloadTask.isRunning()) {
      // A finished AsyncTask cannot run again, so a fresh task is built here; isRunning turns
      // false under the task's lock once the task finds the queue empty.
      File photosDirectory = getPhotosDirectory();
      twilioAttachmentDownloadTask = new TwilioAttachmentDownloadTask(context, bus, photosDirectory, downloadQueue, handler);
      // executeOnExecutor runs the task on the supplied executor rather than on AsyncTask's
      // default one.
      twilioAttachmentDownloadTask.executeOnExecutor(downloadExecutor);
    }
  }

}
