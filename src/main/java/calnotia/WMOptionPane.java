package calnotia;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

/**
 * JOptionPane subclass that holds this program's numeric error codes and routes message and
 * confirm dialogs to the JOptionPane option-dialog path with fixed defaults.
 */
public class WMOptionPane extends JOptionPane {
	// resource of display
	private static final String RESOURCE =	"webmanager.resources.gui.util.WMOptionPane";
	// prefix of error message text
	private static final String ERROR_PREFIX = "err.";
	/**
	 * Shared by all callers because the field is static; it starts at -1.
	 */
	private static int _type = -1;
	/**
	 * Static field shared by all callers; starts at -1.
	 */
	private static int _errID = -1 ;
	/**
	 * Static field shared by all callers; starts as null.
	 */
	private static String _msg = null ;
	// maximum width of dialog (pixel)
	private static final int MAX_WIDTH = 550;
	// maximum digit of error code
	private static final int ERROR_CODE_WIDTH = 8;

	// login dialog
	// connection to pm is failed.
	public static final int ERR_CONNECT_FAIL = 0xff;		// 255
	// to open http session failed.
	public static final int ERR_HTTP_FAIL = 0xfe;			// 254
	// to get polling status is failed.
	public static final int ERR_POLLING_STATUS_FAIL = 0xfd;	// 253
	// invalid input stream received.
	public static final int ERR_INPUT_STREAM = 0xfc;		// 252
	// invalid url in Manager@Mark.ini.
	public static final int ERR_URL_ROOT = 0xfb;			// 251
	// can't make url.
	public static final int ERR_URL_REQUEST = 0xfa;			// 250
	// no contents
	public static final int ERR_RESPONSE_CONTENT = 0xf9;	// 249
	// verify at login failed
	public static final int ERR_AUTHORIZE_FAIL = 0xf8;		// 248

	// common error 0x100 - 0x1ff
	// Failed to get Log(Cluster Config data).
	public static final int ERR_LOG_COLLECT_FAIL = 0x100;
	// Failed to open cluster.xml (in clplogcf -t)
	public static final int ERR_GET_CONFIG_FAIL = 0x101;
	// Failed to get cluster tree(clp.boot) data or no supported file or frozen clp.boot.
	public static final int ERR_GET_CLPTREE_FAIL = 0x102;
	// Failed to shutdown cluster.
	public static final int ERR_CLUSTER_DOWN_FAIL = 0x103;
	// Failed to start cluster.
	public static final int ERR_CLUSTER_BOOT_FAIL = 0x104;
	// Failed to shutdown server.
	public static final int ERR_SERVER_DOWN_FAIL = 0x105;
	// Failed to start server.
	public static final int ERR_SERVER_BOOT_FAIL = 0x106;
	// Failed to start group.
	public static final int ERR_GROUP_START_FAIL = 0x107;
	// Failed to stop group.
	public static final int ERR_GROUP_STOP_FAIL = 0x108;
	// Move Group is failed.
	public static final int ERR_GROUP_MOVE_FAIL = 0x109;
	// Failed to get some resources of cluster tree.
	public static final int ERR_GET_CLPTREE_PART_FAIL = 0x10A;
	// Other server is online status.
	public static final int ERR_GROUP_ONLINESVR_FAIL = 0x10B;
	// Different version of Configuration data exists
	public static final int ERR_CONFIG_VERSION_FAIL = 0x10C;
	// Failed to get ServerList.
	public static final int ERR_GET_SERVERLIST_FAIL = 0x10D;
	// Invalid password.
	public static final int ERR_PASSWORD_INVALID = 0x10E;
	// Login to server failed.
	public static final int ERR_LOGIN_FAIL = 0x10F;
	// Log Collect collector server busy
	public static final int ERR_LOG_COLLECT_BUSY = 0x110;

	// property dialog 0x200- 0x2ff
	// getting all properties failed
	public static final int ERR_GETPROPERTY_FAIL = 0x200;
	// getting type of tree node failed
	public static final int ERR_TREENODETYPE_FAIL = 0x202;
	// all property exclude Detail Propaerty failed
	public static final int ERR_ALLPROPERTY_FAIL = 0x203;
	// NormalProperty failed
	public static final int ERR_NORMALPROPERTY_FAIL = 0x204;
	// DeatilProperty failed
	public static final int ERR_DETAILPROPERTY_FAIL = 0x205;
	// StatusProperty failed
	public static final int ERR_STATUSPROPERTY_FAIL = 0x206;
	// StatusPropertyonsrv failed
	public static final int ERR_STATUSONSVR_FAIL = 0x207;
	// ResourceStatus failed
	public static final int ERR_RESOURCESTATUS_FAIL = 0x208;
	// TreenodeStatus failed
	public static final int ERR_TREENODESTATUS_FAIL = 0x209;
	// setProperty some attributes of dialog failed
	public static final int ERR_GETPROPERTY_PART_FAIL = 0x20A;

	// alert dialog
	// Getting alerts from LogFile failed
	public static final int ERR_ALERT_LATEST_FAIL = 0x300;
	// Could not apply alert setting
	public static final int ERR_ALERT_SEARCH_FAIL = 0x301;
	// search parameter less then 1024
	public static final int ERR_ALERT_TOTAL_LESS = 0x302;
	// alert service is not running
	public static final int ERR_ALERT_SERVICE_INACTIVE = 0x303;
	// Some latest alert data couldn't be obtained. It will use PreviewAlert[1..n] for alert log
	public static final int ERR_ALERT_LATEST_PART_FAIL = 0x304;

	// armexec errors
	// and/or multiple (0xff * 0x10000)
	public static final int ERR_BASE_AC = 0x01000000;// [AC]
	/**
	 * The [AC], [AS] and [RC] base values sit in separate high bits, so a code built on one base
	 * never equals a code built on another or any code below 0x01000000.
	 */
	public static final int ERR_BASE_AS = 0x02000000;// [AS]
	public static final int ERR_BASE_RC = 0x08000000;// [RC]
	// above + detected error
	// else error (0-0xff)

	// ExecCMD errors [AC]
	// other error (abstract)
	public static final int AC_ERROR_OTHER		= ERR_BASE_AC + 0x01;	/// Other error
	// parameter fault
	public static final int AC_ERROR_PARAM		= ERR_BASE_AC + 0x02;	/// Parammater fault
	// memory allocation error
	public static final int AC_ERROR_ALLOC		= ERR_BASE_AC + 0x03;	/// Memory allocate error
	// lock get error
	public static final int AC_ERROR_LOCK		= ERR_BASE_AC + 0x04;	/// Lock get error
	// no handle left
	public static final int AC_ERROR_HANDLE		= ERR_BASE_AC + 0x05;	/// No handle left
	// not enough buffer size
	public static final int AC_ERROR_BUFFER		= ERR_BASE_AC + 0x06;	/// Not enough buffer size
	// target is not found
	public static final int AC_ERROR_NOTFOUND	= ERR_BASE_AC + 0x07;	/// Not found target 
	// not initialized
	public static final int AC_ERROR_NOTINIT	= ERR_BASE_AC + 0x08;	/// Not initialized
	// not CL/RM manager conection
	public static final int AC_ERROR_NOTCONN	= ERR_BASE_AC + 0x09;	/// not connecting
	// select() returns error
	public static final int AC_ERROR_SELECT		= ERR_BASE_AC + 0x0a;	/// select() error
	// value is out of range
	public static final int AC_ERROR_RANGE		= ERR_BASE_AC + 0x0b;	/// Value is range over 
	// socket error occurred
	public static final int AC_ERROR_SOCK		= ERR_BASE_AC + 0x0c;	/// socket() returns error
	// correspond is time out
	public static final int AC_ERROR_TIMEOUT	= ERR_BASE_AC + 0x0d;	/// timeout
	//  CL/RM is busy
	public static final int AC_ERROR_BUSY		= ERR_BASE_AC + 0x0e;	/// CL/RM is busy
	// CL/RM disconnects (system error)
	public static final int AC_ERROR_DISCON		= ERR_BASE_AC + 0x0f;	/// disconnecting
	/**
	 * The XML and DOWN codes continue the [AC] sequence at 0x10 and 0x11, directly after DISCON at
	 * 0x0f.
	 */
	public static final int AC_ERROR_XML		= ERR_BASE_AC + 0x10;	/// libxml2 function returns error
	public static final int AC_ERROR_DOWN		= ERR_BASE_AC + 0x11;	/// system is down

	// ExecCMD errors [AS]
	// other error (abstract)
	public static final int AS_ERROR_OTHER		= ERR_BASE_AS + 0x01;	/// Other error
	// parameter fault
	public static final int AS_ERROR_PARAM		= ERR_BASE_AS + 0x02;	/// Parammater fault
	// memory allocation error
	public static final int AS_ERROR_ALLOC		= ERR_BASE_AS + 0x03;	/// Memory allocate error
	// lock get error
	public static final int AS_ERROR_LOCK		= ERR_BASE_AS + 0x04;	/// Lock get error
	// no handle left
	public static final int AS_ERROR_HANDLE		= ERR_BASE_AS + 0x05;	/// No handle left
	// not enough buffer size
	public static final int AS_ERROR_BUFFER		= ERR_BASE_AS + 0x06;	/// Not enough buffer size
	// target is not found
	public static final int AS_ERROR_NOTFOUND	= ERR_BASE_AS + 0x07;	/// Not found target 
	// not initialized
	public static final int AS_ERROR_NOTINIT	= ERR_BASE_AS + 0x08;	/// Not initialized
	// not CL/RM manager conection
	public static final int AS_ERROR_NOTCONN	= ERR_BASE_AS + 0x09;	/// not connecting
	// select() returns error
	public static final int AS_ERROR_SELECT		= ERR_BASE_AS + 0x0a;	/// select() error
	// value is out of range
	public static final int AS_ERROR_RANGE		= ERR_BASE_AS + 0x0b;	/// Value is range over 
	// socket error occurred
	public static final int AS_ERROR_SOCK		= ERR_BASE_AS + 0x0c;	/// socket() returns error
	// correspond is time out
	public static final int AS_ERROR_TIMEOUT	= ERR_BASE_AS + 0x0d;	/// timeout
	//  CL/RM is busy
	public static final int AS_ERROR_BUSY		= ERR_BASE_AS + 0x0e;	/// CL/RM is busy
	// CL/RM disconnects (system error)
	public static final int AS_ERROR_DISCON		= ERR_BASE_AS + 0x0f;	/// disconnecting
	/**
	 * The [AS] codes mirror the [AC] offsets one for one; only the base differs.
	 */
	public static final int AS_ERROR_XML		= ERR_BASE_AS + 0x10;	/// libxml2 function returns error
	public static final int AS_ERROR_DOWN		= ERR_BASE_AS + 0x11;	/// system is down

	// ExecCMD errors [RC]
	// other error (abstract)
	public static final int RC_ERROR_OTHER				= ERR_BASE_RC + 0x10;	/// Other error
	// parameter error
	public static final int RC_ERROR_PARAM				= ERR_BASE_RC + 0x11;	/// Parammater fault
	//  CL/RM is busy
	public static final int RC_ERROR_BUSY				= ERR_BASE_RC + 0x12;	/// Processing error
	// canceled
	public static final int RC_ERROR_CANCEL				= ERR_BASE_RC + 0x13;	/// Cancel
	// some error occurred in group_start/stop command
	public static final int RC_ERROR_SOMEERROR			= ERR_BASE_RC + 0x14;	/// PARTIALFAILURE
	// to boot other new server of stopping
	public static final int RC_ERROR_BOOTWAIT			= ERR_BASE_RC + 0x15;	/// PARTIALFAILURE
	// corresponding CPU is invalid
	public static final int RC_ERROR_NOTCORRESPONDING	= ERR_BASE_RC + 0x16;	/// PARTIALFAILURE
	// memory allocation error
	public static final int RC_ERROR_ALLOC				= ERR_BASE_RC + 0x20;	/// Memory allocate error
	// system call error
	public static final int RC_ERROR_PTHREAD			= ERR_BASE_RC + 0x21;	/// pthread error
	/**
	 * [RC] offsets are grouped by high nibble: 0x1x for general errors, 0x2x for allocation and
	 * threads, 0x3x for system resources, 0x4x for names and state, 0x5x for online and offline.
	 */
	public static final int RC_ERROR_XML				= ERR_BASE_RC + 0x30;	/// libxml2 function returns error
	public static final int RC_ERROR_SHM				= ERR_BASE_RC + 0x31;	/// shm error
	public static final int RC_ERROR_API				= ERR_BASE_RC + 0x32;	/// call api error
	public static final int RC_ERROR_SEM				= ERR_BASE_RC + 0x33;	/// sem error
	// no match key
	public static final int RC_ERROR_NAME				= ERR_BASE_RC + 0x40;	/// no match key
	// cannot on_line because other node is on_line(local server)
	public static final int RC_ERROR_ONLINELOCALNOW		= ERR_BASE_RC + 0x41;	/// other node is on_line(local server)
	// cannot on_line because other node is on_line(remote server)
	public static final int RC_ERROR_ONLINEOTHERNOW		= ERR_BASE_RC + 0x42;	/// other node is on_line(remote server)
	// cannot off_line now because group is on_line
	public static final int RC_ERROR_OFFLINENOW			= ERR_BASE_RC + 0x43;	/// cannot off_line now because group is on_line
	// group_move or resource_move dest is invalid
	public static final int RC_ERROR_DEST				= ERR_BASE_RC + 0x44;	/// dest is invalid
	// this resource on_line on local server
	public static final int RC_ERROR_ONLINE				= ERR_BASE_RC + 0x51;	/// on-line
	// this resource off_line on both server
	public static final int RC_ERROR_OFFLINE			= ERR_BASE_RC + 0x52;	/// off-line

	/**
	 * These offsets start at 0x1000, so RC_ERROR_NAME_SRV is 0x08000000 + 0x1053 = 0x08001053 and
	 * stays apart from the 0x10 to 0x52 offsets above.
	 */
	public static final int RC_ERROR_NAME_SRV			= ERR_BASE_RC + 0x1053;	/// RM_ERR_NAME
	public static final int RC_ERROR_NAME_GRP			= ERR_BASE_RC + 0x1054;	/// RM_ERR_NAME

	/**
	 * The three SOME_ERR variants and the two NOTCORRESPONDING variants take consecutive offsets
	 * 0x1055 through 0x1059; a new code needs an unused offset to stay unique.
	 */
	public static final int RC_ERROR_SOMEERROR_GRPA		= ERR_BASE_RC + 0x1055;	/// SOME_ERR
	public static final int RC_ERROR_SOMEERROR_GRPT		= ERR_BASE_RC + 0x1056;	/// SOME_ERR
	public static final int RC_ERROR_SOMEERROR_CLP		= ERR_BASE_RC + 0x1057;	/// SOME_ERR
	public static final int RC_ERROR_NOTCORRESPONDING_STA= ERR_BASE_RC + 0x1058;	/// ERR_NOTCORRESPONDING
	public static final int RC_ERROR_NOTCORRESPONDING_STP= ERR_BASE_RC + 0x1059;	/// ERR_NOTCORRESPONDING

	// Disk Mirror Recovery process 0x400 - 0x4ff
	// error occurred to mirror disk to be recovered
	public static final int MD_RECOVERY_DISK_ERROR = 0x400;
	// target disk size is smaller than the source
	public static final int MD_RECOVERY_DEST_NMP_SIZE_SMALL_ERROR = 0x401;
	// just start recovery, status of the other server changes
	public static final int MD_RECOVERY_STATUSCHANGED_ERROR = 0x402;
	// recovery process is failed.
	public static final int MD_RECOVERY_ERROR = 0x403;
	// connect agent is failed.
	public static final int MD_RECOVERY_AGENTCONNECT_FAIL = 0x404;
	// Failed to get Mirror device Status.
	public static final int ERR_GETMIRRORINFO_FAIL = 0x405;
	// connect agent is failed.
	public static final int MIRRORINFO_AGENTCONNECT_FAIL = 0x406;
	// Failed to get mirror disk progress info.
	public static final int ERR_GETMDPROGRESS_FAIL = 0x407;
	// connect agent is failed.
	public static final int RECOVERY_PROGRESS_AGENTCONNECT_FAIL = 0x408;
	// failed to terminate recovery.
	public static final int ERR_STOPRECOVERY_FAIL = 0x409;
	// connect agent is failed.
	public static final int RECOVERY_STOP_AGENTCONNECT_FAIL = 0x40A;
	// Failed to get mirror disk list.
	public static final int ERR_GETMDLIST_FAIL = 0x40B;
	// connect agent is failed.
	public static final int MDLIST_AGENTCONNECT_FAIL = 0x40C;
	// Failed to get mirror disk list.
	public static final int ERR_GETMDERRLIST_FAIL = 0x40D;

	// Policy error 0x500- 0x50f
	// Failed to get Policy List.
	public static final int ERR_GETPOLICYLIST_FAIL = 0x500;
	// Failed to get heart beat list.
	public static final int ERR_GETHBALIST_FAIL = 0x501;
	// Failed to get volume list.
	public static final int ERR_GETVOLUMELIST_FAIL = 0x502;

	/**
	 * このクラスのインスタンスを初期化します．
	 *
	 */
	public WMOptionPane(Object message, int messageType, int optionType, Icon	icon, Object[] options,	Object initialValue){
		// All arguments go unchanged to the JOptionPane constructor.
		super(message, messageType, optionType, icon, options, initialValue);
	}

	
	/**
	 * Same as the five-argument overload with a null icon.
	 */
	public static void	showMessageDialog(Component parentComponent, Object message, String title, int messageType){
		showMessageDialog(parentComponent, message, title, messageType, null);
	}
	//use for yes/no dialog
	public static int	showConfirmDialog(Component parentComponent, Object message, String title, int optionType){
		// The default message type for confirm dialogs here is QUESTION_MESSAGE.
		return showConfirmDialog(parentComponent, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
	}
	//use for yes/no dialog
	public static int	showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType){
		// Passes a null icon, so the dialog shows the icon for the given message type.
		return showConfirmDialog(parentComponent, message, title, optionType, messageType, null);
	}
	/**
	 * @see javax.swing.JOptionPane#showMessageDialog(Component, Object, String, int)
	 * @param title <code>String</code> message title<br>
	 * @param messageType The appearance type of the error message.
	 * <ul>
	 * <li>JOptionPane.PLAIN_MESSAGE,</li>
	 * <li>JOptionPane.INFORMATION_MESSAGE,</li>
	 * <li>JOptionPane.WARNING_MESSAGE,</li>
	 * <li>JOptionPane.QUESTION_MESSAGE,</li>
	 * <li>JOptionPane.ERROR_MESSAGE</li>
	 * </ul>
	 */
	public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType, Icon icon){
		// DEFAULT_OPTION with null options and a null initial value gives a dialog with a single
		// default button; the return value is discarded.
		showOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon, null, null);
	}
	/**
	 * @see javax.swing.JOptionPane#styleFromMessageType(int)
	 */
    /* get a window decoration style by messageType
     * @param messageType The type of message to be displayed:
     *              ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE,
     *              QUESTION_MESSAGE, or PLAIN_MESSAGE
     * @return int style:
     *<ul>
     * <li>JRootPane.ERROR_DIALOG, if ERROR_MESSAGE</li>
     * <li>JRootPane.INFORMATION_DIALOG, if INFORMATION_MESSAGE</li>
     * <li>JRootPane.WARNING_DIALOG, if WARNING_MESSAGE</li>
     * <li>JRootPane.QUESTION_DIALOG, if QUESTION_MESSAGE</li>
     * <li>JRootPane.PLAIN_DIALOG, otherwise</li>
     *</ul>
     */
    private static int styleFromMessageType(int messageType) {
		// Any messageType not listed, PLAIN_MESSAGE included, falls through to PLAIN_DIALOG.
		switch (messageType) {
			case ERROR_MESSAGE:
				return JRootPane.ERROR_DIALOG;
			case QUESTION_MESSAGE:
				return JRootPane.QUESTION_DIALOG;
			case WARNING_MESSAGE:
				return JRootPane.WARNING_DIALOG;
			case INFORMATION_MESSAGE:
				return JRootPane.INFORMATION_DIALOG;
			case PLAIN_MESSAGE:
			default:
				return JRootPane.PLAIN_DIALOG;
		}
    }
	
    /**
     * Climbs the parent chain until it reaches a Frame or Dialog. A null parent, or a component
     * with no Frame or Dialog above it, ends at getRootFrame(), which throws HeadlessException in
     * a headless environment.
     */
    static Window getWindowForComponent(Component parentComponent)throws HeadlessException {
		if (parentComponent == null) {
			return getRootFrame();
		}
		// A Window that is neither a Frame nor a Dialog is not returned here; the search continues
		// from its parent.
		if (parentComponent instanceof Frame || parentComponent instanceof Dialog) {
			return (Window)parentComponent;
		}
		return getWindowForComponent(parentComponent.getParent());
	}
    
}
