/*
 * Maps a student relationship status to its coloured status icon for display.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravano.api.tutor.model.StudentRelationshipStatus;
import com.dravano.tutorapp.R;

public class RelationshipStatusDrawable {

    /**
     * Returns null for a null status and for any status other than YELLOW, GREEN or RED, so
     * callers must handle a missing icon.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Resources resources, @Nullable StudentRelationshipStatus relationshipStatus) {

        if (relationshipStatus == null) {
            return null;
        }

        Drawable drawable = null;

        switch (relationshipStatus) {
            case YELLOW:
                drawable = resources.getDrawable(R.drawable.ic_student_relationship_status_yellow);
                break;
            case GREEN:
                drawable = resources.getDrawable(R.drawable.ic_student_relationship_status_green);
                break;
            case RED:
                drawable = resources.getDrawable(R.drawable.ic_student_relationship_status_red);
                break;
            default:
                break;
        }

        return drawable;
    }
}
