/*
 * Outcomes SetNameLogic queues by name and maps to listener calls.
 */
package app.diy.setup5;

public enum SetNameEvent
{
  SET_NAME_SUCCESS,
  SET_NAME_FAIL,
  DIY_CANCELLED,
  SOCKET_ERROR
}
