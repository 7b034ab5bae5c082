/*
 * Video quality choices and the string resource IDs used to display them. getDisplayString maps
 * null and Unknown to the unknown text. Low and High reuse the camera sensitivity low and high
 * strings.
 */
package app.video.quality;

import com.honeywell.android.lyric.R;

public enum VideoQuality {
    Auto,
    Low,
    High,
    Unknown;

    public static int getDisplayString(VideoQuality videoQuality) {
        if (videoQuality == null) {
            return R.string.video_quality_unknown_text;
        }
        switch (videoQuality) {
            case Auto:
                return R.string.video_quality_auto_text;
            case Low:
                return R.string.camera_sensitivity_low;
            case High:
                return R.string.camera_sensitivity_high;
            default:
                return R.string.video_quality_unknown_text;
        }
    }
}
