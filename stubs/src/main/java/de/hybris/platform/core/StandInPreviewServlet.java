/*
 * Stand-in for a storefront's preview servlet (no storefront is rebuilt here): answers
 * .../previewServlet?cmsTicketId=.. with HTML built from the ticket's product or page (its name or
 * title in the preview language), which links one style sheet that this servlet serves as well.
 */
package de.hybris.platform.core;

import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.cms2.model.preview.PreviewDataModel;
import de.hybris.platform.cms2.servicelayer.services.CMSPreviewService;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.util.Config;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;

public class StandInPreviewServlet extends HttpServlet
{
	public static final String STYLE = "h1 { font-family: sans-serif; }\n";

	@Override
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException
	{
		final String path = request.getRequestURI();
		if (path.endsWith("/preview.css"))
		{
			write(response, "text/css", STYLE);
			return;
		}
		final CMSPreviewTicketModel ticket = path.endsWith("/previewServlet") ? Registry.getApplicationContext()
				.getBean("cmsPreviewService", CMSPreviewService.class).getPreviewTicket(request.getParameter("cmsTicketId")) : null;
		if (ticket == null)
		{
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		final PreviewDataModel data = ticket.getPreviewData();
		final Locale locale = Registry.getApplicationContext().getBean("commonI18NService", CommonI18NService.class)
				.getLocaleForLanguage(data.getLanguage());
		final String text = StringEscapeUtils.escapeHtml(data.getPreviewProduct() != null ? data.getPreviewProduct().getName(locale)
				: data.getPage().getTitle(locale));
		final String style = "http://localhost:" + Config.getParameter("dalverix.platform.http.port")
				+ path.substring(0, path.lastIndexOf('/')) + "/preview.css";
		write(response, "text/html", "<html><head><title>" + text + "</title><link rel=\"stylesheet\" href=\"" + style
				+ "\"></head><body><h1>" + text + "</h1></body></html>");
	}

	private static void write(final HttpServletResponse response, final String type, final String content) throws IOException
	{
		response.setContentType(type + ";charset=UTF-8");
		response.getWriter().write(content);
	}
}
