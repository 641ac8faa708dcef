package com.renrira.ssms;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonParser;
import com.renrira.ssms.stub.SignInStandIn;

import org.junit.rules.ExternalResource;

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
     * FileProvider keeps each authority's roots in a static cache, and every Robolectric test has
     * its own data folder: the roots are cleared so they are read again for this test.
     */
    public static void clearFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Override
    protected void before() throws Throwable {
        clearFileProviderRoots();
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
}
