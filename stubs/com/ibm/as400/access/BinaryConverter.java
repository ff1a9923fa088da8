// Stand-in for jt400's BinaryConverter.
package com.ibm.as400.access;

import java.nio.ByteBuffer;

public class BinaryConverter {
	public static int byteArrayToInt(byte[] data, int offset) {
		return ByteBuffer.wrap(data, offset, 4).getInt();
	}
}
