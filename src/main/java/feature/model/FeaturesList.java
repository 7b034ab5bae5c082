package feature.model;

import java.util.ArrayList;

/**
 * Same shape as DeviceFeaturesList. items is public and can be reassigned.
 */
public final class FeaturesList {

    public ArrayList items = new ArrayList();
}
