/* Stand-in for the translation service SDK: generic answer envelope, only named by tests (in-process replacement, see README). */
package com.dalverix.api.sdk.file.response;

public class Response<T> {
}
