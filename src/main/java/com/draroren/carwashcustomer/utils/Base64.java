/*
 * Standard Base64 using the A–Z, a–z, 0–9, '+' and '/' alphabet, with '=' padding. Static tables,
 * built once, map each 6-bit value to its character and back, and -1 marks characters outside the
 * alphabet. encode packs every 3 input bytes into 4 characters and pads the last group. decode
 * drops spaces, tabs, CR and LF and requires a multiple of 4 characters; it returns null for a bad
 * character or bad padding.
 */
package com.draroren.carwashcustomer.utils;

public final class Base64 {
	
	/**
	 * Character code 61 is '='.
	 */
	private static char padChar = 61;
	private static byte decodeTable[];
	private static char encodeTable[];
	
	static {
		// The 128 entries cover ASCII; every slot starts at -1 so that characters outside the
		// alphabet read as invalid.
		decodeTable = new byte[128];
		encodeTable = new char[64];
		
		for (int i = 0; i < 128; i++)
			decodeTable[i] = (byte) -1;
		
		// These loops map 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; '+' and
		// '/' then take 62 and 63.
		for (int i = 90; i >= 65; i--)
			decodeTable[i] = (byte) (i - 65);
		
		for (int i = 122; i >= 97; i--)
			decodeTable[i] = (byte) ((i - 97) + 26);
		
		for (int i = 57; i >= 48; i--)
			decodeTable[i] = (byte) ((i - 48) + 52);
		
		decodeTable[43] = 62;
		decodeTable[47] = 63;
		
		// The inverse mapping: 0..25 to 'A'..'Z', 26..51 to 'a'..'z', 52..61 to '0'..'9', then '+'
		// and '/'.
		for (int i = 0; i <= 25; i++)
			encodeTable[i] = (char) (65 + i);
		
		int i = 26;
		for (int j = 0; i <= 51; j++) {
			encodeTable[i] = (char) ((97 + j));
			i++;
		}
		
		i = 52;
		for (int j = 0; i <= 61; j++) {
			encodeTable[i] = (char) ((48 + j));
			i++;
		}
		
		encodeTable[62] = '+';
		encodeTable[63] = '/';
		
	}

	// 编码
	public static String encode(byte[] raw) {
		if (raw == null) {
			return null;
		}
		
		// Lengths are counted in bits. For example, 5 bytes is 40 bits: one full 24-bit group plus
		// a 16-bit remainder, so the output is 2×4 = 8 characters.
		int length = 8 * raw.length;
		if (length == 0)
			return "";
		
		int fragmentLength = length % 24;
		int numberGroups = length / 24;
		char encoded[] = new char[(fragmentLength != 0 ? (numberGroups + 1) * 4 : numberGroups * 4)];
		int rawIndex = 0;
		int encodedIndex = 0;
		for (int group = 0; group < numberGroups; group++) {
			byte byte1 = raw[rawIndex++];
			byte byte2 = raw[rawIndex++];
			byte byte3 = raw[rawIndex++];
			byte low4BitsOfByte2 = (byte) (byte2 & 0xf);
			byte low2BitsOfByte1 = (byte) (byte1 & 3);
			// >> on a negative byte copies the sign bit, so XOR clears the copied high bits. For
			// example, 0xFF (-1) >> 2 is -1, and XOR 192 casts to 63. The 240 and 252 masks below
			// do the same for shifts of 4 and 6.
			byte high6BitsOfByte1 = ((byte1 & -128) == 0 ? (byte) (byte1 >> 2)
					: (byte) ((byte1 >> 2) ^ 192));
			byte high4BitsOfByte2 = ((byte2 & -128) == 0 ? (byte) (byte2 >> 4)
					: (byte) ((byte2 >> 4) ^ 240));
			byte high2BitsOfByte3 = ((byte3 & -128) == 0 ? (byte) (byte3 >> 6)
					: (byte) ((byte3 >> 6) ^ 252));
			encoded[encodedIndex++] = encodeTable[high6BitsOfByte1];
			// The second character joins byte1's low 2 bits, placed as bits 4–5, with byte2's high
			// 4 bits.
			encoded[encodedIndex++] = encodeTable[high4BitsOfByte2
					| (byte) (low2BitsOfByte1 << 4)];
			encoded[encodedIndex++] = encodeTable[low4BitsOfByte2 << 2
					| high2BitsOfByte3];
			// The fourth character is byte3's low 6 bits.
			encoded[encodedIndex++] = encodeTable[byte3 & 0x3f];
		}

		// 8 leftover bits give two characters plus two '=' pads; 16 leftover bits give three
		// characters plus one pad.
		if (fragmentLength == 8) {
			byte byte1 = raw[rawIndex];
			byte low2BitsOfByte1 = (byte) (byte1 & 3);
			byte high6BitsOfByte1 = ((byte1 & -128) == 0 ? (byte) (byte1 >> 2)
					: (byte) ((byte1 >> 2) ^ 192));
			encoded[encodedIndex++] = encodeTable[high6BitsOfByte1];
			encoded[encodedIndex++] = encodeTable[low2BitsOfByte1 << 4];
			encoded[encodedIndex++] = padChar;
			encoded[encodedIndex++] = padChar;
		} else if (fragmentLength == 16) {
			byte byte1 = raw[rawIndex];
			byte byte2 = raw[rawIndex + 1];
			byte low4BitsOfByte2 = (byte) (byte2 & 0xf);
			byte low2BitsOfByte1 = (byte) (byte1 & 3);
			byte high6BitsOfByte1 = ((byte1 & -128) == 0 ? (byte) (byte1 >> 2)
					: (byte) ((byte1 >> 2) ^ 192));
			byte high4BitsOfByte2 = ((byte2 & -128) == 0 ? (byte) (byte2 >> 4)
					: (byte) ((byte2 >> 4) ^ 240));
			encoded[encodedIndex++] = encodeTable[high6BitsOfByte1];
			encoded[encodedIndex++] = encodeTable[high4BitsOfByte2
					| (byte) (low2BitsOfByte1 << 4)];
			encoded[encodedIndex++] = encodeTable[low4BitsOfByte2 << 2];
			encoded[encodedIndex++] = padChar;
		}
		
		return new String(encoded);
	}

	private static boolean isPadChar(char ch) {
		return ch == padChar;
	}

	// 解码
	public static byte[] decode(String data) {
		if (data == null)
			return null;
		// Whitespace is removed by compacting the characters into the same array; count ends as
		// the number of characters kept.
		char encoded[] = data.toCharArray();
		int count = 0;
		if (encoded != null) {
			for (int i = 0, len = encoded.length; i < len; i++) {
				boolean isWhiteSpace = (encoded[i] == ' '
						|| encoded[i] == '\r' || encoded[i] == '\n' || encoded[i] == '\t');
				if (!isWhiteSpace) {
					encoded[count++] = encoded[i];
				}
			}
		}
		// For example, "QUJD" plus one stray character gives a count of 5, which is rejected.
		if (count % 4 != 0) {
			return null;
		}
		int numberQuadruple = count / 4;
		// Empty or whitespace-only input decodes to an empty array.
		if (numberQuadruple == 0) {
			return new byte[0];
		}
		// Sized as if every group were full; the result is trimmed below when the last group has
		// padding.
		byte[] decodedData = new byte[numberQuadruple * 3];
		int encodedIndex = 0;
		int dataIndex = 0;
		// Every group except the last must be four alphabet characters; '=' fails isValidChar
		// there, so the method returns null.
		for (int i = 0; i < numberQuadruple - 1; i++) {
			char ch0 = encoded[encodedIndex++];
			char ch1 = encoded[encodedIndex++];
			char ch2 = encoded[encodedIndex++];
			char ch3 = encoded[encodedIndex++];
			if (!isValidChar(ch0) || !isValidChar(ch1) || !isValidChar(ch2)
					|| !isValidChar(ch3)) {
				return null;
			}
			byte b0 = decodeTable[ch0];
			byte b1 = decodeTable[ch1];
			byte b2 = decodeTable[ch2];
			byte b3 = decodeTable[ch3];
			// Three bytes are rebuilt from four 6-bit values, split as 6+2, 4+4 and 2+6 bits.
			decodedData[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
			decodedData[dataIndex++] = (byte) ((b1 & 0xf) << 4 | 0xf & b2 >> 2);
			decodedData[dataIndex++] = (byte) (b2 << 6 | b3);
		}
		char ch0 = encoded[encodedIndex++];
		char ch1 = encoded[encodedIndex++];
		if (!isValidChar(ch0) || !isValidChar(ch1)) {
			return null;
		}
		byte b0 = decodeTable[ch0];
		byte b1 = decodeTable[ch1];
		char ch2 = encoded[encodedIndex++];
		char ch3 = encoded[encodedIndex++];
		// In the last group, "xx==" yields one byte, "xxx=" yields two and "xxxx" yields three;
		// any other mix returns null.
		if (!isValidChar(ch2) || !isValidChar(ch3)) {
			if (isPadChar(ch2) && isPadChar(ch3)) {
				// Bits that fall beyond the final byte must be zero. "QQ==" has b1 = 16, whose low
				// 4 bits are 0, and decodes to the single byte 65; "QR==" (b1 = 17) is rejected.
				if ((b1 & 0xf) != 0) {
					return null;
				}
				// dataIndex equals numberQuadruple*3 - 3 here, so the copy takes exactly the full
				// groups and the final byte goes right after them.
				byte tmp[] = new byte[numberQuadruple * 3 - 2];
				System.arraycopy(decodedData, 0, tmp, 0, numberQuadruple * 3 - 3);
				tmp[dataIndex] = (byte) (b0 << 2 | b1 >> 4);
				return tmp;
			}
			if (isValidChar(ch2) && isPadChar(ch3)) {
				byte b2 = decodeTable[ch2];
				// The low 2 bits of the third character lie past the second output byte and must
				// be zero.
				if ((b2 & 3) != 0) {
					return null;
				}
				byte tmp[] = new byte[numberQuadruple * 3 - 1];
				System.arraycopy(decodedData, 0, tmp, 0, numberQuadruple * 3 - 3);
				tmp[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
				tmp[dataIndex] = (byte) ((b1 & 0xf) << 4 | 0xf & b2 >> 2);
				return tmp;
			} else {
				return null;
			}
		} else {
			byte b2 = decodeTable[ch2];
			byte b3 = decodeTable[ch3];
			decodedData[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
			decodedData[dataIndex++] = (byte) ((b1 & 0xf) << 4 | 0xf & b2 >> 2);
			decodedData[dataIndex++] = (byte) (b3 | b2 << 6);
			return decodedData;
		}
	}

	private static boolean isValidChar(char ch) {
		// Characters at or above 128 are rejected before the lookup, so the 128-entry table is
		// never indexed out of range.
		return ch >= '\200' ? false : decodeTable[ch] != -1;
	}

}
