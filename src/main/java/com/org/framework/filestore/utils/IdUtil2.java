/*
 * Derives short hex hashes for name and data nodes and builds 32-hex-character file ids. Each id
 * carries a name node hash, a data node hash and the current date, masked with random bytes, plus
 * the file's extension. retrieve reverses the masking to recover those three parts. Lengths are
 * counted in hex characters and halved for bytes.
 */
package com.org.framework.filestore.utils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class IdUtil2 {

	private static int NNAME_LEN = 4;       //NameNode长度
	private static int DNAME_LEN = 4;       //DataNode长度
	private static int DATE_LEN  = 8;       //日期长度
	private static int RAND_LEN  = 16;      //随机码长度
	
	/**
	 * 4+4+8+16 = 32 hex characters, that is 16 bytes, not counting any extension.
	 */
	public static final int ID_LEN  = NNAME_LEN+DNAME_LEN+DATE_LEN+RAND_LEN;  //总长度 
	
	private static int BYTE_HIGH_MASK = 0xf0;
	private static int BYTE_LOW_MASK  = 0x0f;
	
	private static char[] hexs = new char[]{'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
	
	private static Random rand = null;
	
	
	static{
		try{
			rand = SecureRandom.getInstance("SHA1PRNG");
		}catch(Exception e){
			rand = new Random();
		}
		
		rand.setSeed(System.currentTimeMillis());
		
		
	}
	
	private static String toHexs(byte[] bs){
		StringBuilder sbd = new StringBuilder();
		for(byte b : bs){
			// Masking before the shift keeps a negative byte from sign-extending; byte -1 (0xff)
			// gives indexes 15 and 15, so "ff".
			sbd.append(hexs[(b&BYTE_HIGH_MASK)>>4]);
			sbd.append(hexs[(b&BYTE_LOW_MASK)>>0]);
		}
		return sbd.toString();
	}
	
	
	/**
	 * Reads two characters per byte. An odd trailing character is ignored, and a non-hex pair
	 * throws NumberFormatException.
	 */
	private static byte[] toBytes(String hexs){
		byte[] ret = new byte[hexs.length()/2];
		for(int i =0 ; i<ret.length;i++){
			ret[i] = (byte)Integer.parseInt(hexs.substring(i*2, i*2+2), 16);
		}
		return ret;
	}
	
	/**
	 * Folds the id's bytes into len/2 bytes by XOR. With len 4, "abcd" gives 0x61^0x63=0x02 and
	 * 0x62^0x64=0x06, so "0206", and "cbad" folds to the same hash.
	 */
	private static String encode(String id, int len){
		byte[] tmp = new byte[len/2];
		byte[] ids = id.getBytes();
		for(int i=0; i<ids.length;i++){
			tmp[i%tmp.length]=(byte)(tmp[i%tmp.length]^ids[i]);
		}
		return toHexs(tmp);
	}
	
	public static String encodeNameNode(String nameNodeId){
		return encode(nameNodeId,NNAME_LEN);
	}
	
	public static String encodeDataNode(String dataNodeId){
		return encode(dataNodeId,DNAME_LEN);
	}
	
	public static String genFileId(String nid, String did, String fname){
		byte[] nids = toBytes(nid);
		byte[] dids = toBytes(did);
		// The eight date digits are read as hex pairs, giving 4 bytes that turn back into the same
		// digits.
		byte[] fold = toBytes(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		
		byte[] rbt = new byte[RAND_LEN/2];
		rand.nextBytes(rbt);
		
		// Each of the first three parts is XORed with the leading bytes of the random block. That
		// block is stored unmasked after them, so retrieve can reverse the XOR.
		for(int i=0;i<nids.length;i++){
			nids[i]=(byte)(nids[i]^rbt[i]);
		}
		for(int i=0;i<dids.length;i++){
			dids[i]=(byte)(dids[i]^rbt[i]);
		}
		for(int i=0;i<fold.length;i++){
			fold[i]=(byte)(fold[i]^rbt[i]);
		}
		byte[] ret = new byte[(NNAME_LEN+DNAME_LEN+DATE_LEN+RAND_LEN)/2];
		int j = 0;
		
		System.arraycopy(nids, 0,ret,j, nids.length);
		// Offsets advance by fixed slot sizes, so nid and did must each be exactly 4 hex
		// characters.
		j += NNAME_LEN/2;
		
		System.arraycopy(dids, 0,ret,j, dids.length);
		j += DNAME_LEN/2;
		
		System.arraycopy(fold, 0,ret,j, fold.length);
		j += DATE_LEN/2;
		
		System.arraycopy(rbt, 0,ret,j, rbt.length);
		
		// keep the extension of the base name; names without one get none
		int sep = Math.max(fname.lastIndexOf('/'), fname.lastIndexOf('\\'));
		String base = fname.substring(sep + 1);
		int dot = base.lastIndexOf('.');
		return toHexs(ret)+(dot >= 0 ? base.substring(dot) : "");
	}
	
	/**
	 * Needs at least 32 characters. Anything after them, such as the extension, is ignored.
	 */
	public static String[] retrieve(String fileId){
		byte[] nids = toBytes(fileId.substring(0,NNAME_LEN));
		byte[] dids = toBytes(fileId.substring(NNAME_LEN,NNAME_LEN+DNAME_LEN));
		byte[] fold = toBytes(fileId.substring(NNAME_LEN+DNAME_LEN,NNAME_LEN+DNAME_LEN+DATE_LEN));
		byte[] rbt = toBytes(fileId.substring(NNAME_LEN+DNAME_LEN+DATE_LEN,NNAME_LEN+DNAME_LEN+DATE_LEN+RAND_LEN));
		for(int i=0;i<nids.length;i++){
			nids[i]=(byte)(nids[i]^rbt[i]);
		}
		for(int i=0;i<dids.length;i++){
			dids[i]=(byte)(dids[i]^rbt[i]);
		}
		for(int i=0;i<fold.length;i++){
			fold[i]=(byte)(fold[i]^rbt[i]);
		}
		String[] ret = new String[3];
		
		ret[0] = toHexs(nids);
		ret[1] = toHexs(dids);
		ret[2] = toHexs(fold);
		
		return ret;
	}
	
	/**
	 * Prints two node hashes, then generates and decodes two file ids and reports the elapsed
	 * milliseconds.
	 */
	public static void main(String[] args){
		System.out.println(encodeNameNode("nd01"));
		System.out.println(encodeDataNode("dn01"));
		System.out.println("------------------------------------");
		long st = System.currentTimeMillis();
		for(int i=0;i<2;i++){
			String fid = genFileId("5e55","545f", "abc.gif");
			String[] ids = retrieve(fid);
			
			System.out.println(fid+" === "+ids[0]+";"+ids[1]+";"+ids[2]);
		}
		System.out.println("------------------------------------");
		System.out.println(System.currentTimeMillis()-st);
	}
	
}
