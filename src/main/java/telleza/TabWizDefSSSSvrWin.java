/*
 * Windows variant of the server tab: the name field uses the lower-case host-name format up to 63
 * characters, null or empty names are rejected, and one "lankhb1" heartbeat of type lankhb is
 * created on device 0 after the "heartbeat" property is removed.
 */
package telleza;

import calnotia.CalnotiaCfgHB;
import calnotia.CalnotiaTextFormat;

import javax.swing.JTextField;

/**
 * clp_Setterサーバ定義情報設定
 */
public class TabWizDefSSSSvrWin extends TabWizDefSSSSvr
{

    /**
     * ハートビートを作成する
     */
    void setHeartbeat()
    {
        // Win用ハートビート
        ctClus.removeProperty("heartbeat");
        // ハートビートを1個作成
        ctClus.createHeartbeat(
            "lankhb"+Integer.toString(1),"lankhb");
        // デバイス番号設定
        CalnotiaCfgHB cfgHB = new CalnotiaCfgHB(ctClus,
            "lankhb"+Integer.toString(1),"lankhb");
        cfgHB.setProperty("device",
            Integer.toString(Integer.parseInt(DEVICE_ID)));
    }
    /**
     * サーバ名のformat(Win、Linux違い）
     */
    void setServerFormat(JTextField jText)
    {
        jText.setDocument(new CalnotiaTextFormat(
            CalnotiaTextFormat.FmtLowerHostName,63));
    }
    /**
     * サーバ名の妥当性判定
     */
    boolean isServerValid(String name)
    {
        // A null or empty name is rejected before the format check, so isInvalid only sees
        // non-empty text.
        if (null == name || name.length() == 0)
        {
            return false;
        }
        else
        {
            return !CalnotiaTextFormat.isInvalid(
                CalnotiaTextFormat.FmtLowerHostName,name);
        }
    }
}
