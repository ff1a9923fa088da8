package nl.quarara.spoolfilemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import nl.quarara.spoolfilemanager.db.DocumentLog;
import nl.quarara.spoolfilemanager.deamons.Deamon;
import nl.quarara.spoolfilemanager.deamons.OutputQueueHandler;
import nl.quarara.spoolfilemanager.queries.DocumentLogQuery;
import nl.quarara.spoolfilemanager.session.ApplicationLifeCycleListener;
import nl.quarara.vegas.suite.Suite;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpoolFileManagerTest {
	private static final ApplicationLifeCycleListener application = new ApplicationLifeCycleListener();
	private static File host;

	@BeforeClass
	public static void start() throws Exception {
		host = Files.createTempDirectory("as400").toFile();
		System.setProperty("as400.root", host.getPath());
		sql("delete from ApplicationSetting; delete from SpooledFileData; delete from DocTypeCounter; delete from DocumentLog");
		sql("insert into ApplicationSetting values ('folder', ?), ('QueueLibrary', ?), ('QueueName', ?)", "/sfm/pdf", "SFMLIB", "SFMQ");
		application.contextInitialized(null);
		try (PDDocument template = new PDDocument()) {
			template.addPage(new PDPage(PDRectangle.A6));
			template.save(new File(host, "sfm/pdf/templates/INVOICE.pdf"));
		}
	}

	@Test
	public void a_spooledFileBecomesPdfOnItsTemplateAndIsHeld() throws Exception {
		assertTrue(new File(host, "QSYS.LIB/SFMLIB.LIB/SFMQ.OUTQ").isDirectory());
		assertTrue(Deamon.isOutputQueueHandlerActive());
		File spooledFile = spool("SFMQ", "INVOICE", 1, "*YES", "Dear customer\fPage two");
		awaitCounter("INVOICE", 1);
		assertTrue(new String(Files.readAllBytes(Paths.get(spooledFile + ".attr"))).contains("hold=*IMMED"));
		try (PDDocument pdf = PDDocument.load(new File(host, "sfm/pdf/INVOICE_123456_1.pdf"))) {
			assertEquals(PDRectangle.A6.getWidth(), pdf.getPage(1).getMediaBox().getWidth(), 0);
			assertEquals("Dear customer\nPage two\n", new PDFTextStripper().getText(pdf));
		}
	}

	@Test
	public void b_handlerRules() throws Exception {
		enqueue("SFMQ", "*OTHER".getBytes());
		sql("insert into SpooledFileData values ('JOB', 'USER', 123456, 2, 'doctype=INVOICE')");
		File deleted = spool("SFMQ", "LETTER", 2, "*NO", "Letter");
		File untouched = spool("SFMQ", "MEMO", 3, "*YES", "Memo");
		awaitCounter("MEMO", 1);
		assertFalse(deleted.exists());
		assertEquals(0, sql("select count(*) from SpooledFileData"));
		assertEquals(2, sql("select counter from DocTypeCounter where doctype = 'INVOICE'"));
		assertTrue(new File(host, "sfm/pdf/INVOICE_123456_2.pdf").exists());
		assertEquals("100=*YES", new String(Files.readAllBytes(Paths.get(untouched + ".attr"))));
		assertFalse(new File(host, "sfm/pdf/MEMO_123456_3.pdf").exists());

		sql("delete from ApplicationSetting where name = 'folder'");
		OutputQueueHandler handler = new OutputQueueHandler();
		handler.processQueue();
		assertFalse(handler.isActive());
		sql("insert into ApplicationSetting values ('folder', ?)", "/sfm/pdf");
	}

	@Test
	public void c_documentLogQuery() throws Exception {
		sql("insert into DocumentLog values (?, now()), (?, now()), (?, now())", "/log/a.pdf", "/log/b.pdf", "/other/c.pdf");
		DocumentLogQuery query = new DocumentLogQuery("url like '/log/%'");
		List<DocumentLog> logs = (List<DocumentLog>) query.fetchData(null, "url desc", null, 0);
		assertEquals(2, logs.size());
		assertEquals("/log/b.pdf", logs.get(0).getUrl());
		assertEquals(1, query.fetchData(null, "url", null, 1).size());
		assertEquals(0, query.fetchData("url = ?u", null, Collections.singletonMap("u", "/other/c.pdf"), 0).size());
		assertEquals(2, query.count(null, null));
		assertEquals(1, query.count("url = ?u", Collections.singletonMap("u", "/log/a.pdf")));
		assertTrue(query.isUrlUsed("/other/c.pdf"));
		assertFalse(query.isUrlUsed("/log/d.pdf"));
	}

	@Test
	public void d_settingsReloadRestartsAndStopEnds() throws Exception {
		sql("update ApplicationSetting set value = ? where name = 'QueueName'", "NEWQ");
		Suite.reloadSettings();
		spool("NEWQ", "MEMO", 4, "*YES", "Memo");
		awaitCounter("MEMO", 2);
		assertEquals(1, sql("select count(*) from DocumentLog where url = ?", "/sfm/pdf/INVOICE_123456_1.pdf"));
		application.contextDestroyed(null);
		assertFalse(Deamon.isOutputQueueHandlerActive());
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			assertFalse(Arrays.toString(stack).contains("deamons"));
		}
	}

	private static File spool(String queue, String name, int number, String save, String text) throws Exception {
		File file = new File(host, "QSPL/123456.USER.JOB." + name + "." + number);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		Files.write(Paths.get(file + ".attr"), ("100=" + save).getBytes());
		enqueue(queue, ByteBuffer.allocate(94).put(String.format("%-12s%-10s%-10s123456%-10s", "*SPOOL", "JOB", "USER", name).getBytes()).putInt(number)
				.put("                    SYSTEM  1261217 123000".getBytes()).array());
		return file;
	}

	private static void enqueue(String queue, byte[] entry) throws Exception {
		File file = new File(host, "entry");
		Files.write(file.toPath(), entry);
		Files.move(file.toPath(), new File(host, "QSYS.LIB/SFMLIB.LIB/" + queue + ".DTAQ/" + System.nanoTime()).toPath());
	}

	private static void awaitCounter(String doctype, int counter) throws Exception {
		for (int i = 0; sql("select counter from DocTypeCounter where doctype = ? and date = current_date", doctype) != counter; i++) {
			assertTrue(i < 100);
			Thread.sleep(100);
		}
	}

	private static long sql(String sql, Object... values) throws Exception {
		try (Connection connection = DriverManager.getConnection(System.getProperty("sfm.db.url"), "sfm", "sfm");
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			if (!statement.execute()) {
				return 0;
			}
			ResultSet result = statement.getResultSet();
			return result.next() ? result.getLong(1) : 0;
		}
	}
}
