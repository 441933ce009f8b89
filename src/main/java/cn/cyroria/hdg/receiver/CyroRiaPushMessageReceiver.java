/*
 * Receives callbacks from the MiPush SDK's PushMessageReceiver and logs them. onCommandResult
 * reads the command name and up to two arguments, then branches on the command and on whether the
 * result code is zero. onReceiveMessage logs each delivered message at error level.
 */
package cn.cyroria.hdg.receiver;

import android.content.Context;

import cn.cyroria.hdg.util.LogUtil;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class CyroRiaPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.debug("onCommandResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Each argument is null when the list is null or too short; for example, a command with
        // one argument gives cmdArg1 set and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Register and alias commands are matched by literal strings, and topic commands by the
        // SDK's constants. Each branch splits on a result code of 0.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {

            } else {

            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {

            } else {

            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {

            } else {

            }
        } else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == 0) {

            } else {

            }
        } else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == 0) {

            } else {

            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {

            } else {

            }
        } else {
            // Unrecognised commands call getReason() and discard its result.
            message.getReason();
        }

    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        LogUtil.error("onReceiveMessage is called. " + message.toString());
    }
}
