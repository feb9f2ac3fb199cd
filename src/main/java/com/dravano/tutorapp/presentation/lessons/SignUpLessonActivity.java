/*
 * Prompts the tutor to set up direct deposit, with a button that opens the sign-up page in a
 * custom tab. Each resume fetches the current tutor again. If the tutor now has an active
 * direct-deposit account and the submit-button sign-up preference is set, the activity finishes.
 * Otherwise the details replace the loading view.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.dravano.api.tutor.model.Tutor;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.utils.CustomTabsUtils;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.presentation.LoggedInActivity;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SignUpLessonActivity extends LoggedInActivity {

    @Inject
    Preferences preferences;

    private View loadingContainer;
    private Button signUpButton;
    private boolean getFromLessonsListFragment;
    private boolean hasActiveDirectDeposit;

    private View detailsContainerActiveDeposit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onResume, whose callback reads preferences.
        AppComponent.Injector.getComponent().inject(this);
        setContentView(R.layout.lesson_not_active_direct_deposit);
        detailsContainerActiveDeposit = findViewById(R.id.details_container_active_deposit);
        signUpButton = (Button) findViewById(R.id.not_active_deposit_button);
        signUpButton.setOnClickListener(signUpNotActiveDeposit);
        loadingContainer = findViewById(R.id.loading_container);
        getFromLessonsListFragment = getIntent().getBooleanExtra("signUpLesson",false);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the custom tab checks the deposit status again.
        getTutorApi().getTutor(getUserManager().getCurrentUserId(), true).enqueue(new Callback<Tutor>() {
            @Override
            public void onResponse(@NonNull Call<Tutor> call, @NonNull Response<Tutor> response) {
                // Retrofit gives a null body for unsuccessful responses, and in that case the
                // views are left as they are.
                if(response.body() != null) {
                    hasActiveDirectDeposit = response.body().getHasActiveDirectDepositAccount();

                    if( preferences.getHasSignUFromSubmitButton()  && hasActiveDirectDeposit) {

                        // finish() does not end this method, so the loading view is shown while
                        // the activity closes.
                        SignUpLessonActivity.this.finish();
                        detailsContainerActiveDeposit.setVisibility(View.GONE);
                        loadingContainer.setVisibility(View.VISIBLE);
                    } else {
                        loadingContainer.setVisibility(View.GONE);
                        detailsContainerActiveDeposit.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Tutor> call, @NonNull Throwable t) {
                // Failures are only logged; the views keep their current visibility.
                Timber.e(t.getMessage());
            }
        });
    }

    private final View.OnClickListener signUpNotActiveDeposit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The details stay hidden after the custom tab closes until the onResume fetch shows
            // them again.
            detailsContainerActiveDeposit.setVisibility(View.GONE);
            CustomTabsUtils.launchSignUpUrl(getApplicationContext(), getResources().getString(R.string.not_active_direct_deposit));
        }
    };
}
