/* Stand-in for the translation service SDK: request for the context HTML of an uploaded file (in-process replacement, see README). */
package com.dalverix.cms.gateway.client.command;

public class GetHtmlCommand extends BaseCommand {
    /** fileUri: the uri of the uploaded file. */
    public GetHtmlCommand(String fileUri) {
        super("GET_HTML", fileUri);
    }
}
