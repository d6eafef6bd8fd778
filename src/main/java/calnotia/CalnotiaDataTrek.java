/*
 * Holds client-side settings: the HTTP connect timeout, the log level, console logging, the popup
 * dialog size and a detail-message switch. The constructor reads each of these from a registry key
 * derived from the class and falls back to built-in defaults when a value is absent or cannot be
 * parsed. The setters update the field and, except for the detail-message flag, write the new
 * value back under the same key name that init reads. The log setters also pass the value to the
 * head's log object. The popup size starts from a screen-size check before any stored override is
 * applied.
 */
package calnotia;

import java.awt.Dimension;
import java.awt.Toolkit;

//---------------------------------
public class CalnotiaDataTrek {
	/**
	 * Used both as the starting value and whenever the stored connecttimeout is missing or is not
	 * an integer.
	 */
	private static final int CONNECTTIMEOUT = 120; // connecttimeout default
	/**
	 * With this flag true, init picks the larger popup size on screens that pass isScreenLarge.
	 */
	private static final boolean POPUP_LARGE    = true;		// PopupSize 切り替え用フラグ
	private static final int POPUP_SIZE_MIN_W   = 580;		// PopupSize MIN W
	private static final int POPUP_SIZE_MIN_H   = 470;		// PopupSize MIN H
	private static final int POPUP_SIZE_SM_W    = 580;		// PopupSize SM W
	private static final int POPUP_SIZE_SM_H    = 470;		// PopupSize SM H
	private static final int POPUP_SIZE_LA_W    = 716;		// PopupSize LA W
	private static final int POPUP_SIZE_LA_H    = 570;		// PopupSize LA H
	private int connectTimeout = CONNECTTIMEOUT;	// connecttimeout
	private int logLevel       = 4;					// log level

	private boolean logConsole = false;				// log console
	private int popSizeW = POPUP_SIZE_SM_W;			// popup size width
	private int popSizeH = POPUP_SIZE_SM_H;			// popup size height
	private boolean bDetailMessage = true;			// 詳細メッセージ

	private String regKey = null;						/* レジストリキー */

	public CalnotiaDataTrek() {
		init();
	}

	
	private void init() {
		// レジストリからキーに従って読み込みます
		regKey = CalnotiaReg.makeKey(this.getClass().toString());

		// HTTP接続のconnection_timeout を設定します
		String sConTo = CalnotiaReg.getValue(regKey, "connecttimeout");

		// 数値に変更します
		connectTimeout = getIntByString(sConTo);

		// 整数でない場合はデフォルトを設定します
		if (connectTimeout == -1) {
			// getIntByString also returns -1 for a stored "-1", so that value too ends up as the
			// default.
			connectTimeout = CONNECTTIMEOUT;
		}

		// log level を設定します
		int lvl = getIntByString(CalnotiaReg.getValue(regKey, "loglevel"));
		// レジストリにより取得します
		if (lvl != -1) logLevel = lvl;

		// A missing entry, or any text other than true in any letter case, turns console logging
		// off, since Boolean.parseBoolean accepts only that.
		boolean console = getBooleanByString(CalnotiaReg.getValue(regKey, "logconsole"));
		// レジストリにより取得します
		logConsole = console;
		
		// 画面設定からPopupSize取得
		if( POPUP_LARGE && isScreenLarge() ){
			// Example: a 1024x768 screen passes isScreenLarge and gives 716x570, while a screen of
			// exactly 800x600 fails the strict comparison and keeps 580x470.
			popSizeH = POPUP_SIZE_LA_H;
			popSizeW = POPUP_SIZE_LA_W;
		}
		// レジストリにより取得します
		int sizeH = getIntByString(CalnotiaReg.getValue(regKey, "popupsizeh"));
		// Stored height and width each override the screen-based choice on their own,
		// independently of the other.
		if (sizeH != -1) popSizeH = sizeH;
		int sizeW = getIntByString(CalnotiaReg.getValue(regKey, "popupsizew"));
		if (sizeW != -1) popSizeW = sizeW;
	}

	/**
	 * HTTP接続time outの設定値を返す
	 */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * HTTP接続time outのデフォルト値を返す
	 */
	public static int getConnectTimeoutDefault() {
		return CONNECTTIMEOUT;
	}

	/**
	 * HTTP接続time outを設定する
	 */
	public void setConnectTimeout(int timeout) {
		// メモリ変数へ設定し、レジストリへも設定します
		connectTimeout = timeout;
		// Written as decimal text so that init can parse it back with getIntByString.
		CalnotiaReg.setValue(regKey, "connecttimeout", Integer.toString(timeout));
	}

	/**
	 * ログレベルの設定値を返す
	 */
	public int getLogLevel(CalnotiaHead head) {
		// メモリ変数から返します
		return logLevel;
	}

	/**
	 * ログレベルのデフォルト値を返す
	 */
	public static int getLogLevelDefault(CalnotiaHead head) {
		// LogLevelにまかせます
		return head.getClpLog().getLogLevelDefault(head);
	}

	/**
	 * ログレベルを設定する
	 */
	public void setLogLevel(CalnotiaHead head, int level) {
		// LogLevelにまかせます
		logLevel = level;
		// The level goes to three places: this field, the head's log object and the registry.
		head.getClpLog().setLogLevel(level);
		CalnotiaReg.setValue(regKey, "loglevel", Integer.toString(level));
	}

	/**
	 * ログのコンソール表示状態を返す
	 */
	public boolean getLogConsole(CalnotiaHead head)
	{
		// メモリ変数から返します
		return logConsole;
	}

	/**
	 * ログのコンソール表示状態のデフォルトを返す
	 */
	public static boolean getLogConsoleDefault(
		CalnotiaHead head)
	{
		// LogLevelにまかせます
		return head.getClpLog().getLogConsoleDefault(head);
	}

	/**
	 * ログのコンソール表示を設定する
	 */
	public void setLogConsole(CalnotiaHead head, boolean console)
	{
		// LogLevelにまかせます
		logConsole = console;
		head.getClpLog().setLogConsole(console);
		CalnotiaReg.setValue(regKey, "logconsole", Boolean.toString(console));
	}

	/**
	 * PopupSize(height)取得
	 */
	public int getPopupSizeH(CalnotiaHead head) {
		return popSizeH;
	}

	/**
	 * PopupSize(width)取得
	 */
	public int getPopupSizeW(CalnotiaHead head) {
		return popSizeW;
	}

	/**
	 * PopupSize(height)デフォルト値取得
	 */
	public static int getPopupSizeHDefault(CalnotiaHead head) {
		// The defaults are the large sizes regardless of the current screen, so they can differ
		// from what init chose on a small screen.
		return POPUP_SIZE_LA_H;
	}

	/**
	 * PopupSize(width)デフォルト値取得
	 */
	public static int getPopupSizeWDefault(CalnotiaHead head) {
		return POPUP_SIZE_LA_W;
	}

	/**
	 * PopupSize(height)最小値取得
	 */
	private static int getPopupSizeHMin(CalnotiaHead head) {
		return POPUP_SIZE_MIN_H;
	}

	/**
	 * PopupSize(width)最小値取得
	 */
	private static int getPopupSizeWMin(CalnotiaHead head) {
		return POPUP_SIZE_MIN_W;
	}
	/**
	 * PopupSize(height)を設定
	 */
	public void setPopupSizeH(CalnotiaHead head, int sizeH) {
		popSizeH = sizeH;
		CalnotiaReg.setValue(regKey, "popupsizeh", Integer.toString(popSizeH));
	}

	/**
	 * PopupSize(width)を設定
	 */
	public void setPopupSizeW(CalnotiaHead head, int sizeW) {
		popSizeW = sizeW;
		CalnotiaReg.setValue(regKey, "popupsizew", Integer.toString(popSizeW));
	}

	/**
	 * 画面で設定されたPopupSize(width,height)
	 */
	public Dimension getPopupSize(CalnotiaHead head) {
		Dimension dCalnotiaSize = new Dimension(getPopupSizeW(head),getPopupSizeH(head));
		return dCalnotiaSize;
	}

	/**
	 * PopupSize(width,height)の最小値
	 */
	public Dimension getPopupSizeMin(CalnotiaHead head) {
		Dimension dCalnotiaSize = new Dimension(getPopupSizeWMin(head),getPopupSizeHMin(head));
		return dCalnotiaSize;
	}

	/**
	 * 詳細メッセージの表示
	 */
	public boolean useDetailMessage() {
		return bDetailMessage;
	}
	
	/**
	 * 詳細メッセージの設定
	 */
	public void setDetailMessage(boolean useDetailMessage) {
		// Kept in memory only; unlike the other setters it writes nothing to the registry, so each
		// new instance starts with true.
		bDetailMessage = useDetailMessage;
	}

	/* 
	 * 画面Sizeが大きいか判定
	 * @return true:大きい
	 */
	public static boolean isScreenLarge(){
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		if(scrSize.width > 800 && scrSize.height > 600){
			return true;
		} else {
			return false;
		}
	}

	
	/*
	 * 文字列を整数に変更しますよ
	 */
	private int getIntByString(String str){
		// Null, empty and non-numeric text all map to -1, which every caller in this class treats
		// as "use the default".
		if(str == null || str.length() == 0)
			return -1;
		
		try {
			int ret = Integer.parseInt(str);
			return ret;
		}catch (NumberFormatException e) {
			return -1;
		}
	}

	/*
	 * 文字列を論理に変更しますよ
	 */
	private boolean getBooleanByString(String str){
		if(str == null || str.length() == 0)
			return false;
		
		try {
			boolean ret = Boolean.parseBoolean(str);
			return ret;
		}catch (NumberFormatException e) {
			return false;
		}
	}

}
