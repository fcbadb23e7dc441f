package com.calvatix.aiface.helper;

import com.calvatix.aiface.chat.ChatModelEnum;

public class ChatModelEnumHelper {

    /** The alias of a model is its constant name, e.g. "ONE_TO_ONE". */
    public static String getName(ChatModelEnum chatModelEnum) {
        // The alias follows the constant name, so renaming a constant changes its alias.
        return chatModelEnum.name();
    }
}
