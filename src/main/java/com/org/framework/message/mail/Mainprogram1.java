/*
 * Builds one plain-text mail with fixed server, account, sender, recipient and subject values,
 * sends it through SendMail, and prints the error to standard output if any step throws.
 */
package com.org.framework.message.mail;

import java.util.Date;

class Mainprogram1 {

    public void sendmail() {
        String smtp = "smtp.mail.example";
        String mailname = "mailuser";
        String mailpsw = "<password>";
        String mailto = "mailuser@mail.example";
        String mailfrom = "mailuser@mail.example";
        String mailtitle = "测试邮件标题";
        SendMail mymail = new SendMail(smtp, mailname, mailpsw);
        // Splitting on semicolons lets mailto hold several addresses, and each piece goes into the
        // "to" list.
        String[] mto = mailto.split(";");
        try {
            mymail.setMailFrom(mailfrom);
            mymail.setSendDate(new Date());
            mymail.setMailTo(mto, "to");
            mymail.setSubject(mailtitle);
            mymail.addTextContext("邮件内容");
            mymail.sendMail();
        } catch (Exception ex) {
            System.out.println("邮件发送失败！" + ex.toString());
        }
    }
}
