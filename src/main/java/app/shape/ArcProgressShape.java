package app.shape;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * A circular arc seek progress drawable that can show progress of either user input
 * or remote change
 */
public final class ArcProgressShape extends RectShape implements SweepShape {
  public final double strokeWidth;
  public final RectF bounds = rect();
  public double startAngle;
  public Drawable thumb;

  public double sweep;
  public final double fullSweep;

  public final int color;

  /**
   * The gap between the start and end of the arc
   */
  public double arcGap = 1;

  /**
   * Horizontal offset of the indicator
   */
  public double indicatorX = 0;

  /**
   * Vertical offset of the indicator
   */
  public double indicatorY = 0;

  /**
   * Constructor
   * @param start start angle
   * @param sweep sweep of the arc
   * @param strokeWidth stroke width of the shape
   * @param color color of the background arc
   */
  public ArcProgressShape(double start, double sweep, double strokeWidth, int color) {
    this.startAngle = start;
    this.sweep = sweep;
    this.strokeWidth = strokeWidth;
    this.fullSweep = sweep;
    this.color = color;
  }

  public static boolean isZero(double value) {
    // Values within 1e-15 of zero count as zero, so rounding residue in the offsets still means no
    // offset.
    return Math.abs(value) < 1e-15d;
  }

  @Override
  public void setThumb(Drawable thumb) {
    this.thumb = thumb;
  }

  @Override
  public double getSweep() {
    return sweep;
  }

  @Override
  public void setSweep(double sweep) {
    this.sweep = sweep;
  }

  @Override
  public void getOutline(Outline outline) {
    /* placeHolder */
  }

  @Override
  public void draw(Canvas canvas, Paint paint) {
    Paint bgPaint = new Paint(paint);
    bgPaint.setColor(color);

    float radius = 10;
    bgPaint.setPathEffect(new CornerPathEffect(radius));
    paint.setPathEffect(new CornerPathEffect(radius));

    // The arc fits the shorter side and is centred. A 200x100 canvas with strokeWidth 10 gives
    // radius 50, centre (100, 50) and stroke bounds left 55, top 5, right 145, bottom 95.
    double outerRadius = (double) Math.min(canvas.getWidth(), canvas.getHeight())/2;
    double x = (float) (canvas.getWidth()/2.0);
    double y = (float) (canvas.getHeight()/2.0);

    double topStroke = (y - outerRadius) + (strokeWidth / 2);
    bounds.top = (float) topStroke;

    double bottomStroke = ((outerRadius + y) - strokeWidth / 2);
    bounds.bottom = (float) bottomStroke;

    double leftStroke = (x - outerRadius) + (strokeWidth / 2);
    bounds.left = (float) leftStroke;

    double rightStroke = ((outerRadius + x) - strokeWidth / 2);
    bounds.right = (float) rightStroke;

    // The background arc is drawn only when both offsets are zero; with any offset, only the
    // progress arc is drawn, into reshaped bounds.
    if (isZero(indicatorX) && isZero(indicatorY)) {
      //No indicator offset: draw the full background arc
      canvas.drawArc(bounds, (float) (startAngle + (arcGap / 2)), (float) (fullSweep - arcGap), false, bgPaint);

    } else if (isZero(indicatorY)) {
      //Only a horizontal offset: calculate the shape based on the x parameter
      paint.setStrokeCap(Paint.Cap.ROUND);
      // With radius 50 and indicatorX 100, top and bottom sit 42.5 from centre, left 30 before it
      // and right 10 after it.
      double factor = 0.85f;
      double outsideFactor = outerRadius * factor;
      bounds.top = (float) (y - outsideFactor);
      bounds.bottom = (float) (y + outsideFactor);
      double factorLeft = 0.30f;
      bounds.left = (float) (x - (indicatorX * factorLeft));
      double factorRight = 0.10f;
      bounds.right = (float) (x + (indicatorX * factorRight));

    } else {
      //Vertical offset: calculate the shape based on the y parameter
      paint.setStrokeCap(Paint.Cap.ROUND);

      double factor = 0.85f;
      double outsideFactor = outerRadius * factor;
      bounds.left = (float) (x - outsideFactor);
      bounds.right = (float) (x + outsideFactor);

      double factorTop = 0.30f;
      bounds.top = (float) (y - (indicatorY * factorTop));
      double factorBottom = 0.10f;
      bounds.bottom = (float) (y + (indicatorY * factorBottom));
    }

    // Half the gap is trimmed at each end: start 135, sweep 270 and gap 1 draw from 135.5 over 269
    // degrees.
    canvas.drawArc(bounds, (float) (startAngle + (arcGap / 2)), (float) (sweep - arcGap), false, paint);

    if (thumb != null) {
      final double drawableWidth = thumb.getIntrinsicWidth();
      final double drawableHeight = thumb.getIntrinsicHeight();

      int thumbLeft = (int) (x - (drawableWidth / 2));
      final int thumbWidth = (int) drawableWidth;
      int thumbRight = thumbLeft + thumbWidth;

      int thumbTop = (int) (y - (drawableHeight / 2));
      final int thumbHeight = (int) drawableHeight;
      int thumbBottom = thumbTop + thumbHeight;

      //skip to the next rotation if we went over
      if (startAngle > 360) {
        // This rewrites the stored start angle and removes only one turn per draw.
        startAngle -= 360;
      }

      //angles run clockwise from the 3 o'clock position;
      //the thumb moves to the arc edge of the quadrant the start angle lies in

      if ((90 < startAngle) && (startAngle < 180)) {
        //bottom left: left edge
        thumbLeft = (int) (leftStroke - (drawableWidth / 2));
        thumbRight = thumbLeft + thumbWidth;
      }

      if ((180 < startAngle) && (startAngle < 270)) {
        //top left: top edge
        thumbTop = (int) (topStroke - (drawableHeight / 2));
        thumbBottom = thumbTop + thumbHeight;
      }

      if ((270 < startAngle) && (startAngle < 360)) {
        //top right: right edge
        thumbLeft = (int) (rightStroke - (drawableWidth / 2));
        thumbRight = thumbLeft + thumbWidth;
      }

      if ((0 < startAngle) && (startAngle < 90)) {
        //bottom right: bottom edge
        thumbTop = (int) (bottomStroke - (drawableHeight / 2));
        thumbBottom = thumbTop + thumbHeight;
      }

      // A start angle of exactly 0, 90, 180, 270 or 360 matches no range above, so the thumb stays
      // centred on the canvas.
      thumb.setBounds(thumbLeft, thumbTop, thumbRight, thumbBottom);
      thumb.draw(canvas);
    }
  }
}
