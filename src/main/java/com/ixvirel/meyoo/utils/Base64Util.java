/*
 * Converts between Bitmaps and Base64 text using Android's Base64 with DEFAULT flags. Encoding
 * compresses the bitmap to JPEG at quality 100 in memory and encodes those bytes. It returns null
 * for a null bitmap or an IOException. Decoding reverses this.
 */
package com.ixvirel.meyoo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Util {
    /**
     * bitmap转为base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // JPEG has no alpha channel, so transparent pixels do not survive a round trip
                // through base64ToBitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT adds line breaks to the output; decoding with DEFAULT, as base64ToBitmap
                // does, accepts them.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64转为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Malformed Base64 makes decode throw IllegalArgumentException, which is not caught here.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // Returns null when the decoded bytes are not an image BitmapFactory can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
