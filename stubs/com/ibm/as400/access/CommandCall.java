// Stand-in for jt400's CommandCall.
package com.ibm.as400.access;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandCall {
	private final AS400 system;

	public CommandCall(AS400 system) {
		this.system = system;
	}

	public boolean run(String command) {
		// Only CRTLIB, CRTDTAQ and CRTOUTQ succeed here, unlike jt400.
		Matcher m = Pattern.compile("CRT(LIB|DTAQ|OUTQ) \\1\\(([^/)]+)(?:/([^)]+))?\\).*").matcher(command);
		return m.matches() && system.file("/QSYS.LIB/" + m.group(2) + ".LIB" + (m.group(3) == null ? "" : "/" + m.group(3) + "." + m.group(1))).mkdirs();
	}
}
