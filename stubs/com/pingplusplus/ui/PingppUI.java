// Stand-in for Ping++'s PingppUI (com.pingplusplus.ui): the billing step. No billing exists here,
// so a payment stays unpaid: the handler gets result "fail". Only test code in this package may
// switch it to paid (result "success") through the field paid.
package com.pingplusplus.ui;

import android.app.Activity;
import android.content.Intent;

public class PingppUI {

    static boolean paid = false;

    public static void createPay(Activity activity, String charge, PaymentHandler handler) {
        Intent data = new Intent();
        if (paid) {
            data.putExtra("code", 1);
            data.putExtra("result", "success");
        } else {
            data.putExtra("code", -1);
            data.putExtra("result", "fail");
        }
        handler.handlePaymentResult(data);
    }
}
