package displayoptions;

import com.honeywell.granite.restclient.titan.cmdcontrol.request.Parameters;

import java.util.ArrayList;

/**
 * Parameters of the display options command (homes.o.changedisplayoptions): the option shown on
 * the home (day) screen and on the idle (night) screen, under the names the device's
 * screenConfiguration status uses (home, idle).
 */
public final class DisplayOptionsPayload {
    public final ArrayList<Parameters> commands = new ArrayList<>();

    public DisplayOptionsPayload(int dayOption, int nightOption) {
        commands.add(new Parameters("home", dayOption));
        commands.add(new Parameters("idle", nightOption));
    }
}
