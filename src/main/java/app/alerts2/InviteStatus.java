/*
 * Invite states, with NA as a fourth value beside the three outcomes.
 */
package app.alerts2;

public enum InviteStatus {

    PENDING,
    ACCEPTED,
    REJECTED,
    NA
}
