// Stand-in for jt400's IFSFileOutputStream.
package com.ibm.as400.access;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Unlike jt400's class, this writes a local file.
 */
public class IFSFileOutputStream extends FileOutputStream {
	public IFSFileOutputStream(AS400 system, String path) throws IOException {
		super(system.file(path));
	}
}
