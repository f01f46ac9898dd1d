/*
 * Checks user input from the Dalverix widget and turns selected language list items into platform
 * LanguageModel objects. Each check tests one condition and shows a Messagebox describing the
 * problem when it fails. Each Boolean check returns a value that the caller uses to stop early.
 * getSelectedLanguage uses getLangNames and the injected adapter factory to pick the matching
 * languages from the item's applicable config.
 */
package com.dalverix.backoffice.utils;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Resource;

import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;

/**
 * Backoffice helper for the Dalverix widget. Each validation method shows a ZK message box on
 * failure and returns false, so callers only need to return early.
 */
public class DalverixBackofficeUtil{
    /**
     * In showMessage this text serves as the body of the success box and as the title of both
     * boxes. The controller also uses it as a title.
     */
    public static final String SUCCESS_MESSAGE = "Success";
    public static final String EMPTY_MESSAGE = "Didn't select Submissions";

    /**
     * Injected by the container. getSelectedLanguage dereferences it, so that method throws a
     * NullPointerException if the field was never set.
     */
    @Resource
    private transient SubmissionAdapterFactory submissionAdapterFactory;

    /**
     * Picks the message by whether the list has entries. A null list throws here instead of
     * counting as empty.
     */
    public void showMessage(final List<SubmissionModel> submissions) throws InterruptedException {
        if(!submissions.isEmpty()) {
            Messagebox.show(SUCCESS_MESSAGE, SUCCESS_MESSAGE, 0, Messagebox.INFORMATION);
        }
        else {
            Messagebox.show(EMPTY_MESSAGE, SUCCESS_MESSAGE, 0, Messagebox.INFORMATION);
        }
    }

    /**
     * An empty id marks a failed job creation. A null id throws a NullPointerException on isEmpty
     * and does not show the box.
     */
    public Boolean validJobId(final String jobId) throws InterruptedException {
        if(jobId.isEmpty()) {
            Messagebox.show("Couldn't create job please check log","Error", 0, Messagebox.ERROR);
            return false;
        }
        return true;
    }

    public Boolean isSelectedLanguage(final Set<Listitem> boxLanguages) throws InterruptedException {
        if(boxLanguages.isEmpty()) {
            Messagebox.show("Please select language","Error", 0, Messagebox.ERROR);
            return false;
        }
        return true;
    }

    /**
     * Names are compared exactly with equals, so "Job A" and "job a" count as different. An empty
     * job list always passes. A job whose getName returns null throws.
     */
    public Boolean isUniqueJob (final String name , final List<Job> jobs) throws InterruptedException {
        final Optional<Job> sameNameJob = jobs.stream().filter(
                job -> job.getName().equals(name)).findFirst();
        if(sameNameJob.isPresent()) {
            Messagebox.show("Job is not created because job name is not unique","Error", 0, Messagebox.ERROR);
            return false;
        }
        return true;
    }

    /**
     * Returns nothing, so it only informs the user and gives the caller no result to stop on. The
     * message box appears only when the language list is empty.
     */
    public void validLanguageJob(final List<LanguageModel> dalverixJobLanguage,final Job job) throws InterruptedException {
        if(dalverixJobLanguage.isEmpty()) {
            // No separators are added around the locale ids. For ids [de-DE] the text reads
            // "Cannot find jobLocales[de-DE]in dalverixTargetLocale".
            Messagebox.show(new StringBuilder("Cannot find jobLocales").append(job.getTargetLocaleIds().toString())
                    .append("in dalverixTargetLocale").toString(), "Error", 0, Messagebox.ERROR);
        }
    }

    public void showErrorMessage(final String error) throws InterruptedException {
            Messagebox.show(error ,"Error", 0, Messagebox.ERROR);
    }

    /**
     * Matches by display name. Each target language in the config is kept when its name is among
     * the selected items' values. A selected name that is absent from the config is dropped, so
     * the result can be shorter than the selection. Example: selecting German and French, with
     * config languages English, French and German, gives [French, German].
     */
    public List<LanguageModel> getSelectedLanguage(final Set<Listitem> selectedLanguage,
                                                   final ItemModel selectedItem){
        final List<LanguageModel> newSelectedLanguages = new ArrayList<>(selectedLanguage.size());
        final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(selectedItem);
        final DalverixConfig dalverixConfig = submissionAdapter.getApplicableConfig();
        final Set<String> selectedLanguageNames = getLangNames(selectedLanguage);
        for(final LanguageModel languageModel : dalverixConfig.getTargetLanguages()){
            if(selectedLanguageNames.contains(languageModel.getName())){
                newSelectedLanguages.add(languageModel);
            }
        }
        // Natural String order is case-sensitive. The result is therefore ordered by name, not by
        // config order.
        newSelectedLanguages.sort((f, s) -> f.getName().compareTo(s.getName()));
        return newSelectedLanguages;
    }

    /**
     * Takes the string form of each item's value as a language name. Duplicate values collapse
     * into one entry in the set.
     */
    public Set<String> getLangNames(final Set<Listitem> selectedLanguage){
        final Set<String> language = new HashSet<>();
        for(final Listitem listitem : selectedLanguage){
            language.add(listitem.getValue().toString());
        }
        return language;
    }
}
