/*
 * Declares a class whose only member is a private static field of its own type.
 */
package com.org.framework.message.messagemgr;

public class showMessage {
	private static showMessage instance; 
}
