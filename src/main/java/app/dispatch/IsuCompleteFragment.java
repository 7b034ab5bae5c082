/*
 * After the inherited setup, hands the screen's view logic to a new WifiDelegate through
 * setIsuComplete, but only when that logic is a WifiDiscoveryFlow.
 */
package app.dispatch;

import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;
import app.network.WifiDelegate;
import belbebex.WifiDiscoveryFlow;

import android.os.Bundle;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;

public class IsuCompleteFragment extends WifiDiscoveryFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mViewLogic is read after super.onCreate, which runs first so that the field it reads is
        // populated.
        DiyBaseLogic diyLogic = this.mViewLogic;
        if (diyLogic instanceof WifiDiscoveryFlow) {
            WifiDiscoveryFlow wifiDiscoveryFlow = (WifiDiscoveryFlow) diyLogic;
            WifiDelegate delegate = new WifiDelegate();
            wifiDiscoveryFlow.getClass();
            delegate.setIsuComplete(wifiDiscoveryFlow);
        }
    }
}
