package com.dravano.tutorapp.presentation.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravano.tutorapp.R;

/**
 * Section view with a title, optional top and bottom divider lines and a contents container. Rows
 * added to it in code or XML go into the contents container, and subclasses turn a value of type T
 * into those rows.
 */
public abstract class AbstractDataPanelSectionView<T> extends LinearLayout {

    private LinearLayout sectionContents;
    private TextView title;
    private View topDivider;
    private View bottomDivider;

    private String sectionTitleString;
    private boolean useSectionDividers;

    public AbstractDataPanelSectionView(Context context) {
        this(context, null);
    }

    public AbstractDataPanelSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractDataPanelSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before init(), because setCustomAttrs() inside init() applies
        // the fields read here.
        extractCustomAttrs(attrs);
        init();
    }

    private void init() {
        // Inflating into this view calls addView for each layout child while sectionContents is
        // still null, so the title, dividers and contents container attach to this LinearLayout
        // directly.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this);

        title = (TextView) findViewById(R.id.section_title);
        sectionContents = (LinearLayout) findViewById(R.id.section_contents);
        topDivider = findViewById(R.id.top_divider);
        bottomDivider = findViewById(R.id.bottom_divider);

        setCustomAttrs();
    }

    private void extractCustomAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractDataPanelSectionView);
        // Dividers default to shown when the attribute is absent.
        sectionTitleString = ta.getString(R.styleable.AbstractDataPanelSectionView_sectionTitle);
        useSectionDividers = ta.getBoolean(R.styleable.AbstractDataPanelSectionView_useSectionDividers, true);
        ta.recycle();
    }

    private void setCustomAttrs() {
        // A missing or empty title attribute keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(sectionTitleString)) {
            title.setText(sectionTitleString);
        }

        showSectionDividers(useSectionDividers);
    }

    /**
     * Method to override how child views are added to this layout in code.
     * Used to override default behavior of adding child views to the same LinearLayout
     * container as the title. Instead, we add custom views to the section contents
     * container so that the title remains separated from the section data.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The layout's own views stay at the top level. Anything else is redirected, and the
        // requested index is ignored, so redirected children are always appended.
        if (sectionContents != null && child != null
                && !child.equals(title)
                && !child.equals(topDivider)
                && !child.equals(bottomDivider)) {
            sectionContents.addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Method to override how child views are added to this layout in code.
     * Used to override default behavior of adding child views to the same LinearLayout
     * container as the title. Instead, we add custom views to the section contents
     * container so that the title remains separated from the section data.
     */
    @Override
    public void addView(View child) {
        // Once the contents container exists, every non-null child goes into it, including the
        // title or divider views.
        if (sectionContents != null && child != null) {
            sectionContents.addView(child);
        } else {
            super.addView(child);
        }
    }

    private void showSectionDividers(boolean show) {
        if (show) {
            topDivider.setVisibility(View.VISIBLE);
            // MIDDLE draws lines only between rows. The lines above and below the section come
            // from the two divider views.
            sectionContents.setDividerDrawable(getContext().getResources().getDrawable(R.drawable.line_horizontal_light));
            sectionContents.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            topDivider.setVisibility(View.GONE);
            sectionContents.setDividerDrawable(null);
            sectionContents.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            bottomDivider.setVisibility(View.GONE);
        }
    }

    void addDataRow(DataPanelSectionRowView view) {
        addView(view);
    }

    TextView getTitleView() {
        return title;
    }

    LinearLayout getSectionContentsView() {
        return sectionContents;
    }

    /**
     * Only rows are removed. The title and dividers remain.
     */
    void resetSectionView() {
        if (sectionContents != null && sectionContents.getChildCount() > 0) {
            sectionContents.removeAllViews();
        }
    }

    /**
     * An overriding layout must define section_title, section_contents, top_divider and
     * bottom_divider. init() casts and uses them, and showSectionDividers would throw on a missing
     * one. This method runs from the constructor, before subclass fields are initialized.
     */
    int getLayoutResId() {
        return R.layout.view_data_panel_section;
    }

    public abstract void setSectionData(T sectionData);

    public abstract void setSectionTitle(String title);
}
