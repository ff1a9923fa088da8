/*
 * End-to-end tests run the web app in an embedded Jetty server against PostgreSQL, with as400.root
 * pointing the host classes at a temporary folder of plain files. The methods run in name order
 * and share static state, so b to d rely on what a prepares. awaitCounter waits for the background
 * handler by polling DocTypeCounter.
 */
package nl.quarara.spoolfilemanager;

import static org.junit.Assert.*;

import java.net.*;
import java.nio.ByteBuffer;
import java.nio.file.*;
import java.sql.*;
import java.util.*;

import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.text.PDFTextStripper;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.*;
import org.junit.runners.MethodSorters;

import nl.quarara.spoolfilemanager.db.DocumentLog;
import nl.quarara.spoolfilemanager.deamons.*;
import nl.quarara.spoolfilemanager.queries.DocumentLogQuery;
import nl.quarara.vegas.suite.Suite;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpoolFileManagerTest {
	/**
	 * Port 0 makes Jetty pick a free port; getURI reports it.
	 */
	private static final Server server = new Server(0);
	private static String host;

	@Test
	public void a_startsWithoutThenWithDatabaseProperties() throws Exception {
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		assertNull(Deamon.getOutputQueueHandler());
		URLConnection connection = new URL(server.getURI() + "service").openConnection();
		assertEquals("text/xml", connection.getContentType());
		assertEquals("2014.01", new Scanner(connection.getInputStream()).next());
		server.stop();

		System.setProperty("sfm.db.url", "jdbc:postgresql://localhost/sfm");
		System.setProperty("sfm.db.user", "sfm");
		System.setProperty("sfm.db.password", "sfm");
		host = Files.createTempDirectory("as400") + "/";
		System.setProperty("as400.root", host);
		Files.createDirectory(Paths.get(host + "QSPL"));
		sql("truncate ApplicationSetting, SpooledFileData, DocTypeCounter, DocumentLog");
		// Startup must create the SFMLIB library and the SFMQ output queue, which the assertion
		// below sees as an OUTQ folder.
		sql("insert into ApplicationSetting values ('folder', ?), ('QueueLibrary', ?), ('QueueName', ?)", "/sfm/pdf", "SFMLIB", "SFMQ");
		server.start();
		assertTrue(Deamon.isOutputQueueHandlerActive() && Files.isDirectory(Paths.get(host + "QSYS.LIB/SFMLIB.LIB/SFMQ.OUTQ")));
	}

	@Test
	public void b_spooledFilesBecomePdfsOnTheirTemplates() throws Exception {
		PDDocument template = new PDDocument();
		// An A6 template lets the page-height check tell template pages from default ones.
		template.addPage(new PDPage(PDRectangle.A6));
		template.save(host + "sfm/pdf/templates/INVOICE.pdf");
		Path held = spool("SFMQ", "INVOICE", 1, "*YES");
		// A non-*SPOOL entry that must not stop the later ones from being handled.
		enqueue("SFMQ", "*OTHER".getBytes());
		// Extra data for the LETTER, spooled file 2, gives it doctype INVOICE; the row must be
		// deleted after use.
		sql("insert into SpooledFileData values ('JOB', 'USER', 123456, 2, ?)", "doctype=INVOICE");
		Path deleted = spool("SFMQ", "LETTER", 2, "*NO");
		Path untouched = spool("SFMQ", "MEMO", 3, "*YES");
		// Entries are read lowest name first, so reaching MEMO means the earlier ones were read.
		awaitCounter("MEMO", 1);
		assertTrue(new String(Files.readAllBytes(held)).endsWith("hold=*IMMED"));
		PDDocument pdf = PDDocument.load(new java.io.File(host + "sfm/pdf/INVOICE_123456_1.pdf"));
		assertEquals("One\nTwo\n", new PDFTextStripper().getText(pdf));
		assertEquals(PDRectangle.A6.getHeight(), pdf.getPage(1).getMediaBox().getHeight(), 0);
		assertFalse(Files.exists(deleted));
		assertEquals(0, sql("select count(*) from SpooledFileData"));
		assertFalse(new String(Files.readAllBytes(untouched)).contains("hold"));
	}

	@Test
	public void c_documentLogQuery() throws Exception {
		sql("insert into DocumentLog values (?, now()), (?, now()), (?, now())", "/log/a.pdf", "/log/b.pdf", "/other/c.pdf");
		DocumentLogQuery query = new DocumentLogQuery("url like '/log/%'");
		Collection<?> logs = query.fetchData("", "url desc", null, 1);
		assertEquals(1, logs.size());
		assertEquals("/log/b.pdf", ((DocumentLog) logs.iterator().next()).url);
		assertEquals(0, query.fetchData("url = ?u OR url is null", null, Collections.singletonMap("u", "/other/c.pdf"), 0).size());
		assertEquals(1, query.count("url = ?u", Collections.singletonMap("u", "/log/a.pdf")));
		assertTrue(query.isUrlUsed("/other/c.pdf"));
		assertFalse(query.isUrlUsed("/log/d.pdf"));
	}

	@Test
	public void d_settingsReloadRestartsAndStopEnds() throws Exception {
		sql("update ApplicationSetting set value = ? where name = ?", "NEWQ", "QueueName");
		// The reload must switch the running handler to NEWQ and create its data queue folder, or
		// the enqueue move below fails.
		Suite.reloadSettings();
		spool("NEWQ", "MEMO", 4, "*YES");
		// Count 2 because test b already counted one MEMO today.
		awaitCounter("MEMO", 2);
		assertEquals(1, sql("select count(*) from DocumentLog where url = ?", "/sfm/pdf/INVOICE_123456_1.pdf"));
		server.stop();
		// After stopping, no thread may still run code from the deamons package.
		assertFalse(Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.toString(stack).contains("deamons")));

		sql("delete from ApplicationSetting where name = ?", "folder");
		OutputQueueHandler handler = new OutputQueueHandler();
		handler.processQueue();
		assertFalse(handler.isActive());
	}

	private static Path spool(String queue, String name, int number, String save) throws Exception {
		// In the file the text value reads One\fTwo with a literal backslash, which
		// Properties.load turns into a form feed.
		Path file = Files.write(Paths.get(host + "QSPL/123456.USER.JOB." + name + "." + number), ("text=One\\fTwo\n100=" + save).getBytes());
		// 94-byte entry: *SPOOL padded to 12 bytes, job and user to 10 each, job number 123456 in
		// 6, name to 10, then the spooled file number as a big-endian int at offset 48; the rest
		// stays zero.
		enqueue(queue, ByteBuffer.allocate(94).put(String.format("%-12s%-10s%-10s123456%-10s", "*SPOOL", "JOB", "USER", name).getBytes()).putInt(number).array());
		return file;
	}

	private static void enqueue(String queue, byte[] entry) throws Exception {
		// Written under a fixed name, then moved in under a nanoTime name, so each entry appears
		// whole and names sort in write order.
		Files.move(Files.write(Paths.get(host + "entry"), entry), Paths.get(host + "QSYS.LIB/SFMLIB.LIB/" + queue + ".DTAQ/" + System.nanoTime()));
	}

	private static void awaitCounter(String doctype, int counter) throws Exception {
		// Polls every 100 ms and fails after 300 tries, about 30 s; a missing row counts as 0.
		for (int i = 0; sql("select counter from DocTypeCounter where doctype = ? and date = current_date", doctype) != counter; i++) {
			assertTrue(i < 300);
			Thread.sleep(100);
		}
	}

	private static long sql(String sql, Object... values) throws Exception {
		try (Connection connection = DriverManager.getConnection(SfmDBConfig.getURL(), "sfm", "sfm")) {
			PreparedStatement statement = connection.prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			// First column of the first row for queries; 0 for updates or empty results.
			return statement.execute() && statement.getResultSet().next() ? statement.getResultSet().getLong(1) : 0;
		}
	}
}
