/*
 * Runnable that carries a target, a payload and an int, and does one of four jobs chosen by kind
 * when run. Kinds 0 and 1 deliver the int and payload to a ProfileCallback, held either in a
 * DeviceStateManager's deviceType or given directly. Kind 2 positions a popover and its arrow over
 * a rectangle in HvacRuntimeActivity. Any other kind calls connectStat on a StationModeConnector
 * with the InetAddress payload and the int.
 */
package app.config2;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.honeywell.granite.comfortsolution.presentation.activity.HvacRuntimeActivity;
import com.honeywell.granite.framework.diy.domain.network.socket.domain.StationModeConnector;

import java.io.Serializable;
import java.net.InetAddress;

public final class RunnableTask
        implements Runnable {

    public final Object target;
    public final Object payload;
    public final int offset;
    public final int kind;

    /**
     * The two constructors take the int and the payload in opposite order; both store the int in
     * offset and the last argument in kind.
     */
    public RunnableTask(Object obj, int i, Serializable serializable, int j) {
        super();
        kind = j;
        target = obj;
        offset = i;
        payload = serializable;
    }
    
    public RunnableTask(Object obj, Object obj1, int i, int j) {
        super();
        kind = j;
        target = obj;
        payload = obj1;
        offset = i;
    }
    
    public void run() {
        switch(kind) {
            case 0:
                ((ProfileCallback)((DeviceStateManager)(target)).deviceType).onResult(offset, payload);
                break;

            case 1:
                ((ProfileCallback)(target)).onResult(offset, payload);
                break;

            case 2:
                HvacRuntimeActivity hvacruntimeactivity = (HvacRuntimeActivity)target;
                Rect rect = (Rect)payload;
                ViewGroup.MarginLayoutParams layoutparams1 = (ConstraintLayout.LayoutParams)hvacruntimeactivity.popOverContainer.getLayoutParams();
                ViewGroup.MarginLayoutParams layoutparams2 = (ConstraintLayout.LayoutParams)hvacruntimeactivity.arrowTip.getLayoutParams();
                // i is the left margin that centres the popover on the rectangle, and dx puts the
                // popover's bottom at the rectangle's top, measured from the chart's top.
                int i = (rect.left + rect.right)/2 - hvacruntimeactivity.popOverContainer.getWidth()/2;
                int dx = rect.top + hvacruntimeactivity.runtimeChart.getTop() - hvacruntimeactivity.popOverContainer.getHeight();
                if(i > 0) {
                    int j = i + hvacruntimeactivity.popOverContainer.getWidth();
                    int k;
                    // k is how far the popover plus offset runs past screenWidth. With rect 100 to
                    // 300, width 160, offset 20 and screenWidth 290: i = 120, right edge 280, k =
                    // 10. The popover moves left to 110 and the arrow's left margin becomes 20.
                    if(j + offset > hvacruntimeactivity.screenWidth)
                        k = (i + hvacruntimeactivity.popOverContainer.getWidth() + offset) - hvacruntimeactivity.screenWidth;
                    else
                        k = 0;
                    layoutparams1.setMargins(i - k, dx, 0, 0);
                    layoutparams2.setMargins(2 * k, 0, 0, 0);
                } else {
                    // When centring would start at or left of zero, the popover pins at offset and
                    // the arrow's right margin grows; i = -30 with offset 20 gives 80.
                    layoutparams1.setMargins(offset, dx, 0, 0);
                    layoutparams2.setMargins(0, 0, (-2 * i + offset), 0);
                }
                hvacruntimeactivity.popOverContainer.setLayoutParams(layoutparams1);
                hvacruntimeactivity.arrowTip.setLayoutParams(layoutparams2);
                break;

            default:
                StationModeConnector stationmodeconnector = (StationModeConnector)target;
                InetAddress inetaddress = (InetAddress)payload;
                stationmodeconnector.connectStat(inetaddress, offset);
                break;
        }
    }
}
