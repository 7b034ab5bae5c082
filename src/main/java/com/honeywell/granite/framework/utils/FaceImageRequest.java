/*
 * Loads one person's face image for ImageLoader. When its load task runs getValue, the request
 * asks the REST facade for either the person's face or the face stored on a given device, and
 * passes itself as the response callback. The Base64 image in a response is decoded into a Bitmap,
 * cached under the person id and shown in the optional ImageView. Any data or error response then
 * cancels and clears the load task.
 */
package com.honeywell.granite.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import network.ErrorResponse;

import app.error.HasReadableName;

import app.job.Callback;
import app.job.CoroutineHolder;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;

import veldevio.FaceImageOnDeviceResult;
import veldevio.GetPersonFaceResult;

public final class FaceImageRequest implements RequestCallback, Callback {
    public final String tenantId;
    public final String clientId;
    public final String personId;
    public final ImageView imageView;
    public final ImageLoader imageCache;
    public String deviceId;
    public boolean useDeviceImage;
    public CoroutineHolder loadTask;

    public FaceImageRequest(ImageLoader imageCache, String personId, String tenantId, String clientId, ImageView imageView, String deviceId) {
        this(imageCache, personId, tenantId, clientId, imageView);
        this.deviceId = deviceId;
        // Only this constructor selects the device endpoint; the five-argument constructor leaves
        // useDeviceImage false and deviceId null.
        useDeviceImage = true;
    }

    public FaceImageRequest(ImageLoader imageCache, String personId, String tenantId, String clientId, ImageView imageView) {
        this.imageCache = imageCache;
        deviceId = null;
        this.personId = personId;
        this.tenantId = tenantId;
        this.clientId = clientId;
        this.imageView = imageView;
    }

    @Override
    public final Object getValue() {
        if (useDeviceImage) {
            GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
            graniteRestFacade.getFaceImageOnDevice(deviceId, clientId, tenantId, personId, this);
        } else {
            GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
            graniteRestFacade.getPersonFace(personId, tenantId, clientId, this);
        }
        // The image arrives later through onData, so the value returned here carries no result.
        return 0;
    }

    @Override
    public final void setValue(Object value) {
    }

    public final void showImage(byte[] personFaceImageData) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(personFaceImageData, 0, personFaceImageData.length);
        // The cache key is the person id alone, so person and device images for the same person
        // share one entry.
        if (imageCache.bitmapCache != null) {
            imageCache.bitmapCache.put(personId, bitmap);
        }

        // A null view still lets the bitmap be cached above.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            imageView.invalidate();
        }
    }

    @Override
    public final void onData(EmptyResponse response) {
        if (response instanceof GetPersonFaceResult) {
            String personFaceImageInBase64 = ((GetPersonFaceResult) response).response.mImageInBase64;
            // A response with no image string shows nothing but still ends the load task below.
            if (personFaceImageInBase64 != null) {
                // Flag 0 is Base64.DEFAULT.
                byte[] personFaceImageData = Base64.decode(personFaceImageInBase64, 0);
                showImage(personFaceImageData);
            }
        } else if (response instanceof FaceImageOnDeviceResult) {
            String personFaceImageInBase64 = ((FaceImageOnDeviceResult) response).faceImage.faceImageDataInBase64;
            if (personFaceImageInBase64 != null) {
                byte[] personFaceImageData = Base64.decode(personFaceImageInBase64, 0);
                showImage(personFaceImageData);
            }
        }
        // loadTask must be set before the response arrives, as ImageLoader does before calling
        // start(); otherwise this line throws NullPointerException.
        loadTask.cancel();
        loadTask = null;
    }

    @Override
    public final void onError(HasReadableName endpoint, ErrorResponse errorResponse) {
        loadTask.cancel();
        loadTask = null;
    }

    @Override
    public final void onSuccess(HasReadableName endpoint) {
    }
}
