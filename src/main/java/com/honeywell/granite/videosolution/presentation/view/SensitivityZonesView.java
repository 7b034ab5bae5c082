/*
 * An image view that shows a snapshot inside a padded frame and lets the user drag and resize
 * rectangular zones over it, numbered 0 to maxFrames - 1 when drawn. onMeasure fixes a 16:9 size
 * and, when an overlap callback is set, converts saved zone settings from the adapter's frame
 * resolution into view pixels and passes them to setSensitivityZones. onLayout derives boundsRect
 * and frameRect from that size, and onDraw fills in missing zones, draws them, checks for overlap
 * and copies the zone map back to the adapter. onTouch picks a corner handle, the centre or
 * nothing on ACTION_DOWN, then applies each move delta to the active zone, which is the first
 * enabled entry of the shared zones map.
 */
package com.honeywell.granite.videosolution.presentation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.honeywell.granite.videosolution.model.settings.SensitivityType;

import app.camera.settings2.MotionZone;
import app.camera.settings2.SensitivityDraft;
import app.list2.MotionZoneAdapter;
import app.list2.SensitivityHolder;
import app.scroll.EnableActiveListener;
import app.scroll.OverlapCallbackListener;
import app.scroll.ViewportRegion;
import app.tasks2.TaskRunnable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.DiscoveredDeviceDetails;
import app.util.GeofenceRequestFactory;

import app.features.FeatureFlags;

import logging.Logger2;
import android.graphics.Color;

public class SensitivityZonesView extends AppCompatImageView implements View.OnTouchListener {
    public static final int FIRST_ZONE_INDEX = 0;
    /**
     * Keyed by zone index as Integer in insertion order; filled by setSensitivityZones, extended
     * by onDraw and copied to the adapter, and its order decides which enabled zone getActiveZone
     * returns.
     */
    public final LinkedHashMap zones = new LinkedHashMap();
    /**
     * Position of the previous touch event; ACTION_MOVE measures its delta from here and then
     * updates it, so each move applies only the increment since the last event.
     */
    public float touchDownX;
    public float touchDownY;
    public Paint zoneFillPaint;
    public Paint handlePaint;
    public Paint bitmapPaint;
    public Paint borderPaint;
    public Paint outlinePaint;
    public EnableActiveListener enableActiveListener;
    public OverlapCallbackListener overlapCallback;
    /**
     * Set by onDraw when two visible zones intersect, then copied to the adapter.
     */
    public boolean overlapping;
    /**
     * When false, onDraw shows only the border and snapshot, with no zones or overlap check.
     */
    public boolean zoneViewEnabled;

    // maximum number of zones drawn
    public int maxFrames = 2;
    /**
     * Replaced in initPaints by 1 dp in pixels; it is the thickness of the ring drawn around each
     * corner handle.
     */
    public float strokeWidth = 2.0F;

    /**
     * Resolved at each ACTION_DOWN and changed in place by ACTION_MOVE, so drags write straight
     * into the MotionZone stored in zones.
     */
    public MotionZone activeZone;

    /**
     * Set equal to framePadding in initPaints, so a handle centred on a zone edge that sits on the
     * frame edge reaches exactly to the view edge.
     */
    public int handleRadius;
    /**
     * RectF to draw relative to frame size
     **/
    public RectF frameRect;
    /**
     * distance of the view limits and the video frame
     **/
    public float framePadding;
    /**
     * The whole measured view area; used for the border and, inset by framePadding, as the limit
     * in clampFrameToBounds.
     */
    public RectF boundsRect;
    /**
     * size of a newly created zone and minimum side length of a zone
     **/
    public float zoneSize;
    /**
     * Extra slack added to handleRadius when hit-testing corners, so a handle is easier to grab
     * than it looks.
     */
    public int touchPadding;
    /**
     * Thickness of the red outline drawn around the frame when zones overlap.
     */
    public float overlapStrokeWidth;
    /**
     * this is the region clicked to drag or resize.
     * This is automatically determined based on x, y coordinates
     */
    public ViewportRegion dragRegion;
    /**
     * Measured content size from onMeasure; zero until the first measure, so a layout before that
     * gives empty rectangles.
     */
    public int viewWidth;
    public int viewHeight;

    public SensitivityZonesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With no drag region, a move before any down that hit the zone changes nothing.
        this.dragRegion = ViewportRegion.OUT_OF_BOUNDS;
        this.viewWidth = 0;
        this.viewHeight = 0;
        // initPaints also registers this view as its own touch listener, so every constructor
        // installs the touch handling.
        this.initPaints();
    }

    public SensitivityZonesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dragRegion = ViewportRegion.OUT_OF_BOUNDS;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.initPaints();
    }

    private Bitmap getBitmap() {
        Drawable drawable = this.getDrawable();
        // Any drawable that is not a BitmapDrawable yields null, which onDraw treats the same as
        // no image.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Reads activeZone, so this is only meaningful while onTouch holds a non-null active zone.
     */
    private float getFrameH() {
        return this.activeZone.region.bottom - this.activeZone.region.top;
    }

    private float getFrameW() {
        return this.activeZone.region.right - this.activeZone.region.left;
    }

    /**
     * Pulls each edge of the active zone that crossed boundsRect inset by framePadding back onto
     * that limit, moving only that edge, so a resize past the limit shrinks the zone instead of
     * shifting it. Example: bounds left 0, padding 14 and region.left 10 give leftO -4, and left
     * becomes 14.
     */
    public final void clampFrameToBounds() {
        float leftO = this.activeZone.region.left - (this.boundsRect.left + this.framePadding);
        float rightO = this.activeZone.region.right - (this.boundsRect.right - this.framePadding);
        float topO = this.activeZone.region.top - (this.boundsRect.top + this.framePadding);
        float bottomO = this.activeZone.region.bottom - (this.boundsRect.bottom - this.framePadding);
        if (leftO < 0.0F) {
            this.activeZone.region.left -= leftO;
        }

        if (rightO > 0.0F) {
            this.activeZone.region.right -= rightO;
        }

        if (topO < 0.0F) {
            this.activeZone.region.top -= topO;
        }

        if (bottomO > 0.0F) {
            this.activeZone.region.bottom -= bottomO;
        }

    }

    /**
     * initialize dimensions and paints
     */
    public final void initPaints() {
        // All sizes are density-independent values scaled to pixels; at density 2 the padding and
        // handle radius are 14, the zone size 100, the touch slack 30 and the border stroke 6.
        float density = this.getContext().getResources().getDisplayMetrics().density;
        this.framePadding = 7.0F * density;
        this.handleRadius = (int) this.framePadding;
        this.zoneSize = 50.0F * density;
        this.touchPadding = (int) (15.0F * density);
        this.strokeWidth = 1.0F * density;
        this.overlapStrokeWidth = 5.0F * density;
        float borderStrokeWidth = 3.0F * density;
        this.frameRect = new RectF();
        this.boundsRect = new RectF();
        this.zoneFillPaint = new Paint();
        this.zoneFillPaint.setStrokeWidth(this.strokeWidth);
        this.zoneFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.zoneFillPaint.setColor(-2013227049);
        this.zoneFillPaint.setFlags(1);
        this.zoneFillPaint.setStrokeCap(Paint.Cap.ROUND);
        this.handlePaint = new Paint();
        this.handlePaint.setStrokeWidth(this.strokeWidth);
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.handlePaint.setColor(-855638017);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setFilterBitmap(true);
        this.borderPaint = new Paint();
        this.borderPaint.setStrokeWidth(borderStrokeWidth);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.borderPaint.setColor(Color.WHITE);
        this.outlinePaint = new Paint();
        this.outlinePaint.setColor(-10790053);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(borderStrokeWidth);
        // Registering here means both constructors end up with the touch handling installed.
        this.setOnTouchListener(this);
    }

    /**
     * zoneSize is both the side of a newly created zone and the minimum side the resize code
     * restores after a drag.
     */
    public final boolean isFrameHeightTooSmall() {
        return this.getFrameH() < this.zoneSize;
    }

    public final boolean isFrameWidthTooSmall() {
        return this.getFrameW() < this.zoneSize;
    }

    /**
     * Returns the first zone whose enabled flag is set, in map order, or null when none is;
     * setActiveZone leaves only its chosen zone enabled.
     */
    public MotionZone getActiveZone() {
        Iterator entryIterator = this.zones.entrySet().iterator();
        Map.Entry entry;

        do {
            if (!entryIterator.hasNext()) {
                return null;
            }

            entry = (Map.Entry) entryIterator.next();
        } while (!((MotionZone) entry.getValue()).enabled);
        return (MotionZone) entry.getValue();
    }

    /**
     * Draws the frame, the snapshot and the sensitivity zones.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // Clears the canvas to transparent before anything is drawn.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Bitmap bitmap = this.getBitmap();
        if (bitmap != null) {
            if (this.zoneViewEnabled) {
                this.borderPaint.setColor(Color.WHITE);
                canvas.drawRect(this.boundsRect, this.borderPaint);
                canvas.drawRect(this.boundsRect, this.outlinePaint);
                // With the zone view enabled but no zones, only the border is drawn and not even
                // the snapshot, so zones must first arrive through setSensitivityZones.
                if (this.zones.size() <= 0) {
                    return;
                }

                canvas.drawBitmap(bitmap, null, this.frameRect, this.bitmapPaint);
                MotionZone zone;
                // For each index from 0 to maxFrames - 1, finds the zone keyed by that index or
                // builds a default one, then stores it back, so after one draw the map holds at
                // least maxFrames entries.
                for (int zoneIndex = 0; zoneIndex < this.maxFrames; ++zoneIndex) {
                    Iterator zoneIterator = this.zones.entrySet().iterator();

                    while (true) {
                        if (!zoneIterator.hasNext()) {
                            // no zone for this index yet, so a new one is created
                            RectF newRegion = new RectF();
                            // New zones step diagonally by the current count: with zoneSize 100
                            // and padding 14 and one zone already present, the new one spans
                            // 114,114 to 214,214.
                            int newLeft = (int) ((float) this.zones.size() * this.zoneSize + this.framePadding);
                            int newTop = (int) ((float) this.zones.size() * this.zoneSize + this.framePadding);
                            newRegion.left = (float) newLeft;
                            newRegion.top = (float) newTop;
                            newRegion.right = (float) Math.ceil((double) (this.zoneSize + newRegion.left));
                            newRegion.bottom = (float) Math.ceil((double) (this.zoneSize + newRegion.top));
                            zone = new MotionZone();
                            zone.region = newRegion;
                            if (this.zones.size() == 0) {
                                zone.enabled = true;
                                zone.visible = true;
                            }
                            break;
                        }

                        Map.Entry entry = (Map.Entry) zoneIterator.next();
                        // Linear scan of the map for the entry whose key equals this index; the
                        // loop breaks with zone set either here or by the creation branch above.
                        if (((Integer) entry.getKey()).equals(zoneIndex)) {
                            zone = (MotionZone) entry.getValue();
                            break;
                        }
                    }

                    // Putting the zone back under its index both stores a newly built zone and
                    // rewrites zoneId on an existing one.
                    if (zone.region != null) {
                        zone.zoneId = zoneIndex;
                        this.zones.put(zoneIndex, zone);
                        if (zone.visible) {
                            // draws the sensitivity zone screen with resizing corners
                            if (zone.enabled) {
                                Paint handleStrokePaint;
                                // Enabled zones get a filled rectangle plus a filled circle and a
                                // ring at each corner, the same four points onTouch hit-tests as
                                // handles.
                                this.zoneFillPaint.setColor(-1997770458);
                                canvas.drawRect(zone.region, this.zoneFillPaint);
                                RectF region = zone.region;
                                this.handlePaint.setColor(-1997770458);
                                canvas.drawCircle(region.left, region.top, (float) this.handleRadius, this.handlePaint);
                                canvas.drawCircle(region.left, region.bottom, (float) this.handleRadius, this.handlePaint);
                                canvas.drawCircle(region.right, region.top, (float) this.handleRadius, this.handlePaint);
                                canvas.drawCircle(region.right, region.bottom, (float) this.handleRadius, this.handlePaint);
                                if (this.strokeWidth > 0.0F) {
                                    handleStrokePaint = new Paint();
                                    handleStrokePaint.setColor(-1997770458);
                                    handleStrokePaint.setStyle(Paint.Style.STROKE);
                                    handleStrokePaint.setStrokeWidth(this.strokeWidth);
                                    // The ring radius is reduced by half the stroke so the stroke
                                    // lies inside the handle circle.
                                    canvas.drawCircle(region.left, region.top, (float) this.handleRadius - this.strokeWidth / 2.0F, handleStrokePaint);
                                    canvas.drawCircle(region.right, region.top, (float) this.handleRadius - this.strokeWidth / 2.0F, handleStrokePaint);
                                    canvas.drawCircle(region.left, region.bottom, (float) this.handleRadius - this.strokeWidth / 2.0F, handleStrokePaint);
                                    canvas.drawCircle(region.right, region.bottom, (float) this.handleRadius - this.strokeWidth / 2.0F, handleStrokePaint);
                                }
                            } else {
                                //draws the sensitivity zone screen
                                this.zoneFillPaint.setColor(-2013227049);
                                canvas.drawRect(zone.region, this.zoneFillPaint);
                            }
                        }
                    }
                }

                int overlapIndex;
                // Zones keyed 0 to size - 2 are each tested against every zone; the last key is
                // never the current zone but is still tested as the other one.
                for (overlapIndex = 0; overlapIndex < this.zones.size() - 1; ++overlapIndex) {
                    this.overlapping = false;
                    boolean zonesOverlap = false;
                    if (this.zones.size() != 1) {
                        Iterator otherIterator = this.zones.entrySet().iterator();
                        MotionZone current = (MotionZone) this.zones.get(overlapIndex);

                        while (otherIterator.hasNext()) {
                            Map.Entry otherEntry = (Map.Entry) otherIterator.next();
                            MotionZone other = (MotionZone) otherEntry.getValue();
                            // Equal regions are treated as the same zone and skipped, and a hidden
                            // zone never counts as overlapping.
                            if (!current.region.equals(other.region) && RectF.intersects(current.region, other.region)
                                    && current.visible && other.visible) {
                                zonesOverlap = true;
                                break;
                            }
                        }
                    }

                    // Outlines the frame in red if zones are overlapping
                    if (zonesOverlap) {
                        // The whole frame rectangle is outlined, not the area where the zones
                        // intersect.
                        RectF overlapRect = new RectF();
                        overlapRect.left = this.frameRect.left;
                        overlapRect.top = this.frameRect.top;
                        overlapRect.right = this.frameRect.right;
                        overlapRect.bottom = this.frameRect.bottom;
                        Paint overlapPaint = new Paint();
                        overlapPaint.setStrokeWidth(this.overlapStrokeWidth);
                        overlapPaint.setStyle(Paint.Style.STROKE);
                        overlapPaint.setColor(-65536);
                        overlapPaint.setFlags(1);
                        canvas.drawRect(overlapRect, overlapPaint);
                        this.overlapping = true;
                        // The first overlap found is enough, so the search stops here with
                        // overlapping left true.
                        break;
                    }
                }

                // Pushes the overlap flag and the zone entries to the adapter reached through the
                // callback, replacing its previous entries; the MotionZone objects themselves are
                // shared, not copied.
                if (this.overlapCallback != null) {
                    MotionZoneAdapter adapter = (MotionZoneAdapter) ((DiscoveredDeviceDetails) this.overlapCallback).adapter;
                    adapter.overlapping = this.overlapping;
                    adapter.zones.clear();
                    adapter.zones.putAll(this.zones);
                }
            } else {
                // Zone view disabled: overlap is reset locally but not pushed to the adapter, and
                // only the border and snapshot are drawn.
                this.overlapping = false;
                this.borderPaint.setColor(-1973791);
                canvas.drawRect(this.boundsRect, this.borderPaint);
                canvas.drawRect(this.boundsRect, this.outlinePaint);
                canvas.drawBitmap(bitmap, null, this.frameRect, this.bitmapPaint);
            }
        } else {
            // Without a bitmap, only the filled border is drawn.
            this.borderPaint.setColor(-1973791);
            canvas.drawRect(this.boundsRect, this.borderPaint);
        }
    }

    /**
     * Sets the bounds and frame rects from the measured size.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Skipped while no drawable is set, leaving both rectangles as they were until a later
        // layout.
        if (this.getDrawable() != null) {
            // Uses the sizes from onMeasure rather than the layout arguments; frameRect is the
            // bounds inset by framePadding on every side, e.g. 1080x608 with padding 14 gives
            // 14,14 to 1066,594.
            this.boundsRect.set(0.0F, 0.0F, (float) this.viewWidth, (float) this.viewHeight);
            this.frameRect.set(this.framePadding, this.framePadding, (float) this.viewWidth - this.framePadding, (float) this.viewHeight - this.framePadding);
            this.invalidate();
        }
    }

    /**
     * Measures the view at a 16:9 aspect ratio and, with an overlap callback set,
     * reads the saved zones scaled to the view size.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width at 9/16, ignoring the height spec: a width of 1080 gives
        // Math.round(607.5) = 608.
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        float heightRatio = 9.0F;
        float widthRatio = 16.0F;
        this.viewHeight = Math.round((float) this.viewWidth * heightRatio / widthRatio);
        this.setMeasuredDimension(this.viewWidth, this.viewHeight);
        if (this.overlapCallback != null) {
            // The zone area is the view minus framePadding on each side; these values are stored
            // in the adapter and read back below for scaling.
            int zoneAreaWidth = (int) ((float) this.viewWidth - this.framePadding * 2.0F);
            int zoneAreaHeight = (int) ((float) this.viewHeight - this.framePadding * 2.0F);
            int padding = (int) this.framePadding;
            Logger2.debug(((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).tag, "onViewSize Width Ratio:" + (float) zoneAreaWidth / (float) zoneAreaHeight + " Height Ratio:" + (float) zoneAreaHeight / (float) zoneAreaWidth + " padding " + padding);
            ((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).viewHeight = zoneAreaHeight;
            ((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).viewWidth = zoneAreaWidth;
            ((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).viewPadding = padding;
            // thumbnailPath is parsed as the frame resolution; when it is null, the adapter keeps
            // its earlier frameWidth and frameHeight, and a value without an x or with non-numeric
            // parts throws here.
            String maxResolution = ((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).settings.thumbnailPath;
            int zoneIndex = 0;
            if (maxResolution != null) {
                // resolution is given as "<width>x<height>"
                String[] dimensions = maxResolution.split("x");
                ((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).frameWidth = Integer.parseInt(dimensions[0]);
                ((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).frameHeight = Integer.parseInt(dimensions[1]);
                Logger2.debug(((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).tag, "Max Resolution:" + ((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).frameWidth + "x" + ((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).frameHeight);
            }

            SensitivityHolder holder = (SensitivityHolder) ((DiscoveredDeviceDetails) overlapCallback).holder;
            SensitivityZonesView sensitivityView = holder.sensitivityView;
            MotionZoneAdapter adapter = (MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter;
            int flags = FeatureFlags.flag;
            List zoneSettings = adapter.settings.eventHandler.zones;
            float frameWidth = adapter.frameWidth;
            float frameHeight = adapter.frameHeight;
            int areaWidth = adapter.viewWidth;
            int areaHeight = adapter.viewHeight;
            int areaPadding = adapter.viewPadding;
            // Scale factors from frame pixels to zone-area pixels, computed in float: an area of
            // 1052x580 over a 1920x1080 frame gives about 0.548 and 0.537.
            float zoneWidthRatio = areaWidth / frameWidth;
            float zoneHeightRatio = areaHeight / frameHeight;
            Logger2.debug("c", " width Ratio:" + zoneWidthRatio + " Height Ratio:" + zoneHeightRatio);
            Map<Integer, MotionZone> zoneMap = new LinkedHashMap<>();
            // One MotionZone per setting, keyed 0, 1, 2 in list order.
            for (SensitivityDraft zoneSetting : (List<SensitivityDraft>) zoneSettings) {
                MotionZone zone = new MotionZone();
                RectF region = new RectF();
                // For settings other than the one value checked here, endTime gives the left,
                // color the top, description the width and id the height, each parsed as an int in
                // frame pixels; e.g. a left of 960 scales to about 526 and then moves to 540 after
                // the padding.
                if (!zoneSetting.endTime.equalsIgnoreCase("10000")) {
                    region.left = Math.round(Integer.parseInt(zoneSetting.endTime));
                    region.top = Math.round(Integer.parseInt(zoneSetting.color));
                    region.right = Math.round(region.left + Integer.parseInt(zoneSetting.description));
                    region.bottom = Math.round(region.top + Integer.parseInt(zoneSetting.id));
                    Logger2.debug("c", " Read zone initial :" + region);
                    region.left *= zoneWidthRatio;
                    region.right *= zoneWidthRatio;
                    region.top *= zoneHeightRatio;
                    region.bottom *= zoneHeightRatio;
                    Logger2.debug("c", " Read zone after ratio :" + region);
                    // Padding is added after scaling, so it is in view pixels and matches the
                    // inset of frameRect.
                    float offset = areaPadding;
                    region.left += offset;
                    region.top += offset;
                    region.right += offset;
                    region.bottom += offset;
                    Logger2.debug("c", " Read zone after padding :" + region);
                    zone.visible = true;
                } else {
                    // a zone with x of 10000 is disabled and gets a default region
                    float density = adapter.density;
                    // Hidden zones get a fixed square, 50 times density on each side, placed at
                    // areaPadding times density on both axes.
                    float offset = areaPadding * density;
                    region.left = offset;
                    region.top = offset;
                    region.right = region.bottom = density * 50.0F + offset;
                    zone.visible = false;
                    Logger2.debug("c", "disabled zone:" + region);
                }
                // The saved sensitivity is kept whether or not the zone is hidden.
                zone.zoneSensitivity = zoneSetting.sensitivity;
                // The first setting's zone is always made visible and enabled, even when its
                // values marked it hidden, so the map has an active zone whenever the list is
                // non-empty.
                if (zoneIndex == 0) {
                    zone.visible = true;
                    zone.enabled = true;
                }
                zone.region = region;
                zone.zoneId = zoneIndex;
                zoneMap.put(zoneIndex, zone);
                zoneIndex++;
            }
            // With no settings a single zone is added at key 0, visible and enabled, sized 50
            // frame pixels scaled on each axis; its left and top are 10 while its right and bottom
            // also include areaPadding.
            if (zoneSettings.isEmpty()) {
                MotionZone zone = new MotionZone();
                RectF region = new RectF();
                region.left = 10.0F;
                region.top = 10.0F;
                float offset = areaPadding + 10.0F;
                region.bottom = zoneHeightRatio * 50.0F + offset;
                region.right = zoneWidthRatio * 50.0F + offset;
                zone.region = region;
                zone.visible = true;
                zone.enabled = true;
                zoneMap.put(zoneIndex, zone);
            }
            // Merged into the view's map, so each measure pass rebuilds the zones from settings
            // and replaces any zone objects held under the same keys; the selection group then
            // follows the active zone's sensitivity.
            sensitivityView.setSensitivityZones(zoneMap);
            holder.sensitivityGroup.setmSelectedType(holder.sensitivityView.getActiveZone().zoneSensitivity);
        }
    }

    /**
     * Drags or resizes the active zone. Returns whether the event is consumed.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Stays true unless a down misses the active zone entirely; it then picks CENTER or
        // OUT_OF_BOUNDS.
        boolean isDown = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.overlapCallback != null) {
                    ((MotionZoneAdapter) ((DiscoveredDeviceDetails) overlapCallback).adapter).closeOnSelect = true;
                }

                this.invalidate();
                // The active zone is looked up again at each down, so a change made by
                // setActiveZone applies from the next gesture.
                this.activeZone = this.getActiveZone();
                if (this.activeZone == null || this.activeZone.region == null) {
                    break;
                }

                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                float touchX = event.getX();
                float touchY = event.getY();
                float topLeftX = this.activeZone.region.left;
                float topLeftX2 = touchX - topLeftX;
                float topY = this.activeZone.region.top;
                float topDistanceY = touchY - topY;
                // squared touch tolerance around a corner handle
                float handleRad = (float) this.handleRadius + this.touchPadding;
                float topLeftTchToler = handleRad * handleRad;
                float topLeftTchToler2 = topLeftX2 * topLeftX2 + topDistanceY * topDistanceY;
                if (topLeftTchToler >= topLeftTchToler2) {
                    this.dragRegion = ViewportRegion.LEFT_TOP;
                } else {
                    // The same variable now holds the horizontal distance to the right edge,
                    // paired with the distance to the top edge.
                    topLeftTchToler2 = event.getX() - this.activeZone.region.right;
                    float topTchToler2 = topLeftTchToler2 * topLeftTchToler2 + topDistanceY * topDistanceY;
                    if (topLeftTchToler >= topTchToler2) {
                        this.dragRegion = ViewportRegion.RIGHT_TOP;
                    } else {
                        float botRight2 = event.getY() - this.activeZone.region.bottom;
                        // Bottom-left pairs the distance to the left edge with the distance to the
                        // bottom edge.
                        float botRight = botRight2 * botRight2 + topLeftX2 * topLeftX2;
                        if (topLeftTchToler >= botRight) {
                            this.dragRegion = ViewportRegion.LEFT_BOTTOM;
                        } else {
                            botRight = event.getX() - this.activeZone.region.right;
                            float botTchToler = botRight * botRight + botRight2 * botRight2;

                            if (topLeftTchToler >= botTchToler) {
                                this.dragRegion = ViewportRegion.RIGHT_BOTTOM;
                            } else {

                                // A touch inside the rectangle, edges included, drags the whole
                                // zone; a touch outside leaves later moves with no effect on the
                                // zone.
                                if (topLeftX <= touchX && this.activeZone.region.right >= event.getX() && topY <= touchY && this.activeZone.region.bottom >= event.getY()) {
                                    isDown = true;
                                } else {
                                    isDown = false;
                                }

                                if (isDown)
                                    this.dragRegion = ViewportRegion.CENTER;
                                else
                                    this.dragRegion = ViewportRegion.OUT_OF_BOUNDS;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel and up let the parent intercept again after a drag had blocked it.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE: // moves or resizes the active zone
                // Without an active zone from a prior down, the move is not consumed.
                if (this.activeZone == null) {
                    return false;
                }
                float distanceMovedX = event.getX() - this.touchDownX;
                float distanceMovedY = event.getY() - this.touchDownY;
                switch (this.dragRegion) {
                    // Each corner case moves the two edges meeting at that corner; if a side falls
                    // below zoneSize, the dragged edge is pushed back so the side is exactly
                    // zoneSize, then clamping runs last so the bounds limit wins. Example: width
                    // 100, zoneSize 100, a drag of +30 on the left edge gives width 70, so left
                    // moves back by 30.
                    case LEFT_BOTTOM:
                        this.activeZone.region.left += distanceMovedX;
                        this.activeZone.region.bottom += distanceMovedY;
                        if (this.isFrameWidthTooSmall()) { // compare region with size
                            float padding = this.zoneSize - this.getFrameW();
                            this.activeZone.region.left -= padding;
                        }

                        if (this.isFrameHeightTooSmall()) {
                            float padding = this.zoneSize - this.getFrameH();
                            this.activeZone.region.bottom += padding;
                        }

                        this.clampFrameToBounds();
                        break;
                    // Same pattern for the bottom-right corner: right and bottom grow outward to
                    // restore the minimum size.
                    case RIGHT_BOTTOM:
                        this.activeZone.region.right += distanceMovedX;
                        this.activeZone.region.bottom += distanceMovedY;
                        if (this.isFrameWidthTooSmall()) {
                            float padding = this.zoneSize - this.getFrameW();
                            this.activeZone.region.right += padding;
                        }
                        if (this.isFrameHeightTooSmall()) {
                            float padding = this.zoneSize - this.getFrameH();
                            this.activeZone.region.bottom += padding;
                        }
                        this.clampFrameToBounds();
                        break;
                    // Top-right corner: right grows outward and top moves up to restore the
                    // minimum size.
                    case RIGHT_TOP:
                        this.activeZone.region.right += distanceMovedX;
                        this.activeZone.region.top += distanceMovedY;
                        if (this.isFrameWidthTooSmall()) {
                            float padding = this.zoneSize - this.getFrameW();
                            this.activeZone.region.right += padding;
                        }
                        if (this.isFrameHeightTooSmall()) {
                            float padding = this.zoneSize - this.getFrameH();
                            this.activeZone.region.top -= padding;
                        }
                        this.clampFrameToBounds();
                        break;
                    // Top-left corner: left and top both move outward to restore the minimum size.
                    case LEFT_TOP:
                        this.activeZone.region.left += distanceMovedX;
                        this.activeZone.region.top += distanceMovedY;
                        if (this.isFrameWidthTooSmall()) {
                            float padding = this.zoneSize - this.getFrameW();
                            this.activeZone.region.left -= padding;
                        }
                        if (this.isFrameHeightTooSmall()) {
                            float padding = this.zoneSize - this.getFrameH();
                            this.activeZone.region.top -= padding;
                        }
                        this.clampFrameToBounds();
                        break;
                    // A centre drag shifts all four edges by the same delta and then shifts the
                    // zone back inside frameRect, the same inset rectangle the corner clamp uses,
                    // so the size never changes.
                    case CENTER:
                        this.activeZone.region.left += distanceMovedX;
                        this.activeZone.region.right += distanceMovedX;
                        this.activeZone.region.top += distanceMovedY;
                        this.activeZone.region.bottom += distanceMovedY;
                        // the zone cannot leave the frame rect
                        float leftMarg = this.activeZone.region.left - this.frameRect.left;
                        if (leftMarg < 0.0F) {
                            this.activeZone.region.left -= leftMarg;
                            this.activeZone.region.right -= leftMarg;
                        }
                        float rightMarg = this.activeZone.region.right - this.frameRect.right;
                        if (rightMarg > 0.0F) {
                            this.activeZone.region.left -= rightMarg;
                            this.activeZone.region.right -= rightMarg;
                        }

                        float topMrg = this.activeZone.region.top - this.frameRect.top;
                        if (topMrg < 0.0F) {
                            this.activeZone.region.top -= topMrg;
                            this.activeZone.region.bottom -= topMrg;
                        }
                        float bottomMrg = this.activeZone.region.bottom - this.frameRect.bottom;
                        if (bottomMrg > 0.0F) {
                            this.activeZone.region.top -= bottomMrg;
                            this.activeZone.region.bottom -= bottomMrg;
                        }
                }
                this.invalidate();
                // The reference point moves to this event, so the next delta is relative to it.
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                // Once a move targets a handle or the centre, the parent is told not to intercept,
                // so it cannot take over the drag.
                if (this.dragRegion != ViewportRegion.OUT_OF_BOUNDS) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                // Other actions are not consumed.
                return false;
        }
        this.invalidate();
        return true;
    }

    /**
     * Disables every zone and enables the one keyed zoneIndex; a key missing from the map makes
     * the get below return null and throw.
     */
    public void setActiveZone(int zoneIndex) {
        if (this.zones != null) {
            if (this.zones.size() != 0) {
                Iterator zoneIterator = this.zones.entrySet().iterator();
                while (zoneIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) zoneIterator.next();
                    ((MotionZone) entry.getValue()).enabled = false;
                }

                ((MotionZone) this.zones.get(zoneIndex)).enabled = true;
                // With a listener, the holder's controls follow the newly active zone: the first
                // zone hides the enable checkbox and shows a note instead, and the description,
                // zone views, sensitivity group and checkbox are updated from it.
                if (this.enableActiveListener != null) {
                    boolean isVisible = false;
                    SensitivityType zoneSensitivity = ((MotionZone) this.zones.get(zoneIndex)).zoneSensitivity;
                    GeofenceRequestFactory listener = (GeofenceRequestFactory) this.enableActiveListener;
                    SensitivityHolder holder = (SensitivityHolder) listener.holder;
                    MotionZoneAdapter adapter = (MotionZoneAdapter) listener.adapter;
                    isVisible = holder.sensitivityView.getActiveZone().visible;

                    // Updating List and all associated views
                    if (zoneIndex == FIRST_ZONE_INDEX) {
                        holder.enableCheckBox.setVisibility(View.GONE);
                        holder.zone1Note.setVisibility(VISIBLE);
                    } else {
                        holder.enableCheckBox.setVisibility(VISIBLE);
                        holder.zone1Note.setVisibility(View.GONE);
                    }

                    adapter.updateZoneDescription(holder);

                    MotionZoneAdapter.setZoneViewsEnabled(adapter, holder, isVisible);
                    holder.sensitivityGroup.setmSelectedType(zoneSensitivity);
                    holder.enableCheckBox.setChecked(isVisible);
                }
                this.invalidate();
            }
        }
    }

    /**
     * Hidden zones are not drawn and never count as overlapping; with a listener, the zone
     * description, sensitivity group and zone views are refreshed to match.
     */
    public void setEnable(boolean enableZone) {
        if (this.zones != null) {
            if (this.zones.size() != 0) {
                // Shows or hides the active zone
                this.getActiveZone().visible = enableZone;
                if (this.enableActiveListener != null) {
                    int zoneId = this.getActiveZone().zoneId;
                    GeofenceRequestFactory listener = (GeofenceRequestFactory) this.enableActiveListener;
                    ((MotionZoneAdapter) listener.adapter).updateZoneDescription((SensitivityHolder) listener.holder);

                    SensitivityHolder holder = (SensitivityHolder) listener.holder;
                    holder.sensitivityGroup.setmSelectedType(holder.sensitivityView.getActiveZone().zoneSensitivity);

                    MotionZoneAdapter.setZoneViewsEnabled((MotionZoneAdapter) listener.adapter, (SensitivityHolder) listener.holder, enableZone);
                }
                this.invalidate();
            }
        }
    }

    public void setEnableActiveListener(EnableActiveListener enableActiveListener) {
        this.enableActiveListener = enableActiveListener;
    }

    /**
     * Changes how many indices onDraw fills; raising it makes the next draw create default zones
     * for the new indices, while lowering it stops drawing higher ones without removing them from
     * the map.
     */
    public void setMaxFrames(int frameCount) {
        this.maxFrames = frameCount;
        this.invalidate();
    }

    public void setOverlapCallbackListener(OverlapCallbackListener listener) {
        this.overlapCallback = listener;
    }

    public void setSensitivity(SensitivityType sensitivityType) {
        // No-op when no zone is enabled.
        if (this.getActiveZone() == null) {
            return;
        }

        this.getActiveZone().zoneSensitivity = sensitivityType;
        this.invalidate();
    }

    /**
     * Switches onDraw between showing only the snapshot and showing zones with the overlap check.
     */
    public void setSensitivityZoneViewEnable(boolean isEnabled) {
        this.zoneViewEnabled = isEnabled;
        this.invalidate();
    }

    /**
     * Adds the given zones, both enabled and disabled ones, to the view.
     */
    public void setSensitivityZones(Map<Integer, MotionZone> zones) {
        // Null or empty input leaves the map unchanged; entries with the same keys replace
        // existing zones and all others are kept.
        if (zones != null && !zones.isEmpty()) {
            this.zones.putAll(zones);
            // The posted task runs later on the UI thread, not inside this call.
            this.post(new TaskRunnable(27, this));
        }
    }

}
