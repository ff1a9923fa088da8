/*
 * Counter row per document type and date; setCounter writes the whole row back to the database
 * immediately.
 */
package nl.quarara.spoolfilemanager.db;

public class DocTypeCounter extends DocTypeCounterPK {
	private int counter;

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) throws Exception {
		this.counter = counter;
		DocTypeCounterManagerFactory.getInstance().update(this);
	}
}
