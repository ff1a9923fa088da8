/*
 * Key of a spooled file's data row: the job's name, user and number plus the spooled file's number
 * within that job.
 */
package nl.quarara.spoolfilemanager.db;

public class SpooledFileDataPK {
	private String jobName;
	private String userName;
	private int jobNumber;
	private int spooledFileNumber;

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setJobNumber(int jobNumber) {
		this.jobNumber = jobNumber;
	}

	public void setSpooledFileNumber(int spooledFileNumber) {
		this.spooledFileNumber = spooledFileNumber;
	}
}
