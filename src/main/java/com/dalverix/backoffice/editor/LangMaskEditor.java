/*
 * Renders a text box for a domain value that must match an https-or-bare scheme followed by a host
 * with no path. The box is read-only or disabled when the context is not editable. Change and
 * Enter events pass the raw text to the editor listener.
 */
package com.dalverix.backoffice.editor;

import com.hybris.cockpitng.editors.CockpitEditorRenderer;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.editors.EditorListener;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Constraint;
import org.zkoss.zul.Textbox;

public class LangMaskEditor implements CockpitEditorRenderer<Object> {

    public LangMaskEditor() {
    }

    @Override
    public void render(Component parent, EditorContext<Object> context, EditorListener<Object> listener) {

        final Textbox editorView = new Textbox();

        String key = StringUtils.EMPTY;
        // The cast requires the initial value to be a String or null; null or empty leaves the box
        // empty.
        if (!StringUtils.isEmpty((String) context.getInitialValue())) {
            key = context.getInitialValue().toString();
        }

        editorView.setValue(key);
        editorView.setConstraint(new Constraint() {
            @Override
            public void validate(Component component, Object o) throws WrongValueException {
                if (!Pattern.matches("^(https)?://[^/]+$", o.toString())) {
                    throw new WrongValueException(component, "Please fill domain like https://test.com ");
                }
            }
        });

        if (!context.isEditable()) {
            // Browsers whose user agent contains "MSIE" get a read-only box; all others get a
            // disabled one.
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
                    // Any exception from handling is rethrown unchecked, because onEvent declares
                    // none here.
                    LangMaskEditor.this.handleEvent(editorView, event, listener);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        editorView.addEventListener("onOK", new EventListener<Event>() {
            @Override
            public void onEvent(Event event) {
                try {
                    LangMaskEditor.this.handleEvent(editorView, event, listener);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        editorView.setParent(parent);
    }

    protected void handleEvent(Textbox editorView, Event event, EditorListener<Object> listener) {
        String result = (String) editorView.getRawValue();

        // An empty or null text reaches the listener as an empty string.
        listener.onValueChanged(StringUtils.isEmpty(result) ? StringUtils.EMPTY : result);
        // Enter ("onOK") sends the value first and then the "enter_pressed" editor event.
        if ("onOK".equals(event.getName())) {
            listener.onEditorEvent("enter_pressed");
        }

    }

    /**
     * Replaces the last six characters with six asterisks: "abcdefgh" gives "ab******" and a
     * six-character key gives "******". Null or shorter keys come back unchanged.
     */
    public String maskKey(String key) {

        String mask = "******";

        if (key != null && key.length() >= mask.length()) {
            return String.format("%s%s", key.substring(0, key.length() - mask.length()), mask);
        }

        return key;
    }
}
