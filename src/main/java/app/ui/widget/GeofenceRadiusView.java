/*
 * Draws a geofence overlay on top of a GoogleMap by projecting the centre and edge markers to
 * screen pixels, then painting a dashed radius line, a filled and stroked circle, the radius text
 * and marker bitmaps. Nothing is drawn until both map and centerPoint are set, and without
 * edgePoint only the centre bitmap appears. The radius in metres is either pinned by setRadius or
 * worked out again on every draw from the on-screen distance between the two markers. The unit for
 * the text is chosen once, in the constructor, from the selected location's country.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.context.AppContext;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Marker;
import app.geo.GeoUtils;
import app.model.LocationManager2;
import colors.ColorResolver;
import app.util.fan.CommonUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.utils.HoneywellFont;
import com.honeywell.granite.framework.presentation.utils.TypefaceLoader;

import java.util.Locale;
import android.graphics.Color;

public final class GeofenceRadiusView extends View {
    public GoogleMap map;
    public final androidx.activity.RunnableHub pendingTask = new androidx.activity.RunnableHub(25, this);
    public final String geoRadiusLabel = getResources().getString(R.string.geo_radius);
    public final String kmUnitLabel = getResources().getString(R.string.radius_km_unit);
    public final String miUnitLabel = getResources().getString(R.string.radius_mi_unit);
    public final String mUnitLabel = getResources().getString(R.string.radius_m_unit);
    public final Bitmap centerCircle = BitmapFactory.decodeResource(getResources(), R.drawable.center_circle);
    public final Bitmap outerCircle = BitmapFactory.decodeResource(getResources(), R.drawable.outer_circle);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Marker centerPoint;
    public Marker edgePoint;
    /**
     * Radius in metres; draw divides or scales it from metres to produce the km and mile text.
     */
    public Float radius;
    public Paint fillPaint;
    public Paint strokePaint;
    public TextPaint textPaint;
    public String radiusText;
    public String text = "";
    public String unit;
    public int mode;
    /**
     * While true, draw keeps the value passed to setRadius instead of deriving the radius from the
     * marker positions.
     */
    public boolean radiusSet;
    public int state = 0;

    /**
     * Shifts the bitmap by half its width and height (integer division) so its centre lands on
     * point; for example, a 40x40 bitmap for point (100,100) is drawn from (80,80).
     */
    public static void drawCenteredBitmap(Canvas canvas, Point point, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, point.x - (bitmap.getWidth() / 2), point.y - (bitmap.getHeight() / 2), new Paint());
    }

    public Paint dashedPaint;

    public GeofenceRadiusView(FragmentActivity context) {
        super(context);
        Paint paint = new Paint();
        this.dashedPaint = paint;
        paint.setAntiAlias(true);
        this.dashedPaint.setColor(Color.BLACK);
        this.dashedPaint.setStyle(Paint.Style.STROKE);
        // Ten-pixel dashes separated by ten-pixel gaps, used for the line from the centre to the
        // edge.
        this.dashedPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        this.dashedPaint.setStrokeWidth(5);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(ColorResolver.getColor(context, R.color.geofence_stroke_color));
        strokePaint.setStrokeWidth(5);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(ColorResolver.getColor(context, R.color.geofence_fill_color));
        fillPaint.setStyle(Paint.Style.FILL);

        // US locations show miles and all others show kilometres; this reads the country code of
        // the currently selected location, so one must exist when the view is built.
        boolean isUsCountry = CommonUtils.isUsCountry(AppContext.instance.getContext(), LocationManager2.INSTANCE.getSelectedLocation().countryCode);
        if (isUsCountry) {
            setUnit(getResources().getString(R.string.radius_mi_unit));
        } else {
            setUnit(getResources().getString(R.string.radius_km_unit));
        }
        textPaint = new TextPaint();
        final Typeface hspMSans = TypefaceLoader.getTypeface(context, HoneywellFont.HONEYWELL_SANS_MEDIUM);
        textPaint.setTypeface(hspMSans);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.h4));
        textPaint.setColor(ColorResolver.getColor(context, R.color.white));

    }

    /**
     * Pins the radius and requests a redraw; the circle is still sized from the pixel distance
     * between the markers, so only the text uses this value.
     */
    public final void setRadius(final float f10) {
        radiusSet = true;
        radius = Float.valueOf(f10);
        invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // The projection needs the map and every shape is placed from the centre marker, so the
        // view stays blank until both are set.
        if (centerPoint == null || map == null) {
            return;
        }

        final Projection projection = map.getProjection();
        final Point centerPointScreenLocation = projection.toScreenLocation(centerPoint.getPosition());
        Point edgePointScreenLocation;

        if (edgePoint != null) {
            edgePointScreenLocation = projection.toScreenLocation(edgePoint.getPosition());

            // The dashed line is skipped only when all four projected coordinates are zero.
            if (centerPointScreenLocation.x != 0
                    || centerPointScreenLocation.y != 0
                    || edgePointScreenLocation.x != 0
                    || edgePointScreenLocation.y != 0) {
                //Draw Line between center and edge points
                Path linePath = new Path();
                linePath.moveTo(centerPointScreenLocation.x, centerPointScreenLocation.y);
                linePath.lineTo(edgePointScreenLocation.x, edgePointScreenLocation.y);
                canvas.drawPath(linePath, dashedPaint);
            }
            //Distance between edge point and center point in pixel
            float radiusPixels = (float) Math.sqrt(
                    Math.pow(edgePointScreenLocation.x - centerPointScreenLocation.x, 2) +
                            Math.pow(edgePointScreenLocation.y - centerPointScreenLocation.y, 2));

            // Only recalculate the radius if it hasn't been set directly
            if (!radiusSet) {
                // The Euclidean pixel distance times metres per pixel at the centre gives metres
                // before clamping; for example, dx 30 and dy 40 give 50 px, which at 20 m/px is
                // 1000 m.
                float meters = GeoUtils.getMetersPerPixel(centerPoint.getPosition(), projection) * radiusPixels;
                Float radius = GeoUtils.clampRadius(meters);
                this.radius = radius;
            }
            Float currentRadius = radius;

            if (unit.equalsIgnoreCase(miUnitLabel)) {
                // Scales metres by 0.00062137 to get miles, so 1500 m is shown as "0.9" followed
                // by the mile label.
                radiusText = String.format(Locale.getDefault(),"%.1f", currentRadius * 0.00062137) + " " + miUnitLabel;
            } else {
                // Divides metres by 1000 to get kilometres, so 1500 m is shown as "1.5" followed
                // by the km label.
                radiusText = String.format(Locale.getDefault(),"%.1f", currentRadius / 1000) + " " + kmUnitLabel;
            }
            // From 1000 m up, the km or mile text is shown. Below that, whole metres are shown,
            // truncated by intValue, and anything under 500 is shown as 500: 750.6 gives "750" and
            // 320 gives "500".
            if (currentRadius >= 1000) {
                text = "" + radiusText;
            } else {
                if (currentRadius.intValue() < 500) {
                    text = "500" + " " + mUnitLabel;
                } else {
                    text = currentRadius.intValue() + " " + mUnitLabel;
                }
            }

            //Fill circle
            canvas.drawCircle(centerPointScreenLocation.x, centerPointScreenLocation.y, radiusPixels, fillPaint);
            //Stroke circle
            canvas.drawCircle(centerPointScreenLocation.x, centerPointScreenLocation.y, radiusPixels, strokePaint);
            //Edge point circle
            drawCenteredBitmap(canvas, edgePointScreenLocation, outerCircle);
            // The title is placed left of the centre by the centre bitmap's width plus 15 dp and
            // below it by the bitmap's height plus 20 dp; multiplying by density turns dp into
            // pixels.
            canvas.drawText(geoRadiusLabel, centerPointScreenLocation.x - (centerCircle.getWidth() + 15 * + getResources().getDisplayMetrics().density), centerPointScreenLocation.y + (centerCircle.getHeight() + 20 * getResources().getDisplayMetrics().density), textPaint);
            // The radius value uses the same x but sits above the centre by the bitmap's height
            // plus 10 dp.
            canvas.drawText(text, centerPointScreenLocation.x - (centerCircle.getWidth() + 15 * + getResources().getDisplayMetrics().density), centerPointScreenLocation.y - (centerCircle.getHeight() + 10 * getResources().getDisplayMetrics().density), textPaint);

        }

        //DraW Center point circle
        drawCenteredBitmap(canvas, centerPointScreenLocation, centerCircle);

    }
    public SharedPrefManager getPref() {
        return SharedPrefManager.getInstance();
    }
    /**
     * Every draw reads its projection from this map; setting the map does not request a redraw.
     */
    public void setMap(GoogleMap map) {
        this.map = map;
    }

    /**
     * Draw compares this case-insensitively with the mile label, and any other value renders
     * kilometres.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
