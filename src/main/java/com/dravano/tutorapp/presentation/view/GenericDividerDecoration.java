/*
 * RecyclerView item decoration with no overrides, so it draws nothing.
 */
package com.dravano.tutorapp.presentation.view;

import androidx.recyclerview.widget.RecyclerView;

class GenericDividerDecoration extends RecyclerView.ItemDecoration {

}
