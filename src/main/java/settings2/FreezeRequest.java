package settings2;

/**
 * The body of the freeze protection update (PUT .../FreezeProtection): the request carries the
 * setting in its path and sends no fields of its own.
 */
public final class FreezeRequest {
}
