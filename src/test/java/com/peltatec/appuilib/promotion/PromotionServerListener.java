/*
 * Starts the promotion server once per run, before any test class can read promotion.server.
 */
package com.peltatec.appuilib.promotion;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire run listener: serves the promotion server's stand-in and sets promotion.server before
 * the first test, so every class that reads the setting reads the same address.
 */
public class PromotionServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        // Later start calls in tests reuse the server and base that this call creates.
        PromotionServer.serve();
    }
}
