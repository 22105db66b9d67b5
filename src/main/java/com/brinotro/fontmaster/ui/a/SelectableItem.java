package com.brinotro.fontmaster.ui.a;

/**
 * Text entry with a selection flag; new items start selected.
 */
public final class SelectableItem {

	private String text;
	/**
	 * Stays true until setSelected(false) is called.
	 */
	private boolean selected = true;

	/**
	 * @return the text
	 */
	public final String getText() {
		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the selected
	 */
	public final boolean isSelected() {
		return selected;
	}

}
