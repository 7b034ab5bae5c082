/*
 * Turns the stored JPEG bytes into an upright Base64 JPEG string sized for the request, then
 * stores that string on the face screen's current record. getValue reads the EXIF orientation by
 * walking the JPEG markers and the first IFD. It then decodes the image with a power-of-two sample
 * size, shrinks the bitmap if it exceeds maxKb, rotates it and re-encodes it. setValue takes that
 * string, marks the current face validated and cancels the held job. jpegBytes must be set before
 * getValue.
 */
package face.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import app.face.FaceRecord;
import app.face.FaceStatus;

import app.job.Callback;
import app.job.CoroutineHolder;

import app.veltania.AddFaceFragment;

import fensadex.CoachMarkCallback;
import logging.Logger2;

public final class JpegEncoder implements Callback {
    public CoroutineHolder callback;
    public final CoachMarkCallback listener;
    public final int maxKb;
    public byte[] jpegBytes;
    public int reqWidth, reqHeight;

    public JpegEncoder(CoachMarkCallback listener, int reqWidth, int reqHeight, int maxKb) {
        this.listener = listener;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.maxKb = maxKb;
    }

    @Override
    public final Object getValue() {
        byte[] jpeg = this.jpegBytes;
        int orientation = 0;
        parse:
        if (jpeg != null) {
            int offset = 0;
            int length = 0;
            // Walk the JPEG markers up to the EXIF APP1 segment
            while (offset + 3 < jpeg.length) {
                int next = offset + 1;
                // A byte other than 255 where a marker should start ends the walk with length 0,
                // so orientation stays 0.
                if ((jpeg[offset] & 255) != 255) {
                    offset = next;
                    break;
                }
                int marker = jpeg[next] & 255;
                // Repeated 255 bytes are padding before the marker code, so the walk moves on one
                // byte and reads again.
                if (marker == 255) {
                    offset = next;
                    continue;
                }
                offset = next + 1;
                // Markers 216 and 1 have no length field and are stepped over, while 217 and 218
                // stop the walk without an EXIF segment.
                if (marker == 216 || marker == 1) {
                    continue;
                }
                if (marker == 217 || marker == 218) {
                    break;
                }
                // The two-byte big-endian length counts its own two bytes. A length under 2, or
                // one running past the array end, aborts parsing and leaves orientation at 0.
                length = Logger2.readInt(jpeg, offset, 2, false);
                if (length < 2 || offset + length > jpeg.length) {
                    Logger2.error("Invalid length");
                    break parse;
                }
                // A matching APP1 segment has a 4-byte signature and two zero bytes after its
                // length. Skipping those 8 bytes leaves offset on the TIFF header and length
                // covering the rest of the segment.
                if (marker == 225 && length >= 8 && Logger2.readInt(jpeg, offset + 2, 4, false) == 1165519206
                        && Logger2.readInt(jpeg, offset + 6, 2, false) == 0) {
                    offset += 8;
                    length -= 8;
                    break;
                }
                offset += length;
                length = 0;
            }
            // The header needs a 4-byte byte-order value, only two of which are accepted, followed
            // by a 4-byte offset to the first IFD.
            if (length > 8) {
                int byteOrder = Logger2.readInt(jpeg, offset, 4, false);
                if (byteOrder != 1229531648 && byteOrder != 1296891946) {
                    Logger2.error("Invalid byte order");
                    break parse;
                }
                // The first accepted value selects little-endian reads for every later field, and
                // the other selects big-endian.
                boolean littleEndian = byteOrder == 1229531648;
                // The +2 skips the entry count that precedes the entries, so entry points at the
                // first 12-byte entry and the count is read from entry - 2. A raw offset under 8
                // would overlap the header, hence the limit of 10.
                int ifdOffset = Logger2.readInt(jpeg, offset + 4, 4, littleEndian) + 2;
                if (ifdOffset < 10 || ifdOffset > length) {
                    Logger2.error("Invalid offset");
                    break parse;
                }
                int entry = offset + ifdOffset;
                int remaining = length - ifdOffset;
                int count = Logger2.readInt(jpeg, entry - 2, 2, littleEndian);
                // Scan the IFD entries for the orientation tag
                while (count-- > 0 && remaining >= 12) {
                    if (Logger2.readInt(jpeg, entry, 2, littleEndian) == 274) {
                        // The value sits 8 bytes into the entry. A value of 1 keeps orientation 0,
                        // while 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value is
                        // logged and treated as 0.
                        switch (Logger2.readInt(jpeg, entry + 8, 2, littleEndian)) {
                            case 1:
                                break parse;
                            case 3:
                                orientation = 180;
                                break parse;
                            case 6:
                                orientation = 90;
                                break parse;
                            case 8:
                                orientation = 270;
                                break parse;
                            default:
                                Logger2.warn("Unsupported orientation");
                                break parse;
                        }
                    }
                    entry += 12;
                    remaining -= 12;
                }
            }
            // Reached only when the walk ends without finding the orientation tag. A failed check
            // or a tag hit leaves through break parse and skips this log.
            Logger2.info("Orientation not found");
        }
        // This runs for 90 and 270 only, and the swapped values stay in
        // reqWidth and reqHeight after this call.
        if (orientation == 90 || orientation == 270) {
            int swap = this.reqHeight;
            this.reqHeight = this.reqWidth;
            this.reqWidth = swap;
        }
        // For sideways images the swapped sizes are compared with the pixels as stored, so the
        // result matches the request once it is rotated.
        byte[] bytes = this.jpegBytes;
        int width = this.reqWidth;
        int height = this.reqHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass with inJustDecodeBounds only fills outWidth and outHeight, so the full
        // image is not allocated before the sample size is known.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inJustDecodeBounds = false;
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        // For a 4000x3000 image and a 1000x750 request, the halves are 2000x1500. The loop doubles
        // inSampleSize from 1 to 2 to 4 and stops there because 1500/4 is under 750, so decoding
        // yields 1000x750.
        int inSampleSize = 1;
        if (outHeight > height || outWidth > width) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            // Largest power of two that keeps both halves at least the requested size
            while (halfHeight / inSampleSize >= height && halfWidth / inSampleSize >= width) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap.getByteCount() / 1024 > this.maxKb) {
            // With maxKb 500 and a 1000x750 target, the factor is min(0.5, 0.667) = 0.5, so the
            // bitmap is rescaled to 500x375. The factor is taken from the requested size, not from
            // the decoded bitmap.
            float min = Math.min((float) this.maxKb / width, (float) this.maxKb / height);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * min), Math.round(min * height), true);
        }
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            try {
                // If createBitmap returns a new bitmap, the source is recycled to free its pixels.
                // On OutOfMemoryError the error is logged and the unrotated bitmap is encoded.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != rotated) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            } catch (OutOfMemoryError e) {
                Logger2.logException(e.getMessage(), e);
            }
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
    }

    @Override
    public final void setValue(Object obj) {
        CoachMarkCallback screenCallback = this.listener;
        if (screenCallback != null) {
            // listener must be an AddFaceFragment because it is cast without a check. The result
            // string becomes the current face's sessionId, and the face is marked validated before
            // the screen is notified.
            AddFaceFragment screen = (AddFaceFragment) screenCallback;
            FaceRecord faceRecord2 = screen.currentFace;
            if (faceRecord2 != null) {
                faceRecord2.sessionId = (String) obj;
                faceRecord2.status = FaceStatus.FACE_VALIDATED;
                screen.onFaceStarted(faceRecord2);
            }
        }
        // callback must be non-null here. It is cancelled and cleared after every result, whether
        // or not a face was updated.
        this.callback.cancel();
        this.callback = null;
    }
}
