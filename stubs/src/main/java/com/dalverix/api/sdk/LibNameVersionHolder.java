/* Stand-in for the translation service SDK: name and version of the client library (in-process replacement, see README). */
package com.dalverix.api.sdk;

public class LibNameVersionHolder {
    private static volatile String clientLibName;
    private static volatile String clientLibVersion;

    public static void setClientLibName(String name) {
        clientLibName = name;
    }

    public static void setClientLibVersion(String version) {
        clientLibVersion = version;
    }
}
