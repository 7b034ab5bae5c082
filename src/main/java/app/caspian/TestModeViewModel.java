/*
 * Holds two LiveData channels, statusData and detailData, created once per instance. reset does
 * nothing, and isTestMode ignores its argument and reads only the test_mode system property.
 */
package app.caspian;

import androidx.lifecycle.MutableLiveData;

import app.lyric.util.AppHelper;
import text.StringUtils;

public final class TestModeViewModel extends AppHelper {

    // True when the "test_mode" system property is unset or equals "false" (ignoring case).
    public static final boolean isTestMode(TestModeViewModel viewModel) {
        return StringUtils.stringsEqual("false", System.getProperty("test_mode", "false"), true);
    }

    public final MutableLiveData statusData;
    public final MutableLiveData detailData;

    public TestModeViewModel() {
        statusData = new MutableLiveData();
        detailData = new MutableLiveData();
    }

    @Override
    public final void reset() {
    }
}
