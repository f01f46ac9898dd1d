/*
 * Shows a token in a text box with its tail replaced by asterisks. Text from change and Enter
 * events goes to the editor listener only when it holds no '*'. As a result, the masked value
 * shown at first is never saved back as the token.
 */
package com.dalverix.backoffice.editor;

import com.hybris.cockpitng.editors.CockpitEditorRenderer;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.editors.EditorListener;

import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Textbox;

public class TokenMaskEditor implements CockpitEditorRenderer<Object> {

    /**
     * Its length sets how many trailing characters maskKey hides and the minimum key length for
     * masking.
     */
    public static final String TOKEN_MASK = "*******************************";

    public TokenMaskEditor() {
    }

    @Override
    public void render(Component parent, EditorContext<Object> context, EditorListener<Object> listener) {

        final Textbox editorView = new Textbox();

        // A token that is not set yet shows as an empty box.
        String key = Objects.toString(context.getInitialValue(), "");
        // The masked text becomes the box value; a value that still holds mask characters is not
        // passed on as a token (see handleEvent).
        editorView.setValue(maskKey(key));

        editorView.addEventListener("onChange", new EventListener<Event>() {
            @Override
            public void onEvent(Event event) {
                try {
                    TokenMaskEditor.this.handleEvent(editorView, event, listener);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        editorView.addEventListener("onOK", new EventListener<Event>() {
            @Override
            public void onEvent(Event event) {
                try {
                    TokenMaskEditor.this.handleEvent(editorView, event, listener);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        editorView.setParent(parent);
    }

    protected void handleEvent(Textbox editorView, Event event, EditorListener<Object> listener) {
        String result = (String) editorView.getRawValue();

        // Any '*' in the text, whether from the untouched mask or typed by the user, skips the
        // value update. The Enter event below still fires.
        if (!StringUtils.contains(result, '*')) {
            listener.onValueChanged(StringUtils.isEmpty(result) ? StringUtils.EMPTY : result);
        }
        if ("onOK".equals(event.getName())) {
            listener.onEditorEvent("enter_pressed");
        }

    }

    /**
     * A key ten characters longer than TOKEN_MASK keeps its first ten characters followed by the
     * mask. Null keys and keys shorter than the mask come back unchanged.
     */
    public String maskKey(String key) {
        String mask = TOKEN_MASK;
        if (key != null && key.length() >= mask.length()) {
            return String.format("%s%s", key.substring(0, key.length() - mask.length()), mask);
        }
        return key;
    }
}
