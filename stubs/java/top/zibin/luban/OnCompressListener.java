// Stand-in for the Luban image compressor (not served): told on the main thread how a compression went.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    /** file: the compressed JPEG, or the source itself when compressing would not make it smaller. */
    void onSuccess(File file);

    void onError(Throwable e);
}
