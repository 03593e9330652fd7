package com.soltebex.tasks;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;

import com.soltebex.util.HttpResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTaskTest {

    @After
    public void tearDown() {
        System.clearProperty("soltebex.dispatcherUrl");
    }

    private static ConfigFetchTask.Callback caller(List<String> results, String name) {
        return new ConfigFetchTask.Callback() {
            @Override public void onResponse(HttpResponse response, String key) { results.add(name); }

            @Override public void onError(Exception e) { results.add(name); }
        };
    }

    /**
     * A second execute while the fetch is still running is ignored: the first caller gets the
     * fetch's answer.
     */
    @Test
    public void aSecondExecuteWhileTheFetchRunsLeavesTheOutcomeToTheFirstCaller() throws Exception {
        try (ServerSocket dispatcher = new ServerSocket(0)) {
            System.setProperty("soltebex.dispatcherUrl", "http://127.0.0.1:" + dispatcher.getLocalPort() + "/");
            List<String> results = new CopyOnWriteArrayList<>();
            ConfigFetchTask task = ConfigFetchTask.create(RuntimeEnvironment.getApplication(), "app1", null, null);

            task.execute(caller(results, "first"));
            task.execute(caller(results, "second"));
            try (Socket fetch = dispatcher.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(fetch.getInputStream()));
                while (!request.readLine().isEmpty()) {
                }
                fetch.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n{}".getBytes());
            }

            waitFor(() -> !results.isEmpty());
            assertEquals(Collections.singletonList("first"), results);
        }
    }
}
