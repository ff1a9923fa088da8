// Stand-in for the IBM i host and jt400's AS400: the folder as400.root.
package com.ibm.as400.access;

import java.io.File;

public class AS400 {
	private final File root = new File(System.getProperty("as400.root", "target/as400"));

	public AS400(String system, String user, String password) {
	}

	File file(String path) {
		return new File(root, path);
	}
}
