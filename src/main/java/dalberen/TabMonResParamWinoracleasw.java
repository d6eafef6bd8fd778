/*
 * Subclass of TabMonResParamoracleasw whose two constructors call the parent and then
 * setWinValues, which clears fltrInstPath and sets defInstPath to a fixed drive-letter path.
 */
package dalberen;

import calnotia.CalnotiaHead;

import tordenor.TabMonResParamoracleasw;

public class TabMonResParamWinoracleasw extends TabMonResParamoracleasw {
    
    /**
     * 構造体コンストラクタ.
     */
    public TabMonResParamWinoracleasw(boolean wiz)
    {
        super(wiz);
        setWinValues();
    }

    /**
     * 構造体コンストラクタ.
     */
    public TabMonResParamWinoracleasw(CalnotiaHead head, String name, String type)
    {
        super(head, name, type);
        setWinValues();
    }
    
    private void setWinValues()
    {
            // Runs after the parent constructor, so these overwrite whatever it assigned.
            fltrInstPath = null;

            defInstPath = DEF_INSTPATH;
    }

    private static final String DEF_INSTPATH = "C:\\product\\10.1.3.2\\companionCDHome_1";
    
}
