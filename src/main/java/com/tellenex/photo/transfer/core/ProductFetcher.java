/*
 * Downloads a JSON document over HTTP and turns its list array into ProductInfo objects.
 * httpGetText returns the body text or null, and fetchProducts parses it, returning null on any
 * failure. The call blocks for the network round trip. On Android's main thread, strict mode makes
 * the request throw, and the catch turns that into null.
 */
package com.tellenex.photo.transfer.core;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductFetcher {


    /**
     * Returns text only for HTTP 200. A malformed URL, timeout, IO error or any other status
     * yields null, and the finally block always disconnects.
     */
    private static String httpGetText(String urlStr) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Five seconds each for connecting and for each read. The read timeout applies to each
            // blocking read, not to the whole body.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            int response = urlConnection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == response) {
                ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                InputStream inputStream = urlConnection.getInputStream();
                // Copies the body in chunks of up to 1024 bytes until read returns -1 at end of
                // stream.
                while ((len = inputStream.read(buffer)) != -1) {
                    arrayOutputStream.write(buffer, 0, len);
                }

                inputStream.close();
                // The whole body is decoded as UTF-8 at once, so a multibyte character split
                // across two chunks still decodes correctly.
                return new String(arrayOutputStream.toByteArray(),"utf-8");
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }

    public static ArrayList fetchProducts(String url) {
        String jsonText = httpGetText(url);
        // Null or empty text skips parsing and falls through to null.
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                // Expects an object whose list array holds objects with product_name, text_cn,
                // text_en, url, image and package_name. getString throws on a missing key, so one
                // bad entry discards the whole result.
                JSONObject json = new JSONObject(jsonText);
                JSONArray array = json.getJSONArray("list");
                int len = array.length();
                ArrayList products = new ArrayList(len);
                for (int i = 0; i < len; i++) {
                    JSONObject product = array.getJSONObject(i);
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.name = product.getString("product_name");
                    // Only the text in the current language is read, so the other key may be
                    // absent without failing.
                    if(AppUtil.chineseLanguage) {
                        productInfo.introduction = product.getString("text_cn");
                    } else {
                        productInfo.introduction = product.getString("text_en");
                    }
                    productInfo.downUrl = product.getString("url");
                    productInfo.imageUrl = product.getString("image");
                    productInfo.packageName = product.getString("package_name");

                    products.add(productInfo);
                    TransferLog.info("transfer",productInfo.toString());
                }
                // An empty list array gives an empty ArrayList rather than null, which keeps it
                // distinct from failure.
                return products;
            } catch (Exception ex) {

            }
        }
        return null;
    }
}
