/*
 * Loads a page of open, unarchived messaging threads, keeps those whose invitation has not
 * expired, and attaches each student's initial direct contact fetched from TutorApi. Both load
 * methods run the same pipeline inside Observable.create. First getThreads fetches the page. Then
 * extractThreads filters it and resolves student ids, and getInitialDirectContacts fills in
 * contacts in place. The result is emitted once. Network failures become empty results or unset
 * contacts rather than Rx errors.
 */
package com.dravano.tutorapp.application.repository.requests

import com.dravano.api.base.error.ErrorHelpers
import com.dravano.api.messaging.MessagingApi
import com.dravano.api.messaging.model.Thread
import com.dravano.api.messaging.model.ThreadResults
import com.dravano.api.messaging.model.ThreadUser
import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.Student
import com.dravano.api.tutor.model.TutorInitialDirectContact
import com.dravano.tutorapp.application.analytics.TutorAnalytics

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.util.Collections
import java.util.Date

import timber.log.Timber

class RequestsDataSourceImpl(
    private val tutorAnalytics: TutorAnalytics,
    private val messagingApi: MessagingApi,
    private val tutorApi: TutorApi
) : RequestsDataSource {
    /**
     * These three fields are overwritten by every load, so they hold whichever page was loaded
     * last, not an accumulation of pages.
     */
    var threadResults: ThreadResults? = null
    var threads: List<ThreadData>? = null
    private var resultData: ResultData? = null

    override fun loadRequests(tutorId: Long, currentPageNumber: Int, pageSize: Int): Observable<ResultData> {
        return getAllRequests(tutorId, currentPageNumber, pageSize)
    }

    override fun loadRequestsNextPage(tutorId: Long, pageSize: Int, totalCount: Int, currentAdapterCount: Int): Observable<ResultData> {
        // Page index derived from how many items the adapter already holds
        val correctedOffset = (currentAdapterCount * (totalCount / pageSize.toFloat()) / totalCount).toInt()
        // Same page derivation as for lessons: 30 items shown with pageSize 15 and any nonzero
        // totalCount gives page 2. A totalCount of 0 yields NaN, which truncates to page 0.
        return getThreadsNextPage(tutorId, correctedOffset, pageSize)
    }

    private fun getAllRequests(tutorId: Long, currentPageNumber: Int, pageSize: Int): Observable<ResultData> {
        // Emits exactly one ResultData and never calls onComplete or onError, because the helpers
        // catch their own network exceptions.
        return Observable.create { emitter: ObservableEmitter<ResultData> ->
            val loadedResults = getThreads(currentPageNumber, pageSize)
            val loadedThreads = extractThreads(loadedResults)
            // Mutates the initialDirectContact of each ThreadData in place, so it must run before
            // onNext for subscribers to see the contacts.
            getInitialDirectContacts(loadedThreads, tutorId)
            val loadedData = ResultData(loadedResults, loadedThreads)
            threadResults = loadedResults
            threads = loadedThreads
            resultData = loadedData
            emitter.onNext(loadedData)
        }
    }

    private fun getThreadsNextPage(tutorId: Long, currentPageNumber: Int, pageSize: Int): Observable<ResultData> {
        return Observable.create { emitter: ObservableEmitter<ResultData> ->
            val loadedResults = getThreads(currentPageNumber, pageSize)
            val loadedThreads = extractThreads(loadedResults)
            getInitialDirectContacts(loadedThreads, tutorId)
            val loadedData = ResultData(loadedResults, loadedThreads)
            threadResults = loadedResults
            threads = loadedThreads
            resultData = loadedData
            emitter.onNext(loadedData)
        }
    }

    /**
     * Never returns null. A non-success status, a null body or any exception all fall through to
     * an empty ThreadResults with totalResults 0, which extractThreads turns into an empty list.
     * Success is tracked in analytics only when the HTTP status succeeds.
     */
    fun getThreads(currentPageNumber: Int, pageSize: Int): ThreadResults {
        try {
            val threadsCall = messagingApi.getThreads("UNARCHIVED", "OPEN", "CREATED_ASC", null, currentPageNumber, pageSize, null)
            val response = threadsCall.execute()
            val threadResults: ThreadResults?
            threadResults = if (response.isSuccessful) {
                tutorAnalytics.trackApiSuccess("get_workflows")
                response.body()
            } else {
                ErrorHelpers.processError(response)
                null
            }
            if (threadResults != null) {
                return threadResults
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get list of workflows!")
            tutorAnalytics.trackApiError("get_workflows", "unknown")
        }
        return ThreadResults.Builder()
            .setTotalResults(0L)
            .create()
    }

    /**
     * Skips null threads, threads without an invitation and threads whose invitation has expired.
     * A thread whose users include no STUDENT is still kept, with studentId -1. The result can
     * therefore be shorter than threadResults.threads.
     */
    private fun extractThreads(threadResults: ThreadResults?): List<ThreadData> {
        if (threadResults != null && threadResults.totalResults != 0L && threadResults.threads != null && !threadResults.threads!!.isEmpty()) {
            val threadsData: MutableList<ThreadData> = ArrayList(threadResults.threads!!.size)
            for (threadItem in threadResults.threads!!) {
                if (threadItem != null && threadItem.invitation != null && !hasWorkflowTaskExpired(threadItem)) {
                    val threadData = ThreadData()
                    threadData.thread = threadItem
                    val userId = findStudentId(threadItem.users)
                    threadData.studentId = userId
                    threadsData.add(threadData)
                }
            }
            return threadsData
        }
        return emptyList()
    }

    /**
     * Compares epoch milliseconds. An invitation expiring at exactly the current millisecond still
     * counts as live.
     */
    private fun hasWorkflowTaskExpired(thread: Thread): Boolean {
        val invitation = thread.invitation
        val expiresOnDate = invitation!!.expirationDate
        val currentDate = Date()
        return currentDate.time > expiresOnDate.time
    }

    /**
     * Returns null for null input and an empty list for empty input. Otherwise it returns the
     * distinct student ids in first-seen order, including -1 for threads without a student. For
     * example, students 7, 7 and none give [7, -1].
     */
    fun extractStudentUserIds(threads: List<ThreadData>?): List<Long>? {
        if (threads != null && threads.isEmpty()) {
            return Collections.emptyList()
        }
        val studentUserIds: MutableList<Long>? = if (threads != null) ArrayList(threads.size) else null
        if (threads != null) {
            for (threadData in threads) {
                val thread = threadData.thread
                val studentId = findStudentId(thread?.users)
                if (studentUserIds != null && !studentUserIds.contains(studentId)) {
                    studentUserIds.add(studentId)
                }
            }
        }
        return studentUserIds
    }

    /**
     * Returns the id of the first user typed STUDENT, or -1 when the list is null, empty or has no
     * student.
     */
    private fun findStudentId(users: List<ThreadUser>?): Long {
        var studentId: Long = -1
        if (users == null || users.isEmpty()) {
            return studentId
        }
        for (user in users) {
            if ("STUDENT" == user.getType()) {
                studentId = user.id
                break
            }
        }
        return studentId
    }

    /**
     * Sends a single request for all positive student ids whose thread has an invitation, then
     * assigns matches back onto every thread. If the request fails or throws, the contacts keep
     * their previous values. Empty input returns before any request is made.
     */
    fun getInitialDirectContacts(threads: List<ThreadData>?, tutorId: Long?) {
        if (threads != null && threads.isEmpty()) {
            return
        }
        try {
            val studentIds: MutableList<Long>? = if (threads != null) ArrayList(threads.size) else null
            if (threads != null) {
                for (threadData in threads) {
                    if (studentIds != null && threadData.studentId!! > 0 && threadData.thread?.invitation != null) {
                        threadData.studentId?.let { studentIds.add(it) }
                    }
                }
            }
            val directContactsCall = tutorApi.getInitialDirectContacts(tutorId, studentIds)
            val response = directContactsCall.execute()
            if (response.isSuccessful) {
                val initialDirectContacts = response.body()
                if (threads != null) {
                    for (threadData in threads) {
                        // Every thread is visited here, including those left out of the request. A
                        // successful response with a null body sets each contact to null through
                        // findIDC.
                        val directContact = threadData.studentId?.let { findIDC(initialDirectContacts, it) }
                        threadData.initialDirectContact = directContact
                    }
                }
            } else {
                // A 404 whose URL is longer than 2048 characters is tracked separately as a length
                // overflow. processError still runs afterwards.
                if (response.code() == 404 && directContactsCall.request().url().toString().length > 2048) {
                    val errorMsg = "Request exceeded characters limit."
                    tutorAnalytics.trackApiError("get_initial_direct_contacts", errorMsg)
                    Timber.d(errorMsg)
                }
                ErrorHelpers.processError(response)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get the IDC by the Student ID.")
            tutorAnalytics.trackApiError("get_initial_direct_contacts", "unknown")
        }
    }

    /**
     * Linear scan that returns the first contact whose studentUserId equals studentId, or null
     * when the list is null, empty or has no match.
     */
    fun findIDC(icds: List<TutorInitialDirectContact>?, studentId: Long): TutorInitialDirectContact? {
        if (icds == null || icds.isEmpty()) {
            return null
        }
        for (contact in icds) {
            val studentUserId = contact.studentUserId
            if (studentUserId != null && studentUserId == studentId) {
                return contact
            }
        }
        return null
    }

    /**
     * Mutable per-thread holder. studentId -1 means no student was found, and initialDirectContact
     * stays null until getInitialDirectContacts finds a match.
     */
    class ThreadData(
        var thread: Thread? = null,
        var studentId: Long? = -1L,
        var student: Student? = null,
        var initialDirectContact: TutorInitialDirectContact? = null
    ) {
        override fun toString(): String {
            return "ThreadData{" +
                    "thread=" + thread +
                    ", studentId=" + studentId +
                    ", student=" + student +
                    ", initialDirectContact=" + initialDirectContact +
                    '}'
        }
    }

    /**
     * Pairs the raw page from the server with the filtered threads, which can be fewer than the
     * server's list.
     */
    open class ResultData(var threadResults: ThreadResults?, var threads: List<ThreadData>?) {
        override fun toString(): String {
            return "ResultData{" +
                    "threadResults" + threadResults +
                    ", threads=" + threads +
                    '}'
        }
    }
}
