package com.pelsavan.shengzhidai.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class JsonFileReader {
    /**
     * Reads the whole asset as text using the platform default charset. On an I/O error it logs
     * and returns whatever was read before the failure.
     */
    public static String getJson(Context context, String fileName) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        AssetManager assetManager = context.getAssets();
        try (BufferedInputStream bf = new BufferedInputStream(assetManager.open(fileName))) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bf.read(buffer)) != -1) {
                stream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream.toString();
    }
}
