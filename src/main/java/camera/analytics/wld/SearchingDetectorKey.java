/*
 * Enum of tag keys for the searching-detector event. Each constant returns its property name from
 * toString: the CTA type, the number of detectors found and the number of retries.
 */
package camera.analytics.wld;

import app.analytics6.TagKey;

public enum SearchingDetectorKey implements TagKey {
    CTA_TYPE("cta"),
    DETECTOR_FOUND("numberOfDetectorsFound"),
    RETRY_COUNT("numberOfRetries");
    private String name;

    SearchingDetectorKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
