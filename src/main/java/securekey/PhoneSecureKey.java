package securekey;

/**
 * The phone's clock, read where a key or token is checked against the current time.
 */
public interface PhoneSecureKey {
    long getCurrentTimeMillis();
}
