// Stand-in for jt400's SpooledFile: a text file in /QSPL, its attributes in the same path + .attr.
package com.ibm.as400.access;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

public class SpooledFile {
	private final String name;
	private final int number;
	private final String jobName;
	private final String jobUser;
	private final String jobNumber;
	private final File file;
	private final File attributes;

	public SpooledFile(AS400 system, String name, int number, String jobName, String jobUser, String jobNumber, String jobSystem, String createDate, String createTime) {
		this.name = name;
		this.number = number;
		this.jobName = jobName;
		this.jobUser = jobUser;
		this.jobNumber = jobNumber;
		file = system.file("/QSPL/" + jobNumber.trim() + "." + jobUser.trim() + "." + jobName.trim() + "." + name.trim() + "." + number);
		attributes = new File(file.getPath() + ".attr");
	}

	public String getStringAttribute(int id) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(attributes)) {
			properties.load(in);
		}
		return properties.getProperty(String.valueOf(id));
	}

	public void hold(String delay) throws IOException {
		Files.write(attributes.toPath(), ("\nhold=" + delay).getBytes(), StandardOpenOption.APPEND);
	}

	public void delete() {
		file.delete();
		attributes.delete();
	}

	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}

	public String getName() {
		return name;
	}

	public int getNumber() {
		return number;
	}

	public String getJobName() {
		return jobName;
	}

	public String getJobUser() {
		return jobUser;
	}

	public String getJobNumber() {
		return jobNumber;
	}
}
