/*
 * Supplies the Pusher real-time client by passing an HttpAuthorizer from its provider to
 * MessagingModule.providePusher and rejecting a null result. The static proxy takes the authorizer
 * directly.
 */
package com.dravano.messaging;

import com.pusher.client.Pusher;
import com.pusher.client.util.HttpAuthorizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvidePusherFactory implements Factory<Pusher> {
  private final MessagingModule module;

  /**
   * Authorizer source, resolved on each get(), so no authorizer is requested until a Pusher is.
   */
  private final Provider<HttpAuthorizer> authorizerProvider;

  public MessagingModule_ProvidePusherFactory(MessagingModule module, Provider<HttpAuthorizer> authorizerProvider) {  
    this.module = module;
    this.authorizerProvider = authorizerProvider;
  }

  @Override
  public Pusher get() {  
    // The module runs on every call and this factory keeps no Pusher. Any sharing of a single
    // client has to come from whoever holds this factory or from the module.
    return Preconditions.checkNotNull(
        module.providePusher(authorizerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvidePusherFactory create(MessagingModule module, Provider<HttpAuthorizer> authorizerProvider) {  
    return new MessagingModule_ProvidePusherFactory(module, authorizerProvider);
  }

  /**
   * Proxies {@link MessagingModule#providePusher(HttpAuthorizer)}.
   */
  public static Pusher proxyProvidePusher(MessagingModule instance, HttpAuthorizer authorizer) {  
    return Preconditions.checkNotNull(
        instance.providePusher(authorizer), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
