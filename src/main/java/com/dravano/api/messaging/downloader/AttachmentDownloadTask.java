/*
 * Drains, on an AsyncTask background thread, a queue of pending image downloads that it shares
 * with AttachmentsDownloaderImpl. For each head item it fetches the file through FileApi into the
 * photos directory, then posts a PostDownloadRunnable to the given handler to update the views.
 * The task stops when it finds the queue empty and clears its running flag under a lock. The
 * downloader reads that flag through isRunning to decide whether a new task must be started.
 */
package com.dravano.api.messaging.downloader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.squareup.otto.Bus;
import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Queue;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class AttachmentDownloadTask extends AsyncTask<Void, Void, Void> {
    /**
     * The lock is static, so every task instance shares it. It guards only the emptiness check and
     * the running flag.
     */
    private static final Object lock = new Object();

    private Bus bus;
    private Context context;
    private File photosDir;
    private Queue<DownloadData> dataQueue;
    private FileApi fileApi;
    private Handler handler;
    private boolean running;

    public AttachmentDownloadTask(Context context, Bus bus, FileApi fileApi,
                           File photosDir, Queue<DownloadData> dataQueue, Handler handler) {
        this.context = context;
        this.bus = bus;
        this.fileApi = fileApi;
        this.photosDir = photosDir;
        this.dataQueue = dataQueue;
        this.handler = handler;
        running = true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Timber.d("AttachmentDownloadTask is starting...");
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (true) {
            synchronized (lock) {
                if (dataQueue.isEmpty()) {
                    running = false;
                    break;
                }
            }
            Timber.d("AttachmentDownloadTask looking at an item");
            // The head is only peeked and is removed after its result is posted, so it stays in
            // the queue while its download runs.
            DownloadData data = dataQueue.peek();

            if (data == null) {
                Timber.d("AttachmentDownloadTask has encountered NULL data, removing and moving on.");
                dataQueue.remove();
                continue;
            }

            File file = downloadImage(data);

            // The view update is posted because doInBackground runs off the main thread. A null
            // file is passed on too, so the runnable can show the error image.
            handler.post(new PostDownloadRunnable(context, data.getImageViewWeakReference(),
                    data.getDownloadingWeakReference(), file, data.getMessageId()));
            dataQueue.remove();
        }

        synchronized (lock) {
            running = false;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Timber.d("AttachmentDownloadTask has shutdown");
    }

    public boolean isRunning() {
        synchronized (lock) {
            return running;
        }
    }

    /**
     * Returns the local file, or null on any failure. The name comes from the last segment of the
     * item's internal file, placed under this task's photosDir.
     */
    File downloadImage(DownloadData data) {
        File internalFile = null;

        try {
            File targetFile = data.getInternalFile();
            internalFile = new File(photosDir, targetFile.getName());

            // Avoid downloading the file again.
            if (internalFile.exists()) {
                // Only existence is checked here; the size comparison is made by the caller before
                // queueing.
                return internalFile;
            }

            Response<ResponseBody> res = fileApi.getConversationMessageFile(data.getMessageId()).execute();

            if (!res.isSuccessful()) {
                ErrorHelpers.processError(res);
            }

            InputStream inputStream = res.body().byteStream();
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(internalFile);
            } catch (Exception e) {
                inputStream.close();
                throw e;
            }

            StreamUtils.copyStream(inputStream, outputStream);

            return internalFile;
        } catch (Exception e) {
            Timber.d(e, "Failed to download the attachment!");
            // A partly written file is deleted so that a later existence check does not hand it
            // back as finished.
            delete(internalFile);
        }

        return null;
    }

    /**
     * A null file counts as deleted. downloadImage ignores the result.
     */
    boolean delete(File file) {
        if (file == null) {
            return true;
        }

        return file.delete();
    }
}
