/*
 * DIY step logic that passes its section straight to the base class. Each getUIFragment call
 * returns a new AirplaneHelpFragment as the step's screen.
 */
package setup3;

import app.diy.airplanehelp.AirplaneHelpFragment;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class WifiSetupFlow extends DiyStepLogic {
  @Override
  public final DiyStepFragment getUIFragment() {
    return new AirplaneHelpFragment();
  }

  public WifiSetupFlow(DiySection section) {
    super(section);
  }
}
