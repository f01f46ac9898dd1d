/* Stand-in for the translation service SDK: paging of a job list (the replacement answers with one page) (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

public class PagingCommandPTO {
}
