/*
 * Exposes a static create() method with an empty body, so calls return immediately.
 */
package com.calvatix.aiface.helper;

public class AppFolderHelper {
    public static void create() {

    }
}
