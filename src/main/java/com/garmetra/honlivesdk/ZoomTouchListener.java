/*
 * Turns touches on LiveManager's texture view into taps, double taps, one-finger pans and
 * two-finger pinches, and passes the results in mscale, transX and transY to updateMatrix. onTouch
 * adds a phase flag to mode for each down, pointer-down, pointer-up and up, then reads the sum.
 * DOWN+UP is a tap, DOWN+POINTER_DOWN with two pointers is a pinch, and a lone DOWN with isMove
 * set is a pan. A first tap sets hasOneClick, which ResetClickRunnable clears 500ms later unless a
 * second tap calls doubleClick first.
 */
package com.garmetra.honlivesdk;

import android.view.MotionEvent;
import android.view.View;
import app.livestream.GarmetraSdkWrapper;

public final class ZoomTouchListener implements View.OnTouchListener {

    final LiveManager liveManager;

    // Touch phase flags; they are summed into mode to track the gesture
    private int MODE_INIT;

    private int MODE_DOWN;

    private int MODE_POINTER_DOWN;

    private int MODE_POINTER_UP;

    private int MODE_UP;

    /**
     * Set once the finger is more than 75px from the down point; it is only cleared by a new down
     * or a short release.
     */
    private boolean isMove;

    private boolean isDrag;

    private float down_x;

    private float down_y;

    private float up_x;

    private float up_y;

    /**
     * Running flag sum for the gesture; each first-finger down resets it to MODE_DOWN.
     */
    private int mode;

    /**
     * Finger spacing at the last pinch step; each zoom factor is a ratio against it.
     */
    private float pre_Dist;

    boolean hasOneClick;

    private float pre_scale;

    Runnable doubleclick_run;

    public ZoomTouchListener(LiveManager liveManager) {
        this.liveManager = liveManager;
        // The flags are 1, 16, 256 and 4096, one hex digit each, so a sum shows how often each
        // phase occurred as long as none repeats 16 times. Two fingers tapped together give
        // 1+16+256+4096 = 4369, which is not a tap.
        this.MODE_INIT = 0;
        this.MODE_DOWN = 1;
        this.MODE_POINTER_DOWN = 16;
        this.MODE_POINTER_UP = 256;
        this.MODE_UP = 4096;
        this.isMove = false;
        this.isDrag = false;
        this.down_x = 0.0f;
        this.down_y = 0.0f;
        this.up_x = 0.0f;
        this.up_y = 0.0f;
        this.mode = 0;
        this.pre_Dist = 0.0f;
        this.hasOneClick = false;
        this.pre_scale = 0.0f;
        this.doubleclick_run = new ResetClickRunnable(this);
    }

    /**
     * Toggles the zoom and resets the offsets. From exactly min_scale it goes to
     * normal_scale_portrait when that is below max_scale, and otherwise to max_scale; from any
     * other scale it returns to min_scale. With min 1, normal 2 and max 4, a scale of 1 goes to 2,
     * while 2 or 3 go back to 1.
     */
    private void doubleClick(MotionEvent motionEvent) {
        if (!(this.liveManager.normal_scale_portrait < this.liveManager.max_scale)) {
            if (this.liveManager.mscale == this.liveManager.min_scale) {
                this.liveManager.initTransValue();
                this.liveManager.mscale = this.liveManager.max_scale;
                this.liveManager.updateMatrix(this.liveManager.mscale, 0, 0);
            } else {
                this.liveManager.initTransValue();
                this.liveManager.mscale = this.liveManager.min_scale;
                this.liveManager.updateMatrix(this.liveManager.min_scale, 0, 0);
            }
        } else if (this.liveManager.mscale == this.liveManager.min_scale) {
            this.liveManager.initTransValue();
            this.liveManager.mscale = this.liveManager.normal_scale_portrait;
            this.liveManager.updateMatrix(this.liveManager.mscale, 0, 0);
        } else {
            this.liveManager.initTransValue();
            this.liveManager.mscale = this.liveManager.min_scale;
            this.liveManager.updateMatrix(this.liveManager.min_scale, 0, 0);
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1, so the event must hold two pointers; (0,0)
     * and (3,4) give 5.
     */
    private float spacing(MotionEvent motionEvent) {
        return (float) Math.sqrt((double) ((motionEvent.getX(0) - motionEvent.getX(1)) * (motionEvent.getX(0) - motionEvent.getX(1)) + ((motionEvent.getY(0) - motionEvent.getY(1)) * (motionEvent.getY(0) - motionEvent.getY(1)))));
    }

    /**
     * Multiplies mscale by the ratio f and scales each offset by f. Each offset is clamped to half
     * the overflow of the scaled image over the surface, or set to 0 when the image is smaller. A
     * step past max_scale is ignored outright, and one at or below min_scale snaps to min_scale
     * with zero offsets. With mscale 2, f 1.5, image width 400 and surface width 1000, mscale
     * becomes 3 and the limit is 100, so transX 80 becomes 120 and is clamped to 100.
     */
    private void zoom(float f, float f2, float f3) {
        float f4 = this.liveManager.min_scale;
        if (!(this.liveManager.mscale * f > this.liveManager.max_scale) && !(this.liveManager.mscale * f > this.liveManager.max_scale)) {
            if (!(this.liveManager.mscale * f <= f4) && !(this.liveManager.mscale * f <= f4)) {
                LiveManager liveManager = this.liveManager;
                liveManager.mscale = f * liveManager.mscale;
                // Keep the translation inside the scaled image bounds
                if (this.liveManager.mscale * this.liveManager.surfaceImageWIDTH < this.liveManager.surfaceWIDTH) {
                    this.liveManager.transX = 0;
                } else if (this.liveManager.transX * f > (this.liveManager.mscale * this.liveManager.surfaceImageWIDTH - this.liveManager.surfaceWIDTH) * 0.5d) {
                    this.liveManager.transX = (int) ((this.liveManager.mscale * this.liveManager.surfaceImageWIDTH - this.liveManager.surfaceWIDTH) * 0.5d);
                } else if (this.liveManager.transX * f < (this.liveManager.mscale * this.liveManager.surfaceImageWIDTH - this.liveManager.surfaceWIDTH) * -1.0f * 0.5d) {
                    this.liveManager.transX = ((int) ((this.liveManager.mscale * this.liveManager.surfaceImageWIDTH - this.liveManager.surfaceWIDTH) * 0.5d)) * -1;
                } else {
                    this.liveManager.transX = (int) (this.liveManager.transX * f);
                }
                if (this.liveManager.mscale * this.liveManager.surfaceImageHEIGHT < this.liveManager.surfaceHEIGHT) {
                    this.liveManager.transY = 0;
                } else if (this.liveManager.transY * f > (this.liveManager.mscale * this.liveManager.surfaceImageHEIGHT - this.liveManager.surfaceHEIGHT) * 0.5d) {
                    this.liveManager.transY = (int) ((this.liveManager.mscale * this.liveManager.surfaceImageHEIGHT - this.liveManager.surfaceHEIGHT) * 0.5d);
                } else if (this.liveManager.transY * f < (this.liveManager.mscale * this.liveManager.surfaceImageHEIGHT - this.liveManager.surfaceHEIGHT) * -1.0f * 0.5d) {
                    this.liveManager.transY = ((int) ((this.liveManager.mscale * this.liveManager.surfaceImageHEIGHT - this.liveManager.surfaceHEIGHT) * 0.5d)) * -1;
                } else {
                    this.liveManager.transY = (int) (this.liveManager.transY * f);
                }
                this.liveManager.updateMatrix(this.liveManager.mscale, this.liveManager.transX, this.liveManager.transY);
            } else {
                this.liveManager.initTransValue();
                this.liveManager.mscale = this.liveManager.min_scale;
                this.liveManager.updateMatrix(this.liveManager.mscale, 0, 0);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Without a view, the event is not consumed.
        if (this.liveManager.mTextureView == null) {
            return false;
        }
        // Masked action codes: 0 down, 1 up, 2 move, 5 extra pointer down, 6 pointer up.
        switch (motionEvent.getAction() & 255) {
            case 0:
                this.isDrag = false;
                this.isMove = false;
                this.mode = this.MODE_DOWN;
                this.down_x = motionEvent.getX();
                this.down_y = motionEvent.getY();
                break;
            case 1:
                // After a drag, up is not added here or below, so the gesture cannot turn into a
                // tap.
                if (!this.isDrag) {
                    this.mode += this.MODE_UP;
                }
                this.up_x = motionEvent.getX();
                this.up_y = motionEvent.getY();
                // The distance is summed per axis, not taken as a straight line: down at (100,100)
                // and up at (130,140) give 70, which is under the tap limit.
                this.liveManager.move = Math.abs(this.down_x - this.up_x) + Math.abs(this.down_y - this.up_y);
                // Movements under 75px count as a tap
                if (this.liveManager.move < 75.0f && !this.isDrag) {
                    // Clearing isMove lets a finger that wandered off and came back within 75px
                    // still count as a tap when no pan happened, for example at min_scale, where
                    // panning is refused.
                    this.isMove = false;
                    if (this.mode < this.MODE_UP) {
                        this.mode = this.mode + this.MODE_UP;
                    }
                }
                break;
            case 2:
                this.liveManager.move = Math.abs(this.down_x - motionEvent.getX()) + Math.abs(this.down_y - motionEvent.getY());
                // After this step premove equals move, which the pan check below requires.
                if (this.liveManager.premove != this.liveManager.move) {
                    this.liveManager.premove = this.liveManager.move;
                }
                if (this.liveManager.move > 75.0f) {
                    this.isMove = true;
                } else if (this.liveManager.premove != this.liveManager.move) {
                    this.isMove = false;
                    this.liveManager.premove = 0.0f;
                }
                break;
            case 5:
                // A pinch is only tracked while mode is exactly 17; a third finger adds 16 more
                // and stops it.
                this.mode += this.MODE_POINTER_DOWN;
                this.pre_Dist = spacing(motionEvent);
                break;
            case 6:
                this.mode += this.MODE_POINTER_UP;
                break;
        }
        if (!this.isMove && this.mode == this.MODE_UP + this.MODE_DOWN) {
            this.liveManager.mTextureView.removeCallbacks(this.doubleclick_run);
            // The listener hears every tap, including both taps of a double tap. m_myCallback must
            // be a GarmetraSdkWrapper, or the cast throws.
            if (this.liveManager.m_myCallback != null) {
                ((GarmetraSdkWrapper) this.liveManager.m_myCallback).onLiveViewClick();
            }
            // On a second tap, the flag is consumed and the zoom toggled without posting a new
            // expiry.
            if (this.hasOneClick) {
                this.hasOneClick = false;
                doubleClick(motionEvent);
                return true;
            }
            // A second tap within 500ms is handled as a double click
            this.liveManager.mTextureView.postDelayed(this.doubleclick_run, 500L);
            this.hasOneClick = true;
        }
        // A pan needs a single finger that has moved more than 75px.
        if (this.isMove && this.liveManager.premove == this.liveManager.move) {
            if (this.mode == this.MODE_DOWN && this.mode != this.MODE_UP + this.MODE_DOWN) {
                // At or below min_scale, or above max_scale, the pan is refused but the event is
                // still consumed.
                if (!(this.liveManager.mscale <= this.liveManager.min_scale) && !(this.liveManager.mscale > this.liveManager.max_scale)) {
                    // Up to normal_scale_portrait only a horizontal pan is allowed; the matrix
                    // gets zero vertical offset while transY is left unchanged.
                    if (this.liveManager.mscale <= this.liveManager.normal_scale_portrait) {
                        int newTransX = this.liveManager.transX + (int) (motionEvent.getX() - this.down_x);
                        double d = newTransX;
                        // An offset is taken only if it lies strictly inside half the overflow;
                        // otherwise the step is dropped, not clamped. With mscale 3, image width
                        // 400 and surface width 1000 the range is ±100, so 90 plus a 20px move
                        // stays 90. If the scaled image is narrower than the surface, the range is
                        // empty and no pan happens.
                        if (d < (this.liveManager.mscale * this.liveManager.surfaceImageWIDTH - this.liveManager.surfaceWIDTH) * 0.5d && d > (this.liveManager.mscale * this.liveManager.surfaceImageWIDTH - this.liveManager.surfaceWIDTH) * -0.5d) {
                            this.liveManager.transX = newTransX;
                            this.liveManager.updateMatrix(this.liveManager.mscale, this.liveManager.transX, 0);
                        }
                    } else {
                        int newTransX = this.liveManager.transX + (int) (motionEvent.getX() - this.down_x);
                        int newTransY = this.liveManager.transY + (int) (motionEvent.getY() - this.down_y);
                        double d = newTransX;
                        if (d < (this.liveManager.mscale * this.liveManager.surfaceImageWIDTH - this.liveManager.surfaceWIDTH) * 0.5d && d > (this.liveManager.mscale * this.liveManager.surfaceImageWIDTH - this.liveManager.surfaceWIDTH) * -0.5d) {
                            this.liveManager.transX = newTransX;
                        }
                        double d2 = newTransY;
                        if (d2 < (this.liveManager.mscale * this.liveManager.surfaceImageHEIGHT - this.liveManager.surfaceHEIGHT) * 0.5d && d2 > (this.liveManager.mscale * this.liveManager.surfaceImageHEIGHT - this.liveManager.surfaceHEIGHT) * -0.5d) {
                            this.liveManager.transY = newTransY;
                        }
                        this.liveManager.updateMatrix(this.liveManager.mscale, this.liveManager.transX, this.liveManager.transY);
                    }
                    // Re-anchoring makes the next move event apply only its own delta instead of
                    // the total since the down.
                    this.down_x = motionEvent.getX();
                    this.down_y = motionEvent.getY();
                    this.isDrag = true;
                    return true;
                }
                return true;
            }
        }
        // For a pinch, the factor is the current spacing over the previous one, so going from 200
        // to 220px gives 1.1; updating pre_Dist makes the factors compound from event to event.
        if (this.mode == this.MODE_DOWN + this.MODE_POINTER_DOWN && motionEvent.getPointerCount() >= 2) {
            float spacing = spacing(motionEvent);
            zoom(spacing / this.pre_Dist, this.down_x, this.down_y);
            this.pre_Dist = spacing;
        }
        return true;
    }
}
