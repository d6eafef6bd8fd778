package nortarex;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvg;
import calnotia.CalnotiaXML;
import calnotia.ProgramFixture;

/** The hybrid disk reset that TabGrpSvg and TabSvgSvg call when server groups change. */
public class TabResDetailWinhdTest {

	private ProgramFixture program;
	private CalnotiaCfgClus clus;

	@After
	public void tearDown() {
		program.stop();
	}

	private void setSvgServers(String svg, String... servers) {
		CalnotiaCfgSvg cfg = new CalnotiaCfgSvg(clus, svg);
		ArrayList old = cfg.openEnum("policy");
		for (int i = old.size() - 1; i >= 0; i--) {
			cfg.removeEnumElement(old, i);
		}
		cfg.closeEnum(old);
		for (int i = 0; i < servers.length; i++) {
			cfg.setAttribute("policy", "name", servers[i]);
			cfg.setProperty(CalnotiaXML.makeAttribPath("policy", "name", servers[i]) + "/order", Integer.toString(i));
		}
	}

	private String hdServers() {
		CalnotiaCfgRes res = new CalnotiaCfgRes(clus, "hd1", "hd");
		ArrayList sv = res.openEnum("server");
		String ret = "";
		for (int i = 0; i < sv.size(); i++) {
			ret += res.getEnumAttribute(sv, i, "name") + " ";
		}
		res.closeEnum(sv);
		return ret.trim();
	}

	@Test
	public void resetDropsOnlyServersOutsideTheGroupsServerGroups() throws Exception {
		program = ProgramFixture.start();
		clus = program.head.getCfgCluster();
		clus.createCluster("cluster", "windows", "X");
		for (String sv : new String[] { "s1", "s2", "s3" }) {
			clus.createServer(sv);
		}
		clus.createServerGroup("svgA");
		clus.createServerGroup("svgB");
		setSvgServers("svgA", "s1");
		setSvgServers("svgB", "s2");
		clus.createGroup("g1");
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clus, "g1");
		String[] svgs = { "svgA", "svgB" };
		for (int i = 0; i < svgs.length; i++) {
			grp.setAttribute("svgpolicy", "id", Integer.toString(i));
			grp.setProperty(CalnotiaXML.makeAttribPath("svgpolicy", "id", Integer.toString(i)) + "/svgname", svgs[i]);
		}
		grp.createResource("hd1", "hd");
		CalnotiaCfgRes res = new CalnotiaCfgRes(clus, "hd1", "hd");
		for (String sv : new String[] { "s1", "s2", "s3" }) {
			res.setAttribute("server", "name", sv);
			res.setProperty(CalnotiaXML.makeAttribPath("server", "name", sv) + "/parameters/volumeguid", "guid-" + sv);
		}

		// by group (TabGrpSvg): s3 is in neither server group
		TabResDetailWinhd.resetServerIndividualParamsByGrpName(program.head, "g1");
		assertEquals("s1 s2", hdServers());
		assertEquals("guid-s1", res.getProperty(CalnotiaXML.makeAttribPath("server", "name", "s1") + "/parameters/volumeguid"));

		// by server group (TabSvgSvg): s2 leaves svgB, s3 joins it
		setSvgServers("svgB", "s3");
		TabResDetailWinhd.resetServerIndividualParamsBySvgName(program.head, "svgB");
		assertEquals("s1", hdServers());

		// a server group no group starts on changes nothing
		clus.createServerGroup("svgC");
		setSvgServers("svgA");
		TabResDetailWinhd.resetServerIndividualParamsBySvgName(program.head, "svgC");
		assertEquals("s1", hdServers());
	}

	@Test
	public void newHybridDiskIsOfferedOnlyNumbersNoMirrorOrHybridDiskUses() throws Exception {
		program = ProgramFixture.start();
		clus = program.head.getCfgCluster();
		clus.createCluster("cluster", "windows", "X");
		clus.createGroup("g1");
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clus, "g1");
		grp.createResource("md1", "md");
		new CalnotiaCfgRes(clus, "md1", "md").setProperty("parameters/nmpindex", "1");
		grp.createResource("hd1", "hd");
		new CalnotiaCfgRes(clus, "hd1", "hd").setProperty("parameters/hdindex", "3");

		TabResDetailWinhd panel = new TabResDetailWinhd(true, "g1");
		panel.openCB(new JButton(), program.head, "hd2", "hd", null);
		JComboBox number = ProgramFixture.find(panel, JComboBox.class);
		String offered = "";
		for (int i = 0; i < number.getItemCount(); i++) {
			offered += number.getItemAt(i) + " ";
		}
		assertEquals("2 4 5 6 7 8", offered.trim());
	}
}
