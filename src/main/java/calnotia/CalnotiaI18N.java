/*
 * Applies localized text from a ResourceBundle to Swing components. Every lookup builds a key from
 * the simple class name (the part after the last dot), the item name and a suffix. The suffix is
 * .label for text, .key for the mnemonic character, .index for the underlined position and .length
 * for a table column width in characters. getLabel, getKey, getIndex and getColLength do the
 * lookups, and the setBundle overloads combine them for each component type. Indexed items such as
 * tabs, table columns and combo entries append 0, 1, 2 and so on to the name.
 */
package calnotia;

import java.awt.FontMetrics;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

//****************************************************************************
// I18Nのリソースの管理クラス
//****************************************************************************
public class CalnotiaI18N {
	//-------------------------------------------------------------------------
	// Constructor
	private CalnotiaI18N() {}

	//-------------------------------------------------------------------------
	//JButton用
	public static void setBundle(JButton button, ResourceBundle b, String clsname, String name) {

		// Example: class name "pkg.MainFrame" and name "ok" read MainFrame.ok.label,
		// MainFrame.ok.key and MainFrame.ok.index; a missing label shows the plain name "ok", and
		// a missing key or index leaves that property unchanged.
		button.setText(getLabel(b, clsname, name));
		String key = getKey(b, clsname, name);

		if (key != null)
			button.setMnemonic(key.charAt(0));

		// The index text must be a decimal integer; anything else makes Integer.parseInt throw
		// NumberFormatException.
		String index = getIndex(b, clsname, name);

		if (index != null)
			button.setDisplayedMnemonicIndex(Integer.parseInt(index));
	}

	//-------------------------------------------------------------------------
	//JMenu用
	public static void setBundle(JMenu menu, ResourceBundle b, String clsname, String name) {

		// Menus get text and mnemonic only; no .index entry is read for them.
		menu.setText(getLabel(b, clsname, name));
		String key = getKey(b, clsname, name);

		if (key != null)
			menu.setMnemonic(key.charAt(0));
	}

	//-------------------------------------------------------------------------
	//JMenuItem用
	public static void setBundle(JMenuItem menuItem, ResourceBundle b, String clsname, String name) {

		menuItem.setText(getLabel(b, clsname, name));
		String key = getKey(b, clsname, name);

		if (key != null)
			menuItem.setMnemonic(key.charAt(0));

		String index = getIndex(b, clsname, name);

		if (index != null)
			menuItem.setDisplayedMnemonicIndex(Integer.parseInt(index));
	}

	//-------------------------------------------------------------------------
	// JLabel用
	public static void setBundle(JLabel label, ResourceBundle b, String clsname, String name) {

		label.setText(getLabel(b, clsname, name));
		String key = getKey(b, clsname, name);

		// A label takes the character through setDisplayedMnemonic rather than setMnemonic.
		if (key != null)
		label.setDisplayedMnemonic(key.charAt(0));

		String index = getIndex(b, clsname, name);

		if (index != null)
			label.setDisplayedMnemonicIndex(Integer.parseInt(index));

	}

	//-------------------------------------------------------------------------
	// JRadioButton用
	public static void setBundle(JRadioButton radioButton, ResourceBundle b, String clsname, String name) {

		radioButton.setText(getLabel(b, clsname, name));
		String key = getKey(b, clsname, name);

		if (key != null)
			radioButton.setMnemonic(key.charAt(0));

		String index = getIndex(b, clsname, name);

		if (index != null)
			radioButton.setDisplayedMnemonicIndex(Integer.parseInt(index));
	}

	//-------------------------------------------------------------------------
	// JCheckBox用
	public static void setBundle(JCheckBox checkBox, ResourceBundle b, String clsname, String name) {

		checkBox.setText(getLabel(b, clsname, name));
		String key = getKey(b, clsname, name);

		if (key != null)
			checkBox.setMnemonic(key.charAt(0));

		String index = getIndex(b, clsname, name);

		if (index != null)
			checkBox.setDisplayedMnemonicIndex(Integer.parseInt(index));
	}

	//-------------------------------------------------------------------------
	// TitleBorder用
	public static void setBundle(TitledBorder titledBorder, ResourceBundle b, String clsname, String name) {
		titledBorder.setTitle(getLabel(b, clsname, name));
	}

	//-------------------------------------------------------------------------
	// JTabbedPane用
	public static void setBundle(JTabbedPane tabbedPane1, ResourceBundle b, String clsname, String panelname){

		// Tab i reads the label for panelname followed by i, for example "tab0" and "tab1" for a
		// two-tab pane with panelname "tab"; tabs without an entry show that composed name.
		for(int i=0;i<tabbedPane1.getTabCount();i++) {
			tabbedPane1.setTitleAt(i, getLabel(b, clsname, panelname + Integer.toString(i)));
		}
	}

	//-------------------------------------------------------------------------
//	setBundle(JTable)メソッドの前に、JTable 用のデータ・モデルを設定して下さい。
	// JTable用
	public static void setBundle(JTable table,  ResourceBundle b, String clsname, String tablname){
		setBundle(table, b, clsname, tablname, null);
	}

	//-------------------------------------------------------------------------
//	JTable用 (タイトル行をテーブルモデルにも設定します)
	public static void setBundle(JTable table,  DefaultTableModel tblM, ResourceBundle b, String clsname, String tablname){
		// Titles are collected in column order while the headers are set, then become the model's
		// column identifiers.
		Vector colName = new Vector();

		// 言語指定の処理
		setBundle(table, b, clsname, tablname, colName);

		// タイトル行を付けます
		tblM.setColumnIdentifiers(colName);
	}

	//-------------------------------------------------------------------------
//	setBundle(new Vector))メソッドの前に、JTable 用のデータ・モデルを設定して下さい。
	// JTable用
	private static void setBundle(JTable table,  ResourceBundle b, String clsname, String tablname, Vector colName){
		int colWidth;
		String s;

		// 最初にテーブルからカラムモデルを取得します
		TableColumnModel tblColM = table.getColumnModel();

		// フォントトメトリックスを取得します
        FontMetrics fm = table.getFontMetrics(table.getFont());

		// カラム数を取得します
		int tblCount = tblColM.getColumnCount();

		// カラム数分処理を繰り返します
		for (int i = 0; i < tblCount; i++) {
			// カラムモデルからカラムを取得します
            TableColumn tblCol = tblColM.getColumn(i);

			// タイトルを取得します
			s = CalnotiaI18N.getLabel(b, clsname, tablname + Integer.toString(i));

			// タイトルを設定します
            tblCol.setHeaderValue(s);

			// リスト
			if(colName != null) colName.add(s);

			// カラムサイズを取得します
			colWidth = CalnotiaI18N.getColLength(b, clsname, tablname + Integer.toString(i));

			// Without a .length entry (getColLength returns -1) the width is the title's pixel
			// width plus the font size, and it only ever widens the column; for example a 60-pixel
			// title in a 12-point font gives 72, which is ignored if the column already prefers
			// 75.
			if(colWidth <= 0) {
				// バンドル定義が無い場合、タイトル文字列の長さに合わせます
				// タイトル文字列の長さを取得します
				colWidth = fm.stringWidth(s);

				// タイトルの長さにフォントサイズ分を加えます
				colWidth = colWidth + table.getFont().getSize();

				if (colWidth > tblCol.getPreferredWidth())
					tblCol.setPreferredWidth(colWidth);
			} else {
				// バンドル定義が有る場合...カラムの長さは文字数で指定になっているので、その文字数分の長さを掛けます
				colWidth = (colWidth + 1) * fm.stringWidth("W");
				// With a .length entry the width is one character more than stated, measured in
				// widths of W: length 10 with a 9-pixel W gives 99, which is set even if it is
				// narrower than before.
				tblCol.setPreferredWidth(colWidth);
			}
        }
	}

	//-------------------------------------------------------------------------
	// JComboBox用
	public static void setBundle(JComboBox comboBox,  ResourceBundle b, String clsname, String name){
		// Entries name0, name1 and so on are added until the first missing one, so a gap ends the
		// list; existing items are kept and the new ones are appended after them.
		int idx = clsname.lastIndexOf('.');
		clsname = clsname.substring(idx + 1);
		int i = 0;
		while(true) {
			String label;

			try {
				label = b.getString(clsname + "." + name + Integer.toString(i) + ".label");
			} catch (MissingResourceException e) {
				break;
			}

			comboBox.addItem(label);
			i++;
		}
	}

	//-------------------------------------------------------------------------
	// JDialog用
	public static void setBundle(JDialog jDialog,  ResourceBundle b, String clsname, String name, String replace ){
		String label = getLabel(b, clsname, name);
		// Replaces only the first '%' in the label; replaceFirst treats the replacement as a regex
		// replacement string, so a '$' or backslash in replace is interpreted rather than copied.
		jDialog.setTitle(label.replaceFirst("[%]", replace));
	}

	//-------------------------------------------------------------------------
	// JDialog用
	public static void setBundle(JDialog jDialog,  ResourceBundle b, String clsname, String name ){
		String label = getLabel(b, clsname, name);
		jDialog.setTitle(label);
	}

	//-------------------------------------------------------------------------
	// JLabel String取得
	public static String getLabel(ResourceBundle b, String clsname, String name) {
		String label;
		// lastIndexOf returns -1 when there is no dot, so the whole name is then used.
		int idx = clsname.lastIndexOf('.');
		clsname = clsname.substring(idx + 1);

		try {
			label = b.getString(clsname + "." + name + ".label");
		} catch (MissingResourceException e) {
			// Falling back to the bare name means a component still shows some text when the
			// bundle lacks an entry.
			label = name;
		}

		return label;
	}

	//-------------------------------------------------------------------------
	// Key String取得
	public static String getKey(ResourceBundle b, String clsname, String name) {
		String key = null;
		int idx = clsname.lastIndexOf('.');
		clsname = clsname.substring(idx + 1);

		try {
			// The setBundle callers use only the first character of this text as the mnemonic.
			key = b.getString(clsname + "." + name + ".key");
		} catch (MissingResourceException e) {
			key = null;
		}

		return key;
	}

	//-------------------------------------------------------------------------
	// Index String取得
	public static String getIndex(ResourceBundle b, String clsname, String name) {
		String index = null;
		int idx = clsname.lastIndexOf('.');
		clsname = clsname.substring(idx + 1);

		try {
			index = b.getString(clsname + "." + name + ".index");
		} catch (MissingResourceException e) {
			index = null;
		}

		return index;
	}
	
	//-------------------------------------------------------------------------
	// Cloumn Length String取得
	public static int getColLength(ResourceBundle b, String clsname, String name) {
		String length = null;
		int column = -1;

		int idx = clsname.lastIndexOf('.');
		clsname = clsname.substring(idx + 1);

		try {
			length = b.getString(clsname + "." + name + ".length");
		} catch (MissingResourceException e) {
			;
		}

		// A length that is present but not numeric makes parseInt throw NumberFormatException; an
		// absent one gives -1.
		if(length != null)
			column = Integer.parseInt(length);

		return column;
	}
}
