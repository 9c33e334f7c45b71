/*
 * Prepares a photo for the camera to write into. dispatchTakePictureIntent creates an empty temp
 * JPEG in the app's external pictures folder, stores its path and returns an ACTION_IMAGE_CAPTURE
 * intent that points at it through a FileProvider URI. Afterwards, galleryAddPic sends that path
 * to the media scanner and getCurrentPhotoPath returns it. The path lives in this instance, so the
 * same manager must be used throughout.
 */
package com.base.appapplication.gdr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照：为相机准备一个文件，相机把照片写进去，之后通知相册收录
 */
public class CusImageCaptureManager {

    private final Context context;
    private String currentPhotoPath;

    public CusImageCaptureManager(Context context) {
        this.context = context;
    }

    private File createImageFile() throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The folder is null when external storage is unavailable. A failed mkdirs also ends with
        // IOException.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            throw new IOException("no picture folder");
        }
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // createTempFile adds random characters to the prefix, so two shots in the same second
        // still get separate files.
        File image = File.createTempFile(name, ".jpg", dir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    //相机的 Intent，照片写到 FileProvider 给出的文件里
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match the FileProvider registered for this package, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo to the URI and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    //通知相册收录刚拍的照片
    public void galleryAddPic() {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Needs dispatchTakePictureIntent to have run first; with a null path, new File throws
        // NullPointerException.
        scan.setData(Uri.fromFile(new File(currentPhotoPath)));
        context.sendBroadcast(scan);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
