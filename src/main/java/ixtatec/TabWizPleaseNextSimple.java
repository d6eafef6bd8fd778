/*
 * Shows a wizard page's description panel, laid out in one of two ways depending on clpHead's
 * data. With detail messages on, a non-empty msg serves as the resource key for the label text,
 * and the panel is shown either collapsed or expanded under the titled border. Collapsed, the text
 * moves into a tooltip and the label shows "...". Otherwise the panel is emptied, and its plain
 * content returns only when exec is true.
 */
package ixtatec;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import pelvenor.TabWizPleaseNext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;

/**
 * ウィザードモードの場合詳細メッセージを表示します。<br>
 */
public class TabWizPleaseNextSimple extends TabWizPleaseNext {

	public TabWizPleaseNextSimple(CalnotiaHead head) {
		super(head);
		// This placeholder title is replaced from the resource bundle whenever setMessage shows a
		// detail message.
		titledBorder = BorderFactory.createTitledBorder("Description");
	}
	public void setMessage( String msg, boolean exec ){
		if(clpHead.getClpData().useDetailMessage() ){
			if( msg != null && msg.trim().length() != 0 ){
				this.removeAll();
				this.setLayout(borderLayout1);

				ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
				CalnotiaI18N.setBundle(jLabelPleaClicTheNexChg, rb,
						getClass().toString(), msg);
				CalnotiaI18N.setBundle(titledBorder, rb,
						getClass().toString(), "titledBorder");
				CalnotiaI18N.setBundle(desHelp, rb,
						getClass().toString(), "desHelp");
				lineLength = CalnotiaI18N.getColLength(rb, getClass().toString(), "lineLength");

				if(!_display){
					// 折りたたみ表示: 本文はツールチップで表示
					this.add(jPanelBtn, BorderLayout.WEST);
					desHelp.setToolTipText(countLine(jLabelPleaClicTheNexChg.getText()));
					jLabelPleaClicTheNexChg.setText("...");
					this.setPreferredSize(new Dimension(164,35));
					this.setBorder(null);
				}else{
					// 展開表示
					this.setBorder(titledBorder);
					this.setPreferredSize(new Dimension(164,200));
					this.add(jPanel2, BorderLayout.SOUTH);
				}
			}else{
				jLabelPleaClicTheNexChg.setText("");
			}

		} else {
			this.removeAll();
			if (exec) {
				this.setLayout(borderLayout1);
				this.add(jPanel1, BorderLayout.SOUTH);
			}
		}
		jLabelPleaClicTheNexChg.repaint();
		repaint();
	}
}
