/*
 * Holds one FormAttachment per edge, which FormLayout takes as a component's constraints.
 */
package fenrilor;

public final class FormData {

	public FormAttachment left;

	public FormAttachment right;

	public FormAttachment top;

	public FormAttachment bottom;

	public FormAttachment centerX;

	public FormAttachment centerY;
}
