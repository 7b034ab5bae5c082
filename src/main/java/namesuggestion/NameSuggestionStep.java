/*
 * Supplies name suggestions for a device-naming setup step and returns a DiyDeviceNamingFragment
 * as its screen.
 */
package namesuggestion;

import app.context.AppContext;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import obretor.DiyDeviceNamingFragment;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class NameSuggestionStep extends DiyStepLogic {
    /**
     * Starts empty and is filled lazily by getSuggestions.
     */
    public AbstractList suggestions;

    public NameSuggestionStep(DiySection type) {
        super(type);
        this.suggestions = new ArrayList<>();
    }

    public final List<String> getSuggestions() {
        // Loads the caspian_name_suggestions array only while the list is empty, so an empty
        // resource array is reread on every call. The LinkedList returned is the field itself.
        // Changes callers make to it persist across calls, and a caller that empties it causes a
        // reload on the next call.
        if (this.suggestions.isEmpty()) {
            String[] stringArray = AppContext.instance.getContext().getResources().getStringArray(R.array.caspian_name_suggestions);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stringArray, "mSharedInstance.appConte\u2026caspian_name_suggestions)");
            Collection collection = Arrays.asList(Arrays.copyOf(stringArray, stringArray.length));
            suggestions = new LinkedList<>(collection);
        }
        return suggestions;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new DiyDeviceNamingFragment();
    }
}
