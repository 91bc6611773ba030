/*
 * Starts GreenMail's SMTP server with one account for each test and points SendMail at it through
 * mail.smtp.port. It sends one message to To, Cc and Bcc recipients and checks what arrives, and
 * it checks that a wrong password is refused with an authentication error.
 */
package com.org.framework.message.mail;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.Date;

import javax.mail.AuthenticationFailedException;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** SendMail through GreenMail on loopback (port from the system property mail.smtp.port). */
public class SendMailTest {
	private GreenMail mail = new GreenMail(ServerSetupTest.SMTP);

	@Before
	public void start() {
		mail.setUser("mailuser@mail.example", "mailuser", "secret");
		mail.start();
		// The port is set after start and cleared in stop, so no other test sends to this server.
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
	}

	@After
	public void stop() {
		mail.stop();
		System.clearProperty("mail.smtp.port");
	}

	private static SendMail mail(String password) throws Exception {
		SendMail m = new SendMail("127.0.0.1", "mailuser", password);
		m.setMailFrom("mailuser@mail.example");
		// A fixed sent date lets the received header be compared exactly.
		m.setSendDate(new Date(1000000000000L));
		m.setMailTo(new String[] { "a@mail.example", "b@mail.example" }, "to");
		m.setMailTo(new String[] { "c@mail.example" }, "cc");
		m.setMailTo(new String[] { "d@mail.example" }, "bcc");
		m.setSubject("测试邮件标题");
		m.addTextContext("邮件内容");
		return m;
	}

	@Test
	public void sendsToEveryRecipient() throws Exception {
		mail("secret").sendMail();
		MimeMessage[] got = mail.getReceivedMessages();
		// GreenMail keeps one copy per recipient, so a, b, c and d give four messages.
		assertEquals(4, got.length);
		assertEquals("测试邮件标题", got[0].getSubject());
		assertEquals("邮件内容", got[0].getContent());
		assertEquals("a@mail.example, b@mail.example", got[0].getHeader("To", ", "));
		assertEquals("c@mail.example", got[0].getHeader("Cc", null));
		// Bcc recipients receive the mail, but no Bcc header is delivered.
		assertNull(got[0].getHeader("Bcc"));
		assertEquals(1000000000000L, got[0].getSentDate().getTime());
	}

	/**
	 * The SMTP login with the wrong password is refused, and this exception reaches the caller.
	 */
	@Test(expected = AuthenticationFailedException.class)
	public void wrongPasswordIsRefused() throws Exception {
		mail("wrong").sendMail();
	}
}
