/*
 * Shows the system issues reported for the current device as a scrolling list, and closes itself
 * when there are none. onCreate inflates the layout, finds the toolbar and list, and creates the
 * issue model. onResume rebuilds the list each time the screen returns, so it depends on onCreate
 * having run first. The device id comes from the registry's shared receiver, cast to
 * DeviceStateManager.
 */
package com.honeywell.acs.securitycard.presentation;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activitylog.CommandControl;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy.sensor.MultiTypeListAdapter;
import app.errors.ErrorException;
import app.errors.ErrorType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;

import logging.Logger2;

import app.issues.IssueListener;

public class SystemIssueListActivity extends BaseActivity implements IssueListener {

    public Toolbar toolbar;
    public CommandControl issueModel;
    public RecyclerView issueList;

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An ErrorException from the base onCreate is caught so the layout still loads. Only the
        // ModelsCleared reason calls onModelCleared; any other reason is just logged.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException exception) {
            Logger2.error(SystemIssueListActivity.class.getSimpleName(), "Models got cleared");
            if (exception.reason == ErrorType.ModelsCleared) {
                onModelCleared();
            }
        }
        setContentView(R.layout.system_issue_list_layout);
        toolbar = findViewById(R.id.system_issue_list_toolbar);
        issueModel = new CommandControl();
        issueList = findViewById(R.id.system_issue_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar(getString(R.string.system_issues), "");
        ArrayList<Object> list = new ArrayList<>();
        String deviceId = ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId;
        list.addAll(issueModel.getSystemAlerts(this, deviceId));
        // With no alerts there is nothing to show, so the activity finishes instead of showing an
        // empty list. Otherwise a new adapter is built on every resume, so the list matches the
        // current alerts.
        if (list.isEmpty()) {
        	    finish();
        } else {
            MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, list, this, 3);
            issueList.setAdapter(adapter);
            issueList.setLayoutManager(new LinearLayoutManager(this));
        }
    }

}
