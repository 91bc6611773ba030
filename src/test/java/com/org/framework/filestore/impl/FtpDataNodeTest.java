/*
 * Each test starts an FTP server in process with the account ftpuser and a /data folder, and stops
 * it afterwards. The test writes, reads, copies and deletes a file through FileStoreImpl backed by
 * one FTP data node, checking the fake file system directly. It also checks role flags, a
 * write-only node, missing files and a refused logon.
 */
package com.org.framework.filestore.impl;

import static org.junit.Assert.*;

import com.org.framework.filestore.FileStore;
import com.org.framework.filestore.FileStoreException;
import com.org.framework.filestore.config.DataNodeInfo;
import com.org.framework.filestore.config.NameNodeInfo;
import com.org.framework.filestore.utils.IdUtil2;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/** FtpDataNode against an in-process FTP server, directly and through the FileStore API. */
public class FtpDataNodeTest {
	private FakeFtpServer server;
	/**
	 * JUnit creates a new instance for each test, so every test gets an empty file system.
	 */
	private UnixFakeFileSystem fs = new UnixFakeFileSystem();

	@Before
	public void start() {
		server = new FakeFtpServer();
		// Port 0 lets the server pick a free port, which info reads back after start.
		server.setServerControlPort(0);
		server.addUserAccount(new UserAccount("ftpuser", "ftppass", "/"));
		// FileRoot points under /data, so that folder has to exist before any write.
		fs.add(new DirectoryEntry("/data"));
		server.setFileSystem(fs);
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private DataNodeInfo info(String role, String password) throws Exception {
		DataNodeInfo info = new DataNodeInfo("dn02", "ftp", role);
		info.addParam("HostIp", "127.0.0.1:" + server.getServerControlPort());
		info.addParam("FileRoot", "/data/");
		info.addParam("User", "ftpuser");
		info.addParam("Password", password);
		return info;
	}

	@Test
	public void writeReadDelete() throws Exception {
		// The CR, LF and 0xff bytes would be changed by an ASCII-mode transfer, so an exact match
		// shows the content went through in binary.
		byte[] content = { 0, 1, (byte) 0xff, '\r', '\n', 'x', '\n' };
		NameNodeInfo nn = new NameNodeInfo("nd02", "/ftp", true);
		nn.addDataNode(info("RWD", "ftppass"));
		HashMap<String, NameNodeInfo> map = new HashMap<String, NameNodeInfo>();
		map.put(nn.getId(), nn);
		FileStore store = new FileStoreImpl(map);

		String fid = store.write("a.bin", content, "false", "true");
		// The third part of the retrieved ID names the subfolder under FileRoot where the file is
		// stored.
		String path = "/data/" + IdUtil2.retrieve(fid)[2] + "/" + fid;
		assertTrue(fs.exists(path));
		assertArrayEquals(content, store.read(fid));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		store.read(out, fid, "1", "0", "a.bin");
		assertArrayEquals(content, out.toByteArray());
		String copy = store.copy(fid, null, null);
		assertArrayEquals(content, store.read(copy));
		// Delete reports true, and the file must actually be gone from the server.
		assertTrue(store.delete(fid, "1", "0", "a.bin"));
		assertFalse(fs.exists(path));

		FtpDataNode node = new FtpDataNode(info("RWD", "ftppass"));
		// A missing file gives null on read and false on delete, not an exception.
		assertNull(node.read("/none", "missing.bin"));
		assertFalse(node.delete("/none", "missing.bin"));
	}

	@Test
	public void writeOnlyNode() throws Exception {
		NameNodeInfo nn = new NameNodeInfo("nd02", "/ftp", true);
		nn.addDataNode(info("W", "ftppass"));
		HashMap<String, NameNodeInfo> map = new HashMap<String, NameNodeInfo>();
		map.put(nn.getId(), nn);
		// A node whose role is only W must still accept writes.
		String fid = new FileStoreImpl(map).write("a.bin", new byte[] { 1 }, "false", "true");
		assertTrue(fs.exists("/data/" + IdUtil2.retrieve(fid)[2] + "/" + fid));
	}

	@Test
	public void rolesAndLogon() throws Exception {
		// The role is given in lower case and still grants read, and nothing else.
		FtpDataNode node = new FtpDataNode(info("r", "ftppass"));
		assertTrue(node.canRead());
		assertFalse(node.canWrite());
		assertFalse(node.canDelete());
		try {
			// The constructor logs on at once, so a wrong password fails here with the host in the
			// message.
			new FtpDataNode(info("RWD", "wrong"));
			fail();
		} catch (FileStoreException e) {
			assertTrue(e.getMessage().startsWith("can't logon to :127.0.0.1"));
		}
	}
}
