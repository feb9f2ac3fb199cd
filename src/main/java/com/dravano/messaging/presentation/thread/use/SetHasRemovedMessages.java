/*
 * Packs a removed-messages flag and a thread id into a Result marked successful. onExecute copies
 * both values from Input and sets success to true, with no further work or check. onCompletion has
 * an empty body, so the Result and the callback are left untouched after execution.
 */
package com.dravano.messaging.presentation.thread.use;

import androidx.annotation.Nullable;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.BaseUseCase;

public class SetHasRemovedMessages extends BaseUseCase<SetHasRemovedMessages.Input, SetHasRemovedMessages.Result, SetHasRemovedMessages.Callback> {

    private final Messaging messaging;
    public SetHasRemovedMessages(Messaging messaging) {
        this.messaging = messaging;
    }

    @Override
    protected Result onExecute(Input input) {
        long threadId = input.getThreadId();
        boolean hasRemovedMessages = input.isRemovedMessages();
        // success is a constant true, since nothing in this step can fail.
        return new Result(hasRemovedMessages, threadId, true);
    }

    @Override
    protected void onCompletion(Result result, @Nullable Callback callback) {
    }

    public static class Input {
        private boolean hasRemovedMessages;
        private long threadId;
        public Input(boolean hasRemovedMessages, long threadId) {
            this.hasRemovedMessages = hasRemovedMessages;
            this.threadId = threadId;
        }
        public long getThreadId() {
            return threadId;
        }
        public boolean isRemovedMessages() {
            return hasRemovedMessages;
        }
    }

    static class Result {
        private boolean hasRemovedMessages;
        private long threadId;
        private boolean success;
        public Result(boolean hasRemovedMessages, long threadId, boolean success) {
            this.hasRemovedMessages = hasRemovedMessages;
            this.threadId = threadId;
            this.success = success;
        }
        /**
         * Returns the removed-messages flag passed in through Input.
         */
        public boolean isTyping() {
            return hasRemovedMessages;
        }

        public long getThreadId() {
            return threadId;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public interface Callback {
        void onSetHasRemovedMessages(boolean hasRemovedMessages, long threadId);
    }
}
