package app.image;

/**
 * The width and height, in pixels, of an image buffer.
 */
public final class ImageDimensions {

    public int width;
    public int height;
}
