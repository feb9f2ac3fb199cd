/*
 * Loads one lesson request through TutorInitialDirectContactViewModel and drives the tutor's
 * answer to it. The ids from the arguments feed the view model in onViewCreated. showDetails
 * stores the result in details and may take threadId from it; only then does it ask for the
 * student's messages and the thread's decline options, which later feed the spam shortcut and the
 * decline screen. Every answer ends in sendResponse, which records in interested whether a reason
 * was given before the send task starts, so processSendTaskResults can pick its toast and next
 * screen. Attachment download requests arrive on the bus only between onResume and onPause, and
 * wait in pendingDownload until the storage permission check answers.
 */
package com.dravano.tutorapp.presentation.requests.lesson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.squareup.otto.Subscribe;
import com.dravano.api.messaging.downloader.AttachmentsDownloader;
import com.dravano.api.messaging.model.Message;
import com.dravano.api.messaging.model.Thread;
import com.dravano.api.messaging.model.ThreadDeclineOption;
import com.dravano.api.messaging.model.ThreadUser;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.StudentMatchProfile;
import com.dravano.api.tutor.model.TutorInitialDirectContact;
import com.dravano.api.user.model.UserRoles;
import com.dravano.messaging.Messaging;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.bus.events.DownloadAttachmentRequest;
import com.dravano.tutorapp.application.repository.tutorinitialdirectcontact.TutorInitialDirectContactDataSource;
import com.dravano.tutorapp.application.sender.LessonRequestResponseSendTask;
import com.dravano.tutorapp.application.viewmodel.TutorInitialDirectContactViewModel;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.requests.lesson.response.LessonRequestResponseActivity;
import com.dravano.tutorapp.presentation.requests.view.RespondWithinTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A lesson request: who asks for what, the student's message and attachment, and the time left to
 * answer. "Respond" offers interested / decline / spam; interested is sent at once, decline goes
 * through LessonRequestResponseActivity for a reason and text, and the answer is sent with
 * LessonRequestResponseSendTask.
 */
public class LessonRequestDetailsFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; onCreate reads back -1 when a key or the
     * whole arguments bundle is missing.
     */
    private static final String ARG_THREAD_ID = "thread_id";
    private static final String ARG_RELATIONSHIP_USER_ID = "relationship_user_id";
    /**
     * Request code that onActivityResult matches to recognise the result of the decline screen.
     */
    private static final int REQUEST_DECLINE = 300;

    @Inject
    AttachmentsDownloader attachmentsDownloader;
    @Inject
    Messaging messaging;

    private long threadId;
    private long relationshipUserId;

    private View loadingView;
    private View contentView;
    private TextView titleView;
    private TextView subtitleView;
    private RespondWithinTextView respondWithinView;
    private TextView messageView;
    private LessonRequestAttachmentView attachmentView;
    private Button respondButton;

    private TutorInitialDirectContactViewModel viewModel;
    private TutorInitialDirectContactDataSource.LessonRequestDetailsData details;
    private ArrayList<ThreadDeclineOption> declineOptions;
    private DownloadAttachmentRequest pendingDownload;
    /**
     * True when the last response sent had no decline reason; processSendTaskResults reads it, so
     * it has to be set before the task starts.
     */
    private boolean interested;

    /**
     * @param threadId           the request's conversation thread; -1 when only the student is
     *                           known (deep link), the thread then comes with the details
     * @param relationshipUserId the student's user id
     */
    public static LessonRequestDetailsFragment newInstance(long threadId, long relationshipUserId) {
        Bundle args = new Bundle(2);
        args.putLong(ARG_THREAD_ID, threadId);
        args.putLong(ARG_RELATIONSHIP_USER_ID, relationshipUserId);
        LessonRequestDetailsFragment fragment = new LessonRequestDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any injected field or base-class service is used.
        AppComponent.Injector.getComponent().inject(this);
        // With no arguments both ids stay -1. A threadId of -1 holds back the decline-option load
        // and the hand-off to the thread after an interested answer, until showDetails learns the
        // id.
        threadId = getArguments() != null ? getArguments().getLong(ARG_THREAD_ID, -1) : -1;
        relationshipUserId = getArguments() != null ? getArguments().getLong(ARG_RELATIONSHIP_USER_ID, -1) : -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson_request_details, container, false);
        loadingView = view.findViewById(R.id.lesson_request_loading);
        contentView = view.findViewById(R.id.lesson_request_content);
        titleView = view.findViewById(R.id.lesson_request_title);
        subtitleView = view.findViewById(R.id.lesson_request_subtitle);
        respondWithinView = view.findViewById(R.id.lesson_request_respond_within);
        messageView = view.findViewById(R.id.lesson_request_message);
        attachmentView = view.findViewById(R.id.lesson_request_attachment);
        respondButton = view.findViewById(R.id.lesson_request_respond);
        // These buttons reach the same paths as the response dialog, so interested and decline
        // work with or without it.
        respondButton.setOnClickListener(v -> showResponseDialog());
        view.findViewById(R.id.lesson_request_interested).setOnClickListener(v -> sendInterested());
        view.findViewById(R.id.lesson_request_decline).setOnClickListener(v -> openDecline());
        view.findViewById(R.id.lesson_request_match_details).setOnClickListener(v -> openMatchDetails());
        getActivity().setTitle(R.string.title_activity_lesson_request_details);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment. Its LiveData are observed with the view's
        // lifecycle owner, so observers are dropped when the view is destroyed.
        viewModel = ViewModelProviders.of(this).get(TutorInitialDirectContactViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            // The failure toast shows only while no details have arrived; once details is set,
            // later errors leave the shown content alone.
            if (state == TutorInitialDirectContactViewModel.State.Error && details == null) {
                loadingView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.lesson_request_load_failed, Toast.LENGTH_LONG).show();
            }
        });
        // The request is looked up by the student's user id, the ordinal of the STUDENT role and
        // the signed-in user's id, not by threadId, so opening with threadId -1 still loads.
        viewModel.getTutorInitialDirectContact(relationshipUserId, UserRoles.STUDENT.ordinal(), getUserManager().getCurrentUserId())
                .observe(getViewLifecycleOwner(), this::showDetails);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means download events are handled only
        // while the fragment is in the foreground. The two calls must stay paired, because Otto
        // rejects registering twice or unregistering an object that is not registered.
        getBus().register(attachmentEvents);
    }

    @Override
    public void onPause() {
        getBus().unregister(attachmentEvents);
        super.onPause();
    }

    private void showDetails(@Nullable TutorInitialDirectContactDataSource.LessonRequestDetailsData data) {
        // A null emission leaves the loading view and any earlier content as they are.
        if (data == null) {
            return;
        }
        details = data;
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        Thread thread = data.getThread();
        // A threadId passed in is kept; the thread's id is used only when the fragment was opened
        // with -1. For example, -1 and a thread with id 42 makes every later step use 42.
        if (threadId == -1 && thread != null) {
            threadId = thread.getId();
        }

        titleView.setText(getString(R.string.request_lesson_title, getStudentName()));
        // Without an initial contact or a match profile, setInfoTextView receives null for the
        // subtitle.
        StudentMatchProfile matchProfile = data.getInitialDirectContact() != null
                ? data.getInitialDirectContact().getAssociatedMatchProfile() : null;
        setInfoTextView(subtitleView, matchProfile != null
                ? getString(R.string.request_lesson_sub_title, matchProfile.getSubjectNameTitleCased()) : null);
        respondWithinView.setExpiresAt(getExpiration());

        // The student's message, with its attachment, from the request itself.
        if (data.getInitialDirectContact() != null) {
            viewModel.getInitialMessageTutorInitialDirectContact(data.getInitialDirectContact())
                    .observe(getViewLifecycleOwner(), this::showMessages);
        }
        // The ways to decline the thread's invitation.
        if (threadId != -1) {
            // The options are copied into an ArrayList because openDecline sends the list as a
            // Serializable extra; a null result clears any stored options.
            viewModel.getInitialThreadDeclineOptionData(threadId)
                    .observe(getViewLifecycleOwner(), options -> declineOptions = options != null ? new ArrayList<>(options) : null);
        }
    }

    private void showMessages(@Nullable List<Message> messages) {
        // With no messages, the placeholder text shows and the attachment is reset with id 0 and a
        // null file.
        if (messages == null || messages.isEmpty()) {
            messageView.setText(R.string.lesson_request_no_message);
            attachmentView.setAttachmentFile(0, null);
            return;
        }
        StringBuilder text = new StringBuilder();
        Message withFile = null;
        // Non-empty bodies are joined in list order with a blank line between them, and only the
        // first message with a file supplies the attachment. For bodies "A", "" and "B" the text
        // is "A", a blank line, then "B".
        for (Message message : messages) {
            if (!TextUtils.isEmpty(message.getBody())) {
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(message.getBody());
            }
            if (withFile == null && message.getFile() != null) {
                withFile = message;
            }
        }
        // If every body is empty, the placeholder shows even though messages exist.
        messageView.setText(text.length() > 0 ? text : getString(R.string.lesson_request_no_message));
        if (withFile != null) {
            attachmentView.setVisibility(View.VISIBLE);
            attachmentView.setAttachmentFile(withFile.getId(), withFile.getFile());
        } else {
            attachmentView.setAttachmentFile(0, null);
        }
    }

    @NonNull
    private String getStudentName() {
        // Tries the student's display name, then the first thread user of type "STUDENT" that has
        // a display name, and otherwise returns "--". It never returns null, so titles can be
        // formatted before details arrive.
        Student student = details != null ? details.getStudent() : null;
        if (student != null && !TextUtils.isEmpty(student.getStudentDisplayName())) {
            return student.getStudentDisplayName();
        }
        // A new student is not yet among the tutor's students; the thread still names them.
        Thread thread = details != null ? details.getThread() : null;
        if (thread != null && thread.getUsers() != null) {
            for (ThreadUser user : thread.getUsers()) {
                if ("STUDENT".equals(user.getType()) && !TextUtils.isEmpty(user.getDisplayName())) {
                    return user.getDisplayName();
                }
            }
        }
        return "--";
    }

    /**
     * The invitation's expiration, or else the request's own.
     */
    @Nullable
    private Date getExpiration() {
        // Without details there is no expiration, and the countdown and the dialog receive null.
        if (details == null) {
            return null;
        }
        Thread thread = details.getThread();
        if (thread != null && thread.getInvitation() != null && thread.getInvitation().getExpirationDate() != null) {
            return thread.getInvitation().getExpirationDate();
        }
        TutorInitialDirectContact contact = details.getInitialDirectContact();
        return contact != null ? contact.getDateToBeExpired() : null;
    }

    //region ---------- Responding ----------

    private void showResponseDialog() {
        new LessonRequestResponseDialog.Builder(getActivity(), getChildFragmentManager())
                .setTitle(getString(R.string.lesson_request_respond_title, getStudentName()))
                .setExpiresAt(getExpiration())
                .setCallback(new LessonRequestResponseDialog.RequestResponseCallback() {
                    @Override
                    public void onNegativeClick() {
                        LessonRequestResponseDialog.dismiss(getChildFragmentManager());
                        openDecline();
                    }

                    @Override
                    public void onPositiveClick() {
                        LessonRequestResponseDialog.dismiss(getChildFragmentManager());
                        sendInterested();
                    }

                    @Override
                    public void onSpamClick() {
                        LessonRequestResponseDialog.dismiss(getChildFragmentManager());
                        // Spam is sent at once when some decline option's code contains "spam" in
                        // any letter case. Without such an option, including before the options
                        // have loaded, the tutor is taken to the decline screen instead.
                        ThreadDeclineOption spam = findSpamOption();
                        if (spam != null) {
                            sendResponse(spam, null);
                        } else {
                            openDecline();
                        }
                    }
                })
                .show();
    }

    @Nullable
    private ThreadDeclineOption findSpamOption() {
        if (declineOptions != null) {
            for (ThreadDeclineOption option : declineOptions) {
                // The first match in list order wins, and options with a null code are skipped.
                if (option.getCode() != null && option.getCode().toLowerCase().contains("spam")) {
                    return option;
                }
            }
        }
        return null;
    }

    private void sendInterested() {
        sendResponse(null, null);
    }

    private void sendResponse(@Nullable ThreadDeclineOption reason, @Nullable String responseText) {
        // interested is true only for a null reason, so spam and declines both count as not
        // interested. Respond stays disabled until a failed result enables it again.
        interested = reason == null;
        respondButton.setEnabled(false);
        startSendTask(new LessonRequestResponseSendTask(threadId, relationshipUserId, reason, responseText));
    }

    /**
     * The decline flow gets the student, the expiration and the decline options it reads.
     */
    private void openDecline() {
        Intent intent = new Intent(getActivity(), LessonRequestResponseActivity.class);
        intent.setAction("com.dravano.tutorapp.intent.action.LESSON_REQUEST_DECLINE");
        intent.putExtra("com.dravano.tutorapp.extra.STUDENT", details != null ? details.getStudent() : null);
        Date expiration = getExpiration();
        // A missing expiration is sent as -1L; LessonRequestWriteResponseFragment.newInstance
        // ignores any negative time.
        intent.putExtra("com.dravano.tutorapp.extra.REQUEST_EXPIRATION", expiration != null ? expiration.getTime() : -1L);
        // If the options have not loaded, the extra is null.
        intent.putExtra("com.dravano.tutorapp.extra.REQUEST_DECLINE_OPTIONS", declineOptions);
        startActivityForResult(intent, REQUEST_DECLINE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a declined result from this screen that carries data is used. Cancelling, or a
        // result with no reason, sends nothing and leaves Respond enabled.
        if (requestCode == REQUEST_DECLINE && resultCode == LessonRequestResponseActivity.RESULT_DECLINED && data != null) {
            ThreadDeclineOption reason = (ThreadDeclineOption) data.getSerializableExtra("com.dravano.tutorapp.extra.REQUEST_DECLINE_REASON");
            String responseText = data.getStringExtra("com.dravano.tutorapp.extra.REQUEST_RESPONSE_STRING");
            if (reason != null) {
                sendResponse(reason, responseText);
            }
        }
    }

    @Override
    public void sendTaskIsRunning(boolean isRunning) {
        // The loading view also serves as a progress overlay, but only once details exist. This
        // keeps an early call from hiding the initial loading state or touching a view that was
        // never created.
        if (loadingView != null && details != null) {
            loadingView.setVisibility(isRunning ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void processSendTaskResults(@NonNull UUID uuid, @NonNull Bundle results) {
        super.processSendTaskResults(uuid, results);
        // A missing "success" key counts as failure, which enables Respond again for another try.
        if (!results.getBoolean("success", false)) {
            respondButton.setEnabled(true);
            Toast.makeText(getActivity(), R.string.lesson_request_response_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity(), interested ? R.string.lesson_request_interested_sent : R.string.lesson_request_declined_sent,
                Toast.LENGTH_LONG).show();
        // Only an interested answer with a known thread opens the conversation; after any success
        // the host activity finishes with RESULT_OK.
        if (interested && threadId != -1) {
            // The conversation with the student goes on in the thread.
            Intent thread = new Intent("com.dravano.tutorapp.intent.action.MESSAGE_THREAD");
            thread.putExtra("com.dravano.tutorapp.extra.THREAD_ID", threadId);
            startActivity(thread);
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    //endregion

    private void openMatchDetails() {
        Intent intent = new Intent("com.dravano.tutorapp.intent.action.STUDENT_MATCH_DETAILS");
        intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", relationshipUserId);
        startActivity(intent);
    }

    //region ---------- Attachment download (permission checked) ----------

    private final Object attachmentEvents = new Object() {
        @Subscribe
        public void downloadAttachment(DownloadAttachmentRequest request) {
            // The request is kept because onDownloadAttachment takes no arguments. A newer request
            // replaces one that is still waiting.
            pendingDownload = request;
            // pendingDownload is then used by onDownloadAttachment or cleared by
            // showPermissionsDenied, depending on which one the permission check leads to.
            LessonRequestDetailsFragmentPermissionsDispatcher.onDownloadAttachmentWithPermissionCheck(LessonRequestDetailsFragment.this);
        }
    };

    void onDownloadAttachment() {
        // The request is cleared after use, so a second call does not download it again.
        if (pendingDownload != null) {
            attachmentsDownloader.downloadAttachment(pendingDownload.getMessageId(), pendingDownload.getFileName());
            pendingDownload = null;
        }
    }

    void showPermissionsDenied() {
        pendingDownload = null;
        Toast.makeText(getActivity(), R.string.lesson_request_storage_permission_denied, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are forwarded so the dispatcher can finish a check that had to ask the
        // user.
        LessonRequestDetailsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //endregion
}
