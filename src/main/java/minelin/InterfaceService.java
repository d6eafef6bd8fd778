package minelin;

/**
 * サービス情報用インタフェース定義<BR>
 */
public interface InterfaceService {
	boolean isChecked();			// チェックマークの有無
	public String getServiceName();	// サービス名
	public String getResourceName();// リソース名
}
