package app.tasks2;

/**
 * Click handler for {@link DhwModeFragment}: kind 0 applies the selected mode
 * and dismisses the dialog; any other kind opens the DHW schedule when enabled.
 */
public final class ClickDispatcher implements android.view.View.OnClickListener {
    public final int kind;
    public final DhwModeFragment host;

    public ClickDispatcher(DhwModeFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Kind 0 is the save action of the mode dialog; any other kind is the schedule entry.
        switch (kind) {
            case 0:
                host.saveSelectedMode();
                host.modeDialog.dismiss();
                return;
            default:
                // With the schedule disabled, the click is ignored and gives no feedback.
                if (host.dhwSettings.scheduleEnabled) {
                    host.startActivity(new android.content.Intent(host.getActivity(), com.honeywell.granite.comfortsolution.domestichotwater.presentation.schedule.DHWScheduleActivity.class));
                }
                return;
        }
    }
}
