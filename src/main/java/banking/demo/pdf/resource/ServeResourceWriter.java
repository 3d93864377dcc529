/*
 * Renders history rows posted back as JSON into a PDF for the portlet response. The rows become a
 * title, a header and one text line each, and PDFBox lays them out 45 lines per page. The document
 * is saved to memory before any header or byte is written.
 */
package banking.demo.pdf.resource;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Writes the history table's rows to the resource response as a PDF attachment.
 */
public class ServeResourceWriter {

	public ServeResourceWriter(
		ResourceRequest resourceRequest, ResourceResponse resourceResponse) {

		_resourceResponse = resourceResponse;
	}

	// Returns false when the PDF was written, and true, writing nothing, when the rows could not
	// be read or printed.
	public boolean printTransactionFromJSON(String json) {
		try (PDDocument document = new PDDocument()) {
			List<String> lines = new ArrayList<>();

			lines.add("Transactions");
			lines.add("Date | Description | Amount | Balance");

			// Each element must be a JSON object; anything else fails the cast and is caught
			// below, and a missing key prints as null.
			for (Object row : JSONFactoryUtil.looseDeserialize(json, ArrayList.class)) {
				Map<?, ?> fields = (Map<?, ?>)row;

				lines.add(
					String.format(
						"%s | %s | %s %s | %s", fields.get("date"), fields.get("description"),
						fields.get("amount"), fields.get("currency"), fields.get("balance")));
			}

			// For example, 100 lines give pages starting at 0, 45 and 90, and the last page holds
			// 10 lines; the title and header appear on the first page only.
			for (int i = 0; i < lines.size(); i += _LINES_PER_PAGE) {
				PDPage page = new PDPage();

				document.addPage(page);

				try (PDPageContentStream contentStream = new PDPageContentStream(
						document, page)) {

					contentStream.beginText();
					contentStream.setFont(PDType1Font.HELVETICA, 11);
					contentStream.setLeading(15);
					// Text starts 50 points in and 740 up; at 15-point leading the 45th line sits
					// at 80 points, still on the page.
					contentStream.newLineAtOffset(50, 740);

					for (String line :
							lines.subList(i, Math.min(i + _LINES_PER_PAGE, lines.size()))) {

						// Standard Helvetica takes only its own encoding's characters; any other
						// character in a description throws and fails the whole print.
						contentStream.showText(line);
						contentStream.newLine();
					}

					contentStream.endText();
				}
			}

			ByteArrayOutputStream pdf = new ByteArrayOutputStream();

			document.save(pdf);

			_resourceResponse.setContentType("application/pdf");
			_resourceResponse.setProperty(
				"Content-Disposition", "attachment; filename=\"transactions.pdf\"");
			_resourceResponse.getPortletOutputStream().write(pdf.toByteArray());

			return false;
		}
		catch (Exception e) {
			_log.error("Unable to print the transactions", e);

			return true;
		}
	}

	private static final int _LINES_PER_PAGE = 45;

	private static final Log _log = LogFactoryUtil.getLog(ServeResourceWriter.class);

	private final ResourceResponse _resourceResponse;

}
