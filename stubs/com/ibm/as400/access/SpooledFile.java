// Stand-in for jt400's SpooledFile: a properties file of attributes and text.
package com.ibm.as400.access;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.Properties;

public class SpooledFile {
	private final String name;
	private final int number;
	private final String jobName;
	private final String jobUser;
	private final String jobNumber;
	private final Path file;

	public SpooledFile(AS400 system, String name, int number, String jobName, String jobUser, String jobNumber, String jobSystem, String createDate, String createTime) {
		this.name = name;
		this.number = number;
		this.jobName = jobName;
		this.jobUser = jobUser;
		this.jobNumber = jobNumber;
		file = system.file("/QSPL/" + jobNumber.trim() + "." + jobUser.trim() + "." + jobName.trim() + "." + name.trim() + "." + number).toPath();
	}

	private Properties attributes() throws IOException {
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	public String getStringAttribute(int id) throws IOException {
		return attributes().getProperty(String.valueOf(id));
	}

	public void hold(String delay) throws IOException {
		Files.write(file, ("\nhold=" + delay).getBytes(), StandardOpenOption.APPEND);
	}

	public void delete() throws IOException {
		Files.delete(file);
	}

	public InputStream getInputStream() throws IOException {
		return new ByteArrayInputStream(attributes().getProperty("text").getBytes(StandardCharsets.ISO_8859_1));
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
