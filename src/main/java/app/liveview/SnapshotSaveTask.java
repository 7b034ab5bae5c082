/*
 * Saves one snapshot bitmap as a JPEG at quality 100 in the shared Pictures folder and reports the
 * outcome. getValue does the write and returns SUCCESS or ERROR. setValue turns that result into a
 * message on the camera card, breaks the links between the task, its DialogController and the
 * fragment, and closes the sheet. From API 29 the image goes through a MediaStore entry; earlier
 * versions write a file directly and then ask the media scanner to index it. The bitmap is dropped
 * after the first getValue.
 */
package app.liveview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.async.DialogController;
import app.camera2.CameraSolutionCardFragment;
import app.context.AppContext;
import app.job.Callback;
import logging.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

/**
 * Task to save the actual Snapshot to the pictures folder
 */
public final class SnapshotSaveTask implements Callback {
    /** {@link SnapshotDownloadFragment} reference */
    public final SnapshotDownloadFragment fragment;
    /** {@link Bitmap} reference */
    public Bitmap bitmap;
    /** prefix to be used in file name */
    public String fileNamePrefix;
    /** Dialog Controller for save operation */
    public DialogController dialogController;


    /**
     * Initializes SnapshotSaveTask.
     *
     * @param fragment {@link SnapshotDownloadFragment}
     * @param bitmap snapshot to save
     */
    public SnapshotSaveTask(SnapshotDownloadFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    /**
     * Get downloaded snapshot bitmap and save it to external storage
     *
     * @return SnapshotResult
     */
    @Override
    public Object getValue() {

        // Also reached on a second call, because the finally block below clears bitmap.
        if(null == bitmap){
            Logger2.warn("snapshot bitmap is empty");
            return SnapshotResult.ERROR;
        }

        File file = null;
        FileOutputStream outputStream = null;
    OutputStream os = null;
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {


                ContentResolver resolver = AppContext.instance.getContext().getContentResolver();
                ContentValues contentValues = new ContentValues();

                // The name is the prefix, then the current time in ms, then .jpg: prefix Cam at
                // 12345 ms gives Cam12345.jpg.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileNamePrefix + System.currentTimeMillis() + ".jpg");

                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // A null insert result is reported as an IOException.
                if (imageUri == null) {
                    throw new IOException("MediaStore insert failed");
                }
                os = resolver.openOutputStream(imageUri);

            } else {
                // Before API 29 the path is built directly under the public Pictures directory,
                // which is created when missing.
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .getAbsolutePath() + File.separator, fileNamePrefix + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    // A false result is only logged, since the FileOutputStream below opens or
                    // creates the file either way.
                    if (!file.createNewFile()) {
                        Logger2.info("createnewfile Failed");
                    }

                }
                outputStream = new FileOutputStream(file);
            }

            // The version check repeats because each branch writes to a different stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                    throw new IOException("bitmap compress failed");
                }
                Objects.requireNonNull(os);
                os.close();
            } else {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    throw new IOException("bitmap compress failed");
                }
                outputStream.flush();
                // Only the direct-file path needs a media scan, because the MediaStore insert
                // already created the entry.
                SnapshotDownloadFragment.scanMediaFile(fragment, file.getPath());
            }

            return SnapshotResult.SUCCESS;
        } catch (IOException | OutOfMemoryError exp) {
            Logger2.error("doInBackground(): " + exp.getMessage(), exp);
            return SnapshotResult.ERROR;
        }  finally {

            // Closes whichever stream was opened and clears bitmap on every exit; a close failure
            // is only logged and does not change the returned result.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if(os != null){
                    os.close();
                }
                bitmap = null;
            } catch (IOException exp) {
                Logger2.error("doInBackground(): " + exp.getMessage(), exp);
            }
        }
    }

    /**
     * Set Snapshot status message based on {@link SnapshotResult} of
     * background operation
     *
     * @param result outcome of {@link #getValue()}
     */
    @Override
    public void setValue(Object result) {
        // When the fragment is detached, the message, the reference cleanup and closeSheet are all
        // skipped.
        if (!fragment.isAdded()) {
            return;
        }
        // A null listener or a non-SnapshotResult value skips only the message; the cleanup and
        // closing still run.
        if (null != fragment.listener && result instanceof SnapshotResult) {
            SnapshotResult savedResult = (SnapshotResult) result;
            String message = fragment.getString(savedResult.getResourceId());
            ((CameraSolutionCardFragment) fragment.listener).showSnapshotResult(message);
        }
        // Clears the controller's owner and callback and this task's own field, so none of them
        // keeps the others or the fragment reachable.
        dialogController.owner = null;
        //release the reference from DialogController
        dialogController.callback = null;
        dialogController = null;
        fragment.closeSheet();
        Logger2.debugWithTag("SnapShotDialogFragment", "postExecute completed");
    }
}
