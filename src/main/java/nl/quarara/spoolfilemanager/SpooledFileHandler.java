/*
 * Turns a spooled file's text into a PDF drawn over a per-document-type template, saves it in the
 * configured folder and returns its bytes. Without <folder>/templates/<doctype>.pdf it returns
 * null and writes nothing. Each chunk of text between form feeds becomes one page copied from the
 * template's first page. The output is named like INVOICE_123456_1.pdf for doctype INVOICE, job
 * 123456, spooled file 1.
 */
package nl.quarara.spoolfilemanager;

import java.io.*;

import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import com.ibm.as400.access.*;

public class SpooledFileHandler {
	public static byte[] handlePdf(ExtendedSpooledFileInfo info, AS400 as400) throws Exception {
		String folder = Constants.getProperties().getProperty("folder");
		IFSFile template = new IFSFile(as400, folder + "/templates/" + info.getDocumentType() + ".pdf");
		if (!template.exists()) {
			return null;
		}
		SpooledFile spooledFile = info.getSpooledFile();
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		try (InputStream text = spooledFile.getInputStream(); PDDocument templateDocument = PDDocument.load(new IFSFileInputStream(as400, template.getPath()));
				PDDocument document = new PDDocument()) {
			// ISO-8859-1 keeps one char per byte; text One, form feed, Two yields two pages.
			for (String pageText : new String(IOUtils.toByteArray(text), "ISO-8859-1").split("\f")) {
				PDPage page = document.importPage(templateDocument.getPage(0));
				try (PDPageContentStream content = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true)) {
					content.beginText();
					content.setFont(PDType1Font.COURIER, 10);
					// Text starts 36 points in from the media box's left and top edges, and each
					// line moves 12 points down.
					content.newLineAtOffset(36, page.getMediaBox().getHeight() - 36);
					for (String line : pageText.split("\r?\n")) {
						content.showText(line);
						content.newLineAtOffset(0, -12);
					}
					content.endText();
				}
			}
			document.save(pdf);
		}
		try (OutputStream out = new IFSFileOutputStream(as400, folder + "/" + info.getDocumentType() + "_" + spooledFile.getJobNumber() + "_" + spooledFile.getNumber() + ".pdf")) {
			out.write(pdf.toByteArray());
		}
		return pdf.toByteArray();
	}
}
