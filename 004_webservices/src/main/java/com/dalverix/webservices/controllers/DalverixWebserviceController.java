/*
 * Answers a GET callback at /dalverix/callback/{token}. The path token is checked by the injected
 * DownloadWebServices, and only if that check passes is the download for the required fileUri and
 * locale run. The resulting map is written as the response body.
 */
package com.dalverix.webservices.controllers;

import com.dalverix.webservices.services.DownloadWebServices;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * A Dalverix Webservices controller 
 */
@Controller
@RequestMapping("/dalverix")
public class DalverixWebserviceController {

	public static final String DEFAULT_FIELD_SET = "DEFAULT";
	
	 @Resource 
	 private DownloadWebServices downloadWebServices;
	 
	@RequestMapping(value = "callback/{token}", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> getDownloadAnswer(
    		 @PathVariable String token,
    		 @RequestParam(required = true) String locale,
    		 @RequestParam(required = true) String fileUri) throws Exception {
		 
		 // Stays empty when either the token check or the download returns false, so the caller
		 // gets an empty map rather than an error; exceptions from either call still propagate.
		 Map<String, Object> resultAnswer = new HashMap<String, Object>();

	     if(downloadWebServices.tokenIsValidate(token)){
	     	if(downloadWebServices.getDownloadMessage(fileUri, locale)){
	     		resultAnswer.put("result", "End of Download Translated Content");
	     	}
	     }

        return resultAnswer;
    }
	 	

}
