/*
 * Checks that ApplyTranslationListener passes each selected submission to the submission service.
 * The browser model returns a list that the test fills, and the selected typed object wraps a
 * mocked submission. The Spring bean lookup is answered through the applicationContext mock
 * inherited from BaseUITest.
 */
package com.dalverix.cockpit.components.listeners;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;
import com.dalverix.core.submission.impl.DefaultSubmissionService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.components.contentbrowser.AbstractContentBrowser;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.SearchBrowserModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zk.ui.event.Event;

/**
 *  Unit test for {@link ApplyTranslationListener}
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class ApplyTranslationListenerTest extends BaseUITest {

    private final Event event = mock(Event.class);
    private final TypedObject typedObject = mock(TypedObject.class);
    private final SubmissionModel submission = mock(SubmissionModel.class);
    private final SearchBrowserModel browserModel = mock(SearchBrowserModel.class);
    /**
     * Mocking the concrete service class still satisfies the SubmissionService cast the listener
     * applies to the bean.
     */
    private final SubmissionService submissionService = mock(DefaultSubmissionService.class);
    private final AbstractContentBrowser contentBrowser = mock(AbstractContentBrowser.class);

    /**
     * The stub returns this same list object, so entries added after stubbing are still seen by
     * the listener.
     */
    private final List<TypedObject> items = new ArrayList<>();
    private final ApplyTranslationListener listener = new ApplyTranslationListener(browserModel, contentBrowser);

    @Test
    public void shouldProcessSubmissionsFromBoard() throws Exception {
        when(browserModel.getSelectedItems()).thenReturn(items);
        when(typedObject.getObject()).thenReturn(submission);
        items.add(typedObject);

        // This must be stubbed before onEvent, because the listener fetches the service on its
        // first use.
        when(applicationContext.getBean("submissionService")).thenReturn(submissionService);

        listener.onEvent(event);

        // Only the service call is verified. The refresh calls on the browser model and the
        // content browser are not checked.
        verify(submissionService).forceUpdateItemForSubmission(submission);
    }

}
