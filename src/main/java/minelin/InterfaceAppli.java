/*
 * Declares what an application entry exposes: checked state, residency, start and stop scripts,
 * resource name.
 */
package minelin;

public interface InterfaceAppli {
	public boolean isChecked();			// チェックマークの有無
	public boolean isResiding();		// 常駐型か否か
	public String getStartPath();       // アプリ起動スクリプト
	public String getStopPath();        // アプリ停止スクリプト
	public String getResourceName();    // リソース名
}
