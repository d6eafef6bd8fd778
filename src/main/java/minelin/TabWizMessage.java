/*
 * Shows one message label at the bottom of a wizard page. The constructor lays out the panel and
 * loads the default localized text. setMessage swaps in a localized message looked up by key,
 * fills its %0, %1… placeholders from the given parameters, then rebuilds the panel as a bevelled
 * box of fixed preferred size.
 */
package minelin;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class TabWizMessage extends JPanel
{
	// For Panel
	private BorderLayout borderLayout1 = new BorderLayout();
	private JLabel jLabelMessage = new JLabel();
	private Border border1;
	private Border border2;
	// CalnotiaHead
	private CalnotiaHead clpHead = null;
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();

	// Constructor
	public TabWizMessage (CalnotiaHead head)
	{
		// set CalnotiaHead
		clpHead = head;
		try {
			jbInit();
			// Apply the default settings
			init ();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Component initialization
	private void jbInit ()
		throws Exception
	{
		border1 = BorderFactory.createEmptyBorder (15, 0, 0, 0);
		border2 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
			Color.white, Color.white, new Color(115, 114, 105), new Color(165, 163, 151)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jLabelMessage.setText ("Please click the [Next] to continue.");
		this.setLayout (borderLayout1);
		this.setBorder (border1);
		jPanel1.setLayout(borderLayout2);
		this.add(jPanel1,  BorderLayout.SOUTH);
		jPanel1.add(jLabelMessage,  BorderLayout.CENTER);
	}

	// Initialize the component
	private void init ()
	{
		// Settings of I18N for the component
		ResourceBundle rb = ResourceBundle.getBundle ("calnotia.resource.minelin");
		CalnotiaI18N.setBundle (jLabelMessage, rb, this.getClass().toString(), "jLabelMessage");
	}

	// Set the message.
	public void setMessage (String msg)
	{
		setMessage(msg, null);
	}
	
	// Set the message.
	public void setMessage (String msg, String[] paras)
	{
		// When detail messages are turned off, the label keeps its current text and the layout is
		// left as built by jbInit.
		if (clpHead.getClpData().useDetailMessage() == false) {
			return;
		}

		if (msg == null || msg.trim().length() == 0) {
			// reset the blank string.
			jLabelMessage.setText ("");
		} else {
			// Set the message.
			ResourceBundle rb = ResourceBundle.getBundle ("calnotia.resource.minelin");
			CalnotiaI18N.setBundle (jLabelMessage, rb, this.getClass().toString(), msg);
		}
		// Substitution runs only when the first parameter is non-null. For example, with paras
		// {"srv1","eth0"} and the text "%0 on %1", the loop replaces %0 first and then %1, giving
		// "srv1 on eth0".
		if (paras != null && paras[0] != null) {
			String message = jLabelMessage.getText();
			for (int i = 0; i < paras.length; i++) {
				String target = "%" + i;
				message = message.replace(target, paras[i]);
			}
			jLabelMessage.setText(message);
		}

		// Update the contents.
		this.removeAll();					// delete box
		jPanel1.removeAll();				// delete box
		this.setLayout (borderLayout1);		// default code settings
		this.setBorder (border1);
		jPanel1.setLayout(borderLayout2);	// default code settings
		// The fixed preferred height lets the bevelled box hold multi-line messages, with the text
		// pinned to its top edge.
		jPanel1.setPreferredSize(new Dimension(164, 159));
		this.add(jPanel1,  BorderLayout.SOUTH);
		jPanel1.add(jLabelMessage,  BorderLayout.NORTH);
		jPanel1.setBorder(border2);
		jLabelMessage.repaint();
		this.repaint();
	}
}
