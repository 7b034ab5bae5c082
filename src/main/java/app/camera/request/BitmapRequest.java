package app.camera.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;

/**
 * Decodes image bytes scaled down by a power of two toward the requested size.
 */
public final class BitmapRequest extends EmptyResponse implements ResponseParser
{
	public Bitmap bitmap;
	public final int reqHeight;
	public final int reqWidth;
	
	public BitmapRequest(final int reqWidth, final int reqHeight)
	{
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}
	
	@Override
	public Object getParsedResponse(byte[] data)
	{
		// The returned object carries the same requested size; this instance's bitmap is never
		// set.
		final BitmapRequest request = new BitmapRequest(reqWidth, reqHeight);
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// Calculate inSampleSize, starting at 1
		int inSampleSize = 1;
		
		// An image that already fits is decoded at full size (inSampleSize 1).
		if (options.outHeight > reqHeight || options.outWidth > reqWidth)
		{
			// Example: 4000x3000 with 500x500 requested gives halves 2000x1500, and the loop stops
			// at 4, giving 1000x750.
			final int halfHeight = options.outHeight / 2;
			final int halfWidth = options.outWidth / 2;
			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while (((halfHeight / inSampleSize) >= reqHeight)
				&& ((halfWidth / inSampleSize) >= reqWidth))
			{inSampleSize *= 2;}
		}
		
		options.inSampleSize = inSampleSize;
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// BitmapFactory returns null if the bytes cannot be decoded, leaving bitmap null.
		request.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		return request;
	}
}
