/* Stand-in for the translation service SDK: sorting of a job list (the replacement lists by creation) (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

public class SortCommandPTO {
}
