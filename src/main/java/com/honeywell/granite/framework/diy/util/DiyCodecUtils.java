/*
 * Static helpers for device setup. They compute a 16-bit CRC over a string and return it as hex,
 * and encrypt or decrypt with AES-CBC using a key and IV from the caller. They also map a device
 * type to a connection mode and a Wi-Fi security type to a one-byte code.
 */
package com.honeywell.granite.framework.diy.util;

import app.mode.ConnectionMode;
import app.model.DeviceType2;
import app.deviceflow.LogUtils;
import app.wifi.model.SecurityType;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DiyCodecUtils {

	private DiyCodecUtils() {}

	/**
	 * 16-bit CRC over the bits of the upper-cased string (most significant bit first),
	 * returned as at least four upper-case hex digits.
	 */
	public static String applyMacToCrcAlgorithm(String macString) {
		// Upper-casing first makes lower- and upper-case input give the same CRC.
		char[] data = macString.toUpperCase(Locale.getDefault()).toCharArray();
		int i, crc = 0x0000, s, r, length;
		char cur;

		// Walks every bit: i >> 3 picks the character and 0x80 >> (i & 7) picks its bit from the
		// most significant down, so only the low eight bits of each char are read.
		for (i = 0, length = data.length * 8; i < length; ++i) {
			cur = data[i >> 3];
			// s is the top CRC bit before the shift and r is the input bit. When they differ, the
			// shifted CRC, whose low bit is then 0, is XORed with 0x8004 and has its low bit set,
			// which equals XORing with 0x8005.
			s = (crc & 0x8000) == 0 ? 0 : 1;
			r = (cur & (0x80 >> (i & 7))) == 0 ? 0 : 1;
			crc = (crc << 1) & 0xFFFF;
			if (0 != (r ^ s))
				crc = (crc ^ 0x8004) | 1;
		}

		String outputString = Integer.toHexString(crc & 0xFFFF).toUpperCase(Locale.getDefault());
		// Left-pads with zeros to four digits: a CRC of 0x1A gives "001A", and an empty string
		// leaves crc at 0 and gives "0000".
		for(int length1 = outputString.length() ; length1 < 4 ; length1++) {
			outputString = LogUtils.concatTwo("0" , outputString);
		}
		return outputString;
	}

	public static byte[] convertByteToByteArray(byte from) {
		return new byte[] {from};
	}

	public static byte[] encryptAesCbcCiper(final byte[] aesKey, final byte[] iv, final byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec secretKey = new SecretKeySpec(aesKey, "AES");
		// PKCS7 padding makes the ciphertext a whole number of 16-byte blocks; an IV that is not
		// 16 bytes makes init throw InvalidAlgorithmParameterException.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}

	public static byte[] decryptAesCbcCiper(final byte[] aesKey, final byte[] iv, final byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec secretKey = new SecretKeySpec(aesKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		// A wrong key or IV, or truncated data, usually surfaces from doFinal as
		// BadPaddingException or IllegalBlockSizeException.
		cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}

	public static ConnectionMode getBleControllerForDevice(DeviceType2 deviceType2) {
		// A null type falls back to LEGACY; only CASPIAN, WLD3 and STORM map to RCP.
		if(deviceType2 == null) {
			return ConnectionMode.LEGACY;
		} else {
			switch(deviceType2 ) {
				case CASPIAN:
				case WLD3:
				case STORM: return ConnectionMode.RCP;
				default:
					return ConnectionMode.LEGACY;
			}
		}
	}

	public static byte getSecurityTypeCommand(SecurityType securityType) {
		byte securityCommand;
		// Switching on a null securityType throws NullPointerException. Listed constants map to 0
		// through 6, for example WPA2_PERSONAL_AES to 4, and any other constant maps to 7.
		switch (securityType) {
			case OPEN:
				securityCommand = 0;
				break;
			case WEP_SHARED:
				securityCommand = 1;
				break;
			case WPA_PERSONAL_TKIP:
				securityCommand = 2;
				break;
			case WPA_PERSONAL_AES:
				securityCommand = 3;
				break;
			case WPA2_PERSONAL_AES:
				securityCommand = 4;
				break;
			case WPA2_PERSONAL_TKIP:
				securityCommand = 5;
				break;
			case WPA2_PERSONAL_MIXED:
				securityCommand = 6;
				break;
			default:
				securityCommand = 7;
				break;
		}
		return securityCommand;
	}


}
