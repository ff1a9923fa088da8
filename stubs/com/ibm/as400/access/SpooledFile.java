// Stand-in for jt400's SpooledFile: a properties file in /QSPL with its attributes and text.
package com.ibm.as400.access;

import java.io.*;
import java.nio.file.*;
import java.util.Properties;

public class SpooledFile {
	private final Path file;

	public SpooledFile(AS400 system, String name, int number, String jobName, String jobUser, String jobNumber, String jobSystem, String createDate, String createTime) {
		// jobSystem, createDate and createTime are ignored here, while jt400 uses them to pick the
		// spooled file.
		file = system.file("/QSPL/" + jobNumber.trim() + "." + jobUser.trim() + "." + jobName.trim() + "." + name.trim() + "." + number).toPath();
	}

	private String part(int index) {
		return file.getFileName().toString().split("\\.")[index];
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
		// hold only appends a line naming the delay.
		Files.write(file, ("\nhold=" + delay).getBytes(), StandardOpenOption.APPEND);
	}

	public void delete() throws IOException {
		Files.delete(file);
	}

	public InputStream getInputStream() throws IOException {
		return new ByteArrayInputStream(attributes().getProperty("text").getBytes("ISO-8859-1"));
	}

	public String getName() {
		return part(3);
	}

	public int getNumber() {
		return Integer.parseInt(part(4));
	}

	public String getJobName() {
		return part(2);
	}

	public String getJobUser() {
		return part(1);
	}

	public String getJobNumber() {
		return part(0);
	}
}
