package alertsui;

/**
 * The screen behind a swipe-to-delete invite list (EmailInviteAdapter): the adapter keeps it as its
 * listener so a row's actions reach that screen (EmailContactFragment).
 */
public interface SwipeDeleteListener {
}
