/*
 * Sets the three injected fields of ApiEndpointsActivity from their providers. injectMembers asks
 * each provider for an instance at call time and assigns it directly, which works because the
 * fields are package-private and this class shares the activity's package. create is a factory
 * equivalent to the constructor, and the static inject methods let a single field be set on its
 * own.
 */
package com.dravano.tutorapp.presentation.api;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.api.ApiEndpoints;
import com.dravano.tutorapp.application.config.ConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiEndpointsActivity_MembersInjector implements MembersInjector<ApiEndpointsActivity> {
  private final Provider<ApiEndpoints> apiEndpointsProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<Bus> busProvider;

  public ApiEndpointsActivity_MembersInjector(Provider<ApiEndpoints> apiEndpointsProvider,
      Provider<ConfigManager> configManagerProvider, Provider<Bus> busProvider) {
    this.apiEndpointsProvider = apiEndpointsProvider;
    this.configManagerProvider = configManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<ApiEndpointsActivity> create(
      Provider<ApiEndpoints> apiEndpointsProvider, Provider<ConfigManager> configManagerProvider,
      Provider<Bus> busProvider) {
    return new ApiEndpointsActivity_MembersInjector(apiEndpointsProvider, configManagerProvider,
        busProvider);
  }

  @Override
  public void injectMembers(ApiEndpointsActivity instance) {
    // Providers are queried on every call, so whether repeated injections share instances depends
    // on how each provider is bound.
    injectApiEndpoints(instance, apiEndpointsProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectApiEndpoints(ApiEndpointsActivity instance,
      ApiEndpoints apiEndpoints) {
    instance.apiEndpoints = apiEndpoints;
  }

  public static void injectConfigManager(ApiEndpointsActivity instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectBus(ApiEndpointsActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
