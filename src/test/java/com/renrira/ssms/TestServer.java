package com.renrira.ssms;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonParser;
import com.renrira.ssms.stub.SignInStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The school server played by MockWebServer on the base URL's port: answers by path, and keeps
 * every request. Signs the sample user in first.
 */
public class TestServer extends ExternalResource {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    /**
     * Robolectric gives every test a new application, but library singletons outlive it:
     * FileProvider's cached roots (in the last test's data folder) and LocalBroadcastManager with
     * the last test's receivers. Both are dropped so this test builds its own.
     */
    public static void clearLibraryStatics() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field broadcastManager = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcastManager.setAccessible(true);
        broadcastManager.set(null, null);
    }

    @Override
    protected void before() throws Throwable {
        clearLibraryStatics();
        SignInStandIn.signIn(RuntimeEnvironment.getApplication(), JsonParser.parseString(
                "{user: {token: 'tk', role: 'student', sessions: [{pk: 5, name: '2026-27'}]}}").getAsJsonObject());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                MockResponse answer = answers.get(request.getRequestUrl().encodedPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        server.start(java.net.InetAddress.getByName(base.getHost()), base.getPort());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (java.io.IOException ignored) {
        }
    }

    /** dataJson may be lenient JSON: single quotes, unquoted names. */
    public void answer(String path, String dataJson) {
        answers.put(path, new MockResponse().setBody("{\"success\": true, \"data\": " + JsonParser.parseString(dataJson) + "}"));
    }

    public void refuse(String path, String message) {
        answers.put(path, new MockResponse().setBody("{\"success\": false, \"message\": \"" + message + "\"}"));
    }

    /** The query parameter of the newest request to path, or null when none came. */
    public String lastQuery(String path, String parameter) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getRequestUrl().encodedPath().equals(path)) {
                return requests.get(i).getRequestUrl().queryParameter(parameter);
            }
        }
        return null;
    }

    public int count(String path) {
        return (int) requests.stream().filter(r -> r.getRequestUrl().encodedPath().equals(path)).count();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the network. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met in time");
    }

    /** The texts of the TextViews under view, each followed by "|". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
