/*
 * Empty abstract class in the registration package that declares no members.
 */
package app.diy.register;

public abstract class DeviceErrorMap {

}
