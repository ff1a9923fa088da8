package nl.quarara.spoolfilemanager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.multipdf.LayerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.access.SpooledFile;

import nl.quarara.jeelog.Log;

public class SpooledFileHandler {
	public static byte[] handlePdf(ExtendedSpooledFileInfo info, AS400 as400) throws Exception {
		String folder = Constants.getProperties().getProperty("folder");
		String type = info.getDocumentType();
		IFSFile template = new IFSFile(as400, folder + "/templates/" + type + ".pdf");
		if (!template.exists()) {
			Log.info("No template for document type " + type);
			return null;
		}
		SpooledFile spooledFile = info.getSpooledFile();
		String text;
		try (InputStream in = spooledFile.getInputStream()) {
			text = new String(IOUtils.toByteArray(in), "ISO-8859-1");
		}
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		try (PDDocument templateDocument = PDDocument.load(new IFSFileInputStream(as400, template.getPath()));
				PDDocument document = new PDDocument()) {
			PDFormXObject form = new LayerUtility(document).importPageAsForm(templateDocument, 0);
			for (String pageText : text.split("\f")) {
				PDPage page = new PDPage(form.getBBox());
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					content.drawForm(form);
					content.beginText();
					content.setFont(PDType1Font.COURIER, 10);
					content.newLineAtOffset(36, form.getBBox().getHeight() - 36);
					for (String line : pageText.split("\r?\n")) {
						content.showText(line);
						content.newLineAtOffset(0, -12);
					}
					content.endText();
				}
			}
			document.save(pdf);
		}
		try (OutputStream out = new IFSFileOutputStream(as400, folder + "/" + type + "_" + spooledFile.getJobNumber() + "_" + spooledFile.getNumber() + ".pdf")) {
			out.write(pdf.toByteArray());
		}
		return pdf.toByteArray();
	}
}
