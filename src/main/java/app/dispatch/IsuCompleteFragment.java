package app.dispatch;

import com.honeywell.granite.framework.diy.presentation.fragment.DorviTixFragment;
import app.network.WifiDelegate;
import belbebex.DorviTixFlow;

import android.os.Bundle;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;

public class IsuCompleteFragment extends DorviTixFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DiyBaseLogic diyLogic = this.mViewLogic;
        // Only DorviTixFlow logic is marked ISU-complete; any other logic type is left
        // untouched.
        if (diyLogic instanceof DorviTixFlow) {
            DorviTixFlow dorviTixFlow = (DorviTixFlow) diyLogic;
            WifiDelegate delegate = new WifiDelegate();
            dorviTixFlow.getClass();
            delegate.setIsuComplete(dorviTixFlow);
        }
    }
}
