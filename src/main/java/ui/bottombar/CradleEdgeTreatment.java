/*
 * Draws the top edge of a bottom bar as a path. The path runs straight along the length but dips
 * into a round cradle around a floating action button, with small rounded corners where the dip
 * meets the edge. The cradle's radius comes from fabDiameter plus twice fabMargin, and its centre
 * is the given centre plus horizontalOffset. Interpolation scales the corner size and also feeds
 * the vertical offset calculation.
 */
package ui.bottombar;

import shape.PathBuilder;

public final class CradleEdgeTreatment extends shape.AnalyticsManager implements Cloneable {
    public float cradleVerticalOffset;
    /**
     * Starts at 0, which draws a flat edge until it is set.
     */
    public float fabDiameter;
    public float fabMargin;
    public float horizontalOffset;
    public float roundedCornerRadius;

    public CradleEdgeTreatment(float fabMargin, float roundedCornerRadius, float cradleVerticalOffset) {
        super(0);
        this.fabMargin = fabMargin;
        this.roundedCornerRadius = roundedCornerRadius;
        this.cradleVerticalOffset = cradleVerticalOffset;
        // Zero is accepted; only negative offsets are rejected.
        if (cradleVerticalOffset < 0.0f) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.horizontalOffset = 0.0f;
    }

    @Override // shape.AnalyticsManager
    public final void getEdgePath(float length, float center, float interpolation, PathBuilder shapePath) {
        float fabDiameter = this.fabDiameter;
        if (fabDiameter == 0.0f) {
            shapePath.lineTo(length, 0.0f);
            return;
        }
        // Example: a diameter of 56 and a margin of 5 give a radius of (10 + 56) / 2 = 33.
        float cradleRadius = ((this.fabMargin * 2.0f) + fabDiameter) / 2.0f;
        float cornerSize = interpolation * this.roundedCornerRadius;
        float cradleCenter = this.horizontalOffset + center;
        float verticalOffset = math.Hashing.interpolate(1.0f, interpolation, cradleRadius, this.cradleVerticalOffset * interpolation);
        float offsetRatio = verticalOffset / cradleRadius;
        // Once the centre of the cradle circle sits a full radius or more below the edge, the
        // circle no longer cuts the edge, so a straight line is drawn instead.
        if (offsetRatio >= 1.0f) {
            shapePath.lineTo(length, 0.0f);
            return;
        }
        float distanceBetweenCenters = cradleRadius + cornerSize;
        float distanceY = verticalOffset + cornerSize;
        // This is the horizontal distance from the cradle centre to each corner circle's centre,
        // found by Pythagoras from the sum of the two radii and their vertical gap. Example:
        // radius 33, corner size 8 and vertical offset 0 give sqrt(41² − 8²) ≈ 40.2, and a corner
        // angle of about 78.75 degrees.
        float distanceX = (float) Math.sqrt((distanceBetweenCenters * distanceBetweenCenters) - (distanceY * distanceY));
        float leftCornerX = cradleCenter - distanceX;
        float rightCornerX = cradleCenter + distanceX;
        float cornerAngle = (float) Math.toDegrees(Math.atan(distanceX / distanceY));
        float cutoutArcOffset = 90.0f - cornerAngle;
        shapePath.lineTo(leftCornerX, 0.0f);
        float cornerDiameter = cornerSize * 2.0f;
        // The left corner arc starts at the top of its circle and turns by the corner angle. The
        // cradle arc is then drawn with a negative sweep starting from 180 minus the offset, and
        // the right corner mirrors the left before the line finishes at the full length.
        shapePath.addArc(leftCornerX - cornerSize, 0.0f, leftCornerX + cornerSize, cornerDiameter, 270.0f, cornerAngle);
        shapePath.addArc(cradleCenter - cradleRadius, -cradleRadius - verticalOffset, cradleCenter + cradleRadius, cradleRadius - verticalOffset, 180.0f - cutoutArcOffset, (cutoutArcOffset * 2.0f) - 180.0f);
        shapePath.addArc(rightCornerX - cornerSize, 0.0f, rightCornerX + cornerSize, cornerDiameter, 270.0f - cornerAngle, cornerAngle);
        shapePath.lineTo(length, 0.0f);
    }
}
