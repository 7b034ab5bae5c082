package registry;

/** One listener registered on an AddressUtils owner; it is kept there until the owner goes. */
public interface ListenerRegistration {
}
