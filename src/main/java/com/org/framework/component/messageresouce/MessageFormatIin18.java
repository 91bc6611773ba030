/*
 * Declares only an empty main method, so running it does nothing.
 */
package com.org.framework.component.messageresouce;

public class MessageFormatIin18
{
    public static void main(String[] args)
    {
    }
}
