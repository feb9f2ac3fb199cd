/*
 * Fills UpdateTutorCallback's injected Context field from a Provider. injectMembers takes one
 * Context from the provider on each call and passes it to the static injectContext, which writes
 * the field directly. create is a static factory with the same effect as the constructor.
 */
package com.dravano.tutorapp.presentation.settings;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateTutorCallback_MembersInjector implements MembersInjector<UpdateTutorCallback> {
  private final Provider<Context> contextProvider;

  public UpdateTutorCallback_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<UpdateTutorCallback> create(Provider<Context> contextProvider) {
    return new UpdateTutorCallback_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(UpdateTutorCallback instance) {
    // The provider is asked again on each injection, so each instance gets whatever the provider
    // returns at that moment.
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(UpdateTutorCallback instance, Context context) {
    // A direct field write, so the context field must stay visible inside the package and cannot
    // be private.
    instance.context = context;
  }
}
