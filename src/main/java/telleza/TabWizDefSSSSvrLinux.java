/*
 * Linux variant of the server tab: the name field uses the host-name format up to 255 characters,
 * empty or invalid names are rejected, and one "lanhb1" heartbeat of type lanhb is created on
 * device 0 after the "heartbeat" property is removed.
 */
package telleza;

import calnotia.CalnotiaCfgHB;
import calnotia.CalnotiaTextFormat;

import javax.swing.JTextField;

/**
 * clp_SetterServerName・Comment設定
 */
public class TabWizDefSSSSvrLinux extends TabWizDefSSSSvr
{

    /**
     * ハートビートを作成する
     */
    void setHeartbeat()
    {
        // 既存のハートビートを削除
        ctClus.removeProperty("heartbeat");
        // ハートビートを1個作成
        ctClus.createHeartbeat(
            "lanhb"+Integer.toString(1),"lanhb");
        // デバイス番号設定
        CalnotiaCfgHB cfgHB = new CalnotiaCfgHB(ctClus,
            "lanhb"+Integer.toString(1),"lanhb");
        // Parsing and reformatting DEVICE_ID turns "0" back into "0", matching the device id set
        // on the server.
        cfgHB.setProperty("device",
            Integer.toString(Integer.parseInt(DEVICE_ID)));
    }
    /**
     * サーバ名のformat(Win、Linux違い）
     */
    void setServerFormat(JTextField jText)
    {
        jText.setDocument(new CalnotiaTextFormat(
            CalnotiaTextFormat.FmtHostName,255));
    }
    /**
     * サーバ名の妥当性判定
     */
    boolean isServerValid(String name)
    {
        // An empty name is rejected before the host-name format check; any other name is valid
        // exactly when that check does not flag it.
        if ((name.length() == 0) ||
            CalnotiaTextFormat.isInvalid(
            CalnotiaTextFormat.FmtHostName,name))
        {
            return false;
        }
        else
        {
            return true;
        }
    }
}
