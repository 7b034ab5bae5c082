package logger;

/**
 * A log sink that the REST client writes its request and error lines to
 * (RestClientConfig.setLogger); the app's AppLogger is the one in use.
 */
public interface Logger {
}
