/*
 * Adapts ApiModule.provideAuthenticationTokenInterceptor to Dagger's Factory interface. get()
 * pulls a UserManager and then a Preferences from the injected providers and passes both to the
 * module, throwing NullPointerException if the result is null. The module method constructs a new
 * interceptor on every call, so each get() returns a distinct object. The static proxy does the
 * same work with arguments supplied by the caller.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.citizen.interceptor.AuthenticationTokenInterceptor;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideAuthenticationTokenInterceptorFactory
    implements Factory<AuthenticationTokenInterceptor> {
  private final ApiModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  public ApiModule_ProvideAuthenticationTokenInterceptorFactory(
      ApiModule module,
      Provider<UserManager> userManagerProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthenticationTokenInterceptor get() {
    // Nothing is stored between calls. The interceptor's callbacks read from whichever UserManager
    // and Preferences the providers return at this moment.
    return Preconditions.checkNotNull(
        module.provideAuthenticationTokenInterceptor(
            userManagerProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and providers. No provider is queried until get() is called.
   */
  public static ApiModule_ProvideAuthenticationTokenInterceptorFactory create(
      ApiModule module,
      Provider<UserManager> userManagerProvider,
      Provider<Preferences> preferencesProvider) {
    return new ApiModule_ProvideAuthenticationTokenInterceptorFactory(
        module, userManagerProvider, preferencesProvider);
  }

  /** Proxies {@link ApiModule#provideAuthenticationTokenInterceptor(UserManager, Preferences)}. */
  public static AuthenticationTokenInterceptor proxyProvideAuthenticationTokenInterceptor(
      ApiModule instance, UserManager userManager, Preferences preferences) {
    return Preconditions.checkNotNull(
        instance.provideAuthenticationTokenInterceptor(userManager, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
