/*
 * A JUnit ExternalResource that wraps each test in a running DispatcherServer. before() starts the
 * server on an answer file resolved against the owner class's package and points the SDK at it
 * through the "soltebex.dispatcherUrl" system property; after() closes the server and clears the
 * property. Between the two, answer() adds answers for path prefixes, and the public server field
 * lets tests read the paths that were requested.
 */
package com.soltebex;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;

import dispatcherserver.DispatcherServer;

/**
 * The stand-in dispatcher serving one answer file of the test's resources, with the SDK pointed at
 * it for the test.
 */
public class DispatcherRule extends ExternalResource {
    private final Class<?> owner;
    private final String answerFile;
    public DispatcherServer server;

    public DispatcherRule(Class<?> owner, String answerFile) {
        this.owner = owner;
        this.answerFile = answerFile;
    }

    @Override
    protected void before() throws Throwable {
        // getResource resolves the name relative to the owner's package; a missing file makes it
        // return null, so the test fails here before it runs.
        server = new DispatcherServer(Paths.get(owner.getResource(answerFile).toURI()));
        System.setProperty("soltebex.dispatcherUrl", server.getUrl());
    }

    /**
     * Answers the paths that start with pathStart with another answer file of the test's resources.
     */
    public void answer(String pathStart, String file) throws Exception {
        // Only valid between before() and after(), since server is null until before() runs.
        server.answer(pathStart, Paths.get(owner.getResource(file).toURI()));
    }

    @Override
    protected void after() {
        // Closing comes first; clearing the property also undoes any override a test set itself.
        server.close();
        System.clearProperty("soltebex.dispatcherUrl");
    }
}
