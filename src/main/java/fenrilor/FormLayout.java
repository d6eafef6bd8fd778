/*
 * Lays out a container's children by turning each child's FormData into four edge coordinates.
 * addLayoutComponent stores the constraints and fills any missing edge from the opposite edge and
 * the preferred size. layoutContainer then resolves each edge, following chains of component
 * attachments down to a fraction of the parent, and calls setBounds. Resolution rewrites the
 * stored FormAttachment objects in place, so after the first layout they hold flattened fraction
 * values. The minimum and preferred sizes are only what the setters stored.
 */
package fenrilor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FormLayout implements LayoutManager2 {

	private final Map<Component, FormData> componentConstraints = new HashMap<>();

	private Dimension minimumSize;

	private Dimension preferredSize;

	/**
	 * Resets an attachment that could not be resolved. TOP and LEFT fall back to the parent's
	 * start (0/100) and any other alignment to its end (100/100). The numerator is chosen before
	 * the alignment is cleared, because the switch reads the alignment.
	 */
	private void invalid(FormAttachment formAttachment) {
		switch (formAttachment.alignment) {
			case FormAttachment.TOP:
			case FormAttachment.LEFT:
				formAttachment.numerator = 0;
				break;
			default:
				formAttachment.numerator = 100;
				break;
		}
		formAttachment.denominator = 100;
		formAttachment.offset = 0;
		formAttachment.component = null;
		formAttachment.alignment = FormAttachment.NONE;
		formAttachment.invalidFlag = true;
	}

	/**
	 * Returns its own argument in fraction form. A component attachment takes the attachment on
	 * the same edge of the target component, resolves it recursively, adds that offset and copies
	 * its fraction. Example: an edge attached to B with RIGTH and offset 5, where B's right is
	 * (0/100, 80), becomes (0/100, 85). The list holds the attachments already visited on this
	 * chain; meeting one again, compared with equals, means a cycle, and invalid resets the
	 * attachment.
	 */
	private FormAttachment getExactFormAttachment(FormAttachment formAttachment, List<FormAttachment> duplicate) {
		if (null == formAttachment.component || FormAttachment.NONE == formAttachment.alignment) {
			duplicate.clear();
			return formAttachment;
		}
		if (duplicate.contains(formAttachment)) {
			invalid(formAttachment);
			return formAttachment;
		}
		FormData nextFormData = componentConstraints.get(formAttachment.component);
		// A target component that was never added with constraints makes this edge invalid.
		if (null == nextFormData) {
			invalid(formAttachment);
			return formAttachment;
		}
		FormAttachment nextFormAttachment;
		switch (formAttachment.alignment) {
			case FormAttachment.TOP:
				nextFormAttachment = nextFormData.top;
				break;
			case FormAttachment.BOTTOM:
				nextFormAttachment = nextFormData.bottom;
				break;
			case FormAttachment.LEFT:
				nextFormAttachment = nextFormData.left;
				break;
			default:
				nextFormAttachment = nextFormData.right;
				break;
		}
		duplicate.add(formAttachment);
		FormAttachment next = getExactFormAttachment(nextFormAttachment, duplicate);
		// If the chain ends invalid, invalid has zeroed this offset, and the fraction set below
		// still comes from the end of the chain.
		if (next.invalidFlag) {
			invalid(formAttachment);
		} else {
			formAttachment.offset += nextFormAttachment.offset;
		}
		formAttachment.component = null;
		formAttachment.alignment = FormAttachment.NONE;
		formAttachment.denominator = next.denominator;
		formAttachment.numerator = next.numerator;
		return formAttachment;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		if (null == constraints) {
			throw new IllegalArgumentException("constraints can't be null");
		}
		if (!(constraints instanceof FormData)) {
			throw new IllegalArgumentException("constraints must be a " + FormData.class.getName() + " instance");
		}
		// Missing edges are filled in a fixed order. Left and top come first, taken from right or
		// bottom minus the preferred size, so that right and bottom can then copy them. Example:
		// right (100, -10) with width 80 gives left (100, -90); with neither edge given, left is
		// (0, 0) and right is (0, 80).
		synchronized (comp.getTreeLock()) {
			FormData formData = (FormData) constraints;
			Dimension prefSize = comp.getPreferredSize();
			if (null == formData.left) {
				if (formData.right != null && prefSize != null) {
					formData.left = new FormAttachment(formData.right);
					formData.left.offset -= prefSize.width;
				} else {
					formData.left = new FormAttachment(0, 0);
				}
			}
			if (null == formData.top) {
				if (formData.bottom != null && prefSize != null) {
					formData.top = new FormAttachment(formData.bottom);
					formData.top.offset -= prefSize.height;
				} else {
					formData.top = new FormAttachment(0, 0);
				}
			}
			if (null == formData.right) {
				if (prefSize != null) {
					formData.right = new FormAttachment(formData.left);
					formData.right.offset += prefSize.width;
				} else {
					formData.right = new FormAttachment(100, 0);
				}
			}
			if (null == formData.bottom) {
				if (prefSize != null) {
					formData.bottom = new FormAttachment(formData.top);
					formData.bottom.offset += prefSize.height;
				} else {
					formData.bottom = new FormAttachment(100, 0);
				}
			}
			componentConstraints.put(comp, formData);
		}
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		/* ignore */
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			int w = parent.getWidth();
			int h = parent.getHeight();
			for(Component comp : parent.getComponents()) {
				FormData formData = componentConstraints.get(comp);
				// Every child must have been added with FormData; a child without an entry makes
				// formData null and this line throws.
				FormAttachment left = getExactFormAttachment(formData.left, new ArrayList<>());
				FormAttachment right = getExactFormAttachment(formData.right, new ArrayList<>());
				FormAttachment top = getExactFormAttachment(formData.top, new ArrayList<>());
				FormAttachment bottom = getExactFormAttachment(formData.bottom, new ArrayList<>());
				// Example: width 400 and left (25/100, 10) give x1 = 100 + 10 = 110. The float
				// product is truncated to int before the offset is added.
				int x1 = (int) ((float) left.numerator / left.denominator * w) + left.offset;
				int y1 = (int) ((float) top.numerator / top.denominator * h) + top.offset;
				int x2 = (int) ((float) right.numerator / right.denominator * w) + right.offset;
				int y2 = (int) ((float) bottom.numerator / bottom.denominator * h) + bottom.offset;
				int width = x2 - x1;
				int height = y2 - y1;
				comp.setBounds(x1, y1, width, height);
			}
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			// Returns the stored Dimension object itself, or 0 by 0 if none was set.
			if (minimumSize != null) {
				return minimumSize;
			}
			return new Dimension(0, 0);
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			if (preferredSize != null) {
				return preferredSize;
			}
			return new Dimension(0, 0);
		}
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		synchronized (comp.getTreeLock()) {
			componentConstraints.remove(comp);
		}
	}

	public void setMinimumSize(Dimension minimumSize) {
		this.minimumSize = minimumSize;
	}

	public void setPreferredSize(Dimension preferredSize) {
		this.preferredSize = preferredSize;
	}
}
