package app.location2;

/**
 * This class represents interface class to be notified about the success and failure of
 * a connection.
 */
public interface ConnectionCallbacks
{
  /**
   * Method is called once connection is successful. When this method is called the client that
   * requested connection can proceed processing.
   **/
  void onConnectionSuccessful();

  /**
   * Method is called once connection is failure. When this method is called the client that
   * requested connection can handle the failure.
   **/
  void onConnectionFailure();
}
