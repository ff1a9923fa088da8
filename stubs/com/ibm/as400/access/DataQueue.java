// Stand-in for jt400's DataQueue: a folder of entry files.
package com.ibm.as400.access;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class DataQueue {
	private final File folder;

	public DataQueue(AS400 system, String path) {
		folder = system.file(path);
	}

	public DataQueueEntry read(int wait) throws Exception {
		// Waits of 0 or less return null unread; jt400 treats -1 as forever.
		for (long end = System.currentTimeMillis() + wait * 1000L; System.currentTimeMillis() < end; Thread.sleep(100)) {
			String[] names = folder.list();
			if (names.length > 0) {
				Arrays.sort(names);
				File entry = new File(folder, names[0]);
				byte[] data = Files.readAllBytes(entry.toPath());
				entry.delete();
				return new DataQueueEntry(data);
			}
		}
		return null;
	}
}
