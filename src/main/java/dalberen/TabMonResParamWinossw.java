/*
 * Plugin with no visible controls whose only real behavior is getTarget. The three-argument
 * constructor stores the head, name and type that getTarget uses to read the "target" value from
 * the resource's live configuration. The boolean constructor stores nothing, so getTarget needs an
 * instance built with three arguments. openCB and applyCB do nothing, while applyBeforeCB and
 * closeCB always return true, so apply and close proceed without writing anything.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import javax.swing.JButton;

public class TabMonResParamWinossw implements CalnotiaPlugIF
{
    
    /**
     * 構造体コンストラクタ.
     */
    public TabMonResParamWinossw(boolean wiz)
    {
    }

    /**
     * 構造体コンストラクタ.
     */
    public TabMonResParamWinossw(CalnotiaHead head, String name, String type)
    {
        clpHead = head;
        resourceName = name;
        resourceType = type;
    }

    /**
     * 監視対象リソースの名前を取得する.<br>
     * 
     * @return  監視対象リソースの名前。未設定の場合はnull
     * @param なし。
     */
    public String[] getTarget()
    {
        // Returns null when no target is configured, otherwise a one-element array holding it.
        String[] ret = {null};
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
                clpHead.getCfgCluster(),
                resourceName,
                resourceType);
        String tmp = mon.getProperty(pathInformation);
        
        if(null == tmp) {
            return null;
        }
        ret[0] = tmp;
        return ret;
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

    /**
     * Configuration key read by getTarget.
     */
    private String pathInformation = "target";
    private CalnotiaHead clpHead = null;
    private String resourceName = null;
    private String resourceType = null;
}
