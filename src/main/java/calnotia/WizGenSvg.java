/*
 * A modal dialog that shows a single TabWizDefSvg page with one Close button and applies nothing.
 * The constructor builds the layout and opens the page, then localises the texts and attaches Esc
 * listeners. Close, Escape and the cancel handler all detach the content-pane listeners and
 * dispose.
 */
package calnotia;

import pelvenor.TabWizDefSvg;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 *	クラスタ生成ウィザード用のダイアログクラス。
 * 
 */
public class WizGenSvg extends JDialog
{
	private JPanel jPanel1 = new JPanel();

	/** OKボタン。 */
	private JButton jButtonOk = new JButton();

	/** フローレイアウト。 */
	private FlowLayout flowLayout1 = new FlowLayout();

	/** クラスタ生成ウィザードのメニュー。 */
	private JPanel jPanel2 = new JPanel();

	/** 外枠。 */
	private Border border1;

	/** ボーダーレイアウト。 */
	private BorderLayout borderLayout1 = new BorderLayout();

	/** 参照クラス。 */
	private CalnotiaHead clpHead = null;

	/** クラスタ生成ウィザードの構成定義。 */
	private TabWizDefSvg tabDefSvg = new TabWizDefSvg();

	/**
	 *	コンストラクタ。
	 * 
	 *	@param owner 親コンポーネント。
	 *	@param head 参照クラス。
	 *
	 *	@throws HeadlessException
	 */
	public WizGenSvg(Dialog owner, CalnotiaHead head) throws HeadlessException
	{
		super(owner);

		clpHead = head;

		try
		{
			jbInit();
			init();
		}
		catch (Exception e)
		{
			// Exceptions from setup are only printed, and the dialog is still returned.
			e.printStackTrace();
		}
	}

	/**
	 *	コンポーネントの初期化を行う。
	 * 
	 *	@throws java.lang.Exception
	 */
	private void jbInit() throws Exception
	{
		// 境界線作成 上,左,下,右, 5px
		border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		// 各コンポーネントのリスナ登録
		jButtonOk.setText("Close");
		jButtonOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonOk_actionPerformed(e);
			}
		});

		// 各レイアウトマネージャの設定
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);

		jPanel2.setBorder(border1);
		jPanel2.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		setResizable(true);
		setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		jPanel2.setLayout(borderLayout1);
		setModal(true);
		setTitle("Cluster generation wizard");
		jPanel1.add(jButtonOk, null);
		jPanel2.add(tabDefSvg, BorderLayout.CENTER);
		// The page is opened with the Close button passed in, before the panels are placed in the
		// content pane.
		tabDefSvg.openCB(jButtonOk, clpHead, null, null, null); //タブを開く
		getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);
		getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

	}

	/**
	 * 初期化処理<br>
	 */
	private void init()
	{
		// Uses the default bundle from getI18N(), not the named simple-mode bundle.
		ResourceBundle rb = clpHead.getI18N();

		// 各コンポーネントのリソースの設定
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");

		// デフォルトボタンの設定
		getRootPane().setDefaultButton(jButtonOk);

		// ESCキーダイアログクローズ用のKeyListenerを設定
		clpHead.addEscapeKeyListener((JPanel) getContentPane(), new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					escapeKey_actionPerformed(e);
				}
			}
		});

		clpHead.addEscapeKeyListener(tabDefSvg, new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					escapeKey_actionPerformed(e);
				}
			}
		});

	}

	/**
	 * ウィンドウイベント発生時に呼び出される。
	 *
	 *	@param e ウィンドウイベント。
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		// Every event is forwarded unchanged, so closing with the window control does not go
		// through preDispose.
		super.processWindowEvent(e);
	}

	/**
	 * ダイアログクローズ前の後処理<br>
	 * 
	 */
	private void preDispose()
	{
		clpHead.removeAllListener((JPanel) getContentPane());
	}

	/**
	 *	OKボタンが押された時の動作を実装する。
	 * 
	 *	@param e アクションイベント。
	 */
	void jButtonOk_actionPerformed(ActionEvent e)
	{
		// Close only detaches listeners and disposes; nothing from the page is applied.
		preDispose(); //後処理
		dispose();
	}

	/**
	 *	キャンセルボタンが押された時の動作を実装する。
	 * 
	 *	@param e アクションイベント。
	 */
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		preDispose(); //後処理
		dispose();
	}

	/**
	 *	適用ボタンが押された時の動作を実装する。
	 * 
	 *	@param e 適用イベント。
	 */
	void jButtonApply_actionPerformed(ActionEvent e)
	{
	}

	/**
	 *	Escキー押下時の動作を実装する。
	 * 
	 *	@param e キーイベント。
	 */
	void escapeKey_actionPerformed(KeyEvent e)
	{
		// Esc does the same as Close.
		preDispose(); //後処理
		dispose();
	}
}
