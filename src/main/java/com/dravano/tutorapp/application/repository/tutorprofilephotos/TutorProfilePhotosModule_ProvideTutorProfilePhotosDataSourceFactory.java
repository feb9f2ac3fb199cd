/*
 * Factory that yields the photos data source by handing a TutorApi from its provider to the
 * module's provides method and rejecting a null result. The static proxy performs the same
 * null-checked call with an already-resolved TutorApi, bypassing the provider.
 */
package com.dravano.tutorapp.application.repository.tutorprofilephotos;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TutorProfilePhotosModule_ProvideTutorProfilePhotosDataSourceFactory implements Factory<TutorProfilePhotosDataSource> {
  private final TutorProfilePhotosModule module;

  /**
   * Resolved on each get() call rather than at construction.
   */
  private final Provider<TutorApi> tutorApiProvider;

  public TutorProfilePhotosModule_ProvideTutorProfilePhotosDataSourceFactory(
      TutorProfilePhotosModule module,
      Provider<TutorApi> tutorApiProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
  }

  @Override
  public TutorProfilePhotosDataSource get() {
    // Each get() calls the module again, and the module constructs a new implementation, so every
    // request produces a separate data source; a null result throws with the message below.
    return Preconditions.checkNotNull(
        module.provideTutorProfilePhotosDataSource(tutorApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TutorProfilePhotosModule_ProvideTutorProfilePhotosDataSourceFactory create(
      TutorProfilePhotosModule module, Provider<TutorApi> tutorApiProvider) {
    return new TutorProfilePhotosModule_ProvideTutorProfilePhotosDataSourceFactory(module, tutorApiProvider);
  }

  /**
   * Proxies {@link TutorProfilePhotosModule#provideTutorProfilePhotosDataSource(TutorApi)}.
   */
  public static TutorProfilePhotosDataSource proxyProvideTutorProfilePhotosDataSource(
      TutorProfilePhotosModule instance, TutorApi tutorApi) {
    return Preconditions.checkNotNull(
        instance.provideTutorProfilePhotosDataSource(tutorApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
