/*
 * Picks the file extension in DownloadHelper.enqueueDownload: IMAGE gives .jpg, and every other
 * value gives .mp4.
 */
package app.download;

public enum MediaType {
    VIDEO,
    IMAGE
}
