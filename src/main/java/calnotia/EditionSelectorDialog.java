/*
 * Shows a modal dialog offering a choice between a standard and a simple edition, plus a close
 * button. The constructor loads the title, labels and width from the resource bundle and lays the
 * three buttons out in a fixed-size column. It then wires all three buttons to actionPerformed,
 * which records the choice and disposes the dialog. Pressing close or Escape, or closing the
 * window, leaves NO_SELECTION. After the blocking show call returns, the caller reads
 * getSelectEdition.
 */
package calnotia;

import fenrilor.FormAttachment;
import fenrilor.FormData;
import fenrilor.FormLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 標準版、簡易版の選択画面を表示するクラスです。
 */
final class EditionSelectorDialog extends JDialog implements ActionListener {
	static final int STANDARD_EDITION = 1;	// 標準版
	static final int SIMPLE_EDITION = 2;	// 簡易版

	static final int NO_SELECTION = 0;		// まだ選択していない。

	/**
	 * Starts as NO_SELECTION and is written only by actionPerformed and the window-closing branch.
	 */
	private int selectEdition = 0;
	
	private JLabel titleLabel = new JLabel();
	private JButton standardButton = new JButton();
	private JButton simpleButton = new JButton();
    private JButton closeButton = new JButton();
	
	private final CalnotiaHead clpHead;						// メインウインドウクラス

	/**
	 * コンストラクタ
	 */
	EditionSelectorDialog(Frame owner, CalnotiaHead clpHead) {
		super(owner, true);
		this.clpHead = clpHead;
		// initI18N must run first because it installs the FormLayout that the FormData constraints
		// in initLayout are meant for.
		initI18N();
		initLayout();

		// 各コンポーネントにリスナーを設定する。
		standardButton.addActionListener(this);
		simpleButton.addActionListener(this);
		closeButton.addActionListener(this);
		clpHead.addEscapeKeyListener((JPanel) getContentPane(),
				new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						if ((e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
							EditionSelectorDialog.this.dispose();
						}
					}
				});
	}

	/** 
	 * 選択されているエディションを取得する。
	 *
	 * @return 選択されているエディション。
	 * 		   選択されていない場合、またはクローズボタンが押された場合、NO_SELECTIONを返す。
	 */
	int getSelectEdition() {
		return selectEdition;
	}

	/**
	 * 多国語対応の初期化
	 */
	private void initI18N() {
		ResourceBundle rb = clpHead.getI18N();
		setTitle(CalnotiaI18N.getLabel(rb, getClass().toString(), "title"));
		CalnotiaI18N.setBundle(titleLabel, rb, getClass().toString(), "titleLabel");
		CalnotiaI18N.setBundle(standardButton, rb, getClass().toString(), "standardButton");
		CalnotiaI18N.setBundle(simpleButton, rb, getClass().toString(), "simpleButton");
        CalnotiaI18N.setBundle(closeButton, rb, getClass().toString(), "closeButton");

		FormLayout layout = new FormLayout();
		// The width is parsed with Integer.parseInt, so a non-numeric bundle entry throws
		// NumberFormatException and the dialog is never built; the height is fixed at 172.
		layout.setPreferredSize(new Dimension(
				Integer.parseInt(CalnotiaI18N.getLabel(rb, getClass().toString(), "width")), 172));
		getContentPane().setLayout(layout);
	}
	
	/**
	 * ダイアログレイアウト
	 */
	private void initLayout() {
		// 配置指定の値: 1024=下端, 128=上端, 16384=左端, 131072=右端
		FormData titleFormData = new FormData();
		titleFormData.left = new FormAttachment(0,10);
		titleFormData.top = new FormAttachment(0,5);
		getContentPane().add(titleLabel, titleFormData);

		FormData standardFormData = new FormData();
		standardFormData.left = new FormAttachment(0, 25);
		standardFormData.right = new FormAttachment(100, -25);
		standardFormData.top = new FormAttachment(titleLabel, 15, 1024);
		// Per the edge mapping above, the bottom edge is tied to the button's own top edge plus
		// 29, giving it a fixed height; the other two buttons repeat this pattern.
		standardFormData.bottom = new FormAttachment(standardButton, 29, 128);
		getContentPane().add(standardButton, standardFormData);
		
		FormData simpleFormData = new FormData();
		// The simple button's left and right edges follow the standard button's, so both share one
		// width.
		simpleFormData.left = new FormAttachment(standardButton, 0, 16384);
		simpleFormData.right = new FormAttachment(standardButton, 0, 131072);
		simpleFormData.top = new FormAttachment(standardButton, 15, 1024);
		simpleFormData.bottom = new FormAttachment(simpleButton, 29, 128);
		getContentPane().add(simpleButton, simpleFormData);
		
        FormData closeFormData = new FormData();
        closeFormData.right = new FormAttachment(standardButton, 0, 131072);
        closeFormData.top = new FormAttachment(simpleButton, 15, 1024);
        closeFormData.bottom = new FormAttachment(closeButton, 29, 128);
        getContentPane().add(closeButton, closeFormData);

		// Enter presses close, which records NO_SELECTION.
		getRootPane().setDefaultButton(closeButton);
		
		pack();
		// The packed size is captured once, and the listener restores it on every resize, so the
		// user cannot change the dialog's size.
		final Dimension size = getSize();
		addComponentListener(
				new ComponentAdapter() {
					public void componentResized(ComponentEvent e) {
						setSize(size);
					}
				});			
	}
	
	/**
	 * アクション処理
	 * 選択されたエディションを記憶し、ダイアログを閉じる。
	 * クローズボタンが押された場合、選択は行われなかったとみなす。
	 */
	public void actionPerformed(ActionEvent e) {
		Object eventSource = e.getSource();
		// Any source other than the two edition buttons, here only closeButton, counts as no
		// selection.
		if (eventSource == standardButton) {
			selectEdition = STANDARD_EDITION;
		} else if (eventSource == simpleButton) {
			selectEdition = SIMPLE_EDITION;
		} else {
			selectEdition = NO_SELECTION;
		}
		dispose();
	}

	/**
	 * ウィンドウイベント処理
	 */
    protected void processWindowEvent(WindowEvent e) {
		// 閉じるボタン、または終了を閉じるボタンが押された場合
		// 選択は行われなかったとする。
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Closing from the title bar records NO_SELECTION; only WINDOW_OPENED is forwarded to
			// JDialog's own handling.
			selectEdition = NO_SELECTION;
			dispose();
		} else if (e.getID() == WindowEvent.WINDOW_OPENED) {
			standardButton.requestFocus();
			super.processWindowEvent(e);
		}
	}
    
    /**
     * ダイアログをクローズする。
     */
    @Override
    public void dispose() {
        // Every close path in this class calls this override, so the listeners that clpHead
        // attached to the content pane are removed before the normal dispose.
        clpHead.removeAllListener((JPanel) getContentPane());
        super.dispose();
    }
}
