package com.dravano.tutorapp.testing;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;

/**
 * Does what the device's job scheduler does with work given to a JobIntentService and
 * Robolectric's does not: it runs it, on a worker thread, in a service created on the main thread.
 * A test takes it with {@code @Config(shadows = RunningJobScheduler.class)}.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class RunningJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        String serviceClass = job.getService().getClassName();
        Intent intent = work.getIntent();
        new Handler(Looper.getMainLooper()).post(() -> run(serviceClass, intent));
        return super.enqueue(job, work);
    }

    @SuppressWarnings("unchecked")
    private static void run(String serviceClass, Intent intent) {
        try {
            Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(serviceClass)).create().get();
            Method handle = service.getClass().getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            new Thread(() -> {
                try {
                    handle.invoke(service, intent);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }, "job-" + serviceClass).start();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
