/*
 * Callbacks DataCenter makes when a server is added, removed or moved.
 */
package data;

public interface ServerChangeListener {
	
	void serverAdded(ServerChangeEvent evt);
	
	void serverRemoved(ServerChangeEvent evt);
	
	void serverMoved(ServerChangeEvent evt);
}
