/*
 * Adjusts the BigIP load-balancer parameter tab so the management password is changed through a
 * separate dialog instead of being typed into a field. Before the base setup runs, init swaps the
 * base password field for a read-only password field and a change button. The backup string
 * strMgmtPassBK holds the real password: the change button updates it, checkPassword checks that
 * it is not blank, and savePassword writes it to the cluster configuration.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.WinMsgBox;

import lanlera.TabClusJraLbBigIPParam;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class TabClusJraLbWinBigIPParam
		extends TabClusJraLbBigIPParam
{
	private JPasswordField jTextFieldPassword = new JPasswordField();
	private PropClusPasswdChangeM dlgPassword = null;

	/** Constructor */
	public TabClusJraLbWinBigIPParam(boolean wiz)
	{
		super(wiz);
		return;
	}
	
	/** Constructor */
	public TabClusJraLbWinBigIPParam()
	{
		return;
	}

	/** init component */
	protected void init()
	{
		Dimension fieldSize = new Dimension(60,24);
		Dimension mgmtPassSize = new Dimension(140,24);
		Dimension buttonChangeSize = new Dimension(79,24);
		FlowLayout flowLayoutMgmtPassAll = new FlowLayout(FlowLayout.LEFT, 0, 0);
		JPanel jPanelMgmtPass2 = new JPanel();

		/* create layout */
		jTextFieldPassword.setPreferredSize(fieldSize);
		// Read-only, because the only way to set the password is through the change dialog.
		jTextFieldPassword.setEditable(false);
		jButtonChange.setPreferredSize(buttonChangeSize);

		jPanelMgmtPass2.setPreferredSize(mgmtPassSize);
		jPanelMgmtPass2.setLayout(flowLayoutMgmtPassAll);
		jPanelMgmtPass2.add(jTextFieldPassword);
		jPanelMgmtPass2.add(jButtonChange);

		// The unit label is removed and added again so that it stays after the new password panel.
		jPanelMgmtPass1.remove(jTextFieldMgmtPass);
		jPanelMgmtPass1.remove(jLabelMgmtPassUnit);
		jPanelMgmtPass1.add(jPanelMgmtPass2);
		jPanelMgmtPass1.add(jLabelMgmtPassUnit);

		jButtonChange.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonChange_actionPerformed(e);
			}
		});

		// Called after the swap, so the base setup runs with the new controls already in place.
		super.init();
	}

	/** set management password */
	protected void setTextFieldPass(String value)
	{
		jTextFieldPassword.setText(value);
		// The field and the backup are set to the same value here; after a change the field shows
		// only a placeholder.
		strMgmtPassBK = value;
	}
	
	/** password change button pushed */
	private void jButtonChange_actionPerformed(ActionEvent e)
	{
		dlgPassword = new PropClusPasswdChangeM( this.clpHead.getOwnerDialog(TabClusJraLbWinBigIPParam.this),
												this.clpHead, strMgmtPassBK);

		// The result is read once showDialog returns; a null result means the dialog was not
		// confirmed, and then nothing changes.
		this.clpHead.showDialog(this.clpHead.getOwnerDialog(TabClusJraLbWinBigIPParam.this), dlgPassword);

		String password = this.getPassword();
		if(password != null)
		{
			/* current and changed value comparison */
			if(password.equals(strMgmtPassBK) == false)
			{
				// Apply is enabled only when the new password differs from the backup.
				applyBtn.setEnabled(true);
			}
			strMgmtPassBK = password;
			if (strMgmtPassBK.length() != 0) {
				// A fixed placeholder is shown in place of the real value, and an empty password
				// leaves the field empty.
				jTextFieldPassword.setText("password");
			} else {
				jTextFieldPassword.setText("");
			}
		}
	}

	/** check management password */
	protected boolean checkPassword()
	{
		/* password input check */
		String  value = strMgmtPassBK.trim();
		/* password input length = 0 */
		if(value.length() == 0)
		{
			/* msg output */
			WinMsgBox.showDialog(this.clpHead,
								 this.parent,
								 this.clpHead.getTabTitle(
									this.wizard, 
									this
								 ),
								 "calnotia.resource.calnotia_msg_jra",
								 null,
								 2051,
								 null);
			return false;
		}
		return true;
	}
	
	private String getPassword()
	{
		if(this.dlgPassword == null)
		{
			return null;
		}
		if(this.dlgPassword.isSelectedOK() == false)
		{
			return null;
		}
		return this.dlgPassword.getNewPassword();
	}
	
	/** password save(BigIP) */
	protected boolean savePassword(CalnotiaCfgClus ctClus) {
		// Writes the backup string, not the field text, which may hold only the placeholder.
		ctClus.setProperty("jra/lb/bigip/passwd", strMgmtPassBK);
		return true;
	}

	/** No-op: the password backup is kept by setTextFieldPass. */
	protected void setMgmtPassBK() {
		return;
	}

}
