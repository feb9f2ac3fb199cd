package com.dravano.tutorapp.application.repository.dashboard.unread

import com.dravano.api.base.error.ErrorHelpers
import com.dravano.api.messaging.MessagingApi
import com.dravano.api.messaging.RadioApi
import com.dravano.tutorapp.datastore.UserManager
import io.reactivex.Observable
import timber.log.Timber

class DashboardUnreadDataSourceImpl(
    private val radioApi: RadioApi,
    private val messagingApi: MessagingApi,
    private val userManager: UserManager
) : DashboardUnreadDataSource {

    override fun getUnread(): Observable<DashboardUnreadDataSource.UnreadData> {
        // Both requests run synchronously, one after the other, on whichever thread subscribes.
        return Observable.create { emitter ->
            try {
                val unreadMessages = getUnreadChannelsCount()
                val openRequests = getOpenRequestsCount()
                emitter.onNext(DashboardUnreadDataSource.UnreadData(unreadMessages, openRequests))
                emitter.onComplete()
            } catch (e: Exception) {
                Timber.e(e, "Failed to get the unread counts")
                emitter.tryOnError(e)
            }
        }
    }

    /**
     * The chat service takes the user's JWT explicitly and answers with the ids of the channels
     * that hold unread messages.
     */
    private fun getUnreadChannelsCount(): Int {
        val token = userManager.getCurrentToken()
        val response = radioApi.getUnreadChannels("Bearer ${token.jwt}", userManager.getCurrentUserId().toString()).execute()
        if (!response.isSuccessful) {
            ErrorHelpers.processError(response)
        }
        return response.body()?.unreadChannels?.size ?: 0
    }

    /**
     * Only the total is needed, so a single one-item page is asked for.
     */
    private fun getOpenRequestsCount(): Long {
        val response = messagingApi.getThreads(
            MessagingApi.THREAD_ARCHIVE_STATE_UNARCHIVED,
            MessagingApi.THREAD_INVITATION_STATE_OPEN,
            MessagingApi.THREAD_SORT_CREATED,
            null, 0, 1, null
        ).execute()
        if (!response.isSuccessful) {
            ErrorHelpers.processError(response)
        }
        return response.body()?.totalResults ?: 0L
    }
}
