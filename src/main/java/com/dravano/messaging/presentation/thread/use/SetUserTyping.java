/*
 * Turns a typing flag and a thread id into one setTyping call on the injected Messaging and
 * returns the same values in a Result. onExecute does all the work, and onCompletion is left
 * empty, so this class never passes the Result to a Callback.
 */
package com.dravano.messaging.presentation.thread.use;

import androidx.annotation.Nullable;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.BaseUseCase;

public class SetUserTyping extends BaseUseCase<SetUserTyping.Input, SetUserTyping.Result, SetUserTyping.Callback>{

    private final Messaging messaging;

    public SetUserTyping(final Messaging messaging) {
        this.messaging = messaging;
    }

    @Override
    protected Result onExecute(final Input input) {
        final long threadId = input.getThreadId();
        final boolean typing = input.isTyping();

        messaging.setTyping(typing, threadId);

        // success is set to true without reading any outcome of setTyping, so the Result only
        // echoes the input.
        return new Result(typing, threadId, true);
    }

    @Override
    protected void onCompletion(final Result value, @Nullable final Callback callback) {
    }

    /**
     * Input fields are set once in the constructor and only read after that.
     */
    public static class Input {
        private boolean typing;
        private long threadId;

        public Input(final boolean typing, final long threadId) {
            this.typing = typing;
            this.threadId = threadId;
        }

        public long getThreadId() {
            return threadId;
        }

        public boolean isTyping() {
            return typing;
        }
    }

    /**
     * Result is package-private, so only code in this package can read its getters.
     */
    static class Result {
        private boolean typing;
        private long threadId;
        private boolean success;

        public Result(final boolean typing, final long threadId, final boolean success) {
            this.typing = typing;
            this.threadId = threadId;
            this.success = success;
        }

        public boolean isTyping() {
            return typing;
        }

        public long getThreadId() {
            return threadId;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Callback declares a report for a sent typing update, but onCompletion here does not call it.
     */
    public interface Callback {
        void onSetTypingSent(boolean typing, long threadId);
    }
}
