/*
 * Dagger module that supplies the app's single Room database, named "tutor".
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;

import androidx.room.Room;

import com.dravano.tutorapp.db.Database;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DatabaseModule {

    @Provides
    @Singleton
    public Database providesRoomDatabase(Context context) {
        // Queries are allowed on the main thread. When no migration covers a schema change, Room
        // drops and recreates the tables, losing the stored rows.
        return Room.databaseBuilder(context, Database.class,  "tutor")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }
}
