// Stand-in for jt400's DataQueueEntry.
package com.ibm.as400.access;

import java.nio.charset.StandardCharsets;

public class DataQueueEntry {
	private final byte[] data;

	DataQueueEntry(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public String getString() {
		// Fixed ISO-8859-1; jt400 uses the queue's CCSID.
		return new String(data, StandardCharsets.ISO_8859_1);
	}
}
