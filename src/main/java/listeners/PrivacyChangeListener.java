package listeners;

/**
 * What a screen hands CameraPrivacyPanel.setOnChangeListener when it sets the panel up; the panel
 * reports the picked privacy option through its items' click handler, not through this object.
 */
public interface PrivacyChangeListener {
}
