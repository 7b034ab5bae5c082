/*
 * Shows a PromptConfig passed in the launching intent as an info screen. It has optional title and
 * description text above a vertical list of the config's choices, and the toolbar shows the
 * config's placeholder and prefix. onCreate reads the config and finishes the activity when it is
 * absent. onResume then fills the toolbar and reports the screen as resumed.
 */
package com.honeywell.granite.framework.presentation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.errors.ErrorException;
import app.model.PromptConfig;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import support.Preconditions;

import logging.Logger2;

/**
 * All Info will be displayed in this activity.
 */
public class InfoActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public LyricTextView titleView, descriptionView;
    public PromptConfig actionSheetData;

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The initialize method.
     *
     * @param savedInstanceState Bundle instance
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException ex) {
            Logger2.warn(InfoActivity.class.getSimpleName(), "Models got cleared");
            finish();
            return;
        }

        setContentView(R.layout.activity_menu_info);

        toolbar = findViewById(R.id.info_toolbar);
        titleView = findViewById(R.id.info_title);
        descriptionView = findViewById(R.id.info_desc);
        recyclerView = findViewById(R.id.info_list);
        // Tells the RecyclerView that its size does not depend on the adapter content, so changes
        // to the items do not trigger a full relayout.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            actionSheetData = (PromptConfig) bundle.getSerializable("BUNDLE_KEY_ACTION_SHEET_DATA");
        }

        // Missing extras or a missing config finish the screen instead of rendering it.
        if (bundle == null || actionSheetData == null) {
            finish();
        } else {

            // Both header views depend on defaultText alone. When it is empty the title hides too;
            // when it is present the title shows suffix and the description shows defaultText.
            if (TextUtils.isEmpty(actionSheetData.defaultText)) {
                titleView.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.VISIBLE);
                this.titleView.setText(actionSheetData.suffix);
                this.descriptionView.setText(actionSheetData.defaultText);
            }

            MultiTypeAdapter adapter = new MultiTypeAdapter(InfoActivity.this, 6, actionSheetData.choices);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The toolbar title comes from placeholder and the subtitle from prefix; placeholder also
        // names the screen passed to Preconditions.onScreenResumed.
        updateActionBar(actionSheetData.placeholder, actionSheetData.prefix);
        Preconditions.onScreenResumed(InfoActivity.this, actionSheetData.placeholder);

    }

    @Override
    public final void updateActionBar(String title, String subTitle) {
        // Each toolbar text view is optional in the layout. A view that is found is shown with its
        // text, or hidden when its string is null; for example, a null subTitle hides the device
        // name view.
        LyricTextView toolbarTitle = (LyricTextView) toolbar.findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
        if (title != null) {
            toolbarTitle.setText(title);
            toolbarTitle.setVisibility(View.VISIBLE);
        } else {
            toolbarTitle.setVisibility(View.GONE);
        }
        }

        LyricTextView deviceName = (LyricTextView) toolbar.findViewById(R.id.toolbar_device_name);
        if (deviceName != null) {
        if (subTitle != null) {
            deviceName.setText(subTitle);
            deviceName.setVisibility(View.VISIBLE);
        } else {
            deviceName.setVisibility(View.GONE);
        }
        }
    }

}
