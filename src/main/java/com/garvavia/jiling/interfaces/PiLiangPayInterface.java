/*
 * Payment callback carrying a double amount and a program id string.
 */
package com.garvavia.jiling.interfaces;

public interface PiLiangPayInterface {
    void piliangPay(double mSpeechValue, String programId);
}
