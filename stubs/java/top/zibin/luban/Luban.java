// Stand-in for the Luban image compressor (not served): shrinks an image to a smaller JPEG (BitmapFactory sampling + Bitmap.compress) off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {
    /** Balanced compression: long side at most 1920 px, quality 75. */
    public static final int THIRD_GEAR = 3;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /** THIRD_GEAR, the one compression this stand-in makes. */
    public Luban putGear(int gear) {
        // The gear argument is ignored, so every call compresses with the same fixed size and
        // quality in compress(). In Luban itself the gear chooses between its FIRST_GEAR and
        // THIRD_GEAR ways of compressing.
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses in the background; the listener hears onStart, then onSuccess or onError. */
    public void launch() {
        final File source = file;
        final OnCompressListener l = listener;
        if (l != null) MAIN.post(l::onStart);
        WORKER.execute(() -> {
            try {
                File out = compress(source);
                if (l != null) MAIN.post(() -> l.onSuccess(out));
            } catch (Throwable e) {
                if (l != null) MAIN.post(() -> l.onError(e));
            }
        });
    }

    private File compress(File source) throws IOException {
        if (source == null || !source.isFile()) throw new IOException("no image file: " + source);
        int maxSide = 1920;
        int quality = 75;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), o);
        if (o.outWidth <= 0 || o.outHeight <= 0) throw new IOException("not an image: " + source);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > maxSide * 2) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), o);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        float scale = Math.min(1f, maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postRotate(rotation(source));
        Bitmap shaped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (shaped != bitmap) bitmap.recycle();
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!shaped.compress(Bitmap.CompressFormat.JPEG, quality, os)) throw new IOException("JPEG encoding failed");
        } finally {
            shaped.recycle();
        }
        if (out.length() >= source.length() && "image/jpeg".equals(o.outMimeType)) {
            out.delete();
            return source;
        }
        return out;
    }

    private static int rotation(File f) {
        try {
            switch (new ExifInterface(f.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
