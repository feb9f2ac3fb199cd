/*
 * Loads a user's lessons for a whole month from TutorApi, passing a 1-based month and the device's
 * current UTC offset, e.g. month 11 goes out as 12. The list is emitted once, on subscription, and
 * the request time is logged at debug level.
 */
package com.dravano.tutorapp.application.repository.lesson.month

import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.Lesson
import io.reactivex.Observable
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

class LessonMonthDataSourceImpl(private val tutorApi: TutorApi) : LessonMonthDataSource {
    override fun getLessonMonth(userId: Long, year: Int, month: Int): Observable<List<Lesson>> =
            getAllLessonMonth(userId, year, month)

    fun getAllLessonMonth(userId: Long, year: Int, month: Int): Observable<List<Lesson>> {
        val formatter = DateTimeFormat.forPattern("ZZ")
        val utcOffset = formatter.print(System.currentTimeMillis())

        // start is read when the Observable is built, so the logged duration runs from then until
        // the response arrives, including any wait before subscription.
        val start = System.currentTimeMillis()

        return Observable.create {
            // the API takes 1-based months
            val call = tutorApi.getLessonsByMonth(userId, year, month + 1, utcOffset)
            try {
                val response = call.execute()
                val end = System.currentTimeMillis()
                Timber.d("Start: $start")
                Timber.d("End: $end")
                Timber.d("Duration: ${end-start}")
                // A non-success status or a null body emits nothing, and the stream still
                // completes.
                if (response.isSuccessful) {
                    response.body()?.let { body ->
                        body.run(it::onNext)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to get a Month of Lessons!")
                e.run(it::tryOnError)
            }
            it.onComplete()
        }
    }
}
