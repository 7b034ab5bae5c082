/*
 * Receives polled download progress as a percentage, and a signal when polling stops on a
 * non-successful status.
 */
package app.download;

public interface DownloadListener2 {

    void onProgress(int progress);

    void onFinished();
}
