/*
 * Renders a text box for a URL with a ZK constraint on its scheme. It is read-only or disabled
 * when the context is not editable, and change and Enter events forward the raw text to the editor
 * listener.
 */
package com.dalverix.backoffice.editor;

import com.hybris.cockpitng.editors.CockpitEditorRenderer;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.editors.EditorListener;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Textbox;

public class UrlMaskEditor implements CockpitEditorRenderer<Object> {

    public UrlMaskEditor() {
    }

    @Override
    public void render(Component parent, EditorContext<Object> context, EditorListener<Object> listener) {

        final Textbox editorView = new Textbox();

        // The regex only requires the text to start with "http" or "https", so anything after the
        // scheme is accepted (ZK matches it against the whole text).
        editorView.setConstraint("/^https?.*/: Please fill domain like https://test.com");

        if (!context.isEditable()) {
            // A user agent containing "MSIE" gets read-only; other browsers get a disabled box.
            if (Executions.getCurrent().getUserAgent().contains("MSIE")) {
                editorView.setReadonly(true);
            } else {
                editorView.setDisabled(true);
            }
        }
        editorView.addEventListener("onChange", new EventListener<Event>() {
            @Override
            public void onEvent(Event event) {
                try {
                    // Exceptions from handleEvent are rethrown as RuntimeException, because
                    // onEvent declares no checked exceptions.
                    UrlMaskEditor.this.handleEvent(editorView, event, listener);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        editorView.addEventListener("onOK", new EventListener<Event>() {
            @Override
            public void onEvent(Event event) {
                try {
                    UrlMaskEditor.this.handleEvent(editorView, event, listener);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        editorView.setParent(parent);
    }

    protected void handleEvent(Textbox editorView, Event event, EditorListener<Object> listener) {
        String result = (String) editorView.getRawValue();

        // Null or empty text reaches the listener as an empty string.
        listener.onValueChanged(StringUtils.isEmpty(result) ? StringUtils.EMPTY : result);
        // "onOK" (Enter) sends the value first and then the "enter_pressed" event.
        if ("onOK".equals(event.getName())) {
            listener.onEditorEvent("enter_pressed");
        }
    }
}
