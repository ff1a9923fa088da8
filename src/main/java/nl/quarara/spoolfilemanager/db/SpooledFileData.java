/*
 * Extra data stored for one spooled file, with delete() removing its row.
 */
package nl.quarara.spoolfilemanager.db;

public class SpooledFileData extends SpooledFileDataPK {
	private String data;

	public String getData() {
		return data;
	}

	public void delete() throws Exception {
		SpooledFileDataManagerFactory.getInstance().delete(this);
	}
}
