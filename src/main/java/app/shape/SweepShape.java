package app.shape;

import android.graphics.drawable.Drawable;

/**
 * Interface for the sweep shape to be drawn on the seek progress
 */
public interface SweepShape {

  /**
   * Used to set the indicator to the shape
   *
   * @param thumb Sets an indicator drawable to be painted on to the progress shape
   */
  void setThumb(Drawable thumb);

  /**
   * Current sweep of the progress shape
   *
   * @return current sweep value
   */
  double getSweep();

  /**
   * Sets the sweep of the progress shape
   *
   * @param sweep current sweep value
   */
  void setSweep(double sweep);
}
