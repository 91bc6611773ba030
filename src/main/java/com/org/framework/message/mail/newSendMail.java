/*
 * Command-line entry point that runs the mail send in Mainprogram1 and ignores its arguments.
 */
package com.org.framework.message.mail;

public class newSendMail {
    
    public static void main(String[] args) {
        new Mainprogram1().sendmail();
    }

}
