// Stand-in for the othershe DUtil downloader (not served): the download events, all on the main thread; override the ones wanted.
package com.othershe.dutil.callback;

import java.io.File;

public abstract class SimpleDownloadCallback {
    /** The download is queued behind others already running. */
    public void onWait() {
    }

    /** The transfer begins; totalSize is -1 when the server does not say. progress is a percentage. */
    public void onStart(long currentSize, long totalSize, float progress) {
    }

    /** Bytes received so far; progress is a percentage (0-100, one decimal), 0 when the size is unknown. */
    public void onProgress(long currentSize, long totalSize, float progress) {
    }

    /** The whole file is at file. */
    public void onFinish(File file) {
    }

    /** The download failed; the partial file was removed. */
    public void onError(String error) {
    }
}
