/*
 * Ties the background daemons to the web application's lifetime: they start with the servlet
 * context and restart whenever the suite reloads its settings.
 */
package nl.quarara.spoolfilemanager.session;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import nl.quarara.jeelog.Log;
import nl.quarara.jsql.sql.DBConnectionPool;
import nl.quarara.spoolfilemanager.deamons.Deamon;
import nl.quarara.util.AS400ConnectionManager;
import nl.quarara.vegas.suite.Suite;
import nl.quarara.vegas.suite.SuiteEventListener;

public class ApplicationLifeCycleListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		Log.info("SpoolfileManager starting ...");
		Deamon.start();
		Suite.addSettingsReloadedListener(new SuiteEventListener() {
			@Override
			public void onEvent(String eventType) {
				// restart deamons when settings are reloaded
				Deamon.reStart();
			}
		});
		Log.info("SpoolfileManager started");
	}

	@Override
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		// Daemons are stopped and waited for before the AS400 connections and database pools they
		// use are closed.
		Deamon.stop();
		AS400ConnectionManager.instance().disconnectAll();
		DBConnectionPool.disconnectAllPools();
		Log.info("SpoolfileManager stopped");
	}

}
