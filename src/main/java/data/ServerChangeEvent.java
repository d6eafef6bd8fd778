package data;

import java.util.EventObject;

/**
 * A change of the server list in DataCenter: the source is the server object, the indexes are its
 * position before and after the change, -1 meaning none.
 */
public class ServerChangeEvent extends EventObject {

	/**
	 * Position before the change; -1 when there was none.
	 */
	private final int fromIndex;

	/**
	 * Position after the change; -1 when there is none.
	 */
	private final int toIndex;

	public ServerChangeEvent(ServerObject server, int fromIndex, int toIndex) {
		super(server);
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

	public int getFromIndex() {
		return fromIndex;
	}

	public int getToIndex() {
		return toIndex;
	}
}
