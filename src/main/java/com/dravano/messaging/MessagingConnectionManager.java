package com.dravano.messaging;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Manages messaging connection by establishing a single socket.
 */
public class MessagingConnectionManager {

  /**
   * Five minutes, 300000 ms. A pause followed by a resume within this window keeps the socket
   * open.
   */
  private static final long VISIBILITY_DISCONNECT_DELAY = TimeUnit.MINUTES.toMillis(5);

  private final UserManager userManager;
  private final ConnectivityManager connectivityManager;
  private final MessagingRealTime messagingRealTime;

  private final Timer timer;
  private boolean loggedIn;
  /**
   * Written from lifecycle callbacks and read by DisconnectTask on the timer thread.
   */
  private boolean foregrounded;
  private DisconnectTask disconnectTask;

  /**
   * Constructs the connection manager.
   *
   * @param context
   *     a context used to register application activity callbacks with
   * @param userManager
   *     the user manager to listen for log in and log out changes
   * @param connectivityManager
   *     the connectivity manager to listen for network connectivity changes
   * @param messagingRealTime
   *     the real time instance that establishes socket connections
   */
  MessagingConnectionManager(Context context,
                             UserManager userManager,
                             ConnectivityManager connectivityManager,
                             MessagingRealTime messagingRealTime) {

    // Callbacks are registered on the Application so the resume and pause of every activity drive
    // visibility; the context must belong to an Application.
    Application application = (Application) context.getApplicationContext();
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

    this.userManager = userManager;
    this.connectivityManager = connectivityManager;
    this.messagingRealTime = messagingRealTime;

    timer = new Timer();
    // Seeded from the current state so the observer reacts only to real login transitions.
    loggedIn = userManager.isLoggedIn();

    this.userManager.registerObserver(userManagerObserver);
    this.connectivityManager.registerListener(onConnectivityChanged);
    this.messagingRealTime.registerConnectionCallback(realTimeConnectionCallback);
  }

  /**
   * Handles app visibility changes. Connects when visible and disconnected, otherwise schedules a
   * delayed disconnect.
   *
   * @param visible
   *     when true the app is in view
   */
  public void visibilityChanged(boolean visible) {
    Timber.d("App visible %s", visible);
    foregrounded = visible;
    // Cancelling first means a pause then resume, e.g. switching activities, keeps the socket, and
    // repeated pauses never leave more than one pending task.
    cancelDisconnectTask();

    if (foregrounded) {
      MessagingRealTime.ConnectionStatus status = messagingRealTime.getConnectionStatus();
      // CONNECTING and CONNECTED are skipped so no second connect is started.
      if (MessagingRealTime.ConnectionStatus.DISCONNECTED.equals(status)
          || MessagingRealTime.ConnectionStatus.DISCONNECTING.equals(status)) {
        connectRealTime();
      }
    } else {
      Timber.d("Starting Pusher disconnect timer");
      disconnectTask = new DisconnectTask();
      // Timer runs the task on its own background thread, not the main thread.
      timer.schedule(disconnectTask, VISIBILITY_DISCONNECT_DELAY);
    }
  }

  /**
   * Connects the messaging real time socket if logged in and has connectivity.
   */
  void connectRealTime() {
    // Both checks run at every call, so callers may invoke this freely; it connects only with
    // network and a logged-in user.
    if (!connectivityManager.isConnected()) {
      Timber.v("Skipping Connect to Pusher due to lack of connectivity.");
      return;
    }

    if (!userManager.isLoggedIn()) {
      Timber.v("Skipping Connect to Pusher due to no logged in user.");
      return;
    }

    Timber.v("Connecting to Pusher");
    messagingRealTime.connect();
  }

  /**
   * Disconnects the messaging real time socket.
   */
  void disconnectRealTime() {
    Timber.v("Disconnecting Pusher");
    messagingRealTime.disconnect();
  }

  /**
   * Cancels the pending disconnect task, if any, and purges the timer.
   */
  void cancelDisconnectTask() {
    if (disconnectTask == null) return;
    Timber.d("Stopping Pusher disconnect timer");
    disconnectTask.cancel();
    disconnectTask = null;
    // Removes cancelled tasks from the timer queue so they do not accumulate.
    timer.purge();
  }

  // user manager observer
  // -------------------------------------

  Observer userManagerObserver = new Observer() {
    @Override
    public void update(Observable observable, Object data) {
      Timber.v("user manager has updated");
      boolean isLoggedIn = userManager.isLoggedIn();

      // Updates that leave the login state unchanged are ignored.
      if (isLoggedIn != loggedIn) {
        Timber.v("There was a logged in state change, new state: %s", isLoggedIn);
        loggedIn = isLoggedIn;

        if (loggedIn) {
          Timber.v("Logged in, connecting to pusher");
          connectRealTime();
        } else {
          Timber.v("Logged out, disconnecting from pusher");
          disconnectRealTime();
        }
      }
    }
  };

  // connectivity manager listener
  // -------------------------------------

  ConnectivityManager.OnConnectivityChanged onConnectivityChanged = new ConnectivityManager.OnConnectivityChanged() {
    @Override
    public void onConnectivityChanged(boolean isConnected) {
      Timber.v("onConnectivityChanged: %s", isConnected);

      // Only a gain of connectivity acts here, and it connects whether or not the app is
      // foregrounded.
      if (isConnected) {
        Timber.v("Has connectivity, connecting to pusher");
        connectRealTime();
      }
    }
  };

  // real time connection listener
  // -------------------------------------

  MessagingRealTime.ConnectionCallback realTimeConnectionCallback = new MessagingRealTime.ConnectionCallback() {
    @Override
    public void onConnected() {
      Timber.d("Pusher Connected");
      messagingRealTime.showOnline(true);
    }

    @Override
    public void onDisconnected() {
      Timber.d("Pusher Disconnected");
      messagingRealTime.showOnline(false);

      // Reconnect only while the app is in the foreground.
      if (foregrounded) {
        connectRealTime();
      }
    }
  };

  /**
   * Forwards activity resume and pause events to {@link #visibilityChanged(boolean)}.
   */
  final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
      new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
          // Switching activities yields pause then resume, i.e. false then true, and the true
          // cancels the pending disconnect.
          visibilityChanged(true);
        }

        @Override
        public void onActivityPaused(Activity activity) {
          visibilityChanged(false);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
      };

  /**
   * Runs on the timer thread after VISIBILITY_DISCONNECT_DELAY unless cancelled first.
   */
  class DisconnectTask extends TimerTask {

    @Override
    public void run() {
      // double checks the app is really in the background
      if (!foregrounded) {
        disconnectRealTime();
      }
    }
  }
}
