/*
 * Key of a DocTypeCounter row; setDate stores a java.sql.Date copy, so JDBC binds a date, and
 * throws on null.
 */
package nl.quarara.spoolfilemanager.db;

import java.util.Date;

public class DocTypeCounterPK {
	private String doctype;
	private Date date;

	public void setDoctype(String doctype) {
		this.doctype = doctype;
	}

	public void setDate(Date date) {
		this.date = new java.sql.Date(date.getTime());
	}
}
