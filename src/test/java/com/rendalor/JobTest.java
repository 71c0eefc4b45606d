package com.rendalor;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: before each test the stand-in server (stubs/server) runs at its seed state; a test waits
 * for Volley's answers, which are posted to the main looper, with idleUntil.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    public Context app;
    public SessionManager session;

    /** the app's request managers: singletons that keep the context (and session) of the test that made them */
    public static List<String> managers;

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
        app = ApplicationProvider.getApplicationContext();
        session = new SessionManager(app);
        // no Google Play services here: Razorpay's advertising-id task would otherwise wait for it for good, holding
        // up every AsyncTask queued after it
        shadowOf((Application) app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        if (managers == null) {
            try (Stream<Path> files = Files.walk(Paths.get("target/classes/com/rendalor"))) {
                managers = files.map(f -> Paths.get("target/classes").relativize(f).toString())
                        .filter(f -> f.matches(".*Request(New)?\\.class") && !f.contains("$"))
                        .map(f -> f.replace(".class", "").replace('/', '.')).collect(Collectors.toList());
            }
        }
        for (String manager : managers) {
            try {
                Class.forName(manager).getField("mInstance").set(null, null);
            } catch (NoSuchFieldException e) {
                // not a singleton
            }
        }
    }

    /** the login as SplashActivity.checkLogin sends it; the answer */
    public Answer login(String uid, String pwd) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.UID, uid);
        params.put(AppConfig.PWD, pwd);
        params.put(AppConfig.IP, session.getDeviceID());
        params.put(AppConfig.REG, session.getRegID());
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        Answer answer = new Answer();
        LoginRequest.getInstance(app).serverRequest(answer, uid, pwd, true, AppConfig.USER_LOGIN_URL, params);
        return answer.await();
    }

    /** idles the main looper until done holds (fails after 20 s) */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer within 20 s", done.getAsBoolean());
    }

    /** whether a dialog holding the view id is on screen */
    public static boolean dialogShowing(int id) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(id) != null);
    }

    /** the stand-in's current state (accounts, transactions, issued OTPs, ...) */
    public static JsonObject standInState() throws Exception {
        return JsonParser.parseString(StandIn.admin("state")).getAsJsonObject();
    }

    /** a form POSTed to the stand-in in another caller's place (a bank, another device); the answer */
    public static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** a RequestListener keeping the answer a request manager passes back */
    public static class Answer implements RequestListener {
        public String status;
        public String message;

        @Override
        public void onStatus(String status, String message) {
            this.status = status;
            this.message = message;
        }

        /** waits for the answer */
        public Answer await() throws InterruptedException {
            idleUntil(() -> status != null);
            return this;
        }
    }
}
