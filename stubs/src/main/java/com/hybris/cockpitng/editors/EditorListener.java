/* Stand-in for the backoffice's editor listener. */
package com.hybris.cockpitng.editors;

public interface EditorListener<T>
{
	void onValueChanged(T value);

	void onEditorEvent(String eventCode);
}
