/* Stand-in for the translation service SDK: request for a resource named by context HTML (in-process replacement, see README). */
package com.dalverix.cms.gateway.client.command;

public class GetResourceCommand extends BaseCommand {
    /** url: absolute http(s) URL of the resource. */
    public GetResourceCommand(String url) {
        super("GET_RESOURCE", url);
    }
}
