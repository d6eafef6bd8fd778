/*
 * Groups a list of NPProperty entries with settings that apply to the whole group; clone copies
 * both deeply.
 */
package data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NPSettings {
	
	/**
	 * Entries in order. removeNP and getNPAt work by position, and getNPProperties returns this
	 * live list.
	 */
	List<NPProperty> npList = null;
	
	HashMap<String,String> properties = new HashMap<String,String>();

	public NPSettings() {
		npList = new ArrayList<NPProperty>();
	}
	
	public void addNP(NPProperty np) {
		npList.add(np);
	}

	public void removeNP(int index) {
		// Later entries move down by one. An index outside 0 to count-1 throws.
		npList.remove(index);
	}
	
	public int getNPCount() {
		return npList.size();
	}
	
	public NPProperty getNPAt(int index) {
		return npList.get(index);
	}
	
	public String getProperty(String name) {
		return properties.get(name);
	}
	
	public void setProperty(String name, String value) {
		properties.put(name, value);
	}
	
	
	public List<NPProperty> getNPProperties() {
		return npList;
	}
	
	protected NPSettings clone() {
		NPSettings settings = new NPSettings();
		if (this.npList != null) {
			for (NPProperty property : npList) {
				// Null entries are dropped, so the copy can have fewer entries and shifted
				// positions.
				if (property != null) {
					settings.addNP(property.clone());
				}
			}
		}
		
		Set<String> set = this.properties.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()) {
			String str = (String)it.next();
			settings.setProperty(str, this.properties.get(str));
		}
		return settings;
	}
}
