/*
 * Stand-in for the app's own API server (stubs/server).
 */
package com.jaltelio.stub;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(final ApiStubServer s) {
    }
}
