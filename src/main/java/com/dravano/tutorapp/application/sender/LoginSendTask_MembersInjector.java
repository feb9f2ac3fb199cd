/*
 * Fills the seven injected fields of a LoginSendTask: context, user API, citizen API, tutor API,
 * user manager, radio API and messaging. injectMembers reads each provider once per call and hands
 * the value to a static setter that assigns the field directly, which works only because those
 * fields are package-visible. The task's doInBackground calls the citizen, user, tutor and radio
 * APIs in turn for the token, user, tutor record, subjects and chat token, so these must be set
 * before it runs. Values are neither null-checked nor cached.
 */
package com.dravano.tutorapp.application.sender;

import android.content.Context;

import com.dravano.api.citizen.CitizenApi;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.user.UserApi;
import com.dravano.messaging.Messaging;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginSendTask_MembersInjector implements MembersInjector<LoginSendTask> {
  private final Provider<Context> contextProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<CitizenApi> citizenApiProvider;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<RadioApi> radioApiProvider;

  private final Provider<Messaging> messagingProvider;

  /**
   * create and injectMembers use the same parameter order as this constructor, which stores the
   * providers without resolving any of them.
   */
  public LoginSendTask_MembersInjector(Provider<Context> contextProvider,
      Provider<UserApi> userApiProvider, Provider<CitizenApi> citizenApiProvider,
      Provider<TutorApi> tutorApiProvider, Provider<UserManager> userManagerProvider,
      Provider<RadioApi> radioApiProvider, Provider<Messaging> messagingProvider) {
    this.contextProvider = contextProvider;
    this.userApiProvider = userApiProvider;
    this.citizenApiProvider = citizenApiProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.radioApiProvider = radioApiProvider;
    this.messagingProvider = messagingProvider;
  }

  /**
   * create forwards its arguments unchanged and by position, so its signature must stay in step
   * with the constructor's.
   */
  public static MembersInjector<LoginSendTask> create(Provider<Context> contextProvider,
      Provider<UserApi> userApiProvider, Provider<CitizenApi> citizenApiProvider,
      Provider<TutorApi> tutorApiProvider, Provider<UserManager> userManagerProvider,
      Provider<RadioApi> radioApiProvider, Provider<Messaging> messagingProvider) {
    return new LoginSendTask_MembersInjector(contextProvider, userApiProvider, citizenApiProvider,
        tutorApiProvider, userManagerProvider, radioApiProvider, messagingProvider);
  }

  @Override
  public void injectMembers(LoginSendTask instance) {
    // Each provider is read once per injectMembers call, so a repeated injection picks up whatever
    // the providers return at that time rather than reusing earlier values.
    injectContext(instance, contextProvider.get());
    injectUserApi(instance, userApiProvider.get());
    injectCitizenApi(instance, citizenApiProvider.get());
    injectTutorApi(instance, tutorApiProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectRadioApi(instance, radioApiProvider.get());
    injectMessaging(instance, messagingProvider.get());
  }

  /**
   * The static setters assign one field each and can be used without a provider.
   */
  public static void injectContext(LoginSendTask instance, Context context) {
    instance.context = context;
  }

  public static void injectUserApi(LoginSendTask instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectCitizenApi(LoginSendTask instance, CitizenApi citizenApi) {
    instance.citizenApi = citizenApi;
  }

  public static void injectTutorApi(LoginSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectUserManager(LoginSendTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectRadioApi(LoginSendTask instance, RadioApi radioApi) {
    instance.radioApi = radioApi;
  }

  public static void injectMessaging(LoginSendTask instance, Messaging messaging) {
    instance.messaging = messaging;
  }
}
