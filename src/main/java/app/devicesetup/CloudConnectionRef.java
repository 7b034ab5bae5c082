/*
 * Wraps a single, unchangeable reference to an AddNewDeviceFragment.
 */
package app.devicesetup;

public final class CloudConnectionRef
{

   public final AddNewDeviceFragment fragment;

   public CloudConnectionRef(AddNewDeviceFragment connection)
   {

      this.fragment = connection;
   }
}
