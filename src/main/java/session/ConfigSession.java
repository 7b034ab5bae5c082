package session;

/**
 * The device configuration session that is open: which numbering its questions use. A thermostat
 * interviewed item by item (JasperDiyInitLogic) names each question by its installer setup number,
 * which the help texts are keyed by; the interview flow (InterviewFlowController) numbers its own
 * questions, which the help reaches through IsuHelpRepository's alias table.
 */
public final class ConfigSession {

    public static final ConfigSession instance = new ConfigSession();

    private boolean directIds;

    private ConfigSession() {
    }

    /** Called when a configuration session starts; directIds tells the numbering of its questions. */
    public synchronized void begin(boolean directIds) {
        this.directIds = directIds;
    }

    /** Whether the question ids of the open session are installer setup numbers. */
    public synchronized boolean usesDirectIds() {
        return directIds;
    }
}
