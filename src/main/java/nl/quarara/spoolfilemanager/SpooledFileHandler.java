package nl.quarara.spoolfilemanager;

import java.io.*;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.multipdf.LayerUtility;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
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
			PDFormXObject form = new LayerUtility(document).importPageAsForm(templateDocument, 0);
			for (String pageText : new String(IOUtils.toByteArray(text), "ISO-8859-1").split("\f")) {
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
		try (OutputStream out = new IFSFileOutputStream(as400, folder + "/" + info.getDocumentType() + "_" + spooledFile.getJobNumber() + "_" + spooledFile.getNumber() + ".pdf")) {
			out.write(pdf.toByteArray());
		}
		return pdf.toByteArray();
	}
}
