/*
 * Scans QR codes from the camera preview. The camera opens in onResume and is released in onPause.
 * The preview surface can appear before or after the camera opens, so onResume and surfaceCreated
 * each attach it when the other is ready. Each frame's luminance is decoded; the first successful
 * decode returns the text and finishes, while frames without a code are skipped.
 */
package com.base.appapplication.cream.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.base.appapplication.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫一扫：打开相机预览，逐帧识别二维码，识别到后以 SCAN_RESULT 返回二维码内容
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private SurfaceHolder holder;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null on a device without a back camera. The next call then
            // throws NullPointerException, a RuntimeException, which lands in the toast-and-finish
            // branch.
            camera = Camera.open();
            camera.setPreviewCallback(this);
            // The holder is still null if the surface is not created yet; surfaceCreated attaches
            // it later.
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release so no frame reaches a released camera.
            // Nulling the field lets onResume reopen it and makes surfaceCreated skip binding.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // Uses the full preview size with no crop or mirroring. The reader takes only the first
        // width×height bytes, which are the Y plane of the default NV21 preview format.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            finish();
        } catch (ReaderException e) {
            //这一帧没有二维码，等下一帧
        } finally {
            // Runs after both success and failure, so reader state never carries over into the
            // next frame.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so a later onResume does not bind a destroyed surface.
        holder = null;
    }
}
