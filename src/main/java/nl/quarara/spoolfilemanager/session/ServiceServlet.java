/*
 * Answers every GET with a fixed text/xml body holding a short literal string, ignoring the
 * request; a failure while writing is rethrown as ServletException.
 */
package nl.quarara.spoolfilemanager.session;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServiceServlet extends HttpServlet {

	private static final long serialVersionUID = 1864830500662297222L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		handleRequest(request, response, "GET");
	}

	private void handleRequest(HttpServletRequest request, HttpServletResponse response, String method) throws ServletException, IOException {
		try {
			response.setContentType("text/xml");
			response.getOutputStream().print("2014.01");
		} catch (Exception e) {
		    throw new ServletException(e);
		}
	}
}
