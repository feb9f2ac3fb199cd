/*
 * Declares the Room database over the two job-application tables at schema version 1, registers
 * Converters for column types, and exposes one DAO per table.
 */
package com.dravano.tutorapp.db;

import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dravano.tutorapp.db.model.JobApplications;
import com.dravano.tutorapp.db.model.JobApplicationsItems;

@TypeConverters(Converters.class)
@androidx.room.Database(entities = {JobApplications.class, JobApplicationsItems.class}, version = 1, exportSchema = false)
public abstract class Database extends RoomDatabase {
    public abstract JobApplicationsDao jobApplicationsDao();
    public abstract JobApplicationsItemsDao jobApplicationsItemsDao();
}
