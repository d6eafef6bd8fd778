/*
 * Places one edge of a component for FormLayout, either as a fraction numerator/denominator of the
 * parent's size plus a pixel offset, or as an offset from the same edge of another component.
 * FormLayout converts the component form into the fraction form in place, and sets invalidFlag
 * when it cannot.
 */
package fenrilor;

import java.awt.Component;

public final class FormAttachment {

	/**
	 * FormLayout treats any alignment other than TOP, BOTTOM or LEFT as the right edge.
	 */
	public static final int TOP = 128;

	public static final int BOTTOM = 1024;

	public static final int LEFT = 16384;

	public static final int RIGTH = 131072;

	static final int NONE = 0;

	int numerator;

	/**
	 * With the default of 100 the numerator acts as a percentage, so new FormAttachment(50, 10)
	 * means half the parent's size plus 10 pixels.
	 */
	int denominator = 100;

	int offset;

	Component component;

	int alignment;

	boolean invalidFlag;

	public FormAttachment(int numerator, int offset) {
		this.numerator = numerator;
		this.offset = offset;
	}

	public FormAttachment(int numerator, int denominator, int offset) {
		this.numerator = numerator;
		this.denominator = denominator;
		this.offset = offset;
	}

	public FormAttachment(Component component, int offset, int alignment) {
		this.component = component;
		this.offset = offset;
		this.alignment = alignment;
	}

	/**
	 * Copies every field except invalidFlag, so the copy starts out valid.
	 */
	FormAttachment(FormAttachment original) {
		this.component = original.component;
		this.alignment = original.alignment;
		this.numerator = original.numerator;
		this.denominator = original.denominator;
		this.offset = original.offset;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof FormAttachment)) {
			return false;
		}
		FormAttachment fa = (FormAttachment) obj;
		// Component attachments compare by component identity and alignment only, ignoring the
		// offset.
		if (this.component != null) {
			return this.component == fa.component && this.alignment == fa.alignment;
		} else {
			return this.numerator == fa.numerator && this.denominator == fa.denominator && this.offset == fa.offset;
		}
	}

	@Override
	public int hashCode() {
		int hash = 3;
		hash = 11 * hash + this.numerator;
		hash = 11 * hash + this.denominator;
		hash = 11 * hash + this.offset;
		hash = 11 * hash + (this.component != null ? this.component.hashCode() : 0);
		hash = 11 * hash + this.alignment;
		return hash;
	}
}
