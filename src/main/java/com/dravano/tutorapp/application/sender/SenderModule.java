/*
 * Binds SenderManager to a single SenderManagerImpl per component, built with the injected
 * ConnectivityManager through its package-private constructor.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.tutorapp.application.connectivity.ConnectivityManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SenderModule {

    @Provides
    @Singleton
    public SenderManager provideSenderManager(ConnectivityManager cm) {
        return new SenderManagerImpl(cm);
    }
}
