package pelvenor;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * <p>
 * Step Item Description Class
 * </p>
 * 
 */
public class StepItem {

	// process state constants
	public static final int PROCESS_STATE_FINISHED = 1;
	public static final int PROCESS_STATE_UNFINISHED = 2;
	public static final int PROCESS_STATE_DOCHILD = 3;
	public static final int PROCESS_STATE_TODO = 4;

	/**
	 * Not used for normal progress; the other four values track a step's state.
	 */
	public static final int PROCESS_STATE_NOT_USE = 5; // not use

	// step item constants
	public static final String STEP_ITEM_CLUSTER = "STEP_ITEM_CLUSTER"; // cluster
	public static final String STEP_ITEM_SERVER = "STEP_ITEM_SERVER"; // server
	public static final String STEP_ITEM_SER_BASIC = "STEP_ITEM_SER_BASIC";

	public static final String STEP_ITEM_SER_LAN = "STEP_ITEM_SER_LAN"; // lan
																		// heartbeat
	public static final String STEP_ITEM_SER_NP = "STEP_ITEM_SER_NP"; // network
																		// partition

	public static final String STEP_ITEM_GROUP = "STEP_ITEM_GROUP"; // group
	public static final String STEP_ITEM_MONITOR = "STEP_ITEM_MONITOR"; // monitor
	public static final String STEP_ITEM_MON_BASIC = "STEP_ITEM_MON_BASIC";
	public static final String STEP_ITEM_MON_SPE = "STEP_ITEM_MON_SPE";
	public static final String STEP_ITEM_MON_INFO = "STEP_ITEM_MON_INFO";
	public static final String STEP_ITEM_MON_FINAL = "STEP_ITEM_MON_FINAL";

	public static final String STEP_ITEM_GRP_BASIC = "STEP_ITEM_GRP_BASIC";

	public static final String STEP_ITEM_GRP_START_SVR = "STEP_ITEM_GRP_START_SVR";
	public static final String STEP_ITEM_GRP_ATTR = "STEP_ITEM_GRP_ATTR";
	public static final String STEP_ITEM_GRP_RSC = "STEP_ITEM_GRP_RSC";
	public static final String STEP_ITEM_GRP_RSC_BASIC = "STEP_ITEM_GRP_RSC_BASIC";
	public static final String STEP_ITEM_GRP_RSC_SPECIAL = "STEP_ITEM_GRP_RSC_SPECIAL";
	public static final String STEP_ITEM_GRP_RSC_ACTION = "STEP_ITEM_GRP_RSC_ACTION";
	public static final String STEP_ITEM_GRP_RSC_DEPEND = "STEP_ITEM_GRP_RSC_DEPEND";

	protected CalnotiaHead clpHead; // global object

	// step item information
	private boolean isEditing = false; // editing state flag
	/**
	 * Every step starts as to-do until its owner changes the state.
	 */
	private int processState = PROCESS_STATE_TODO; // init todo
	protected String text; // node's text
	protected String name; // node's name
	/**
	 * Children keep insertion order; getChildItem and getChildItemCount depend on that index
	 * order.
	 */
	private LinkedList<StepItem> childItemList = new LinkedList<StepItem>();

	// constructor of StepItem
	public StepItem() {

	}

	/**
	 * The display text is looked up from the resource bundle using this class name and the step
	 * name as the key. clpHead must not be null.
	 */
	public StepItem(String name, CalnotiaHead clpHead) {
		this.clpHead = clpHead;
		this.name = name;

		ResourceBundle rb = this.clpHead.getI18N();
		this.text = CalnotiaI18N.getLabel(rb, this.getClass().toString(),
				name);
	}

	/**
	 * <p>
	 * get child table
	 * </p>
	 * 
	 * @return child table
	 */
	public LinkedList<StepItem> getChildItemList() {
		return childItemList;
	}

	/**
	 * <p>
	 * set child table
	 * </p>
	 * 
	 * @param childItemList
	 *            the giving child table
	 */
	public void setChildItemList(LinkedList<StepItem> childItemList) {
		// The list is stored as given, not copied, so later changes by the caller show up here. A
		// null list makes getChildItemCount return 0, but getChildItem and addChildItem would then
		// throw.
		this.childItemList = childItemList;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Returns the child item located at the specified index in this item's
	 * "child array", or null if the index is out of range.
	 */
	public StepItem getChildItem(int index) {
		// An index outside the range, including a negative one, returns null instead of throwing.
		StepItem stepitem = null;
		if (index >= 0 && index < childItemList.size()) {
			stepitem = childItemList.get(index);
		}
		return stepitem;
	}

	/**
	 * Returns the number of child items the receiver contains.
	 */
	public int getChildItemCount() {
		if (childItemList == null) {
			return 0;
		} else {
			return childItemList.size();
		}
	}

	/**
	 * Returns the localized text, which is null for items made with the no-argument constructor
	 * until setText is called.
	 */
	public String toString() {
		return this.text;
	}

	/**
	 * append a child to current
	 * 
	 * @param child
	 *            : the child to be added
	 */
	public void addChildItem(StepItem child) {
		// Null children are ignored, so the count only covers real items.
		if (child != null) {
			childItemList.add(child);
		}
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the processState
	 */
	public int getProcessState() {
		return processState;
	}

	/**
	 * @param processState
	 *            the processState to set
	 */
	public void setProcessState(int processState) {
		this.processState = processState;
	}

	/**
	 * @return the isEditing
	 */
	public boolean getIsEditing() {
		return isEditing;
	}

	/**
	 * @param isEditing
	 *            the isEditing to set
	 */
	public void setIsEditing(boolean isEditing) {
		this.isEditing = isEditing;
	}
}
