// Stands in for the QR scanner (com.google.zxing.activity), which no registry serves.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lequwuxian.qrcodelib.QrCodeConstants;

import java.io.InputStream;

/**
 * Returns the text of the QR code in the image given as the intent's data (result 11002).
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        // This stub decodes a still image from the intent's data, where the library scans with the
        // camera. With no data or no code found, it finishes cancelled.
        if (getIntent().getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
                Bitmap image = BitmapFactory.decodeStream(in);
                int[] pixels = new int[image.getWidth() * image.getHeight()];
                image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
                RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
                String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
                setResult(QrCodeConstants.RESULT_CODE, new Intent().putExtra(QrCodeConstants.EXTRA_RESULT, text));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
