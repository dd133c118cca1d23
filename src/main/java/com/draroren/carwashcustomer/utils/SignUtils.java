/*
 * Turns a Base64 private key and some text into a Base64 RSA signature.
 */
package com.draroren.carwashcustomer.utils;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs the order text of an Alipay payment.
 */
public final class SignUtils {

	/**
	 * RSA with SHA-1 over the UTF-8 text, with the Base64 PKCS#8 private key; the signature comes
	 * back in Base64. A key that is empty or cannot be read gives an empty signature, which the
	 * payment service refuses.
	 */
	public static String sign(String content, String privateKey) {
		// Uses the package's own Base64. A null or empty result returns before the key is parsed.
		byte[] keyBytes = Base64.decode(privateKey);
		if (keyBytes == null || keyBytes.length == 0)
			return "";
		try {
			// The key must be PKCS#8. A key in any other form makes generatePrivate throw a
			// GeneralSecurityException, which ends in "".
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(keyBytes));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			// content must not be null.
			signature.update(content.getBytes("UTF-8"));
			return Base64.encode(signature.sign());
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
}
