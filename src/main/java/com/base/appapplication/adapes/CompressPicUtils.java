/*
 * Shrinks a photo before upload in three calls meant to run in order. loadFile decodes the file
 * subsampled by a power of two. cutFile then scales the bitmap so its long side is at most 1280
 * pixels. qualtiy writes the result as a JPEG at quality 70 to a new file in the application's
 * cache directory.
 */
package com.base.appapplication.adapes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.appapplication.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：按比例读入、长边裁到 1280、以 JPEG 质量 70 写入缓存目录
 */
public class CompressPicUtils {

    private static final int MAX_SIDE = 1280;

    //读入图片，太大时按 2 的倍数采样
    public Bitmap loadFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while half the long side at the next step is still 1280 or more,
        // so the decoded bitmap keeps a long side of at least 1280. For example, a 5000-pixel side
        // stops at sample size 2 (2500), because 5000/4 = 1250 falls below 1280; cutFile finishes
        // the job.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    //长边超过 1280 时等比缩小
    public Bitmap cutFile(Bitmap bitmap) {
        // The ratio of 1280 to the long side. For example, 2500x1875 gives 0.512 and becomes
        // 1280x960. A ratio of 1 or more returns the same bitmap untouched.
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    //压成 JPEG 文件
    public File qualtiy(Bitmap bitmap) {
        // The nanoTime suffix gives each call its own file name. If writing fails, the trace is
        // printed and the File is still returned.
        File file = new File(AppApplication.getContext().getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
