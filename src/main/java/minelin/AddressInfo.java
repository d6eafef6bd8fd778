/*
 * Holds one address entry: its IP type code, address text and subnet prefix length.
 */
package minelin;

public class AddressInfo {
	public int ipType;
	public String address;
	public int subnetLength;
	
	public AddressInfo( int ipType, String address, int subnetLength ){
		super();
		this.ipType = ipType;
		this.address = address;
		this.subnetLength = subnetLength;
	}
}
