package com.dravano.messaging.file.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.webkit.MimeTypeMap;

import com.squareup.otto.Bus;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.ErrorInfo;
import com.dravano.api.messaging.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import timber.log.Timber;

/**
 * Drains a shared queue of pending image downloads on a background thread. An item is peeked and
 * leaves the queue only once it is handled.
 */
public class TwilioAttachmentDownloadTask extends AsyncTask<Void, Void, Void> {

  /**
   * Static, so one lock guards the running flag for every instance.
   */
  private static final Object lock = new Object();

  boolean successfullyDownloaded = false;

  private Context context;
  private Bus bus;
  private File photosDir;
  private Queue<TwilioDownloadData> dataQueue;
  private Handler handler;

  private boolean running;

  public TwilioAttachmentDownloadTask(Context context, Bus bus, File photosDir, Queue<TwilioDownloadData> dataQueue, Handler handler) {
    this.context = context;
    this.bus = bus;
    this.photosDir = photosDir;
    this.dataQueue = dataQueue;
    this.handler = handler;
    running = true;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    Timber.d("TwilioAttachmentDownloadTask is starting...");
  }

  @Override
  protected Void doInBackground(Void... params) {

    // Run all downloads until done
    while (true) {
      // The empty check and clearing running share the lock, so isRunning called from the UI
      // thread sees the final value.
      synchronized (lock) {
        if (dataQueue.isEmpty()) {
          running = false;
          break;
        }
      }

      Timber.d("TwilioAttachmentDownloadTask looking at an item");

      // Retrieve the next item
      TwilioDownloadData data = dataQueue.peek();

      // Data shouldn't be null, but just in case it is, remove it and move on
      if (data == null) {
        Timber.d("TwilioAttachmentDownloadTask has encountered NULL data, removing and moving on.");
        dataQueue.poll();
        continue;
      }

      // Download the image for this data
      downloadImage(data);
    }

    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
    Timber.d("TwilioAttachmentDownloadTask has shutdown");
  }

  public boolean isRunning() {
    synchronized (lock) {
      return running;
    }
  }

  void downloadImage(TwilioDownloadData data) {

    // Verify the message and media exists; drop the item otherwise
    if (data.getTwilioMessage() == null || data.getTwilioMessage().getMedia() == null) {
      dataQueue.poll();
      return;
    }

    // Setup definitions
    String internalFileName = buildInternalFileName(data.getTwilioMessage().getMedia().getFileName(), data.getMessageId(), data.getTwilioMessage().getChannelSid());
    // Example: channelSid "CH1", messageId "42" and fileName "photo.png" give "CH1-42.png" inside
    // photosDir.
    File newFile = new File(photosDir, internalFileName);

    if (newFile.exists()) {
      // File exists, perform post download actions

      // Update the image
      postDownloadActions(data);

      return;
    }

    // Download the file from twilio
    final Object[] downloadUrl = {null};
    // Set when the callback answers, so a callback that comes before the wait is not missed.
    final AtomicBoolean answered = new AtomicBoolean(false);
    data.getTwilioMessage().getMedia().getContentTemporaryUrl(new CallbackListener<String>() {
      @Override
      public void onSuccess(String extractedDownloadUrl) {
        Timber.d("Received content temporary url for download file via twilio ");

        // Save the content
        downloadUrl[0] = extractedDownloadUrl;
        notifyCallback(answered);
      }

      @Override
      public void onError(ErrorInfo errorInfo) {
        Timber.d("Error receiving content temporary url for download file via twilio ");

        // Wake the waiting thread without a url
        notifyCallback(answered);
      }
    });

    // Wait for callback
    waitForObject(answered);

    if (downloadUrl[0] != null) {

      // Build the uri from the URL
      Uri downloadedImageUri = Uri.parse((String) (downloadUrl[0]));

      // Retrieve the bytes
      OkHttpClient httpClient = new OkHttpClient();
      Request request = new Request.Builder()
              .url((String) downloadUrl[0])
              .get()
              .build();

      try {
        InputStream inputStream = httpClient.newCall(request).execute().body().byteStream();
        FileOutputStream outputStream;
        try {
          outputStream = new FileOutputStream(newFile);
        } catch (Exception e) {
          inputStream.close();
          throw e;
        }
        // copyStream closes both streams.
        StreamUtils.copyStream(inputStream, outputStream);
      } catch (Exception e) {
        Timber.d(e, "Failed to download the attachment!");
        // The partial file is removed, so the next exists() check does not treat it as a finished
        // image.
        delete(newFile);
        // A failed item is dropped, or the loop would retry it forever.
        dataQueue.poll();
      }
    } else {
      // Without a url the item cannot be downloaded; drop it so the queue moves on.
      dataQueue.poll();
    }
  }

  private void waitForObject(AtomicBoolean obj) {
    try {
      synchronized(obj) {
        while (!obj.get()) {
          obj.wait();
        }
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  private void notifyCallback(AtomicBoolean obj) {
    synchronized(obj) {
      obj.set(true);
      obj.notify();
    }
  }

  boolean delete(File file) {
    // A null file counts as already deleted.
    if ( file == null ) { return true; }
    return file.delete();
  }

  private void postDownloadActions(TwilioDownloadData data) {

    // Setup definitions
    String internalFileName = buildInternalFileName(data.getTwilioMessage().getMedia().getFileName(), data.getMessageId(), data.getTwilioMessage().getChannelSid());
    File newFile = new File(photosDir, internalFileName);

    // Push to main thread to handle
    handler.post(new TwilioPostDownloadRunnable(context, data.getImageViewWeakReference(), data.getDownloadingWeakReference(), newFile, data.getMessageId()));

    // All done with the data, pop it off the queue
    dataQueue.remove();
  }

  String buildInternalFileName(String fileName, String messageId, String channelSid) {
    return channelSid + "-" + messageId + "." + MimeTypeMap.getFileExtensionFromUrl(fileName);
  }

}
