// Stand-in for the util library's SpooledFileInfo.
package nl.quarara.util;

import com.ibm.as400.access.SpooledFile;

public class SpooledFileInfo {
	private final SpooledFile spooledFile;

	public SpooledFileInfo(SpooledFile spooledFile) {
		this.spooledFile = spooledFile;
	}

	public SpooledFile getSpooledFile() {
		return spooledFile;
	}
}
