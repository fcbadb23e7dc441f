/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.calvatix.aiface.event;

public class InitConfigFinishEvent {
}
