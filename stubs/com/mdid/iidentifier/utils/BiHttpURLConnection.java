/* Stand-in for the analytics and device SDK (com.mdid.iidentifier): HTTP GET, null on failure. */
package com.mdid.iidentifier.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BiHttpURLConnection {
    public static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("utf-8");
            }
        } catch (Exception e) {
            BiLog.e(BiConstant.TAG, e.getMessage());
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
