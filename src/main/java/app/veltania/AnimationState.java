/*
 * Labels the capture animation phases; AnimatorStateListener sets FLASH when the flash fade
 * starts.
 */
package app.veltania;

public enum AnimationState
{
  PAIR_OF_HAIRS, ARC_TIMER, FLASH, NONE
}
