/*
 * Extends the jraw monitor tab so that the password is set through a change dialog instead of
 * being typed into the inherited field. init swaps a read-only password field and the Change
 * button into jPanelPassword1 before the base init runs, then loads whether a password is stored.
 * The real value lives in jTextFieldPasswordBK, while the visible field shows only the fixed text
 * password or nothing. checkPassword and savePassword act on that value only while the Change
 * button is enabled, and setAccountFieldState keeps that button in step with the base class's
 * account state.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinMsgBox;

import privelia.PropClusPasswdChangeM;

import tordenor.TabMonResParamjraw;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPasswordField;

/**
 * <p>タイトル: TabMonResParamWinjraw</p>
 * <p>説明: 監視リソース設定のタブコンポーネントです。</p>
 *
 */
public class TabMonResParamWinjraw extends TabMonResParamjraw {
	//=========================================================================
	//=== 定義
	//=========================================================================
    /** パスワード未設定エラー */
    private static final int CLP_JRA_PASSWORD_EMPTY_MSGCODE = 6502;
    /** パスワード */
    private JPasswordField jTextFieldPassword = new JPasswordField();
    /** パスワード変更ダイアログ */
    private PropClusPasswdChangeM dlgPassword = null;

	/**
	 * ClusterPro Manager用コンストラクタ
	 *
	 * 引数を受け取り、ClusterPro Manager用のコンポーネントであることを識別します。
	 * @param wiz
	 */
	public TabMonResParamWinjraw(boolean wiz) {
		super(wiz);
	}

	/**
	 * キャラクタWebManager用コンストラクタ
	 *
	 * 引数を受け取り、キャラクタWebManager用のコンポーネントであることを識別します。
	 * @param head CalnotiaHeadのインスタンス
	 * @param name リソース名
	 * @param type モニタリソース種別
	 */
	public TabMonResParamWinjraw(CalnotiaHead head, String name, String type) {
		super(head, name, type);
	}

	/**
	 * コンポーネントを初期化します。
	 */
	protected void init() {
		Dimension fieldSize = new Dimension(400, 24); // 更新対象用サイズ

		// パスワード
		jTextFieldPassword.setPreferredSize(fieldSize);
		jTextFieldPassword.setEditable(false);
		// The inherited field is taken out and this class's field is put in its place, with the
		// Change button on the east side.
		jPanelPassword1.remove(super.jTextFieldPassword);
		jPanelPassword1.add(jTextFieldPassword, BorderLayout.CENTER);
		jPanelPassword1.add(jButtonChange, BorderLayout.EAST);
		// A null preferred size lets the layout use the button's computed size.
		jButtonChange.setPreferredSize(null);
		jButtonChange.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonChange_actionPerformed(e);
			}
		});

		super.init();

		ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_jra");
		// ラベルの設定
		CalnotiaI18N.setBundle(jButtonChange, rb, getClass().toString(), "jButtonChange");

		if (wizard) {
			jTextFieldPassword.setText("");
			jTextFieldPasswordBK = "";
		}
		else {
			//設定情報の読み込み
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
					clpHead.getCfgCluster(), resName, resType
			);
			// パスワード
			String password = mon.getProperty(pathJvmUserPassword);
			if ((password != null) && (password.length() > 0)) {
				// The real password is kept in jTextFieldPasswordBK, and the field shows only the
				// word password, so the stored value is never displayed.
				jTextFieldPassword.setText("password");
				jTextFieldPasswordBK = password;
			} else {
				jTextFieldPassword.setText("");
				jTextFieldPasswordBK = "";
			}
		}
	}

	/**
	 * ［変更］押下時に呼び出されます。
	 *
	 * パスワード変更ダイアログを表示します。
	 * @param e ActionEvent
	 */
	private void jButtonChange_actionPerformed(ActionEvent e) {
		// The dialog is seeded with the current password; getPassword returns null unless the
		// dialog closed with OK, so cancelling changes nothing.
		dlgPassword = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, jTextFieldPasswordBK);
        clpHead.showDialog(clpHead.getOwnerDialog(this), dlgPassword);

        String password = getPassword();
        if (password != null) {
        	jTextFieldPasswordBK = password;
        	// An empty new password clears the display instead of showing the fixed text.
        	if (jTextFieldPasswordBK.length() != 0) {
                jTextFieldPassword.setText("password");
        	}
        	else {
                jTextFieldPassword.setText("");
            }
        	if (wizard) {
        		applyBtn.setEnabled( checkRequiredInputData() );
        	} else {
	        	if (dlgPassword.isSelectedOK()) {
	        		applyBtn.setEnabled(true);
	        	}
        	}
        }
	}

	/**
	 * パスワードが設定されているかチェックします。
	 *
	 * @return false : 未設定 / true : 設定済み、またはチェック不要
	 */
	protected boolean checkPassword() {
		// A disabled Change button means no password is needed, so the check passes.
		if (!jButtonChange.isEnabled()) {
			return true;
		}
        if (jTextFieldPasswordBK.length() == 0){
    		// Wizard mode fails without a message; edit mode shows message 6502 from the jra
    		// message bundle.
    		if (!wizard) {
                WinMsgBox.showDialog(clpHead, parent,
                                     clpHead.getTabTitle(wizard, this),
                                     "calnotia.resource.calnotia_msg_jra",
                                     null, CLP_JRA_PASSWORD_EMPTY_MSGCODE, null);
    		}
            return false;
        }
        return true;
	}

	/**
	 * パスワード変更ダイアログで入力された新しいパスワードを取得します。
	 *
	 * @return 新しいパスワード。ダイアログが OK で閉じられていなければ null
	 */
	private String getPassword() {
		if (dlgPassword == null) {
			return null;
		}
    	if (dlgPassword.isSelectedOK() == false) {
            return null;
        }
    	return dlgPassword.getNewPassword();
	}

	/**
     * パスワードを設定情報に書き込みます。
     *
     * @return true:保存に成功(正常終了) / false:保存失敗(異常終了)
     */
    protected boolean savePassword(CalnotiaCfgMonRes mon) {
		// Nothing is written while the Change button is disabled, and the result is true in every
		// case.
		if (jButtonChange.isEnabled()) {
	        mon.setProperty(pathJvmUserPassword, jTextFieldPasswordBK);
		}
		return true;
    }

	protected boolean setAccountFieldState(){
		boolean isEnable = super.setAccountFieldState();
		//パスワード変更ボタン
        jButtonChange.setEnabled(isEnable);
        // The display field stays disabled because it is never edited directly.
        jTextFieldPassword.setEnabled(false);
        return isEnable;
	}
}
