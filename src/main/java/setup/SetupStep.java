/*
 * Names the setup steps, from interview questions to finished configuration.
 */
package setup;

public enum SetupStep {
    INTERVIEW_QUESTION, INTERVIEW_COMPLETE, RECONNECTING_DISCOVERY,
    RECONNECTING_PAIRING, SENSING_WIRES, CONFIGURATION_DONE
}
