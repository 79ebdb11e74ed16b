package com.alipay.sdk.app;

import com.calrivan.gaokao.server.GaokaoServer;

/**
 * Tests alone play Alipay's pay service: the user's latest order is paid at the replacement server
 * and the stand-in answers "9000". Nothing outside the tests can do this.
 */
public class TestPayService {

    public static void payAt(GaokaoServer server, String phone) {
        PayTask.testPayService = () -> server.payLatestOrder(phone) != null ? "9000" : "4000";
    }

    public static void reset() {
        PayTask.testPayService = null;
    }
}
