/*
 * Listens for the SMS send and delivered broadcasts at the highest priority. A delivered broadcast
 * sets IAPHelper.delivered, which EgamePayResultListener checks before it accepts a success.
 */
package com.zaldano.warofdefense.Tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zaldano.warofdefense.iap.IAPHelper;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    public static String sendAction = "aspire.iap.SMS_SEND_ACTIOIN";
    public static String deliveredAction = "aspire.iap.SMS_DELIVERED_ACTION";

    /**
     * One shared instance, so unregister removes the same object that register added;
     * unregistering without a prior register throws IllegalArgumentException, which is why
     * IAPHelper checks smsRegistered.
     */
    static SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(sendAction);
        filter.addAction(deliveredAction);
        filter.addAction(deliveredAction);
        filter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(sendAction)) {
            switch (getResultCode()) {
                default:
                    break;
            }
        } else if (action.equals(deliveredAction)) {
            IAPHelper.delivered = true;
            System.err.println("DELIVERED_ACTION");
        }
    }
}
