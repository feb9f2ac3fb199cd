package com.dravano.messaging.presentation.loader;

import android.content.Context;

import androidx.loader.content.Loader;

import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.presentation.thread.MessageThreadContract;

import javax.inject.Inject;

/**
 * Keeps one thread presenter across configuration changes: the loader outlives the fragment's
 * recreation and hands the same presenter back each time loading starts.
 */
public class MessageThreadPresenterLoader extends Loader<MessageThreadContract.Presenter> {

    @Inject
    MessageThreadContract.Presenter presenter;

    public MessageThreadPresenterLoader(Context context) {
        super(context);
        MessagingComponent.Injector.getComponent().inject(this);
    }

    @Override
    protected void onStartLoading() {
        deliverResult(presenter);
    }
}
