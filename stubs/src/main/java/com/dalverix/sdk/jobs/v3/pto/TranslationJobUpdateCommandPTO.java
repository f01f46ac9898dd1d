/* Stand-in for the translation service SDK: changing name, description and due date of a job (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

public class TranslationJobUpdateCommandPTO {
    private String jobName;
    private String description;
    private String dueDate;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** ISO yyyy-MM-dd'T'HH:mm:ss'Z', kept as given. */
    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }
}
