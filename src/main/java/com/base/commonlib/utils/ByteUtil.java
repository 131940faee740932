/*
 * Converts Java's signed integer types to and from fixed-size byte arrays in big- or little-endian
 * order; each overload without a ByteOrder uses big-endian. Decoding masks every byte with 0xff so
 * the sign bit of a negative byte does not spread into higher positions, and grow provides a
 * buffer of at least the requested size.
 */
package com.base.commonlib.utils;

import java.nio.ByteOrder;

public class ByteUtil {


	public static int byteToUnsignedInt(byte b) {
		// Masking turns byte -1 into 255; the shifted zero term adds nothing.
		return 0x00 << 24 | b & 0xff;
	}

	public static byte[] intToBytes(int value) {
		return intToBytes(value, ByteOrder.BIG_ENDIAN);
	}

	public static byte[] intToBytes(int value, ByteOrder byteOrder) {
		byte[] src = new byte[4];
		// For example, 0x01020304 becomes {1,2,3,4} in big-endian and {4,3,2,1} in little-endian.
		if (ByteOrder.LITTLE_ENDIAN == byteOrder) {
			src[0] = (byte) (value & 0xFF);
			src[1] = (byte) ((value >> 8) & 0xFF);
			src[2] = (byte) ((value >> 16) & 0xFF);
			src[3] = (byte) ((value >> 24) & 0xFF);
		} else {
			src[3] = (byte) (value & 0xFF);
			src[2] = (byte) ((value >> 8) & 0xFF);
			src[1] = (byte) ((value >> 16) & 0xFF);
			src[0] = (byte) ((value >> 24) & 0xFF);
		}
		return src;
	}

	public static int bytesToInt(byte[] src) {
		return bytesToInt(src, ByteOrder.BIG_ENDIAN);
	}

	/**
	 * Reads only the first four bytes; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public static int bytesToInt(byte[] src, ByteOrder byteOrder) {
		int value;
		if (ByteOrder.LITTLE_ENDIAN == byteOrder) {
			value = (src[0] & 0xff) | ((src[1] & 0xff) << 8) | ((src[2] & 0xff) << 16) | ((src[3] & 0xff) << 24);
		} else {
			value = (src[3] & 0xff) | ((src[2] & 0xff) << 8) | ((src[1] & 0xff) << 16) | ((src[0] & 0xff) << 24);
		}
		return value;
	}

	public static byte[] shortToBytes(short value) {
		return shortToBytes(value, ByteOrder.BIG_ENDIAN);
	}

	public static byte[] shortToBytes(short value, ByteOrder byteOrder) {
		byte[] src = new byte[2];
		if (ByteOrder.LITTLE_ENDIAN == byteOrder) {
			src[0] = (byte) (value & 0xFF);
			src[1] = (byte) ((value >> 8) & 0xFF);
		} else {
			src[1] = (byte) (value & 0xFF);
			src[0] = (byte) ((value >> 8) & 0xFF);
		}
		return src;
	}

	public static short bytesToShort(byte[] src) {
		return bytesToShort(src, ByteOrder.BIG_ENDIAN);
	}

	public static short bytesToShort(byte[] src, ByteOrder byteOrder) {
		int value;
		if (ByteOrder.LITTLE_ENDIAN == byteOrder) {
			value = (src[0] & 0xff) | ((src[1] & 0xff) << 8);
		} else {
			value = (src[1] & 0xff) | ((src[0] & 0xff) << 8);
		}
		// The cast keeps the sign: big-endian {0xFF,0xFE} gives 0xFFFE, which is -2.
		return (short) value;
	}

	public static byte[] longToBytes(long value) {
		return longToBytes(value, ByteOrder.BIG_ENDIAN);
	}

	public static byte[] longToBytes(long value, ByteOrder byteOrder) {
		byte[] src = new byte[8];
		if (ByteOrder.LITTLE_ENDIAN == byteOrder) {
			for (int i = 0; i < src.length; i++) {
				src[i] = (byte) (value & 0xFF);
				// The arithmetic shift is harmless because each step keeps only the low 8 bits.
				value >>= 8;
			}
		} else {
			for (int i = src.length - 1; i >= 0; i--) {
				src[i] = (byte) (value & 0xFF);
				value >>= 8;
			}
		}
		return src;
	}

	public static long bytesToLong(byte[] src) {
		return bytesToLong(src, ByteOrder.BIG_ENDIAN);
	}

	public static long bytesToLong(byte[] src, ByteOrder byteOrder) {
		long value = 0;
		if (ByteOrder.LITTLE_ENDIAN == byteOrder) {
			// Starts from src[7], the most significant byte in little-endian order, and shifts
			// each earlier byte in below it.
			for (int i = 7; i >= 0; i--) {
				value <<= 8;
				value |= (src[i] & 0xff);
			}
		} else {
			for (int i = 0; i < 8; i++) {
				value <<= 8;
				value |= (src[i] & 0xff);
			}
		}
		return value;
	}

	public static byte intToByte(int value) {
		return (byte) value;
	}

	public static byte[] grow(byte[] in, int size) {
		if (in == null) {
			// A null buffer gets at least 512 bytes; a too-small one is replaced by a new array of
			// twice the requested size, without copying the old contents; one that is large enough
			// is returned unchanged.
			return new byte[Math.max(size, 512)];
		} else if (in.length < size) {
			return new byte[size * 2];
		}
		return in;
	}
}
