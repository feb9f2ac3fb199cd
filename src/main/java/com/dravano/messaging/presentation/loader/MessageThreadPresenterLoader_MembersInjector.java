/*
 * Dagger member injection for the presenter loader. The loader's constructor asks the component to
 * inject it, which ends in injectMembers taking one presenter from the provider and writing it
 * into the field. Whether that presenter is shared or new on each get depends on the provider's
 * binding.
 */
package com.dravano.messaging.presentation.loader;

import com.dravano.messaging.presentation.thread.MessageThreadContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field directly, which is why it is package-visible in the loader.
 */
public final class MessageThreadPresenterLoader_MembersInjector
    implements MembersInjector<MessageThreadPresenterLoader> {
  private final Provider<MessageThreadContract.Presenter> presenterProvider;

  public MessageThreadPresenterLoader_MembersInjector(
      Provider<MessageThreadContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageThreadPresenterLoader> create(
      Provider<MessageThreadContract.Presenter> presenterProvider) {
    return new MessageThreadPresenterLoader_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageThreadPresenterLoader instance) {
    // get() is called once per injection, so each loader keeps the single presenter it received at
    // construction.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      MessageThreadPresenterLoader instance, MessageThreadContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
