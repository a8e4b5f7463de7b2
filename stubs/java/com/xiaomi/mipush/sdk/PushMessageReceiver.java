// Stand-in for MiPush's PushMessageReceiver: hands a delivered message or command result to the app's callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dispatch happens inside onReceive itself, from the serializable extras key_message and
 * key_command, whereas MiPush's receiver hands the intent to its own service.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("key_command");
        if (message != null) {
            if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction()))
                onNotificationMessageArrived(context, message);
            else if (message.isNotified())
                onNotificationMessageClicked(context, message);
            else
                onReceivePassThroughMessage(context, message);
        }
        if (command != null) {
            if ("register".equals(command.getCommand()))
                onReceiveRegisterResult(context, command);
            onCommandResult(context, command);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
