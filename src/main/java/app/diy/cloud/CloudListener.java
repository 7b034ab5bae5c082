package app.diy.cloud;

/**
 * The screen that a CloudConnection reports to. The connection holds it as its target and, when an
 * event arrives, casts it to the screen type that the event needs (WifiConnectedFragment).
 */
public interface CloudListener {
}
