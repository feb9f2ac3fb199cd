package com.dravano.tutorapp.application.repository.dashboard.unread

import io.reactivex.Observable

/**
 * What the dashboard shows as unread for the logged-in tutor.
 */
interface DashboardUnreadDataSource {

    /**
     * Emits the counts once, then completes; any failed request ends it with the error.
     */
    fun getUnread(): Observable<UnreadData>

    /**
     * unreadMessages: chat conversations holding messages the tutor has not read.
     * openRequests: lesson requests (unarchived threads with an open invitation) still to answer.
     */
    data class UnreadData(val unreadMessages: Int, val openRequests: Long) {
        val total: Long
            get() = unreadMessages + openRequests
    }
}
