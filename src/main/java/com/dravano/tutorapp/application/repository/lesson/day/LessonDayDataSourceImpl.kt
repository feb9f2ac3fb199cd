/*
 * Loads a user's lessons for one day from TutorApi, sending the date with a 1-based month and the
 * device's current UTC offset. The list is emitted once, on subscription.
 */
package com.dravano.tutorapp.application.repository.lesson.day

import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.Lesson
import io.reactivex.Observable
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

class LessonDayDataSourceImpl(private val tutorApi: TutorApi) : LessonDayDataSource {
    override fun getLessonDay(userId: Long, year: Int, month: Int, day: Int): Observable<List<Lesson>> =
        getAllLessonDay(userId, year, month, day)

    fun getAllLessonDay(userId: Long, year: Int, month: Int, day: Int): Observable<List<Lesson>> {
        // Pattern ZZ prints the offset with a colon, e.g. +01:00 in a UTC+1 zone. It is read when
        // this method is called, not at subscription.
        val formatter = DateTimeFormat.forPattern("ZZ")
        val utcOffset = formatter.print(System.currentTimeMillis())

        return Observable.create {
            // the API takes 1-based months
            val call = tutorApi.getLessonsByDay(userId, year, month + 1, day, utcOffset)
            try {
                val response = call.execute()
                // Runs on the subscribing thread; a failed status or a null body emits nothing,
                // and the stream still completes.
                if (response.isSuccessful) {
                    response.body()?.let { body ->
                        body.run(it::onNext)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to get a Lesson Day!")
                e.run(it::tryOnError)
            }
            it.onComplete()
        }
    }
}
