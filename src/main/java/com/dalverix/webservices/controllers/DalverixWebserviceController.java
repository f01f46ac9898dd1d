/*
 * Serves a GET callback at /dalverix/callback/{token} that needs locale and fileUri query
 * parameters and answers with a map written straight into the response body. The download service
 * checks the token first. Only if the token passes is the file's translation for that locale
 * downloaded. Only a true answer adds the "result" entry; any other outcome returns an empty map.
 * Both services are injected by the container.
 */
package com.dalverix.webservices.controllers;

import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.webservices.services.DownloadWebServices;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.MDC;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/dalverix")
public class DalverixWebserviceController {
	
	public static final String DEFAULT_FIELD_SET = "DEFAULT";

	@Resource
	private DalverixConfigService dalverixConfigService;
	
	@Resource
	private DownloadWebServices downloadWebServices;



	@RequestMapping(value = "callback/{token}", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getDownloadAnswer(@PathVariable String token, @RequestParam(required = true) String locale,
												 @RequestParam(required = true) String fileUri) throws Exception {

		// the project id is kept in the logging context while the download is handled
		try (MDC.MDCCloseable projectIdClosable = MDC.putCloseable("projectId", dalverixConfigService.getDefaultConfig().getProjectId())) {
			Map<String, Object> result = new HashMap<String, Object>();

            if (downloadWebServices.tokenIsValidate(token)) {
                if(downloadWebServices.downloadTranslatedFile(fileUri, locale)) {
                    result.put("result", "End of Download Translated Content");
                }
            }

			// Returning inside the try-with-resources block removes the projectId entry from the
			// logging context once the map has been produced.
			return result;
		}

	}
	


}
