package dalberen;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

/**
 * Panel with no parameters: every callback does nothing and accepts, and getTarget always reports
 * no target.
 */
public class TabMonResParamWinoscw implements CalnotiaPlugIF
{
    /**
     * 構造体コンストラクタ.
     */
    public TabMonResParamWinoscw(boolean wiz)
    {
    }

    /**
     * 構造体コンストラクタ.
     */
    public TabMonResParamWinoscw(CalnotiaHead head, String name, String type)
    {
    }

    /**
     * 監視対象リソースの名前を取得する.<br>
     * 
     * @return  常にnull
     * @param なし。
     */
    public String[] getTarget()
    {
        // Null means this monitor has no target resource to report.
        return null;
    }

    
    /**
     * Open処理.<br>
     * 
     * @param btn               Applyボタン
     * @param head              フレームワーククラス
     * @param name              リソース名
     * @param type              リソースタイプ
     * @param serverName        サーバ名
     */
    public void openCB(
            JButton btn,
            CalnotiaHead head,
            String name,
            String type,
            String serverName)
    {
    }

    /**
     * Applyボタン押下前処理.<br>
     * 
     * <PRE><B>本関数を定義しない場合、本関数を処理を行わない。</B></PRE>
     * 
     * @param なし
     */
    public boolean applyBeforeCB()
    {
        // Always lets Apply go ahead, since there is nothing to validate.
        return true;
    }

    /**
     * Applyボタン押下処理.<br>
     * 
     * <PRE><B>本関数を定義しない場合、本関数を処理を行わない。</B></PRE>
     * 
     * @param なし
     */
    public void applyCB()
    {
    }

    /**
     * Closeボタン押下処理.<br>
     * 
     * <PRE><B>本関数を定義しない場合、本関数を処理を行わない。</B></PRE>
     * 
     * @param なし
     */
    public boolean closeCB()
    {
        return true;
    }
}
