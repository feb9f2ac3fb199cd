/*
 * Retrofit callback for a request with no response body that only writes logs: a debug line on
 * each HTTP response and an error on each failure.
 */
package com.dravano.tutorapp.presentation.home;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class EmailSupportCallback implements Callback<Void> {

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        Timber.d("Successfully emailed support");
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable error) {
        Timber.e(error, "Failed emailing support");
    }

}
