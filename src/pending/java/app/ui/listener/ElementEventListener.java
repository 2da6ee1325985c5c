/*
 * Callbacks reporting changes to an element's style, border, scale, fill, text, shadow, opacity
 * and spacing, plus its selection and deselection. Each method receives the affected element and,
 * for changes, the changed value.
 */
package app.ui.listener;

import app.ui.element.Border;
import app.ui.element.Element;
import app.ui.element.Fill;
import app.ui.element.Shadow;
import app.ui.element.Style;

public interface ElementEventListener {

	void onStyleChanged(Element element, Style style);

	void onBorderChanged(Element element, Border border);

	void onScaleChanged(Element element, float scale);

	void onFillChanged(Element element, Fill fill);

	void onSelected(Element element);

	void onDeselected(Element element);

	void onTextChanged(Element element, String text);

	void onShadowChanged(Element element, Shadow shadow);

	void onOpacityChanged(Element element, float opacity);

	void onSpacingChanged(Element element, float spacing);

}
