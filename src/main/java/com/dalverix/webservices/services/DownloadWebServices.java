/*
 * Contract for downloading translated files and checking callback tokens.
 */
package com.dalverix.webservices.services;

public interface DownloadWebServices {
    Boolean downloadTranslatedFile(String fileUri, String locale) throws Exception;

    Boolean tokenIsValidate(String token);

}
