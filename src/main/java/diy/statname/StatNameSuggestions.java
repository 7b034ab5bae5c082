/*
 * Supplies thermostat name suggestions for the device naming step, loading them lazily from a
 * string-array resource into a list that is kept and handed out on each call.
 */
package diy.statname;

import app.context.AppContext;
import app.diy.naming.DeviceNamingFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class StatNameSuggestions extends DiyStepLogic {
    public AbstractList suggestions;
    public StatNameSuggestions(DiySection diySection) {
        super(diySection);
        this.suggestions = new ArrayList();
    }

    /**
     * Returns the held list itself, so callers' edits persist; if the list is empty, including
     * after a caller removes every entry, the resource is read again into a new LinkedList.
     */
    public final List getSuggestions() {
        if (this.suggestions.isEmpty()) {
            this.suggestions = new LinkedList(Arrays.asList(AppContext.instance.getContext().getResources().getStringArray(R.array.diy_stat_name_suggestions)));
        }
        return this.suggestions;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new DeviceNamingFragment();
    }
}
