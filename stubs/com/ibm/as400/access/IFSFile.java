// Stand-in for jt400's IFSFile.
package com.ibm.as400.access;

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
		String[] names = system.file(path).list();
		IFSFile[] files = new IFSFile[names.length];
		for (int i = 0; i < names.length; i++) {
			files[i] = new IFSFile(system, path + "/" + names[i]);
		}
		return files;
	}
}
