/*
 * Tests three services without their screens: PayManager with no payment plugin, ProductFetcher
 * against a local HTTP server, and the command path from CommandSender to FileReceiver. The fetch
 * test serves a fixed one-product list at /products and a different object anywhere else. It
 * checks that the introduction follows AppUtil.chineseLanguage and that an answer without the list
 * gives null. The command test collects the message codes FileReceiver posts to a main-looper
 * Handler until 1015 arrives.
 */
package com.tellenex.photo.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.PayManager;
import com.tellenex.photo.transfer.core.ProductFetcher;
import com.tellenex.photo.transfer.core.ProductInfo;
import com.tellenex.photo.transfer.core.DeviceType;
import com.tellenex.photo.transfer.net.CommandSender;
import com.tellenex.photo.transfer.net.FileReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void pluginPaymentEndsInItsFailToast() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        PayManager payManager = new PayManager();
        // initPlugin returns false here, so pay can only end in its failure toast, and the
        // remove-ads flag stays false.
        assertFalse(payManager.initPlugin(activity, "app"));
        payManager.pay(true, 1.0, "去除广告", "payload");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已打包在本地"));
        assertFalse(AppUtil.removeAdsPurchased);
    }

    @Test
    public void productListIsReadInTheLanguageOfTheAppAndABadAnswerGivesNull() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // /products answers with a "list" array. Every other path answers with an object
            // holding "items" instead, the bad answer.
            byte[] body = ("/products".equals(exchange.getRequestURI().getPath())
                    ? "{\"list\":[{\"product_name\":\"Mouse\",\"text_en\":\"A remote mouse\",\"text_cn\":\"遥控鼠标\","
                            + "\"url\":\"u\",\"image\":\"i\",\"package_name\":\"p\"}]}"
                    : "{\"items\":[]}").getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count; the Chinese text takes
            // several bytes per character.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            ProductInfo product = (ProductInfo) ProductFetcher.fetchProducts(base + "/products").get(0);
            assertEquals("Mouse", product.name);
            assertEquals("A remote mouse", product.introduction);
            assertEquals("p", product.packageName);
            // A static flag, so it is reset in finally to keep later tests reading the English
            // text.
            AppUtil.chineseLanguage = true;
            assertEquals("遥控鼠标", ((ProductInfo) ProductFetcher.fetchProducts(base + "/products").get(0)).introduction);
            assertNull(ProductFetcher.fetchProducts(base + "/other"));
        } finally {
            AppUtil.chineseLanguage = false;
            server.stop(0);
        }
    }

    @Test
    public void connectCommandReachesAReceiverAsMessage1015() throws Exception {
        List<Integer> messages = new ArrayList<>();
        // Bound to the main looper, so messages arrive only while waitFor idles it, and the list
        // is touched only on the test thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        FileReceiver receiver = new FileReceiver(handler, 1986, "unused/");
        new Thread(receiver).start();
        // Gives the receiver thread time to start listening before the sender connects. Without
        // this pause, the connection may be refused.
        Thread.sleep(500);
        try {
            new Thread(() -> new CommandSender().sendCommand(1986, "127.0.0.1", DeviceType.COMPUTER)).start();
            TestHost.waitFor(() -> messages.contains(1015));
        } finally {
            // Stops the receiver even if the wait times out.
            receiver.stop();
        }
    }
}
