/*
 * Holds the shared constants for the cluster configuration XML and a base editor that reads and
 * writes one object's part of that XML through CalnotiaXML. A subclass first sets the
 * CalnotiaHead, the policy base, the root node, the current node, the current path and the source
 * ID. After that, get calls read the current node and fall back to policy defaults, while set, add
 * and remove calls change the DOM and build a CalnotiaCfgEvent. Each event first goes through
 * checkTrekRestartLevel, which maps the source kind, the change kind and the property path to a
 * restart level. setTrekRestartLevel stores that level under trekking/restart in the root and only
 * ever raises it; the event then goes to the single registered listener.
 */
package calnotia;

import lanlera.TabClusHeartbeatTuneDisk;
import lanlera.TabClusPortNoLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  \~english
 *  <p>This class is the base class that input and output CLUSTERPRO (R) setting (XML) files.
 *  <p>Because the instance cannot be created this class, please use sub classes.
 *  <p>The root node is not set to this class. Therefore, please set nodes and files by "setCalnotiaHead()" and "setCalnotiaCfgBase()" for use.
 *
 *  \~japanese
 *  <p>このクラスは CLUSTERPRO (R) 設定 (XML) ファイルに対して入出力を行う、基本となるクラスです。
 *  <p>このクラスのインスタンスは生成できませんので、サブクラスのインスタンスを使用するようにして下さい。
 *  なおルートノードはこのクラスには実装されていないため、ルートノードはメソッド setCalnotiaHead /  setCalnotiaCfgBase を使用し、設定を行うようにして下さい。
 *
 *  \~
 *  @see CalnotiaCfgClus
*/
public class CalnotiaCfg {
	/** \~english
	 * <p>Product Name
	 * \~japanese
	 * <p>製品名（予定）
	 */
	public static final String CLP_PRODUCT_NAME = "Cluster Builder";
	public static final String CLP_PRODUCT_INNERVERSION = "335103";

	/**
	 * Character limits for text fields of the configuration, grouped by field kind; the blocks
	 * that follow, down to the XML names, are likewise plain public constants with no behaviour of
	 * their own.
	 */
	public static final int CLP_PATH_LEN = 1023;
	public static final int CLP_HOSTNAME_LEN = 255;
	public static final int CLP_HOSTNAME_LEN_64 = 63;
	public static final int CLP_IPNAME_LEN = 45;
	public static final int CLP_IP_80_LEN = 79;
	public static final int CLP_IFNAME_LEN = 32;
	public static final int CLP_MASK_LEN = 3;
	public static final int CLP_DEVICE_LEN = 1023;
	public static final int CLP_TYPENAME_LEN = 31;
	public static final int CLP_RSCNAME_LEN = 31;
	public static final int CLP_CLNAME_LEN = 31;
	public static final int CLP_GRPNAME_LEN = 31;
	public static final int CLP_SVGNAME_LEN = 31;
	public static final int CLP_COMMENT_LEN = 255;
	public static final int CLP_COMMENT_UTFLEN = 127;
	public static final int CLP_IPMASK_LEN = 48;
	public static final int CLP_IPFIELD_LEN = 80;
	public static final int CLP_NETIFNAME_LEN = 15;

	public static final int CLP_VERSION_LEN = 7;
	public static final int CLP_EDITION_LEN = 7;
	public static final int CLP_FILESYS_LEN = 15;
	public static final int CLP_VCOMNAME_LEN = 15;
	public static final int CLP_DRIVELTTER_LEN = 7;

	public static final int CLP_USERNAME_LEN = 95;
	public static final int CLP_SHARENAME_LEN = 79;
	public static final int CLP_SECUSERNAME_LEN = 255;
	public static final int CLP_DFSLINKNAME_LEN = 79;
	public static final int CLP_PRINTERNAME_LEN = 220;
	public static final int CLP_SPOOLDIRNAME_LEN = 244;
	public static final int CLP_SPOOLPARTITION_LEN = 2;

	public static final int CLPEVENT_MSG_LEN = 511;
	public static final int CLPEVENT_CTIME_LEN = 23;

	public static final int MAIL_MAX_SUBJECT = 255;
	public static final int MAIL_MAX_ADDRESS = 511;

	public static final int CLP_GUID_LEN = 63;
	public static final int CLP_HBANAME_LEN = 255;
	public static final int CLP_HBADEVICEID_LEN = 255;
	public static final int CLP_HBAINSTANSID_LEN = 255;
	public static final int CLP_DISKNAME_LEN = 255;
	public static final int CLP_ENVLIST_LEN = 2047;
	public static final int CLP_PRMCODE_LEN = 255;
	public static final int CLP_PRMVAL_LEN = 255;

	public static final int CLP_IPWIP_NUM = 8;
	public static final int CLP_GRPLOGICALSVC_NUM = 48;

	/**
	 * Edition identifiers: the first two are short codes and the last two are full display names,
	 * so comparisons must use the exact string.
	 */
	public static final String CLP_EDITION_SSS = "SSS";
	public static final String CLP_EDITION_LITE = "LITE";
	public static final String CLP_EDITION_STANDARD_W = "Cluster Builder Standard Edition for Windows";
	public static final String CLP_EDITION_STANDARD_L = "Cluster Builder Standard Edition for Linux";

	public static final String CLP_DEFAULT_INSPATH = "/opt/nec/clusterpro/";

	// parameter type
	public static final String CLP_TYPE_ALL = "all";
	public static final String CLP_TYPE_APICL = "apicl";
	public static final String CLP_TYPE_APISV = "apisv";
	public static final String CLP_TYPE_CL = "cl";
	public static final String CLP_TYPE_CFCTRL = "cfctrl";
	public static final String CLP_TYPE_DL = "dl";
	public static final String CLP_TYPE_DOWN = "down";
	public static final String CLP_TYPE_EVENT = "event";
	public static final String CLP_TYPE_GRP = "grp";
	public static final String CLP_TYPE_HALTP = "haltp";
	public static final String CLP_TYPE_LCNS = "lcns";
	public static final String CLP_TYPE_LCNSC = "lcnsc";
	public static final String CLP_TYPE_LOG = "log";
	public static final String CLP_TYPE_LOGC =  "logc";
	public static final String CLP_TYPE_LOGCC = "logcc";
	public static final String CLP_TYPE_LOGCF = "logcf";
	public static final String CLP_TYPE_LOGCMD = "logcmd";
	public static final String CLP_TYPE_MAIL = "mail";
	public static final String CLP_TYPE_MDAGENT = "mdagent";
	public static final String CLP_TYPE_MDDRIVER = "mddriver";
	public static final String CLP_TYPE_NM = "nm";
	public static final String CLP_TYPE_PM = "pm";
	public static final String CLP_TYPE_RC = "rc";
	public static final String CLP_TYPE_RELPATH = "relpath";
	public static final String CLP_TYPE_RM = "rm";
	public static final String CLP_TYPE_ROSET = "roset";
	public static final String CLP_TYPE_SEM = "sem";
	public static final String CLP_TYPE_SHMCM = "shmcm";
	public static final String CLP_TYPE_SHMNM = "shmnm";
	public static final String CLP_TYPE_SHMRM = "shmrm";
	public static final String CLP_TYPE_STAT = "stat";
	public static final String CLP_TYPE_STDN = "stdn";
	public static final String CLP_TYPE_TORATIO = "toratio";
	public static final String CLP_TYPE_MDINIT = "mdinit";
	public static final String CLP_TYPE_MDCHNG = "mdchng";
	public static final String CLP_TYPE_MDCTRL = "mdctrl";
	public static final String CLP_TYPE_MDSTAT = "mdstat";
	public static final String CLP_TYPE_TRNCL = "trncl";
	public static final String CLP_TYPE_TRNSV = "trnsv";
	public static final String CLP_TYPE_TREKKING = "trekking";
	public static final String CLP_TYPE_VXDGC = "vxdgc";
	public static final String CLP_TYPE_XML = "xml";
	public static final String CLP_TYPE_WEBMGR = "webmgr";
	public static final String CLP_TYPE_WEBALERT = "webalert";

	// resource type
	public static final String CLP_TYPE_RSC_DISK = "disk";
	/**
	 * Eight of these names (disk, exec, fip, md, nas, raw, vxdg and vxvol) are copied into
	 * necProductRess, whose order fixes the resource NEC_PRODUCT_* indices; renaming one changes
	 * which resource kinds checkTrekRes recognises.
	 */
	public static final String CLP_TYPE_RSC_EXEC = "exec";
	public static final String CLP_TYPE_RSC_FIP = "fip";
	public static final String CLP_TYPE_RSC_AWSVIP = "awsvip";
	public static final String CLP_TYPE_RSC_MD = "md";
	public static final String CLP_TYPE_RSC_NAS = "nas";
	public static final String CLP_TYPE_RSC_RAW = "raw";
	public static final String CLP_TYPE_RSC_VXDG = "vxdg";
	public static final String CLP_TYPE_RSC_VXVOL = "vxvol";
	public static final String CLP_TYPE_RSC_APPLI = "appli";
	public static final String CLP_TYPE_RSC_SCRIPT = "script";
	public static final String CLP_TYPE_RSC_SERVICE = "service";
	public static final String CLP_TYPE_RSC_VCOM = "vcom";
	public static final String CLP_TYPE_RSC_VIP = "vip";
	public static final String CLP_TYPE_RSC_HD = "hd";
	public static final String CLP_TYPE_RSC_VOLMGR = "volmgr";
	public static final String CLP_TYPE_RSC_VHOST = "vhost";
	public static final String CLP_TYPE_RSC_VM = "vm";
	public static final String CLP_TYPE_RSC_AZUREPP = "azurepp";
	public static final String CLP_TYPE_RSC_AWSEIP = "awseip";

	// monitor type
	public static final String CLP_TYPE_MON_DISKW = "diskw";
	/**
	 * Eleven of these names (diskw, ipw, mdw, mdnw, pidw, userw, raww, vxdw, vxvolw, miiw and mtw)
	 * are listed in necProductMons, so only monitors whose event name starts with one of them get
	 * property-change rules in checkTrekMon.
	 */
	public static final String CLP_TYPE_MON_RAWW = "raww";
	public static final String CLP_TYPE_MON_IPW = "ipw";
	public static final String CLP_TYPE_MON_AZUREPPW = "azureppw";
	public static final String CLP_TYPE_MON_AZURELBW = "azurelbw";
	public static final String CLP_TYPE_MON_MDW = "mdw";
	public static final String CLP_TYPE_MON_MDNW = "mdnw";
	public static final String CLP_TYPE_MON_PIDW = "pidw";
	public static final String CLP_TYPE_MON_USERW = "userw";
	public static final String CLP_TYPE_MON_VXDW = "vxdw";
	public static final String CLP_TYPE_MON_VXVOLW = "vxvolw";
	public static final String CLP_TYPE_MON_MIIW = "miiw";
	public static final String CLP_TYPE_MON_MTW = "mtw";
	public static final String CLP_TYPE_MON_APPLIW = "appliw";
	public static final String CLP_TYPE_MON_AWSVIPW = "awsvipw";
	public static final String CLP_TYPE_MON_AWSAZW = "awsazw";
	public static final String CLP_TYPE_MON_FIPW = "fipw";
	public static final String CLP_TYPE_MON_SERVICEW = "servicew";
	public static final String CLP_TYPE_MON_VCOMW = "vcomw";
	public static final String CLP_TYPE_MON_VIPW = "vipw";
	public static final String CLP_TYPE_MON_ARPW = "arpw";
	public static final String CLP_TYPE_MON_HDW = "hdw";
	public static final String CLP_TYPE_MON_HDTW = "hdtw";
	public static final String CLP_TYPE_MON_HDNW = "hdnw";
	public static final String CLP_TYPE_MON_GENW = "genw";
	public static final String CLP_TYPE_MON_DDNSW = "ddnsw";
	public static final String CLP_TYPE_MON_VMW = "vmw";
	public static final String CLP_TYPE_MON_MRW = "mrw";
	public static final String CLP_TYPE_MON_VOLMGRW = "volmgrw";


	public static final String CLP_TYPE_MON_ORACLEW = "oraclew";
	public static final String CLP_TYPE_MON_SYSBASEW = "sybasew";
	public static final String CLP_TYPE_MON_SQLSERVERW = "sqlserverw";

	// volume manager monitor type
	public static final String CLP_TYPE_VOLMGRW_VXVM = "vxvm";

	public static final String CLP_TYPE_MON_OSCW = "oscw";
	public static final String CLP_TYPE_MON_OSSW = "ossw";

	// heartbeat type
	public static final String CLP_TYPE_HB_COMHB = "comhb";
	public static final String CLP_TYPE_HB_DISKHB = "diskhb";
	public static final String CLP_TYPE_HB_LANHB = "lanhb";
	public static final String CLP_TYPE_HB_SCHED = "sched";
	public static final String CLP_TYPE_HB_REALTIME = "realtime";
	public static final String CLP_TYPE_HB_BMCHB = "bmchb";
	public static final String CLP_TYPE_HB_LANKHB = "lankhb";

	// device type
	public static final String CLP_TYPE_DEV_LAN = "lan";
	/**
	 * Device kinds accepted by turnIdBytype, each mapped to one of the ID blocks further down;
	 * removeEnumDevice finds a server's devices of one kind only by which block their id attribute
	 * falls in.
	 */
	public static final String CLP_TYPE_DEV_PUBLIC = "public";
	public static final String CLP_TYPE_DEV_COM = "com";
	public static final String CLP_TYPE_DEV_BMC = "bmc";
	public static final String CLP_TYPE_DEV_DISK = "disk";
	public static final String CLP_TYPE_DEV_MDC = "mdc";
	public static final String CLP_TYPE_DEV_KLAN = "klan";
	public static final String CLP_TYPE_DEV_PING = "ping";
	public static final String CLP_TYPE_DEV_MAJO = "majo";
	public static final String CLP_TYPE_DEV_LOCKOUT = "lockout";
	// BMC interlock
	public static final String CLP_TYPE_DEV_IPMI = "ipmi";
	/**
	 * turnIdBytype matches this string with equals, parentheses and spaces included, and maps it
	 * to the 20600 to 20699 block.
	 */
	public static final String CLP_TYPE_DEV_IPMIA20X0B = "ipmi(High-End Server Option)";

	// networkpartition action type
	public static final String CLP_TYPE_NP_COMNP = "comnp";
	public static final String CLP_TYPE_NP_DISKNP = "disknp";
	public static final String CLP_TYPE_NP_PINGNP = "pingnp";
	public static final String CLP_TYPE_NP_MAJONP = "majonp";


	// cluster property
	public static final String CLP_TYPE_MONP = "monp";
	/**
	 * Several of these also serve as element names: checkTrekClus builds suffixes such as
	 * all/charset and reg/rc/halt/count from CLP_TYPE_ALL, CLP_TYPE_CHARSET, CLP_TYPE_REG,
	 * CLP_TYPE_RC and CLP_TYPE_RM.
	 */
	public static final String CLP_TYPE_MONCTRL = "monctrl";
	public static final String CLP_TYPE_REG = "reg";
	public static final String CLP_TYPE_ENCODE = "encode";
	public static final String CLP_TYPE_CONFIGID = "configid";
	public static final String CLP_TYPE_LCNSCF = "lcnscf";
	public static final String CLP_TYPE_CHARSET = "charset";
	public static final String CLP_TYPE_CHARSETLIST = "charsetlist";
	public static final String CLP_TYPE_DISKAGENT= "diskagent";
	public static final String CLP_TYPE_DN1000S = "dn1000s";

	public static final String CLP_TYPE_LOCAL_SERVER = "LocalServer";

	public static final String CLP_TYPE_RSC_SD = "sd";
	public static final String CLP_TYPE_RSC_CIFS = "cifs";
	public static final String CLP_TYPE_RSC_SPOOL = "spool";
	public static final String CLP_TYPE_RSC_REGSYNC = "regsync";

	public static final String CLP_TYPE_MON_SDW = "sdw";
	public static final String CLP_TYPE_MON_NASW = "nasw";
	public static final String CLP_TYPE_MON_CIFSW = "cifsw";
	public static final String CLP_TYPE_MON_SPOOLW = "spoolw";
	public static final String CLP_TYPE_MON_REGSYNCW = "regsyncw";

	public static final String CLP_TYPE_MON_SRAW = "sraw";
	public static final String CLP_TYPE_MON_JRAW = "jraw";
	public static final String CLP_TYPE_MON_BMCW = "bmcw";

	public static final String CLP_TYPE_MON_OSMW = "osmw";

	public static final String CLP_TYPE_MON_AWSEIPW = "awseipw";

	// class
	public static final int CLP_CLASS_UNKNOWN = 0;
	/**
	 * The codes jump from 3 to 9, so code that uses them as an ordinal or as an array index must
	 * allow for the gap.
	 */
	public static final int CLP_CLASS_DISK    = (1);
	public static final int CLP_CLASS_NETWORK = (2);
	public static final int CLP_CLASS_AP      = (3);
	public static final int CLP_CLASS_NONE    = (9);

	// status
	public static final int CLP_STATUS_NORMAL         = 0;
	/**
	 * The base states use small values, while 256 and 65536 act as flag bits that are combined
	 * with a base state by bitwise OR below; testing a combined state therefore needs a mask, not
	 * equality with a base value.
	 */
	public static final int CLP_STATUS_ONLINE         = 1;
	public static final int CLP_STATUS_OFFLINE        = 2;
	public static final int CLP_STATUS_CAUTION        = 3;
	public static final int CLP_STATUS_ERROR          = 4;
	public static final int CLP_STATUS_UNKNOWN        = 9;
	public static final int CLP_STATUS_SUSPEND        = 10;
	public static final int CLP_STATUS_UNUSED         = 15;
	public static final int CLP_STATUS_FAILURE        = 256;
	public static final int CLP_STATUS_PENDING        = 65536;
	/**
	 * 256 | 1 = 257 and 256 | 2 = 258; the pending pair below gives 65536 | 1 = 65537 and 65536 |
	 * 2 = 65538.
	 */
	public static final int CLP_STATUS_ONLINE_FAILURE = (CLP_STATUS_FAILURE | CLP_STATUS_ONLINE);
	public static final int CLP_STATUS_OFFLINE_FAILURE = (CLP_STATUS_FAILURE | CLP_STATUS_OFFLINE);
	public static final int CLP_STATUS_ONLINE_PENDING = (CLP_STATUS_PENDING | CLP_STATUS_ONLINE);
	public static final int CLP_STATUS_OFFLINE_PENDING = (CLP_STATUS_PENDING | CLP_STATUS_OFFLINE);

	// the path of the pid file
	public static final String CLP_PID_PATH = "/var/run/clusterpro";
	/**
	 * A name pattern with one %s slot, suited to String.format; for a name x it yields x.pid,
	 * which goes under CLP_PID_PATH.
	 */
	public static final String CLP_PID_FNAME = "%s.pid";

	// デバイスID範囲
	public static final int CLP_INTID_MIN               = 0;
	/**
	 * Each plain device kind owns a block of 100 ids, starting at 0 and going up to 699;
	 * turnIdBytype returns these pairs as inclusive bounds, so each max value is itself a valid
	 * id.
	 */
	public static final int CLP_INTID_MAX               = 99;
	public static final int CLP_PUBID_MIN               = 100;
	public static final int CLP_PUBID_MAX               = 199;
	public static final int CLP_COMID_MIN               = 200;
	public static final int CLP_COMID_MAX               = 299;
	public static final int CLP_DISKID_MIN              = 300;
	public static final int CLP_DISKID_MAX              = 399;
	public static final int CLP_MDCID_MIN               = 400;
	public static final int CLP_MDCID_MAX               = 499;
	public static final int CLP_KLANID_MIN              = 500;
	public static final int CLP_KLANID_MAX              = 599;
	public static final int CLP_BMCID_MIN               = 600;
	public static final int CLP_BMCID_MAX               = 699;
	/**
	 * These blocks, from 10000 up, are separate from the plain ones above; when the head reports a
	 * Windows server, turnIdBytype uses the com and disk blocks here instead of 200 to 299 and 300
	 * to 399.
	 */
	public static final int CLP_COMNPID_MIN             = 10000;
	public static final int CLP_COMNPID_MAX             = 10099;
	public static final int CLP_DISKNPID_MIN            = 10100;
	public static final int CLP_DISKNPID_MAX            = 10199;
	public static final int CLP_PINGNPID_MIN            = 10200;
	public static final int CLP_PINGNPID_MAX            = 10299;
	public static final int CLP_MAJNPID_MIN             = 10300;
	public static final int CLP_MAJNPID_MAX             = 10399;
	public static final int CLP_WRNASID_MIN             = 20000;		// id of disk reserve monitor
	public static final int CLP_WRNASID_MAX             = 20099;		// id of disk reserve monitor
	public static final int CLP_IPMIID_MIN              = 20500;		// id of ipmi
	public static final int CLP_IPMIID_MAX              = 20599;
	/**
	 * The IPMI variant block follows the plain IPMI block directly, from 20600 to 20699.
	 */
	public static final int CLP_IPMIA20X0bID_MIN        = 20600;
	public static final int CLP_IPMIA20X0bID_MAX        = 20699;
	/**
	 * This block is 1000 ids wide, unlike the 100-wide blocks above.
	 */
	public static final int CLP_LOCKOUTID_MIN           = 21000;		// id of lockout NP
	public static final int CLP_LOCKOUTID_MAX           = 21999;		// id of lockout NP

	// atexit
	public static final int CLP_ATEXIT_NOUSE = 0;
	public static final int CLP_ATEXIT_USE   = 1;

	// clpctrl command
	public static final int CLPCTRL_CMD_START      = 0x01000000;
	/**
	 * User commands share the 0x01000000 prefix and count up in the low bits; the internal set
	 * below reuses the same low bits 0 to 7 under 0x02000000, so START and INT_START differ only
	 * in that prefix.
	 */
	public static final int CLPCTRL_CMD_STOP       = 0x01000001;
	public static final int CLPCTRL_CMD_HALT       = 0x01000002;
	public static final int CLPCTRL_CMD_REBOOT     = 0x01000003;
	public static final int CLPCTRL_CMD_SUSPEND    = 0x01000004;
	public static final int CLPCTRL_CMD_RESUME     = 0x01000005;
	public static final int CLPCTRL_CMD_MONSTOP    = 0x01000006;
	public static final int CLPCTRL_CMD_MONSTART   = 0x01000007;

	// clpctrl internal command
	public static final int CLPCTRL_INT_START      = 0x02000000;
	public static final int CLPCTRL_INT_STOP       = 0x02000001;
	public static final int CLPCTRL_INT_HALT       = 0x02000002;
	public static final int CLPCTRL_INT_REBOOT     = 0x02000003;
	public static final int CLPCTRL_INT_SUSPEND    = 0x02000004;
	public static final int CLPCTRL_INT_RESUME     = 0x02000005;
	public static final int CLPCTRL_INT_MONSTOP	   = 0x02000006;
	public static final int CLPCTRL_INT_MONSTART   = 0x02000007;


	public static final String CLPGRP_TYPE_FAILOVER = "failover";
	public static final String CLPGRP_TYPE_CLUSTER = "cluster";
	public static final String CLPGRP_TYPE_VIRTUALMACHINE = "virtualmachine";
	public static final String CLPGRP_TYPE_SHARE = "share";

	// group parameter
	public static final int CLPGRP_START_MANUAL      = 0;
	/**
	 * Start and failback policies both use 0 for manual and 1 for automatic.
	 */
	public static final int CLPGRP_START_AUTO        = 1;

	public static final int CLPGRP_FAILBACK_MANUAL   = 0;
	public static final int CLPGRP_FAILBACK_AUTO     = 1;

	/**
	 * Manual and automatic follow the 0 and 1 pattern, while autonomic and the two site modes use
	 * 100, 200 and 201, which leaves gaps between the groups.
	 */
	public static final int CLPGRP_FAILOVER_MANUAL      = 0;	// server group failover policy
	public static final int CLPGRP_FAILOVER_AUTO        = 1;	// server group failover policy
	public static final int CLPGRP_FAILOVER_AUTONOMIC   = 100;	// server group failover policy
	public static final int CLPGRP_FAILOVER_SITE        = 200;	// server group failover policy site mode
	public static final int CLPGRP_FAILOVER_SITE_MANUAL = 201;	// server group failover policy site mode manual

	public static final int CLPGRP_EXCLUSIVE_OFF = 0;
	public static final int CLPGRP_EXCLUSIVE_NORMAL = 1;
	public static final int CLPGRP_EXCLUSIVE_HIGH = 2;

	// resource parameter
	public static final int CLPRSC_ERRACT_SKIP       = 0;	// not use
	/**
	 * Resource error actions run from 0 to 15; the monitor set below repeats 1 to 15 under the
	 * same names and adds 16.
	 */
	public static final int CLPRSC_ERRACT_NONE       = 1;
	public static final int CLPRSC_ERRACT_STOPGRP    = 2;
	public static final int CLPRSC_ERRACT_STOPMUSE   = 3;
	public static final int CLPRSC_ERRACT_SHUTDOWN   = 4;
	public static final int CLPRSC_ERRACT_REBOOT     = 5;
	public static final int CLPRSC_ERRACT_STOPOS     = 6;
	/**
	 * An alias, not a new code: PANIC and STOPOS are both 6, so one switch cannot have case labels
	 * for both.
	 */
	public static final int CLPRSC_ERRACT_PANIC      = CLPRSC_ERRACT_STOPOS;
	public static final int CLPRSC_ERRACT_HWRESET	 = 7;
	public static final int CLPRSC_ERRACT_SYSRQ      = 8;
	public static final int CLPRSC_ERRACT_KARESET    = 9;
	public static final int CLPRSC_ERRACT_KAPANIC    = 10;
	public static final int CLPRSC_ERRACT_BMCRESET   = 11;
	public static final int CLPRSC_ERRACT_BMCOFF     = 12;
	public static final int CLPRSC_ERRACT_BMCCYCLE   = 13;
	public static final int CLPRSC_ERRACT_BMCNMI     = 14;
	public static final int CLPRSC_ERRACT_IOFENCING  = 15;	// at the time of resource failure in I/O fencing

	// monitor parameter
	public static final int CLPMON_ERRACT_NONE       = 1;
	public static final int CLPMON_ERRACT_STOPGRP    = 2;
	public static final int CLPMON_ERRACT_STOPMUSE   = 3;
	public static final int CLPMON_ERRACT_SHUTDOWN   = 4;
	public static final int CLPMON_ERRACT_REBOOT     = 5;
	public static final int CLPMON_ERRACT_STOPOS     = 6;
	/**
	 * The same aliasing as for resources: PANIC equals STOPOS, which is 6.
	 */
	public static final int CLPMON_ERRACT_PANIC      = CLPMON_ERRACT_STOPOS;
	public static final int CLPMON_ERRACT_HWRESET    = 7;
	public static final int CLPMON_ERRACT_SYSRQ      = 8;
	public static final int CLPMON_ERRACT_KARESET    = 9;
	public static final int CLPMON_ERRACT_KAPANIC    = 10;
	public static final int CLPMON_ERRACT_BMCRESET   = 11;
	public static final int CLPMON_ERRACT_BMCOFF     = 12;
	public static final int CLPMON_ERRACT_BMCCYCLE   = 13;
	public static final int CLPMON_ERRACT_BMCNMI     = 14;
	public static final int CLPMON_ERRACT_IOFENCING  = 15;	// at the time of resource failure in I/O fencing
	public static final int CLPMON_ERRACT_STOPRSC    = 16;	// stops only the monitor resources

	/**
	 * NONE is -1 because 0 means stop; an int field left at its default of zero therefore reads as
	 * STOP, not as no instruction.
	 */
	public static final int CLPMON_INSTRUCT_NONE     = -1;
	public static final int CLPMON_INSTRUCT_STOP     = 0;
	public static final int CLPMON_INSTRUCT_START    = 1;
	public static final int CLPMON_INSTRUCT_SUSPEND  = 2;
	public static final int CLPMON_INSTRUCT_RESUME   = 3;

	/**
	 * The relation type for the whole cluster is spelled cls in the XML, even though the constant
	 * is named MUSE.
	 */
	public static final String CLPMON_RELTYPE_GRP    = "grp";
	public static final String CLPMON_RELTYPE_RSC    = "rsc";
	public static final String CLPMON_RELTYPE_MUSE   = "cls";

	public static final int CLPMON_MONTIMING_ALWAYS  = 0;
	public static final int CLPMON_MONTIMING_ACTIVE  = 1;

	public static final int CLPMON_MONTARGET_ALL    = 0;
	public static final int CLPMON_MONTARGET_POLICY = 1;
	public static final int CLPMON_MONTARGET_SEL    = 2;

	// disk parameter
	public static final String CLPDISK_DISKTYPE_DISK = "disk";
	public static final String CLPDISK_DISKTYPE_LVM = "lvm";
	public static final String CLPDISK_UMOUNT_KILL   = "kill";
	/**
	 * Unbind execution is an int flag (1 on, 0 off), while the umount options around it are
	 * strings.
	 */
	public static final int CLPDISK_UNBIND_EXE_ON     = 1;
	public static final int CLPDISK_UNBIND_EXE_OFF    = 0;
	public static final String CLPDISK_UMOUNT_NONE   = "none";
	public static final int CLPDISK_FSCK_NO       = 0;
	public static final int CLPDISK_FSCK_ALWAYS   = 1;
	public static final int CLPDISK_FSCK_INTERVAL = 2;

	// monitor parameter
	public static final String CLPDISKW_METHOD_TUR     = "TUR";
	/**
	 * Disk monitor method strings are written to the XML exactly as given, including the variants
	 * in parentheses, so they must match character for character.
	 */
	public static final String CLPDISKW_METHOD_GENERIC = "TUR(generic)";
	public static final String CLPDISKW_METHOD_AUTO    = "TUR(AUTO)";
	public static final String CLPDISKW_METHOD_READ    = "READ";
	public static final String CLPDISKW_METHOD_RW      = "RW";
	public static final String CLPDISKW_METHOD_PING    = "PING";

	public static final String CLPDISKW_TYPE_DISK = "disk";
	public static final String CLPDISKW_TYPE_NAS = "nas";

	// user space monitor parameter
	public static final int CLPUSERW_ATEXIT_NOUSE = 0;
	public static final int CLPUSERW_ATEXIT_USE   = 1;

	// user space monitor method
	public static final String CLPUSERW_METHOD_SOFTDOG = "softdog";
	public static final String CLPUSERW_METHOD_IPMI    = "ipmi";
	public static final String CLPUSERW_METHOD_KEEPALIVE = "keepalive";
	public static final String CLPUSERW_METHOD_NONE    = "none";

	// sched parameter
	public static final int CLP_SCHED_OTHER = 0;
	public static final int CLP_SCHED_FIFO = 1;
	public static final int CLP_SCHED_RR = 2;

	// delaywarn parameter
	public static final int CLP_HBMISMATCH_NONE	  = 0;
	public static final int CLP_HBMISMATCH_HALT	  = 1;
	public static final int CLP_HBMISMATCH_REBOOT = 2;
	public static final int CLP_HBMISMATCH_STOP	  = 3;

	// exec parameter
	public static final int CLPEXEC_SYNC_NO = 0;
	public static final int CLPEXEC_SYNC_YES = 1;

	public static final int CLP_CORE_LIMIT = 0;
	public static final int CLP_CORE_ULIMIT = 1;

	/**
	 * Values of trekking/create in the root: getTrekCreateCode reads a missing value as YES, and
	 * while it is YES, setTrekRestartLevel leaves trekking/restart untouched.
	 */
	public static final int CALNOTIA_CREATE_NO = 0;
	public static final int CALNOTIA_CREATE_YES = 1;

	/**
	 * Restart levels are ordered by weight, from NO at 0 to REBOOT at 3; setTrekRestartLevel only
	 * replaces a stored level with a larger one, so the order of these numbers is part of the
	 * logic.
	 */
	public static final int CALNOTIA_RESTART_NO = 0;
	public static final int CALNOTIA_RESTART_SUSRES = 1;
	public static final int CALNOTIA_RESTART_YES = 2;
	public static final int CALNOTIA_RESTART_REBOOT = 3;

	public static final int CLP_MDAUTO_OFF = 0;
	public static final int CLP_MDAUTO_ON = 1;

	public static final int CLP_DISPLAY_OFF = 0;
	public static final int CLP_DISPLAY_ON = 1;
	public static final int CLP_DISPLAY_DETAIL = 2;

	// flag(integer or character string)
	public static final int CLP_CHAR = 0;
	public static final int CLP_INT = 1;

	public static final int CLPVXDG_FORCE_OFF = 0;
	public static final int CLPVXDG_FORCE_ON = 1;

	public static final int CLPVLMGR_FORCE_OFF = 0;
	public static final int CLPVLMGR_FORCE_ON = 1;

	/**
	 * String forms of off and on for values stored as XML text, matching the 0 and 1 used by the
	 * int flags above.
	 */
	public static final String CLP_OFF = "0";
	public static final String CLP_ON = "1";

	// exec parameter
	public static final int CLPEXEC_WSIZE_HIDE = 0;
	public static final int CLPEXEC_WSIZE_NORMAL = 1;
	public static final int CLPEXEC_WSIZE_MAXIMUM = 2;
	public static final int CLPEXEC_WSIZE_MINIMUM = 3;

	// vcom parameter
	public static final int CLPVCOM_DNSTYPE_NORMAL = 0;
	public static final int CLPVCOM_DNSTYPE_PUBLIC = 1;
	public static final int CLPVCOM_DNSTYPE_ANY    = 2;

	/**
	 * XMLノードの'name'属性を表す文字列
	 */
	public static final String PROP_ATTR_NAME = "name";

	/**
	 * XMLノードの'id'属性を表す文字列
	 */
	public static final String PROP_ATTR_ID = "id";

	/**
	 * cluster.confの'cluster'を表す文字列
	 */
	public static final String PROP_NAME_CLUSTER = "cluster";

	/**
	 * cluster.confの'group'を表す文字列
	 */
	public static final String PROP_NAME_GROUP   = "group";

	/**
	 * cluster.confの'heartbeat'を表す文字列
	 */
	public static final String PROP_NAME_HEARTBEAT = "heartbeat";

	/**
	 * cluster.confの'networkpartition'を表す文字列
	 */
	public static final String PROP_NAME_NETWORKPARTITION = "networkpartition";

	/**
	 * cluster.confの'alertservice'を表す文字列
	 */
	public static final String PROP_NAME_ALERTSERVICE = "alertservice";

	/**
	 * cluster.confの'monitor'を表す文字列
	 */
	public static final String PROP_NAME_MONITOR = "monitor";

	/**
	 * cluster.confの'resource'を表す文字列
	 */
	public static final String PROP_NAME_RESOURCE = "resource";

	/**
	 * cluster.confの'server'を表す文字列
	 */
	public static final String PROP_NAME_SERVER  = "server";

	/**
	 * cluster.confの'servergroup'を表す文字列
	 */
	public static final String PROP_NAME_SERVERGROUP = "servergroup";

	/**
	 * cluster.confの'bmcmona'を表す文字列
	 */
	public static final String PROP_NAME_BMCMONA = "bmcmona";

	/**
	 * cluster.confの'comment'を表す文字列
	 */
	public static final String PROP_NAME_COMMENT = "comment";

	/**
	 * cluster.confの'types'を表す文字列
	 */
	public static final String PROP_NAME_TYPES = "types";

	/**
	 * cluster.confの'type'を表す文字列
	 */
	public static final String PROP_NAME_TYPE = "type";

	/**
	 * cluster.confの'productid'を表す文字列
	 */
	public static final String PROP_NAME_PRODUCTID = "productid";

	/**
	 * cluster.confの'normal'を表す文字列
	 */
	public static final String PROP_NAME_NORMAL  = "normal";
	/**
	 * cluster.confの'error'を表す文字列
	 */
	public static final String PROP_NAME_ERROR   = "error";

	/**
	 * cluster.confの'voice'を表す文字列
	 */
	public static final String PROP_NAME_VOICE = "voice";

	/**
	 * cluster.confの'voicefile'を表す文字列
	 */
	public static final String PROP_NAME_VOICEFILE = "voicefile";

	/**
	 * cluster.confの'survive'を表す文字列
	 */
	public static final String PROP_NAME_SURVIVE = "survive";

	/**
	 * cluster.confの'rscact'を表す文字列
	 */
	public static final String PROP_NAME_RSCACT = "rscact";

	/**
	 * cluster.confの'rscdeact'を表す文字列
	 */
	public static final String PROP_NAME_RSCDEACT = "rscdeact";

	/**
	 * cluster.confの'sysinfo'を表す文字列
	 */
	public static final String PROP_NAME_SYSINFO = "sysinfo";

	/**
	 * cluster.confの'collect'を表す文字列
	 */
	public static final String PROP_NAME_COLLECT = "collect";

	/**
	 * cluster.confの'migration'を表す文字列
	 */
	public static final String PROP_NAME_MIGRATION = "migration";

	/**
	 * cluster.confの'dn1500gl'を表す文字列
	 */
	public static final String PROP_NAME_DN1500GL = "dn1500gl";

	/**
	 * cluster.confの'voicefilelist'を表す文字列
	 */
	public static final String PROP_NAME_VOICEFILELIST = "voicefilelist";

	/**
	 * cluster.confの'rsh'を表す文字列
	 */
	public static final String PROP_NAME_RSH = "rsh";

	/**
	 * cluster.confの'rshpath'を表す文字列
	 */
	public static final String PROP_NAME_RSHPATH = "rshpath";

	/**
	 * cluster.confの'rsctimeout'を表す文字列
	 */
	public static final String PROP_NAME_RSCTIMEOUT = "rsctimeout";

	/**
	 * cluster.confの'rsctoaction'を表す文字列
	 */
	public static final String PROP_NAME_RSCTOACTION = "rsctoaction";

	/**
	 * cluster.confの'priority'を表す文字列
	 */
	public static final String PROP_NAME_PRIORITY= "priority";

	/**
	 * cluster.confの'order'を表す文字列
	 */
	public static final String PROP_NAME_ORDER= "order";

	/**
	 * cluster.confの'device'を表す文字列
	 */
	public static final String PROP_NAME_DEVICE = "device";

	/**
	 * cluster.confの'iofencing'を表す文字列
	 */
	public static final String PROP_NAME_IOFENCING = "iofencing";

	/**
	 * cluster.confの'num'を表す文字列
	 */
	public static final String PROP_NAME_NUM = "num";

	/**
	 * cluster.confの'list'を表す文字列
	 */
	public static final String PROP_NAME_LIST = "list";

	/**
	 * cluster.confの'modelist'を表す文字列
	 */
	public static final String PROP_NAME_MODELIST = "modelist";

	/**
	 * cluster.confの'ip'を表す文字列
	 */
	public static final String PROP_NAME_IP = "ip";

	/**
	 * cluster.confの'path'を表す文字列
	 */
	public static final String PROP_NAME_PATH = "path";

	/**
	 * cluster.confの'npscript'を表す文字列
	 */
	public static final String PROP_NAME_NPSCRIPT = "npscript";

	/**
	 * cluster.confの'port'を表す文字列
	 */
	public static final String PROP_NAME_PORT = "port";

	/**
	 * cluster.confの'khbport'を表す文字列
	 */
	public static final String PROP_NAME_KHBPORT = "khbport";

	/**
	 * cluster.confの'api'を表す文字列
	 */
	public static final String PROP_NAME_API = "api";

	/**
	 * cluster.confの'trns'を表す文字列
	 */
	public static final String PROP_NAME_TRNS = "trns";

	/**
	 * cluster.confの'policy'を表す文字列
	 */
	public static final String PROP_NAME_POLICY = "policy";

	/**
	 * cluster.confの'svgpolicy'を表す文字列
	 */
	public static final String PROP_NAME_SVGPOLICY = "svgpolicy";

	/**
	 * cluster.confの'start'を表す文字列
	 */
	public static final String PROP_NAME_START = "start";

	/**
	 * cluster.confの'exclusive'を表す文字列
	 */
	public static final String PROP_NAME_EXCLUSIVE = "exclusive";

	/**
	 * cluster.confの'failover'を表す文字列
	 */
	public static final String PROP_NAME_FAILOVER = "failover";

	/**
	 * cluster.confの'autonomic'を表す文字列
	 */
	public static final String PROP_NAME_AUTONOMIC = "autonomic";

	/**
	 * cluster.confの'forcefo'を表す文字列
	 */
	public static final String PROP_NAME_FORCEFO = "forcefo";

	/**
	 * cluster.confの'use'を表す文字列
	 */
	public static final String PROP_NAME_USE = "use";

	/**
	 * cluster.confの'functype'を表す文字列
	 */
	public static final String PROP_NAME_FUNCTYPE = "functype";

	/**
	 * cluster.confの'blacklist'を表す文字列
	 */
	public static final String PROP_NAME_BLACKLIST = "blacklist";

	/**
	 * cluster.confの'exclist'を表す文字列
	 */
	public static final String PROP_NAME_EXCLIST = "exclist";

	/**
	 * cluster.confの'targetgrp'を表す文字列
	 */
	public static final String PROP_NAME_TARGETGRP = "targetgrp";

	/**
	 * cluster.confの'grpnum'を表す文字列
	 */
	public static final String PROP_NAME_GRPNUM = "grpnum";

	/**
	 * cluster.confの'srvgrp'を表す文字列
	 */
	public static final String PROP_NAME_SVGRP = "srvgrp";

	/**
	 * cluster.confの'manual'を表す文字列
	 */
	public static final String PROP_NAME_MANUAL = "manual";

	/**
	 * cluster.confの'sra'を表す文字列
	 */
	public static final String PROP_NAME_SRA = "sra";

	/**
	 * cluster.confの'optiontype'を表す文字列
	 */
	public static final String PROP_NAME_OPTIONTYPE = "optiontype";

	/**
	 * These names serve both as element names in the paths given to CalnotiaXML and as suffixes in
	 * the checkTrek methods; because those checks use endsWith, a test such as endsWith(failover)
	 * also matches any longer path that ends in those letters.
	 */
	public static final String PROP_NAME_FAILBACK = "failback";

	public static final String PROP_NAME_DEPEND   = "depend";

	public static final String PROP_NAME_DEPENDTYPE = "dependtype";

	public static final String PROP_NAME_RETRY = "retry";

	public static final String PROP_NAME_FO = "fo";

	// ルートノード直下で、名称の決まっているノード名
	public static final String PROP_NAME_ACTION = "action";
	public static final String PROP_NAME_XFSACTION = "xfsaction";

	/**
	 * act and deact are the prefixes checkTrekRes puts before retry, fo and action to tell
	 * activation settings from deactivation settings.
	 */
	public static final String PROP_NAME_ACT = "act";

	public static final String PROP_NAME_DEACT = "deact";

	public static final String PROP_NAME_MOUNT = "mount";

	public static final String PROP_NAME_UMOUNT = "umount";

	public static final String PROP_NAME_OPTION = "option";

	public static final String PROP_NAME_XFSOPTION = "xfsoption";

	public static final String PROP_NAME_POINT = "point";

	/**
	 * relation is the prefix checkTrekMon puts before name and type.
	 */
	public static final String PROP_NAME_RELATION = "relation";

	public static final String PROP_NAME_INTERVAL = "interval";

	/**
	 * timeout is joined with api, heartbeat, polling, bind, unbind and the quota command names to
	 * form the different suffixes that the checkTrek methods test.
	 */
	public static final String PROP_NAME_TIMEOUT = "timeout";

	public static final String PROP_NAME_XFSINTERVAL = "xfsinterval";

	public static final String PROP_NAME_XFSTIMEOUT = "xfstimeout";

	/**
	 * cluster.confの'toaction'を表す文字列
	 */
	public static final String PROP_NAME_TOACTION = "toaction";

	/**
	 * cluster.confの'erroraction'を表す文字列
	 */
	public static final String PROP_NAME_ERRORACTION = "erroraction";

	/**
	 * cluster.confの'noserveraction'を表す文字列
	 */
	public static final String PROP_NAME_NOSERVERACTION = "noserveraction";

	/**
	 * cluster.confの'sameserver'を表す文字列
	 */
	public static final String PROP_NAME_SAMESERVER = "sameserver";

	/**
	 * cluster.confの'reconfirmation'を表す文字列
	 */
	public static final String PROP_NAME_RECONFIRM = "reconfirmation";

	/**
	 * cluster.confの'polling'を表す文字列
	 */
	public static final String PROP_NAME_POLLING = "polling";

	/**
	 * cluster.confの'emergency'を表す文字列
	 */
	public static final String PROP_NAME_EMERGENCY = "emergency";

	/**
	 * cluster.confの'threshold'を表す文字列
	 */
	public static final String PROP_NAME_THRESHOLD = "threshold";

	/**
	 * cluster.confの'info'を表す文字列
	 */
	public static final String PROP_NAME_INFO = "info";

	/**
	 * cluster.confの'slot'を表す文字列
	 */
	public static final String PROP_NAME_SLOT = "slot";

	/**
	 * cluster.confの'extend'を表す文字列
	 */
	public static final String PROP_NAME_EXTEND = "extend";

	/**
	 * cluster.confの'security'を表す文字列
	 */
	public static final String PROP_NAME_SECURITY = "security";

	/**
	 * cluster.confの'adminid'を表す文字列
	 */
	public static final String PROP_NAME_ADMINID = "adminid";

	/**
	 * cluster.confの'userid'を表す文字列
	 */
	public static final String PROP_NAME_USERID = "userid";

	/**
	 * cluster.confの'mobile'を表す文字列
	 */
	public static final String PROP_NAME_MOBILE = "mobile";

	/**
	 * cluster.confの'clientlist'を表す文字列
	 */
	public static final String PROP_NAME_CLIENTLIST = "clientlist";

	/**
	 * cluster.confの'target'を表す文字列
	 */
	public static final String PROP_NAME_TARGET = "target";

	/**
	 * cluster.confの'performdeg'を表す文字列
	 */
	public static final String PROP_NAME_PERFORMDEG = "performdeg";

	/**
	 * cluster.confの'predict'を表す文字列
	 */
	public static final String PROP_NAME_PREDICT = "predict";

	/**
	 * cluster.confの'recv'を表す文字列
	 */
	public static final String PROP_NAME_RECV = "recv";

	/**
	 * cluster.confの'reqlimit'を表す文字列
	 */
	public static final String PROP_NAME_REQLIMIT = "reqlimit";

	/**
	 * cluster.confの'value'を表す文字列
	 */
	public static final String PROP_NAME_VALUE = "value";

	/**
	 * cluster.confの'ioerror'を表す文字列
	 */
	public static final String PROP_NAME_IOERROR = "ioerror";

	// mdagent parameter
	public static final String PROP_NAME_CP = "cp";

	public static final String PROP_NAME_DP = "dp";

	/**
	 * connecttimeout and sendtimeout are defined twice, here and among the tuning names further
	 * down, with the same strings, so either constant matches the same element.
	 */
	public static final String PROP_NAME_CONNECTTIMEO = "connecttimeout";

	public static final String PROP_NAME_SENDTIMEO = "sendtimeout";

	public static final String PROP_NAME_COMTIMEO = "comtimeout";

	public static final String PROP_NAME_PINGTIMEO = "pingtimeout";

	public static final String PROP_NAME_OBJECT = "object";
	public static final String PROP_NAME_NETDEV = "netdev";
	/**
	 * nmppath, cppath and dppath are among the md resource suffixes that checkTrekRes maps to
	 * REBOOT.
	 */
	public static final String PROP_NAME_NMPPATH = "nmppath";
	public static final String PROP_NAME_CPPATH = "cppath";
	public static final String PROP_NAME_DPPATH = "dppath";

	// mdctrl parameter
	public static final String PROP_NAME_DISKDEV = "diskdev";

	public static final String PROP_NAME_FS = "fs";

	public static final String PROP_NAME_PRODUCT = "product";

	public static final String PROP_NAME_EDITION = "edition";

	public static final String PROP_NAME_VERSION = "version";

	/**
	 * create and restart are read and written under trekking/ in the root by the getTrek and
	 * setTrek methods.
	 */
	public static final String PROP_NAME_CREATE = "create";

	public static final String PROP_NAME_RESTART = "restart";

	/**
	 * rawのパラメータ
	 */
	public static final String PROP_NAME_RAWDEVICE = "rawdevice";

	/**
	 * vxdgのパラメータ
	 */
	public static final String PROP_NAME_DISKGRP = "diskgrp";

	public static final String PROP_NAME_DELAYWARN = "delaywarn";

	public static final String PROP_NAME_FLUSHSLEEP = "flushsleep";

	public static final String PROP_NAME_FLUSHCOUNT = "flushcount";

	/**
	 * Changing firstmonwait or timing gives SUSRES in checkTrekMon; firstmonwait matches at any
	 * depth, while timing matches only under polling/.
	 */
	public static final String PROP_NAME_FIRSTMONWAIT = "firstmonwait";

	public static final String PROP_NAME_TIMING = "timing";

	public static final String PROP_NAME_XFSTIMING = "xfstiming";

	public static final String PROP_NAME_SHARE = "share";

	/**
	 * recover
	 */
	public static final String PROP_NAME_HALT = "halt";
	/**
	 * halt, together with count and reset, forms the reg/rc/halt/... and reg/rm/halt/... suffixes
	 * in checkTrekClus; the constant named RECET holds the string reset.
	 */
	public static final String PROP_NAME_COUNT = "count";
	public static final String PROP_NAME_RECET = "reset";
	public static final String PROP_NAME_RC = "rc";
	public static final String PROP_NAME_RSC = "rsc";
	public static final String PROP_NAME_RM  = "rm";

	/**
	 * vcom
	 */
	public static final String PROP_NAME_AGENT = "agent";
	public static final String PROP_NAME_RETRYNUM = "retrynum";
	public static final String PROP_NAME_MEMBER = "member";

	/**
	 * vxvol
	 */
	public static final String PROP_NAME_MULTI = "multi";

	/**
	 * md
	 */
	public static final String PROP_NAME_TIMINGLOCK = "timinglock";
	public static final String PROP_NAME_TIMINGTARGET = "timingtarget";

	/**
	 * argCode：ctrl
	 */
	public static final String PROP_NAME_PROCTRL = "proctrl";

	/**
	 * argCode：navi system_monitor
	 */
	public static final String PROP_NAME_MONITORS = "monitors";

	/**
	 * diskw
	 */
	public static final String PROP_NAME_METHODLIST = "methodlist";
	public static final String PROP_NAME_METHOD = "method";

	public static final String PROP_NAME_REPOPEN = "repopen";

	/**
	 * RawMon
	 */
	public static final String PROP_NAME_DRIVER = "driver";
	/**
	 * repwrite and mkthread, together with usehb, method, repopen and writesize, are the userw
	 * settings that checkTrekMon maps to SUSRES.
	 */
	public static final String PROP_NAME_REPWRITE = "repwrite";
	public static final String PROP_NAME_MKTHREAD = "mkthread";

	public static final String PROP_NAME_STALLACTION = "stallaction";
	public static final String PROP_NAME_WRITESIZE = "writesize";
	public static final String PROP_NAME_USEHB = "usehb";
	public static final String PROP_NAME_DOWNNOTIFY = "downnotify";

	/**
	 * bmcmona
	 */
	public static final String PROP_NAME_TERM = "term";

	/**
	 * servers under polling is one of the monitor suffixes common to all recognised kinds in
	 * checkTrekMon.
	 */
	public static final String PROP_NAME_SERVERS = "servers";
	public static final String PROP_NAME_ACTSRV = "actsrv";

	/**
	 * azurepp
	 */
	public static final String PROP_NAME_SETMTW = "setmtw";
	public static final String PROP_NAME_ADMINPWD = "adminpwd";
	public static final String PROP_NAME_USERPWD = "userpwd";

	/**
	 * volmgr
	 */
	public static final String PROP_NAME_VXRECOVER = "vxrecover";
	public static final String PROP_NAME_VXVOL = "vxvol";

	/**
	 * vxdg
	 */
	public static final String PROP_NAME_FLUSH = "flush";
	public static final String PROP_NAME_DEPORT = "deport";

	/**
	 * vxvol
	 */
	public static final String PROP_NAME_BIND = "bind";
	/**
	 * bind and unbind form bind/timeout, bind/retry, unbind/timeout, unbind/retry and
	 * unbind/action, which checkTrekRes maps to SUSRES for raw resources.
	 */
	public static final String PROP_NAME_UNBIND = "unbind";
	public static final String PROP_NAME_PING = "ping";

	/**
	 * monctrl
	 */
	public static final String PROP_NAME_CMD = "cmd";

	/**
	 * volmgrMonctrl
	 */
	public static final String PROP_NAME_EXECUTE = "execute";

	/**
	 * fs
	 */
	public static final String PROP_NAME_FSCK = "fsck";

	/**
	 * quota
	 */
	public static final String PROP_NAME_QUOTA      = "quota";
	/**
	 * The quota names form quota/usr and quota/grp, which map to YES, and quotacheck, quotaon and
	 * quotaoff with option or timeout, which map to SUSRES, for disk and vxvol resources in
	 * checkTrekRes.
	 */
	public static final String PROP_NAME_QUOTACHECK = "quotacheck";
	public static final String PROP_NAME_QUOTAON    = "quotaon";
	public static final String PROP_NAME_QUOTAOFF   = "quotaoff";
	public static final String PROP_NAME_USR        = "usr";
	public static final String PROP_NAME_GRP        = "grp";

	/**
	 * trnsv,trncl
	 */
	public static final String PROP_NAME_ONCEOPEN   = "onceopen";

	/**
	 * chkbind and chkfs, like onceopen above, are matched as bare suffixes in checkTrekClus, so
	 * any property path ending in them gives SUSRES.
	 */
	public static final String PROP_NAME_CHKBIND = "chkbind";

	public static final String PROP_NAME_CHKFS = "chkfs";

	// tuning parameter
	public static final String PROP_NAME_ACTIONLIST = "actionlist";
	/**
	 * Tuning names; actionlist is defined again as PROP_NAME_ACTIONlIST further down, with the
	 * same string.
	 */
	public static final String PROP_NAME_ACTLIST = "actlist";
	public static final String PROP_NAME_ACTMETHODLIST = "actmethodlist";
	public static final String PROP_NAME_IOFENCINGACTIONLIST = "iofencingactionlist";
	public static final String PROP_NAME_IOFENCINGACTION = "iofencingaction";
	public static final String PROP_NAME_KA = "ka";
	public static final String PROP_NAME_VXFS = "vxfs";
	public static final String PROP_NAME_XFS  = "xfs";
	public static final String PROP_NAME_SERVERTIMEOUT = "servertimeout";
	/**
	 * checkTrekClus writes the mddriver/ prefix as a literal and joins it with these timeout and
	 * interval names to form its REBOOT suffixes.
	 */
	public static final String PROP_NAME_MDDRIVER = "mddriver";
	public static final String PROP_NAME_CONNECTTIMEOUT = "connecttimeout";
	public static final String PROP_NAME_SENDTIMEOUT = "sendtimeout";
	public static final String PROP_NAME_RECVNORMALTIMEOUT = "recvnormaltimeout";
	public static final String PROP_NAME_ACKTIMEOUT = "acktimeout";
	public static final String PROP_NAME_BPCHKINTERVAL = "bpchkinterval";
	public static final String PROP_NAME_SYNC = "sync";
	public static final String PROP_NAME_SERVEROS = "serveros";
	public static final String PROP_NAME_PARAMETERS = "parameters";

	// mirror.conf
	public static final String PROP_NAME_MASK = "mask";

	// 共有ディスク設定用
	public static final String PROP_NAME_HBA = "hba";
	public static final String PROP_NAME_DEVICEID = "deviceid";
	public static final String PROP_NAME_INSTANCEID = "instanceid";
	public static final String PROP_NAME_PORTNUMBER = "portnumber";
	public static final String PROP_NAME_VOL = "vol";

	// AP設定用
	public static final String PROP_NAME_VOLUMEGUID = "volumeguid";
	public static final String PROP_NAME_VOLUMEMOUNTPOINT = "volumemountpoint";
	public static final String PROP_NAME_CPVOLUMEGUID = "cpvolumeguid";
	public static final String PROP_NAME_CPVOLUMEMOUNTPOINT = "cpvolumemountpoint";
	public static final String PROP_NAME_CPVOLUMEOFFSETINDEX = "cpvolumeoffsetindex";
	public static final String PROP_NAME_AGENTPARAM = "agentparam";

	public static final String PROP_NAME_SETPERSV = "setpersv";
	public static final String PROP_NAME_SVGNAME = "svgname";
	public static final String PROP_NAME_NPACTION = "npaction";
	public static final String PROP_NAME_NPACTIONLIST = "npactionlist";

	public static final String PROP_NAME_SETVMG = "setvmg";

	// SRA対応
	public static final String PROP_NAME_ERRORDETECT = "errordetect";

	// SRA対応
	public static final String PROP_NAME_NORECOVERY = "norecovery";

	public static final String PROP_NAME_VMCTRL = "vmctrl";
	public static final String PROP_NAME_MANAGER = "manager";
	public static final String PROP_NAME_FORCESTOP = "forcestop";
	public static final String PROP_NAME_VCENTER = "vcenter";
	public static final String PROP_NAME_VCENTER1 = "vcenter1";
	public static final String PROP_NAME_SCVMM = "scvmm";
	public static final String PROP_NAME_SCVMM1 = "scvmm1";
	public static final String PROP_NAME_HOST = "host";
	/**
	 * The same string as PROP_NAME_ACTIONLIST, so both constants name one element.
	 */
	public static final String PROP_NAME_ACTIONlIST = "actionlist";
	public static final String PROP_NAME_ACTIONITEM = "actionitem";
	public static final String PROP_NAME_COMMANDLIST = "commandlist";
	public static final String PROP_NAME_COMMAND = "command";
	public static final String PROP_NAME_USERNAME = "username";
	public static final String PROP_NAME_PASSWORD = "password";
	public static final String PROP_NAME_VM = "vm";
	public static final String PROP_NAME_VIRTUAL = "virtual";
	public static final String PROP_NAME_TYPELIST = "typelist";

	public static final String PROP_NAME_FORCESTOPENABLE = "forcestopenable";
	public static final String PROP_NAME_VMNAME = "vmname";
	public static final String PROP_NAME_PARAM1 = "param1";

	public static final String PROP_NAME_TIMEINFO = "timeinfo";
	public static final String PROP_NAME_ACTPATH = "actpath";
	public static final String PROP_NAME_DEACTPATH = "deactpath";

	public static final String PROP_NAME_RESIDENT = "resident";
	public static final String PROP_NAME_ACTSYNC = "actsync";
	public static final String PROP_NAME_DEACTSYNC = "deactsync";
	public static final String PROP_NAME_IGNOREUSE = "ignoreuse";

	/**
	 * ノードが無い場合に再作成する際の最大試行回数
	 */
	public static final int MAXREBOOT = 3;

	/**
	 * rebootcountに設定する範囲の最大値
	 */
	public static final int MAXREBOOTRESET = 60;

	/**
	 * SSS・LITE　移動閾値　serverの場合
	 */
	public static final int SSS_FO_THRESHOLD = 0;

	/**
	 * SSS・LITE　移動先サーバ
	 */
	public static final int SSS_FO_TARGETSERVER = 0;

	/**
	 * Result codes returned by setProperty, setEnumProperty, setAttribute and setName: setName
	 * returns EXIST when another object of the same kind already has the name, and the others
	 * return PARAMETER for a bad index, null input or a failed write.
	 */
	public static final int CREATE_ERR_SUCCESS   = 0;
	public static final int CREATE_ERR_EXIST     = 1;	// 既に存在した場合
	public static final int CREATE_ERR_PARAMETER = 3;	// パラメータ不正

	/**
	 * 構成定義ファイル名
	 */
	public static final String FILE_NAME_CFG = "clp.conf";

	/**
	 * フォルダ　スクリプト
	 */
	public static final String FILE_PATH_SCRIPTS = "scripts";

	/**
	 * フォルダ　モニタ
	 */
	public static final String FILE_PATH_MONITORS = "monitor.s";

	/**
	 * フォルダ　クラスタ
	 */
	public static final String FILE_PATH_CLUSTERS = "cluster.s";

	/**
	 * テンプレートファイル genw
	 */
	public static final String FILE_NAME_GENW_L = "genw.sh";

	/**
	 * テンプレートファイル preaction
	 */
	public static final String FILE_NAME_PREACT_L = "preaction.sh";

	/**
	 * テンプレートファイル preactaction
	 */
	public static final String FILE_NAME_PREACTACT_L = "preactaction.sh";

	/**
	 * テンプレートファイル predeactaction
	 */
	public static final String FILE_NAME_PREDEACTACT_L = "predeactaction.sh";

	/**
	 * テンプレートファイル forcestop
	 */
	public static final String FILE_NAME_FORCESTOP_L = "forcestop.sh";

	/**
	 * テンプレートファイル forcestop(win)
	 */
	public static final String FILE_NAME_FORCESTOP_W = "forcestop.bat";

	/**
	 * テンプレートファイル genw(win)
	 */
	public static final String FILE_NAME_GENW_W = "genw.bat";

	/**
	 * テンプレートファイル preaction(win)
	 */
	public static final String FILE_NAME_PREACT_W = "preaction.bat";

	/**
	 * テンプレートファイル preactaction(win)
	 */
	public static final String FILE_NAME_PREACTACT_W = "preactaction.bat";

	/**
	 * テンプレートファイル predeactaction(win)
	 */
	public static final String FILE_NAME_PREDEACTACT_W = "predeactaction.bat";

	/**
	 * A single listener slot: addCalnotiaCfgListener replaces it, and sendEvent skips notification
	 * while it is null.
	 */
	private CalnotiaCfgListener cfgListener = null;
	/**
	 * The source ID of this object's kind, one bit such as 2 for groups; it is ORed into every
	 * event, selects the checkTrek method and the isExist check, and decides whether
	 * getCurrentName adds the element name.
	 */
	private int eventSrcID = 0;
	/**
	 * Needed by sendEvent for isMirrorCluster and by getPolicyProperty for logging, so it must be
	 * set before any change is made and before any policy lookup can miss.
	 */
	private CalnotiaHead clpHead = null;
	/**
	 * The source of policy defaults; while it is null, every policy lookup returns null.
	 */
	private CalnotiaCfgBase cfgBase = null;
	/**
	 * The root of the whole configuration; trekking values and name-uniqueness checks always use
	 * it, whatever the current node is.
	 */
	private Node rootNode = null;
	/**
	 * The node this object edits; relative paths in get, set, add and remove calls start here.
	 */
	private Node currentNode = null;
	private String currentPath = null;
	/**
	 * currentPath with everything from its first [ removed; getPolicyProperty and setEnumProperty
	 * call equals on it, so setCurrentPath must run before them.
	 */
	private String policyPath = null;
	private int nwHBcount = 0;
	private int npHBcount = 0;
	private String xmlPathHBMax = "all/num/hbr";
	public static String xmlPathJrawMax = "jra/jvm/count";
	/**
	 * Class.getResource resolves the name relative to this class's package and returns null when
	 * the image is not on the classpath.
	 */
	public static URL editorUrl = CalnotiaCfg.class.getResource("img/editor.gif");

	/**
	 * イメージファイルのフォルダと拡張子
	 */
	public static final String FILE_NAME_IMG = "img";
	public static final String IMG_TYPE = ".gif";

	// モニタ種別の番号 (necProductMons の添字)
	private static final int NEC_PRODUCT_UNKNOWN = -1;
	/**
	 * Each index must equal the position of the matching name in necProductMons below; -1 is what
	 * getNecProductID returns when no name matches, so UNKNOWN needs no array entry.
	 */
	private static final int NEC_PRODUCT_DISKW   = 0;
	private static final int NEC_PRODUCT_IPW     = 1;
	private static final int NEC_PRODUCT_MDW     = 2;
	private static final int NEC_PRODUCT_MDNW    = 3;
	private static final int NEC_PRODUCT_PIDW    = 4;
	private static final int NEC_PRODUCT_USERW   = 5;
	private static final int NEC_PRODUCT_RAWW    = 6;
	private static final int NEC_PRODUCT_VXDW    = 7;
	private static final int NEC_PRODUCT_VXVOLW  = 8;
	private static final int NEC_PRODUCT_MIIW    = 9;
	private static final int NEC_PRODUCT_MTW     = 10;

	/**
	 * サブクラスからのみ生成する。
	 */
	protected CalnotiaCfg() {
		super();
	}

	/**
	 * CalnotiaHead を設定する。
	 * @param head
	 */
	protected void setCalnotiaHead(CalnotiaHead head) {
		// sendEvent asks this head whether the cluster is a mirror cluster, and getPolicyProperty
		// logs through it.
		this.clpHead = head;
	}

	/**
	 * @return 設定されている CalnotiaHead
	 */
	protected CalnotiaHead getCalnotiaHead() {
		return this.clpHead;
	}

	/**
	 * ポリシの取得に使う CalnotiaCfgBase を設定する。
	 * @param base
	 */
	protected void setCalnotiaCfgBase(CalnotiaCfgBase base) {
		this.cfgBase = base;
	}

	/**
	 * 設定 XML のルートノードを設定する。
	 * @param root
	 */
	protected void setConfigRoot(Node root) {
		this.rootNode = root;
	}

	/**
	 * 現在のノードのパスを設定する。'[' より前の部分をポリシのパスとする。
	 */
	protected void setCurrentPath(String current) {
		this.currentPath = current;

		// Example: in group[@name='g1'] the first [ is at index 5, so policyPath becomes group; a
		// path with no [, or with [ at index 0, is used whole; a null path throws at indexOf after
		// both fields have already been set to null.
		this.policyPath = current;
		int idx = current.indexOf('[');
		if (idx > 0) {
			this.policyPath = current.substring(0, idx);
		}
	}

	/**
	 * 現在操作するノードを設定する。
	 */
	protected void setCurrentNode(Node current) {
		this.currentNode = current;
	}

	/**
	 * CalnotiaCfgEvent の発行元 ID を設定する。
	 */
	protected void setSubClassID(int evtSrcID) {
		this.eventSrcID = evtSrcID;
	}

	protected CalnotiaCfgListener getCfgListener() {
		return cfgListener;
	}

	/**
	 * trekking/restart のレベルを更新し、イベントの変更種別に応じてリスナーに通知する。
	 * @param e
	 * <li>変更ファイル、変更項目、変更後の値を示します。
	 */
	protected void sendEvent(CalnotiaCfgEvent e) {
		// The restart level is recorded before the listener check, so changes made with no
		// listener still raise trekking/restart; if clpHead is null this line throws
		// NullPointerException.
		this.setTrekRestartLevel(CalnotiaCfg.checkTrekRestartLevel(e, clpHead.isMirrorCluster()));

		if (cfgListener == null) {
			return;
		}

		// Every event this class builds passes eventSrcID | 0x40000 as its second argument, and
		// 0x40000 is 262144, the value of the property-change case.
		switch (e.getChgID()) {
		case 65536: // 追加
			cfgListener.changeAdded(e);
			break;
		case 131072: // 削除
			cfgListener.changeDeleted(e);
			break;
		case 262144: // プロパティ変更
			cfgListener.changeProperty(e);
			break;
		default:
			break;
		}
	}

	// イベントの発行元に応じて trekking/restart のレベルを判定する。
	private static int checkTrekRestartLevel(CalnotiaCfgEvent e, boolean isMirrorClus) {
		// Starts at NO so that an unknown source or change kind leaves trekking/restart as it is.
		int lvl = CalnotiaCfg.CALNOTIA_RESTART_NO;

		// The source ID is a single bit per object kind: 1 cluster, 2 group, 4 heartbeat, 8
		// monitor, 16 resource, 32 server, 64 network partition and 128 alert service. An unknown
		// source leaves the level at CALNOTIA_RESTART_NO.
		switch (e.getSrcID()) {
		case 1: // クラスタ
			lvl = checkTrekClus(e, isMirrorClus);
			break;
		case 2: // グループ
			lvl = checkTrekGrp(e, isMirrorClus);
			break;
		case 4: // ハートビート
			lvl = checkTrekHB(e, isMirrorClus);
			break;
		case 8: // モニタ
			lvl = checkTrekMon(e, isMirrorClus);
			break;
		case 16: // リソース
			lvl = checkTrekRes(e, isMirrorClus);
			break;
		case 32:  // サーバー
			lvl = checkTrekSvr(e, isMirrorClus);
			break;
		case 64: // ネットワークパーティション
			lvl = checkTrekNP(e, isMirrorClus);
			break;
		case 128: // アラートサービス
			lvl = checkTrekAS(e, isMirrorClus);
			break;
		default:
			break;
		}
		return lvl;
	}

	/**
	 * Cluster events: an addition gives REBOOT, a deletion falls through to NO, and a property
	 * change is judged by its path.
	 */
	private static int checkTrekClus(CalnotiaCfgEvent e, boolean isMirrorClus) {
		int lvl = CalnotiaCfg.CALNOTIA_RESTART_NO;

		switch (e.getChgID()) {
		case 65536:
			lvl = CalnotiaCfg.CALNOTIA_RESTART_REBOOT;
			break;

		case 262144:
			String suffixPort = "/port";
			String prefixMDDRV = "mddriver/";
			String p = e.getPropertyName();
			// The prefix tests come first, so any path under heartbeat/, networkpartition/,
			// alertservice/ or server/ is judged by that kind's own rules and never reaches the
			// suffix lists below; for example heartbeat/lanhb/priority goes to checkTrekHB, whose
			// priority suffix gives SUSRES.
			if (p.startsWith(CalnotiaCfg.PROP_NAME_HEARTBEAT + "/")) {
				lvl = checkTrekHB(e, isMirrorClus);
			}else if (p.startsWith(CalnotiaCfg.PROP_NAME_NETWORKPARTITION + "/")) {
				lvl = checkTrekNP(e, isMirrorClus);
			}else if (p.startsWith(CalnotiaCfg.PROP_NAME_ALERTSERVICE + "/")) {
				lvl = checkTrekAS(e, isMirrorClus);
			}else if (p.startsWith(CalnotiaCfg.PROP_NAME_SERVER + "/")) {
				lvl = checkTrekSvr(e, isMirrorClus);
			} else if (p.equals(CalnotiaCfg.PROP_ATTR_NAME)
					|| p.endsWith("api/" + CalnotiaCfg.PROP_NAME_TIMEOUT)
					|| p.endsWith("api" + suffixPort)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_HEARTBEAT + suffixPort + "/" + CalnotiaCfg.PROP_NAME_RECV)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_HEARTBEAT + '/' + CalnotiaCfg.PROP_NAME_KHBPORT + '/' + CalnotiaCfg.PROP_NAME_RECV)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_HEARTBEAT + '/' + CalnotiaCfg.PROP_NAME_TIMEOUT)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_HEARTBEAT + '/' + CalnotiaCfg.PROP_NAME_INTERVAL)
					|| p.endsWith("delaywarn/heartbeat")
					|| p.endsWith("delaywarn/monitor")
					|| p.endsWith(CalnotiaCfg.CLP_TYPE_ALL + '/' + CalnotiaCfg.CLP_TYPE_CHARSET)
					|| p.endsWith(CalnotiaCfg.CLP_TYPE_REG + '/' + CalnotiaCfg.CLP_TYPE_RC + '/' + CalnotiaCfg.PROP_NAME_HALT + '/'+CalnotiaCfg.PROP_NAME_COUNT)
					|| p.endsWith(CalnotiaCfg.CLP_TYPE_REG + '/' + CalnotiaCfg.CLP_TYPE_RM + '/' + CalnotiaCfg.PROP_NAME_HALT + '/'+CalnotiaCfg.PROP_NAME_COUNT)
					|| p.endsWith(CalnotiaCfg.CLP_TYPE_REG + '/' + CalnotiaCfg.CLP_TYPE_RC + '/' + CalnotiaCfg.PROP_NAME_HALT + '/'+CalnotiaCfg.PROP_NAME_RECET)
					|| p.endsWith(CalnotiaCfg.CLP_TYPE_REG + '/' + CalnotiaCfg.CLP_TYPE_RM + '/' + CalnotiaCfg.PROP_NAME_HALT + '/'+CalnotiaCfg.PROP_NAME_RECET)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_ONCEOPEN)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_CHKBIND)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_CHKFS)
					|| p.endsWith(TabClusHeartbeatTuneDisk.pathOnceopen)
					|| p.endsWith(TabClusHeartbeatTuneDisk.pathChkbind)
					|| p.endsWith(TabClusHeartbeatTuneDisk.pathChkfs)
			) {
				// Reached for the cluster name, the API and heartbeat ports and timings, the delay
				// warnings, all/charset, the reg rc and rm halt counters, and the disk tuning
				// suffixes taken from TabClusHeartbeatTuneDisk.
				lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			}else if (p.endsWith(CalnotiaCfg.PROP_NAME_TRNS + suffixPort)
					|| p.endsWith(CalnotiaCfg.CLP_TYPE_MDAGENT + suffixPort)
					|| p.endsWith(CalnotiaCfg.CLP_TYPE_MDDRIVER + suffixPort)
					|| p.endsWith(prefixMDDRV + CalnotiaCfg.PROP_NAME_CONNECTTIMEOUT)
					|| p.endsWith(prefixMDDRV + CalnotiaCfg.PROP_NAME_SENDTIMEOUT)
					|| p.endsWith(prefixMDDRV + CalnotiaCfg.PROP_NAME_RECVNORMALTIMEOUT)
					|| p.endsWith(prefixMDDRV + CalnotiaCfg.PROP_NAME_ACKTIMEOUT)
					|| p.endsWith(prefixMDDRV + CalnotiaCfg.PROP_NAME_BPCHKINTERVAL)
					|| p.endsWith(prefixMDDRV + CalnotiaCfg.PROP_NAME_FLUSHCOUNT)
					|| p.endsWith(prefixMDDRV + CalnotiaCfg.PROP_NAME_SYNC)
					|| p.endsWith(prefixMDDRV + CalnotiaCfg.PROP_NAME_REQLIMIT + '/'+CalnotiaCfg.PROP_NAME_VALUE)
					|| p.endsWith(prefixMDDRV + CalnotiaCfg.PROP_NAME_FLUSHSLEEP)
					|| p.endsWith(TabClusPortNoLog.pathMethd)
					|| p.endsWith(TabClusPortNoLog.pathPort)
			) {
				// Reached for the trns, mdagent and mddriver ports, the mddriver timing and flush
				// settings, and the TabClusPortNoLog paths; for example mddriver/sync ends with
				// the mddriver/ prefix plus sync and lands here.
				lvl = CalnotiaCfg.CALNOTIA_RESTART_REBOOT;
			}else if (p.endsWith(CalnotiaCfg.CLP_TYPE_MDAGENT + '/' + "servertimeout")) {
				// Only mdagent/servertimeout gives YES; any other cluster property path that
				// matches none of the lists stays NO.
				lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
			}
			break;
		default:
			break;
		}
		return lvl;
	}

	private static int checkTrekGrp(CalnotiaCfgEvent e, boolean isMirrorClus) {
		int lvl = CalnotiaCfg.CALNOTIA_RESTART_NO;

		switch (e.getChgID()) {
		// Adding a group needs SUSRES, while deleting or renaming one needs YES, a higher level.
		case 65536:
			lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			break;
		case 131072:
			lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
			break;
		case 262144:
			String p = e.getPropertyName();
			if (p.equals(CalnotiaCfg.PROP_ATTR_NAME)) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
			} else if (p.endsWith(CalnotiaCfg.PROP_NAME_POLICY)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_ORDER)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_START)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_EXCLUSIVE)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_FAILBACK)
					|| p.endsWith(CalnotiaCfg.PROP_NAME_FAILOVER)
			) {
				// These are suffix tests, so a path ending in policy, order, start, exclusive,
				// failback or failover counts at any depth under the group.
				lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			}
			break;
		default:
			break;
		}
		return lvl;
	}

	private static int checkTrekHB(CalnotiaCfgEvent e, boolean isMirrorClus) {
		int lvl = CalnotiaCfg.CALNOTIA_RESTART_NO;

		switch (e.getChgID()) {
		// Adding or removing a heartbeat, and renaming it or changing its priority, all give
		// SUSRES; any other heartbeat property stays NO.
		case 65536:
		case 131072:
			lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			break;
		case 262144:
			String p = e.getPropertyName();
			if (p.equals(CalnotiaCfg.PROP_ATTR_NAME)) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;
			} else if (p.endsWith(CalnotiaCfg.PROP_NAME_PRIORITY)) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			}
			break;
		default:
			break;
		}
		return lvl;
	}

	private static int checkTrekNP(CalnotiaCfgEvent e, boolean isMirrorClus) {
		int lvl = CalnotiaCfg.CALNOTIA_RESTART_NO;
		switch (e.getChgID()) {
		// Adding or removing a network partition entry gives SUSRES, and any property change gives
		// NO.
		case 65536:
		case 131072:
			lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			break;
		case 262144:
			String p = e.getPropertyName();
			break;
		default:
			break;
		}
		return lvl;
	}

	private static int checkTrekAS(CalnotiaCfgEvent e, boolean isMirrorClus) {
		int lvl = CalnotiaCfg.CALNOTIA_RESTART_NO;
		switch (e.getChgID()) {
		// The same rule as checkTrekNP: adding or removing gives SUSRES, and property changes give
		// NO.
		case 65536:
		case 131072:
			lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			break;
		case 262144:
			String p = e.getPropertyName();
			break;
		default:
			break;
		}
		return lvl;
	}

	/**
	 * The order is fixed by the monitor NEC_PRODUCT_* indices above; inserting a name shifts every
	 * later index and makes the switch in checkTrekMon apply to the wrong kinds.
	 */
	private static final String necProductMons[] = {
		CalnotiaCfg.CLP_TYPE_MON_DISKW,
		CalnotiaCfg.CLP_TYPE_MON_IPW,
		CalnotiaCfg.CLP_TYPE_MON_MDW,
		CalnotiaCfg.CLP_TYPE_MON_MDNW,
		CalnotiaCfg.CLP_TYPE_MON_PIDW,
		CalnotiaCfg.CLP_TYPE_MON_USERW,
		CalnotiaCfg.CLP_TYPE_MON_RAWW,
		CalnotiaCfg.CLP_TYPE_MON_VXDW,
		CalnotiaCfg.CLP_TYPE_MON_VXVOLW,
		CalnotiaCfg.CLP_TYPE_MON_MIIW,
		CalnotiaCfg.CLP_TYPE_MON_MTW,
	};

	// リソース種別の番号 (necProductRess の添字)
	private static final int NEC_PRODUCT_DISK    = 0;
	private static final int NEC_PRODUCT_EXEC    = 1;
	private static final int NEC_PRODUCT_FIP     = 2;
	private static final int NEC_PRODUCT_MD      = 3;
	private static final int NEC_PRODUCT_NAS     = 4;
	private static final int NEC_PRODUCT_RAW     = 5;
	private static final int NEC_PRODUCT_VXDG    = 6;
	private static final int NEC_PRODUCT_VXVOL   = 7;

	/**
	 * The resource counterpart of necProductMons, indexed by the resource NEC_PRODUCT_* values 0
	 * to 7.
	 */
	private static final String necProductRess[] = {
		CalnotiaCfg.CLP_TYPE_RSC_DISK,
		CalnotiaCfg.CLP_TYPE_RSC_EXEC,
		CalnotiaCfg.CLP_TYPE_RSC_FIP,
		CalnotiaCfg.CLP_TYPE_RSC_MD,
		CalnotiaCfg.CLP_TYPE_RSC_NAS,
		CalnotiaCfg.CLP_TYPE_RSC_RAW,
		CalnotiaCfg.CLP_TYPE_RSC_VXDG,
		CalnotiaCfg.CLP_TYPE_RSC_VXVOL,
	};

	// typeName が前方一致する種別の添字を末尾から探す。見つからなければ -1
	private static int getNecProductID(final String[] necTypes, final String typeName) {
		// Scans from the last entry down and stops at the first name that typeName starts with, so
		// later entries win when two could match; with no match the loop ends at -1, which is
		// NEC_PRODUCT_UNKNOWN. Example: raww@raww1 against necProductMons fails mtw, miiw, vxvolw
		// and vxdw, then matches raww at 6.
		int owner = necTypes.length - 1;
		while (owner >= 0) {
			if (typeName.startsWith(necTypes[owner])) {
				break;
			}
			owner--;
		}
		return owner;
	}

	/**
	 * The prefix of the trekking values in the root, so create and restart live at trekking/create
	 * and trekking/restart.
	 */
	private static final String TREK_PATH = "trekking/";
	private static int checkTrekMon(CalnotiaCfgEvent e, boolean isMirrorClus) {
		int lvl = CalnotiaCfg.CALNOTIA_RESTART_NO;
		// The names this class passes to events come from getCurrentName, which for monitors
		// starts with the element name, as in diskw@diskw1, so the prefix match finds the monitor
		// kind; the result matters only for property changes.
		int productID = getNecProductID(necProductMons, e.getName());

		switch (e.getChgID()) {
		// Adding or removing any monitor, recognised or not, gives SUSRES.
		case 65536:
		case 131072:
			lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			break;
		case 262144:
			// An unrecognised monitor kind gets NO for every property change, including a rename.
			if (productID <= -1) return lvl;

			String prefixPoll = CalnotiaCfg.PROP_NAME_POLLING + '/';
			String prefixRela = CalnotiaCfg.PROP_NAME_RELATION + '/';
			String prefixEmer = CalnotiaCfg.PROP_NAME_EMERGENCY + '/';
			String prefixThre = prefixEmer + CalnotiaCfg.PROP_NAME_THRESHOLD + '/';
			String pathPriority = CalnotiaCfg.PROP_NAME_PROCTRL + '/' + CalnotiaCfg.PROP_NAME_PRIORITY;
			String pathFailSv = CalnotiaCfg.PROP_NAME_POLLING + '/' + CalnotiaCfg.PROP_NAME_SERVERS;
			String p = e.getPropertyName();
			// Settings common to all recognised kinds. Example: polling/interval ends with
			// prefixPoll plus interval and returns SUSRES at once, before the per-kind switch.
			if (p.equals(CalnotiaCfg.PROP_ATTR_NAME)
					|| p.endsWith(prefixPoll + CalnotiaCfg.PROP_NAME_INTERVAL)
					|| p.endsWith(prefixPoll + CalnotiaCfg.PROP_NAME_TIMEOUT)
					|| p.endsWith(prefixPoll + CalnotiaCfg.PROP_NAME_RECONFIRM)
					|| p.endsWith(prefixRela + CalnotiaCfg.PROP_ATTR_NAME)
					|| p.endsWith(prefixRela + CalnotiaCfg.PROP_NAME_TYPE)
					|| p.endsWith(prefixThre + CalnotiaCfg.PROP_NAME_RESTART)
					|| p.endsWith(prefixThre + CalnotiaCfg.PROP_NAME_FO)
					|| p.endsWith(prefixEmer + PROP_NAME_ACTION)
					|| p.endsWith(PROP_NAME_FIRSTMONWAIT)
					|| p.endsWith(prefixPoll + PROP_NAME_TIMING)
					|| p.endsWith(PROP_NAME_TARGET)
					|| p.endsWith(pathPriority)
					|| p.endsWith(pathFailSv)
			) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
				return lvl;
			}
			// Only userw and raww have extra rules; the other kinds leave the level at NO.
			switch ( productID ) {
			case CalnotiaCfg.NEC_PRODUCT_DISKW:
				break;
			case CalnotiaCfg.NEC_PRODUCT_IPW:
				break;
			case CalnotiaCfg.NEC_PRODUCT_MDW:
				break;
			case CalnotiaCfg.NEC_PRODUCT_MDNW:
				break;
			case CalnotiaCfg.NEC_PRODUCT_PIDW:
				break;
			case CalnotiaCfg.NEC_PRODUCT_USERW:
				if ( p.endsWith(CalnotiaCfg.PROP_NAME_USEHB)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_METHOD)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_REPOPEN)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_REPWRITE)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_WRITESIZE)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_MKTHREAD)
				) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
					return lvl;
				}
				break;
			case CalnotiaCfg.NEC_PRODUCT_RAWW:
				// A change to a raww device needs REBOOT, the highest level.
				if ( p.endsWith(CalnotiaCfg.PROP_NAME_DEVICE) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_REBOOT;
					return lvl;
				}
				break;
			case CalnotiaCfg.NEC_PRODUCT_VXDW:
				break;
			case CalnotiaCfg.NEC_PRODUCT_VXVOLW:
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return lvl;
	}

	private static int checkTrekRes(CalnotiaCfgEvent e, boolean isMirrorClus) {
		int lvl = CalnotiaCfg.CALNOTIA_RESTART_NO;
		// Resource kinds are found the same way as monitor kinds; for example md@md1 fails vxvol,
		// vxdg, raw and nas, then matches md at index 3.
		int productID = getNecProductID(necProductRess, e.getName());

		switch (e.getChgID()) {
		// Adding or removing a resource of any kind gives YES, raised to REBOOT for md resources.
		case 65536:
		case 131072:
			lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
			if ( productID == CalnotiaCfg.NEC_PRODUCT_MD ) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_REBOOT;
			}
			break;
		case 262144:
			// As for monitors, unrecognised resource kinds get NO for every property change.
			if (productID <= -1) return lvl;

			String prefixAct = PROP_NAME_ACT + '/';
			String prefixDea = PROP_NAME_DEACT + '/';
			String p = e.getPropertyName();
			// A rename is treated like an addition or deletion: YES, or REBOOT for md.
			if (p.equals(CalnotiaCfg.PROP_ATTR_NAME)) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
				if ( productID == CalnotiaCfg.NEC_PRODUCT_MD ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_REBOOT;
				}
				return lvl;
			}
			// Dependency settings and the act or deact retry and action settings give SUSRES for
			// every recognised kind, before the per-kind rules are checked.
			if (p.endsWith("depend")
					|| p.endsWith(prefixAct + CalnotiaCfg.PROP_NAME_RETRY)
					|| p.endsWith(prefixAct + CalnotiaCfg.PROP_NAME_FO)
					|| p.endsWith(prefixAct + CalnotiaCfg.PROP_NAME_ACTION)
					|| p.endsWith(prefixDea + CalnotiaCfg.PROP_NAME_RETRY)
					|| p.endsWith(prefixDea + CalnotiaCfg.PROP_NAME_ACTION) ) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
				return lvl;
			}
			// Quota suffixes shared by the disk and vxvol cases.
			String pathQtUsr = PROP_NAME_QUOTA + '/' + PROP_NAME_USR;
			String pathQtGrp = PROP_NAME_QUOTA + '/' + PROP_NAME_GRP;
			String pathQtCkOpt = PROP_NAME_QUOTACHECK + '/' + PROP_NAME_OPTION;
			String pathQtOnOpt = PROP_NAME_QUOTAON + '/' + PROP_NAME_OPTION;
			String pathQtOfOpt = PROP_NAME_QUOTAOFF + '/' + PROP_NAME_OPTION;
			String pathQtCkTo = PROP_NAME_QUOTACHECK + '/' + PROP_NAME_TIMEOUT;
			String pathQtOnTo = PROP_NAME_QUOTAON + '/' + PROP_NAME_TIMEOUT;
			String pathQtOfTo = PROP_NAME_QUOTAOFF + '/' + PROP_NAME_TIMEOUT;
			switch ( productID ) {
			case CalnotiaCfg.NEC_PRODUCT_DISK:
				// Bare suffix tests, so any disk property path ending in device, point or type
				// returns YES.
				if ( p.endsWith("device")
						|| p.endsWith("point")
						|| p.endsWith("type")) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
					return lvl;
				}
				if ( p.endsWith(pathQtUsr)
						|| p.endsWith(pathQtGrp) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
					return lvl;
				}
				// Quota command options and timeouts need only SUSRES, while the quota targets
				// above need YES. Example: quotaon/timeout misses device, point, type and the usr
				// and grp paths, and lands here.
				if ( p.endsWith(pathQtCkOpt)
						|| p.endsWith(pathQtOnOpt)
						|| p.endsWith(pathQtOfOpt)
						|| p.endsWith(pathQtCkTo)
						|| p.endsWith(pathQtOnTo)
						|| p.endsWith(pathQtOfTo) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
					return lvl;
				}
				break;
			case CalnotiaCfg.NEC_PRODUCT_EXEC:
				// Exec resources have no rules beyond the common ones above, so their other
				// properties stay NO.
				break;
			case CalnotiaCfg.NEC_PRODUCT_FIP:
				// A bare suffix test: any fip property path ending in ip gives YES before the
				// cmd/execute check is reached.
				if ( p.endsWith("ip") ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
					return lvl;
				}
				String pathExecIpCmd = PROP_NAME_CMD + '/' + PROP_NAME_EXECUTE;
				if ( p.endsWith(pathExecIpCmd) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
					return lvl;
				}
				break;
			case CalnotiaCfg.NEC_PRODUCT_MD:
				// Every listed md setting, from the mount point and options to the paths, port and
				// sync, needs REBOOT; the bare path suffix already covers nmppath, dppath and
				// cppath, since they all end in path.
				String prefixMnt = PROP_NAME_MOUNT + '/';
				if ( p.endsWith(prefixMnt + CalnotiaCfg.PROP_NAME_POINT)
						|| p.endsWith(prefixMnt + CalnotiaCfg.PROP_NAME_OPTION)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_NMPPATH)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_DPPATH)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_CPPATH)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_PATH)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_FS)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_PRIORITY)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_DEVICE)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_PORT)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_SYNC)
				) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_REBOOT;
					return lvl;
				}
				break;
			case CalnotiaCfg.NEC_PRODUCT_NAS:
				// server, share and point are bare suffixes for nas resources and give YES.
				if ( p.endsWith("server")
						|| p.endsWith("share")
						|| p.endsWith("point") ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
					return lvl;
				}
				break;
			case CalnotiaCfg.NEC_PRODUCT_RAW:
				String pathBindTo = PROP_NAME_BIND +'/' +PROP_NAME_TIMEOUT;
				String pathBindRet = PROP_NAME_BIND +'/' +PROP_NAME_RETRY;
				String pathUnbindTo = PROP_NAME_UNBIND +'/' +PROP_NAME_TIMEOUT;
				String pathUnbindRet = PROP_NAME_UNBIND +'/' +PROP_NAME_RETRY;
				String pathUnbindAct = PROP_NAME_UNBIND +'/' +PROP_NAME_ACTION;
				// rawdevice is tested before the device check further down, because a path ending
				// in rawdevice also ends in device; this order gives it YES rather than REBOOT.
				if ( p.endsWith(CalnotiaCfg.PROP_NAME_RAWDEVICE)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_TYPE) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
					return lvl;
				}
				if ( p.endsWith(pathBindTo)
						|| p.endsWith(pathBindRet)
						|| p.endsWith(pathUnbindTo)
						|| p.endsWith(pathUnbindRet)
						|| p.endsWith(pathUnbindAct) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
					return lvl;
				}
				// Reached only for device paths that do not end in rawdevice; sets REBOOT and
				// leaves the switch for the final return.
				if ( p.endsWith(CalnotiaCfg.PROP_NAME_DEVICE) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_REBOOT;
				}
				break;
			case CalnotiaCfg.NEC_PRODUCT_VXDG:
				// diskgrp gives YES, while any path ending in timeout gives SUSRES and reaches the
				// final return through break.
				if ( p.endsWith(CalnotiaCfg.PROP_NAME_DISKGRP) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
					return lvl;
				}
				if ( p.endsWith("timeout") ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
				}
				break;
			case CalnotiaCfg.NEC_PRODUCT_VXVOL:
				// vxvol repeats the disk quota rules, but only point, not device or type, gives
				// YES.
				if ( p.endsWith(CalnotiaCfg.PROP_NAME_POINT) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
					return lvl;
				}
				if ( p.endsWith(pathQtUsr)
						|| p.endsWith(pathQtGrp) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_YES;// TREK再作成
					return lvl;
				}
				if ( p.endsWith(pathQtCkOpt)
						|| p.endsWith(pathQtOnOpt)
						|| p.endsWith(pathQtOfOpt)
						|| p.endsWith(pathQtCkTo)
						|| p.endsWith(pathQtOnTo)
						|| p.endsWith(pathQtOfTo) ) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
					return lvl;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return lvl;
	}

	private static int checkTrekSvr(CalnotiaCfgEvent e, boolean isMirrorClus) {
		int lvl = CalnotiaCfg.CALNOTIA_RESTART_NO;
		switch (e.getChgID()) {
		// Adding or removing a server gives SUSRES, or REBOOT when the head reports a mirror
		// cluster; a rename below follows the same rule.
		case 65536:
		case 131072:
			lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			if (isMirrorClus) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_REBOOT;
			}
			break;
		case 262144:
			String p = e.getPropertyName();
			// Priority is tested first; the device, info and extend suffixes also give SUSRES, and
			// other server properties stay NO.
			if ( p.endsWith(CalnotiaCfg.PROP_NAME_PRIORITY) ) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			} else if ( p.equals(CalnotiaCfg.PROP_ATTR_NAME) ) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
				if (isMirrorClus) {
					lvl = CalnotiaCfg.CALNOTIA_RESTART_REBOOT;
				}
			} else if ( p.endsWith(CalnotiaCfg.PROP_NAME_DEVICE)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_INFO)
						|| p.endsWith(CalnotiaCfg.PROP_NAME_EXTEND)) {
				lvl = CalnotiaCfg.CALNOTIA_RESTART_SUSRES;// TREK/CMGR再起動
			}
			break;
		default:
			break;
		}
		return lvl;
	}

	/**
	 * @return trekking/createの設定値
	 */
	protected int getTrekCreateCode() {
		// Reads from the root, not from the current node, so every subclass sees the same value; a
		// missing value counts as YES, and a non-numeric one makes parseInt throw
		// NumberFormatException.
		String val = CalnotiaXML.getProperty(rootNode, TREK_PATH + PROP_NAME_CREATE);
		if (val == null) return CalnotiaCfg.CALNOTIA_CREATE_YES;
		return Integer.parseInt(val);
	}
	/**
	 * @param code trekking/createの設定値
	 */
	protected void setTrekCreateCode(int code) {
		CalnotiaXML.setProperty(rootNode, TREK_PATH + PROP_NAME_CREATE, Integer.toString(code));
		// Switching create on also pins restart to REBOOT so the two agree; switching it off
		// leaves restart as it was.
		if (code == CalnotiaCfg.CALNOTIA_CREATE_YES) {
			CalnotiaXML.setProperty(rootNode, TREK_PATH + PROP_NAME_RESTART, Integer.toString(CalnotiaCfg.CALNOTIA_RESTART_REBOOT));
		}
	}

	/**
	 * @return trekking/restartの設定値
	 */
	protected int getTrekRestartLevel() {
		String val = CalnotiaXML.getProperty(rootNode, TREK_PATH + PROP_NAME_RESTART);
		// A missing value is read as REBOOT, the highest level.
		if (val == null) return CalnotiaCfg.CALNOTIA_RESTART_REBOOT;
		return Integer.parseInt(val);
	}
	/**
	 * trekking/restartの設定値を、現在値より大きい場合にlevelへ更新します。
	 * @param level trekking/restartの設定値
	 */
	public void setTrekRestartLevel(int level) {
		// A missing create value resets both settings to create YES and restart REBOOT and ignores
		// level; the force call writes again what setTrekCreateCode has already written.
		String val = CalnotiaXML.getProperty(rootNode, TREK_PATH + PROP_NAME_CREATE);
		if (val == null) {
			this.setTrekCreateCode(CalnotiaCfg.CALNOTIA_CREATE_YES);
			this.setTrekRestartLevelForce(CalnotiaCfg.CALNOTIA_RESTART_REBOOT);
			return;
		}
		// While create is YES, restart stays as written and level is ignored.
		if (Integer.parseInt(val) == CalnotiaCfg.CALNOTIA_CREATE_YES) return;

		val = CalnotiaXML.getProperty(rootNode, TREK_PATH + PROP_NAME_RESTART);
		// Only raises: with stored 1 and level 2 it writes 2, while with stored 2 and level 1 or 0
		// it writes nothing; a missing restart value is written as level.
		if (val == null || Integer.parseInt(val) < level) {
			this.setTrekRestartLevelForce(level);
		}
	}

	/**
	 * trekking/restartの設定値を強制的に更新します。
	 * @param level trekking/restartの設定値
	 */
	protected void setTrekRestartLevelForce(int level) {
		// Writes without comparing, so it can also lower the level; setTrekRestartLevel calls it
		// only after its own checks.
		CalnotiaXML.setProperty(rootNode, TREK_PATH + PROP_NAME_RESTART, Integer.toString(level));
	}

	/**
	 * LISTENER追加
	 */
	public void addCalnotiaCfgListener(CalnotiaCfgListener lsn) {
		// A single slot: a second add replaces the first listener instead of adding another.
		this.cfgListener = lsn;
	}

	/**
	 * LISTENER削除
	 */
	public void removeCalnotiaCfgListener(CalnotiaCfgListener lsn) {
		this.cfgListener = null;
	}

	/**
	 * 現在のノードからXPathに一致するノードのリストを取得
	 * @param enumQuery 取得するノードのXPath
	 * @return ノードのリスト（使用後はcloseEnumでクローズすること）
	 */
	public ArrayList openEnum(String enumQuery) {
		// The list is a copy of the matched nodes made at this moment; later XML changes,
		// including removeEnumElement, neither add nor drop entries, so indexes stay valid across
		// removals. A null result from selectNode gives an empty list.
		ArrayList enum1 = new ArrayList(16);
		NodeList list = CalnotiaXML.selectNode(currentNode, enumQuery);
		if (list != null) {
			int listCount = list.getLength();
			for (int i = 0; i < listCount; i++ ) {
				enum1.add(list.item(i));
			}
		}
		return enum1;
	}

	/**
	 * 指定したlan/com/bmcなどデバイスのenumを削除します。サーバー下の各種デバイスidをもとにします。
	 * @param type デバイスの種類。
	 * @param clphead クラスタ情報を持つ CalnotiaHead
	 */
	public void removeEnumDevice(String type,CalnotiaHead clphead) {
		// Reaches the servers through the head's cluster object, not through this object's current
		// node, so the result does not depend on which subclass instance is called.
		CalnotiaCfgClus cfgClus = clphead.getCfgCluster();
		ArrayList enumSv = cfgClus.openEnum(PROP_NAME_SERVER);
		for (int svrNum = 0; svrNum < enumSv.size(); svrNum++) {
			String serName = cfgClus.getEnumAttribute(enumSv, svrNum, PROP_ATTR_NAME);
			// A CalnotiaCfgSvr for each server removes the devices, so the removal events are sent
			// by that object, not by this one.
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(cfgClus, serName);
			int[] typeId = new int[2];
			// The ID range depends on the device type and the platform. An unrecognised type gives
			// the empty range 0..-1, which matches no device.
			typeId = turnIdBytype(type,clphead);
			ArrayList enumSvDev = cfgSvr.openEnum(PROP_NAME_DEVICE);
			for (int k = 0; k < enumSvDev.size(); k++) {
				String devID = cfgSvr.getEnumAttribute(enumSvDev, k, PROP_ATTR_ID);
				// Every device must have a numeric id attribute; a missing or non-numeric one
				// makes parseInt throw NumberFormatException, which stops the whole removal.
				int devIDint = Integer.parseInt(devID);
				// Inclusive bounds. Example: for lan the range is 0 to 99, so ids 0 and 99 are
				// removed and id 100, in the public block, stays. Removing a node does not shrink
				// enumSvDev, so k still points at the right node.
				if (devIDint >= typeId[0] && devIDint <= typeId[1]) {
					cfgSvr.removeEnumElement(enumSvDev, k);
				}
			}
			cfgSvr.closeEnum(enumSvDev);
		}
	}

	/**
	 * デバイス種別に対応するデバイスIDの範囲を返す。
	 * @param type デバイスの種類
	 * @param clphead クラスタ情報を持つ CalnotiaHead
	 * @return [0]:最小値 [1]:最大値（該当しない種類は空の範囲 0,-1）
	 */
	public int[] turnIdBytype(String type, CalnotiaHead clphead) {
		// Starts as the empty range 0 to -1, so a type that matches no branch selects nothing in
		// removeEnumDevice, where min <= id <= max can never hold.
		final int[] typeId = { 0, -1 };
		if (CalnotiaCfg.CLP_TYPE_DEV_COM.equals(type)){
			// com depends on the platform: it uses 200 to 299 off Windows and 10000 to 10099 on
			// Windows.
			if (!clphead.isWindowsServer()) {
				typeId[0] = CalnotiaCfg.CLP_COMID_MIN;
				typeId[1] = CalnotiaCfg.CLP_COMID_MAX;
			} else {
				typeId[0] = CalnotiaCfg.CLP_COMNPID_MIN;
				typeId[1] = CalnotiaCfg.CLP_COMNPID_MAX;
			}
		} else if (CalnotiaCfg.CLP_TYPE_DEV_LAN.equals(type)){
			typeId[0] = CalnotiaCfg.CLP_INTID_MIN;
			typeId[1] = CalnotiaCfg.CLP_INTID_MAX;
		} else if (CalnotiaCfg.CLP_TYPE_DEV_BMC.equals(type)){
			typeId[0] = CalnotiaCfg.CLP_BMCID_MIN;
			typeId[1] = CalnotiaCfg.CLP_BMCID_MAX;
		} else if (CalnotiaCfg.CLP_TYPE_DEV_KLAN.equals(type)){
			typeId[0] = CalnotiaCfg.CLP_KLANID_MIN;
			typeId[1] = CalnotiaCfg.CLP_KLANID_MAX;
		} else if (CalnotiaCfg.CLP_TYPE_DEV_PUBLIC.equals(type)){
			typeId[0] = CalnotiaCfg.CLP_PUBID_MIN;
			typeId[1] = CalnotiaCfg.CLP_PUBID_MAX;
		} else if (CalnotiaCfg.CLP_TYPE_DEV_MDC.equals(type)){
			typeId[0] = CalnotiaCfg.CLP_MDCID_MIN;
			typeId[1] = CalnotiaCfg.CLP_MDCID_MAX;
		} else if (CalnotiaCfg.CLP_TYPE_DEV_DISK.equals(type)){
			if (clpHead.isWindowsServer())
			{
				// On Windows, disk ids come from the 10100 to 10199 block; otherwise they come
				// from 300 to 399.
				typeId[0] = CalnotiaCfg.CLP_DISKNPID_MIN;
				typeId[1] = CalnotiaCfg.CLP_DISKNPID_MAX;
			}
			else
			{
				typeId[0] = CalnotiaCfg.CLP_DISKID_MIN;
				typeId[1] = CalnotiaCfg.CLP_DISKID_MAX;
			}
		} else if (CalnotiaCfg.CLP_TYPE_DEV_PING.equals(type)){
			typeId[0] = CalnotiaCfg.CLP_PINGNPID_MIN;
			typeId[1] = CalnotiaCfg.CLP_PINGNPID_MAX;
		} else if (CalnotiaCfg.CLP_TYPE_DEV_MAJO.equals(type)){
			typeId[0] = CalnotiaCfg.CLP_MAJNPID_MIN;
			typeId[1] = CalnotiaCfg.CLP_MAJNPID_MAX;
		} else if (CalnotiaCfg.CLP_TYPE_DEV_IPMI.equals(type)) {
			typeId[0] = CalnotiaCfg.CLP_IPMIID_MIN;
			typeId[1] = CalnotiaCfg.CLP_IPMIID_MAX;
		} else if (CalnotiaCfg.CLP_TYPE_DEV_IPMIA20X0B.equals(type)) {
			typeId[0] = CalnotiaCfg.CLP_IPMIA20X0bID_MIN;
			typeId[1] = CalnotiaCfg.CLP_IPMIA20X0bID_MAX;
		} else if (CalnotiaCfg.CLP_TYPE_DEV_LOCKOUT.equals(type)) {
			typeId[0] = CalnotiaCfg.CLP_LOCKOUTID_MIN;
			typeId[1] = CalnotiaCfg.CLP_LOCKOUTID_MAX;
		}
		return typeId;
	}

	/**
	 * 指定した複数タイプのデバイスを削除します。
	 * @param types デバイスの種類リスト。
	 * @param clphead クラスタ情報を持つ CalnotiaHead
	 */
	public void removeEnumDevice(String[] types,CalnotiaHead clphead) {
		// Each type makes its own pass over all servers; an unknown type selects no ids, and a
		// repeated type finds nothing left to remove.
		for (String type : types) {
			removeEnumDevice(type,clphead);
		}
	}

	/**
	 * openEnumで取得したリストのクローズ操作です。
	 * @param enum1 openEnumが返した値（nullの場合は何もしない）
	 */
	public void closeEnum(ArrayList enum1) {
		// Only empties the caller's list; the XML nodes it referred to are untouched.
		if (enum1 == null) return;
		enum1.clear();
	}

	/**
	 * リスト中のノードをXMLから削除
	 * @param enum1 対象のリスト
	 * @param index 対象の位置
	 */
	public void removeEnumElement(ArrayList enum1, int index) {
		// An index outside the list is ignored silently, and no event is sent.
		if (index < 0 || index >= enum1.size()) {
			return;
		}

		Node nd = (Node) enum1.get(index);
		// The node leaves the XML but stays in enum1, so later indexes keep their meaning.
		CalnotiaXML.removeNode(nd);
		// The event carries a null value and the removed node's element name as the property, for
		// example device for a server device.
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), null, nd.getNodeName()));
	}

	/**
	 * リスト中のノードの属性値を取得
	 * @param enum1 対象のリスト
	 * @param index 対象の位置
	 * @param attrName 取得の属性
	 * @return 取得の属性　値
	 */
	public String getEnumAttribute(ArrayList enum1, int index, String attrName) {
		// A null list or an out-of-range index gives null instead of an exception, so callers
		// cannot tell these cases from a missing attribute.
		if (enum1 == null) return null;
		if (index < 0 || index >= enum1.size()) {
			return null;
		}
		Node nd = (Node) enum1.get(index);
		return CalnotiaXML.getAttribValue(nd, attrName);
	}

	/**
	 * リスト中のノードの属性値を設定
	 * @param enum1 対象のリスト
	 * @param index 対象の位置
	 * @param attrName 変更の属性
	 * @param value 変更の文字列
	 */
	public void setEnumAttribute(ArrayList enum1, int index, String attrName, String value) {
		if (index < 0 || index >= enum1.size()) {
			return;
		}
		Node nd = (Node) enum1.get(index);
		String oldV = CalnotiaXML.getAttribValue(nd, attrName);
		// An unchanged value is neither written nor reported; when the attribute is missing, oldV
		// is null and the value is always written.
		if (oldV != null && oldV.equals(value)) {
			return;
		}
		CalnotiaXML.setAttribValue(nd, attrName, value);
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), value, nd.getNodeName()));
	}

	/**
	 * リスト中のノードの下のプロパティ値を取得
	 * @param enum1 対象のリスト
	 * @param index 対象の位置
	 * @param propName 取得のエレメントパス
	 * @return 取得値
	 */
	public String getEnumProperty(ArrayList enum1, int index, String propName) {
		if (enum1 == null) return null;
		if (index < 0 || index >= enum1.size()) {
			return null;
		}
		Node nd = (Node) enum1.get(index);
		// Reads only the node itself, without the policy fallback that getProperty applies.
		return CalnotiaXML.getProperty(nd, propName);
	}

	/**
	 * リスト中のノードの下のプロパティ値を設定
	 * @param enum1 対象のリスト
	 * @param index 対象の位置
	 * @param propName 変更のエレメントパス
	 * @param value 変更値
	 * @return 0: 成功, 3: パラメータ不正
	 */
	public int setEnumProperty(ArrayList enum1, int index, String propName, String value) {
		if (index < 0 || index >= enum1.size()) {
			return CREATE_ERR_PARAMETER;
		}
		Node nd = (Node) enum1.get(index);
		String oldV = CalnotiaXML.getProperty(nd, propName);
		// The same unchanged-value rule as in setEnumAttribute, compared against the node's own
		// value only.
		if (oldV != null && oldV.equals(value)) {
			return CREATE_ERR_SUCCESS;
		}
		// A failed write returns PARAMETER and sends no event.
		if (!CalnotiaXML.setProperty(nd, propName, value)) {
			return CREATE_ERR_PARAMETER;
		}

		// For objects whose policy path is /, the event gets the node's path in front of propName,
		// so the restart checks and the listener see the path from the root; other objects report
		// propName as given.
		if (this.policyPath.equals("/")) {
			propName = CalnotiaXML.getNodePath(nd) + "/" + propName;
		}
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), value, propName));
		return CREATE_ERR_SUCCESS;
	}

	/**
	 * 現在の階層にノードを追加し属性を設定
	 * @param propName 変更のエレメントパス
	 * @param attrName 変更の属性
	 * @param value 変更値
	 */
	public int setAttribute(String propName, String attrName, String value) {
		// Unlike setProperty, there is no unchanged-value test here: every call whose addNode
		// result is not null sets the attribute and sends an event.
		Node nd = CalnotiaXML.addNode(currentNode, null, propName);
		if (nd == null) {
			return CREATE_ERR_PARAMETER;
		}
		CalnotiaXML.setAttribValue(nd, attrName, value);
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), value, propName));
		return CREATE_ERR_SUCCESS;
	}

	/**
	 * 現在の階層から属性値が一致するノードを削除
	 * @param propName 変更のエレメントパス
	 * @param attrName 変更の属性
	 * @param value 変更値
	 */
	public void removeAttribute(String propName, String attrName, String value) {
		// Builds an XPath predicate from the arguments; for example server, name and sv1 give
		// server[@name='sv1'].
		String xql = propName + "[@" + attrName + "='" + value + "']";
		Node nd = CalnotiaXML.getNode(currentNode, xql);
		// No match means nothing changes and no event is sent.
		if (nd == null) return;

		CalnotiaXML.removeNode(nd);
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), null, propName));
	}

	/**
	 * 現在の階層のサブノードを削除
	 * @param propName 変更のエレメントパス
	 */
	public void removeProperty(String propName) {
		Node nd = CalnotiaXML.getNode(currentNode, propName);
		// A missing node makes the call do nothing, as in removeAttribute.
		if (nd == null) return;

		CalnotiaXML.removeNode(nd);
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), null, propName));
	}

	/**
	 * 現在の階層からのパスでプロパティ値を設定
	 * @param propName 変更のエレメントパス
	 * @param value 変更値
	 * @return 0: 成功, 3: パラメータ不正
	 */
	public int setProperty(String propName, String value) {
		if (propName == null || value == null) {
			return CREATE_ERR_PARAMETER;
		}
		// The comparison goes through getProperty, which falls back to the policy; if the node
		// lacks the element and the policy default is 30, setting 30 returns SUCCESS without
		// creating the element.
		String oldV = getProperty(propName);
		if (oldV != null && oldV.equals(value)) {
			return CREATE_ERR_SUCCESS;
		}
		// A false result from CalnotiaXML.setProperty becomes PARAMETER, and no event is sent.
		if (!CalnotiaXML.setProperty(currentNode, propName, value)) {
			return CREATE_ERR_PARAMETER;
		}
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), value, propName));
		return CREATE_ERR_SUCCESS;
	}

	/**
	 * 現在の階層からのパスでプロパティ値を取得。無ければポリシの値
	 * @param propName 取得のエレメントパス
	 * @return 取得値
	 */
	public String getProperty(String propName) {
		// The stored value wins; the policy is consulted only when the node yields null.
		String val = CalnotiaXML.getProperty(currentNode, propName);
		if (val != null) return val;
		val = getPolicyProperty(propName);
		return val;
	}

	/**
	 * ポリシ（デフォルト値）からプロパティ値を取得
	 * @param propName 取得のエレメントパス
	 * @return 取得値
	 */
	public String getPolicyProperty(String propName) {
		Node pol = null;
		String polPropName = null;

		// Without a policy base there are no defaults, and null is returned without logging.
		if (cfgBase == null) return null;
		// Root-level objects look up the policy by the property path itself; other objects look it
		// up by policyPath and read policyPath/propName from it. Example: policyPath group and
		// propName start read group/start from the group policy.
		if (this.policyPath.equals("/")) {
			pol = cfgBase.getPolicyNode(propName);
			polPropName = propName;
		} else {
			pol = cfgBase.getPolicyNode(this.policyPath);
			polPropName = this.policyPath + "/" + propName;
		}

		String ret = null;
		if (pol != null) {
			ret = CalnotiaXML.getProperty(pol, polPropName);
			// If the policy is found but has no value, the miss is logged and null is returned
			// without trying other policies.
			if (ret != null) return ret;
			clpHead.LOG(1,
				"############ Cannot get the policy by key. ############## path:" + polPropName);
			return ret;

		} else {
			// If there is no policy node, the miss is logged and then every policy in the map is
			// tried below.
			clpHead.LOG(1,
				"<<<<<<<<<<<< Cannot find the key. Read all policy files. >>>>>>>>>>>> path:" + polPropName);
		}

		String val = null;
		HashMap pm = cfgBase.getPolicyMap();
		// HashMap iteration order is unspecified, so when several policies hold the path, which
		// one answers is not fixed; the first non-null value ends the scan, and if none is found
		// the result is null.
		Iterator it = pm.keySet().iterator();
		while (it.hasNext()) {
			val = CalnotiaXML.getProperty((Node) pm.get(it.next()), polPropName);
			if (val != null) break;
		}

		return val;
	}

	/**
	 * ノードの名称を設定
	 */
	public int setName(String value) {
		// The public form always sends an event when the name actually changes.
		return setName(value, true);
	}

	protected int setName(String value, boolean sendEvent) {
		String oldV = CalnotiaXML.getAttribValue(currentNode, PROP_ATTR_NAME);
		// Setting the current name again succeeds without an event.
		if (oldV != null && oldV.equals(value)) {
			return CREATE_ERR_SUCCESS;
		}
		// && binds tighter than ||, so a change in letter case only is always accepted; otherwise
		// the new name must not already exist for this kind, compared ignoring case. Example:
		// Group1 to group1 is accepted even though isExistGroup would report group1, while
		// renaming to group2 when group2 exists returns EXIST.
		if (oldV != null && oldV.compareToIgnoreCase(value) == 0 || !isExist(eventSrcID, rootNode, value)) {
			CalnotiaXML.setAttribValue(currentNode, PROP_ATTR_NAME, value);
			currentPath = currentPath.replaceFirst(".*"+oldV+".*", value);
			if (sendEvent) {
				// The event's value is the old name, not the new one, and its property is name.
				sendEvent(new CalnotiaCfgEvent(this,
						eventSrcID | 0x40000,
						getCurrentName(), oldV, PROP_ATTR_NAME));
			}
			return CREATE_ERR_SUCCESS;
		}
		return CREATE_ERR_EXIST;
	}

	private String getCurrentName() {
		// For heartbeats, monitors, resources, network partitions and alert services, the element
		// name is put in front: a diskw element named diskw1 yields diskw@diskw1, while other
		// kinds use the name alone. The prefix matches in checkTrekMon and checkTrekRes depend on
		// this form.
		String name = CalnotiaXML.getAttribValue(this.currentNode, PROP_ATTR_NAME);
		switch (this.eventSrcID) {
		case 4:   // ハートビート
		case 8:   // モニタ
		case 16:  // リソース
		case 64:  // ネットワークパーティション
		case 128: // アラートサービス
			name = currentNode.getNodeName() + "@" + name;
			break;
		default:
			break;
		}
		return name;
	}

	private static boolean isExist(int srcID, Node rootN, String name) {
		boolean ret = false;
		// Dispatches on the source ID bit, including 256 for server groups; an unknown ID returns
		// false, which lets setName accept any name.
		switch (srcID) {
		case 1:
			ret = isExistCluster(rootN, name);
			break;
		case 2:
			ret = isExistGroup(rootN, name);
			break;
		case 4:
			ret = isExistHeartbeat(rootN, name);
			break;
		case 8:
			ret = isExistMonitor(rootN, name);
			break;
		case 16:
			ret = isExistResource(rootN, name);
			break;
		case 32:
			ret = isExistServer(rootN, name);
			break;
		case 64:
			ret = isExistNetworkpartition(rootN, name);
			break;
		case 128:
			ret = isExistAlertservice(rootN, name);
			break;
		case 256:
			ret = isExistServerGroup(rootN, name);
			break;
		default:
			break;
		}
		return ret;
	}

	protected static String getTypeFromHeartbeat(Node rootN, String name) {
		// The element with the given name under heartbeat is found through its priority child, and
		// the parent's element name is the type; for example heartbeat/lanhb[@name='hb1']/priority
		// yields lanhb. No match gives null.
		String xql = PROP_NAME_HEARTBEAT + "/*[@" + PROP_ATTR_NAME +"='"+ name + "']" +
					 "/" + CalnotiaCfg.PROP_NAME_PRIORITY;
		Node nd = CalnotiaXML.getNode(rootN, xql);
		if (nd != null) return nd.getParentNode().getNodeName();
		return null;
	}

	protected static String getTypeFromNetworkpartition(Node rootN, String name) {
		// The same lookup as getTypeFromHeartbeat, made under networkpartition.
		String xql = PROP_NAME_NETWORKPARTITION + "/*[@" + PROP_ATTR_NAME +"='"+ name + "']" +
					 "/" + CalnotiaCfg.PROP_NAME_PRIORITY;
		Node nd = CalnotiaXML.getNode(rootN, xql);
		if (nd != null) return nd.getParentNode().getNodeName();
		return null;
	}

	protected static String getTypeFromAlertservice(Node rootN, String name) {
		String xql = PROP_NAME_ALERTSERVICE + "/*[@" + PROP_ATTR_NAME +"='"+ name + "']" +
					 "/" + CalnotiaCfg.PROP_NAME_PRIORITY;
		Node nd = CalnotiaXML.getNode(rootN, xql);
		if (nd != null) return nd.getParentNode().getNodeName();
		return null;
	}

	protected static String getTypeFromMonitor(Node rootN, String name) {
		// Monitors, and resources below, are found through their comment child instead of
		// priority; otherwise the lookup matches getTypeFromHeartbeat.
		String xql = PROP_NAME_MONITOR + "/*[@" + PROP_ATTR_NAME +"='"+ name + "']" +
					 "/" + CalnotiaCfg.PROP_NAME_COMMENT;
		Node nd = CalnotiaXML.getNode(rootN, xql);
		if (nd != null) return nd.getParentNode().getNodeName();
		return null;
	}

	protected static String getTypeFromResource(Node rootN, String name) {
		String xql = PROP_NAME_RESOURCE + "/*[@" + PROP_ATTR_NAME +"='"+ name + "']" +
					 "/" + CalnotiaCfg.PROP_NAME_COMMENT;
		Node nd = CalnotiaXML.getNode(rootN, xql);
		if (nd != null) return nd.getParentNode().getNodeName();
		return null;
	}

	protected static String getServerFromPriority(Node rootN, int priority) {
		// The priority is compared as text, so 0 matches only the exact string 0 and not 00; the
		// first server whose priority text matches wins.
		String strPriority = Integer.toString(priority);
		String xql = PROP_NAME_SERVER + "/" + CalnotiaCfg.PROP_NAME_PRIORITY;
		String   findAttr;
		NodeList list = CalnotiaXML.selectNode(rootN, xql);
		if (list != null) {
			int listCount = list.getLength();
			for (int i = 0; i < listCount; i++) {
				findAttr = CalnotiaXML.getTextValue(list.item(i), null);
				if (findAttr != null && findAttr.equals(strPriority)) {
					// The priority node's parent is the server, and its name attribute is
					// returned.
					findAttr = CalnotiaXML.getAttribValue(list.item(i).getParentNode(), PROP_ATTR_NAME);
					return findAttr;
				}
			}
		}
		return null;
	}


	protected static boolean isExistCluster(Node rootN, String name) {
		// Reads the single property path cluster/name and compares it ignoring case.
		String xql = PROP_NAME_CLUSTER + "/" + PROP_ATTR_NAME;
		String nm = CalnotiaXML.getProperty(rootN, xql);
		return (nm != null && nm.compareToIgnoreCase(name) == 0);
	}
	protected static boolean isExistGroup(Node rootN, String name) {
		// Groups, and likewise servers and server groups below, are direct children of the root
		// matched by element name; their name attributes are compared ignoring case.
		NodeList list = CalnotiaXML.selectNode(rootN, PROP_NAME_GROUP);
		String nm;
		if (list != null) {
			int listCount = list.getLength();
			for (int i = 0; i < listCount; i++) {
				nm = CalnotiaXML.getAttribValue(list.item(i), PROP_ATTR_NAME);
				if (nm.compareToIgnoreCase(name) == 0) return true;
			}
		}
		return false;
	}
	protected static boolean isExistHeartbeat(Node rootN, String name) {
		// Only typed children that have a name attribute and a priority child count; the priority
		// node is used to find them, and its parent supplies the name.
		String xql = PROP_NAME_HEARTBEAT + "/*[@" + PROP_ATTR_NAME + "]/" + CalnotiaCfg.PROP_NAME_PRIORITY;
		String nm;
		NodeList list = CalnotiaXML.selectNode(rootN, xql);
		if (list != null) {
			int listCount = list.getLength();
			for (int i = 0; i < listCount; i++) {
				nm = CalnotiaXML.getAttribValue(list.item(i).getParentNode(), PROP_ATTR_NAME);
				if (nm.compareToIgnoreCase(name) == 0) return true;
			}
		}
		return false;
	}
	protected static boolean isExistNetworkpartition(Node rootN, String name) {
		String xql = PROP_NAME_NETWORKPARTITION + "/*[@" + PROP_ATTR_NAME + "]/" + CalnotiaCfg.PROP_NAME_PRIORITY;
		String nm;
		NodeList list = CalnotiaXML.selectNode(rootN, xql);
		if (list != null) {
			int listCount = list.getLength();
			for (int i = 0; i < listCount; i++) {
				nm = CalnotiaXML.getAttribValue(list.item(i).getParentNode(), PROP_ATTR_NAME);
				if (nm.compareToIgnoreCase(name) == 0) return true;
			}
		}
		return false;
	}
	protected static boolean isExistAlertservice(Node rootN, String name) {
		String xql = PROP_NAME_ALERTSERVICE + "/*[@" + PROP_ATTR_NAME + "]/" + CalnotiaCfg.PROP_NAME_PRIORITY;
		String nm;
		NodeList list = CalnotiaXML.selectNode(rootN, xql);
		if (list != null) {
			int listCount = list.getLength();
			for (int i = 0; i < listCount; i++) {
				nm = CalnotiaXML.getAttribValue(list.item(i).getParentNode(), PROP_ATTR_NAME);
				if (nm.compareToIgnoreCase(name) == 0) return true;
			}
		}
		return false;
	}
	protected static boolean isExistMonitor(Node rootN, String name) {
		// Monitors, and resources below, use a comment child as the marker instead of priority.
		String xql = PROP_NAME_MONITOR + "/*[@" + PROP_ATTR_NAME +"]/" + CalnotiaCfg.PROP_NAME_COMMENT;
		String nm;
		NodeList list = CalnotiaXML.selectNode(rootN, xql);
		if (list != null) {
			int listCount = list.getLength();
			for (int i = 0; i < listCount; i++) {
				nm = CalnotiaXML.getAttribValue(list.item(i).getParentNode(), PROP_ATTR_NAME);
				if (nm.compareToIgnoreCase(name) == 0) return true;
			}
		}
		return false;
	}
	protected static boolean isExistResource(Node rootN, String name) {
		String xql = PROP_NAME_RESOURCE + "/*[@" + PROP_ATTR_NAME +"]/" + CalnotiaCfg.PROP_NAME_COMMENT;
		String nm;
		NodeList list = CalnotiaXML.selectNode(rootN, xql);
		if (list != null) {
			int listCount = list.getLength();
			for (int i = 0; i < listCount; i++) {
				nm = CalnotiaXML.getAttribValue(list.item(i).getParentNode(), PROP_ATTR_NAME);
				if (nm.compareToIgnoreCase(name) == 0) return true;
			}
		}
		return false;
	}
	protected static boolean isExistServer(Node rootN, String name) {
		NodeList list = CalnotiaXML.selectNode(rootN, PROP_NAME_SERVER);
		String nm;
		if (list != null) {
			int listCount = list.getLength();
			for (int i = 0; i < listCount; i++) {
				nm = CalnotiaXML.getAttribValue(list.item(i), PROP_ATTR_NAME);
				if (nm.compareToIgnoreCase(name) == 0) return true;
			}
		}
		return false;
	}
	protected static boolean isExistServerGroup(Node rootN, String name) {
		NodeList list = CalnotiaXML.selectNode(rootN, PROP_NAME_SERVERGROUP);
		String nm;
		if (list != null) {
			int listCount = list.getLength();
			for (int i = 0; i < listCount; i++) {
				nm = CalnotiaXML.getAttribValue(list.item(i), PROP_ATTR_NAME);
				if (nm.compareToIgnoreCase(name) == 0) return true;
			}
		}
		return false;
	}

	/**
	 * 特定のサーバの下にあるノードのリストを得る。
	 * @param enumQuery 取得するノードのXPath
	 * @param serverName サーバの名前。nullまたは空の場合は現在のノードが対象
	 */
	public ArrayList openEnum(String enumQuery, String serverName) {
		String propPath = null;
		// A null or empty server name means the query runs unchanged from the current node.
		if (serverName != null && serverName.length() != 0) {
			propPath = CalnotiaXML.makeAttribPath(PROP_NAME_SERVER, PROP_ATTR_NAME, serverName) + "/" + enumQuery;
		} else {
			propPath = enumQuery;
		}
		return openEnum(propPath);
	}

	/**
	 * 特定のサーバの下にノードを追加し属性を設定する。サーバが無ければ追加する。
	 */

	public int setAttribute(String propName, String attrName, String value, String serverName) {
		String  propPath = null;
		if (serverName != null && serverName.length() != 0) {
			propPath = CalnotiaXML.makeAttribPath(PROP_NAME_SERVER, PROP_ATTR_NAME, serverName) + "/" + propName;
			// Looks for the server by its exact, case-sensitive name, unlike the case-insensitive
			// isExistServer.
			ArrayList enuml = openEnum(CalnotiaCfg.PROP_NAME_SERVER);
			boolean findflg = false;
			for (int i = 0; i < enuml.size(); i++) {
				String tmp = getEnumAttribute(enuml, i, CalnotiaCfg.PROP_ATTR_NAME);
				if ((tmp.equals(serverName))) {
					findflg = true;
					break;
				}
			}
			closeEnum(enuml);
			// A missing server is created first through setAttribute, which sends its own event
			// before the one below.
			if (!findflg) {
		// サーバが無ければ加える
				setAttribute(CalnotiaCfg.PROP_NAME_SERVER, CalnotiaCfg.PROP_ATTR_NAME, serverName);
			}
		} else {
			propPath = propName;
		}
		Node nd = CalnotiaXML.addNode(currentNode, null, propPath);
		if (nd == null) {
			return CREATE_ERR_PARAMETER;
		}
		CalnotiaXML.setAttribValue(nd, attrName, value);
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), value, propPath));
		return CREATE_ERR_SUCCESS;
	}

	/**
	 * 特定のサーバの下から属性値が一致するノードを削除する。
	 * @param propName 対象のエレメントパス
	 * @param attrName 属性名
	 * @param value 属性値
	 * @param serverName サーバの名前。nullまたは空の場合は現在のノードが対象
	 */
	public void removeAttribute(String propName, String attrName, String value, String serverName) {
		String  propPath = null;
		if (serverName != null && serverName.length() != 0) {
			propPath = CalnotiaXML.makeAttribPath(PROP_NAME_SERVER, PROP_ATTR_NAME, serverName) + "/" + propName;
		} else {
			propPath = propName;
		}
		// The same predicate building as in the three-argument form, applied to the path qualified
		// by server.
		String xql = propPath + "[@" + attrName + "='" + value + "']";
		Node   nd = CalnotiaXML.getNode(currentNode, xql);
		if (nd == null) return;

		CalnotiaXML.removeNode(nd);
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), null, propPath));
	}

	/**
	 * 特定のサーバの下のサブノードを削除する。
	 * @param propName 対象のエレメントパス
	 * @param serverName サーバの名前。nullまたは空の場合は現在のノードが対象
	 */
	public void removeProperty(String propName, String serverName) {
		String  propPath = null;
		if (serverName != null && serverName.length() != 0) {
			propPath = CalnotiaXML.makeAttribPath(PROP_NAME_SERVER, PROP_ATTR_NAME, serverName) + "/" + propName;
		} else {
			propPath = propName;
		}
		Node nd = CalnotiaXML.getNode(currentNode, propPath);
		if (nd == null) return;

		CalnotiaXML.removeNode(nd);
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), null, propPath));
	}

	/**
	 * 特定のサーバの下にあるプロパティ値を得る。
	 * @param propName 対象のエレメントパス
	 * @param serverName サーバの名前。nullまたは空の場合は現在のノードが対象
	 */
	public String getProperty(String propName, String serverName) {
		if (serverName == null || serverName.length() == 0) {
			return getProperty(propName);
		}

		// The server-qualified path also goes to the policy fallback unchanged, and is appended to
		// policyPath there.
		String propPath = CalnotiaXML.makeAttribPath(PROP_NAME_SERVER, PROP_ATTR_NAME, serverName) + "/" + propName;
		return getProperty(propPath);
	}

	/**
	 * 特定のサーバの下にプロパティ値を設定します。サーバが無ければ追加します。
	 * @param propName 変更のエレメントパス（nullは不可）
	 * @param value 変更値（nullは不可）
	 * @param serverName サーバの名前。nullまたは空の場合は現在のノードが対象
	 * @return 0: 成功, 3: パラメータ不正
	 */
	public int setProperty(String propName, String value, String serverName) {
		if (serverName == null || serverName.length() == 0) {
			return setProperty(propName, value);
		}
		// The null checks come after the empty-server delegation, which applies its own null
		// check.
		if (propName == null || value == null) {
			return CREATE_ERR_PARAMETER;
		}
		ArrayList enuml = openEnum(CalnotiaCfg.PROP_NAME_SERVER);
		boolean findflg = false;
		for (int i = 0; i < enuml.size(); i++) {
			String tmp = getEnumAttribute(enuml, i,CalnotiaCfg.PROP_ATTR_NAME);
			if ((tmp.equals(serverName))) {
				findflg = true;
				break;
			}
		}
		closeEnum(enuml);
		if (!findflg) {
			// サーバがない場合、追加
			setAttribute(CalnotiaCfg.PROP_NAME_SERVER, CalnotiaCfg.PROP_ATTR_NAME, serverName);
		}

		String serverTag = CalnotiaXML.makeAttribPath(PROP_NAME_SERVER, PROP_ATTR_NAME, serverName);
		String propNameSv = serverTag + "/" + propName;

		// As setProperty(name, value) does, an unchanged value writes nothing and a changed one
		// sends an event, so the restart level is raised for server-scoped values too.
		if (value.equals(CalnotiaXML.getProperty(currentNode, propNameSv))) {
			return CREATE_ERR_SUCCESS;
		}
		// Reaching here means the stored value differs or is missing; the comparison used only the
		// node, not the policy default as setProperty(name, value) does, so a value equal to the
		// default is still written.
		if (!CalnotiaXML.setProperty(currentNode, propNameSv, value)) {
			return CREATE_ERR_PARAMETER;
		}
		sendEvent(new CalnotiaCfgEvent(this,
				eventSrcID | 0x40000,
				this.getCurrentName(), value, propNameSv));
		return CREATE_ERR_SUCCESS;
	}
	private HashMap<String, String> propList = new HashMap<>();

	/*
	 * 指定したタイプのポリシからプロパティ値を取得する。
	 * @param type ポリシのタイプ
	 * @param propName 取得のエレメントパス
	 * @return ポリシ値、見つからない場合はnull。
	 */
	public String getPolicyPropertyDir(String type, String propName) {
		Node pol = null;
		if (cfgBase == null)
			return null;
		// Looks up the policy directly by type, independent of policyPath, and reads propName
		// relative to that policy node; unlike getPolicyProperty there is no logging and no scan
		// of other policies.
		pol = cfgBase.getPolicyNode(type);
		if (pol == null)
			return null;
		String ret = null;

		ret = CalnotiaXML.getProperty(pol, propName);
		if (ret != null)
			return ret;

		return ret;
	}

	public int setNodeName(String newNodeName) {
		// Renames the current element through the DOM Document.renameNode with no namespace; it
		// sends no event, does not raise the restart level, and always returns 0.
		this.currentNode.getOwnerDocument().renameNode(this.currentNode, null, newNodeName);
		return 0;
	}
}
