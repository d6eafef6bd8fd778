package pridenia;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;

/**
 * <p>Title: ClpPluginData</p>
 * <p>Description: プラグイン情報を取得する</p>
 */
public class ClpPluginData {
	// プラグイン種類 リソース
	public static final int PLUGIN_TYPE_RESOURCE	= 0;
	// プラグイン種類 モニタ
	public static final int PLUGIN_TYPE_MONITOR		= 1;

	// Mainへの表示数集計の種類
	//　全て
	private static final int COUNT_TYPE_ALL			= 0;
	// Mainへの表示数集計の種類
	//　表示する
	private static final int COUNT_TYPE_MAIN		= 1;

	// CLP定義情報読み込み用クラス
	private CalnotiaHead clpHead = null;
	// リソース／モニタ種類
	private String modType = null;
	// プラグイン種類
	// 0:PLUGIN_TYPE_RESOURCE   リソース
	// 1:PLUGIN_TYPE_MONITOR    モニタ
	private int pluginType = 0;

	/**
	 * pluginType must be PLUGIN_TYPE_RESOURCE or PLUGIN_TYPE_MONITOR; any other value makes every
	 * lookup return nothing.
	 */
	public ClpPluginData( CalnotiaHead head ,int pluginType ,String type) {
		this.clpHead	= head ;

		// 種類を設定する
		this.modType	= type;

		// プラグイン種類を設定する
		this.pluginType	= pluginType;
	}

	/**
	 *  1つ以上のパラメータが、main画面でリソース画面のグループ欄に表示している
	 *  プラグインの数をカウントする
	 *
	 * @param countType 集計の種類
	 *                  0:COUNT_TYPE_ALL 全て
	 *                  1:COUNT_TYPE_MAIN 表示する
	 * @return 指定状態のプラグインの数
	 */
	private int getPluginCountViewAll( int countType ) {
		// Parameters are numbered from 1 to paramnum inclusive, matching the "param<n>" node
		// names.
		String dispPath;
		String strView;
		int i, num, ret	= 0;
		CalnotiaCfgRes res;
		CalnotiaCfgMonRes mon;

		// パラメータ数を取得する
		num	= getPluginCount();

		// すべてのパラメータの表示状態を確認する
		for ( i=1; i<=num; i++ ) {
			// ノード名を作成する
			dispPath 	= "param" + i + "/" + "display";
			// とりあえずNULLを設定
			strView 	= null;

			// An unknown pluginType leaves strView null, so that parameter is skipped and the
			// count stays 0.
			switch ( pluginType ) {
			case PLUGIN_TYPE_RESOURCE:
				// リソースのプラグインの場合
				// 指定したリソースへアクセスする。
				res = new CalnotiaCfgRes( clpHead.getCfgCluster() ,"" ,modType );

				// 表示状態を読み込む
				strView	= res.getProperty( dispPath );
				break;

			case PLUGIN_TYPE_MONITOR:
				// モニタのプラグインの場合
				// 指定したリソースへアクセスする。
				mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster() ,"" ,modType );

				// 表示状態を読み込む
				strView	= mon.getProperty( dispPath );
				break;
			}

			// An empty or missing display node is skipped rather than parsed; any other
			// non-numeric text makes Integer.parseInt throw NumberFormatException and aborts the
			// whole count.
			if( ( strView == null) || ( strView.length() == 0) ) {
				// ノードが設定されていない場合
				// 表示数集計処理をしない。
				continue;
			} else {
				// 表示数を取得する
				int iView = Integer.parseInt( strView );

				// Zero or negative means hidden, so it is never counted; for example display
				// values 1, 2, 0 give 2 for the ALL count and 1 for the MAIN count.
				if( iView > 0 ){
					// 表示する場合
					switch( countType ) {
					case COUNT_TYPE_ALL:
						// 全て表示数を集計する
						ret++;
						break;

					// Only a display value of exactly 1 counts for the main screen, so value 2 is
					// counted by ALL but not by MAIN.
					case COUNT_TYPE_MAIN:
						// Main画面に表示する場合、表示数を集計する。
						if( iView == 1 ) {
							ret++;
						}
						break;
					}
				}
			}
		}

		return ret;
	}

	/**
	 *  1つ以上のパラメータが、main画面でリソース画面にグループ欄で表示している
	 *  プラグインの数をカウントする
	 *
	 * @return 表示数
	 */
	public int getPluginCountViewAll() {
		return getPluginCountViewAll( COUNT_TYPE_ALL );
	}

	/**
	 *  1つ以上のパラメータが、main画面でリソース画面にグループ欄で表示している
	 *  プラグインの数をカウントする
	 *
	 * @return 表示数
	 */
	public int getPluginCountViewMain() {
		return getPluginCountViewAll( COUNT_TYPE_MAIN );
	}

	/**
	 *  作成したプラグインのパラメータ数を取得する。
	 *
	 * @return パラメータ数
	 */
	public int getPluginCount() {
		CalnotiaCfgRes res;
		CalnotiaCfgMonRes mon;
		int num				= 0;
		String strNum		= null;

		// Each call builds a new config accessor, so a changed modType or cluster config is
		// re-read on every call.
		switch ( pluginType ) {
		case PLUGIN_TYPE_RESOURCE:
			// リソースのプラグインの場合
			// 指定したリソースへアクセスする。
			res = new CalnotiaCfgRes( clpHead.getCfgCluster() ,"" ,modType );

			// パラメータ数を読み込む
			strNum	= res.getProperty( "paramnum" );
			break;

		case PLUGIN_TYPE_MONITOR:
			// モニタのプラグインの場合
			// 指定したリソースへアクセスする。
			mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster() ,"" ,modType );

			// パラメータ数を読み込む
			strNum	= mon.getProperty( "paramnum" );
			break;
		}

		// A missing paramnum is treated as zero parameters, so callers loop zero times instead of
		// failing.
		if ( 	( strNum == null )
				|| ( strNum.length() <= 0 ) )	{
			// パラメータ数が設定されていない場合
			// とりあえず0でものにしておく
			strNum = "0";
		}

		// Non-numeric paramnum text throws NumberFormatException here; only null or empty is
		// defaulted.
		num = Integer.parseInt( strNum );

		return num;
	}

	/**
	 * パラメータ種類を取得する。
	 *
	 * @param paramNo パラメータ番号
	 *
	 * @return パラメータ種類
	 *         0:CHAR  char 型
	 *         1:INT   4 byte の numeric 型
	 *         2:ICHAR 4 byte の numeric に 256 byte のパスを割り当てたもの
	 *         3:BOOL  boolean型
	 *         4:MULTI 複数行
	 */
	public int getType( int paramNo ) {
		int type;

		type	= getPropInt( paramNo ,"type" );

		return type;
	}

	/**
	 * 表示を取得する。
	 *
	 * @param paramNo パラメータ番号
	 *
	 * @return 表示種類
	 *         0:表示しない
	 *         1:Mainへ表示する。
	 *         2:Optionへ表示する。
	 */
	public int getDispType( int paramNo ) {
		int type;

		type	= getPropInt( paramNo ,"display" );

		return type;
	}

	/**
	 * パス数値設定されている場合を取得する。
	 *
	 * @param paramNo 	パラメータ番号
	 * @param path		取得したいノード名
	 * @return 数値設定されている場合
	 *                 設定されていない場合は、
	 *                 デフォルト値を返す。
	 */
	public int getPropInt( int paramNo ,String path ) {
		String strNum;

		// インスタンス名のプロパティを取得する
		strNum = getPropString( paramNo ,path );

		// A missing node yields 0, which getType reads as CHAR and getDispType reads as not
		// displayed.
		int num = 0;
		if ( 	( strNum == null )
				|| ( strNum.length() <= 0 ) ) {
			// 設定されていない場合
			// デフォルト値を設定する
		} else {
			num		= Integer.parseInt(strNum);
		}

		return num;
	}

	/**
	 *　文字列情報を取得する。
	 *
	 * @param paramNo 	パラメータ番号
	 * @param path		取得したいノード名
	 * @return 文字列
	 */
	public String getPropString( int paramNo ,String path ) {
		CalnotiaCfgRes res;
		CalnotiaCfgMonRes mon;
		String pathType;
		String strRet	= null;
		int num 		= 0;

		// The node path is "param<n>/<path>", for example paramNo 3 and path "name" give
		// "param3/name".
		pathType	= "param" + paramNo + "/" + path;

		// For an unknown pluginType no config is read and null is returned.
		switch ( pluginType ) {
		case PLUGIN_TYPE_RESOURCE:
			// リソースのプラグインの場合
			// 指定したリソースへアクセスする。
			res = new CalnotiaCfgRes( clpHead.getCfgCluster() ,"" ,modType );

			// パラメータを読み込む
			strRet = res.getProperty( pathType );
			break;

		case PLUGIN_TYPE_MONITOR:
			// モニタのプラグインの場合
			// 指定したリソースへアクセスする。
			mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster() ,"" ,modType );

			// パラメータを読み込む
			strRet = mon.getProperty( pathType );
			break;
		}

		return strRet;
	}
}
