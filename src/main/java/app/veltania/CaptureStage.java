/*
 * Lists the stages a capture can be in: INITIAL, RETAKE and COMPLETE.
 */
package app.veltania;

public enum CaptureStage
{
  INITIAL, RETAKE, COMPLETE
}
