package app.caspian;

import androidx.lifecycle.g0_2;

import app.lyric.util.AppHelper;
import app.text.StringUtils;

public final class TestModeViewModel extends AppHelper {

    // True when the "test_mode" system property is unset or equals "false" (ignoring case).
    public static final boolean isTestMode(TestModeViewModel viewModel) {
        // The viewModel argument is never read; the result depends only on the "test_mode" system
        // property.
        return StringUtils.stringsEqual("false", System.getProperty("test_mode", "false"), true);
    }

    public final g0_2 statusData;
    public final g0_2 detailData;

    public TestModeViewModel() {
        statusData = new g0_2();
        detailData = new g0_2();
    }

    @Override
    public final void reset() {
    }
}
