/*
 * Outcomes of a date-code step, including cancellation and socket errors.
 */
package app.diy.setup5;

public enum DateCodeEvent
{
  DATE_CODE_SUCCESS,
  DATE_CODE_FAIL,
  DIY_CANCELLED,
  SOCKET_ERROR
}
