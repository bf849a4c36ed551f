package com.tortemex.pandastory;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.StubServer;

/** Runs the replacement server on the port the app's URL settings name, for the tests of one class. */
public abstract class WithStubServer {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18923);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
