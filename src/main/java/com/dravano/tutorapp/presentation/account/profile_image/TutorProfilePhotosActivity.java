/*
 * Lets the signed-in tutor view, add, feature and delete profile photos. Pictures are fetched
 * through a view model on start and again after reconnecting, then shown in a two-span grid where
 * featured pictures take the whole row. New photos come from the camera or the gallery behind
 * runtime permission checks; the picked URI comes back through onActivityResult, is previewed in a
 * confirmation dialog and then uploaded as multipart. Feature and delete requests go to the tutor
 * API and, on success, pass null to the view model and fetch the list again. The connected flag,
 * set by onConnectionResult, decides whether rows get their delete and tool controls when they are
 * bound.
 */
package com.dravano.tutorapp.presentation.account.profile_image;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.snackbar.Snackbar;
import com.dravano.api.messaging.FileUpload;
import com.dravano.api.tutor.model.TutorPicture;
import com.dravano.recycler.EmptyRecyclerViewMonitor;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.utils.CameraUtils;
import com.dravano.tutorapp.application.utils.FileUtils;
import com.dravano.tutorapp.application.viewmodel.TutorProfilePhotosViewModel;
import com.dravano.tutorapp.presentation.account.ConnectionRequiredActivity;
import com.dravano.tutorapp.presentation.misc.SpacesItemDecorator;
import com.dravano.tutorapp.service.BackgroundService;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MultipartBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@RuntimePermissions
public class TutorProfilePhotosActivity extends ConnectionRequiredActivity {

    /**
     * Span count of the grid. The span lookup returns 2 for a featured picture, so it fills a
     * whole row, and 1 for the others, so two of them sit side by side.
     */
    private static final int COLUMNS_DEFAULT = 2;
    private static final int COLUMNS_FEATURED = 1;
    /**
     * Request codes handed to startActivityForResult and matched again in onActivityResult.
     */
    static final int REQUEST_ATTACHMENT_FROM_CAMERA = 1;
    static final int REQUEST_ATTACHMENT_FROM_GALLERY = 2;
    static final int REQUEST_PERMISSION_FOR_CAMERA = 1;
    static final int REQUEST_PERMISSION_FOR_GALLERY = 2;
    /**
     * Bundle key that keeps savedImage across activity recreation, so a camera capture still finds
     * its target file when the result arrives.
     */
    private static final String STATE_SAVED_IMAGE = "saved_image";
    private View rootContainer;
    /**
     * File URI the camera app writes into. It is set in getImageFromCamera before the capture and
     * read, then cleared, in onActivityResult.
     */
    private Uri savedImage;
    private EmptyRecyclerViewMonitor emptyRecyclerViewMonitor;
    private FloatingActionsMenu floatingActionsMenu;
    /**
     * Starts true and is updated only by onConnectionResult. Rows read it while binding to decide
     * whether to show delete and attach the tool toggle.
     */
    private boolean connected = true;
    private TutorPhotosAdapter photosAdapter;
    private TutorProfilePhotosViewModel tutorProfilePhotosViewModel;
    private LiveData<List<TutorPicture>> tutorPictureLiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the pending camera target, which may be null if no capture was in progress.
            savedImage = savedInstanceState.getParcelable(STATE_SAVED_IMAGE);
        }
        setContentView(R.layout.activity_tutor_profile_photos);
        setRootViewId(R.id.main_content);

        rootContainer = findViewById(R.id.main_content);

        RecyclerView recyclerView = findViewById(R.id.photos);
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMNS_DEFAULT);
        // Featured photos span the full row, the others share it
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // This lookup reads photosAdapter, which is only assigned below. That works
                // because the lookup first runs at layout time, after the adapter is set. Example:
                // a featured item returns 2 of the 2 spans, so it fills the row.
                return photosAdapter.getItem(position).isFeatured() ? 2 : 1;
            }
        });

        photosAdapter = new TutorPhotosAdapter(getLayoutInflater());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photosAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecorator(this, R.dimen.photos_list_spacing));
        // Any scroll movement or scroll state change makes the floating menu visible again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                floatingActionsMenu.setVisibility(View.VISIBLE);
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                floatingActionsMenu.setVisibility(View.VISIBLE);
            }
        });

        View loading = findViewById(R.id.loading_container);
        View empty = findViewById(R.id.empty_container);
        // Built from the loading, empty and list views plus the adapter. showLoading toggles its
        // loading state.
        emptyRecyclerViewMonitor = new EmptyRecyclerViewMonitor.Builder()
                .setLoadingView(loading)
                .setEmptyView(empty)
                .setContentView(recyclerView)
                .setAdapter(photosAdapter)
                .create();

        // Assigned after the scroll listener is registered. This is fine because that listener
        // only fires once the user scrolls, after onCreate has returned.
        floatingActionsMenu = findViewById(R.id.fab);
        FloatingActionButton actionFromCamera = findViewById(R.id.action_add_from_camera);
        FloatingActionButton actionFromGallery = findViewById(R.id.action_add_from_gallery);
        actionFromCamera.setOnClickListener(onFabCameraClick);
        actionFromGallery.setOnClickListener(onFabGalleryClick);

        // Show loading indicator while fetching tutor pictures
        showLoading(true);

        getAnalytics().viewedTutorAccountProfileImage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches on every start, so the list refreshes when the user returns from the camera or
        // gallery app.
        getTutorProfilePictures();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // savedImage may be null here; Bundle stores a null Parcelable.
        outState.putParcelable(STATE_SAVED_IMAGE, savedImage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getAnalytics().trackPermissionsResults(permissions, grantResults);
        // Hands the result to the generated dispatcher. It then calls the matching getImage method
        // if the permissions were granted, or showPermissionDenied if they were refused.
        TutorProfilePhotosActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick returns its URI in the result intent. A camera capture returns nothing
        // usable, so the file given to the camera at launch is used instead.
        if (requestCode == REQUEST_ATTACHMENT_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            Uri file = data.getData();
            confirmUpload(file);
        } else if (requestCode == REQUEST_ATTACHMENT_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            confirmUpload(savedImage);
            // Cleared after use so a later camera result cannot confirm the same file again.
            savedImage = null;
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(this, R.string.tutor_profile_photo_image_toast_cancelled, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectionResult(boolean connected) {
        this.connected = connected;
        // Rebinding all rows makes each one re-read connected for delete visibility and click
        // listeners.
        photosAdapter.notifyDataSetChanged();
        floatingActionsMenu.setEnabled(connected);

        if (connected) {
            // Passes null to the view model before fetching again. The feature and delete
            // callbacks use the same sequence.
            tutorProfilePhotosViewModel.setTutorPictureMutableLiveData(null);
            getTutorProfilePictures();
        }
    }

    private View.OnClickListener onFabCameraClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Collapses the menu before a permission prompt or camera launch can appear over it.
            floatingActionsMenu.collapse();
            // Launches the camera directly if the permissions are already held; otherwise the
            // dispatcher asks for them first.
            TutorProfilePhotosActivityPermissionsDispatcher.getImageFromCameraWithPermissionCheck(TutorProfilePhotosActivity.this);
            getAnalytics().trackClickedTutorAccountProfileImageAddFromCamera();
        }
    };

    private View.OnClickListener onFabGalleryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // if we have permission, get the file, if not, request it,
            // and if permission is denied, a message will tell us
            floatingActionsMenu.collapse();
            TutorProfilePhotosActivityPermissionsDispatcher.getImageFromGalleryWithPermissionCheck(TutorProfilePhotosActivity.this);
            getAnalytics().trackClickedTutorAccountProfileImageAddFromGallery();
        }
    };

    /**
     * Lets tests set the camera target URI directly.
     */
    @VisibleForTesting
    void setSavedImage(Uri savedImage) {
        this.savedImage = savedImage;
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void getImageFromGallery() {
        Intent intent;
        // Older releases use ACTION_GET_CONTENT. From KitKat on, ACTION_OPEN_DOCUMENT opens the
        // system document picker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        }

        // startActivityForResult throws ActivityNotFoundException when no installed app handles
        // the intent. That case is shown as a toast.
        try {
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, false);
            // Limits the picker to JPEG images.
            intent.setType("image/jpeg");
            startActivityForResult(intent, REQUEST_ATTACHMENT_FROM_GALLERY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app available to complete this task.", Toast.LENGTH_SHORT).show();
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void getImageFromCamera() {
        // Receives the file the camera will write to, or null when none could be prepared. Only a
        // non-null file replaces savedImage.
        File outputFile = CameraUtils.openCamera(this, REQUEST_ATTACHMENT_FROM_CAMERA);
        if (outputFile != null) {
            Uri fileUri = Uri.fromFile(outputFile);
            savedImage = fileUri;
        }

        // Returns without a message whenever a target URI is held; otherwise it tells the user the
        // image could not be obtained.
        if (savedImage != null) {
            return;
        }

        Toast.makeText(this, "Couldn't get the image", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the dispatcher when the camera permission set is refused.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showPermissionDenied() {
        Toast.makeText(this, "Need permissions to continue.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Upload callback. A null body, whether from an error status or an empty response, shows the
     * generic error. On success, the returned pictures are appended to the adapter without
     * fetching the list again.
     */
    private Callback<List<TutorPicture>> tutorPictureCallback = new Callback<List<TutorPicture>>() {
        @Override
        public void onResponse(Call<List<TutorPicture>> call, Response<List<TutorPicture>> response) {
            List<TutorPicture> uploadedPictures = response.body();
            if (uploadedPictures == null) {
                displayGenericError();
                getAnalytics().trackApiError("profile_image_upload", "unknown");
                return;
            }
            Toast.makeText(TutorProfilePhotosActivity.this, R.string.tutor_profile_photo_image_toast_uploaded, Toast.LENGTH_SHORT).show();
            photosAdapter.addAll(uploadedPictures);
            getAnalytics().trackApiSuccess("profile_image_upload");
        }

        @Override
        public void onFailure(Call<List<TutorPicture>> call, Throwable t) {
            displayGenericError();
            getAnalytics().trackApiError("profile_image_upload", "unknown");
        }
    };

    /**
     * Feature callback. Success fetches the list again so the newly featured picture moves into
     * the full-width row. It also starts the background user-info action, since the featured photo
     * has changed.
     */
    private Callback<Void> featurePhotoCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (!response.isSuccessful()) {
                displayGenericError();
                getAnalytics().trackApiError("profile_image_feature", "unknown");
                return;
            }
            Toast.makeText(TutorProfilePhotosActivity.this, R.string.tutor_profile_photo_image_toast_featured, Toast.LENGTH_SHORT).show();
            tutorProfilePhotosViewModel.setTutorPictureMutableLiveData(null);
            getTutorProfilePictures();
            BackgroundService.startActionUserInfo(TutorProfilePhotosActivity.this);
            getAnalytics().trackApiSuccess("profile_image_feature");
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            displayGenericError();
            getAnalytics().trackApiError("profile_image_feature", "unknown");
        }
    };

    /**
     * Delete callback. It follows the same success path as featuring: pass null to the view model,
     * then fetch so the removed picture disappears.
     */
    private Callback<Void> deletePhotoCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (!response.isSuccessful()) {
                displayGenericError();
                getAnalytics().trackApiError("profile_image_remove", "unknown");
                return;
            }
            Toast.makeText(TutorProfilePhotosActivity.this, R.string.tutor_profile_photo_image_toast_deleted, Toast.LENGTH_SHORT).show();
            tutorProfilePhotosViewModel.setTutorPictureMutableLiveData(null);
            getTutorProfilePictures();
            getAnalytics().trackApiSuccess("profile_image_remove");
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            displayGenericError();
            getAnalytics().trackApiError("profile_image_remove", "unknown");
        }
    };

    /**
     * Resolves the content or file URI to a File, builds a multipart part with the file's MIME
     * type, and enqueues the upload for the current user. Any exception along the way is logged
     * and shown as the generic error, and nothing is enqueued.
     */
    private void uploadPhoto(Uri uri) {
        try {
            // Get the File object.
            File profilePicture = FileUtils.getFile(this, uri);

            // Upload only if we have a file.
            if (profilePicture != null) {
                // Upload the image.
                String mimeType = FileUtils.getMimeType(profilePicture);
                MultipartBody.Part file = FileUpload.createPart(mimeType, profilePicture);
                getTutorApi().uploadProfilePicture(getUserManager().getCurrentUserId(), file)
                        .enqueue(tutorPictureCallback);
                // Shown right after enqueueing; tutorPictureCallback reports the outcome later.
                Toast.makeText(this, R.string.tutor_profile_photo_image_toast_uploading, Toast.LENGTH_LONG).show();
            } else {
                // The user must not have selected a path.
                displayNoFileError();
            }
        } catch (Exception ex) {
            Timber.e(ex, "Failed to upload the new tutor photo!");
            displayGenericError();
        }
    }

    /**
     * Enqueues the delete by picture id. Both success and failure are handled in
     * deletePhotoCallback.
     */
    private void removePhoto(@NonNull TutorPicture tutorPicture) {
        getTutorApi().deleteProfilePicture(getUserManager().getCurrentUserId(), tutorPicture.getId()).enqueue(deletePhotoCallback);
        getAnalytics().trackClickedTutorAccountProfileImageRemove(tutorPicture.getId());
    }

    /**
     * Enqueues the request that marks this picture as featured; featurePhotoCallback handles the
     * reply.
     */
    private void featurePhoto(@NonNull TutorPicture tutorPicture) {
        getTutorApi().markProfilePictureAsFeatured(getUserManager().getCurrentUserId(), tutorPicture.getId()).enqueue(featurePhotoCallback);
        getAnalytics().trackClickedTutorAccountProfileImageFeature(tutorPicture.getId());
    }

    private void showLoading(boolean loading) {
        emptyRecyclerViewMonitor.setLoading(loading);
    }

    private void displayGenericError() {
        Snackbar.make(rootContainer, R.string.tutor_account_weekly_availability_generic_error, Snackbar.LENGTH_SHORT).show();
    }

    private void displayNoFileError() {
        Snackbar.make(rootContainer, R.string.tutor_account_no_file_error, Snackbar.LENGTH_SHORT).show();
    }

    private void displayPermissionError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DravaNoTheme_AlertDialog);
        AlertDialog dialog = builder
                .setMessage(R.string.tutor_profile_photo_image_dialog_permission_error_message)
                .setPositiveButton(R.string.tutor_profile_photo_image_dialog_permission_error_button_positive, null)
                .create();
        dialog.show();
    }

    /**
     * Asks before deleting. Only the positive button calls removePhoto; the negative button just
     * dismisses.
     */
    private void confirmDelete(@NonNull final TutorPicture tutorPicture) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DravaNoTheme_AlertDialog);
        AlertDialog dialog = builder
                .setTitle(R.string.tutor_profile_photo_image_dialog_confirm_delete_title)
                .setMessage(R.string.tutor_profile_photo_image_dialog_confirm_delete_message)
                .setPositiveButton(R.string.tutor_profile_photo_image_dialog_confirm_delete_button_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(TutorProfilePhotosActivity.this, R.string.tutor_profile_photo_image_toast_deleting, Toast.LENGTH_SHORT).show();
                        removePhoto(tutorPicture);
                    }
                })
                .setNegativeButton(R.string.tutor_profile_photo_image_dialog_confirm_delete_button_negative, null)
                .create();
        dialog.show();
    }

    /**
     * Shows a preview of the chosen image and uploads it only if the user confirms. Cancelling
     * shows the cancelled toast.
     */
    private void confirmUpload(@NonNull final Uri uri) {
        View dialogView = View.inflate(this, R.layout.dialog_tutor_account_photo_upload_confirm, null);
        ImageView imageView = dialogView.findViewById(R.id.image);
        final View loadingView = dialogView.findViewById(R.id.loading);

        // Both disk and memory caching are skipped, so the preview is always read from the URI
        // itself. The transparent placeholder shows until the load finishes, and the broken-image
        // drawable shows if it fails.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.transparent)
                .error(R.drawable.ic_broken_image);

        Glide
                .with(this)
                .load(uri)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tutor_profile_photo_image_dialog_confirm_upload_title)
                .setView(dialogView)
                .setPositiveButton(R.string.tutor_profile_photo_image_dialog_confirm_upload_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        uploadPhoto(uri);
                    }
                })
                .setNegativeButton(R.string.tutor_profile_photo_image_dialog_confirm_upload_negative_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(TutorProfilePhotosActivity.this, R.string.tutor_profile_photo_image_toast_cancelled, Toast.LENGTH_SHORT).show();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * ViewModelProviders.of(this) returns the same view model for the whole life of this activity,
     * so repeat calls reuse it. The observer is tied to this activity's lifecycle.
     */
    private void getTutorProfilePictures() {
        tutorProfilePhotosViewModel = ViewModelProviders.of(this).get(TutorProfilePhotosViewModel.class);
        tutorPictureLiveData = tutorProfilePhotosViewModel.getTutorProfilePictures(getUserManager().getCurrentUserId());
        tutorPictureLiveData.observe(this, tutorProfilePictureList -> {
            // A null list means the fetch failed and shows the generic error. A non-null list
            // replaces the adapter contents and hides the loading view.
            if (tutorProfilePictureList != null) {
                if (tutorPictureLiveData.getValue() != null) {
                    photosAdapter.clear();
                    photosAdapter.addAll(tutorProfilePictureList);
                    showLoading(false);
                }
            } else {
                displayGenericError();
            }
        });
    }

    /**
     * Holds the views of both row layouts, featured and regular. Each layout uses only the views
     * its bind branch touches.
     */
    private static class TutorPhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView photo;
        private ImageView featured;
        private View tools;
        private View delete;
        private View loading;

        public TutorPhotoViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.photo);
            featured = view.findViewById(R.id.featured);
            tools = view.findViewById(R.id.tools);
            delete = view.findViewById(R.id.delete);
            loading = view.findViewById(R.id.loading);
        }
    }

    /**
     * Inner class, so it can read connected and call the activity's confirm and feature methods.
     * The view type depends on each picture's featured flag, which also picks the row layout.
     */
    private class TutorPhotosAdapter extends RecyclerView.Adapter<TutorPhotoViewHolder> {

        private List<TutorPicture> pictures;
        private LayoutInflater layoutInflater;
        /**
         * Type 0 inflates the featured layout; any other value inflates the regular row.
         */
        int VIEW_TYPE_FEATURED = 0;
        int VIEW_TYPE_NON_FEATURED = 1;

        public TutorPhotosAdapter(LayoutInflater layoutInflater) {
            this.layoutInflater = layoutInflater;
            this.pictures = new LinkedList<>();
            // Stable ids come from the picture ids. This lets RecyclerView match rows across the
            // notifyDataSetChanged call made on reconnect.
            setHasStableIds(true);
        }

        @Override
        public TutorPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_FEATURED) {
                return new TutorPhotoViewHolder(layoutInflater.inflate(R.layout.row_tutor_photo_featured, parent, false));
            } else {
                return new TutorPhotoViewHolder(layoutInflater.inflate(R.layout.row_tutor_photo, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(final TutorPhotoViewHolder holder, int position) {
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            final TutorPicture tutorPicture = pictures.get(position);
            // Shown on every bind, including recycled holders. The Glide request listener hides it
            // again once the image is ready.
            holder.loading.setVisibility(View.VISIBLE);

            if (getItemViewType(position) == VIEW_TYPE_FEATURED) {
                // A featured row shows only the delete control, and only while connected. Its
                // click listener is attached once the image has loaded.
                holder.delete.setVisibility(connected ? View.VISIBLE : View.GONE);
                Glide
                        .with(TutorProfilePhotosActivity.this)
                        .load(tutorPicture.getPublicUrl())
                        .apply(requestOptions)
                        .listener(new FeaturePhotoRequestListener(tutorPicture, holder))
                        .into(holder.photo);
            } else {
                // Recycled holders may still show tools or carry a click listener from another
                // picture, so both are reset here. The tool toggle is attached only while
                // connected.
                holder.tools.setVisibility(View.GONE);
                holder.photo.setOnClickListener(null);
                if (connected) {
                    holder.photo.setOnClickListener(new TutorPictureClickListener(holder.tools));
                }
                Glide
                        .with(TutorProfilePhotosActivity.this)
                        .load(tutorPicture.getPublicUrl())
                        .apply(requestOptions)
                        .listener(new NonFeaturePhotoRequestListener(holder))
                        .into(holder.photo);

                if (tutorPicture.isFeatured()) {
                    holder.featured.setImageResource(R.drawable.ic_action_toggle_star);
                } else {
                    holder.featured.setImageResource(R.drawable.ic_action_toggle_star_outline);
                }
                // The feature and delete listeners capture this row's picture. They can only be
                // reached when the tools panel has been toggled open.
                holder.featured.setOnClickListener(new TutorPictureFeatureClickListener(tutorPicture));
                holder.delete.setOnClickListener(new TutorPictureDeleteClickListener(tutorPicture));
            }
        }

        @Override
        public int getItemViewType(int position) {
            TutorPicture tutorPicture = pictures.get(position);
            return tutorPicture.isFeatured() ? VIEW_TYPE_FEATURED : VIEW_TYPE_NON_FEATURED;
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }

        @Override
        public long getItemId(int position) {
            // Uses the picture id as the stable row id.
            return pictures.get(position).getId();
        }

        public TutorPicture getItem(int position) {
            return pictures.get(position);
        }

        public void clear() {
            // The size is read before clearing so the notification covers every removed row.
            // Example: with 3 pictures it reports removal of positions 0 through 2.
            int size = pictures.size();
            pictures.clear();
            notifyItemRangeRemoved(0, size);
        }

        public void addAll(Collection<? extends TutorPicture> collection) {
            // New items go after the existing ones. Example: with 2 pictures present and 3 added,
            // it reports 3 insertions starting at position 2.
            int size = pictures.size();
            pictures.addAll(collection);
            notifyItemRangeInserted(size, collection.size());
        }
    }

    /**
     * Popup menu handler that asks to confirm a delete when the delete item is chosen. It reports
     * any other item as not handled.
     */
    private class FeaturedPhotoMenuClickListener implements PopupMenu.OnMenuItemClickListener {

        private TutorPicture tutorPicture;

        public FeaturedPhotoMenuClickListener(TutorPicture tutorPicture) {
            this.tutorPicture = tutorPicture;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_delete) {
                confirmDelete(tutorPicture);
                return true;
            }

            return false;
        }
    }

    /**
     * Static class, so it holds only the tools view. Each click flips that view between visible
     * and gone.
     */
    private static class TutorPictureClickListener implements View.OnClickListener {

        private View tools;

        public TutorPictureClickListener(@NonNull View tools) {
            this.tools = tools;
        }

        @Override
        public void onClick(View view) {
            if (tools.getVisibility() == View.VISIBLE) {
                tools.setVisibility(View.GONE);
            } else {
                tools.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignores pictures that are already featured. Otherwise it shows a toast and sends the feature
     * request.
     */
    private class TutorPictureFeatureClickListener implements View.OnClickListener {

        private TutorPicture tutorPicture;

        public TutorPictureFeatureClickListener(@NonNull TutorPicture tutorPicture) {
            this.tutorPicture = tutorPicture;
        }

        @Override
        public void onClick(View view) {
            if (tutorPicture.isFeatured()) {
                Timber.d("Photo is already featured.");
            } else {
                Toast.makeText(TutorProfilePhotosActivity.this, R.string.tutor_profile_photo_image_toast_featuring, Toast.LENGTH_SHORT).show();
                featurePhoto(tutorPicture);
            }
        }
    }

    private class TutorPictureDeleteClickListener implements View.OnClickListener {

        private TutorPicture tutorPicture;

        public TutorPictureDeleteClickListener(@NonNull TutorPicture tutorPicture) {
            this.tutorPicture = tutorPicture;
        }

        @Override
        public void onClick(View view) {
            confirmDelete(tutorPicture);
        }
    }

    /**
     * Glide listener for featured rows. The delete click is wired only after the image is ready,
     * and at that point the spinner is also hidden.
     */
    private class FeaturePhotoRequestListener implements RequestListener<Drawable> {
        private TutorPicture tutorPicture;
        private TutorPhotoViewHolder holder;

        public FeaturePhotoRequestListener(TutorPicture tutorPicture, TutorPhotoViewHolder holder) {
            this.tutorPicture = tutorPicture;
            this.holder = holder;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            holder.loading.setVisibility(View.GONE);
            holder.delete.setOnClickListener(view -> confirmDelete(tutorPicture));
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

    }

    /**
     * Glide listener for regular rows. Once the image is ready it attaches the tool toggle again
     * while connected, then hides the spinner.
     */
    private class NonFeaturePhotoRequestListener implements RequestListener<Drawable> {
        private TutorPhotoViewHolder holder;

        public NonFeaturePhotoRequestListener(TutorPhotoViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            if (connected) {
                holder.photo.setOnClickListener(new TutorPictureClickListener(holder.tools));
            }

            holder.loading.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

    }
}
