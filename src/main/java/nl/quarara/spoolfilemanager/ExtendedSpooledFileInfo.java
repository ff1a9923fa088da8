/*
 * Pairs a spooled file with optional extra data in Properties text format; the data's doctype key,
 * when present, overrides the spooled file's name as the document type, which is trimmed in both
 * cases.
 */
package nl.quarara.spoolfilemanager;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import nl.quarara.util.SpooledFileInfo;

public class ExtendedSpooledFileInfo extends SpooledFileInfo {
	private final Properties data = new Properties();

	public ExtendedSpooledFileInfo(SpooledFileInfo info) {
		super(info.getSpooledFile());
	}

	public ExtendedSpooledFileInfo(SpooledFileInfo info, String data) throws IOException {
		this(info);
		if (data != null) {
			this.data.load(new StringReader(data));
		}
	}

	public String getDocumentType() {
		return data.getProperty("doctype", getSpooledFile().getName()).trim();
	}
}
