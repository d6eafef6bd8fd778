/*
 * Builds one row for editing a single plugin parameter by reading the parameter's type and name
 * from ClpPluginData and laying out a label and text field to match. For the character type, the
 * label has a fixed width and the field fills the rest. For the integer type, a narrow
 * right-aligned field sits at the east edge. The field is created empty here.
 */
package pridenia;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * <p>Title: ParameterPanel</p>
 * <p>Description: パラメータ情報を編集するパネル</p>
 */
public class ParameterPanel extends JPanel {
	// パラメータ表示種類
	// 文字型を表示する
	public static final int PARAM_TYPE_CHAR = 0;
	// 数値型を表示する
	public static final int PARAM_TYPE_INT	= 1;
	// 未対応
	public static final int PARAM_TYPE_ICHAR= 2;
	// 未対応
	public static final int PARAM_TYPE_BOOL= 3;
	// 未対応
	public static final int PARAM_TYPE_MULTI= 4;

	// パラメータ表示種類
	private int guiType	= 0;

	// パラメータ番号
	private int paramNum= 0;

	// 画面表示データクラス
	private ClpPluginData pData	= null;

	// リソースかモニタか明確化する。
	private String clpType	= null;

	// パラメータタイトル
	private String strTitle = null;

	// 以下自動生成コード
	private JLabel jLabel = new JLabel();
	private JTextField jTextField1 = new JTextField();

	public ParameterPanel(ClpPluginData pData, int paramNum) {
		super();

		// getType goes through getPropInt, which returns 0 when the type node is missing or empty,
		// so such a parameter gets the character layout.
		int guiType			= pData.getType( paramNum );

		this.pData			= pData;
		this.guiType		= guiType;
		this.paramNum		= paramNum;

		// タイトルを取得する。
		strTitle	= pData.getPropString( paramNum ,"name" );

		setLayout(new BorderLayout());

		setBorder( BorderFactory.createEmptyBorder(5, 10, 5, 10) );

		switch( guiType ) {
		case PARAM_TYPE_CHAR:
			// 文字型で画像を構成する
			init_char();
			break;
		case PARAM_TYPE_INT:
			// 数値型で画像を構成する
			init_int();
			break;
		case PARAM_TYPE_ICHAR:
			// 未対応
			break;
		case PARAM_TYPE_BOOL:
			// 未対応
			break;
		case PARAM_TYPE_MULTI:
			// 未対応
			break;
		}
	}

	// 数値型で画像を構成する
	private void init_int(){
		// BorderLayout gives the east component its preferred width, so the field stays 60 pixels
		// wide.
		jTextField1.setPreferredSize(new Dimension(60, 20));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);

		jLabel.setLabelFor( jTextField1 );
		jLabel.setText(strTitle);
		add(jLabel,BorderLayout.WEST);
		add(jTextField1,BorderLayout.EAST);
	}

	// 文字型で画像を構成する
	private void init_char(){
		// The label keeps 255 pixels on the west side, and the field in the center takes whatever
		// width remains.
		jLabel.setPreferredSize(new Dimension(255, 20));
		jLabel.setLabelFor( jTextField1 );
		jLabel.setText(strTitle);
		add(jLabel,BorderLayout.WEST);
		add(jTextField1,BorderLayout.CENTER);

		return;
	}

	// 未対応
	private void init_ichar(){
		return;
	}
}
