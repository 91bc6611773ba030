/*
 * Wraps one MimeMessage built on an authenticating mail Session. Callers set the sender,
 * recipients, subject and text through the setters, then sendMail hands the message to
 * Transport.send. An instance holds a single message, so recipients from repeated setMailTo calls
 * add up.
 */
package com.org.framework.message.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 发送文本邮件(javax.mail)。
 * 会话属性以系统属性为底，所以运行时可以用 -Dmail.smtp.port 等指定其它设置；
 * 发送时以构造时给定的用户名和密码登录SMTP服务器。
 */
public class SendMail {
	private MimeMessage message;

	public SendMail(String smtp, final String user, final String pass) {
		// With the system properties as defaults, the two values put here override any -D setting
		// of the same name.
		Properties props = new Properties(System.getProperties());
		props.put("mail.smtp.host", smtp);
		props.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, pass);
			}
		});
		message = new MimeMessage(session);
	}

	public void setMailFrom(String from) throws Exception {
		message.setFrom(new InternetAddress(from));
	}

	public void setSendDate(Date date) throws Exception {
		message.setSentDate(date);
	}

	/**
	 * 收件人
	 * @param to 邮件地址
	 * @param type "to" 收件人, "cc" 抄送, "bcc" 密送
	 */
	public void setMailTo(String[] to, String type) throws Exception {
		Message.RecipientType rtype = Message.RecipientType.TO;
		// Any type other than "cc" or "bcc", including null, is sent as a plain To recipient.
		if ("cc".equals(type)) {
			rtype = Message.RecipientType.CC;
		} else if ("bcc".equals(type)) {
			rtype = Message.RecipientType.BCC;
		}
		for (String addr : to) {
			// Each address is trimmed, so entries split from a comma list with spaces still parse;
			// a null array throws.
			message.addRecipient(rtype, new InternetAddress(addr.trim()));
		}
	}

	public void setSubject(String subject) throws Exception {
		message.setSubject(subject, "UTF-8");
	}

	/**
	 * 邮件正文(纯文本)
	 */
	public void addTextContext(String text) throws Exception {
		message.setText(text, "UTF-8");
	}

	public void sendMail() throws Exception {
		Transport.send(message);
	}
}
