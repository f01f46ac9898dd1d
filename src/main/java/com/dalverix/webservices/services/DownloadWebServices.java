package com.dalverix.webservices.services;

public interface DownloadWebServices {
    Boolean getDownloadMessage(String fileUrl, String locale) throws Exception;

    Boolean tokenIsValidate(String token);

}
