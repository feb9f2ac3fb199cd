/*
 * Shows a paged list of the current user's subjects and posts the tapped subject on the bus. It
 * shares a SubjectsViewModel scoped to the hosting activity and watches three things on it: the
 * network state, which toggles the paging indicator; the paging status, which swaps a loading
 * footer for a decoration footer; and the LiveData from getSubjects, whose results are appended to
 * the adapter. Further pages are requested in onLoadMoreData. onRefresh clears the adapter and the
 * view-model data and reloads from offset zero, or recreates the activity when offline.
 */
package com.dravano.tutorapp.presentation.subjects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.api.tutor.model.Subject;
import com.dravano.api.tutor.model.SubjectsResponse;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.bus.events.SubjectSelectedEvent;
import com.dravano.tutorapp.application.viewmodel.SubjectsViewModel;
import com.dravano.tutorapp.presentation.PageableListFragment;
import com.dravano.tutorapp.presentation.adapter.SubjectsAdapter;

public class SubjectsListFragment extends PageableListFragment {
    private ImageView footerDecoration;
    private TextView footer;
    private SubjectsViewModel subjectsViewModel;
    private LiveData<SubjectsResponse> subjectsResponseLiveData;
    /**
     * Set true by onRefresh and cleared on every onLoadMoreData call, so one load-more that
     * arrives after a refresh requests nothing.
     */
    private boolean isRefreshing;
    private SubjectsAdapter adapter;
    /**
     * Read from resources in onCreate and used both as the page size and as the threshold for
     * loading more; it stays 0 if there was no activity then.
     */
    private int pageSize;

    public static SubjectsListFragment newInstance() {
        return new SubjectsListFragment();
    }

    public SubjectsListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get paging size constant from res
        if (getActivity() != null) {
            pageSize = getActivity().getResources().getInteger(R.integer.default_page_size);
        }
        // Track analytics on load
        getAnalytics().viewedSubjects();
        // Inject dependencies
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Create adapter (filled later in the chain)
        adapter = new SubjectsAdapter(getActivity());
        // Set footer to loading
        footer = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.row_footer_text, getListView(), false);
        // The footer is inflated against the list for its layout params but not attached;
        // updateSubjectsPaging adds it only when the status is More.
        footer.setText(R.string.footer_loading);
        // Set footer decoration
        footerDecoration = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.row_footer_image, null, false);
        // The decoration is inflated with no parent and is added as the last footer once paging
        // reports Done.
        footerDecoration.setImageResource(R.drawable.ic_footer_decoration);
        // Override divider
        // This will hide the divider between list items
        getListView().setDivider(null);
        // The calls below depend on order: getSubjectsState assigns subjectsViewModel, which
        // loadSubjects and getSubjectsPaging both dereference.
        setListAdapter(adapter);
        // Set text for empty state
        setEmptyText(getString(R.string.subjects_list_empty));
        // Get state
        getSubjectsState();
        // Get subjects
        loadSubjects();
        // Get paging
        getSubjectsPaging();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Positions at or past the adapter count belong to footer views. For example, with 10
        // subjects and the loading footer, position 10 is the footer, and a tap there posts
        // nothing.
        if (position < adapter.getCount()) {
            final Subject subject = adapter.getItem(position);
            getBus().post(new SubjectSelectedEvent(subject));
        }
    }

    @Override
    public void onLoadMoreData() {
        // Get more subjects
        // - Subjects response must not be null
        // - Refresh should NOT be in progress
        // - Total number of subjects must be > than page size
        if (subjectsResponseLiveData.getValue() != null && !isRefreshing && subjectsResponseLiveData.getValue().getTotalSubjects() > pageSize) {
            // The offset is the number of items already in the adapter. With pageSize 20 and 20 of
            // 45 subjects shown, offset 20 is requested. When the total is 20 or less, the
            // condition above fails and nothing is requested.
            subjectsViewModel.getSubjectsNextPage(
                    getUserManager().getCurrentUserId(),
                    subjectsResponseLiveData.getValue().getTotalSubjects(),
                    pageSize,
                    adapter.getCount()
            );
        }
        // Cleared whether or not a page was requested.
        isRefreshing = false;
    }

    /**
     * A null status, which LiveData can emit, is ignored.
     */
    private void updateSubjectsPaging(@Nullable SubjectsViewModel.Paging status) {
        if (status == null) {
            return;
        }

        switch (status) {
            // The footer is removed before it is added, so repeated More updates never leave two
            // loading footers in the list.
            case More:
                // Remove decoration
                getListView().removeFooterView(footerDecoration);
                // Add footer
                getListView().removeFooterView(footer);
                getListView().addFooterView(footer);
                break;
            // Once footers exist, the list adapter is wrapped in HeaderViewListAdapter, so a
            // repeated Done first removes the earlier decoration and only one copy remains.
            case Done:
                if (footer != null && footerDecoration != null) {
                    if (getListView().getAdapter() instanceof HeaderViewListAdapter) {
                        getListView().removeFooterView(footer);
                        getListView().removeFooterView(footerDecoration);
                    }
                }
                // Add decoration
                getListView().removeFooterView(footer);
                getListView().addFooterView(footerDecoration);
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (getConnectivityManager() != null && getConnectivityManager().isConnected(true)) {
            // Set before the adapter is emptied, so the load-more that the emptied list may
            // trigger asks for no next page.
            isRefreshing = true;
            // Clear adapter
            adapter.clear();
            // Clear existing data
            subjectsViewModel.setSubjectsData(null);
            // Both cached responses in the view model are reset to null before loadSubjects asks
            // again from offset 0.
            subjectsViewModel.setSubjectsDataNextPage(null);
            // Show paging
            showPaging(true);
            // Reload subjects API request
            loadSubjects();
            // Remove footer views if they exist
            if (footer != null && footerDecoration != null) {
                // Footers come off only when the adapter is wrapped, which is the case once any
                // footer has been added.
                if (getListView().getAdapter() instanceof HeaderViewListAdapter) {
                    getListView().removeFooterView(footer);
                    getListView().removeFooterView(footerDecoration);
                }
            }
        } else {
            // Refresh activity if there is no connection
            if (getFragmentManager() != null && getActivity() != null) {
                // When offline, the fragment is removed and the activity is rebuilt. In
                // SubjectsPickerActivity this leads onCreate to show its no-internet view instead
                // of a new list.
                getFragmentManager().beginTransaction().remove(this).commit();
                getActivity().recreate();
            }
        }
    }

    private void loadSubjects() {
        // Always asks for the first page (offset 0). Each call replaces the stored LiveData and
        // observes the new one with this fragment as lifecycle owner.
        subjectsResponseLiveData = subjectsViewModel.getSubjects(
                getUserManager().getCurrentUserId(),
                pageSize,
                0
        );

        subjectsResponseLiveData.observe(this, subjectsResponse -> {
            if (subjectsResponse == null) {
                return;
            }
            // Add loaded subjects and update paging
            if (subjectsResponseLiveData.getValue() != null) {
                adapter.addAll(subjectsResponseLiveData.getValue().getSubjects());
                // The status is More while the adapter holds fewer items than the total, otherwise
                // Done. For example, 20 of 45 gives More, and 45 of 45 gives Done.
                updateSubjectsPaging(adapter.getCount() < subjectsResponseLiveData.getValue().getTotalSubjects() ?
                        SubjectsViewModel.Paging.More : SubjectsViewModel.Paging.Done);
            }
        });

    }

    private void getSubjectsState() {
        if (getActivity() != null) {
            // Scoped to the activity, so the fragment and its activity share one view model and it
            // survives fragment recreation.
            subjectsViewModel = ViewModelProviders.of(getActivity()).get(SubjectsViewModel.class);
        }
        subjectsViewModel.getState().observe(getActivity(), (networkState) -> {
            // The paging indicator stays visible for null, Loading and Error, and is hidden only
            // on Loaded.
            if (networkState == null) {
                showPaging(true);
                return;
            }
            switch (networkState) {
                case Loading:
                    showPaging(true);
                    break;
                case Loaded:
                    showPaging(false);
                    break;
                case Error:
                    showPaging(true);
                    break;
            }
        });
    }

    @Override
    public void onEndOfBook() {
    }

    private void getSubjectsPaging() {
        if (getActivity() != null) {
            // Paging updates are observed with the activity as owner and routed to
            // updateSubjectsPaging, which manages the footers.
            subjectsViewModel.getPaging().observe(getActivity(), this::updateSubjectsPaging);
        }
    }

}
