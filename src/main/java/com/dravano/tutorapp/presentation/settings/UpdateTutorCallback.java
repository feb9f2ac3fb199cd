/*
 * A Retrofit callback for a tutor update call. On any response it logs success and starts
 * BackgroundService's user-info action, and on failure it only logs. Its Context comes from field
 * injection in the constructor, so the app component must exist before an instance is created.
 */
package com.dravano.tutorapp.presentation.settings;

import android.content.Context;

import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.service.BackgroundService;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UpdateTutorCallback implements Callback<Void> {
    @Inject Context context;

    public UpdateTutorCallback() {
        // Injection runs inside the constructor, so context is set before Retrofit can deliver any
        // callback to this object.
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Timber.d("Tutor Update Success");

        // Retrofit calls onResponse for every HTTP reply, error codes included, and the status
        // isn't checked here, so the user-info action starts for any reply.
        BackgroundService.startActionUserInfo(context);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Timber.e(t, "Tutor Update Failed!");
    }
}
