package session;

/**
 * The session owner that b_2.d() holds as its target. No caller calls a member of it.
 */
public interface SessionHandler {
}
