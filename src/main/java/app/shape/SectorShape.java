package app.shape;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RectShape;

public final class SectorShape extends RectShape implements SweepShape {

  public final RectF bounds = rect();

  public final Path path = new Path();

  public final double radius;

  public double sweep = 180.0f;

  public Drawable icon;

  public SectorShape(float radius) {
    this.radius = radius;
  }

  @Override
  public void setThumb(Drawable thumb) {
    this.icon = thumb;
  }

  /**
   * Half of the sector angle in degrees, centred on 90 degrees
   *
   * @return the current sweep
   */
  @Override
  public double getSweep() {
    return sweep;
  }

  @Override
  public void setSweep(double sweep) {
    this.sweep = sweep;
  }

  /**
   * Draws a single sector with offset and mSweep
   *
   * @param canvas The Canvas object on to which the sector is drawn
   * @param paint  The Paint object
   */
  @Override
  public void draw(Canvas canvas, Paint paint) {
    final double sweep = this.sweep;

    final double sectorRadius = radius * 1.0d;
    final int size = Math.min(canvas.getWidth(), canvas.getHeight());
    final int extent = size / 2;

    final int x = canvas.getWidth() / 2;
    final int y = canvas.getHeight() / 2;

    // The sector is inset by radius on every side; a 200x200 canvas with radius 20 gives bounds 20
    // to 180.
    bounds.set(
        (int) (x - extent + sectorRadius),
        (int) (y - extent + sectorRadius),
        (int) (x + extent - sectorRadius),
        (int) (y + extent - sectorRadius)
    );

    path.reset();
    // The sector spans sweep degrees either side of 90: sweep 45 covers 45 to 135, and the default
    // 180 is a full circle from -90.
    path.addArc(bounds, (float) (90 - sweep), (float) (sweep * 2.0));
    // Closing the path joins the arc ends with a straight edge.
    path.close();

    canvas.drawPath(path, paint);

    if (icon != null) {
      // Integer halving makes an odd-sized icon one pixel narrower, e.g. width 5 gives 4.
      final int left = x - (icon.getIntrinsicWidth()) / 2;
      final int right = x + (icon.getIntrinsicWidth()) / 2;
      final int top = y - (icon.getIntrinsicHeight()) / 2;
      final int bottom = y + (icon.getIntrinsicHeight()) / 2;

      icon.setBounds(left, top, right, bottom);

      icon.draw(canvas);
    }
  }

  @Override
  public void getOutline(Outline outline) {
      /* placeHolder */
  }
}
