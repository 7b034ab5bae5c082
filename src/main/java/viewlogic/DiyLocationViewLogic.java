package viewlogic;

import java.util.ArrayList;
import java.util.List;

import android.content.res.Resources;

import app.context.AppContext;
import app.diy.model.ListRow;
import app.model.LocationManager2;
import app.model.LocationModel;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import app.zipcode.LocationNameFragment;
import registry.ServiceRegistry;

/**
 * The view logic of the home naming step (app.zipcode.LocationNameFragment): the account's
 * locations, then the suggested home names, each a new location that carries only its name,
 * followed by an empty custom row. The rows
 * are kept here while the step is shown again (LocationRowListener edits them); going back clears
 * them.
 */
public class DiyLocationViewLogic extends DiyStepLogic {

    public List<ListRow> locationRows = new ArrayList<>();

    public DiyLocationViewLogic(DiySection section) {
        super(section);
    }

    /** The home naming screen. */
    @Override
    public DiyStepFragment getUIFragment() {
        return new LocationNameFragment();
    }

    /** Returns the kept rows, or builds them from the locations and suggested names when there are none. */
    public List<ListRow> buildRows() {
        if (!locationRows.isEmpty()) {
            return locationRows;
        }
        for (LocationModel location : LocationManager2.INSTANCE.locationStore.getLocations()) {
            locationRows.add(new ListRow(1, location.name, location));
        }
        Resources resources = AppContext.instance.getContext().getResources();
        for (String name : resources.getStringArray(R.array.fragment_diy_home_naming_suggestions_v3)) {
            ServiceRegistry location = new ServiceRegistry();
            location.name = name;
            locationRows.add(new ListRow(1, name, location));
        }
        locationRows.add(new ListRow(2, "", resources.getString(R.string.custom), new ServiceRegistry()));
        return locationRows;
    }
}
