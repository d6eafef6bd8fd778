/*
 * Sends one GetApiData request carrying a target IP address, a module type and payload strings,
 * checks the reply's status fields and keeps the parsed reply for later lookups. getApiData has to
 * run before the three accessor methods. Those methods delegate to the stored analyzer and throw
 * IllegalArgumentException while none exists.
 */
package calnotia;

/**
 * Http通信を使います
 */
public class CalnotiaDataHttp {
	/**
	 * calnotia
	 */
	private CalnotiaHead clpHead = null;

	/**
	 * IPアドレス
	 */
	private String ipAddress = null;

	/**
	 * モジュールタイプ
	 */
	private String moduleType = null;

	/**
	 * データ(xml/soap)
	 */
	private String[] data = null;

	/**
	 * Set by getApiData as soon as the reply arrives, before its codes are checked, so it still
	 * holds a rejected reply after a JSException.
	 */
	private ResponseAnalyzer analyzer;

	/**
	 * HTTPコマンド
	 */
	public static final String HTTP_CMD_GETAPIDATA = "GetApiData";

	/**
	 * コンストラクター (設定
	 */
	public CalnotiaDataHttp(CalnotiaHead head,
					String ipAddress,
					String moduleType,
					String[] data) {

		clpHead = head;

		this.ipAddress  = ipAddress; // IPアドレス
		this.moduleType = moduleType;
		this.data = data;
	}
	//*************************************************************************
	// API独自処理 <モジュールからデータを取得 SOAP>
	//-------------------------------------------------------------------------
	public ResponseAnalyzer getApiData() throws HttpException, JSException {
		RequestBody requestBody = new RequestBody(HTTP_CMD_GETAPIDATA);
		// Post data puts the IP address and the module type first, then the payload in order; with
		// two payload strings the array has four entries. data must not be null because its length
		// is read here.
		String[] postData = new String[data.length + 2];
		postData[0] = ipAddress; // IPアドレス
		postData[1] = moduleType; //モジュールタイプ

		/* xml/soap */
		for (int i = 0; i < data.length; i++){
			postData[i + 2] = data[i];
		}

		requestBody.setPostData(postData);

		analyzer = new HttpConnection(clpHead).sendRequest(requestBody, true);

		// APIの戻りをチェックします。
		if (analyzer.getIntByName("ErrorCode") == -1){
			clpHead.LOG(1, "error analyzer ErrorCode:" + analyzer.getIntByName("ErrorCode"));
			throw new JSException(8109);
		}

		// APIの戻りをチェックします。
		if (analyzer.getIntByName("ApiCode") != 0){
			clpHead.LOG(1, "error analyzer ApiCode:" + analyzer.getIntByName("ApiCode"));
			throw new JSException(8110);
		}

		return analyzer;
	}

	/* 
	 * API配列を String[] の形で戻します
	 */
	public String[] getArrayToString(String arrayName) {
		if(analyzer == null) {
			throw new IllegalArgumentException("Invalid parameters: analyzer");
		}

		return analyzer.getArrayToString(arrayName);
	}

	/* 
	 * API配列の構造体を String[] の形で戻します
	 */
	public String[] analyzeStructureToString(String structure) {
		if(analyzer == null) {
			throw new IllegalArgumentException("Invalid parameters: analyzer");
		}
		
		return analyzer.analyzeStructureToString(structure);
	}

	/* 
	 * 名前を指定して、値を String の形で戻します
	 */
	public String getValueByName(String arrayName) {
		if(analyzer == null) {
			throw new IllegalArgumentException("Invalid parameters: analyzer");
		}

		return analyzer.getValueByName(arrayName);
	}
}
