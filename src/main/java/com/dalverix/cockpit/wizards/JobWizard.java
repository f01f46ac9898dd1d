/*
 * A wizard that can jump straight to the page with id createJobPage or addToJobPage instead of
 * stepping through pages in order.
 */
package com.dalverix.cockpit.wizards;

import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardPage;

public class JobWizard extends Wizard {

    public void showCreateJob() {
        goToPage(getPage("createJobPage"));
    }

    public void showAddToJob() {
        goToPage(getPage("addToJobPage"));
    }

    @Override
    public void doDone() {
        super.doDone();
    }

    /**
     * Acts like a forward step. It validates the current page through its controller and pushes
     * the current page id onto the history unless that id is already on top. It then runs the
     * controller's beforeNext and next hooks around the page switch, shows Back and Done, and
     * hides Next. A null page or a failed validation changes nothing, but the finally block
     * redraws the view in every case.
     */
    private void goToPage(WizardPage wizardPage) {
        try {
            if (wizardPage != null) {
                messages.clear();

                if (getCurrentController().validate(this, getCurrentPage())) {

                    // Skipping a push when the id is already on top keeps the same page from being
                    // recorded twice in a row.
                    if (history.size() == 0 || (!currentPage.getId().equals(history.lastElement()))) {
                        history.push(currentPage.getId());
                        setPreviousPage(currentPage);
                    }
                    getCurrentController().beforeNext(this, getCurrentPage());
                    setCurrentPage(wizardPage);
                    getCurrentController().next(this, wizardPage);
                    setShowBack(true);
                    setShowDone(true);
                    setShowNext(false);
                }
            }
        }
        finally {
            updateView();
        }
    }

}
