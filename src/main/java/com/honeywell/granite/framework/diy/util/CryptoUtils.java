package com.honeywell.granite.framework.diy.util;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response.WapiKeyResponse;

import socket.SocketMessage;
import app.deviceflow.LogUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;

public final class CryptoUtils {

	private CryptoUtils() {
	}

	/**
	 * 0x80 does not fit in a byte, so 0x80 - 256 = -128 gives the byte with only bit 7 set.
	 */
	private static final byte DEVICE_MESSAGE_TYPE_ENCP_ENCRYPTED_BIT = 0x80 - 256; //negative

	/**
	 * Only messages whose type has bit 7 set are encrypted. For type 0x85, sign extension gives
	 * 0xFFFFFF85; masking with ~0x7F leaves 0xFFFFFF80 = -128, which matches. With bit 7 clear the
	 * masked value is 0.
	 */
	public static void encryptIfNeeded(CtrCipher fipsCipher, SocketMessage socketMessage) {
		//encrypt if the high bit is set
		boolean isEncpEncrypted = (socketMessage.type & ~0x7F) == DEVICE_MESSAGE_TYPE_ENCP_ENCRYPTED_BIT;
		if (isEncpEncrypted) {
			try {
				byte[] data = socketMessage.payload;
				// The length field, not data.length, decides whether to encrypt, but crypt()
				// processes the whole array. Skipped messages do not advance the keystream.
				if (data != null && socketMessage.length > 0) {
					socketMessage.payload = fipsCipher.crypt(data);
				}
			}
			catch (Exception e) {
				// Errors are logged and not rethrown; the message keeps the data it had.
				LogUtils.logExceptionWithStack(e, new StringBuilder("encryptIfNeeded(): "), e);
			}
		}
	}

	/**
	 * Returns the same array unchanged when the type bit is clear, the data is null or empty, or
	 * encryption fails.
	 */
	public static byte[] encryptIfNeeded(CtrCipher fipsCipher, byte type, byte[] data) {
		//encrypt if the high bit is set
		boolean isEncpEncrypted = (type & ~0x7F) == DEVICE_MESSAGE_TYPE_ENCP_ENCRYPTED_BIT;
		try {
			if (isEncpEncrypted && data != null && data.length > 0) {
				data = fipsCipher.crypt(data);
			}
		}
		catch (Exception e) {
			LogUtils.logExceptionWithStack(e, new StringBuilder("encryptIfNeeded(): "), e);
		}

		return data;
	}

	/**
	 * Construct an RSA key object from the supplied WAPI key response
	 *
	 * @param response The WAPI key response object
	 * @return An RSA public key from the parameters in the response. This can be used for encrypting the WiFi password
	 * @throws NoSuchAlgorithmException Thrown if the RSA algorithm is not supported by the RSA key factory
	 * @throws InvalidKeySpecException  Thrown if the public key can not be generated from the supplied parameters supplied by the response
	 */
	@NonNull
	private static Key decodeKey(@NonNull final WapiKeyResponse response) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Modulus and exponent arrive as Base64 text without line breaks.
		final byte[] modulusB64Bytes = Base64.decode(response.getModulus().getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP);
		final byte[] exponentB64Bytes = Base64.decode(response.getExponent().getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP);
		// Signum 1 reads the bytes as an unsigned big-endian magnitude, so a leading byte of 0x80
		// or more does not give a negative value. For example, 0x80 0x01 gives 32769.
		final BigInteger modulus = new BigInteger(1, modulusB64Bytes);
		final BigInteger exponent = new BigInteger(1, exponentB64Bytes);
		final RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
		final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(spec);
	}

	/**
	 * Encrypt a string using an RSA public key using OAEP padding
	 *
	 * @param key    The RSA public key to use for the encryption operation
	 * @param string The string to be encrypted
	 * @return A Base64 string representing the encrypted data
	 * @throws InvalidAlgorithmParameterException Thrown if the OAEP parameters are not accepted by the cipher
	 * @throws InvalidKeyException                Thrown if the supplied key is null, unsuitable or the OAEP padding parameters are bad
	 * @throws NoSuchAlgorithmException           Thrown if the required cypher algorithm as a String is not available
	 * @throws NoSuchProviderException            Thrown if the BC provider is unavailable
	 * @throws BadPaddingException                Thrown by the cipher on a padding error
	 * @throws IllegalBlockSizeException          Thrown if the supplied data is too large for the supplied key
	 * @throws NoSuchPaddingException             Thrown if the cipher padding scheme is not available
	 */
	private static String encryptString(@NonNull final Key key, @NonNull final String string) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		final byte[] data = string.getBytes(StandardCharsets.UTF_8);
		// With the BC provider named explicitly, a missing provider throws
		// NoSuchProviderException. Mode NONE means one RSA block, so with SHA-1 OAEP the input
		// holds at most modulus bytes - 42; a 2048-bit key allows 214 UTF-8 bytes.
		final Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding", "BC");
		// The default spec is SHA-1 with MGF1 over SHA-1, matching the transformation string.
		final OAEPParameterSpec oaepParams = OAEPParameterSpec.DEFAULT;
		cipher.init(Cipher.ENCRYPT_MODE, key, oaepParams);
		// RSA ciphers only buffer in update(); the whole ciphertext comes from doFinal() and is as
		// long as the modulus.
		cipher.update(data);
		final byte[] encryptedData = cipher.doFinal();
		return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
	}

	/**
	 * Encrypt a WiFi password with the RSA public key described by a WAPI key response
	 *
	 * @param password The password in plaintext
	 * @param response The WAPI key response that identifies the parameters of the encryption key
	 * @return A base64 encrypted representation of the password
	 * @throws InvalidAlgorithmParameterException Thrown if the OAEP parameters are not accepted by the cipher
	 * @throws InvalidKeyException                Thrown if the key is incompatable or the padding options are bad
	 * @throws NoSuchAlgorithmException           Thrown if the RSA algorithm cannot be found by javas cipher factory
	 * @throws NoSuchProviderException            Thrown if the BC provider is unavailable
	 * @throws InvalidKeySpecException            Thrown if the supplied key parameters can't provide a valid public RSA key
	 * @throws BadPaddingException                Thrown if the OAEP padding parameters are bad
	 * @throws IllegalBlockSizeException          Thrown if the supplied data is too large for the supplied key
	 * @throws NoSuchPaddingException             Thrown if the OAEP padding option is not supported by the cipher provider
	 */
	public static String encryptWifiPassword(@NonNull final String password, @NonNull final WapiKeyResponse response) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The key is rebuilt from the response on every call.
		Key key = decodeKey(response);
		return encryptString(key, password);
	}
}
