package app.scroll;

import com.honeywell.granite.videosolution.presentation.view.SensitivityItem;

/**
 * What a SensitivityItem tells when it is tapped: the group that holds it, which then selects
 * that item alone.
 */
public interface ItemSelectListener {
    void onItemSelected(SensitivityItem item, boolean close);
}
