/*
 * Setup step for naming a camera. It supplies the fragment that shows the step and a list of
 * suggested names, read from a string-array resource through the app context. The list starts
 * empty and is filled on the first getSuggestions call.
 */
package diy3;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.context.AppContext;
import app.diy.camera.CameraDiyFragment;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class DiyCameraNameStep extends DiyStepLogic {
    public AbstractList suggestions;

    // Loads the suggested camera names once, on first request
    public final List getSuggestions() {
        // The trigger is an empty list, not a null one, so an empty resource array makes the load
        // run again on every call.
        if (this.suggestions.isEmpty()) {
            this.suggestions = new LinkedList<>(Arrays.asList(AppContext.instance.getContext().getResources().getStringArray(R.array.diy_camera_name_suggestions)));
        }
        return this.suggestions;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new CameraDiyFragment();
    }

    public DiyCameraNameStep(DiySection diySection) {
        super(diySection);
        this.suggestions = new ArrayList<>();
    }
}
