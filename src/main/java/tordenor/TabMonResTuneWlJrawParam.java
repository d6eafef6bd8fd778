package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/**
 * JRA parameter monitoring tab class (Wl monitoring resource properties).
 */
public class TabMonResTuneWlJrawParam
	extends TabMonResTuneJrawParam {

	/** Message resource name. */
	private static final String RES_JRA_MSG
		= "calnotia.resource.calnotia_msg_jra";

	/** JRA Work Manager name text field max length. */
	private static final int CLP_JRA_WMNAME_MAX_LEN = 255;
	/** JRA Work Manager Request count text field max length. */
	private static final int CLP_JRA_WMREQUESTCOUNT_MAX_LEN = 5;
	/** JRA Work Manager Request average text field max length. */
	private static final int CLP_JRA_WMREQUESTAVG_MAX_LEN = 5;
	/** JRA Work Manager Request increment text field max length. */
	private static final int CLP_JRA_WMREQUESTINCREMENT_MAX_LEN = 4;
	/** JRA Transaction Request count text field max length. */
	private static final int CLP_JRA_TPREQUESTCOUNT_MAX_LEN = 5;
	/** JRA Transaction Request average text field max length. */
	private static final int CLP_JRA_TPREQUESTAVG_MAX_LEN = 5;
	/** JRA Transaction Request increment text field max length. */
	private static final int CLP_JRA_TPREQUESTINCREMENT_MAX_LEN = 4;
	/** JRA Transaction Throughput count text field max length. */
	private static final int CLP_JRA_TPTHROUGHPUTCOUNT_MAX_LEN = 5;
	/** JRA Transaction Throughput average text field max length. */
	private static final int CLP_JRA_TPTHROUGHPUTAVG_MAX_LEN = 5;
	/** JRA Transaction Throughput increment text field max length. */
	private static final int CLP_JRA_TPTHROUGHPUTINCREMENT_MAX_LEN = 4;

	/** JRA Work Manager Request count min. */
	private static final int CLP_JRA_WMREQUESTCOUNT_MIN = 1;
	/** JRA Work Manager Request count max. */
	private static final int CLP_JRA_WMREQUESTCOUNT_MAX = 65535;
	/** JRA Work Manager Request increment min. */
	private static final int CLP_JRA_WMREQUESTINCREMENT_MIN = 1;
	/** JRA Work Manager Request increment max. */
	private static final int CLP_JRA_WMREQUESTINCREMENT_MAX = 1024;
	/** JRA Work Manager Request average min. */
	private static final int CLP_JRA_WMREQUESTAVG_MIN = 1;
	/** JRA Work Manager Request average max. */
	private static final int CLP_JRA_WMREQUESTAVG_MAX = 65535;
	/** JRA Transaction Request count min. */
	private static final int CLP_JRA_TPREQUESTCOUNT_MIN = 1;
	/** JRA Transaction Request count max. */
	private static final int CLP_JRA_TPREQUESTCOUNT_MAX = 65535;
	/** JRA Transaction Request increment min. */
	private static final int CLP_JRA_TPREQUESTINCREMENT_MIN = 1;
	/** JRA Transaction Request increment max. */
	private static final int CLP_JRA_TPREQUESTINCREMENT_MAX = 1024;
	/** JRA Transaction Request average min. */
	private static final int CLP_JRA_TPREQUESTAVG_MIN = 1;
	/** JRA Transaction Request average max. */
	private static final int CLP_JRA_TPREQUESTAVG_MAX = 65535;
	/** JRA Transaction Throughput count min. */
	private static final int CLP_JRA_TPTHROUGHPUTCOUNT_MIN = 1;
	/** JRA Transaction Throughput count max. */
	private static final int CLP_JRA_TPTHROUGHPUTCOUNT_MAX = 65535;
	/** JRA Transaction Throughput increment min. */
	private static final int CLP_JRA_TPTHROUGHPUTINCREMENT_MIN = 1;
	/** JRA Transaction Throughput increment max. */
	private static final int CLP_JRA_TPTHROUGHPUTINCREMENT_MAX = 1024;
	/** JRA Transaction Throughput average min. */
	private static final int CLP_JRA_TPTHROUGHPUTAVG_MIN = 1;
	/** JRA Transaction Throughput average max. */
	private static final int CLP_JRA_TPTHROUGHPUTAVG_MAX = 65535;

	/** Msg code. JRA Work Manager Request count format check. */
	private static final int CLP_JRA_WMREQUESTCOUNT_MSGCODE = 6560;
	/** Msg code. JRA Work Manager Request increment format check. */
	private static final int CLP_JRA_WMREQUESTINCREMENT_MSGCODE = 6561;
	/** Msg code. JRA Work Manager Request average format check. */
	private static final int CLP_JRA_WMREQUESTAVG_MSGCODE = 6562;
	/** Msg code. JRA Transaction Request count format check. */
	private static final int CLP_JRA_TPREQUESTCOUNT_MSGCODE = 6563;
	/** Msg code. JRA Transaction Request increment format check. */
	private static final int CLP_JRA_TPREQUESTINCREMENT_MSGCODE = 6564;
	/** Msg code. JRA Transaction Request average format check. */
	private static final int CLP_JRA_TPREQUESTAVG_MSGCODE = 6565;
	/** Msg code. JRA Transaction Throughput count format check. */
	private static final int CLP_JRA_TPTHROUGHPUTCOUNT_MSGCODE = 6566;
	/** Msg code. JRA Transaction Throughput increment format check. */
	private static final int CLP_JRA_TPTHROUGHPUTINCREMENT_MSGCODE = 6567;
	/** Msg code. JRA Transaction Throughput average format check. */
	private static final int CLP_JRA_TPTHROUGHPUTAVG_MSGCODE = 6568;

	/** Msg code. JRA Work Manager name is empty. */
	private static final int CLP_JRA_WMNAME_EMPTY_MSGCODE = 6569;

	/** Invalid Down command prefix error message code. */
	private static final int CLP_JRA_DOWN_CMD_INVALID_PREFIX_MSGCODE = 6610;

	/** Invalid Down command error message code. */
	private static final int CLP_JRA_DOWN_CMD_INVALID_MSGCODE = 6611;

	/** Invalid Down command error (quot error) message code. */
	private static final int CLP_JRA_DOWN_CMD_INVALID_QUOT_MSGCODE = 6612;

	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/).
	 */
	private final String pathWlS = "parameters/wl/";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Wm/).
	 */
	private final String pathWmS = "parameters/wl/wm/";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Wm/Pending/)
	 */
	private final String pathWmPendingS = "parameters/wl/wm/pending/";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Wm/Pending/Requests/)
	 */
	private final String pathWmRequestsS = "parameters/wl/wm/pending/requests/";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/)
	 */
	private final String pathTpS = "parameters/wl/tp/";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Pending/)
	 */
	private final String pathTpPendingS = "parameters/wl/tp/pending/";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Pending/Requests/)
	 */
	private final String pathTpRequestsS = "parameters/wl/tp/pending/requests/";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Throughput/)
	 */
	private final String pathTpThroughPutS = "parameters/wl/tp/throughput/";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Wm/Check).
	 */
	private final String pathWmCheck = pathWmS + "check";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Work/Manager).
	 */
	private final String pathWmName = pathWlS + "work/manager";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Wm/Pending/Requests/ChkThreshold).
	 */
	private final String pathWmRequestCountCheck = pathWmRequestsS + "chkthreshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Wm/Pending/Requests/Threshold).
	 */
	private final String pathWmRequestCount = pathWmRequestsS + "threshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Wm/Pending/Requests/ChkIncrement).
	 */
	private final String pathWmRequestIncrementCheck = pathWmRequestsS + "chkincrement";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Wm/Pending/Requests/Increment).
	 */
	private final String pathWmRequestIncrement = pathWmRequestsS + "increment";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Wm/Pending/Requests/Avg/ChkThreshold).
	 */
	private final String pathWmRequestAvgCheck = pathWmRequestsS + "avg/chkthreshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Wm/Pending/Requests/Avg/Threshold).
	 */
	private final String pathWmRequestAvg = pathWmRequestsS + "avg/threshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Check).
	 */
	private final String pathTpCheck = pathTpS + "check";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Pending/Requests/ChkThreshold).
	 */
	private final String pathTpRequestCountCheck = pathTpRequestsS + "chkthreshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Pending/Requests/Threshold).
	 */
	private final String pathTpRequestCount = pathTpRequestsS + "threshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Pending/Requests/ChkIncrement).
	 */
	private final String pathTpRequestIncrementCheck = pathTpRequestsS + "chkincrement";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Pending/Requests/Increment).
	 */
	private final String pathTpRequestIncrement = pathTpRequestsS + "increment";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Pending/Requests/Avg/ChkThreshold).
	 */
	private final String pathTpRequestAvgCheck = pathTpRequestsS + "avg/chkthreshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Pending/Requests/Avg/Threshold).
	 */
	private final String pathTpRequestAvg = pathTpRequestsS + "avg/threshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Throughput/ChkThreshold).
	 */
	private final String pathTpThroughputCountCheck = pathTpThroughPutS + "chkthreshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Throughput/Threshold).
	 */
	private final String pathTpThroughputCount = pathTpThroughPutS + "threshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Throughput/ChkIncrement).
	 */
	private final String pathTpThroughputIncrementCheck = pathTpThroughPutS + "chkincrement";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Throughput/Increment).
	 */
	private final String pathTpThroughputIncrement = pathTpThroughPutS + "increment";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Throughput/Avg/ChkThreshold).
	 */
	private final String pathTpThroughputAvgCheck = pathTpThroughPutS + "avg/chkthreshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Tp/Throughput/Avg/Threshold).
	 */
	private final String pathTpThroughputAvg = pathTpThroughPutS + "avg/threshold";
	/**
	 * Policy parameter tag search XPath (/Parameters/Wl/Action/Down/RunCommand).
	 */
	private final String pathDownCmd = pathWlS + "action/down/runcommand";

	// JPanel
	/** Work Manager frame title border. */
	private TitledBorder borderWm = null;
	/** Transaction frame title border. */
	private TitledBorder borderTp = null;
	/** Empty border instance. */
	private Border dummyBorder = BorderFactory.createEmptyBorder(0, 20, 0, 20);
	/** isWm layout. */
	private BorderLayout borderLayoutIsWm = new BorderLayout();
	/** Work Manager name layout. */
	private BorderLayout borderLayoutWmName = new BorderLayout();
	/** Work Manager request count layout. */
	private BorderLayout borderLayoutWmRequestCount = new BorderLayout();
	/** Work Manager request increment layout. */
	private BorderLayout borderLayoutWmRequestIncrement = new BorderLayout();
	/** Work Manager request average layout. */
	private BorderLayout borderLayoutWmRequestAvg = new BorderLayout();
	/** isTp layout. */
	private BorderLayout borderLayoutIsTp = new BorderLayout();
	/** Transaction request count layout. */
	private BorderLayout borderLayoutTpRequestCount = new BorderLayout();
	/** Transaction request increment layout. */
	private BorderLayout borderLayoutTpRequestIncrement = new BorderLayout();
	/** Transaction request average layout. */
	private BorderLayout borderLayoutTpRequestAvg = new BorderLayout();
	/** Transaction throughput count layout. */
	private BorderLayout borderLayoutTpThroughputCount = new BorderLayout();
	/** Transaction throughput increment layout. */
	private BorderLayout borderLayoutTpThroughputIncrement = new BorderLayout();
	/** Transaction throughput average layout. */
	private BorderLayout borderLayoutTpThroughputAvg = new BorderLayout();
	/** WorkManager name layout. */
	private FlowLayout flowLayoutWmName = new FlowLayout();
	/** Transaction request and throughput layout. */
	private JPanel jPanelFlow = new JPanel();
	/** Work Manager window Area.  */
	private JPanel jPanelWm = new JPanel();
	/** Transaction window Area.  */
	private JPanel jPanelTp = new JPanel();
	/** Work Manager request window Area.  */
	private JPanel jPanelWmRequest = new JPanel();
	/** Transaction request window Area.  */
	private JPanel jPanelTpRequest = new JPanel();
	/** Transaction throughput window Area.  */
	private JPanel jPanelTpThroughput = new JPanel();
	/** isWm set up window Area.  */
	private JPanel jPanelIsWm = new JPanel();
	/** Work Manager name set up window Area.  */
	private JPanel jPanelWmName = new JPanel();
	/** Work Manager request count set up window Area.  */
	private JPanel jPanelWmRequestCount = new JPanel();
	/** Work Manager request increment set up window Area.  */
	private JPanel jPanelWmRequestIncrement = new JPanel();
	/** Work Manager request average set up window Area.  */
	private JPanel jPanelWmRequestAvg = new JPanel();
	/** isTp set up window Area.  */
	private JPanel jPanelIsTp = new JPanel();
	/** Transaction request count set up window Area.  */
	private JPanel jPanelTpRequestCount = new JPanel();
	/** Transaction request increment set up window Area.  */
	private JPanel jPanelTpRequestIncrement = new JPanel();
	/** Transaction request average set up window Area.  */
	private JPanel jPanelTpRequestAvg = new JPanel();
	/** Transaction throughput count set up window Area.  */
	private JPanel jPanelTpThroughputCount = new JPanel();
	/** Transaction throughput increment set up window Area.  */
	private JPanel jPanelTpThroughputIncrement = new JPanel();
	/**
	 * Transaction throughput average set up window Area.
	 */
	private JPanel jPanelTpThroughputAvg = new JPanel();
	/** Work Manager name set up dummy layout.  */
	private JPanel jPanelWmName1 = new JPanel();
	/** Work Manager request count set up dummy layout.  */
	private JPanel jPanelWmRequestCount1 = new JPanel();
	/** Work Manager request increment set up dummy layout.  */
	private JPanel jPanelWmRequestIncrement1 = new JPanel();
	/** Work Manager request average set up dummy layout.  */
	private JPanel jPanelWmRequestAvg1 = new JPanel();
	/** Transaction request count set up dummy layout.  */
	private JPanel jPanelTpRequestCount1 = new JPanel();
	/** Transaction request increment set up dummy layout.  */
	private JPanel jPanelTpRequestIncrement1 = new JPanel();
	/** Transaction request average set up dummy layout.  */
	private JPanel jPanelTpRequestAvg1 = new JPanel();
	/** Transaction throughput count set up dummy layout.  */
	private JPanel jPanelTpThroughputCount1 = new JPanel();
	/** Transaction throughput increment set up dummy layout.  */
	private JPanel jPanelTpThroughputIncrement1 = new JPanel();
	/** Transaction throughput average set up dummy layout.  */
	private JPanel jPanelTpThroughputAvg1 = new JPanel();
	/** DownCmd set up window Area.  */
	private JPanel jPanelDownCmd = new JPanel();
	/** DownCmd set up dummy layout.  */
	private JPanel jPanelDownCmd1 = new JPanel();

	// JTextField
	/** Work Manager name set up item.  */
	private JTextField jTextFieldWmName = new JTextField();
	/** Work Manager request count set up item.  */
	private JTextField jTextFieldWmRequestCount = new JTextField();
	/** Work Manager request increment set up item.  */
	private JTextField jTextFieldWmRequestIncrement = new JTextField();
	/** Work Manager request average set up item.  */
	private JTextField jTextFieldWmRequestAvg = new JTextField();
	/** Transaction request count set up item.  */
	private JTextField jTextFieldTpRequestCount = new JTextField();
	/** Transaction request increment set up item.  */
	private JTextField jTextFieldTpRequestIncrement = new JTextField();
	/** Transaction request average set up item.  */
	private JTextField jTextFieldTpRequestAvg = new JTextField();
	/** Transaction throughput count set up item.  */
	private JTextField jTextFieldTpThroughputCount = new JTextField();
	/** Transaction throughput increment set up item.  */
	private JTextField jTextFieldTpThroughputIncrement = new JTextField();
	/** Transaction throughput average set up item.  */
	private JTextField jTextFieldTpThroughputAvg = new JTextField();
	/** DownCmd set up item.  */
	private JTextField jTextFieldDownCmd = new JTextField();

	// JTextField Policy data back up
	/** WorkManager Name. */
	private String strPolWmName = null;
	/** WorkManager Request count. */
	private String strPolWmRequestCount = null;
	/** WorkManager Request average. */
	private String strPolWmRequestAvg = null;
	/** WorkManager Request increment. */
	private String strPolWmRequestIncrement = null;
	/** TP Request count. */
	private String strPolTpRequestCount = null;
	/** TP Request average. */
	private String strPolTpRequestAvg = null;
	/** TP Request increment. */
	private String strPolTpRequestIncrement = null;
	/** TP Throughput count. */
	private String strPolTpThroughputCount = null;
	/** TP Throughput average. */
	private String strPolTpThroughputAvg = null;
	/** TP Throughput increment. */
	private String strPolTpThroughputIncrement = null;
	/** DownCmd.  */
	private String strPolDownCmd = null;

	// JLabel
	/** Work Manager request title.  */
	private JLabel jLabelTitleWmRequest = new JLabel();
	/** Transaction request title.  */
	private JLabel jLabelTitleTpRequest = new JLabel();
	/** Transaction throughput title.  */
	private JLabel jLabelTitleTpThroughput = new JLabel();
	/** DownCmd runcommand title.  */
	private JLabel jLabelDownCmd = new JLabel();
	/** Work Manager name title. */
	private JLabel jLabelWmName = new JLabel();

	// JCheckBox
	/** isWm set up item.  */
	private JCheckBox jCheckBoxIsWm = new JCheckBox();
	/** WorkManager Request count set up item.  */
	private JCheckBox jCheckBoxWmRequestCount = new JCheckBox();
	/** WorkManager Request increment set up item.  */
	private JCheckBox jCheckBoxWmRequestIncrement = new JCheckBox();
	/** WorkManager Request average set up item.  */
	private JCheckBox jCheckBoxWmRequestAvg = new JCheckBox();
	/** isTp set up item.  */
	private JCheckBox jCheckBoxIsTp = new JCheckBox();
	/** TP Request count set up item.  */
	private JCheckBox jCheckBoxTpRequestCount = new JCheckBox();
	/** TP Request increment set up item.  */
	private JCheckBox jCheckBoxTpRequestIncrement = new JCheckBox();
	/** TP Request average set up item.  */
	private JCheckBox jCheckBoxTpRequestAvg = new JCheckBox();
	/** TP Throughput count set up item.  */
	private JCheckBox jCheckBoxTpThroughputCount = new JCheckBox();
	/** TP Throughput increment set up item.  */
	private JCheckBox jCheckBoxTpThroughputIncrement = new JCheckBox();
	/** TP Throughput average set up item.  */
	private JCheckBox jCheckBoxTpThroughputAvg = new JCheckBox();
	/** WorkManager Request count unit.  */
	private JLabel jLabelWmRequestCountUnit = new JLabel();
	/** WorkManager Request increment unit.  */
	private JLabel jLabelWmRequestIncrementUnit = new JLabel();
	/** WorkManager Request average unit.  */
	private JLabel jLabelWmRequestAvgUnit = new JLabel();
	/** Tp Request count unit.  */
	private JLabel jLabelTpRequestCountUnit = new JLabel();
	/** Tp Request increment unit.  */
	private JLabel jLabelTpRequestIncrementUnit = new JLabel();
	/** Tp Request average unit.  */
	private JLabel jLabelTpRequestAvgUnit = new JLabel();
	/** Tp Throughput count unit.  */
	private JLabel jLabelTpThroughputCountUnit = new JLabel();
	/** Tp Throughput increment unit.  */
	private JLabel jLabelTpThroughputIncrementUnit = new JLabel();
	/** Tp Throughput average unit.  */
	private JLabel jLabelTpThroughputAvgUnit = new JLabel();

	// Parameter management
	/** Work Manager name. */
	private Param paramWmName = new Param
		(jTextFieldWmName,
			pathWmName,
			new JLabel[]{
				jLabelWmName});

	/** Work Manager request count. */
	private Param paramWmRequestCount = new Param
		(jCheckBoxWmRequestCount,
			pathWmRequestCountCheck,
			jTextFieldWmRequestCount,
			pathWmRequestCount,
			CLP_JRA_WMREQUESTCOUNT_MIN,
			CLP_JRA_WMREQUESTCOUNT_MAX,
			new JLabel[]{
				jLabelWmRequestCountUnit});
	/** Work Manager request average. */
	private Param paramWmRequestAvg = new Param
		(jCheckBoxWmRequestAvg,
			pathWmRequestAvgCheck,
			jTextFieldWmRequestAvg,
			pathWmRequestAvg,
			CLP_JRA_WMREQUESTAVG_MIN,
			CLP_JRA_WMREQUESTAVG_MAX,
			new JLabel[]{
				jLabelWmRequestAvgUnit});
	/** Work Manager request increment. */
	private Param paramWmRequestIncrement = new Param
		(jCheckBoxWmRequestIncrement,
			pathWmRequestIncrementCheck,
			jTextFieldWmRequestIncrement,
			pathWmRequestIncrement,
			CLP_JRA_WMREQUESTINCREMENT_MIN,
			CLP_JRA_WMREQUESTINCREMENT_MAX,
			new JLabel[]{
				jLabelWmRequestIncrementUnit});
	/** Work Manager group. */
	private ParamGroup grpWm = new ParamGroup
		(jCheckBoxIsWm,
			pathWmCheck,
			new Param[]{
				paramWmName,
				paramWmRequestCount,
				paramWmRequestAvg,
				paramWmRequestIncrement},
			new JLabel[]{
				jLabelTitleWmRequest});

	/** Tp request count. */
	private Param paramTpRequestCount = new Param
		(jCheckBoxTpRequestCount,
			pathTpRequestCountCheck,
			jTextFieldTpRequestCount,
			pathTpRequestCount,
			CLP_JRA_TPREQUESTCOUNT_MIN,
			CLP_JRA_TPREQUESTCOUNT_MAX,
			new JLabel[]{
				jLabelTpRequestCountUnit});
	/** Tp request average. */
	private Param paramTpRequestAvg = new Param
		(jCheckBoxTpRequestAvg,
			pathTpRequestAvgCheck,
			jTextFieldTpRequestAvg,
			pathTpRequestAvg,
			CLP_JRA_TPREQUESTAVG_MIN,
			CLP_JRA_TPREQUESTAVG_MAX,
			new JLabel[]{
				jLabelTpRequestAvgUnit});
	/** Tp request increment. */
	private Param paramTpRequestIncrement = new Param
		(jCheckBoxTpRequestIncrement,
			pathTpRequestIncrementCheck,
			jTextFieldTpRequestIncrement,
			pathTpRequestIncrement,
			CLP_JRA_TPREQUESTINCREMENT_MIN,
			CLP_JRA_TPREQUESTINCREMENT_MAX,
			new JLabel[]{
				jLabelTpRequestIncrementUnit});
	/** Tp throughput count. */
	private Param paramTpThroughputCount = new Param
		(jCheckBoxTpThroughputCount,
			pathTpThroughputCountCheck,
			jTextFieldTpThroughputCount,
			pathTpThroughputCount,
			CLP_JRA_TPTHROUGHPUTCOUNT_MIN,
			CLP_JRA_TPTHROUGHPUTCOUNT_MAX,
			new JLabel[]{
				jLabelTpThroughputCountUnit});
	/** Tp throughput average. */
	private Param paramTpThroughputAvg = new Param
		(jCheckBoxTpThroughputAvg,
			pathTpThroughputAvgCheck,
			jTextFieldTpThroughputAvg,
			pathTpThroughputAvg,
			CLP_JRA_TPTHROUGHPUTAVG_MIN,
			CLP_JRA_TPTHROUGHPUTAVG_MAX,
			new JLabel[]{
				jLabelTpThroughputAvgUnit});
	/** Tp throughput increment. */
	private Param paramTpThroughputIncrement = new Param
		(jCheckBoxTpThroughputIncrement,
			pathTpThroughputIncrementCheck,
			jTextFieldTpThroughputIncrement,
			pathTpThroughputIncrement,
			CLP_JRA_TPTHROUGHPUTINCREMENT_MIN,
			CLP_JRA_TPTHROUGHPUTINCREMENT_MAX,
			new JLabel[]{
				jLabelTpThroughputIncrementUnit});
	/** Tp group. */
	private ParamGroup grpTp = new ParamGroup
		(jCheckBoxIsTp,
			pathTpCheck,
			new Param[]{
				paramTpRequestCount,
				paramTpRequestAvg,
				paramTpRequestIncrement,
				paramTpThroughputCount,
				paramTpThroughputAvg,
				paramTpThroughputIncrement},
			new JLabel[]{
				jLabelTitleTpRequest,
				jLabelTitleTpThroughput});

	/** DownCmd. */
	private Param paramDownCmd = new Param
		(jTextFieldDownCmd,
			pathDownCmd,
			new JLabel[]{
				jLabelDownCmd}, false);

	/** Tp Title panel size. */
	private Dimension tpBoxSize = new Dimension(300, 300);

	/**
	 * JRA Wl monitoring resource properties. Constructor.
	 *
	 * @param isWiz boolean Wizard flag.
	 */
	public TabMonResTuneWlJrawParam(boolean isWiz) {
		// Wizard mode is passed through unchanged; the panels are built later in
		// createParamPanels.
		super(isWiz);
	}

	/**
	 * Created Parameter group components.
	 *
	 * @return Parameter group components
	 */
	protected ArrayList<JPanel> createParamPanels() {
		// The order of this list is the order in which the parent tab receives the panels.
		ArrayList<JPanel> panelList = new ArrayList<JPanel>();
		// JPanel
		// Spacer
		Border borderTop = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		// Threshold rows are indented 10 px on the left and spaced 2 px above and below.
		Border borderParam = BorderFactory.createEmptyBorder(2, 10, 2, 0);
		BorderFactory.createEmptyBorder(5, 13, 0, 15);

		// 186 by 20 is shared by every threshold check box.
		Dimension dimLab = new Dimension(186, 20);
		// Work Manager
		borderWm = BorderFactory.createTitledBorder("");
		// This replaces the panel created at field initialisation, so the border and children are
		// set on this new instance only.
		jPanelWm = new JPanel();
		jPanelWm.setLayout(new BoxLayout(jPanelWm, BoxLayout.Y_AXIS));
		jPanelWm.setBorder(borderWm);
		// The text stays empty until setBundle fills it, and the preferred size is cleared so the
		// size follows that text.
		jCheckBoxIsWm.setText("");
		// A null preferred size lets the check box take its size from the label text set later.
		jCheckBoxIsWm.setPreferredSize(null);
		jPanelIsWm.setLayout(borderLayoutIsWm);
		jPanelIsWm.setBorder(borderTop);
		jPanelIsWm.add(jCheckBoxIsWm, BorderLayout.WEST);
		// Toggling the group goes through jCheckBoxIsWm_stateChanged, which also updates the Down
		// command enable state.
		jCheckBoxIsWm.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxIsWm_stateChanged(e);
			}
		});
		jPanelWm.add(jPanelIsWm, null);

		// Work Manager, Work Manager name
		TitledBorder borderWmRequest = BorderFactory.createTitledBorder(dummyBorder, "");
		JPanel jPanelTitleWm = new JPanel();
		jPanelTitleWm.setBorder(borderWmRequest);
		jPanelTitleWm.setLayout(new BoxLayout(jPanelTitleWm, BoxLayout.Y_AXIS));

		jLabelWmName.setText("");
		// The name label is wider than the 186 px threshold labels because it sits in its own row
		// beside a 360 px field.
		jLabelWmName.setPreferredSize(new Dimension(220, 20));

		jLabelWmName.setLabelFor(jTextFieldWmName);

		jTextFieldWmName.setPreferredSize(new Dimension(360, 20));

		jPanelWmName1.setLayout(flowLayoutWmName);
		jPanelWmName1.add(jTextFieldWmName);
		jPanelWmName.setLayout(borderLayoutWmName);
		jPanelWmName.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jPanelWmName.add(jLabelWmName, BorderLayout.WEST);
		jPanelWmName.add(jPanelWmName1, BorderLayout.EAST);

		// Caret and focus listeners both route to the shared Param, so every edit and every focus
		// loss of the name field is seen.
		jTextFieldWmName.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldWmName_caretUpdate(e);
			}
		});
		jTextFieldWmName.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldWmName_focusLost(e);
			}
		});
		jPanelTitleWm.add(jPanelWmName);

		jPanelWm.add(jPanelTitleWm, null);

		// Work Manager Request
		borderWmRequest = BorderFactory.createTitledBorder(dummyBorder, "");
		jPanelWmRequest.setBorder(borderWmRequest);
		jPanelWmRequest.setLayout(new BoxLayout(jPanelWmRequest, BoxLayout.Y_AXIS));
		// The request box is stacked vertically inside the Work Manager panel under the group
		// check box.
		jPanelWmRequest.setSize(new Dimension(400, 360));

		jLabelTitleWmRequest.setText("");
		jLabelTitleWmRequest.setPreferredSize(null);
		JPanel jPanelTitleRequest = new JPanel();
		BorderLayout borderTitleRequest = new BorderLayout();
		jPanelTitleRequest.setLayout(borderTitleRequest);
		jPanelTitleRequest.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jPanelTitleRequest.add(jLabelTitleWmRequest, BorderLayout.WEST);
		jPanelWmRequest.add(jPanelTitleRequest);

		// Work Manager Request count
		jCheckBoxWmRequestCount.setText("");
		// All threshold check boxes share dimLab, so their text fields line up in one column.
		jCheckBoxWmRequestCount.setPreferredSize(dimLab);

		// rateSize and unitRateSize come from the parent tab, giving this tab the same field
		// widths as its other threshold tabs.
		jTextFieldWmRequestCount.setPreferredSize(rateSize);
		jTextFieldWmRequestCount.setHorizontalAlignment(JTextField.RIGHT);

		jLabelWmRequestCountUnit.setText("");
		jLabelWmRequestCountUnit.setPreferredSize(unitRateSize);

		jPanelWmRequestCount1.setLayout(new BorderLayout());
		jPanelWmRequestCount1.add(jTextFieldWmRequestCount, BorderLayout.WEST);
		jPanelWmRequestCount1.add(jLabelWmRequestCountUnit, BorderLayout.CENTER);
		jPanelWmRequestCount.setLayout(borderLayoutWmRequestCount);
		jPanelWmRequestCount.setBorder(borderParam);
		jPanelWmRequestCount.add(jCheckBoxWmRequestCount, BorderLayout.WEST);
		jPanelWmRequestCount.add(jPanelWmRequestCount1, BorderLayout.CENTER);

		// Caret updates are passed to the same Param that checkInputData validates, keeping the
		// check box and the field tied together.
		jTextFieldWmRequestCount.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldWmRequestCount_caretUpdate(e);
			}
		});
		jTextFieldWmRequestCount.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldWmRequestCount_focusLost(e);
			}
		});
		// Each threshold check box has its own handler, so one field can be turned off without
		// affecting its group.
		jCheckBoxWmRequestCount.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxWmRequestCount_stateChanged(e);
			}
		});
		jPanelWmRequest.add(jPanelWmRequestCount);

		// Work Manager Request Avg
		jCheckBoxWmRequestAvg.setText("");
		jCheckBoxWmRequestAvg.setPreferredSize(dimLab);

		jTextFieldWmRequestAvg.setPreferredSize(rateSize);
		jTextFieldWmRequestAvg.setHorizontalAlignment(JTextField.RIGHT);

		jLabelWmRequestAvgUnit.setText("");
		jLabelWmRequestAvgUnit.setPreferredSize(unitRateSize);

		jPanelWmRequestAvg1.setLayout(new BorderLayout());
		jPanelWmRequestAvg1.add(jTextFieldWmRequestAvg, BorderLayout.WEST);
		jPanelWmRequestAvg1.add(jLabelWmRequestAvgUnit, BorderLayout.CENTER);
		jPanelWmRequestAvg.setLayout(borderLayoutWmRequestAvg);
		jPanelWmRequestAvg.setBorder(borderParam);
		jPanelWmRequestAvg.add(jCheckBoxWmRequestAvg, BorderLayout.WEST);
		jPanelWmRequestAvg.add(jPanelWmRequestAvg1, BorderLayout.CENTER);

		jTextFieldWmRequestAvg.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldWmRequestAvg_caretUpdate(e);
			}
		});
		jTextFieldWmRequestAvg.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldWmRequestAvg_focusLost(e);
			}
		});
		jCheckBoxWmRequestAvg.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxWmRequestAvg_stateChanged(e);
			}
		});
		jPanelWmRequest.add(jPanelWmRequestAvg);

		// Work Manager Request increment
		jCheckBoxWmRequestIncrement.setText("");
		jCheckBoxWmRequestIncrement.setPreferredSize(dimLab);

		jTextFieldWmRequestIncrement.setPreferredSize(rateSize);
		jTextFieldWmRequestIncrement.setHorizontalAlignment(JTextField.RIGHT);

		jLabelWmRequestIncrementUnit.setText("");
		jLabelWmRequestIncrementUnit.setPreferredSize(unitRateSize);

		jPanelWmRequestIncrement1.setLayout(new BorderLayout());
		jPanelWmRequestIncrement1.add(jTextFieldWmRequestIncrement, BorderLayout.WEST);
		jPanelWmRequestIncrement1.add(jLabelWmRequestIncrementUnit, BorderLayout.CENTER);
		jPanelWmRequestIncrement.setLayout(borderLayoutWmRequestIncrement);
		jPanelWmRequestIncrement.setBorder(borderParam);
		jPanelWmRequestIncrement.add(jCheckBoxWmRequestIncrement, BorderLayout.WEST);
		jPanelWmRequestIncrement.add(jPanelWmRequestIncrement1, BorderLayout.CENTER);

		jTextFieldWmRequestIncrement.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldWmRequestIncrement_caretUpdate(e);
			}
		});
		jTextFieldWmRequestIncrement.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldWmRequestIncrement_focusLost(e);
			}
		});
		jCheckBoxWmRequestIncrement.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxWmRequestIncrement_stateChanged(e);
			}
		});
		jPanelWmRequest.add(jPanelWmRequestIncrement);

		jPanelWm.add(jPanelWmRequest);
		// The Work Manager block is the first entry in the returned list, followed by Transaction,
		// then the Down command.
		panelList.add(jPanelWm);

		// Transaction
		borderTp = BorderFactory.createTitledBorder("");
		jPanelTp = new JPanel();
		jPanelTp.setLayout(new BoxLayout(jPanelTp, BoxLayout.Y_AXIS));
		jPanelTp.setBorder(borderTp);
		jCheckBoxIsTp.setText("");
		jCheckBoxIsTp.setPreferredSize(null);
		jPanelIsTp.setLayout(borderLayoutIsTp);
		jPanelIsTp.setBorder(borderTop);
		jPanelIsTp.add(jCheckBoxIsTp, BorderLayout.WEST);
		jCheckBoxIsTp.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxIsTp_stateChanged(e);
			}
		});
		jPanelTp.add(jPanelIsTp, null);

		// FlowLayout places the request box and the throughput box side by side inside the
		// Transaction panel.
		jPanelFlow.setLayout(new java.awt.FlowLayout());
		// Request Count
		TitledBorder borderTpRequest = BorderFactory.createTitledBorder(dummyBorder, "");
		jPanelTpRequest.setBorder(borderTpRequest);
		jPanelTpRequest.setLayout(new BoxLayout(jPanelTpRequest, BoxLayout.Y_AXIS));
		// Both Transaction boxes use tpBoxSize, 300 by 300, so they are set to the same size.
		jPanelTpRequest.setSize(tpBoxSize);

		jLabelTitleTpRequest.setText("");
		jLabelTitleTpRequest.setPreferredSize(null);
		JPanel jPanelTitleTpRequest = new JPanel();
		BorderLayout borderTitleTpRequest = new BorderLayout();
		jPanelTitleTpRequest.setLayout(borderTitleTpRequest);
		jPanelTitleTpRequest.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jPanelTitleTpRequest.add(jLabelTitleTpRequest, BorderLayout.WEST);
		jPanelTpRequest.add(jPanelTitleTpRequest);

		jCheckBoxTpRequestCount.setText("");
		jCheckBoxTpRequestCount.setPreferredSize(dimLab);

		jTextFieldTpRequestCount.setPreferredSize(rateSize);
		jTextFieldTpRequestCount.setHorizontalAlignment(JTextField.RIGHT);

		jLabelTpRequestCountUnit.setText("");
		jLabelTpRequestCountUnit.setPreferredSize(unitRateSize);

		jPanelTpRequestCount1.setLayout(new BorderLayout());
		jPanelTpRequestCount1.add(jTextFieldTpRequestCount, BorderLayout.WEST);
		jPanelTpRequestCount1.add(jLabelTpRequestCountUnit, BorderLayout.CENTER);
		jPanelTpRequestCount.setLayout(borderLayoutTpRequestCount);
		jPanelTpRequestCount.setBorder(borderParam);
		jPanelTpRequestCount.add(jCheckBoxTpRequestCount, BorderLayout.WEST);
		jPanelTpRequestCount.add(jPanelTpRequestCount1, BorderLayout.CENTER);

		jTextFieldTpRequestCount.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldTpRequestCount_caretUpdate(e);
			}
		});
		jTextFieldTpRequestCount.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldTpRequestCount_focusLost(e);
			}
		});
		jCheckBoxTpRequestCount.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxTpRequestCount_stateChanged(e);
			}
		});
		jPanelTpRequest.add(jPanelTpRequestCount, null);

		// Request Average
		jCheckBoxTpRequestAvg.setText("");
		jCheckBoxTpRequestAvg.setPreferredSize(dimLab);

		jTextFieldTpRequestAvg.setPreferredSize(rateSize);
		jTextFieldTpRequestAvg.setHorizontalAlignment(JTextField.RIGHT);

		jLabelTpRequestAvgUnit.setText("");
		jLabelTpRequestAvgUnit.setPreferredSize(unitRateSize);

		jPanelTpRequestAvg1.setLayout(new BorderLayout());
		jPanelTpRequestAvg1.add(jTextFieldTpRequestAvg, BorderLayout.WEST);
		jPanelTpRequestAvg1.add(jLabelTpRequestAvgUnit, BorderLayout.CENTER);
		jPanelTpRequestAvg.setLayout(borderLayoutTpRequestAvg);
		jPanelTpRequestAvg.setBorder(borderParam);
		jPanelTpRequestAvg.add(jCheckBoxTpRequestAvg, BorderLayout.WEST);
		jPanelTpRequestAvg.add(jPanelTpRequestAvg1, BorderLayout.CENTER);

		jTextFieldTpRequestAvg.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldTpRequestAvg_caretUpdate(e);
			}
		});
		jTextFieldTpRequestAvg.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldTpRequestAvg_focusLost(e);
			}
		});
		jCheckBoxTpRequestAvg.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxTpRequestAvg_stateChanged(e);
			}
		});
		jPanelTpRequest.add(jPanelTpRequestAvg, null);

		// Request Increment
		jCheckBoxTpRequestIncrement.setText("");
		jCheckBoxTpRequestIncrement.setPreferredSize(dimLab);

		jTextFieldTpRequestIncrement.setPreferredSize(rateSize);
		jTextFieldTpRequestIncrement.setHorizontalAlignment(JTextField.RIGHT);

		jLabelTpRequestIncrementUnit.setText("");
		jLabelTpRequestIncrementUnit.setPreferredSize(unitRateSize);

		jPanelTpRequestIncrement1.setLayout(new BorderLayout());
		jPanelTpRequestIncrement1.add(jTextFieldTpRequestIncrement, BorderLayout.WEST);
		jPanelTpRequestIncrement1.add(jLabelTpRequestIncrementUnit, BorderLayout.CENTER);
		jPanelTpRequestIncrement.setLayout(borderLayoutTpRequestIncrement);
		jPanelTpRequestIncrement.setBorder(borderParam);
		jPanelTpRequestIncrement.add(jCheckBoxTpRequestIncrement, BorderLayout.WEST);
		jPanelTpRequestIncrement.add(jPanelTpRequestIncrement1, BorderLayout.CENTER);

		jTextFieldTpRequestIncrement.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldTpRequestIncrement_caretUpdate(e);
			}
		});
		jTextFieldTpRequestIncrement.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldTpRequestIncrement_focusLost(e);
			}
		});
		jCheckBoxTpRequestIncrement.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxTpRequestIncrement_stateChanged(e);
			}
		});
		jPanelTpRequest.add(jPanelTpRequestIncrement, null);
		// The request box is added before the throughput box, so requests show on the left.
		jPanelFlow.add(jPanelTpRequest);

		TitledBorder borderTpThroughput = BorderFactory.createTitledBorder(dummyBorder, "");
		jPanelTpThroughput.setBorder(borderTpThroughput);
		jPanelTpThroughput.setLayout(new BoxLayout(jPanelTpThroughput, BoxLayout.Y_AXIS));
		jPanelTpThroughput.setSize(tpBoxSize);

		jLabelTitleTpThroughput.setText("");
		jLabelTitleTpThroughput.setPreferredSize(null);
		JPanel jPanelTitleTpThroughput = new JPanel();
		BorderLayout borderTitleTpThroughput = new BorderLayout();
		jPanelTitleTpThroughput.setLayout(borderTitleTpThroughput);
		jPanelTitleTpThroughput.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jPanelTitleTpThroughput.add(jLabelTitleTpThroughput, BorderLayout.WEST);
		jPanelTpThroughput.add(jPanelTitleTpThroughput);

		// ThroughPut Count
		jCheckBoxTpThroughputCount.setText("");
		jCheckBoxTpThroughputCount.setPreferredSize(dimLab);

		jTextFieldTpThroughputCount.setPreferredSize(rateSize);
		jTextFieldTpThroughputCount.setHorizontalAlignment(JTextField.RIGHT);

		jLabelTpThroughputCountUnit.setText("");
		jLabelTpThroughputCountUnit.setPreferredSize(unitRateSize);

		jPanelTpThroughputCount1.setLayout(new BorderLayout());
		jPanelTpThroughputCount1.add(jTextFieldTpThroughputCount, BorderLayout.WEST);
		jPanelTpThroughputCount1.add(jLabelTpThroughputCountUnit, BorderLayout.CENTER);
		jPanelTpThroughputCount.setLayout(borderLayoutTpThroughputCount);
		jPanelTpThroughputCount.setBorder(borderParam);
		jPanelTpThroughputCount.add(jCheckBoxTpThroughputCount, BorderLayout.WEST);
		jPanelTpThroughputCount.add(jPanelTpThroughputCount1, BorderLayout.CENTER);

		jTextFieldTpThroughputCount.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldTpThroughputCount_caretUpdate(e);
			}
		});
		jTextFieldTpThroughputCount.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldTpThroughputCount_focusLost(e);
			}
		});
		jCheckBoxTpThroughputCount.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxTpThroughputCount_stateChanged(e);
			}
		});
		jPanelTpThroughput.add(jPanelTpThroughputCount, null);

		// ThroughPut Avg
		jCheckBoxTpThroughputAvg.setText("");
		jCheckBoxTpThroughputAvg.setPreferredSize(dimLab);

		jTextFieldTpThroughputAvg.setPreferredSize(rateSize);
		jTextFieldTpThroughputAvg.setHorizontalAlignment(JTextField.RIGHT);

		jLabelTpThroughputAvgUnit.setText("");
		jLabelTpThroughputAvgUnit.setPreferredSize(unitRateSize);

		jPanelTpThroughputAvg1.setLayout(new BorderLayout());
		jPanelTpThroughputAvg1.add(jTextFieldTpThroughputAvg, BorderLayout.WEST);
		jPanelTpThroughputAvg1.add(jLabelTpThroughputAvgUnit, BorderLayout.CENTER);
		jPanelTpThroughputAvg.setLayout(borderLayoutTpThroughputAvg);
		jPanelTpThroughputAvg.setBorder(borderParam);
		jPanelTpThroughputAvg.add(jCheckBoxTpThroughputAvg, BorderLayout.WEST);
		jPanelTpThroughputAvg.add(jPanelTpThroughputAvg1, BorderLayout.CENTER);

		jTextFieldTpThroughputAvg.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldTpThroughputAvg_caretUpdate(e);
			}
		});
		jTextFieldTpThroughputAvg.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldTpThroughputAvg_focusLost(e);
			}
		});
		jCheckBoxTpThroughputAvg.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxTpThroughputAvg_stateChanged(e);
			}
		});
		jPanelTpThroughput.add(jPanelTpThroughputAvg, null);

		// ThroughPut Increment
		jCheckBoxTpThroughputIncrement.setText("");
		jCheckBoxTpThroughputIncrement.setPreferredSize(dimLab);

		jTextFieldTpThroughputIncrement.setPreferredSize(rateSize);
		jTextFieldTpThroughputIncrement.setHorizontalAlignment(JTextField.RIGHT);

		jLabelTpThroughputIncrementUnit.setText("");
		jLabelTpThroughputIncrementUnit.setPreferredSize(unitRateSize);

		jPanelTpThroughputIncrement1.setLayout(new BorderLayout());
		jPanelTpThroughputIncrement1.add(jTextFieldTpThroughputIncrement, BorderLayout.WEST);
		jPanelTpThroughputIncrement1.add(jLabelTpThroughputIncrementUnit, BorderLayout.CENTER);
		jPanelTpThroughputIncrement.setLayout(borderLayoutTpThroughputIncrement);
		jPanelTpThroughputIncrement.setBorder(borderParam);
		jPanelTpThroughputIncrement.add(jCheckBoxTpThroughputIncrement, BorderLayout.WEST);
		jPanelTpThroughputIncrement.add(jPanelTpThroughputIncrement1, BorderLayout.CENTER);

		jTextFieldTpThroughputIncrement.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldTpThroughputIncrement_caretUpdate(e);
			}
		});
		jTextFieldTpThroughputIncrement.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldTpThroughputIncrement_focusLost(e);
			}
		});
		jCheckBoxTpThroughputIncrement.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jCheckBoxTpThroughputIncrement_stateChanged(e);
			}
		});
		jPanelTpThroughput.add(jPanelTpThroughputIncrement, null);
		// Adding jPanelFlow here puts both boxes under the Transaction group check box.
		jPanelFlow.add(jPanelTpThroughput);
		jPanelTp.add(jPanelFlow);

		panelList.add(jPanelTp);

		// DownCmd
		jLabelDownCmd.setText("");
		// downCmdLabelSize and downCmdFieldSize come from the parent tab.
		jLabelDownCmd.setPreferredSize(downCmdLabelSize);
		jLabelDownCmd.setLabelFor(jTextFieldDownCmd);

		jTextFieldDownCmd.setPreferredSize(downCmdFieldSize);
		jTextFieldDownCmd.setHorizontalAlignment(JTextField.LEFT);

		// The Down command field sits in its own FlowLayout panel on the EAST side, so it keeps
		// its preferred width.
		jPanelDownCmd1.setLayout(new java.awt.FlowLayout());
		jPanelDownCmd1.add(jTextFieldDownCmd);
		jPanelDownCmd.setLayout(new java.awt.BorderLayout());
		jPanelDownCmd.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jPanelDownCmd.add(jLabelDownCmd, BorderLayout.WEST);
		jPanelDownCmd.add(jPanelDownCmd1, BorderLayout.EAST);

		jTextFieldDownCmd.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldDownCmd_caretUpdate(e);
			}
		});
		jTextFieldDownCmd.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldDownCmd_focusLost(e);
			}
		});

		// The Down command row is wrapped in two panels with titled empty borders. The inner one
		// adds 5 px on the left and 20 px on the right.
		Border borderCmdBlock = BorderFactory.createEmptyBorder(0, 5, 0, 20);
		JPanel jPanelBlockDownCmd1 = new JPanel();
		JPanel jPanelBlockDownCmd = new JPanel();
		jPanelBlockDownCmd1.setLayout(new BorderLayout());
		jPanelBlockDownCmd1.setBorder(BorderFactory.createTitledBorder(borderCmdBlock, ""));
		jPanelBlockDownCmd1.add(jPanelDownCmd);
		jPanelBlockDownCmd.setLayout(new BorderLayout());
		jPanelBlockDownCmd.setBorder(BorderFactory.createTitledBorder
			(BorderFactory.createEmptyBorder(0, 0, 0, 0), ""));
		jPanelBlockDownCmd.add(jPanelBlockDownCmd1);
		// The Down command block is the last panel returned and is not part of either group.
		panelList.add(jPanelBlockDownCmd);

		return panelList;
	}

	/**
	 * Set ResourceBundle.
	 * @param rb ResourceBundle
	 */
	protected void setBundle(ResourceBundle rb) {
		// The key prefix is getClass().toString(), which in Java includes the leading "class "
		// word and the full package name.
		String className = getClass().toString();

		// Texts left empty in createParamPanels are filled here from the bundle, keyed by each
		// component's field name.
		CalnotiaI18N.setBundle(jLabelWmName, rb, className, "jLabelWmName");
		CalnotiaI18N.setBundle(jCheckBoxIsWm, rb, className, "jCheckBoxIsWm");
		CalnotiaI18N.setBundle(jCheckBoxIsTp, rb, className, "jCheckBoxIsTp");
		CalnotiaI18N.setBundle(jLabelTitleWmRequest, rb, className, "jLabelTitleWmRequest");
		CalnotiaI18N.setBundle(jLabelTitleTpRequest, rb, className, "jLabelTitleTpRequest");
		CalnotiaI18N.setBundle(jLabelTitleTpThroughput, rb, className, "jLabelTitleTpThroughput");
		CalnotiaI18N.setBundle(jCheckBoxWmRequestCount, rb, className, "jCheckBoxWmRequestCount");
		CalnotiaI18N.setBundle(jCheckBoxWmRequestIncrement, rb, className, "jCheckBoxWmRequestIncrement");
		CalnotiaI18N.setBundle(jCheckBoxWmRequestAvg, rb, className, "jCheckBoxWmRequestAvg");
		CalnotiaI18N.setBundle(jCheckBoxTpRequestCount, rb, className, "jCheckBoxTpRequestCount");
		CalnotiaI18N.setBundle(jCheckBoxTpRequestIncrement, rb, className, "jCheckBoxTpRequestIncrement");
		CalnotiaI18N.setBundle(jCheckBoxTpRequestAvg, rb, className, "jCheckBoxTpRequestAvg");
		CalnotiaI18N.setBundle(jCheckBoxTpThroughputCount, rb, className, "jCheckBoxTpThroughputCount");
		CalnotiaI18N.setBundle(jCheckBoxTpThroughputIncrement, rb, className, "jCheckBoxTpThroughputIncrement");
		CalnotiaI18N.setBundle(jCheckBoxTpThroughputAvg, rb, className, "jCheckBoxTpThroughputAvg");
		CalnotiaI18N.setBundle(jLabelWmRequestIncrementUnit, rb, className, "jLabelWmRequestIncrementUnit");
		CalnotiaI18N.setBundle(jLabelTpRequestIncrementUnit, rb, className, "jLabelTpRequestIncrementUnit");
		CalnotiaI18N.setBundle(jLabelTpThroughputIncrementUnit, rb, className, "jLabelTpThroughputIncrementUnit");
		CalnotiaI18N.setBundle(jLabelDownCmd, rb, className, "jLabelDownCmd");

		return;
	}

	/**
	 * Set up Document to a component such as TextField which uses Document.
	 */
	protected void setComponent() {
		// Work Manager
		jTextFieldWmName.setDocument(new CalnotiaTextFormat
			(CalnotiaTextFormat.FmtAscii, CLP_JRA_WMNAME_MAX_LEN));
		// Five digits fit the largest allowed count, 65535. The numeric range itself is enforced
		// only in checkInputData.
		jTextFieldWmRequestCount.setDocument(new CalnotiaTextFormat
			(CalnotiaTextFormat.FmtNumeric, CLP_JRA_WMREQUESTCOUNT_MAX_LEN));
		jTextFieldWmRequestAvg.setDocument(new CalnotiaTextFormat
			(CalnotiaTextFormat.FmtNumeric, CLP_JRA_WMREQUESTAVG_MAX_LEN));
		// Four digits fit the increment maximum of 1024. Typing 9999 is still possible here and is
		// rejected later by checkThreshold.
		jTextFieldWmRequestIncrement.setDocument(new CalnotiaTextFormat
			(CalnotiaTextFormat.FmtNumeric, CLP_JRA_WMREQUESTINCREMENT_MAX_LEN));

		// TP
		jTextFieldTpRequestCount.setDocument(new CalnotiaTextFormat
			(CalnotiaTextFormat.FmtNumeric, CLP_JRA_TPREQUESTCOUNT_MAX_LEN));
		jTextFieldTpRequestAvg.setDocument(new CalnotiaTextFormat
			(CalnotiaTextFormat.FmtNumeric, CLP_JRA_TPREQUESTAVG_MAX_LEN));
		jTextFieldTpRequestIncrement.setDocument(new CalnotiaTextFormat
			(CalnotiaTextFormat.FmtNumeric, CLP_JRA_TPREQUESTINCREMENT_MAX_LEN));
		jTextFieldTpThroughputCount.setDocument(new CalnotiaTextFormat
			(CalnotiaTextFormat.FmtNumeric, CLP_JRA_TPTHROUGHPUTCOUNT_MAX_LEN));
		jTextFieldTpThroughputAvg.setDocument(new CalnotiaTextFormat
			(CalnotiaTextFormat.FmtNumeric, CLP_JRA_TPTHROUGHPUTAVG_MAX_LEN));
		jTextFieldTpThroughputIncrement.setDocument(new CalnotiaTextFormat
			(CalnotiaTextFormat.FmtNumeric, CLP_JRA_TPTHROUGHPUTINCREMENT_MAX_LEN));

		//  Down
		setCmdDocument(jTextFieldDownCmd);

		// The Down command field gets its document from setCmdDocument rather than a fixed ASCII
		// or numeric format.
		return;
	}

	/**
	 * Back up policy data.
	 */
	protected void backupPolicyData() {
		// The monitor resource is looked up by the cluster config, resName and resType held by
		// this tab.
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes
			(clpHead.getCfgCluster(), resName, resType);

		// Work Manager
		strPolWmName = mon.getPolicyProperty(pathWmName);
		// Each value is read with the same path that the matching Param uses, so the stored policy
		// values line up with the fields.
		strPolWmRequestCount = mon.getPolicyProperty(pathWmRequestCount);
		strPolWmRequestAvg = mon.getPolicyProperty(pathWmRequestAvg);
		strPolWmRequestIncrement = mon.getPolicyProperty(pathWmRequestIncrement);

		// TP
		strPolTpRequestCount = mon.getPolicyProperty(pathTpRequestCount);
		strPolTpRequestAvg = mon.getPolicyProperty(pathTpRequestAvg);
		strPolTpRequestIncrement = mon.getPolicyProperty(pathTpRequestIncrement);
		strPolTpThroughputCount = mon.getPolicyProperty(pathTpThroughputCount);
		strPolTpThroughputAvg = mon.getPolicyProperty(pathTpThroughputAvg);
		strPolTpThroughputIncrement = mon.getPolicyProperty(pathTpThroughputIncrement);

		// Down
		strPolDownCmd = mon.getPolicyProperty(pathDownCmd);

		return;
	}

	/**
	 * Restore data.
	 */
	public void dataReload() {
		// Groups restore before the Down command; each group restores its own check box along with
		// its member fields.
		grpWm.restore();
		grpTp.restore();
		paramDownCmd.restore();

		return;
	}

	/**
	 * Reset data.
	 */
	public void dataReset() {
		// backup() is called on the same three objects as restore() in dataReload, so the two
		// always cover the same fields.
		grpWm.backup();
		grpTp.backup();
		paramDownCmd.backup();

		return;
	}

	/**
	 * Set policy data.
	 */
	protected void setDataFromPolicy() {
		// true fetches values from the policy; setDataFromConfig passes false to fetch from the
		// current configuration instead.
		Method m = getFetchMethod(true);
		// Work Manager
		grpWm.setData(m);
		// TP
		grpTp.setData(m);
		// DownCmd
		paramDownCmd.setData(m);
		// The Down command is editable only while at least one of the two groups is checked. If
		// both are off, it is disabled.
		paramDownCmd.setEnabled
			(grpWm.getGroupCheckBox().isSelected() ||
				grpTp.getGroupCheckBox().isSelected());

		return;
	}

	/**
	 * Set config data.
	 */
	protected void setDataFromConfig() {
		// Groups are filled before the Down command, so the group check boxes are already set when
		// they are read below.
		Method m = getFetchMethod(false);
		// Work Manager
		grpWm.setData(m);
		// TP
		grpTp.setData(m);
		// DownCmd
		paramDownCmd.setData(m);
		// Unlike setDataFromPolicy, this only ever disables the Down command. When a group is
		// checked, the enabled state is left as setData put it.
		if (!grpWm.getGroupCheckBox().isSelected() &&
			!grpTp.getGroupCheckBox().isSelected()) {
			paramDownCmd.setEnabled(false);
		}

		return;
	}

	/**
	 * Update exclusive field back up data.
	 *
	 * @param isInit init flag
	 */
	protected void updateField(boolean isInit) {
		// Nothing to update.
	}

	/**
	 * Event Handler.  JTextField(Work Manager) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldWmName_focusLost(FocusEvent e) {
		// Each field passes its own Param, so the shared handler applies that Param's limits and
		// labels.
		jTextFields_focusLost(paramWmName);
	}

	/**
	 * Event Handler.  JTextField(Work Manager Request Count) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldWmRequestCount_focusLost(FocusEvent e) {
		jTextFields_focusLost(paramWmRequestCount);
	}

	/**
	 * Event Handler.  JTextField(Work Manager Request Increment) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldWmRequestIncrement_focusLost(FocusEvent e) {
		jTextFields_focusLost(paramWmRequestIncrement);
	}

	/**
	 * Event Handler.  JTextField(Work Manager Request Avg) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldWmRequestAvg_focusLost(FocusEvent e) {
		jTextFields_focusLost(paramWmRequestAvg);
	}

	/**
	 * Event Handler.  JTextField(Request Count) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldTpRequestCount_focusLost(FocusEvent e) {
		jTextFields_focusLost(paramTpRequestCount);
	}

	/**
	 * Event Handler.  JTextField(Request Increment) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldTpRequestIncrement_focusLost(FocusEvent e) {
		jTextFields_focusLost(paramTpRequestIncrement);
	}

	/**
	 * Event Handler.  JTextField(Request Avg) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldTpRequestAvg_focusLost(FocusEvent e) {
		jTextFields_focusLost(paramTpRequestAvg);
	}

	/**
	 * Event Handler.  JTextField(ThroughputCount) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldTpThroughputCount_focusLost(FocusEvent e) {
		jTextFields_focusLost(paramTpThroughputCount);
	}

	/**
	 * Event Handler.  JTextField(ThroughputIncrement) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldTpThroughputIncrement_focusLost(FocusEvent e) {
		jTextFields_focusLost(paramTpThroughputIncrement);
	}

	/**
	 * Event Handler.  JTextField(ThroughputAvg) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldTpThroughputAvg_focusLost(FocusEvent e) {
		jTextFields_focusLost(paramTpThroughputAvg);
	}

	/**
	 * Event Handler.  JTextField(DownCmd) focusLost.
	 *
	 * @param e FocusEvent
	 */
	private void jTextFieldDownCmd_focusLost(FocusEvent e) {
		// Only the Down command is trimmed on focus loss. The other fields go through
		// jTextFields_focusLost with their Param.
		jTextFieldDownCmd.setText(jTextFieldDownCmd.getText().trim());
	}

	/**
	 * Event Handler.  JTextField(Work Manager name) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldWmName_caretUpdate(CaretEvent e) {
		// The name field's Param has no check box or range, unlike the threshold Params.
		jTextFields_caretUpdate(paramWmName);
	}

	/**
	 * Event Handler.  JTextField(Work Manager Request Count) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldWmRequestCount_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramWmRequestCount);
	}

	/**
	 * Event Handler.  JTextField(Work Manager Request Increment) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldWmRequestIncrement_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramWmRequestIncrement);
	}

	/**
	 * Event Handler.  JTextField(Work Manager Request Avg) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldWmRequestAvg_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramWmRequestAvg);
	}

	/**
	 * Event Handler.  JTextField(Request Count) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldTpRequestCount_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramTpRequestCount);
	}

	/**
	 * Event Handler.  JTextField(Request Increment) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldTpRequestIncrement_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramTpRequestIncrement);
	}

	/**
	 * Event Handler.  JTextField(Request Avg) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldTpRequestAvg_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramTpRequestAvg);
	}

	/**
	 * Event Handler.  JTextField(ThroughputCount) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldTpThroughputCount_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramTpThroughputCount);
	}

	/**
	 * Event Handler.  JTextField(ThroughputIncrement) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldTpThroughputIncrement_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramTpThroughputIncrement);
	}

	/**
	 * Event Handler.  JTextField(ThroughputAvg) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldTpThroughputAvg_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(paramTpThroughputAvg);
	}

	/**
	 * Event Handler.  JTextField(DownCmd) caretUpdate.
	 *
	 * @param e CaretEvent
	 */
	private void jTextFieldDownCmd_caretUpdate(CaretEvent e) {
		// The Down command has caret handling through its Param, but its focus loss only trims the
		// text.
		jTextFields_caretUpdate(paramDownCmd);
	}

	/**
	 * Event Handler.  JCheckBox(Work Manager) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxIsWm_stateChanged(ItemEvent e) {
		// When isProcessIsChecked() is false, the group toggle is ignored entirely and the Down
		// command enable state is not recomputed either.
		if (!isProcessIsChecked()) {
			return;
		}

		jCheckBoxIsChecked_stateChanged(grpWm);
		// The group check boxes are read after the group handler has run, so the Down command
		// follows the new selection. For example, unchecking Wm while Tp is still checked keeps it
		// enabled.
		paramDownCmd.setEnabled
			(grpTp.getGroupCheckBox().isSelected() ||
				grpWm.getGroupCheckBox().isSelected());

		return;
	}

	/**
	 * Event Handler.  JCheckBox(WmRequestCount) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxWmRequestCount_stateChanged(ItemEvent e) {
		// Threshold check boxes use the shared per-Param handler and have no isProcessIsChecked
		// guard, unlike the group boxes.
		jCheckBox_stateChanged(paramWmRequestCount);
		return;
	}

	/**
	 * Event Handler.  JCheckBox(WmRequestAvg) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxWmRequestAvg_stateChanged(ItemEvent e) {
		jCheckBox_stateChanged(paramWmRequestAvg);
		return;
	}

	/**
	 * Event Handler.  JCheckBox(WmRequestIncrement) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxWmRequestIncrement_stateChanged(ItemEvent e) {
		jCheckBox_stateChanged(paramWmRequestIncrement);
		return;
	}

	/**
	 * Event Handler.  JCheckBox(Tp) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxIsTp_stateChanged(ItemEvent e) {
		// Same guard as the Work Manager handler; a false result leaves both the group and the
		// Down command as they were.
		if (!isProcessIsChecked()) {
			return;
		}

		jCheckBoxIsChecked_stateChanged(grpTp);
		// Kept identical to the Work Manager handler so that either toggle gives the same result
		// for the Down command.
		paramDownCmd.setEnabled
			(grpTp.getGroupCheckBox().isSelected() ||
				grpWm.getGroupCheckBox().isSelected());

		return;
	}

	/**
	 * Event Handler.  JCheckBox(RequestCount) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxTpRequestCount_stateChanged(ItemEvent e) {
		jCheckBox_stateChanged(paramTpRequestCount);
		return;
	}

	/**
	 * Event Handler.  JCheckBox(RequestAvg) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxTpRequestAvg_stateChanged(ItemEvent e) {
		jCheckBox_stateChanged(paramTpRequestAvg);
		return;
	}

	/**
	 * Event Handler.  JCheckBox(RequestIncrement) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxTpRequestIncrement_stateChanged(ItemEvent e) {
		jCheckBox_stateChanged(paramTpRequestIncrement);
		return;
	}

	/**
	 * Event Handler.  JCheckBox(ThroughputCount) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxTpThroughputCount_stateChanged(ItemEvent e) {
		jCheckBox_stateChanged(paramTpThroughputCount);
		return;
	}

	/**
	 * Event Handler.  JCheckBox(ThroughputAvg) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxTpThroughputAvg_stateChanged(ItemEvent e) {
		jCheckBox_stateChanged(paramTpThroughputAvg);
		return;
	}

	/**
	 * Event Handler.  JCheckBox(ThroughputIncrement) stateChanged.
	 *
	 * @param e ItemEvent
	 */
	private void jCheckBoxTpThroughputIncrement_stateChanged(ItemEvent e) {
		jCheckBox_stateChanged(paramTpThroughputIncrement);
		return;
	}

	/**
	 * Forced focusLost.
	 */
	protected void forceFocusLost() {
		// Work Manager
		jTextFieldWmName_focusLost(null);
		// A null event is passed in, and none of these handlers read their event argument. A
		// handler that starts using e must handle null.
		jTextFieldWmRequestCount_focusLost(null);
		jTextFieldWmRequestAvg_focusLost(null);
		jTextFieldWmRequestIncrement_focusLost(null);
		// TP
		jTextFieldTpRequestCount_focusLost(null);
		jTextFieldTpRequestAvg_focusLost(null);
		jTextFieldTpRequestIncrement_focusLost(null);
		jTextFieldTpThroughputCount_focusLost(null);
		jTextFieldTpThroughputAvg_focusLost(null);
		jTextFieldTpThroughputIncrement_focusLost(null);
		// Down
		jTextFieldDownCmd_focusLost(null);

		// Runs every field's focus-lost step, including the Down command trim, so values are final
		// before checking or saving.
		return;
	}

	/**
	 * Input value check (empty Work Manager name, thresholds, Down command).
	 *
	 * @return true if all input is valid, false otherwise.
	 */
	protected boolean checkInputData() {
		// Work Manager
		if (jCheckBoxIsWm.isSelected()) {
			// WorkManager name
			String strT = getText(jTextFieldWmName, true);
			// The Work Manager name is required only while the Work Manager group is checked. An
			// unchecked group skips this test, even if the field is empty.
			if (strT == null || strT.length() == 0) {
				WinMsgBox.showDialog(clpHead, parentComp,
					clpHead.getTabTitle(wizard, this),
					RES_JRA_MSG, null, CLP_JRA_WMNAME_EMPTY_MSGCODE, null);
				// Returns before the threshold and Down command checks, so a missing name is
				// reported alone.
				return false;
			}

		}
		// Work Manager, TP Threshold
		JCheckBox[] chk = {
			jCheckBoxWmRequestCount,    // Work Manager
			jCheckBoxWmRequestAvg,
			jCheckBoxWmRequestIncrement,
			jCheckBoxTpRequestCount,    // TP
			jCheckBoxTpRequestAvg,
			jCheckBoxTpRequestIncrement,
			jCheckBoxTpThroughputCount,
			jCheckBoxTpThroughputAvg,
			jCheckBoxTpThroughputIncrement};
		JTextField[] text = {
			jTextFieldWmRequestCount,    // Work Manager
			jTextFieldWmRequestAvg,
			jTextFieldWmRequestIncrement,
			jTextFieldTpRequestCount,    // TP
			jTextFieldTpRequestAvg,
			jTextFieldTpRequestIncrement,
			jTextFieldTpThroughputCount,
			jTextFieldTpThroughputAvg,
			jTextFieldTpThroughputIncrement};
		int[] minVal = {
			CLP_JRA_WMREQUESTCOUNT_MIN,
			CLP_JRA_WMREQUESTAVG_MIN,
			CLP_JRA_WMREQUESTINCREMENT_MIN,
			CLP_JRA_TPREQUESTCOUNT_MIN,
			CLP_JRA_TPREQUESTAVG_MIN,
			CLP_JRA_TPREQUESTINCREMENT_MIN,
			CLP_JRA_TPTHROUGHPUTCOUNT_MIN,
			CLP_JRA_TPTHROUGHPUTAVG_MIN,
			CLP_JRA_TPTHROUGHPUTINCREMENT_MIN
		};
		int[] maxVal = {
			CLP_JRA_WMREQUESTCOUNT_MAX,
			CLP_JRA_WMREQUESTAVG_MAX,
			CLP_JRA_WMREQUESTINCREMENT_MAX,
			CLP_JRA_TPREQUESTCOUNT_MAX,
			CLP_JRA_TPREQUESTAVG_MAX,
			CLP_JRA_TPREQUESTINCREMENT_MAX,
			CLP_JRA_TPTHROUGHPUTCOUNT_MAX,
			CLP_JRA_TPTHROUGHPUTAVG_MAX,
			CLP_JRA_TPTHROUGHPUTINCREMENT_MAX
		};
		int[] msgCode = {
			CLP_JRA_WMREQUESTCOUNT_MSGCODE,
			CLP_JRA_WMREQUESTAVG_MSGCODE,
			CLP_JRA_WMREQUESTINCREMENT_MSGCODE,
			CLP_JRA_TPREQUESTCOUNT_MSGCODE,
			CLP_JRA_TPREQUESTAVG_MSGCODE,
			CLP_JRA_TPREQUESTINCREMENT_MSGCODE,
			CLP_JRA_TPTHROUGHPUTCOUNT_MSGCODE,
			CLP_JRA_TPTHROUGHPUTAVG_MSGCODE,
			CLP_JRA_TPTHROUGHPUTINCREMENT_MSGCODE
		};
		// The bound is text.length, but all five arrays must hold nine entries each. Adding a
		// field to one array without the others will throw or shift which message and limits
		// apply.
		for (int i = 0; i < text.length; i++) {
			// Each index must name the same field across the five arrays. The first failing field
			// stops the check, so at most one dialog is shown per call.
			if (!super.checkThreshold(chk[i], text[i], false,
				minVal[i], maxVal[i], msgCode[i])) {
				// false tells the caller to keep the tab open; the later fields and the Down
				// command are not checked in this call.
				return false;
			}
		}

		// Down
		if (!CheckCmdInputData(jTextFieldDownCmd, this,
			CLP_JRA_DOWN_CMD_INVALID_PREFIX_MSGCODE,
			CLP_JRA_DOWN_CMD_INVALID_MSGCODE,
			CLP_JRA_DOWN_CMD_INVALID_QUOT_MSGCODE)) {
			// The three message codes cover a bad prefix, a bad command, and a quoting error in
			// that order, as passed to CheckCmdInputData.
			return false;
		}

		// Reached only when the name, every threshold and the Down command have all passed.
		return true;
	}

	/**
	 * Save tab data.
	 *
	 * @param jdomName  resource name
	 * @param className resource type
	 */
	protected void saveTabData(String jdomName, String className) {
		// true saves the entered values. saveTabDisabledData passes false for the same three
		// objects.
		grpWm.saveData(true);
		grpTp.saveData(true);
		paramDownCmd.saveData(true);
		return;
	}

	/**
	 * save tab disabled data.
	 */
	protected void saveTabDisabledData() {
		// Called with false for every object, including the Down command, matching the three saved
		// in saveTabData.
		grpWm.saveData(false);
		grpTp.saveData(false);
		paramDownCmd.saveData(false);

		return;
	}

}
