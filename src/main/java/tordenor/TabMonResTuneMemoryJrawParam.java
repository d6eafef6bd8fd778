/*
 * Builds and runs a settings tab for memory monitoring: a heap group, a non-heap group and a VM
 * size group, each with check boxes, numeric threshold fields and a down-command field. Each item
 * is wrapped in a Param that ties its check box, text field, policy paths, range and labels
 * together. Items are gathered into three ParamGroup objects, and the load, reset, reload and save
 * overrides drive these in heap, non-heap, VM size order. The isOracleJava flag is fixed at
 * construction and picks the Perm rows or the Metaspace row, plus the paths, ranges, field lengths
 * and bundle keys that the later steps use. Listeners built in createParamPanels forward every
 * edit, focus loss and check box change to small handlers, which pass the matching Param or group
 * to inherited helpers.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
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
import javax.swing.event.CaretListener;

/**
 * Class for monitoring policy settings for JRA MEMORY.<br>
 * <br>
 * With <code>isOracleJava</code> set, settings for <code>PermGen</code>,
 * a non-heap area, are included.<br>
 * Otherwise settings for <code>Metaspace</code> are included instead
 * of <code>PermGen</code>, and the heap and non-heap items use the
 * Java8 paths and limits.<br>
 */
public class TabMonResTuneMemoryJrawParam extends TabMonResTuneJrawParam {

    //
    // Default values
    //
    // for java6

    private static final int CLP_JRA_HEAP_MIN = 1;
    /**
     * Java6 ranges are 1 to 100 for every rate item. The default Param objects and the Java6
     * branch of checkInputData read the same pairs, so changing a bound here changes both the
     * stored item and the validation.
     */
    private static final int CLP_JRA_HEAP_MAX = 100;
    private static final int CLP_JRA_NONHEAP_MIN = 1;
    private static final int CLP_JRA_NONHEAP_MAX = 100;
    private static final int CLP_JRA_CODECACHE_MIN = 1;
    private static final int CLP_JRA_CODECACHE_MAX = 100;
    private static final int CLP_JRA_EDEN_MIN = 1;
    private static final int CLP_JRA_EDEN_MAX = 100;
    private static final int CLP_JRA_SURVIVOR_MIN = 1;
    private static final int CLP_JRA_SURVIVOR_MAX = 100;
    private static final int CLP_JRA_TENURED_MIN = 1;
    private static final int CLP_JRA_TENURED_MAX = 100;
    private static final int CLP_JRA_PERM_MIN = 1;
    private static final int CLP_JRA_PERM_MAX = 100;
    private static final int CLP_JRA_PERMRO_MIN = 1;
    private static final int CLP_JRA_PERMRO_MAX = 100;
    private static final int CLP_JRA_PERMRW_MIN = 1;
    private static final int CLP_JRA_PERMRW_MAX = 100;
    // for java8
    private static final int CLP_JRA_HEAP_MIN_JAVA8 = 0;
    /**
     * Java8 ranges run from 0 to 102400, so 0 passes here while Java6 items start at 1. The
     * constructor's Java8 branch and the else branch of checkInputData read these, and the
     * Metaspace pair also feeds the default paramMetaspace.
     */
    private static final int CLP_JRA_HEAP_MAX_JAVA8 = 102400;
    private static final int CLP_JRA_NONHEAP_MIN_JAVA8 = 0;
    private static final int CLP_JRA_NONHEAP_MAX_JAVA8 = 102400;
    private static final int CLP_JRA_CODECACHE_MIN_JAVA8 = 0;
    private static final int CLP_JRA_CODECACHE_MAX_JAVA8 = 102400;
    private static final int CLP_JRA_EDEN_MIN_JAVA8 = 0;
    private static final int CLP_JRA_EDEN_MAX_JAVA8 = 102400;
    private static final int CLP_JRA_SURVIVOR_MIN_JAVA8 = 0;
    private static final int CLP_JRA_SURVIVOR_MAX_JAVA8 = 102400;
    private static final int CLP_JRA_TENURED_MIN_JAVA8 = 0;
    private static final int CLP_JRA_TENURED_MAX_JAVA8 = 102400;
    private static final int CLP_JRA_METASPACE_MIN = 0;
    private static final int CLP_JRA_METASPACE_MAX = 102400;
    // for both
    private static final int CLP_JRA_VMSIZE_MIN = 1;
    /**
     * VmSize keeps one range, 1 to 3072, in both modes, and paramVmSize is never rebuilt by the
     * constructor.
     */
    private static final int CLP_JRA_VMSIZE_MAX = 3072;

    //
    // Maximum text length
    //
    // for java6
    private static final int CLP_JRA_HEAP_MAX_LEN = 3;
    /**
     * Length limits handed to CalnotiaTextFormat in setComponent; three characters are enough for
     * 100, the largest Java6 bound.
     */
    private static final int CLP_JRA_EDEN_MAX_LEN = 3;
    private static final int CLP_JRA_SURVIVOR_MAX_LEN = 3;
    private static final int CLP_JRA_TENURED_MAX_LEN = 3;
    private static final int CLP_JRA_NONHEAP_MAX_LEN = 3;
    private static final int CLP_JRA_CODECACHE_MAX_LEN = 3;
    private static final int CLP_JRA_PERM_MAX_LEN = 3;
    private static final int CLP_JRA_PERMRO_MAX_LEN = 3;
    private static final int CLP_JRA_PERMRW_MAX_LEN = 3;
    // for java8
    private static final int CLP_JRA_HEAP_MAX_LEN_JAVA8 = 6;
    /**
     * Six characters fit the Java8 bound 102400. Metaspace also gets six in both modes, because
     * setComponent assigns its document without checking the mode.
     */
    private static final int CLP_JRA_EDEN_MAX_LEN_JAVA8 = 6;
    private static final int CLP_JRA_SURVIVOR_MAX_LEN_JAVA8 = 6;
    private static final int CLP_JRA_TENURED_MAX_LEN_JAVA8 = 6;
    private static final int CLP_JRA_NONHEAP_MAX_LEN_JAVA8 = 6;
    private static final int CLP_JRA_CODECACHE_MAX_LEN_JAVA8 = 6;
    private static final int CLP_JRA_METASPACE_MAX_LEN = 6;
    // for both
    private static final int CLP_JRA_VMSIZE_MAX_LEN = 4;

    //
    // I18N
    //
    // for java6
    private static final int CLP_JRA_HEAP_MSGCODE = 6510;
    /**
     * Message codes passed to checkThreshold when a rate item fails; in checkInputData each sits
     * at the same list position as its field, so the heap code travels with jTextFieldHeap.
     */
    private static final int CLP_JRA_NONHEAP_MSGCODE = 6511;
    private static final int CLP_JRA_CODECACHE_MSGCODE = 6512;
    private static final int CLP_JRA_EDEN_MSGCODE = 6513;
    private static final int CLP_JRA_SURVIVOR_MSGCODE = 6514;
    private static final int CLP_JRA_TENURED_MSGCODE = 6515;
    private static final int CLP_JRA_PERM_MSGCODE = 6516;
    private static final int CLP_JRA_PERMRO_MSGCODE = 6517;
    private static final int CLP_JRA_PERMRW_MSGCODE = 6518;
    private static final int CLP_JRA_VMSIZE_MSGCODE = 6519;
    // for java8
    private static final int CLP_JRA_HEAP_MSGCODE_JAVA8 = 6523;
    /**
     * The Java8 codes replace the Java6 ones one for one, except VmSize, whose single code is used
     * in both branches of checkInputData.
     */
    private static final int CLP_JRA_NONHEAP_MSGCODE_JAVA8 = 6524;
    private static final int CLP_JRA_CODECACHE_MSGCODE_JAVA8 = 6525;
    private static final int CLP_JRA_EDEN_MSGCODE_JAVA8 = 6526;
    private static final int CLP_JRA_SURVIVOR_MSGCODE_JAVA8 = 6527;
    private static final int CLP_JRA_TENURED_MSGCODE_JAVA8 = 6528;
    private static final int CLP_JRA_METASPACE_MSGCODE = 6529;

    //
    // I18N for Down Command
    //
    // for java6 and java8
    private static final int CLP_JRA_HEAP_DOWN_CMD_INVALID_PREFIX_MSGCODE = 6600;
    /**
     * Each down-command field gets three codes, a prefix code, a general code and a quote code,
     * passed to CheckCmdInputData in that order; the same nine constants serve both modes.
     */
    private static final int CLP_JRA_HEAP_DOWN_CMD_INVALID_MSGCODE = 6601;
    private static final int CLP_JRA_NONHEAP_DOWN_CMD_INVALID_PREFIX_MSGCODE = 6602;
    private static final int CLP_JRA_NONHEAP_DOWN_CMD_INVALID_MSGCODE = 6603;
    private static final int CLP_JRA_VMSIZE_DOWN_CMD_INVALID_PREFIX_MSGCODE = 6604;
    private static final int CLP_JRA_VMSIZE_DOWN_CMD_INVALID_MSGCODE = 6605;
    // for java6 and java8
    private static final int CLP_JRA_HEAP_DOWN_CMD_INVALID_QUOT_MSGCODE = 6606;
    private static final int CLP_JRA_NONHEAP_DOWN_CMD_INVALID_QUOT_MSGCODE = 6607;
    private static final int CLP_JRA_VMSIZE_DOWN_CMD_INVALID_QUOT_MSGCODE = 6608;

    //
    // instance fields
    //

    // true = Oracle Java settings (default)
    // false = Java8 settings
    private boolean isOracleJava = true;

    // for resource bundle and I18N
    private String isJava8 = null;

    // Swing Objects

    /** size of the rate fields */
    private Dimension rateSizeMemory = new Dimension(55, 20);
    /** size of the VmSize field */
    private Dimension field04SizeMemory = new Dimension(55, 20);
    /** size of the unit labels */
    private Dimension unitRateSizeMemory = new Dimension(20, 20);

    // the path strings for the monitoring policy
    private final String pathMemoryS = "parameters/memory/";
    /**
     * Every path is pathMemoryS plus a suffix, so pathHeapGroupCheck becomes
     * parameters/memory/heapgroup/check. A check path and a value path together describe one item
     * inside its Param.
     */
    private final String pathHeapGroupCheck =
            pathMemoryS + "heapgroup/check";
    private final String pathHeapCheck =
            pathMemoryS + "heap/check";
    private final String pathHeap =
            pathMemoryS + "heap/threshold";
    private final String pathNonHeapGroupCheck =
            pathMemoryS + "nonheapgroup/check";
    private final String pathNonHeapCheck =
            pathMemoryS + "nonheap/check";
    private final String pathNonHeap =
            pathMemoryS + "nonheap/threshold";
    private final String pathCodeCacheCheck =
            pathMemoryS + "codecash/check";
    private final String pathCodeCache =
            pathMemoryS + "codecash/threshold";
    private final String pathEdenCheck =
            pathMemoryS + "eden/check";
    private final String pathEden =
            pathMemoryS + "eden/threshold";
    private final String pathSurvivorCheck =
            pathMemoryS + "survivor/check";
    private final String pathSurvivor =
            pathMemoryS + "survivor/threshold";
    private final String pathTenuredCheck =
            pathMemoryS + "tenured/check";
    private final String pathTenured =
            pathMemoryS + "tenured/threshold";
    private final String pathPermCheck =
            pathMemoryS + "perm/check";
    private final String pathPerm =
            pathMemoryS + "perm/threshold";
    private final String pathPermRoCheck =
            pathMemoryS + "perm/ro/check";
    private final String pathPermRo =
            pathMemoryS + "perm/ro/threshold";
    private final String pathPermRwCheck =
            pathMemoryS + "perm/rw/check";
    private final String pathPermRw =
            pathMemoryS + "perm/rw/threshold";
    // data path for Java8
    private final String pathHeapGroupCheckJava8 =
            pathMemoryS + "heapgroup/maxcheck";
    /**
     * Java8 mode moves the two group check paths to maxcheck and the heap and non-heap value paths
     * to maxsize. The per-item check paths, such as pathHeapCheck, are the same in both modes.
     */
    private final String pathNonHeapGroupCheckJava8 =
            pathMemoryS + "nonheapgroup/maxcheck";
    private final String pathHeapJava8 =
            pathMemoryS + "heap/maxsize";
    private final String pathNonHeapJava8 =
            pathMemoryS + "nonheap/maxsize";
    private final String pathCodeCacheJava8 =
            pathMemoryS + "codecash/maxsize";
    private final String pathEdenJava8 =
            pathMemoryS + "eden/maxsize";
    private final String pathSurvivorJava8 =
            pathMemoryS + "survivor/maxsize";
    private final String pathTenuredJava8 =
            pathMemoryS + "tenured/maxsize";
    private final String pathMetaspaceCheck =
            pathMemoryS + "metaspace/check";
    /**
     * Metaspace has only a maxsize value path; its check path lives under the same metaspace
     * prefix.
     */
    private final String pathMetaspace =
            pathMemoryS + "metaspace/maxsize";
    //
    // for both
    //
    private final String pathVmSizeCheck =
            pathMemoryS + "vmsize/check";
    /**
     * The VmSize paths and the three runcommand paths are shared by both modes; the command paths
     * sit under the heapgroup, nonheapgroup and vmsize prefixes.
     */
    private final String pathVmSize =
            pathMemoryS + "vmsize/threshold";
    private final String pathHeapDownCmd =
            pathMemoryS + "heapgroup/action/down/runcommand";
    private final String pathNonHeapDownCmd =
            pathMemoryS + "nonheapgroup/action/down/runcommand";
    private final String pathVmSizeDownCmd =
            pathMemoryS + "vmsize/action/down/runcommand";

    //
    // layouts of the item panels
    //
    private BorderLayout borderLayoutIsHeap = new BorderLayout();
    /**
     * Each of these layouts is set on exactly one row panel in createParamPanels, so no two rows
     * share a layout instance.
     */
    private BorderLayout borderLayoutIsNonHeap = new BorderLayout();
    private BorderLayout borderLayoutHeap = new BorderLayout();
    private BorderLayout borderLayoutNonHeap = new BorderLayout();
    private BorderLayout borderLayoutCodeCache = new BorderLayout();
    private BorderLayout borderLayoutEden = new BorderLayout();
    private BorderLayout borderLayoutSurvivor = new BorderLayout();
    private BorderLayout borderLayoutTenured = new BorderLayout();
    private BorderLayout borderLayoutPerm = new BorderLayout();
    private BorderLayout borderLayoutPermRo = new BorderLayout();
    private BorderLayout borderLayoutPermRw = new BorderLayout();
    private BorderLayout borderLayoutMetaspace = new BorderLayout();
    private BorderLayout borderLayoutVmSize = new BorderLayout();
    //
    // for rate field
    //
    private FlowLayout flowLayoutHeap = new FlowLayout();
    private FlowLayout flowLayoutNonHeap = new FlowLayout();
    private FlowLayout flowLayoutCodeCache = new FlowLayout();
    private FlowLayout flowLayoutEden = new FlowLayout();
    private FlowLayout flowLayoutSurvivor = new FlowLayout();
    private FlowLayout flowLayoutTenured = new FlowLayout();
    private FlowLayout flowLayoutPerm = new FlowLayout();
    private FlowLayout flowLayoutPermRo = new FlowLayout();
    private FlowLayout flowLayoutPermRw = new FlowLayout();
    private FlowLayout flowLayoutMetaspace = new FlowLayout();
    private FlowLayout flowLayoutVmSize = new FlowLayout();
    //
    private GridLayout gridLayoutBlockHeap = null;
    /**
     * Both grids stay null until createParamPanels creates them with seven rows and one column.
     */
    private GridLayout gridLayoutBlockNonHeap = null;
    //
    // Panels
    //
    private JPanel jPanelFlow = new JPanel();
    /**
     * jPanelFlow is the only panel handed back to the caller. The heap block goes to its west, the
     * non-heap block to its east and the VmSize block to its south.
     */
    private JPanel jPanelBlockHeap = new JPanel();
    private JPanel jPanelBlockNonHeap = new JPanel();
    private JPanel jPanelBlockVmSize = new JPanel();
    private JPanel jPanelBlockVmSize1 = new JPanel();
    //
    private JPanel jPanelIsHeap = new JPanel();
    private JPanel jPanelIsNonHeap = new JPanel();
    //
    private JPanel jPanelHeap = new JPanel();
    private JPanel jPanelNonHeap = new JPanel();
    private JPanel jPanelCodeCache = new JPanel();
    private JPanel jPanelEden = new JPanel();
    private JPanel jPanelSurvivor = new JPanel();
    private JPanel jPanelTenured = new JPanel();
    private JPanel jPanelPerm = new JPanel();
    private JPanel jPanelPermRo = new JPanel();
    private JPanel jPanelPermRw = new JPanel();
    private JPanel jPanelMetaspace = new JPanel();
    private JPanel jPanelNull1 = new JPanel();
    /**
     * Both fillers are added to the grid only in Java8 mode, which keeps the non-heap grid at
     * seven children so its rows line up with the heap block.
     */
    private JPanel jPanelNull2 = new JPanel();
    private JPanel jPanelVmSize = new JPanel();
    private JPanel jPanelHeapDownCmd = new JPanel();
    private JPanel jPanelHeapDownCmd1 = new JPanel();
    private JPanel jPanelNonHeapDownCmd = new JPanel();
    private JPanel jPanelNonHeapDownCmd1 = new JPanel();
    private JPanel jPanelVmSizeDownCmd = new JPanel();
    private JPanel jPanelVmSizeDownCmd1 = new JPanel();

    //
    // Panels holding a text field and its unit label
    //
    private JPanel jPanelHeap1 = new JPanel();
    private JPanel jPanelNonHeap1 = new JPanel();
    private JPanel jPanelCodeCache1 = new JPanel();
    private JPanel jPanelEden1 = new JPanel();
    private JPanel jPanelSurvivor1 = new JPanel();
    private JPanel jPanelTenured1 = new JPanel();
    private JPanel jPanelPerm1 = new JPanel();
    private JPanel jPanelPermRo1 = new JPanel();
    private JPanel jPanelPermRw1 = new JPanel();
    private JPanel jPanelMetaspace1 = new JPanel();
    private JPanel jPanelVmSize1 = new JPanel();
    //
    private JTextField jTextFieldHeap = new JTextField();
    private JTextField jTextFieldNonHeap = new JTextField();
    private JTextField jTextFieldCodeCache = new JTextField();
    private JTextField jTextFieldEden = new JTextField();
    private JTextField jTextFieldSurvivor = new JTextField();
    private JTextField jTextFieldTenured = new JTextField();
    private JTextField jTextFieldPerm = new JTextField();
    private JTextField jTextFieldPermRo = new JTextField();
    private JTextField jTextFieldPermRw = new JTextField();
    private JTextField jTextFieldMetaspace = new JTextField();
    /**
     * The three command fields take free text and get no range check. They are trimmed on focus
     * loss and checked by CheckCmdInputData.
     */
    private JTextField jTextFieldHeapDownCmd = new JTextField();
    private JTextField jTextFieldNonHeapDownCmd = new JTextField();
    private JTextField jTextFieldVmSizeDownCmd = new JTextField();
    private JTextField jTextFieldVmSize = new JTextField();

    // Fields for backup of policy data

    private String strPolHeap = null;
    /**
     * In this class these backups are assigned only by backupPolicyData, which fills them from the
     * threshold and runcommand paths.
     */
    private String strPolNonHeap = null;
    private String strPolCodeCache = null;
    private String strPolEden = null;
    private String strPolSurvivor = null;
    private String strPolTenured = null;
    private String strPolPerm = null;
    private String strPolPermRo = null;
    private String strPolPermRw = null;
    private String strPolVmSize = null;
    private String strPolHeapDownCmd = null;
    private String strPolNonHeapDownCmd = null;
    private String strPolVmSizeDownCmd = null;

    //
    // Borders
    //
    private TitledBorder borderHeap = null;
    private TitledBorder borderNonHeap = null;
    /**
     * All of these borders are built in createParamPanels. borderLeft indents item rows 20 pixels,
     * while the group check box rows use border1, which has 5 pixels on the left and right.
     */
    private Border border1 = null;
    private Border borderLeft = null;
    private Border borderCmd = null;
    private Border borderVmSize = null;
    private Border titleBorder = null;
    private Border vmSizeBorder = null;

    //
    // Check box
    //
    // Group Use Flags
    private JCheckBox jCheckBoxIsHeap = new JCheckBox();
    /**
     * These two boxes are the check controls of grpHeap and grpNonHeap. Their item listeners act
     * only when isProcessIsChecked returns true.
     */
    private JCheckBox jCheckBoxIsNonHeap = new JCheckBox();

    //
    //Rate Use Flag
    private JCheckBox jCheckBoxHeap = new JCheckBox();
    /**
     * Each item box is paired with its text field twice, once inside a Param and once by list
     * position in checkInputData.
     */
    private JCheckBox jCheckBoxEden = new JCheckBox();
    private JCheckBox jCheckBoxSurvivor = new JCheckBox();
    private JCheckBox jCheckBoxTenured = new JCheckBox();
    private JCheckBox jCheckBoxNonHeap = new JCheckBox();
    private JCheckBox jCheckBoxCodeCache = new JCheckBox();
    private JCheckBox jCheckBoxPerm = new JCheckBox();
    private JCheckBox jCheckBoxPermRo = new JCheckBox();
    private JCheckBox jCheckBoxPermRw = new JCheckBox();
    private JCheckBox jCheckBoxMetaspace = new JCheckBox();
    /**
     * jCheckBoxVmSize serves as the group box of grpVmSize, yet checkInputData pairs it with
     * jTextFieldVmSize for the range check.
     */
    private JCheckBox jCheckBoxVmSize = new JCheckBox();

    //
    // Labels of each monitoring item
    //
    private JLabel jLabelHeapUnit = new JLabel();
    private JLabel jLabelNonHeapUnit = new JLabel();
    private JLabel jLabelCodeCacheUnit = new JLabel();
    private JLabel jLabelEdenUnit = new JLabel();
    private JLabel jLabelSurvivorUnit = new JLabel();
    private JLabel jLabelTenuredUnit = new JLabel();
    private JLabel jLabelPermUnit = new JLabel();
    private JLabel jLabelPermRoUnit = new JLabel();
    private JLabel jLabelPermRwUnit = new JLabel();
    private JLabel jLabelMetaspaceUnit = new JLabel();
    /**
     * Each command row has a caption label and a unit label, and both go into that row's Param
     * label array, caption first.
     */
    private JLabel jLabelHeapDownCmd = new JLabel();
    private JLabel jLabelHeapDownCmdUnit = new JLabel();
    private JLabel jLabelNonHeapDownCmd = new JLabel();
    private JLabel jLabelNonHeapDownCmdUnit = new JLabel();
    private JLabel jLabelVmSizeDownCmd = new JLabel();
    private JLabel jLabelVmSizeDownCmdUnit = new JLabel();
    private JLabel jLabelVmSizeUnit = new JLabel();

    //
    // Objects to manage monitoring item
    //
    private Param paramHeap = new Param(
            jCheckBoxHeap, pathHeapCheck, jTextFieldHeap, pathHeap,
            CLP_JRA_HEAP_MIN, CLP_JRA_HEAP_MAX, new JLabel[] {jLabelHeapUnit});
    /**
     * Param objects built in these initializers use the Java6 paths and ranges. When isOracleJava
     * is false, the constructor replaces most of them after the initializers have run, so code
     * must read the fields at use time and not keep earlier references.
     */
    private Param paramEden = new Param(
            jCheckBoxEden, pathEdenCheck, jTextFieldEden, pathEden,
            CLP_JRA_EDEN_MIN, CLP_JRA_EDEN_MAX, new JLabel[] {jLabelEdenUnit});
    private Param paramSurvivor = new Param(
            jCheckBoxSurvivor, pathSurvivorCheck, jTextFieldSurvivor, pathSurvivor,
            CLP_JRA_SURVIVOR_MIN, CLP_JRA_SURVIVOR_MAX, new JLabel[] {jLabelSurvivorUnit});
    private Param paramTenured = new Param(
            jCheckBoxTenured, pathTenuredCheck, jTextFieldTenured, pathTenured,
            CLP_JRA_TENURED_MIN, CLP_JRA_TENURED_MAX, new JLabel[] {jLabelTenuredUnit});
    /**
     * The command Param has no check box and no range, and the trailing false is passed as is. The
     * Java8 branch keeps this instance and puts it into its rebuilt grpHeap.
     */
    private Param paramHeapDownCmd = new Param(
            jTextFieldHeapDownCmd, pathHeapDownCmd,
            new JLabel[] {jLabelHeapDownCmd, jLabelHeapDownCmdUnit},
            false);
    /**
     * The heap group binds jCheckBoxIsHeap and its check path to five items. The last argument is
     * null in every group built in this class.
     */
    private ParamGroup grpHeap = new ParamGroup(
            jCheckBoxIsHeap, pathHeapGroupCheck,
            new Param[] {paramHeap, paramEden, paramSurvivor, paramTenured, paramHeapDownCmd},
            null);
    //
    private Param paramNonHeap = new Param(
            jCheckBoxNonHeap, pathNonHeapCheck, jTextFieldNonHeap, pathNonHeap,
            CLP_JRA_NONHEAP_MIN, CLP_JRA_NONHEAP_MAX, new JLabel[] {jLabelNonHeapUnit});
    private Param paramCodeCache = new Param(
            jCheckBoxCodeCache, pathCodeCacheCheck, jTextFieldCodeCache, pathCodeCache,
            CLP_JRA_CODECACHE_MIN, CLP_JRA_CODECACHE_MAX, new JLabel[] {jLabelCodeCacheUnit});
    private Param paramPerm = new Param(
            jCheckBoxPerm, pathPermCheck, jTextFieldPerm, pathPerm,
            CLP_JRA_PERM_MIN, CLP_JRA_PERM_MAX, new JLabel[] {jLabelPermUnit});
    private Param paramPermRo = new Param(
            jCheckBoxPermRo, pathPermRoCheck, jTextFieldPermRo, pathPermRo,
            CLP_JRA_PERMRO_MIN, CLP_JRA_PERMRO_MAX, new JLabel[] {jLabelPermRoUnit});
    private Param paramPermRw = new Param(
            jCheckBoxPermRw, pathPermRwCheck, jTextFieldPermRw, pathPermRw,
            CLP_JRA_PERMRW_MIN, CLP_JRA_PERMRW_MAX, new JLabel[] {jLabelPermRwUnit});
    private Param paramMetaspace = new Param(
            jCheckBoxMetaspace, pathMetaspaceCheck, jTextFieldMetaspace, pathMetaspace,
            CLP_JRA_METASPACE_MIN, CLP_JRA_METASPACE_MAX, new JLabel[] {jLabelMetaspaceUnit});
    private Param paramNonHeapDownCmd = new Param(
            jTextFieldNonHeapDownCmd, pathNonHeapDownCmd,
            new JLabel[] {jLabelNonHeapDownCmd, jLabelNonHeapDownCmdUnit},
            false);
    /**
     * The default non-heap group holds the three Perm items and leaves out paramMetaspace, so
     * Metaspace only joins a group when the Java8 branch rebuilds this one.
     */
    private ParamGroup grpNonHeap = new ParamGroup(
            jCheckBoxIsNonHeap, pathNonHeapGroupCheck,
            new Param[] {
                paramNonHeap, paramCodeCache,
                paramPerm,
                paramPermRo, paramPermRw,
                paramNonHeapDownCmd },
            null);
    //
    private Param paramVmSize = new Param(
            jTextFieldVmSize, pathVmSize,
            CLP_JRA_VMSIZE_MIN, CLP_JRA_VMSIZE_MAX, new JLabel[] {jLabelVmSizeUnit});
    private Param paramVmSizeDownCmd = new Param(
            jTextFieldVmSizeDownCmd, pathVmSizeDownCmd,
            new JLabel[] {jLabelVmSizeDownCmd, jLabelVmSizeDownCmdUnit},
            false);
    /**
     * grpVmSize is the same in both modes. paramVmSize is built without a check box of its own, so
     * the only check control here is jCheckBoxVmSize at group level.
     */
    private ParamGroup grpVmSize = new ParamGroup(
            jCheckBoxVmSize, pathVmSizeCheck,
            new Param[] {paramVmSize, paramVmSizeDownCmd},
            null);

    //
    // Constructors
    //
    public TabMonResTuneMemoryJrawParam(boolean wiz) {
        // isOracleJava keeps its default of true, so this constructor always yields the Perm
        // layout and the Java6 ranges.
        super(wiz);
    }

    /**
     * Pass false to get the Java8 layout. The flag is stored before the rebuild, so
     * createParamPanels, setBundle, setComponent and checkInputData all see the same mode later.
     */
    public TabMonResTuneMemoryJrawParam(boolean wiz, boolean isOracleJava) {

        super(wiz);
        this.isOracleJava = isOracleJava;

        // The initializers have already built the Java6 objects by this point, so this branch
        // overwrites the fields. The groups must be rebuilt as well, because the old groups still
        // hold the old Param instances.
        if (!isOracleJava) {
            //
            //Overwrite some param instances for Java8
            //
            paramHeap = new Param(
                    jCheckBoxHeap, pathHeapCheck,
                    jTextFieldHeap, pathHeapJava8,
                    CLP_JRA_HEAP_MIN_JAVA8, CLP_JRA_HEAP_MAX_JAVA8,
                    new JLabel[] {jLabelHeapUnit});
            // Eden, Survivor and Tenured follow the heap pattern: the same check path, a maxsize
            // value path and the range 0 to 102400.
            paramEden = new Param(
                    jCheckBoxEden, pathEdenCheck,
                    jTextFieldEden, pathEdenJava8,
                    CLP_JRA_EDEN_MIN_JAVA8, CLP_JRA_EDEN_MAX_JAVA8,
                    new JLabel[] {jLabelEdenUnit});
            paramSurvivor = new Param(
                    jCheckBoxSurvivor, pathSurvivorCheck,
                    jTextFieldSurvivor, pathSurvivorJava8,
                    CLP_JRA_SURVIVOR_MIN_JAVA8, CLP_JRA_SURVIVOR_MAX_JAVA8,
                    new JLabel[] {jLabelSurvivorUnit});
            paramTenured = new Param(
                    jCheckBoxTenured, pathTenuredCheck,
                    jTextFieldTenured, pathTenuredJava8,
                    CLP_JRA_TENURED_MIN_JAVA8, CLP_JRA_TENURED_MAX_JAVA8,
                    new JLabel[] {jLabelTenuredUnit});
            // The new heap group also moves its check path to maxcheck. It keeps the shared
            // paramHeapDownCmd, so it still has five items.
            grpHeap = new ParamGroup(
                    jCheckBoxIsHeap, pathHeapGroupCheckJava8,
                    new Param[] {
                        paramHeap, paramEden, paramSurvivor, paramTenured,
                        paramHeapDownCmd
                    },
                    null);
            // The non-heap and code cache items keep their check paths and switch only the value
            // path and range.
            paramNonHeap = new Param(
                    jCheckBoxNonHeap, pathNonHeapCheck,
                    jTextFieldNonHeap, pathNonHeapJava8,
                    CLP_JRA_NONHEAP_MIN_JAVA8, CLP_JRA_NONHEAP_MAX_JAVA8,
                    new JLabel[] {jLabelNonHeapUnit});
            paramCodeCache = new Param(
                    jCheckBoxCodeCache, pathCodeCacheCheck,
                    jTextFieldCodeCache, pathCodeCacheJava8,
                    CLP_JRA_CODECACHE_MIN_JAVA8, CLP_JRA_CODECACHE_MAX_JAVA8,
                    new JLabel[] {jLabelCodeCacheUnit});
            // paramMetaspace is rebuilt with the same arguments as its initializer.
            paramMetaspace = new Param(
                    jCheckBoxMetaspace, pathMetaspaceCheck,
                    jTextFieldMetaspace, pathMetaspace,
                    CLP_JRA_METASPACE_MIN, CLP_JRA_METASPACE_MAX,
                    new JLabel[] {jLabelMetaspaceUnit});
            // The rebuilt non-heap group has four items: Perm, PermRo and PermRw are dropped and
            // paramMetaspace takes their place.
            grpNonHeap = new ParamGroup(
                    jCheckBoxIsNonHeap, pathNonHeapGroupCheckJava8,
                    new Param[] {
                        paramNonHeap, paramCodeCache, paramMetaspace,
                        paramNonHeapDownCmd
                    },
                    null);
        }
    }

    //
    // Panel Creation
    //
    @Override
    protected ArrayList<JPanel> createParamPanels()
    {
        // Builds the whole tab into jPanelFlow and returns it as the single list entry. Each call
        // adds listeners again to the same component fields and adds the same panels again, so
        // calling it twice would deliver each event more than once.
        ArrayList<JPanel> panels = new ArrayList<JPanel>();

        // labelSize fixes the width of the item check boxes so their fields line up in a column.
        // memCmdTFSize sizes the heap and non-heap command fields, while the VmSize command field
        // uses downCmdFieldSize.
        Dimension labelSize = new Dimension(197, 20);
        Dimension memCmdTFSize = new Dimension(165, 20);

        jPanelFlow.setLayout(new BorderLayout());
        border1 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        borderLeft = BorderFactory.createEmptyBorder(0, 20, 0, 0);
        borderCmd = BorderFactory.createEmptyBorder(0, 8, 0, 0);
        borderVmSize = BorderFactory.createEmptyBorder(0, 5, 0, 0);
        titleBorder = BorderFactory.createTitledBorder("");
        vmSizeBorder = BorderFactory.createEmptyBorder(5, 0, 0, 0);

        //
        // Create heap group panel
        //
        borderHeap = BorderFactory.createTitledBorder("");
        jPanelBlockHeap.setBorder(borderHeap);
        // Seven rows: the group box, Heap, Eden, Survivor, Tenured, one blank panel and the down
        // command. This matches the non-heap grid in both modes.
        gridLayoutBlockHeap = new GridLayout(7, 1);
        jPanelBlockHeap.setLayout(gridLayoutBlockHeap);
        // is heap use check box
        jCheckBoxIsHeap.setText("");
        // A null preferred size lets Swing compute the group box size from its content, unlike the
        // item boxes, which are fixed at labelSize.
        jCheckBoxIsHeap.setPreferredSize(null);
        jPanelIsHeap.setLayout(borderLayoutIsHeap);
        jPanelIsHeap.setBorder(border1);
        jPanelIsHeap.add(jCheckBoxIsHeap, BorderLayout.WEST);
        // add a listener
        jCheckBoxIsHeap.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxIsHeap_stateChanged(e);
            }
        });
        // Rows enter the grid in the order of these add calls, so moving a call reorders the
        // screen.
        jPanelBlockHeap.add(jPanelIsHeap, null);
        // heap
        jCheckBoxHeap.setText("");
        jCheckBoxHeap.setPreferredSize(labelSize);
        jTextFieldHeap.setPreferredSize(rateSizeMemory);
        // Numeric fields are right-aligned, while the command fields further down are
        // left-aligned.
        jTextFieldHeap.setHorizontalAlignment(JTextField.RIGHT);
        jLabelHeapUnit.setText("%");
        jLabelHeapUnit.setPreferredSize(unitRateSizeMemory);
        jPanelHeap1.setLayout(flowLayoutHeap);
        jPanelHeap1.add(jTextFieldHeap);
        jPanelHeap1.add(jLabelHeapUnit);
        jPanelHeap.setLayout(borderLayoutHeap);
        jPanelHeap.setBorder(borderLeft);
        jPanelHeap.add(jCheckBoxHeap, BorderLayout.WEST);
        jPanelHeap.add(jPanelHeap1, BorderLayout.EAST);
        // add a listener
        jTextFieldHeap.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e){
                // The listener reads the paramHeap field only when the event fires, so in Java8
                // mode it reaches the Param built by the constructor, not the one from the
                // initializer.
                jTextFieldHeap_caretUpdate(e);
            }
        });
        // Both caret moves and focus loss are routed to the shared helpers, so these see each edit
        // and also the final value when the user leaves the field.
        jTextFieldHeap.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextFieldHeap_focusLost(e);
            }
        });
        jCheckBoxHeap.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxHeap_stateChanged(e);
            }
        });
        // Each item row puts its check box on the west side and its field and unit panel on the
        // east side, inside a 20-pixel left indent.
        jPanelBlockHeap.add(jPanelHeap, null);
        // eden
        jCheckBoxEden.setText("");
        jCheckBoxEden.setPreferredSize(labelSize);
        jTextFieldEden.setPreferredSize(rateSizeMemory);
        jTextFieldEden.setHorizontalAlignment(JTextField.RIGHT);
        jLabelEdenUnit.setText("%");
        jLabelEdenUnit.setPreferredSize(unitRateSizeMemory);
        jPanelEden1.setLayout(flowLayoutEden);
        jPanelEden1.add(jTextFieldEden);
        jPanelEden1.add(jLabelEdenUnit);
        jPanelEden.setLayout(borderLayoutEden);
        jPanelEden.setBorder(borderLeft);
        jPanelEden.add(jCheckBoxEden, BorderLayout.WEST);
        jPanelEden.add(jPanelEden1, BorderLayout.EAST);
        // add a listener
        jTextFieldEden.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e){
                jTextFieldEden_caretUpdate(e);
            }
        });
        jTextFieldEden.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextFieldEden_focusLost(e);
            }
        });
        jCheckBoxEden.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxEden_stateChanged(e);
            }
        });
        jPanelBlockHeap.add(jPanelEden, null);
        // survivor
        jCheckBoxSurvivor.setText("");
        jCheckBoxSurvivor.setPreferredSize(labelSize);
        jTextFieldSurvivor.setPreferredSize(rateSizeMemory);
        jTextFieldSurvivor.setHorizontalAlignment(JTextField.RIGHT);
        jLabelSurvivorUnit.setText("%");
        jLabelSurvivorUnit.setPreferredSize(unitRateSizeMemory);
        jPanelSurvivor1.setLayout(flowLayoutSurvivor);
        jPanelSurvivor1.add(jTextFieldSurvivor);
        jPanelSurvivor1.add(jLabelSurvivorUnit);
        jPanelSurvivor.setLayout(borderLayoutSurvivor);
        jPanelSurvivor.setBorder(borderLeft);
        jPanelSurvivor.add(jCheckBoxSurvivor, BorderLayout.WEST);
        jPanelSurvivor.add(jPanelSurvivor1, BorderLayout.EAST);
        // add a listener
        jTextFieldSurvivor.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e){
                jTextFieldSurvivor_caretUpdate(e);
            }
        });
        jTextFieldSurvivor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextFieldSurvivor_focusLost(e);
            }
        });
        jCheckBoxSurvivor.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxSurvivor_stateChanged(e);
            }
        });
        jPanelBlockHeap.add(jPanelSurvivor, null);
        // tenured
        jCheckBoxTenured.setText("");
        jCheckBoxTenured.setPreferredSize(labelSize);
        jTextFieldTenured.setPreferredSize(rateSizeMemory);
        jTextFieldTenured.setHorizontalAlignment(JTextField.RIGHT);
        jLabelTenuredUnit.setText("%");
        jLabelTenuredUnit.setPreferredSize(unitRateSizeMemory);
        jPanelTenured1.setLayout(flowLayoutTenured);
        jPanelTenured1.add(jTextFieldTenured);
        jPanelTenured1.add(jLabelTenuredUnit);
        jPanelTenured.setLayout(borderLayoutTenured);
        jPanelTenured.setBorder(borderLeft);
        jPanelTenured.add(jCheckBoxTenured, BorderLayout.WEST);
        jPanelTenured.add(jPanelTenured1, BorderLayout.EAST);
        // add a listener
        jTextFieldTenured.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e){
                jTextFieldTenured_caretUpdate(e);
            }
        });
        jTextFieldTenured.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextFieldTenured_focusLost(e);
            }
        });
        jCheckBoxTenured.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxTenured_stateChanged(e);
            }
        });
        jPanelBlockHeap.add(jPanelTenured, null);
        // add a blank panel
        jPanelBlockHeap.add(new JPanel(), null);
        // runCommand
        jLabelHeapDownCmd.setText("");
        // setLabelFor links the caption to its field, which Swing uses for mnemonics and
        // accessibility.
        jLabelHeapDownCmd.setPreferredSize(downCmdLabelSize);
        jLabelHeapDownCmd.setLabelFor(jTextFieldHeapDownCmd);
        jTextFieldHeapDownCmd.setPreferredSize(memCmdTFSize);
        jTextFieldHeapDownCmd.setHorizontalAlignment(JTextField.LEFT);
        jLabelHeapDownCmdUnit.setText("");
        jLabelHeapDownCmdUnit.setPreferredSize(unitRateSizeMemory);
        jPanelHeapDownCmd1.setLayout(new FlowLayout());
        jPanelHeapDownCmd1.add(jTextFieldHeapDownCmd);
        jPanelHeapDownCmd1.add(jLabelHeapDownCmdUnit);
        jPanelHeapDownCmd.setLayout(new BorderLayout());
        jPanelHeapDownCmd.setBorder(borderCmd);
        jPanelHeapDownCmd.add(jLabelHeapDownCmd, BorderLayout.WEST);
        jPanelHeapDownCmd.add(jPanelHeapDownCmd1, BorderLayout.EAST);
        // add a listener
        jTextFieldHeapDownCmd.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                jTextFieldHeapDownCmd_caretUpdate(e);
            }
        });
        jTextFieldHeapDownCmd.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextFieldHeapDownCmd_focusLost(e);
            }
        });
        // The blank panel added before this row keeps the command row last, in the seventh grid
        // cell.
        jPanelBlockHeap.add(jPanelHeapDownCmd, null);
        // The heap block fills the west side of jPanelFlow.
        jPanelFlow.add(jPanelBlockHeap, BorderLayout.WEST);

        //
        //Create Non-heap Group Panel
        //

        borderNonHeap = BorderFactory.createTitledBorder("");
        jPanelBlockNonHeap.setBorder(borderNonHeap);
        // This is the same seven-row grid as the heap block. Both branches below add three rows,
        // so the count stays at seven either way.
        gridLayoutBlockNonHeap = new GridLayout(7, 1);
        jPanelBlockNonHeap.setLayout(gridLayoutBlockNonHeap);
        //Non-heap Use Flag Check Box
        jCheckBoxIsNonHeap.setText("");
        jCheckBoxIsNonHeap.setPreferredSize(null);
        jPanelIsNonHeap.setLayout(borderLayoutIsNonHeap);
        jPanelIsNonHeap.setBorder(border1);
        jPanelIsNonHeap.add(jCheckBoxIsNonHeap, BorderLayout.WEST);
        //Add Listener
        jCheckBoxIsNonHeap.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxIsNonHeap_stateChanged(e);
            }
        });
        jPanelBlockNonHeap.add(jPanelIsNonHeap, null);
        //Non Heap
        jCheckBoxNonHeap.setText("");
        jCheckBoxNonHeap.setPreferredSize(labelSize);
        jTextFieldNonHeap.setPreferredSize(rateSizeMemory);
        jTextFieldNonHeap.setHorizontalAlignment(JTextField.RIGHT);
        jLabelNonHeapUnit.setText("%");
        jLabelNonHeapUnit.setPreferredSize(unitRateSizeMemory);
        jPanelNonHeap1.setLayout(flowLayoutNonHeap);
        jPanelNonHeap1.add(jTextFieldNonHeap);
        jPanelNonHeap1.add(jLabelNonHeapUnit);
        jPanelNonHeap.setLayout(borderLayoutNonHeap);
        jPanelNonHeap.setBorder(borderLeft);
        jPanelNonHeap.add(jCheckBoxNonHeap, BorderLayout.WEST);
        jPanelNonHeap.add(jPanelNonHeap1, BorderLayout.EAST);
        //Add listener
        jTextFieldNonHeap.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e){
                jTextFieldNonHeap_caretUpdate(e);
            }
        });
        jTextFieldNonHeap.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextFieldNonHeap_focusLost(e);
            }
        });
        jCheckBoxNonHeap.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxNonHeap_stateChanged(e);
            }
        });
        jPanelBlockNonHeap.add(jPanelNonHeap, null);
        //CodeCache
        jCheckBoxCodeCache.setText("");
        jCheckBoxCodeCache.setPreferredSize(labelSize);
        jTextFieldCodeCache.setPreferredSize(rateSizeMemory);
        jTextFieldCodeCache.setHorizontalAlignment(JTextField.RIGHT);
        jLabelCodeCacheUnit.setText("%");
        jLabelCodeCacheUnit.setPreferredSize(unitRateSizeMemory);
        jPanelCodeCache1.setLayout(flowLayoutCodeCache);
        jPanelCodeCache1.add(jTextFieldCodeCache);
        jPanelCodeCache1.add(jLabelCodeCacheUnit);
        jPanelCodeCache.setLayout(borderLayoutCodeCache);
        jPanelCodeCache.setBorder(borderLeft);
        jPanelCodeCache.add(jCheckBoxCodeCache, BorderLayout.WEST);
        jPanelCodeCache.add(jPanelCodeCache1, BorderLayout.EAST);
        //Add Listener
        jTextFieldCodeCache.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e){
                jTextFieldCodeCache_caretUpdate(e);
            }
        });
        jTextFieldCodeCache.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextFieldCodeCache_focusLost(e);
            }
        });
        jCheckBoxCodeCache.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxCodeCache_stateChanged(e);
            }
        });
        jPanelBlockNonHeap.add(jPanelCodeCache, null);

        // In Java6 mode three Perm rows are shown; in Java8 mode one Metaspace row and two fillers
        // are shown. The fields of the unused branch still exist and still get documents in
        // setComponent, but they never get listeners or a place in the grid.
        if (isOracleJava) {
            //Perm : replaced by Metaspace in the Java8 layout
            jCheckBoxPerm.setText("");
            jCheckBoxPerm.setPreferredSize(labelSize);
            jTextFieldPerm.setPreferredSize(rateSizeMemory);
            jTextFieldPerm.setHorizontalAlignment(JTextField.RIGHT);
            jLabelPermUnit.setText("%");
            jLabelPermUnit.setPreferredSize(unitRateSizeMemory);
            jPanelPerm1.setLayout(flowLayoutPerm);
            jPanelPerm1.add(jTextFieldPerm);
            jPanelPerm1.add(jLabelPermUnit);
            jPanelPerm.setLayout(borderLayoutPerm);
            jPanelPerm.setBorder(borderLeft);
            jPanelPerm.add(jCheckBoxPerm, BorderLayout.WEST);
            jPanelPerm.add(jPanelPerm1, BorderLayout.EAST);
            //Add Listener
            jTextFieldPerm.addCaretListener(new CaretListener() {
                @Override
                public void caretUpdate(CaretEvent e){
                    jTextFieldPerm_caretUpdate(e);
                }
            });
            jTextFieldPerm.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    jTextFieldPerm_focusLost(e);
                }
            });
            jCheckBoxPerm.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    jCheckBoxPerm_stateChanged(e);
                }
            });
            // The three Perm rows fill the fourth to sixth grid cells, between CodeCache and the
            // command row.
            jPanelBlockNonHeap.add(jPanelPerm, null);
            //PermRo
            jCheckBoxPermRo.setText("");
            jCheckBoxPermRo.setPreferredSize(labelSize);
            jTextFieldPermRo.setPreferredSize(rateSizeMemory);
            jTextFieldPermRo.setHorizontalAlignment(JTextField.RIGHT);
            jLabelPermRoUnit.setText("%");
            jLabelPermRoUnit.setPreferredSize(unitRateSizeMemory);
            jPanelPermRo1.setLayout(flowLayoutPermRo);
            jPanelPermRo1.add(jTextFieldPermRo);
            jPanelPermRo1.add(jLabelPermRoUnit);
            jPanelPermRo.setLayout(borderLayoutPermRo);
            jPanelPermRo.setBorder(borderLeft);
            jPanelPermRo.add(jCheckBoxPermRo, BorderLayout.WEST);
            jPanelPermRo.add(jPanelPermRo1, BorderLayout.EAST);
            jTextFieldPermRo.addCaretListener(new CaretListener(){
                @Override
                public void caretUpdate(CaretEvent e){
                    jTextFieldPermRo_caretUpdate(e);
                }
            });
            jTextFieldPermRo.addFocusListener(new FocusAdapter(){
                @Override
                public void focusLost(FocusEvent e){
                    jTextFieldPermRo_focusLost(e);
                }
            });
            jCheckBoxPermRo.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e){
                    jCheckBoxPermRo_stateChanged(e);
                }
            });
            jPanelBlockNonHeap.add(jPanelPermRo,null);
            //PermRw
            jCheckBoxPermRw.setText("");
            jCheckBoxPermRw.setPreferredSize(labelSize);
            jTextFieldPermRw.setPreferredSize(rateSizeMemory);
            jTextFieldPermRw.setHorizontalAlignment(JTextField.RIGHT);
            jLabelPermRwUnit.setText("%");
            jLabelPermRwUnit.setPreferredSize(unitRateSizeMemory);
            jPanelPermRw1.setLayout(flowLayoutPermRw);
            jPanelPermRw1.add(jTextFieldPermRw);
            jPanelPermRw1.add(jLabelPermRwUnit);
            jPanelPermRw.setLayout(borderLayoutPermRw);
            jPanelPermRw.setBorder(borderLeft);
            jPanelPermRw.add(jCheckBoxPermRw, BorderLayout.WEST);
            jPanelPermRw.add(jPanelPermRw1, BorderLayout.EAST);
            // add a listener
            jTextFieldPermRw.addCaretListener(new CaretListener() {
                @Override
                public void caretUpdate(CaretEvent e){
                    jTextFieldPermRw_caretUpdate(e);
                }
            });
            jTextFieldPermRw.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    jTextFieldPermRw_focusLost(e);
                }
            });
            jCheckBoxPermRw.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    jCheckBoxPermRw_stateChanged(e);
                }
            });
            jPanelBlockNonHeap.add(jPanelPermRw,null);
        } else {
            //Metaspace
            jCheckBoxMetaspace.setText("");
            jCheckBoxMetaspace.setPreferredSize(labelSize);
            jTextFieldMetaspace.setPreferredSize(rateSizeMemory);
            jTextFieldMetaspace.setHorizontalAlignment(JTextField.RIGHT);
            jLabelMetaspaceUnit.setText("%");
            jLabelMetaspaceUnit.setPreferredSize(unitRateSizeMemory);
            jPanelMetaspace1.setLayout(flowLayoutMetaspace);
            jPanelMetaspace1.add(jTextFieldMetaspace);
            jPanelMetaspace1.add(jLabelMetaspaceUnit);
            jPanelMetaspace.setLayout(borderLayoutMetaspace);
            jPanelMetaspace.setBorder(borderLeft);
            jPanelMetaspace.add(jCheckBoxMetaspace, BorderLayout.WEST);
            jPanelMetaspace.add(jPanelMetaspace1, BorderLayout.EAST);
            //Add listener
            jTextFieldMetaspace.addCaretListener(new CaretListener() {
                @Override
                public void caretUpdate(CaretEvent e){
                    jTextFieldMetaspace_caretUpdate(e);
                }
            });
            jTextFieldMetaspace.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    jTextFieldMetaspace_focusLost(e);
                }
            });
            jCheckBoxMetaspace.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    jCheckBoxMetaspace_stateChanged(e);
                }
            });
            // Metaspace takes the fourth cell, where Perm sits in the Java6 layout.
            jPanelBlockNonHeap.add(jPanelMetaspace, null);
            //
            //Add blank panels in place of the PermRo and PermRw rows
            //
            jPanelBlockNonHeap.add(jPanelNull1);
            jPanelBlockNonHeap.add(jPanelNull2);
        }

        //RunCommand
        jLabelNonHeapDownCmd.setText("");
        jLabelNonHeapDownCmd.setPreferredSize(downCmdLabelSize);
        jLabelNonHeapDownCmd.setLabelFor(jTextFieldNonHeapDownCmd);
        jTextFieldNonHeapDownCmd.setPreferredSize(memCmdTFSize);
        jTextFieldNonHeapDownCmd.setHorizontalAlignment(JTextField.LEFT);
        jLabelNonHeapDownCmdUnit.setText("");
        jLabelNonHeapDownCmdUnit.setPreferredSize(unitRateSizeMemory);
        jPanelNonHeapDownCmd1.setLayout(new FlowLayout());
        jPanelNonHeapDownCmd1.add(jTextFieldNonHeapDownCmd);
        jPanelNonHeapDownCmd1.add(jLabelNonHeapDownCmdUnit);
        jPanelNonHeapDownCmd.setLayout(new BorderLayout());
        jPanelNonHeapDownCmd.setBorder(borderCmd);
        jPanelNonHeapDownCmd.add(jLabelNonHeapDownCmd, BorderLayout.WEST);
        jPanelNonHeapDownCmd.add(jPanelNonHeapDownCmd1,BorderLayout.EAST);
        //Add listener
        jTextFieldNonHeapDownCmd.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                jTextFieldNonHeapDownCmd_caretUpdate(e);
            }
        });
        jTextFieldNonHeapDownCmd.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextFieldNonHeapDownCmd_focusLost(e);
            }
        });
        // The command row is added last in both modes, so it always takes the seventh cell.
        jPanelBlockNonHeap.add(jPanelNonHeapDownCmd, null);
        // The non-heap block sits to the east of the heap block.
        jPanelFlow.add(jPanelBlockNonHeap, BorderLayout.EAST);

        //Create VmSize group panel
        jPanelBlockVmSize.setBorder(vmSizeBorder);
        jPanelBlockVmSize.setLayout(new BorderLayout());
        jPanelBlockVmSize1.setBorder(titleBorder);
        jPanelBlockVmSize1.setLayout(new BoxLayout(jPanelBlockVmSize1, BoxLayout.Y_AXIS));
        //VmSize
        jCheckBoxVmSize.setText("");
        // Here jCheckBoxVmSize, the grpVmSize group box, shares a row with the VmSize field
        // instead of having a header row of its own.
        jCheckBoxVmSize.setPreferredSize(null);
        jTextFieldVmSize.setPreferredSize(field04SizeMemory);
        jTextFieldVmSize.setHorizontalAlignment(JTextField.RIGHT);
        jLabelVmSizeUnit.setText("%");
        // The unit label is sized with unitByteSize rather than the 20-pixel rate width used by
        // the other rows.
        jLabelVmSizeUnit.setPreferredSize(unitByteSize);
        jPanelVmSize1.setLayout(flowLayoutVmSize);
        jPanelVmSize1.add(jTextFieldVmSize);
        jPanelVmSize1.add(jLabelVmSizeUnit);
        jPanelVmSize.setLayout(borderLayoutVmSize);
        jPanelVmSize.setBorder(borderVmSize);
        jPanelVmSize.add(jCheckBoxVmSize, BorderLayout.WEST);
        jPanelVmSize.add(jPanelVmSize1, BorderLayout.EAST);
        //Add Listener
        jTextFieldVmSize.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e){
                jTextFieldVmSize_caretUpdate(e);
            }
        });
        jTextFieldVmSize.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextFieldVmSize_focusLost(e);
            }
        });
        jCheckBoxVmSize.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxVmSize_stateChanged(e);
            }
        });
        jPanelBlockVmSize1.add(jPanelVmSize);
        //RunCommand
        jLabelVmSizeDownCmd.setText("");
        jLabelVmSizeDownCmd.setPreferredSize(downCmdLabelSize);
        jLabelVmSizeDownCmd.setLabelFor(jTextFieldVmSizeDownCmd);
        // Unlike the other two command fields, this one is sized by downCmdFieldSize.
        jTextFieldVmSizeDownCmd.setPreferredSize(downCmdFieldSize);
        jTextFieldVmSizeDownCmd.setHorizontalAlignment(JTextField.LEFT);
        jLabelVmSizeDownCmdUnit.setText("");
        jLabelVmSizeDownCmdUnit.setPreferredSize(unitByteSize);
        jPanelVmSizeDownCmd1.setLayout(new FlowLayout());
        jPanelVmSizeDownCmd1.add(jTextFieldVmSizeDownCmd);
        jPanelVmSizeDownCmd1.add(jLabelVmSizeDownCmdUnit);
        jPanelVmSizeDownCmd.setLayout(new BorderLayout());
        jPanelVmSizeDownCmd.setBorder(borderCmd);
        jPanelVmSizeDownCmd.add(jLabelVmSizeDownCmd, BorderLayout.WEST);
        jPanelVmSizeDownCmd.add(jPanelVmSizeDownCmd1, BorderLayout.EAST);
        //Add Listener
        jTextFieldVmSizeDownCmd.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                jTextFieldVmSizeDownCmd_caretUpdate(e);
            }
        });
        jTextFieldVmSizeDownCmd.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextFieldVmSizeDownCmd_focusLost(e);
            }
        });
        jPanelBlockVmSize1.add(jPanelVmSizeDownCmd);
        jPanelBlockVmSize.add(jPanelBlockVmSize1, BorderLayout.CENTER);
        // VmSize spans the south edge, below both group blocks.
        jPanelFlow.add(jPanelBlockVmSize, BorderLayout.SOUTH);

        // Only jPanelFlow is returned; every other panel hangs beneath it.
        panels.add(jPanelFlow);

        return panels;
    }

    //
    // set the resource bundle and component objects.
    //
    @Override
    protected void setBundle(ResourceBundle rb) {

        // Suffix of the bundle keys
        if (isOracleJava) {
            // No suffix in Java6 mode, so keys are used exactly as named.
            isJava8 = "";
        } else {
            // With the Java8 suffix, a key such as jCheckBoxIsHeap is looked up as
            // jCheckBoxIsHeapJava8.
            isJava8 = "Java8";
        }
        // Each call passes the component, the bundle, the string from getClass().toString() and a
        // key. getClass() returns the runtime class, so a subclass would pass its own name. The
        // suffixed keys are the two group boxes, the unit labels of the nine Java6 rate items and
        // jCheckBoxTenured.
        CalnotiaI18N.setBundle(jCheckBoxIsHeap, rb, getClass().toString(),
                              "jCheckBoxIsHeap" + isJava8);
        CalnotiaI18N.setBundle(jCheckBoxIsNonHeap, rb, getClass().toString(),
                              "jCheckBoxIsNonHeap" + isJava8);
        CalnotiaI18N.setBundle(jLabelHeapUnit, rb, getClass().toString(),
                              "jLabelHeapUnit" + isJava8);
        CalnotiaI18N.setBundle(jLabelNonHeapUnit, rb, getClass().toString(),
                              "jLabelNonHeapUnit" + isJava8);
        CalnotiaI18N.setBundle(jLabelCodeCacheUnit, rb, getClass().toString(),
                              "jLabelCodeCacheUnit" + isJava8);
        CalnotiaI18N.setBundle(jLabelSurvivorUnit, rb, getClass().toString(),
                              "jLabelSurvivorUnit" + isJava8);
        CalnotiaI18N.setBundle(jLabelTenuredUnit, rb, getClass().toString(),
                              "jLabelTenuredUnit" + isJava8);
        CalnotiaI18N.setBundle(jLabelPermUnit, rb, getClass().toString(),
                              "jLabelPermUnit" + isJava8);
        CalnotiaI18N.setBundle(jLabelPermRoUnit, rb, getClass().toString(),
                              "jLabelPermRoUnit" + isJava8);
        CalnotiaI18N.setBundle(jLabelPermRwUnit, rb, getClass().toString(),
                              "jLabelPermRwUnit" + isJava8);
        CalnotiaI18N.setBundle(jLabelEdenUnit, rb, getClass().toString(),
                              "jLabelEdenUnit" + isJava8);
        CalnotiaI18N.setBundle(jCheckBoxTenured, rb, getClass().toString(),
                              "jCheckBoxTenured" + isJava8);
        // The Metaspace keys take no suffix in either mode.
        CalnotiaI18N.setBundle(jCheckBoxMetaspace, rb, getClass().toString(),
                              "jCheckBoxMetaspace");
        CalnotiaI18N.setBundle(jLabelMetaspaceUnit, rb, getClass().toString(),
                              "jLabelMetaspaceUnit");
        //
        // for both
        //
        CalnotiaI18N.setBundle(jCheckBoxHeap, rb, getClass().toString(),
                              "jCheckBoxHeap");
        // The VmSize unit label, the remaining check boxes and the three command captions use
        // unsuffixed keys. The Perm boxes are given their keys in Java8 mode too, even though they
        // are not on screen there.
        CalnotiaI18N.setBundle(jLabelVmSizeUnit, rb, getClass().toString(),
                              "jLabelVmSizeUnit");
        CalnotiaI18N.setBundle(jCheckBoxNonHeap, rb, getClass().toString(),
                              "jCheckBoxNonHeap");
        CalnotiaI18N.setBundle(jCheckBoxCodeCache, rb, getClass().toString(),
                              "jCheckBoxCodeCache");
        CalnotiaI18N.setBundle(jCheckBoxEden, rb, getClass().toString(),
                              "jCheckBoxEden");
        CalnotiaI18N.setBundle(jCheckBoxSurvivor, rb, getClass().toString(),
                              "jCheckBoxSurvivor");
        //
        CalnotiaI18N.setBundle(jCheckBoxPerm, rb, getClass().toString(),
                              "jCheckBoxPerm");
        CalnotiaI18N.setBundle(jCheckBoxPermRo, rb, getClass().toString(),
                              "jCheckBoxPermRo");
        CalnotiaI18N.setBundle(jCheckBoxPermRw, rb, getClass().toString(),
                              "jCheckBoxPermRw");
        CalnotiaI18N.setBundle(jCheckBoxVmSize, rb, getClass().toString(),
                              "jCheckBoxVmSize");
        CalnotiaI18N.setBundle(jLabelHeapDownCmd, rb,
                              getClass().toString(), "jLabelHeapDownCmd");
        CalnotiaI18N.setBundle(jLabelNonHeapDownCmd, rb,
                              getClass().toString(), "jLabelNonHeapDownCmd");
        CalnotiaI18N.setBundle(jLabelVmSizeDownCmd, rb,
                              getClass().toString(), "jLabelVmSizeDownCmd");
    }

    //
    // set the document object to each text field.
    //
    @Override
    protected void setComponent() {

        // docs for rate items and VmSize
        if (isOracleJava) {
            // java6
            jTextFieldHeap.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_HEAP_MAX_LEN));
            // In Java6 mode the heap and non-heap rate fields get three characters, enough for the
            // bound 100.
            jTextFieldEden.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_EDEN_MAX_LEN));
            jTextFieldSurvivor.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_SURVIVOR_MAX_LEN));
            jTextFieldTenured.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_TENURED_MAX_LEN));
            jTextFieldNonHeap.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_NONHEAP_MAX_LEN));
            jTextFieldCodeCache.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_CODECACHE_MAX_LEN));
        } else {
            // java8
            jTextFieldHeap.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_HEAP_MAX_LEN_JAVA8));
            // In Java8 mode they get six characters, which hold the bound 102400.
            jTextFieldEden.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_EDEN_MAX_LEN_JAVA8));
            jTextFieldSurvivor.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_SURVIVOR_MAX_LEN_JAVA8));
            jTextFieldTenured.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_TENURED_MAX_LEN_JAVA8));
            jTextFieldNonHeap.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_NONHEAP_MAX_LEN_JAVA8));
            jTextFieldCodeCache.setDocument(new CalnotiaTextFormat(
                    CalnotiaTextFormat.FmtNumeric, CLP_JRA_CODECACHE_MAX_LEN_JAVA8));
        }
        // both
        jTextFieldMetaspace.setDocument(new CalnotiaTextFormat(
                CalnotiaTextFormat.FmtNumeric, CLP_JRA_METASPACE_MAX_LEN));
        // The Metaspace and Perm fields get their documents in either mode, so fields that
        // createParamPanels leaves off screen are still formatted.
        jTextFieldPerm.setDocument(new CalnotiaTextFormat(
                CalnotiaTextFormat.FmtNumeric, CLP_JRA_PERM_MAX_LEN));
        jTextFieldPermRo.setDocument(new CalnotiaTextFormat(
                CalnotiaTextFormat.FmtNumeric, CLP_JRA_PERMRO_MAX_LEN));
        jTextFieldPermRw.setDocument(new CalnotiaTextFormat(
                CalnotiaTextFormat.FmtNumeric, CLP_JRA_PERMRW_MAX_LEN));
        // VmSize gets four characters for its 3072 maximum in both modes. Replacing a document
        // leaves the caret and focus listeners in place, because they are registered on the field
        // itself.
        jTextFieldVmSize.setDocument(new CalnotiaTextFormat(
                CalnotiaTextFormat.FmtNumeric, CLP_JRA_VMSIZE_MAX_LEN));
        // docs for RunCommand items
        setCmdDocument(jTextFieldHeapDownCmd);
        // The command fields get their document from setCmdDocument instead of a FmtNumeric one.
        setCmdDocument(jTextFieldNonHeapDownCmd);
        setCmdDocument(jTextFieldVmSizeDownCmd);
    }

    //
    // Backup policy data before set new values.
    //
    @Override
    protected void backupPolicyData() {

        // Opens the monitoring config for this resource from the cluster config held by clpHead,
        // using resName and resType, which are not declared in this class.
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(
                clpHead.getCfgCluster(), resName, resType);

        // Each read takes one policy path and stores the returned string in the matching strPol
        // field. The paths read are the threshold and runcommand ones.
        strPolHeap = mon.getPolicyProperty(pathHeap);
        strPolEden = mon.getPolicyProperty(pathEden);
        strPolSurvivor = mon.getPolicyProperty(pathSurvivor);
        strPolTenured = mon.getPolicyProperty(pathTenured);
        strPolNonHeap = mon.getPolicyProperty(pathNonHeap);
        strPolCodeCache = mon.getPolicyProperty(pathCodeCache);
        // java6
        strPolPerm = mon.getPolicyProperty(pathPerm);
        strPolPermRo = mon.getPolicyProperty(pathPermRo);
        strPolPermRw = mon.getPolicyProperty(pathPermRw);
        strPolVmSize = mon.getPolicyProperty(pathVmSize);
        strPolHeapDownCmd = mon.getPolicyProperty(pathHeapDownCmd);
        strPolNonHeapDownCmd = mon.getPolicyProperty(pathNonHeapDownCmd);
        strPolVmSizeDownCmd = mon.getPolicyProperty(pathVmSizeDownCmd);
    }

    /**
     * Calls restore on each group in heap, non-heap, VM size order. The strPol backups are not
     * involved.
     */
    @Override
    public void dataReload(){
        grpHeap.restore();
        grpNonHeap.restore();
        grpVmSize.restore();
    }

    /**
     * Calls backup on each group in the same order as dataReload.
     */
    @Override
    public void dataReset(){
        grpHeap.backup();
        grpNonHeap.backup();
        grpVmSize.backup();
    }

    /**
     * getFetchMethod(true) supplies the reflective Method used for policy values, and the same
     * Method object goes to all three groups, so each group reads its own paths through it.
     */
    @Override
    protected void setDataFromPolicy() {
        Method method = getFetchMethod(true);
        grpHeap.setData(method);
        grpNonHeap.setData(method);
        grpVmSize.setData(method);
    }

    /**
     * Same flow with getFetchMethod(false). Because the constructor replaced the group fields,
     * Java8 mode reads the maxcheck and maxsize paths here.
     */
    @Override
    protected void setDataFromConfig() {
        Method method = getFetchMethod(false);
        grpHeap.setData(method);
        grpNonHeap.setData(method);
        grpVmSize.setData(method);
    }

    /**
     * Does nothing in this tab, and isInit is ignored.
     */
    @Override
    protected void updateField(boolean isInit) {
    }

    // add listener functions
    private void jTextFieldHeap_focusLost(FocusEvent e) {
        // The event argument is never read, which is why forceFocusLost can pass null.
        jTextFields_focusLost(paramHeap);
    }
    private void jTextFieldEden_focusLost(FocusEvent e){
        jTextFields_focusLost(paramEden);
    }
    private void jTextFieldSurvivor_focusLost(FocusEvent e){
        jTextFields_focusLost(paramSurvivor);
    }
    private void jTextFieldTenured_focusLost(FocusEvent e){
        jTextFields_focusLost(paramTenured);
    }
    /**
     * Unlike the numeric fields, the command fields do not call jTextFields_focusLost, and
     * forceFocusLost does not run these trim handlers.
     */
    private void jTextFieldHeapDownCmd_focusLost(FocusEvent e) {
        // only trim the text here;
        //   the command string is verified in checkInputData().
        jTextFieldHeapDownCmd.setText(jTextFieldHeapDownCmd.getText().trim());
    }
    private void jTextFieldNonHeap_focusLost(FocusEvent e){
        jTextFields_focusLost(paramNonHeap);
    }
    private void jTextFieldCodeCache_focusLost(FocusEvent e){
        jTextFields_focusLost(paramCodeCache);
    }
    private void jTextFieldPerm_focusLost(FocusEvent e){
        jTextFields_focusLost(paramPerm);
    }
    private void jTextFieldPermRo_focusLost(FocusEvent e){
        jTextFields_focusLost(paramPermRo);
    }
    private void jTextFieldPermRw_focusLost(FocusEvent e){
        jTextFields_focusLost(paramPermRw);
    }
    private void jTextFieldMetaspace_focusLost(FocusEvent e){
        jTextFields_focusLost(paramMetaspace);
    }
    private void jTextFieldNonHeapDownCmd_focusLost(FocusEvent e) {
        // same as jTextFieldHeapDownCmd_focusLost()
        jTextFieldNonHeapDownCmd.setText(
                jTextFieldNonHeapDownCmd.getText().trim());
    }
    private void jTextFieldVmSize_focusLost(FocusEvent e){
        jTextFields_focusLost(paramVmSize);
    }
    private void jTextFieldVmSizeDownCmd_focusLost(FocusEvent e) {
        // same as jTextFieldHeapDownCmd_focusLost()
        jTextFieldVmSizeDownCmd.setText(
                jTextFieldVmSizeDownCmd.getText().trim());
    }

    /**
     * Caret updates fire on each typed character and each caret move, so the shared helper runs
     * often. The command fields use this path too, unlike their focus handling.
     */
    private void jTextFieldHeap_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramHeap);
    }
    private void jTextFieldEden_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramEden);
    }
    private void jTextFieldSurvivor_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramSurvivor);
    }
    private void jTextFieldTenured_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramTenured);
    }
    private void jTextFieldHeapDownCmd_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramHeapDownCmd);
    }
    private void jTextFieldNonHeap_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramNonHeap);
    }
    private void jTextFieldCodeCache_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramCodeCache);
    }
    private void jTextFieldPerm_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramPerm);
    }
    private void jTextFieldPermRo_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramPermRo);
    }
    private void jTextFieldPermRw_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramPermRw);
    }
    private void jTextFieldMetaspace_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramMetaspace);
    }
    private void jTextFieldNonHeapDownCmd_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramNonHeapDownCmd);
    }
    private void jTextFieldVmSize_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramVmSize);
    }
    private void jTextFieldVmSizeDownCmd_caretUpdate(CaretEvent e){
        jTextFields_caretUpdate(paramVmSizeDownCmd);
    }

    /**
     * Changes to a group box are dropped while isProcessIsChecked() returns false; the item boxes
     * below have no such guard.
     */
    private void jCheckBoxIsHeap_stateChanged(ItemEvent e) {
        if (!isProcessIsChecked()) {
            return;
        }
        jCheckBoxIsChecked_stateChanged(grpHeap);
    }
    /**
     * The item box handlers forward both select and deselect events to jCheckBox_stateChanged with
     * their Param, because the event is not inspected.
     */
    private void jCheckBoxHeap_stateChanged(ItemEvent e) {
        jCheckBox_stateChanged(paramHeap);
    }
    private void jCheckBoxEden_stateChanged(ItemEvent e){
        jCheckBox_stateChanged(paramEden);
    }
    private void jCheckBoxSurvivor_stateChanged(ItemEvent e){
        jCheckBox_stateChanged(paramSurvivor);
    }
    private void jCheckBoxTenured_stateChanged(ItemEvent e){
        jCheckBox_stateChanged(paramTenured);
    }
    /**
     * This uses the same guard as the heap group box before handing grpNonHeap to the shared
     * helper.
     */
    private void jCheckBoxIsNonHeap_stateChanged(ItemEvent e) {
        if (!isProcessIsChecked()) {
            return;
        }
        jCheckBoxIsChecked_stateChanged(grpNonHeap);
    }
    private void jCheckBoxNonHeap_stateChanged(ItemEvent e) {
        jCheckBox_stateChanged(paramNonHeap);
    }
    private void jCheckBoxCodeCache_stateChanged(ItemEvent e){
        jCheckBox_stateChanged(paramCodeCache);
    }
    private void jCheckBoxPerm_stateChanged(ItemEvent e){
        jCheckBox_stateChanged(paramPerm);
    }
    private void jCheckBoxPermRo_stateChanged(ItemEvent e){
        jCheckBox_stateChanged(paramPermRo);
    }
    private void jCheckBoxPermRw_stateChanged(ItemEvent e){
        jCheckBox_stateChanged(paramPermRw);
    }
    private void jCheckBoxMetaspace_stateChanged(ItemEvent e){
        jCheckBox_stateChanged(paramMetaspace);
    }
    /**
     * Because jCheckBoxVmSize is a group box, it takes the guarded group path with grpVmSize
     * instead of the item path.
     */
    private void jCheckBoxVmSize_stateChanged(ItemEvent e) {
        if (!isProcessIsChecked()) {
            return;
        }
        jCheckBoxIsChecked_stateChanged(grpVmSize);
    }

    /**
     * The Perm and Metaspace handlers both run in either mode, while the three command trims are
     * not run here.
     */
    @Override
    protected void forceFocusLost() {
        // run the focus-lost handling of all numeric fields
        jTextFieldHeap_focusLost(null);
        jTextFieldEden_focusLost(null);
        jTextFieldSurvivor_focusLost(null);
        jTextFieldTenured_focusLost(null);
        jTextFieldNonHeap_focusLost(null);
        jTextFieldCodeCache_focusLost(null);
        jTextFieldPerm_focusLost(null);
        jTextFieldPermRo_focusLost(null);
        jTextFieldPermRw_focusLost(null);
        jTextFieldMetaspace_focusLost(null);
        jTextFieldVmSize_focusLost(null);
    }

    @Override
    protected boolean checkInputData() {

        // Five parallel lists are filled so that index i describes one item: its check box, field,
        // minimum, maximum and message code. The seven common items go first and the mode-specific
        // ones follow, so adding an item means appending to all five lists at the same position.
        List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();
        List<JTextField> textFields = new ArrayList<JTextField>();
        List<Integer> minimums = new ArrayList<Integer>();
        List<Integer> maximums = new ArrayList<Integer>();
        List<Integer> msgCodes = new ArrayList<Integer>();

        checkBoxes.add(jCheckBoxHeap);
        checkBoxes.add(jCheckBoxEden);
        checkBoxes.add(jCheckBoxSurvivor);
        checkBoxes.add(jCheckBoxTenured);
        checkBoxes.add(jCheckBoxNonHeap);
        checkBoxes.add(jCheckBoxCodeCache);
        checkBoxes.add(jCheckBoxVmSize);
        //
        textFields.add(jTextFieldHeap);
        textFields.add(jTextFieldEden);
        textFields.add(jTextFieldSurvivor);
        textFields.add(jTextFieldTenured);
        textFields.add(jTextFieldNonHeap);
        textFields.add(jTextFieldCodeCache);
        textFields.add(jTextFieldVmSize);

        // Java6 mode appends Perm, PermRo and PermRw, giving ten entries per list; Java8 mode
        // appends Metaspace, giving eight. Index 6 is VmSize in both modes, with the range 1 to
        // 3072.
        if (isOracleJava) {
            //Perm : for java6
            checkBoxes.add(jCheckBoxPerm);
            checkBoxes.add(jCheckBoxPermRo);
            checkBoxes.add(jCheckBoxPermRw);
            //
            textFields.add(jTextFieldPerm);
            textFields.add(jTextFieldPermRo);
            textFields.add(jTextFieldPermRw);
            //
            minimums.add(CLP_JRA_HEAP_MIN);
            minimums.add(CLP_JRA_EDEN_MIN);
            minimums.add(CLP_JRA_SURVIVOR_MIN);
            minimums.add(CLP_JRA_TENURED_MIN);
            minimums.add(CLP_JRA_NONHEAP_MIN);
            minimums.add(CLP_JRA_CODECACHE_MIN);
            minimums.add(CLP_JRA_VMSIZE_MIN);
            minimums.add(CLP_JRA_PERM_MIN);
            minimums.add(CLP_JRA_PERMRO_MIN);
            minimums.add(CLP_JRA_PERMRW_MIN);
            //
            maximums.add(CLP_JRA_HEAP_MAX);
            maximums.add(CLP_JRA_EDEN_MAX);
            maximums.add(CLP_JRA_SURVIVOR_MAX);
            maximums.add(CLP_JRA_TENURED_MAX);
            maximums.add(CLP_JRA_NONHEAP_MAX);
            maximums.add(CLP_JRA_CODECACHE_MAX);
            maximums.add(CLP_JRA_VMSIZE_MAX);
            maximums.add(CLP_JRA_PERM_MAX);
            maximums.add(CLP_JRA_PERMRO_MAX);
            maximums.add(CLP_JRA_PERMRW_MAX);
            //
            msgCodes.add(CLP_JRA_HEAP_MSGCODE);
            msgCodes.add(CLP_JRA_EDEN_MSGCODE);
            msgCodes.add(CLP_JRA_SURVIVOR_MSGCODE);
            msgCodes.add(CLP_JRA_TENURED_MSGCODE);
            msgCodes.add(CLP_JRA_NONHEAP_MSGCODE);
            msgCodes.add(CLP_JRA_CODECACHE_MSGCODE);
            msgCodes.add(CLP_JRA_VMSIZE_MSGCODE);
            msgCodes.add(CLP_JRA_PERM_MSGCODE);
            msgCodes.add(CLP_JRA_PERMRO_MSGCODE);
            msgCodes.add(CLP_JRA_PERMRW_MSGCODE);
        } else {
            //Metaspace : for java8
            checkBoxes.add(jCheckBoxMetaspace);
            //
            textFields.add(jTextFieldMetaspace);
            //
            minimums.add(CLP_JRA_HEAP_MIN_JAVA8);
            minimums.add(CLP_JRA_EDEN_MIN_JAVA8);
            minimums.add(CLP_JRA_SURVIVOR_MIN_JAVA8);
            minimums.add(CLP_JRA_TENURED_MIN_JAVA8);
            minimums.add(CLP_JRA_NONHEAP_MIN_JAVA8);
            minimums.add(CLP_JRA_CODECACHE_MIN_JAVA8);
            minimums.add(CLP_JRA_VMSIZE_MIN);
            minimums.add(CLP_JRA_METASPACE_MIN);
            //
            maximums.add(CLP_JRA_HEAP_MAX_JAVA8);
            maximums.add(CLP_JRA_EDEN_MAX_JAVA8);
            maximums.add(CLP_JRA_SURVIVOR_MAX_JAVA8);
            maximums.add(CLP_JRA_TENURED_MAX_JAVA8);
            maximums.add(CLP_JRA_NONHEAP_MAX_JAVA8);
            maximums.add(CLP_JRA_CODECACHE_MAX_JAVA8);
            maximums.add(CLP_JRA_VMSIZE_MAX);
            maximums.add(CLP_JRA_METASPACE_MAX);
            //
            msgCodes.add(CLP_JRA_HEAP_MSGCODE_JAVA8);
            msgCodes.add(CLP_JRA_EDEN_MSGCODE_JAVA8);
            msgCodes.add(CLP_JRA_SURVIVOR_MSGCODE_JAVA8);
            msgCodes.add(CLP_JRA_TENURED_MSGCODE_JAVA8);
            msgCodes.add(CLP_JRA_NONHEAP_MSGCODE_JAVA8);
            msgCodes.add(CLP_JRA_CODECACHE_MSGCODE_JAVA8);
            msgCodes.add(CLP_JRA_VMSIZE_MSGCODE);
            msgCodes.add(CLP_JRA_METASPACE_MSGCODE);
        }

        // The loop bound is textFields.size(), and every list has that length in each branch. The
        // first failure returns at once: if Eden fails at index 1, Survivor and the later items
        // are not checked.
        for (int i = 0; i < textFields.size(); i++) {
            if (!super.checkThreshold(
                    checkBoxes.get(i), textFields.get(i), false,
                    minimums.get(i), maximums.get(i), msgCodes.get(i))) {
                return false;
            }
        }

        // The command checks run only after every range check passes, in heap, non-heap, VM size
        // order, each with its own three codes. Any failure returns false at once.
        if (!CheckCmdInputData(jTextFieldHeapDownCmd,
                               this, CLP_JRA_HEAP_DOWN_CMD_INVALID_PREFIX_MSGCODE,
                               CLP_JRA_HEAP_DOWN_CMD_INVALID_MSGCODE,
                               CLP_JRA_HEAP_DOWN_CMD_INVALID_QUOT_MSGCODE)) {
            return false;
        }
        if (!CheckCmdInputData(jTextFieldNonHeapDownCmd,
                               this, CLP_JRA_NONHEAP_DOWN_CMD_INVALID_PREFIX_MSGCODE,
                               CLP_JRA_NONHEAP_DOWN_CMD_INVALID_MSGCODE,
                               CLP_JRA_NONHEAP_DOWN_CMD_INVALID_QUOT_MSGCODE)) {
            return false;
        }
        if (!CheckCmdInputData(jTextFieldVmSizeDownCmd,
                               this, CLP_JRA_VMSIZE_DOWN_CMD_INVALID_PREFIX_MSGCODE,
                               CLP_JRA_VMSIZE_DOWN_CMD_INVALID_MSGCODE,
                               CLP_JRA_VMSIZE_DOWN_CMD_INVALID_QUOT_MSGCODE)) {
            return false;
        }

        // Reached only when all range checks and all three command checks have passed.
        return true;
    }

    /**
     * name and type are not used here. Each group saves with true, in heap, non-heap, VM size
     * order.
     */
    @Override
    protected void saveTabData(
            String name, String type) {
        grpHeap.saveData(true);
        grpNonHeap.saveData(true);
        grpVmSize.saveData(true);
    }

    /**
     * The disabled path calls the same saveData with false, in the same group order.
     */
    @Override
    protected void saveTabDisabledData() {
        grpHeap.saveData(false);
        grpNonHeap.saveData(false);
        grpVmSize.saveData(false);
    }
}
