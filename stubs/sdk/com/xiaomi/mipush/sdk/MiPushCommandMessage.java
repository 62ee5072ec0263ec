// Stand-in for the Xiaomi push SDK's MiPushCommandMessage: the result of a command such as "register", whose first
// argument is the registration id.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private final String command;
    private final ArrayList<String> commandArguments;

    MiPushCommandMessage(String command, List<String> commandArguments) {
        this.command = command;
        this.commandArguments = new ArrayList<>(commandArguments);
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, commandArguments={" + commandArguments + "}";
    }
}
