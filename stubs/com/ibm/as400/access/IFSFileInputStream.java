// Stand-in for jt400's IFSFileInputStream.
package com.ibm.as400.access;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Unlike jt400's class, this reads a local file.
 */
public class IFSFileInputStream extends FileInputStream {
	public IFSFileInputStream(AS400 system, String path) throws IOException {
		super(system.file(path));
	}
}
