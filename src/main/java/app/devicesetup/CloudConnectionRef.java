package app.devicesetup;

/**
 * Holds a final reference to the given AddNewDeviceFragment; null is stored as is.
 */
public final class CloudConnectionRef
{

   public final AddNewDeviceFragment connection;

   public CloudConnectionRef(AddNewDeviceFragment connection)
   {

      this.connection = connection;
   }
}
