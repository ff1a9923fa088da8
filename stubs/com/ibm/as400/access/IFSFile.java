// Stand-in for jt400's IFSFile.
package com.ibm.as400.access;

import java.util.Arrays;

/**
 * Paths map to local files under as400.root, not the host.
 */
public class IFSFile {
	private final AS400 system;
	private final String path;

	public IFSFile(AS400 system, String path) {
		this.system = system;
		this.path = path;
	}

	public boolean mkdir() {
		return system.file(path).mkdir();
	}

	public boolean exists() {
		return system.file(path).exists();
	}

	public boolean isFile() {
		return system.file(path).isFile();
	}

	public String getPath() {
		return path;
	}

	public IFSFile[] listFiles() {
		return Arrays.stream(system.file(path).list()).map(name -> new IFSFile(system, path + "/" + name)).toArray(IFSFile[]::new);
	}
}
