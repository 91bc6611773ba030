/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.org.framework.message.messagemgr;

public class sendMessage {

}
