/*
 * Fetches a single lesson from TutorApi, wrapping the blocking Retrofit call in an Observable so
 * the request runs only when subscribed.
 */
package com.dravano.tutorapp.application.repository.lesson

import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.Lesson
import io.reactivex.Observable
import timber.log.Timber

class LessonDataSourceImpl(private val tutorApi: TutorApi) : LessonDataSource {
    override fun getLesson(userId: Long, lessonId: Long): Observable<Lesson> =
            getAllLesson(userId, lessonId)

    fun getAllLesson(userId: Long, lessonId: Long): Observable<Lesson> =
            Observable.create {
                val call = tutorApi.getLesson(userId, lessonId)
                try {
                    // Runs synchronously on the subscribing thread; a failed status or a null body
                    // emits nothing, and the stream just completes.
                    val response = call.execute()
                    if (response.isSuccessful) {
                        response.body()?.let { body ->
                            body.run(it::onNext)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e("Failed to get the lesson!")
                    // tryOnError delivers the error only if the subscriber is still attached,
                    // instead of reporting it globally.
                    e.run(it::tryOnError)
                }
                it.onComplete()
            }
}
