/*
 * Holds the user object of each tree node: a display name, a kind code and an optional type, plus
 * an icon chosen from the kind. It extends AbstractAction only to keep the name and icon in the
 * action's value map under NAME and SMALL_ICON, and actionPerformed does nothing. toString returns
 * the name, so a tree shows it as the node text.
 */
package calnotia;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class WinTreeLeaf extends AbstractAction {
	//
	//	Kind of Tree Node(JTree, DefaultTreeModel) of WinTree class
	//	used in for setSelectionItem method of WinMenu class.
	//
	public static final byte KIND_CLUSNM = 1;
	public static final byte KIND_GRPS   = 2;
	public static final byte KIND_GRPNM  = 3;
	public static final byte KIND_RESNM  = 4;
	public static final byte KIND_MONS   = 5;
	public static final byte KIND_MONNM  = 6;
	public static final byte KIND_SVRS   = 7;
	public static final byte KIND_SVRNM  = 8;
	public static final byte KIND_SVGS   = 9;
	public static final byte KIND_SVGNM  = 10;

	private byte leafKind = 0;
	private String leafType = null;

	private CalnotiaHead clpHead = null;

	public WinTreeLeaf(String name, byte kind) {
		super(name);

		try{init(kind, null);}
		catch(Exception e) {e.printStackTrace();}
	}

	public WinTreeLeaf(String name, byte kind, CalnotiaHead head) {
		super(name);
		this.clpHead = head;

		try{init(kind, null);}
		catch(Exception e) {e.printStackTrace();}
	}

	public WinTreeLeaf(String name, byte kind, String type) {
		super(name);

		try{init(kind, type);}
		catch(Exception e) {e.printStackTrace();}
	}

	private void init(byte kind, String type) {
		leafKind = kind;
		leafType = type;

		URL url = null;

		switch(kind) {
		case KIND_CLUSNM:
			// Icon paths resolve relative to this class's package. With a head object, the cluster
			// icon name is built from the product and the platform, checked in the order Windows,
			// Solaris, then Linux. For example, an SSS head on Windows gives
			// img/cluster_white_sss_windows.gif. The two-argument constructor leaves the head
			// null, so it gets img/clus.gif.
			String imageKey = "img/clus.gif";
			// choose the cluster icon by product and server platform.
			if(clpHead != null) {
				imageKey = "img/cluster_white_";
				if(clpHead.isSSS()) {
					imageKey += "sss_";
				} else {
					imageKey += "clusterpro_";
				}

				if(clpHead.isWindowsServer()) {
					imageKey += "windows.gif";
				} else if(clpHead.isSolaris()) {
					imageKey += "solaris.gif";
				} else if (clpHead.isLinuxServer()){
					imageKey += "linux.gif";
				} else {
					imageKey += "unknown.gif";
				}
			}
			url = WinTreeLeaf.class.getResource (imageKey);
			if(clpHead != null)
				clpHead.LOG(4, "get logo:"+url);

			break;
		case KIND_GRPS:
		case KIND_MONS:
		case KIND_SVRS:
			url = WinTreeLeaf.class.getResource ("img/svrs.gif");
			break;
		case KIND_GRPNM:
			// There is no fallback here: if no image exists for this type, the leaf has no icon.
			url = WinTreeLeaf.class.getResource ("img/grp_"+type+".gif");
			break;
		case KIND_RESNM:
			url = WinTreeLeaf.class.getResource ("img/res_"+type+".gif");
			// Falls back to the generic resource icon when no type-specific image exists. A kind
			// with no case here, such as 0, gets no icon at all.
			if(url == null)
				url = WinTreeLeaf.class.getResource ("img/res.gif");
			break;
		case KIND_MONNM:
			url = WinTreeLeaf.class.getResource ("img/mon_"+type+".gif");
			if(url == null)
				url = WinTreeLeaf.class.getResource ("img/mon.gif");
			break;
		case KIND_SVRNM:
			url = WinTreeLeaf.class.getResource ("img/svr.gif");
			break;
		case KIND_SVGNM:
			url = WinTreeLeaf.class.getResource ("img/svg.gif");
			break;

		}

		if(url != null) putValue(Action.SMALL_ICON, new ImageIcon(url));
	}

	public void actionPerformed(ActionEvent e) {
		// Nothing action is performed, it is not necessary
	}

	/**
	 * Returns null when init found no image for this leaf.
	 */
	public Icon getIcon() {
		return (Icon) this.getValue(Action.SMALL_ICON);
	}

	public byte getKind() {
		return leafKind;
	}

	public String getName() {
		return (String) this.getValue(Action.NAME);
	}
	public void setName(String name) {
		this.putValue(Action.NAME, name);
	}
	public String getType() {
		return leafType;
	}

	public String toString() {
		return (String) this.getValue(Action.NAME);
	}
}
