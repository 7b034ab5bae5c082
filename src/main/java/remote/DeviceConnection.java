package remote;

/**
 * A remote connection to a device, as a binder-backed owner hands it out (LyricUtils.getConnection,
 * which may throw RemoteException). No member is called on it.
 */
public interface DeviceConnection {
}
