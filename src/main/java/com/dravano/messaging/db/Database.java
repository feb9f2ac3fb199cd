/*
 * Declares the Room database over five entity tables at schema version 4, registers Converters for
 * the Date and enum columns, and exposes one DAO per table area. Room supplies the concrete class
 * that builds and hands out those DAOs.
 */
package com.dravano.messaging.db;

import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationMessageFile;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationThreadsTotal;
import com.dravano.messaging.model.ConversationUser;

/**
 * Changing any entity's columns needs a higher version here, since the stored schema is checked
 * against these entities on open.
 */
@androidx.room.Database(entities = {ConversationThread.class, ConversationThreadsTotal.class, ConversationMessage.class, ConversationMessageFile.class, ConversationUser.class}, version = 4, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class Database extends RoomDatabase {
    public abstract ThreadDao threadDao();
    public abstract ThreadTotalsDao threadTotalsDao();
    public abstract MessageDao messageDao();
    public abstract MessageFileDao messageFileDao();
    public abstract UserDao userDao();
}
