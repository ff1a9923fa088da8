package nl.quarara.spoolfilemanager.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URLConnection;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

import nl.quarara.spoolfilemanager.deamons.Deamon;

public class ServiceServletTest {
	@Test
	public void startsWithoutDatabasePropertiesAndAnswersVersion() throws Exception {
		System.clearProperty("sfm.db.url");
		Server server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		server.start();
		assertNull(Deamon.getOutputQueueHandler());
		URLConnection connection = server.getURI().resolve("/service").toURL().openConnection();
		assertEquals("text/xml", connection.getContentType());
		assertEquals("2014.01", new Scanner(connection.getInputStream()).next());
		server.stop();
	}
}
