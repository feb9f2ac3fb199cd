/*
 * Loads a student, their match profile and the overlapping availability for a pair of users, then
 * emits them together as one StudentDetailsData record. The three blocking requests run one after
 * another inside Observable.create, on the subscribing thread. Each getter stores its result in a
 * field and returns that field, so a failed request leaves whatever an earlier load put there.
 * Request errors are caught and logged rather than passed to the subscriber.
 */
package com.dravano.tutorapp.application.repository.student.match.details

import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.OverlapUserAvailability
import com.dravano.api.tutor.model.Student
import com.dravano.api.tutor.model.StudentMatchProfile
import io.reactivex.Observable
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit

class StudentMatchDetailsDataSourceImpl(private val tutorApi: TutorApi) : StudentMatchDetailsDataSource {
    /**
     * These fields are shared by every load through this instance: each getter writes to one of
     * them, and the loader then reassigns it from the getter's return value.
     */
    var student: Student? = null
    private var matchProfile: StudentMatchProfile? = null
    private var overlapAvailability: OverlapUserAvailability? = null
    private var studentDetailsData: StudentDetailsData? = null

    override fun loadStudentMatchDetails(currentUserId: Long, studentUserId: Long): Observable<StudentDetailsData> {
        return getAllStudentMatchDetails(currentUserId, studentUserId)
    }

    fun getAllStudentMatchDetails(currentUserId: Long, studentUserId: Long): Observable<StudentDetailsData> {
        return Observable.create { emitter ->
            val cal = Calendar.getInstance()
            // This is the local offset from UTC in whole hours, including DST, and the Long
            // division truncates it. For example, UTC+5:30 gives 19,800,000 / 3,600,000 = 5, and
            // UTC-3 gives -3.
            val timezoneOffset = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / TimeUnit.HOURS.toMillis(1)
            // The requests run in sequence, so the total wait is the sum of the three round trips.
            student = getStudent(currentUserId, studentUserId)
            matchProfile = getMatchProfile(currentUserId, studentUserId)
            overlapAvailability = getOverlapAvailability(currentUserId, studentUserId, timezoneOffset.toInt())
            // Any part is null when its request failed or returned no body; the record is still
            // emitted and the stream then completes.
            studentDetailsData = StudentDetailsData(student, matchProfile, overlapAvailability)
            studentDetailsData?.let { emitter.onNext(it) }
            emitter.onComplete()
        }
    }

    /**
     * On a failed status or an exception the field is left untouched, so this returns null on a
     * first load but the previously loaded student on a later one.
     */
    fun getStudent(currentUserId: Long, studentUserId: Long) : Student? {
        val student = tutorApi.getStudent(currentUserId, studentUserId)
        try {
            val response = student.execute()
            if (response.isSuccessful) {
                this.student = response.body()
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get student data!")
        }

        return this.student
    }

    /**
     * This follows the same pattern as getStudent: a failed call returns the last successfully
     * loaded profile, or null if there is none.
     */
    fun getMatchProfile(currentUserId: Long, studentUserId: Long): StudentMatchProfile? {
        val studentMatchProfile = tutorApi.getStudentMatchProfile(currentUserId, studentUserId)
        try {
            val response = studentMatchProfile.execute()
            if (response.isSuccessful) {
                this.matchProfile = response.body()
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get match profile data!")
        }

        return this.matchProfile
    }

    /**
     * tzOffset goes to the API as whole hours; otherwise this keeps the last value in the same
     * way.
     */
    fun getOverlapAvailability(currentUserId: Long, studentUserId: Long, tzOffset: Int): OverlapUserAvailability? {
        val availabilityOverlap = tutorApi.getAvailabilityOverlap(currentUserId, studentUserId, tzOffset)
        try {
            val response = availabilityOverlap.execute()
            if (response.isSuccessful) {
                this.overlapAvailability = response.body()
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get overlap availability!")
        }

        return this.overlapAvailability
    }

    /**
     * A mutable holder whose constructor stores the three parts exactly as given, nulls included.
     */
    open class StudentDetailsData {
        var student: Student? = null
        var studentMatchProfile: StudentMatchProfile? = null
        var overlapUserAvailability: OverlapUserAvailability? = null

        constructor(student: Student?,
                    studentMatchProfile: StudentMatchProfile?,
                    overlapUserAvailability: OverlapUserAvailability?) {
            this.student = student
            this.studentMatchProfile = studentMatchProfile
            this.overlapUserAvailability = overlapUserAvailability
        }

        override fun toString() = "StudentDetailsData{" +
                "student=$student" +
                "studentMatchProfile=$studentMatchProfile" +
                "overlapUserAvailability=$overlapUserAvailability" +
                "}"
    }
}
