/*
 * Monitor-resource plugin with no controls: openCB and applyCB do nothing, applyBeforeCB and
 * closeCB always return true, and the only real work is getTarget, which reads the resource's
 * target setting.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

public class TabMonResParamosmw
    implements CalnotiaPlugIF {
  // ------------------------------------------------------------
  // メンバ変数の宣言
  // ------------------------------------------------------------
  private CalnotiaHead clpHead = null;
  /**
   * Set only by the three-argument constructor; the boolean constructor leaves them null, so
   * getTarget needs an instance built with a head.
   */
  private String resourceName = null;
  private String resourceType = null;  

  // ------------------------------------------------------------
  // CLUSTERLIST上でのリソースの設定情報格納位置
  // ------------------------------------------------------------
  private String pathOsmw = "target";

  // ------------------------------------------------------------
  // コンストラクタ
  // ------------------------------------------------------------
  public TabMonResParamosmw(boolean wiz) {
  }
  
  // ------------------------------------------------------------
  // コンストラクタ
  // ------------------------------------------------------------
  public TabMonResParamosmw(CalnotiaHead head, String name, String type) {
    clpHead = head;
    resourceName = name;
    resourceType = type;
  }

  // ----------------------------------------------
  // 連動して停止させるインスタンス名の取得
  // ----------------------------------------------
  public String[] getTarget() {
    String[] ret = {null};

    // Reads the stored resource value, not the policy default, and returns it as a one-element
    // array, or null when the property is absent.
    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resourceName, resourceType);
    String tmp;
    tmp = mon.getProperty(this.pathOsmw);

    if (tmp == null) {
      return null;
    } else {
      ret[0] = tmp;
      return ret;
    }
  }

  // ------------------------------------------------------------
  // Open Callback(必須)
  // オブジェクト表示後に実行される
  // ------------------------------------------------------------
  public void openCB(JButton btn, CalnotiaHead head, 
                     String name, String type, String serverName) {
  }

  // ------------------------------------------------------------
  // [APPLY]クリック時のCallback（必須）
  // 戻り値がtrueの場合は、TabPlugin側でapplyCB()を呼び出す。
  // falseの場合はapplyCB()を呼び出さない。
  // 入力値チェック等をここに書く。
  // ------------------------------------------------------------
  public boolean applyBeforeCB() {
    // Nothing to validate, so applyCB is always allowed to run.
    return true;
  }

  // ------------------------------------------------------------
  // [APPLY]クリック時のCallback（必須）
  // 実際の適用処理を行う
  // ------------------------------------------------------------
  public void applyCB() {
  }

  // ------------------------------------------------------------
  // [CLOSE]クリック時のCallback（必須）
  // true  : ウィンドウをクローズする
  // false : ウィンドウをクローズしない
  // ------------------------------------------------------------
  public boolean closeCB() {
    // Closing is never blocked.
    return true;
  }
}
