/*
 * Holds one server's name with a growable list of its disk entries and hands them back as arrays,
 * either all of them or only those on a given HBA port.
 */
package calnotia;

import java.util.Vector;

/**
 * One server's disks. diskList holds only CalnotiaDataDisk objects, since both getters cast every
 * element.
 */
public class CalnotiaDataDiskGroup {
	// サーバー情報
	public String serverName = null;		// サーバー名
	// CalnotiaDataDisk objectを入れる
	public Vector diskList = null;	

	/**
	 * 	構築子(CalnotiaDataDiskGroup)
	 */
	public CalnotiaDataDiskGroup(String strServerName) {
		serverName = strServerName;
		diskList = new Vector();
	}

	/**
	 * 	構築子(CalnotiaDataDiskGroup)
	 */
	public CalnotiaDataDiskGroup(String strServerName, CalnotiaDataDisk[] dataDisk) {
		serverName = strServerName;
		diskList = new Vector();
		// A null array leaves the group empty instead of failing.
		if (dataDisk != null) {
			for (int i=0; i < dataDisk.length; i++) {
				this.diskList.add(dataDisk[i]);
			}
		}
	}

	/**
	 *  CalnotiaDataDiskの追加
	 */
	public void add(CalnotiaDataDisk clpDataDisk){
		diskList.add(clpDataDisk);
	}

	/**
	 *  変数を更新します。
	 */
	public void setServerName(String newServerName){
		serverName = newServerName;
	}


	/**
	 *  CalnotiaDataDiskのvectorを配列にして戻します
	 */
	public CalnotiaDataDisk[] getCalnotiaDataDisk(){
		// diskList is a public field and may be replaced, so a null list is reported as null,
		// while an empty list gives a zero-length array.
		if (diskList == null)
				return null;

		CalnotiaDataDisk[] dataDisk = new CalnotiaDataDisk[diskList.size()];

		for (int i=0; i < diskList.size(); i++) {
			dataDisk[i] = (CalnotiaDataDisk)diskList.get(i);
		}
		return dataDisk;
	}
	/**
	 *  HBAポート番号が一致するClptrekDataDiskを配列にして戻します
	 */
	public CalnotiaDataDisk[] getCalnotiaDataDiskByHbaPort(String hbaPortNumber){
		if (diskList == null)
				return null;

		Vector vec = new Vector();
		CalnotiaDataDisk tmpDataDisk;

		for (int i=0; i < diskList.size(); i++) {
			tmpDataDisk = (CalnotiaDataDisk)diskList.get(i);
			// The port is compared as text after converting the int, so port 3 matches "3" but not
			// "03" or " 3".
			if( Integer.toString(tmpDataDisk.iHbaPortNumber).equals(hbaPortNumber) ){
				vec.add(tmpDataDisk);
			}
		}

		// No match returns null rather than an empty array, unlike getCalnotiaDataDisk.
		if( vec.size() == 0 ) return null;

		CalnotiaDataDisk[] dataDisk = new CalnotiaDataDisk[vec.size()];

		for (int i=0; i < vec.size(); i++) {
			dataDisk[i] = (CalnotiaDataDisk)vec.get(i);
		}
		return dataDisk;
	}

}
