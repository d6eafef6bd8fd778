/*
 * Binds the base-class accessors to the vmctrl/manager node whose name attribute equals the tool
 * type given at construction.
 */
package calnotia;

import org.w3c.dom.Node;

public class CalnotiaCfgVm extends CalnotiaCfg {

	private String PRIV_NAME_MONITOR = null;
	private String toolType = null;
	private CalnotiaCfgClus cfgClus = null;
	private String PRIV_NAME_TOOL = null;
	private Node toolConf = null;

	public CalnotiaCfgVm (CalnotiaCfgClus clus, String intoolType) {
		cfgClus = clus;
		toolType = intoolType;
		try { init(); } catch(Exception e) {e.printStackTrace();}
	}

	private void init() throws Exception {
		// The tool type is placed directly inside the quotes of the selector.
		PRIV_NAME_TOOL = "vmctrl/manager[@name='"+toolType+"']";
		toolConf = CalnotiaXML.getNode(cfgClus.getConfigRoot(), PRIV_NAME_TOOL);
		super.setCalnotiaHead(cfgClus.getCalnotiaHead());
		super.setConfigRoot(cfgClus.getConfigRoot());
		super.setCalnotiaCfgBase(cfgClus.getCalnotiaCfgBase());
		super.setCurrentNode(toolConf);
		super.setCurrentPath(PRIV_NAME_TOOL);
	}
}
