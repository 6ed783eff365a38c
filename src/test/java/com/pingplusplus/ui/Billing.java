package com.pingplusplus.ui;

/** Switches the billing stand-in (PingppUI) between unpaid and paid. */
public class Billing {
    public static void paid(boolean paid) {
        PingppUI.paid = paid;
    }
}
