/*
 * Builds a settings tab for memory-use thresholds in three groups: a heap group, a non-heap group
 * and a VM size group. Each group has enable boxes, numeric threshold fields and a command field.
 * Every field is bound to a configuration path by a Param, and the Params are collected into three
 * ParamGroup objects that load, snapshot, restore and save them. That is why most tab callbacks
 * just forward to grpHeap, grpNonHeap and grpVmSize in that order. Swing listeners registered in
 * createParamPanels send caret, focus and checkbox events to small handlers, which call inherited
 * helpers with the matching Param or ParamGroup. checkInputData checks the six numeric fields
 * against this class's bounds, then the three command fields, and stops at the first failure.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;

/**
 * Subclass of TabMonResTuneJrawParam that supplies only the memory-specific fields, paths and
 * wiring. It leans on inherited sizes such as rateSize, unitRateSize, field04Size, unitByteSize,
 * downCmdLabelSize and downCmdFieldSize. It also uses inherited helpers such as checkThreshold,
 * CheckCmdInputData, getFetchMethod and isProcessIsChecked, plus inherited state such as clpHead,
 * resName and resType.
 */
public class TabMonResTuneJrockitJrawParam extends TabMonResTuneJrawParam
{
    /**
     * Bounds are handed both to the Params below and to checkThreshold in checkInputData, so a
     * change here affects both places. The five percentage items span 1 to 100, while the VM size
     * item allows values up to 3072.
     */
    private static final int CLP_JRA_HEAP_MIN                           = 1;                        // 項目設定上下限値
    private static final int CLP_JRA_HEAP_MAX                           = 100;
    private static final int CLP_JRA_NONHEAP_MIN                        = 1;
    private static final int CLP_JRA_NONHEAP_MAX                        = 100;
    private static final int CLP_JRA_NURSERY_MIN                        = 1;
    private static final int CLP_JRA_NURSERY_MAX                        = 100;
    private static final int CLP_JRA_OLDSPACE_MIN                       = 1;
    private static final int CLP_JRA_OLDSPACE_MAX                       = 100;
    private static final int CLP_JRA_CLASSMEMORY_MIN                    = 1;
    private static final int CLP_JRA_CLASSMEMORY_MAX                    = 100;
    private static final int CLP_JRA_VMSIZE_MIN                         = 1;
    private static final int CLP_JRA_VMSIZE_MAX                         = 3072;
    /**
     * Digit limits used in setComponent. Three digits are enough for the largest percentage, 100,
     * and four digits are enough for the VM size maximum, 3072.
     */
    private static final int CLP_JRA_HEAP_MAX_LEN                       = 3;                        // 項目設定文字列長上限値（桁数）
    private static final int CLP_JRA_NURSERY_MAX_LEN                    = 3;
    private static final int CLP_JRA_OLDSPACE_MAX_LEN                   = 3;
    private static final int CLP_JRA_NONHEAP_MAX_LEN                    = 3;
    private static final int CLP_JRA_CLASSMEMORY_MAX_LEN                = 3;
    private static final int CLP_JRA_VMSIZE_MAX_LEN                     = 4;
    /**
     * One code per numeric item, passed to checkThreshold through the msgCodes array in
     * checkInputData. The values do not follow field order (6519 belongs to VM size, 6520 to
     * nursery), so match them by name, not by number.
     */
    private static final int CLP_JRA_HEAP_MSGCODE                       = 6510;                     // メッセージコード群（入力規則チェックエラー処理用）
    private static final int CLP_JRA_NONHEAP_MSGCODE                    = 6511;
    private static final int CLP_JRA_NURSERY_MSGCODE                    = 6520;
    private static final int CLP_JRA_OLDSPACE_MSGCODE                   = 6521;
    private static final int CLP_JRA_CLASSMEMORY_MSGCODE                = 6522;
    private static final int CLP_JRA_VMSIZE_MSGCODE                     = 6519;
    /**
     * Each command field has three codes, passed to CheckCmdInputData in the order prefix,
     * general, quote. The six constants below pair up the same way for the non-heap and VM size
     * command fields.
     */
    private static final int CLP_JRA_HEAP_DOWN_CMD_INVALID_PREFIX_MSGCODE     = 6600;               // メッセージコード群（入力規則チェック失敗処理用）
    private static final int CLP_JRA_HEAP_DOWN_CMD_INVALID_MSGCODE            = 6601;
    private static final int CLP_JRA_NONHEAP_DOWN_CMD_INVALID_PREFIX_MSGCODE  = 6602;               // メッセージコード群（入力規則チェック失敗処理用）
    private static final int CLP_JRA_NONHEAP_DOWN_CMD_INVALID_MSGCODE         = 6603;
    private static final int CLP_JRA_VMSIZE_DOWN_CMD_INVALID_PREFIX_MSGCODE   = 6604;               // メッセージコード群（入力規則チェック失敗処理用）
    private static final int CLP_JRA_VMSIZE_DOWN_CMD_INVALID_MSGCODE          = 6605;
    private static final int CLP_JRA_HEAP_DOWN_CMD_INVALID_QUOT_MSGCODE       = 6606;               // メッセージコード群（入力規則チェック失敗処理用）
    private static final int CLP_JRA_NONHEAP_DOWN_CMD_INVALID_QUOT_MSGCODE    = 6607;
    private static final int CLP_JRA_VMSIZE_DOWN_CMD_INVALID_QUOT_MSGCODE     = 6608;

    /**
     * Shared prefix for the common memory settings; for example pathHeap resolves to
     * parameters/memory/heap/threshold.
     */
    private final String pathMemoryS                = "parameters/memory/";
    // （共通）ヒープ使用率のパス
    private final String pathHeapGroupCheck         = pathMemoryS + "heapgroup/check";
    /**
     * Each monitored item has a check path for its enable box and a threshold path for its value.
     * The group check path above belongs to the group's header box rather than to a single item.
     */
    private final String pathHeapCheck              = pathMemoryS + "heap/check";
    private final String pathHeap                   = pathMemoryS + "heap/threshold";
    // （共通）非ヒープ使用率のパス
    private final String pathNonHeapGroupCheck      = pathMemoryS + "nonheapgroup/check";
    private final String pathNonHeapCheck           = pathMemoryS + "nonheap/check";
    private final String pathNonHeap                = pathMemoryS + "nonheap/threshold";
    // （JRockit用）ヒープ使用率のパス
    private final String pathJrockitS               = "parameters/jrockit/memory/";
    private final String pathNurseryCheck           = pathJrockitS + "nursery/check";
    private final String pathNursery                = pathJrockitS + "nursery/threshold";
    private final String pathOldSpaceCheck          = pathJrockitS + "oldspace/check";
    private final String pathOldSpace               = pathJrockitS + "oldspace/threshold";
    // （JRockit用）非ヒープ使用率のパス
    private final String pathClassMemoryCheck       = pathJrockitS + "classmemory/check";
    private final String pathClassMemory            = pathJrockitS + "classmemory/threshold";
    // （共通）VMサイズ超過のパス
    private final String pathVmSizeCheck            = "parameters/memory/vmsize/check";
    private final String pathVmSize                 = "parameters/memory/vmsize/threshold";
    // コマンド実行のパス
    private final String pathHeapDownCmd            = "parameters/memory/heapgroup/action/down/runcommand";
    private final String pathNonHeapDownCmd         = "parameters/memory/nonheapgroup/action/down/runcommand";
    private final String pathVmSizeDownCmd          = "parameters/memory/vmsize/action/down/runcommand";

    /**
     * Every row panel gets its own layout manager instance; the instances are kept as fields
     * rather than shared between panels.
     */
    private BorderLayout borderLayoutIsHeap = new BorderLayout();
    private BorderLayout borderLayoutIsNonHeap = new BorderLayout();
    private BorderLayout borderLayoutHeap = new BorderLayout();
    private BorderLayout borderLayoutNonHeap = new BorderLayout();
    private BorderLayout borderLayoutNursery = new BorderLayout();
    private BorderLayout borderLayoutOldSpace = new BorderLayout();
    private BorderLayout borderLayoutClassMemory = new BorderLayout();
    private BorderLayout borderLayoutVmSize = new BorderLayout();
    private FlowLayout flowLayoutHeap = new FlowLayout();
    private FlowLayout flowLayoutNonHeap = new FlowLayout();
    private FlowLayout flowLayoutNursery = new FlowLayout();
    private FlowLayout flowLayoutOldSpace = new FlowLayout();
    private FlowLayout flowLayoutClassMemory = new FlowLayout();
    private FlowLayout flowLayoutVmSize = new FlowLayout();
    /**
     * Created in createParamPanels, where each of the two group blocks gets a five-row,
     * single-column grid.
     */
    private GridLayout gridLayoutBlockHeap = null;
    private GridLayout gridLayoutBlockNonHeap = null;
    /**
     * Outer container for the whole tab. createParamPanels puts the heap block on its west side,
     * the non-heap block on its east side and the VM size block along its south edge.
     */
    private JPanel jPanelFlow = new JPanel();
    private JPanel jPanelBlockHeap = new JPanel();
    private JPanel jPanelBlockNonHeap = new JPanel();
    private JPanel jPanelBlockVmSize = new JPanel();        // VMサイズ超過の枠
    private JPanel jPanelBlockVmSize1 = new JPanel();       // VMサイズ超過の枠内用
    private JPanel jPanelIsHeap = new JPanel();             // ヒープ使用率をチェックするかのチェックパネル
    private JPanel jPanelIsNonHeap = new JPanel();          // 非ヒープ使用率をチェックするかのチェックパネル
    private JPanel jPanelHeap = new JPanel();               // ヒープ使用率のパネル
    private JPanel jPanelNonHeap = new JPanel();            // 非ヒープ使用率のパネル
    private JPanel jPanelNursery = new JPanel();            // Nursery のパネル
    private JPanel jPanelOldSpace = new JPanel();           // OldSpace のパネル
    private JPanel jPanelClassMemory = new JPanel();        // ClassMemory のパネル
    private JPanel jPanelVmSize = new JPanel();             // VMサイズ超過のパネル
    /**
     * Inner panels that hold a row's text field and unit label side by side, placed on the east
     * side of the row panel.
     */
    private JPanel jPanelHeap1 = new JPanel();
    private JPanel jPanelNonHeap1 = new JPanel();
    private JPanel jPanelNursery1 = new JPanel();
    private JPanel jPanelOldSpace1 = new JPanel();
    private JPanel jPanelClassMemory1 = new JPanel();
    private JPanel jPanelVmSize1 = new JPanel();
    /**
     * Command rows use an outer BorderLayout panel for the label and an inner FlowLayout panel for
     * the field and its unit label.
     */
    private JPanel jPanelHeapDownCmd = new JPanel();
    private JPanel jPanelHeapDownCmd1 = new JPanel();
    private JPanel jPanelNonHeapDownCmd = new JPanel();
    private JPanel jPanelNonHeapDownCmd1 = new JPanel();
    private JPanel jPanelVmSizeDownCmd = new JPanel();
    private JPanel jPanelVmSizeDownCmd1 = new JPanel();
    /**
     * The first six hold numbers and get FmtNumeric documents in setComponent; the last three hold
     * commands and get the inherited command document.
     */
    private JTextField jTextFieldHeap = new JTextField();
    private JTextField jTextFieldNonHeap = new JTextField();
    private JTextField jTextFieldNursery = new JTextField();
    private JTextField jTextFieldOldSpace = new JTextField();
    private JTextField jTextFieldClassMemory = new JTextField();
    private JTextField jTextFieldVmSize = new JTextField();
    private JTextField jTextFieldHeapDownCmd = new JTextField();
    private JTextField jTextFieldNonHeapDownCmd = new JTextField();
    private JTextField jTextFieldVmSizeDownCmd = new JTextField();

    /**
     * Filled by backupPolicyData with the policy value at each threshold and command path. Each
     * stays null until that method runs.
     */
    private String strPolHeap = null;                       // ポリシーからの読み込みデータ
    private String strPolNonHeap = null;
    private String strPolNursery = null;
    private String strPolOldSpace = null;
    private String strPolClassMemory = null;
    private String strPolVmSize = null;
    private String strPolHeapDownCmd = null;
    private String strPolNonHeapDownCmd = null;
    private String strPolVmSizeDownCmd = null;

    /**
     * Border objects are created in createParamPanels, so they stay null until that method has
     * run.
     */
    private TitledBorder borderHeap = null;
    private TitledBorder borderNonHeap = null;
    private Border border1 = null;
    private Border borderLeft = null;
    private Border borderCmd = null;
    private Border borderVmSize = null;
    private  Border titleBorder = null;
    private  Border vmSizeBorder = null;

    /**
     * jCheckBoxIsHeap, jCheckBoxIsNonHeap and jCheckBoxVmSize are group-level boxes bound to a
     * ParamGroup. The other five each enable one item through its Param.
     */
    private JCheckBox jCheckBoxIsHeap = new JCheckBox();
    private JCheckBox jCheckBoxIsNonHeap = new JCheckBox();
    private JCheckBox jCheckBoxHeap = new JCheckBox();
    private JCheckBox jCheckBoxNonHeap = new JCheckBox();
    private JCheckBox jCheckBoxNursery = new JCheckBox();
    private JCheckBox jCheckBoxOldSpace = new JCheckBox();
    private JCheckBox jCheckBoxClassMemory = new JCheckBox();
    private JCheckBox jCheckBoxVmSize = new JCheckBox();
    private JLabel jLabelHeapUnit = new JLabel();
    private JLabel jLabelNonHeapUnit = new JLabel();
    private JLabel jLabelNurseryUnit = new JLabel();
    private JLabel jLabelOldSpaceUnit = new JLabel();
    private JLabel jLabelClassMemoryUnit = new JLabel();
    private JLabel jLabelVmSizeUnit = new JLabel();
    private JLabel jLabelHeapDownCmd = new JLabel();
    private JLabel jLabelHeapDownCmdUnit = new JLabel();
    private JLabel jLabelNonHeapDownCmd = new JLabel();
    private JLabel jLabelNonHeapDownCmdUnit = new JLabel();
    private JLabel jLabelVmSizeDownCmd = new JLabel();
    private JLabel jLabelVmSizeDownCmdUnit = new JLabel();

    /**
     * Java runs instance field initializers in textual order. The checkboxes, fields, labels,
     * paths and bounds referenced here must therefore be declared above this line. Moving a Param
     * above its components would make it capture null references.
     */
    private Param paramHeap = new Param(jCheckBoxHeap, pathHeapCheck, jTextFieldHeap, pathHeap,
                                        CLP_JRA_HEAP_MIN, CLP_JRA_HEAP_MAX, new JLabel[]{jLabelHeapUnit});
    private Param paramNursery = new Param(jCheckBoxNursery, pathNurseryCheck, jTextFieldNursery, pathNursery,
                                        CLP_JRA_NURSERY_MIN, CLP_JRA_NURSERY_MAX, new JLabel[]{jLabelNurseryUnit});
    private Param paramOldSpace = new Param(jCheckBoxOldSpace, pathOldSpaceCheck, jTextFieldOldSpace, pathOldSpace,
                                        CLP_JRA_OLDSPACE_MIN, CLP_JRA_OLDSPACE_MAX, new JLabel[]{jLabelOldSpaceUnit});
    /**
     * Command Params use the four-argument form, with no checkbox, check path or bounds. Both the
     * prompt label and the unit label are passed so they are grouped with the field.
     */
    private Param paramHeapDownCmd = new Param(jTextFieldHeapDownCmd, pathHeapDownCmd,
                                        new JLabel[]{jLabelHeapDownCmd,jLabelHeapDownCmdUnit}, false);
    /**
     * The heap group holds the total heap item, the two JRockit heap areas and the heap command,
     * with jCheckBoxIsHeap as its header box.
     */
    private ParamGroup grpHeap = new ParamGroup(jCheckBoxIsHeap, pathHeapGroupCheck,
                                        new Param[]{paramHeap, paramNursery, paramOldSpace, paramHeapDownCmd}, null);
    private Param paramNonHeap = new Param(jCheckBoxNonHeap, pathNonHeapCheck, jTextFieldNonHeap, pathNonHeap,
                                        CLP_JRA_NONHEAP_MIN, CLP_JRA_NONHEAP_MAX, new JLabel[]{jLabelNonHeapUnit});
    private Param paramClassMemory = new Param(jCheckBoxClassMemory, pathClassMemoryCheck, jTextFieldClassMemory, pathClassMemory,
                                        CLP_JRA_CLASSMEMORY_MIN, CLP_JRA_CLASSMEMORY_MAX, new JLabel[]{jLabelClassMemoryUnit});
    private Param paramNonHeapDownCmd = new Param(jTextFieldNonHeapDownCmd, pathNonHeapDownCmd,
                                        new JLabel[]{jLabelNonHeapDownCmd,jLabelNonHeapDownCmdUnit}, false);
    /**
     * The non-heap group holds the total non-heap item, class memory and the non-heap command,
     * with jCheckBoxIsNonHeap as its header box.
     */
    private ParamGroup grpNonHeap = new ParamGroup(jCheckBoxIsNonHeap, pathNonHeapGroupCheck,
                                        new Param[]{paramNonHeap, paramClassMemory, paramNonHeapDownCmd}, null);
    /**
     * VM size has no per-item checkbox, which is why this Param uses the five-argument form. Its
     * only box, jCheckBoxVmSize, is the group box given to grpVmSize.
     */
    private Param paramVmSize = new Param(jTextFieldVmSize, pathVmSize,
                                        CLP_JRA_VMSIZE_MIN, CLP_JRA_VMSIZE_MAX, new JLabel[]{jLabelVmSizeUnit});
    private Param paramVmSizeDownCmd = new Param(jTextFieldVmSizeDownCmd, pathVmSizeDownCmd,
                                        new JLabel[]{jLabelVmSizeDownCmd,jLabelVmSizeDownCmdUnit}, false);
    private ParamGroup grpVmSize = new ParamGroup(jCheckBoxVmSize, pathVmSizeCheck,
                                        new Param[]{paramVmSize, paramVmSizeDownCmd}, null);

    /**
     * Passes the wizard flag to the superclass. The fields above, including the Param and
     * ParamGroup wiring, are set only after super(wiz) returns.
     */
    public TabMonResTuneJrockitJrawParam(boolean wiz)
    {
        super(wiz);
    }

    /**
     * Builds one composite panel and returns it in a single-element list. Each row follows one
     * pattern: a checkbox or label on the west, and on the east a FlowLayout panel with the text
     * field and its unit label. Listeners are attached and the row is then appended to its block.
     * Visible texts are left empty here; setBundle fills them in by key.
     */
    protected ArrayList<JPanel> createParamPanels()
    {
        ArrayList<JPanel> panels = new ArrayList<JPanel>();
        // Shared preferred sizes. Every item checkbox gets 197x20 and both memory command fields
        // get 165x20, so rows in the two side-by-side blocks line up.
        Dimension labelSize = new Dimension(197, 20);
        Dimension memCmdTFSize = new Dimension(165, 20);

        jPanelFlow.setLayout(new BorderLayout());

        // Insets: 5 on each side for group header rows, and 20 on the left for item rows so they
        // appear indented under the header. Command rows get 8 on the left, the VM size row 5, and
        // the VM size block 5 on top to separate it from the blocks above.
        border1 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        borderLeft = BorderFactory.createEmptyBorder(0, 20, 0, 0);
        borderCmd = BorderFactory.createEmptyBorder(0, 8, 0, 0);
        borderVmSize = BorderFactory.createEmptyBorder(0, 5, 0, 0);
        titleBorder = BorderFactory.createTitledBorder("");
        vmSizeBorder = BorderFactory.createEmptyBorder(5, 0, 0, 0);

        borderHeap = BorderFactory.createTitledBorder("");
        jPanelBlockHeap.setBorder(borderHeap);
        // Five rows: the header, total heap, nursery, old space and the command, added below in
        // exactly that order.
        gridLayoutBlockHeap = new GridLayout(5, 1);
        jPanelBlockHeap.setLayout(gridLayoutBlockHeap);
        jCheckBoxIsHeap.setText("");
        // Passing null drops any fixed size so the look and feel computes it again. The header box
        // then sizes to its own text instead of to labelSize.
        jCheckBoxIsHeap.setPreferredSize(null);
        jPanelIsHeap.setLayout(borderLayoutIsHeap);
        jPanelIsHeap.setBorder(border1);
        jPanelIsHeap.add(jCheckBoxIsHeap, BorderLayout.WEST);
        // Changes to the group box go to jCheckBoxIsHeap_stateChanged, which ignores them while
        // isProcessIsChecked() reports false.
        jCheckBoxIsHeap.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jCheckBoxIsHeap_stateChanged(e);
            }
        });
        jPanelBlockHeap.add(jPanelIsHeap, null);

        jCheckBoxHeap.setText("");
        jCheckBoxHeap.setPreferredSize(labelSize);

        // rateSize and unitRateSize are inherited. Right alignment is used for numbers; command
        // fields below use left alignment.
        jTextFieldHeap.setPreferredSize(rateSize);
        jTextFieldHeap.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelHeapUnit.setText("%");
        jLabelHeapUnit.setPreferredSize(unitRateSize);

        jPanelHeap1.setLayout(flowLayoutHeap);
        jPanelHeap1.add(jTextFieldHeap);
        jPanelHeap1.add(jLabelHeapUnit);

        jPanelHeap.setLayout(borderLayoutHeap);
        jPanelHeap.setBorder(borderLeft);
        jPanelHeap.add(jCheckBoxHeap, BorderLayout.WEST);
        jPanelHeap.add(jPanelHeap1, BorderLayout.EAST);

        // Every caret move or edit in this field forwards to jTextFields_caretUpdate with
        // paramHeap. Losing focus forwards to jTextFields_focusLost through
        // jTextFieldHeap_focusLost.
        jTextFieldHeap.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldHeap_caretUpdate(e);
            }
        });
        jTextFieldHeap.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldHeap_focusLost(e);
            }
        });
        jCheckBoxHeap.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jCheckBoxHeap_stateChanged(e);
            }
        });
        jPanelBlockHeap.add(jPanelHeap, null);

        // The nursery row repeats the heap row's structure with its own layouts, listeners and
        // Param, and lands in grid row three.
        jCheckBoxNursery.setText("");
        jCheckBoxNursery.setPreferredSize(labelSize);

        jTextFieldNursery.setPreferredSize(rateSize);
        jTextFieldNursery.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelNurseryUnit.setText("%");
        jLabelNurseryUnit.setPreferredSize(unitRateSize);

        jPanelNursery1.setLayout(flowLayoutNursery);
        jPanelNursery1.add(jTextFieldNursery);
        jPanelNursery1.add(jLabelNurseryUnit);

        jPanelNursery.setLayout(borderLayoutNursery);
        jPanelNursery.setBorder(borderLeft);
        jPanelNursery.add(jCheckBoxNursery, BorderLayout.WEST);
        jPanelNursery.add(jPanelNursery1, BorderLayout.EAST);

        jTextFieldNursery.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldNursery_caretUpdate(e);
            }
        });
        jTextFieldNursery.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldNursery_focusLost(e);
            }
        });
        jCheckBoxNursery.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jCheckBoxNursery_stateChanged(e);
            }
        });
        jPanelBlockHeap.add(jPanelNursery, null);

        // The old space row follows the same pattern and fills grid row four of the heap block.
        jCheckBoxOldSpace.setText("");
        jCheckBoxOldSpace.setPreferredSize(labelSize);

        jTextFieldOldSpace.setPreferredSize(rateSize);
        jTextFieldOldSpace.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelOldSpaceUnit.setText("%");
        jLabelOldSpaceUnit.setPreferredSize(unitRateSize);

        jPanelOldSpace1.setLayout(flowLayoutOldSpace);
        jPanelOldSpace1.add(jTextFieldOldSpace);
        jPanelOldSpace1.add(jLabelOldSpaceUnit);

        jPanelOldSpace.setLayout(borderLayoutOldSpace);
        jPanelOldSpace.setBorder(borderLeft);
        jPanelOldSpace.add(jCheckBoxOldSpace, BorderLayout.WEST);
        jPanelOldSpace.add(jPanelOldSpace1, BorderLayout.EAST);

        jTextFieldOldSpace.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldOldSpace_caretUpdate(e);
            }
        });
        jTextFieldOldSpace.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldOldSpace_focusLost(e);
            }
        });
        jCheckBoxOldSpace.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jCheckBoxOldSpace_stateChanged(e);
            }
        });
        jPanelBlockHeap.add(jPanelOldSpace, null);

        // The command row has a label where the other rows have a checkbox, because its Param has
        // no enable box. setLabelFor links the label to the field for mnemonic and accessibility
        // use.
        jLabelHeapDownCmd.setText("");
        jLabelHeapDownCmd.setPreferredSize(downCmdLabelSize);
        jLabelHeapDownCmd.setLabelFor(jTextFieldHeapDownCmd);
        jTextFieldHeapDownCmd.setPreferredSize(memCmdTFSize);
        jTextFieldHeapDownCmd.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelHeapDownCmdUnit.setText("");
        jLabelHeapDownCmdUnit.setPreferredSize(unitRateSize);

        jPanelHeapDownCmd1.setLayout(new FlowLayout());
        jPanelHeapDownCmd1.add(jTextFieldHeapDownCmd);
        jPanelHeapDownCmd1.add(jLabelHeapDownCmdUnit);
        jPanelHeapDownCmd.setLayout(new BorderLayout());
        jPanelHeapDownCmd.setBorder(borderCmd);
        jPanelHeapDownCmd.add(jLabelHeapDownCmd, BorderLayout.WEST);
        jPanelHeapDownCmd.add(jPanelHeapDownCmd1, BorderLayout.EAST);

        jTextFieldHeapDownCmd.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldHeapDownCmd_caretUpdate(e);
            }
        });
        // Command fields only have their text trimmed on focus loss; they do not go through
        // jTextFields_focusLost.
        jTextFieldHeapDownCmd.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldHeapDownCmd_focusLost(e);
            }
        });
        jPanelBlockHeap.add(jPanelHeapDownCmd, null);

        jPanelFlow.add(jPanelBlockHeap, BorderLayout.WEST);

        borderNonHeap = BorderFactory.createTitledBorder("");
        jPanelBlockNonHeap.setBorder(borderNonHeap);
        // Five rows like the heap block, although the non-heap group has only two items and a
        // command.
        gridLayoutBlockNonHeap = new GridLayout(5, 1);
        jPanelBlockNonHeap.setLayout(gridLayoutBlockNonHeap);
        jCheckBoxIsNonHeap.setText("");
        jCheckBoxIsNonHeap.setPreferredSize(null);
        jPanelIsNonHeap.setLayout(borderLayoutIsNonHeap);
        jPanelIsNonHeap.setBorder(border1);
        jPanelIsNonHeap.add(jCheckBoxIsNonHeap, BorderLayout.WEST);
        jCheckBoxIsNonHeap.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jCheckBoxIsNonHeap_stateChanged(e);
            }
        });
        jPanelBlockNonHeap.add(jPanelIsNonHeap, null);

        // The total non-heap row fills grid row two, built the same way as the heap rows.
        jCheckBoxNonHeap.setText("");
        jCheckBoxNonHeap.setPreferredSize(labelSize);

        jTextFieldNonHeap.setPreferredSize(rateSize);
        jTextFieldNonHeap.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelNonHeapUnit.setText("%");
        jLabelNonHeapUnit.setPreferredSize(unitRateSize);

        jPanelNonHeap1.setLayout(flowLayoutNonHeap);
        jPanelNonHeap1.add(jTextFieldNonHeap);
        jPanelNonHeap1.add(jLabelNonHeapUnit);

        jPanelNonHeap.setLayout(borderLayoutNonHeap);
        jPanelNonHeap.setBorder(borderLeft);
        jPanelNonHeap.add(jCheckBoxNonHeap, BorderLayout.WEST);
        jPanelNonHeap.add(jPanelNonHeap1, BorderLayout.EAST);

        jTextFieldNonHeap.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldNonHeap_caretUpdate(e);
            }
        });
        jTextFieldNonHeap.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldNonHeap_focusLost(e);
            }
        });
        jCheckBoxNonHeap.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jCheckBoxNonHeap_stateChanged(e);
            }
        });
        jPanelBlockNonHeap.add(jPanelNonHeap, null);

        // The class memory row fills grid row three of the non-heap block.
        jCheckBoxClassMemory.setText("");
        jCheckBoxClassMemory.setPreferredSize(labelSize);

        jTextFieldClassMemory.setPreferredSize(rateSize);
        jTextFieldClassMemory.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelClassMemoryUnit.setText("%");
        jLabelClassMemoryUnit.setPreferredSize(unitRateSize);

        jPanelClassMemory1.setLayout(flowLayoutClassMemory);
        jPanelClassMemory1.add(jTextFieldClassMemory);
        jPanelClassMemory1.add(jLabelClassMemoryUnit);

        jPanelClassMemory.setLayout(borderLayoutClassMemory);
        jPanelClassMemory.setBorder(borderLeft);
        jPanelClassMemory.add(jCheckBoxClassMemory, BorderLayout.WEST);
        jPanelClassMemory.add(jPanelClassMemory1, BorderLayout.EAST);

        jTextFieldClassMemory.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldClassMemory_caretUpdate(e);
            }
        });
        jTextFieldClassMemory.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldClassMemory_focusLost(e);
            }
        });
        jCheckBoxClassMemory.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jCheckBoxClassMemory_stateChanged(e);
            }
        });
        jPanelBlockNonHeap.add(jPanelClassMemory, null);

        // Empty filler for grid row four. It puts the non-heap command row in row five, level with
        // the heap command row on the west. Without it, the four components would fill rows one to
        // four and leave row five blank.
        JPanel jPanelBlockNonHeap10 = new JPanel();
        jPanelBlockNonHeap.add(jPanelBlockNonHeap10, null);

        jLabelNonHeapDownCmd.setText("");
        jLabelNonHeapDownCmd.setPreferredSize(downCmdLabelSize);
        jLabelNonHeapDownCmd.setLabelFor(jTextFieldNonHeapDownCmd);
        jTextFieldNonHeapDownCmd.setPreferredSize(memCmdTFSize);
        jTextFieldNonHeapDownCmd.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelNonHeapDownCmdUnit.setText("");
        jLabelNonHeapDownCmdUnit.setPreferredSize(unitRateSize);

        jPanelNonHeapDownCmd1.setLayout(new FlowLayout());
        jPanelNonHeapDownCmd1.add(jTextFieldNonHeapDownCmd);
        jPanelNonHeapDownCmd1.add(jLabelNonHeapDownCmdUnit);
        jPanelNonHeapDownCmd.setLayout(new BorderLayout());
        jPanelNonHeapDownCmd.setBorder(borderCmd);
        jPanelNonHeapDownCmd.add(jLabelNonHeapDownCmd, BorderLayout.WEST);
        jPanelNonHeapDownCmd.add(jPanelNonHeapDownCmd1, BorderLayout.EAST);

        jTextFieldNonHeapDownCmd.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldNonHeapDownCmd_caretUpdate(e);
            }
        });
        jTextFieldNonHeapDownCmd.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldNonHeapDownCmd_focusLost(e);
            }
        });
        jPanelBlockNonHeap.add(jPanelNonHeapDownCmd, null);

        jPanelFlow.add(jPanelBlockNonHeap, BorderLayout.EAST);

        // The VM size block spans the bottom of jPanelFlow. Its inner panel stacks the value row
        // and the command row vertically at their preferred heights inside a titled frame.
        jPanelBlockVmSize.setBorder(vmSizeBorder);
        jPanelBlockVmSize.setLayout(new BorderLayout());

        jPanelBlockVmSize1.setBorder(titleBorder);
        jPanelBlockVmSize1.setLayout(new BoxLayout(jPanelBlockVmSize1, BoxLayout.Y_AXIS));

        // This checkbox sits in the value row itself instead of a separate header row, and acts as
        // the group box for grpVmSize.
        jCheckBoxVmSize.setText("");
        jCheckBoxVmSize.setPreferredSize(null);

        // field04Size and unitByteSize are inherited. The field is sized separately from the
        // percentage fields because it takes up to four digits.
        jTextFieldVmSize.setPreferredSize(field04Size);
        jTextFieldVmSize.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVmSizeUnit.setText("%");
        jLabelVmSizeUnit.setPreferredSize(unitByteSize);

        jPanelVmSize1.setLayout(flowLayoutVmSize);
        jPanelVmSize1.add(jTextFieldVmSize);
        jPanelVmSize1.add(jLabelVmSizeUnit);

        jPanelVmSize.setLayout(borderLayoutVmSize);
        jPanelVmSize.setBorder(borderVmSize);
        jPanelVmSize.add(jCheckBoxVmSize, BorderLayout.WEST);
        jPanelVmSize.add(jPanelVmSize1, BorderLayout.EAST);

        jTextFieldVmSize.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldVmSize_caretUpdate(e);
            }
        });
        jTextFieldVmSize.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldVmSize_focusLost(e);
            }
        });
        jCheckBoxVmSize.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jCheckBoxVmSize_stateChanged(e);
            }
        });
        jPanelBlockVmSize1.add(jPanelVmSize);

        jLabelVmSizeDownCmd.setText("");
        jLabelVmSizeDownCmd.setPreferredSize(downCmdLabelSize);
        jLabelVmSizeDownCmd.setLabelFor(jTextFieldVmSizeDownCmd);
        // Uses the inherited downCmdFieldSize instead of the local memCmdTFSize used by the heap
        // and non-heap command fields.
        jTextFieldVmSizeDownCmd.setPreferredSize(downCmdFieldSize);
        jTextFieldVmSizeDownCmd.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelVmSizeDownCmdUnit.setText("");
        jLabelVmSizeDownCmdUnit.setPreferredSize(unitByteSize);

        jPanelVmSizeDownCmd1.setLayout(new FlowLayout());
        jPanelVmSizeDownCmd1.add(jTextFieldVmSizeDownCmd);
        jPanelVmSizeDownCmd1.add(jLabelVmSizeDownCmdUnit);
        jPanelVmSizeDownCmd.setLayout(new BorderLayout());
        jPanelVmSizeDownCmd.setBorder(borderCmd);
        jPanelVmSizeDownCmd.add(jLabelVmSizeDownCmd, BorderLayout.WEST);
        jPanelVmSizeDownCmd.add(jPanelVmSizeDownCmd1, BorderLayout.EAST);

        jTextFieldVmSizeDownCmd.addCaretListener(new javax.swing.event.CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                jTextFieldVmSizeDownCmd_caretUpdate(e);
            }
        });
        jTextFieldVmSizeDownCmd.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                jTextFieldVmSizeDownCmd_focusLost(e);
            }
        });
        jPanelBlockVmSize1.add(jPanelVmSizeDownCmd);

        // BorderLayout.CENTER lets the titled inner panel stretch across the full width of the
        // bottom block.
        jPanelBlockVmSize.add(jPanelBlockVmSize1, BorderLayout.CENTER);

        jPanelFlow.add(jPanelBlockVmSize, BorderLayout.SOUTH);

        // Only one panel goes into the list; all three blocks are nested inside jPanelFlow.
        panels.add(jPanelFlow);

        return panels;
    }

    /**
     * Applies texts to each checkbox and prompt label that createParamPanels left empty. Each key
     * combines the runtime class string from getClass() with the field's name, so renaming a field
     * or subclassing this tab changes which key is used.
     */
    protected void setBundle(ResourceBundle rb)
    {
        CalnotiaI18N.setBundle(jCheckBoxIsHeap,
                                rb, this.getClass().toString(), "jCheckBoxIsHeap");
        CalnotiaI18N.setBundle(jCheckBoxIsNonHeap,
                                rb, this.getClass().toString(), "jCheckBoxIsNonHeap");
        CalnotiaI18N.setBundle(jCheckBoxHeap,
                                rb, this.getClass().toString(), "jCheckBoxHeap");
        CalnotiaI18N.setBundle(jCheckBoxNonHeap,
                                rb, this.getClass().toString(), "jCheckBoxNonHeap");
        CalnotiaI18N.setBundle(jCheckBoxNursery,
                                rb, this.getClass().toString(), "jCheckBoxNursery");
        CalnotiaI18N.setBundle(jCheckBoxOldSpace,
                                rb, this.getClass().toString(), "jCheckBoxOldSpace");
        CalnotiaI18N.setBundle(jCheckBoxClassMemory,
                                rb, this.getClass().toString(), "jCheckBoxClassMemory");
        CalnotiaI18N.setBundle(jCheckBoxVmSize,
                                rb, this.getClass().toString(), "jCheckBoxVmSize");
        CalnotiaI18N.setBundle(jLabelHeapUnit,
                                rb, this.getClass().toString(), "jLabelHeapUnit");
        CalnotiaI18N.setBundle(jLabelNonHeapUnit,
                                rb, this.getClass().toString(), "jLabelNonHeapUnit");
        CalnotiaI18N.setBundle(jLabelNurseryUnit,
                                rb, this.getClass().toString(), "jLabelNurseryUnit");
        CalnotiaI18N.setBundle(jLabelOldSpaceUnit,
                                rb, this.getClass().toString(), "jLabelOldSpaceUnit");
        CalnotiaI18N.setBundle(jLabelClassMemoryUnit,
                                rb, this.getClass().toString(), "jLabelClassMemoryUnit");
        CalnotiaI18N.setBundle(jLabelVmSizeUnit,
                                rb, this.getClass().toString(), "jLabelVmSizeUnit");
        CalnotiaI18N.setBundle(jLabelHeapDownCmd,
                                rb, this.getClass().toString(), "jLabelHeapDownCmd");
        CalnotiaI18N.setBundle(jLabelNonHeapDownCmd,
                                rb, this.getClass().toString(), "jLabelNonHeapDownCmd");
        CalnotiaI18N.setBundle(jLabelVmSizeDownCmd,
                                rb, this.getClass().toString(), "jLabelVmSizeDownCmd");
    }

    /**
     * Replaces each numeric field's document with a FmtNumeric CalnotiaTextFormat capped at a
     * digit count: three for the five percentage fields and four for VM size. Command fields get
     * the inherited command document. Replacing a document discards any text already in the field,
     * so values should be loaded after this runs.
     */
    protected void setComponent()
    {
        jTextFieldHeap.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_HEAP_MAX_LEN));
        jTextFieldNursery.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_HEAP_MAX_LEN));
        jTextFieldOldSpace.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_HEAP_MAX_LEN));
        jTextFieldNonHeap.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_HEAP_MAX_LEN));
        jTextFieldClassMemory.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_HEAP_MAX_LEN));
        jTextFieldVmSize.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_VMSIZE_MAX_LEN));

        setCmdDocument(jTextFieldHeapDownCmd);
        setCmdDocument(jTextFieldNonHeapDownCmd);
        setCmdDocument(jTextFieldVmSizeDownCmd);
    }

    /**
     * Opens a CalnotiaCfgMonRes for this resource from the cluster configuration, resource name
     * and type. It reads the policy value at each threshold and command path into the strPol
     * fields. Check paths are not read here.
     */
    protected void backupPolicyData()
    {
        // ポリシーデータの取り出し
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
        strPolHeap = mon.getPolicyProperty(pathHeap);
        strPolNursery = mon.getPolicyProperty(pathNursery);
        strPolOldSpace = mon.getPolicyProperty(pathOldSpace);
        strPolNonHeap = mon.getPolicyProperty(pathNonHeap);
        strPolClassMemory = mon.getPolicyProperty(pathClassMemory);
        strPolVmSize = mon.getPolicyProperty(pathVmSize);
        strPolHeapDownCmd = mon.getPolicyProperty(pathHeapDownCmd);
        strPolNonHeapDownCmd = mon.getPolicyProperty(pathNonHeapDownCmd);
        strPolVmSizeDownCmd = mon.getPolicyProperty(pathVmSizeDownCmd);
    }

    /**
     * タブのデータ再読み込み処理
     */
    public void dataReload()
    {
        // The groups' restore methods do the work. This method only fixes the order: heap, then
        // non-heap, then VM size.
        grpHeap.restore();
        grpNonHeap.restore();
        grpVmSize.restore();
    }

    /**
     * タブのデータを全て読み込み時の状態に戻す。<br>
     *
     */
    public void dataReset()
    {
        // Calls backup on each group, in the same group order as dataReload.
        grpHeap.backup();
        grpNonHeap.backup();
        grpVmSize.backup();
    }

    protected void setDataFromPolicy()
    {
        // One Method from getFetchMethod is shared by all three groups. The argument true here,
        // versus false in setDataFromConfig, is the only difference between the two loaders.
        final Method method = getFetchMethod(true);

        grpHeap.setData(method);
        grpNonHeap.setData(method);
        grpVmSize.setData(method);
    }

    protected void setDataFromConfig()
    {
        // Same sequence as setDataFromPolicy, but with getFetchMethod(false).
        final Method method = getFetchMethod(false);

        grpHeap.setData(method);
        grpNonHeap.setData(method);
        grpVmSize.setData(method);
    }

    protected void updateField(boolean isInit)
    {
        // このタブでは何もしない
    }

    /**
     * Numeric focus handlers pass their Param to the shared inherited handler and ignore the
     * event. That is why forceFocusLost can call them with null.
     */
    private void jTextFieldHeap_focusLost(FocusEvent e)
    {
        jTextFields_focusLost(paramHeap);
    }

    private void jTextFieldNursery_focusLost(FocusEvent e)
    {
        jTextFields_focusLost(paramNursery);
    }

    private void jTextFieldOldSpace_focusLost(FocusEvent e)
    {
        jTextFields_focusLost(paramOldSpace);
    }

    /**
     * Unlike the numeric fields, this command field gets no Param-based focus handling, only
     * trimming. Its caret listener still reports to paramHeapDownCmd.
     */
    private void jTextFieldHeapDownCmd_focusLost(FocusEvent e)
    {
        // 前後の空白を除去
        jTextFieldHeapDownCmd.setText(jTextFieldHeapDownCmd.getText().trim());
    }

    private void jTextFieldNonHeap_focusLost(FocusEvent e)
    {
        jTextFields_focusLost(paramNonHeap);
    }

    private void jTextFieldClassMemory_focusLost(FocusEvent e)
    {
        jTextFields_focusLost(paramClassMemory);
    }

    private void jTextFieldNonHeapDownCmd_focusLost(FocusEvent e)
    {
        // 前後の空白を除去
        jTextFieldNonHeapDownCmd.setText(jTextFieldNonHeapDownCmd.getText().trim());
    }

    private void jTextFieldVmSize_focusLost(FocusEvent e)
    {
        jTextFields_focusLost(paramVmSize);
    }

    private void jTextFieldVmSizeDownCmd_focusLost(FocusEvent e)
    {
        // 前後の空白を除去
        jTextFieldVmSizeDownCmd.setText(jTextFieldVmSizeDownCmd.getText().trim());
     }

    /**
     * Caret handlers, including the three command ones, forward to jTextFields_caretUpdate with
     * the Param bound to their field.
     */
    private void jTextFieldHeap_caretUpdate(CaretEvent e)
    {
        jTextFields_caretUpdate(paramHeap);
    }

    private void jTextFieldNursery_caretUpdate(CaretEvent e)
    {
        jTextFields_caretUpdate(paramNursery);
    }

    private void jTextFieldOldSpace_caretUpdate(CaretEvent e)
    {
        jTextFields_caretUpdate(paramOldSpace);
    }

    private void jTextFieldHeapDownCmd_caretUpdate(CaretEvent e)
    {
        jTextFields_caretUpdate(paramHeapDownCmd);
    }

    private void jTextFieldNonHeap_caretUpdate(CaretEvent e)
    {
        jTextFields_caretUpdate(paramNonHeap);
    }

    private void jTextFieldClassMemory_caretUpdate(CaretEvent e)
    {
        jTextFields_caretUpdate(paramClassMemory);
    }

    private void jTextFieldNonHeapDownCmd_caretUpdate(CaretEvent e)
    {
        jTextFields_caretUpdate(paramNonHeapDownCmd);
    }

    private void jTextFieldVmSize_caretUpdate(CaretEvent e)
    {
        jTextFields_caretUpdate(paramVmSize);
    }

    private void jTextFieldVmSizeDownCmd_caretUpdate(CaretEvent e)
    {
        jTextFields_caretUpdate(paramVmSizeDownCmd);
    }

    /**
     * Group box handlers return early while isProcessIsChecked() is false. Changes made in that
     * state never reach jCheckBoxIsChecked_stateChanged.
     */
    private void jCheckBoxIsHeap_stateChanged(ItemEvent e)
    {
        if(!isProcessIsChecked())
        {
            return;
        }
        jCheckBoxIsChecked_stateChanged(grpHeap);
    }

    /**
     * Item-level boxes are not gated; each change goes straight to jCheckBox_stateChanged with the
     * row's Param.
     */
    private void jCheckBoxHeap_stateChanged(ItemEvent e)
    {
        jCheckBox_stateChanged(paramHeap);
    }

    private void jCheckBoxNursery_stateChanged(ItemEvent e)
    {
        jCheckBox_stateChanged(paramNursery);
    }

    private void jCheckBoxOldSpace_stateChanged(ItemEvent e)
    {
        jCheckBox_stateChanged(paramOldSpace);
    }

    private void jCheckBoxIsNonHeap_stateChanged(ItemEvent e)
    {
        if(!isProcessIsChecked())
        {
            return;
        }
        jCheckBoxIsChecked_stateChanged(grpNonHeap);
    }

    private void jCheckBoxNonHeap_stateChanged(ItemEvent e)
    {
        jCheckBox_stateChanged(paramNonHeap);
    }

    private void jCheckBoxClassMemory_stateChanged(ItemEvent e)
    {
        jCheckBox_stateChanged(paramClassMemory);
    }

    private void jCheckBoxVmSize_stateChanged(ItemEvent e)
    {
        // 処理対象でなければ何もしない
        if(!isProcessIsChecked())
        {
            return;
        }

        // VM size takes the same gated group path as the heap and non-heap header boxes, because
        // its only checkbox is the group box.
        jCheckBoxIsChecked_stateChanged(grpVmSize);
    }

    /**
     * Calls the focus-lost handlers of the six numeric fields directly, with null events. Their
     * handling runs without an actual focus change.
     */
    protected void forceFocusLost()
    {
        jTextFieldHeap_focusLost(null);
        jTextFieldNursery_focusLost(null);
        jTextFieldOldSpace_focusLost(null);
        jTextFieldNonHeap_focusLost(null);
        jTextFieldClassMemory_focusLost(null);
        jTextFieldVmSize_focusLost(null);
    }

    /**
     * Checks run in a fixed order and the method returns false at the first failure, so later
     * items are not checked in that call. It returns true only when all nine checks pass.
     */
    protected boolean checkInputData()
    {
        // Five parallel arrays indexed together: entry i of each describes the same item. An item
        // added to one array must go into every array at the same position. For example, index 1
        // is nursery, with bounds 1 and 100 and code CLP_JRA_NURSERY_MSGCODE.
        final JCheckBox[] checkBoxes =
        {
                jCheckBoxHeap,
                jCheckBoxNursery,
                jCheckBoxOldSpace,
                jCheckBoxNonHeap,
                jCheckBoxClassMemory,
                jCheckBoxVmSize,
        };
        final JTextField[] textFields =
        {
                jTextFieldHeap,
                jTextFieldNursery,
                jTextFieldOldSpace,
                jTextFieldNonHeap,
                jTextFieldClassMemory,
                jTextFieldVmSize,
        };
        final int[] minimums =
        {
                CLP_JRA_HEAP_MIN,
                CLP_JRA_NURSERY_MIN,
                CLP_JRA_OLDSPACE_MIN,
                CLP_JRA_NONHEAP_MIN,
                CLP_JRA_CLASSMEMORY_MIN,
                CLP_JRA_VMSIZE_MIN,
        };
        final int[] maximums =
        {
                CLP_JRA_HEAP_MAX,
                CLP_JRA_NURSERY_MAX,
                CLP_JRA_OLDSPACE_MAX,
                CLP_JRA_NONHEAP_MAX,
                CLP_JRA_CLASSMEMORY_MAX,
                CLP_JRA_VMSIZE_MAX,
        };
        final int[] msgCodes =
        {
                CLP_JRA_HEAP_MSGCODE,
                CLP_JRA_NURSERY_MSGCODE,
                CLP_JRA_OLDSPACE_MSGCODE,
                CLP_JRA_NONHEAP_MSGCODE,
                CLP_JRA_CLASSMEMORY_MSGCODE,
                CLP_JRA_VMSIZE_MSGCODE,
        };

        // Loops over the six numeric items. If nursery fails at i = 1, the method returns false at
        // once, and old space, the non-heap items, VM size and all command fields go unchecked.
        for(int i = 0; i < textFields.length; i++)
        {
            // The third argument is false for all six items. The bounds and code come from the
            // same index as the checkbox and field.
            if(!super.checkThreshold(checkBoxes[i],
                                     textFields[i],
                                     false,
                                     minimums[i],
                                     maximums[i],
                                     msgCodes[i]))
            {
                return false;
            }
        }

        // Command fields are checked only after every numeric field passes, in the order heap,
        // non-heap, VM size. Each call passes this tab and that field's prefix, general and quote
        // codes.
        if(!CheckCmdInputData(jTextFieldHeapDownCmd,
                              this,
                              CLP_JRA_HEAP_DOWN_CMD_INVALID_PREFIX_MSGCODE,
                              CLP_JRA_HEAP_DOWN_CMD_INVALID_MSGCODE,
                              CLP_JRA_HEAP_DOWN_CMD_INVALID_QUOT_MSGCODE))
        {
           return false;
        }

        if(!CheckCmdInputData(jTextFieldNonHeapDownCmd,
                              this,
                              CLP_JRA_NONHEAP_DOWN_CMD_INVALID_PREFIX_MSGCODE,
                              CLP_JRA_NONHEAP_DOWN_CMD_INVALID_MSGCODE,
                              CLP_JRA_NONHEAP_DOWN_CMD_INVALID_QUOT_MSGCODE))
        {
           return false;
        }

        if(!CheckCmdInputData(jTextFieldVmSizeDownCmd,
                              this,
                              CLP_JRA_VMSIZE_DOWN_CMD_INVALID_PREFIX_MSGCODE,
                              CLP_JRA_VMSIZE_DOWN_CMD_INVALID_MSGCODE,
                              CLP_JRA_VMSIZE_DOWN_CMD_INVALID_QUOT_MSGCODE))
        {
           return false;
        }

        return true;
    }

    /**
     * Saves each group with flag true, in the usual heap, non-heap, VM size order.
     * saveTabDisabledData runs the same sequence with false.
     */
    protected void saveTabData(String name, String type)
    {
        grpHeap.saveData(true);
        grpNonHeap.saveData(true);
        grpVmSize.saveData(true);
    }

    /**
     * Same three saveData calls as saveTabData, but with false.
     */
    protected void saveTabDisabledData()
    {
        grpHeap.saveData(false);
        grpNonHeap.saveData(false);
        grpVmSize.saveData(false);
    }
}
