package com.dravano.messaging.presentation.view;

/**
 * The row types of a message list. Each id is a RecyclerView view type; the paging wrapper keeps
 * its own footer and header types apart from these.
 */
public enum MessageViewType {
    TYPING(1),
    MINE_TEXT(2),
    MINE_ATTACHMENT(3),
    THEIRS_TEXT(4),
    THEIRS_LESSON(5),
    THEIRS_ATTACHMENT(6),
    REMOVED_MESSAGES_NOTICE(7);

    private final int id;

    MessageViewType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
