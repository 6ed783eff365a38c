// Stand-in for Ping++'s PaymentHandler (com.pingplusplus.ui): gets the payment's outcome, an
// Intent with the int "code" and the String "result" ("success", "fail" or "cancel").
package com.pingplusplus.ui;

import android.content.Intent;

public interface PaymentHandler {
    void handlePaymentResult(Intent data);
}
