/*
 * Loads one plugin described by a policy XML file and hooks it into the Edit menu.
 * checkPluginPolicy only checks the path, while applyPluginPolicy dereferences the file and should
 * therefore follow a successful check. applyPluginPolicy reads the name, bin and class properties,
 * loads the class from the named jar in the plugin bin directory, fetches its (Frame,
 * CalnotiaHead) constructor and builds one trial dialog. Only when that succeeds does it add a
 * menu item, labelled with the name, that builds a fresh dialog on each click. Every failure is
 * logged and ends the call without throwing.
 */
package calnotia;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

public class CalnotiaAddon {

	private CalnotiaHead head;
	private File file;
	private JDialog pluginDialog = null;
	/**
	 * Kept after applyPluginPolicy so the menu listener can build new dialog instances later.
	 */
	private Constructor<?> ct = null;

	public CalnotiaAddon(CalnotiaHead cHead,File file){
		head = cHead;
		this.file = file;
	}

	/**
	 * Accepts a non-null regular file whose path ends in "pol"; no dot is required, so "a.pol" and
	 * "apol" both pass.
	 */
	public boolean checkPluginPolicy(){
		if (file == null){
			head.LOG(1,"Plugin policy file is null.");
			return false;
		}
		if (!file.isFile()){
			head.LOG(1,"Plugin policy file("+file.toString()+") is not FILE.");
			return false;
		}
		if (!file.toString().endsWith("pol")){
			head.LOG(1,"Plugin policy file("+file.toString()+") is not end with [pol].");
			return false;
		}
		return true;
	}

	/**
	 * The policy names a jar under the plugin bin directory and a class; the class must have a
	 * public (Frame, CalnotiaHead) constructor and produce a JDialog.
	 */
	public void applyPluginPolicy(){
		String polFile = file.toString();
		Node pol = null;
		try{
			// Either parse exception leaves pol null, so the null check below handles every
			// failure to open the file.
			pol = CalnotiaXML.openDocument(head,polFile,true);
		}catch (IOException ex){
			head.LOG(2,"plugin policy file error:"+ex);
		}catch (TransformerException ex){
			head.LOG(2,"plugin policy file error:"+ex);
		}
		if (pol == null){
			head.LOG(2,"Plugin Policy["+polFile+"] cannot open.");
			return;
		}
		String name = CalnotiaXML.getProperty(pol,"name");
		CalnotiaXML.getProperty(pol,"type");
		String bin = CalnotiaXML.getProperty(pol,"bin");
		String cname = CalnotiaXML.getProperty(pol,"class");

		if (bin != null && bin.length() != 0){
			//Jarのディレクトリ名
			String path = head.getClpSystem().getDirPlgPath()+File.separator+"bin"+File.separator;
			//Jar
			File jar = new File(path+bin);
			head.LOG(4,"JAR : "+jar.toString());

			URLClassLoader load = null;
			try{
				// Each apply call creates its own loader, so every policy's jar is loaded
				// separately.
				load = URLClassLoader.newInstance(new URL[] {
					jar.toURI().toURL()
				});
			}catch (MalformedURLException ex){
				head.LOG(2,"plugin error:"+ex);
			}
			if (load == null){
				head.LOG(2,"Class Load failed.");
			}else{
				try {
					ct = Class.forName(cname,true,load).getConstructor(
						new Class[] {Frame.class,CalnotiaHead.class}
					);
				} catch (SecurityException ex) {
					head.LOG(2,"plugin error:"+ex);
				} catch (NoSuchMethodException ex) {
					head.LOG(2,"plugin error:"+ex);
				} catch (ClassNotFoundException ex) {
					head.LOG(2,"plugin error:"+ex);
				}
				if (ct == null){
					head.LOG(2,"Get constructor error:");
				}else{
					try {
						// This first instance only proves the class can be constructed; the menu
						// item is added only if it is non-null.
						pluginDialog = (JDialog)ct.newInstance(new Object[]{head.getTopFrame(),head});
					} catch (IllegalArgumentException ex) {
						head.LOG(2,"plugin error:"+ex);
					} catch (SecurityException ex) {
						head.LOG(2,"plugin error:"+ex);
					} catch (InstantiationException ex) {
						head.LOG(2,"plugin error:"+ex);
					} catch (IllegalAccessException ex) {
						head.LOG(2,"plugin error:"+ex);
					} catch (InvocationTargetException ex){
						head.LOG(2,"plugin error:"+ex);
					}

					if (pluginDialog == null){
						head.LOG(2,"Plugin dialog cannot create.");
					}else{
						JMenuItem jMenuEditPlugin = new javax.swing.JMenuItem();
						jMenuEditPlugin.setText(name);
						jMenuEditPlugin.addActionListener(new java.awt.event.ActionListener() {
							public void actionPerformed(java.awt.event.ActionEvent evt) {
								//PluginのMenuが押されたときの処理
								head.LOG(4,"Plugin Menu");
								try{
									// A new dialog is built on each click, so a disposed one is
									// never shown again.
									pluginDialog = (JDialog)ct.newInstance(new Object[]{head.getTopFrame(),head});
								}catch (IllegalArgumentException ex){
									head.LOG(2,"plugin error:"+ex);
								} catch (InstantiationException ex) {
									head.LOG(2,"plugin error:"+ex);
								} catch (IllegalAccessException ex) {
									head.LOG(2,"plugin error:"+ex);
								} catch (InvocationTargetException ex){
									head.LOG(2,"plugin error:"+ex);
								}
								head.showDialog(head.getTopFrame(), pluginDialog);
								// Cleared after showing so no reference to the finished dialog
								// remains between clicks.
								pluginDialog = null;
							}
						});
						head.getWinMenu().addEditMenu(jMenuEditPlugin);
					}
				}
			}
		}else{
			head.LOG(2,"Class setting [bin] cannot find.");
		}
	}
}
