package com.solnetro.granite.graniteui.presentation.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.deviceflow.LogUtils;
import app.lyric.util.AppHelper;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.restclient.base.RestClientConfig;
import endpoint.ServerEndpoint;
import tellaro.HiddenSetting;
import tellaro.HiddenSettingsAdapter;
import tellaro.TitanServerSpinnerListener;

/**
 * The hidden environment-switch screen: a list of HiddenSetting rows (HiddenSettingsAdapter) with the
 * cloud and Titan server spinners. The rows past VIEW_MORE show once the list is initialized. A tapped check
 * row stores its flipped value under the row's PREF_ key (FeatureFlags reads the same names).
 */
public class TellaRoActivity extends AppCompatActivity {

    /** False until VIEW_MORE is tapped; the adapter shows the flagged rows only when true. */
    public boolean initialized;
    /** The cloud server spinner's row: shows the chosen endpoint's URL (set by the adapter). */
    public EditText baseUrlField;
    /** The Titan server spinner (set by the adapter). */
    public Spinner spinner;
    /** The camera command timeout field (set by the adapter). */
    public EditText timeoutField;
    /** The Titan spinner's selection listener. */
    public final AdapterView.OnItemSelectedListener settingsItems = new TitanServerSpinnerListener();

    /** Closes the keyboard of the text fields before a spinner opens its list. */
    public final View.OnTouchListener menuHelper = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        }
    };

    /** The cloud server spinner's listener: uses the chosen ServerEndpoint and stores its position. */
    public final AdapterView.OnItemSelectedListener listAdapterListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            ServerEndpoint endpoint = ServerEndpoint.values()[position];
            AppHelper.chilEndPoints = endpoint;
            RestClientConfig.getInstance().mChilBaseUrl = endpoint.getUrl();
            SharedPrefManager.getInstance().putInt2(position, "SharedPrefManager.WebServerUrlPos");
            if (baseUrlField != null) {
                baseUrlField.setText(endpoint.getUrl());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private HiddenSettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tella_ro);
        ListView list = findViewById(R.id.hidden_settings_list);
        adapter = new HiddenSettingsAdapter(this, this, HiddenSetting.values());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HiddenSetting setting = (HiddenSetting) adapter.getItem(position);
                if (setting == HiddenSetting.VIEW_MORE && !initialized) {
                    initialized = true;
                    adapter.notifyDataSetChanged();
                }
                if (!(view instanceof CheckedTextView)) {
                    return;
                }
                String key = setting.name().startsWith("PREF_") ? setting.name() : "PREF_" + setting.name();
                switch (setting) {
                    case PRO_DATA_SHARING_CONSENT:
                    case SEND_APP_PERFORMANCE_LOGS:
                    case FORCE_CRASH:
                        // Shown always checked or always unchecked: nothing reads a value of theirs.
                        return;
                    case SHOW_CAMERA_RESET_WIFI:
                        key = "PREF_CAMERA_RESET_WIFI";
                        break;
                    case LOCALYTICS_MESSAGE:
                        key = "PREF_ENABLE_LOCALYTICS_MESSAGE";
                        break;
                    default:
                        break;
                }
                LogUtils.storeAndRefresh(((CheckedTextView) view).isChecked() ? 0 : 1, key, adapter);
            }
        });
    }
}
