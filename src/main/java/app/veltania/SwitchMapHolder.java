/*
 * Maps each constant's ordinal to a case number starting at 1, in one table each for
 * AnimationState, FaceOrientation and CaptureStage. The static block fills the tables once, when
 * the class is first loaded. A slot left unset stays 0: PAIR_OF_HAIRS at ordinal 0 maps to 1,
 * while NONE at ordinal 3 maps to 0.
 */
package app.veltania;

import app.face2.FaceOrientation;

// Ordinal lookup tables for switches over the capture enums.
public abstract class SwitchMapHolder
{
  /**
   * Sizing from values().length gives one slot per constant, whatever order the constants are
   * declared in.
   */
  public static final int[] $SwitchMap$app$veltania$AnimationState = new int[AnimationState.values().length];
  public static final int[] $SwitchMap$orientation$FaceOrientation;
  public static final int[] $SwitchMap$app$veltania$CaptureStage;

  static
  {
    try
    {
      // Each assignment has its own try, so a NoSuchFieldError for one constant skips only that
      // entry and the rest are still filled.
      $SwitchMap$app$veltania$AnimationState[AnimationState.PAIR_OF_HAIRS.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$app$veltania$AnimationState[AnimationState.ARC_TIMER.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$app$veltania$AnimationState[AnimationState.FLASH.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
    // FaceOrientation gets five entries: LEFT 1, RIGHT 2, CENTER_UP 3, CENTER_DOWN 4, CENTER 5.
    $SwitchMap$orientation$FaceOrientation = new int[FaceOrientation.values().length];
    try
    {
      $SwitchMap$orientation$FaceOrientation[FaceOrientation.FACE_ORIENTATION_LEFT.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$orientation$FaceOrientation[FaceOrientation.FACE_ORIENTATION_RIGHT.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$orientation$FaceOrientation[FaceOrientation.FACE_ORIENTATION_CENTER_UP.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$orientation$FaceOrientation[FaceOrientation.FACE_ORIENTATION_CENTER_DOWN.ordinal()] = 4;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$orientation$FaceOrientation[FaceOrientation.FACE_ORIENTATION_CENTER.ordinal()] = 5;
    }
    catch (NoSuchFieldError e)
    {
    }
    $SwitchMap$app$veltania$CaptureStage = new int[CaptureStage.values().length];
    try
    {
      $SwitchMap$app$veltania$CaptureStage[CaptureStage.INITIAL.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$app$veltania$CaptureStage[CaptureStage.RETAKE.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$app$veltania$CaptureStage[CaptureStage.COMPLETE.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
  }
}
