/*
 * Builds the tab that edits four JRA settings: retry count, server change count, normal measure
 * interval and GC measure interval. The base class calls createParamPanels during setup, then
 * setBundle, setComponent, setTabData and dataReset, in that order. setTabData fills the text
 * fields through a reflective getter on the cluster config. dataReset copies the shown texts into
 * the str*BK backups, and the caret handlers compare each field against its backup to enable the
 * Apply button. On apply, focus-loss handling is forced, checkInputData checks the ranges, and
 * saveTabData writes the raw texts back under the same config paths.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabClusJraResourceCommonParam extends TabClusJraResourceParam {

	// jra パラメータサイズ定義
	private static final int CLP_JRA_RETRY_MAX_LEN          = 4;
	private static final int CLP_JRA_COUNT_MAX_LEN          = 2;
	private static final int CLP_JRA_COMMON_MAX_LEN         = 3;
	private static final int CLP_JRA_GC_MAX_LEN             = 3;

	// jra 事前チェック用定義
	private static final int CLP_JRA_RETRY_MIN              = 1;
	private static final int CLP_JRA_RETRY_MAX              = 1440;
	private static final int CLP_JRA_COUNT_MIN              = 1;
	private static final int CLP_JRA_COUNT_MAX              = 10;
	private static final int CLP_JRA_COMMON_MIN             = 15;
	private static final int CLP_JRA_COMMON_MAX             = 600;
	private static final int CLP_JRA_GC_MIN                 = 15;
	private static final int CLP_JRA_GC_MAX                 = 600;

	// jra 範囲外メッセージコード
	private static final int CLP_JRA_RETRY_OUTOFRANGE_MSGCODE = 2010;
	private static final int CLP_JRA_COUNT_OUTOFRANGE_MSGCODE  = 2011;
	private static final int CLP_JRA_COMMON_OUTOFRANGE_MSGCODE = 2012;
	private static final int CLP_JRA_GC_OUTOFRANGE_MSGCODE     = 2013;

	// jra パス
	private static final String pathMeasureS = PROP_NAME_JRA + "/measure/";
	/** リトライ回数の設定パス */
	private static final String pathRetry = pathMeasureS + "retry";
	/** 計測サーバの交代回数の設定パス */
	private static final String pathCount = PROP_NAME_JRA + "/change/count";
	/** 計測間隔の設定パス */
	protected static final String pathIntervalS = pathMeasureS + "interval/";
	/** 計測間隔（通常）の設定パス */
	private static final String pathCommon = pathIntervalS + "value";
	/** 計測間隔（GC）の設定パス */
	private static final String pathGc = pathIntervalS + "gc";

	/**
	 * Starts with an empty title; setBundle sets the localized title after the panels are built.
	 */
	private TitledBorder borderInterval = BorderFactory.createTitledBorder("");
	private BorderLayout borderLayoutRetry = new BorderLayout();
	private BorderLayout borderLayoutCount = new BorderLayout();
	private BorderLayout borderLayoutCommon = new BorderLayout();
	private BorderLayout borderLayoutGc = new BorderLayout();
	private FlowLayout flowLayoutRetry = new FlowLayout();
	private FlowLayout flowLayoutCount = new FlowLayout();
	private FlowLayout flowLayoutCommon = new FlowLayout();
	private FlowLayout flowLayoutGc = new FlowLayout();
	private JPanel jPanelInterval = new JPanel();
	private JPanel jPanelRetry = new JPanel();
	private JPanel jPanelCount = new JPanel();
	private JPanel jPanelCommon = new JPanel();
	private JPanel jPanelGc = new JPanel();
	private JPanel jPanelRetry1 = new JPanel();
	private JPanel jPanelCount1 = new JPanel();
	private JPanel jPanelCommon1 = new JPanel();
	private JPanel jPanelGc1 = new JPanel();
	private JTextField jTextFieldRetry = new JTextField();
	private JTextField jTextFieldCount = new JTextField();
	private JTextField jTextFieldCommon = new JTextField();
	private JTextField jTextFieldGc = new JTextField();
	/**
	 * Text shown after the last load or save, written only by dataReset; caret updates compare
	 * against it to decide whether Apply becomes enabled.
	 */
	private String strRetryBK = null;
	private String strCountBK = null;
	private String strCommonBK = null;
	private String strGcBK = null;
	private JLabel jLabelRetry = new JLabel();
	private JLabel jLabelCount = new JLabel();
	private JLabel jLabelCommon = new JLabel();
	private JLabel jLabelGc = new JLabel();
	private JLabel jLabelRetryUnit = new JLabel();
	private JLabel jLabelCountUnit = new JLabel();
	private JLabel jLabelCommonUnit = new JLabel();
	private JLabel jLabelGcUnit = new JLabel();
	protected Dimension labelSize = new Dimension(140, 24);
	protected Dimension fieldSize = new Dimension(64, 24);
	protected Dimension unitSize = new Dimension(24, 24);

	/**
	 * Builds no components; the base class builds the UI later, when the host calls openCB.
	 */
	public TabClusJraResourceCommonParam(boolean wiz) {
		super(wiz);
	}

	@Override
	protected ArrayList<JPanel> createParamPanels() {
		ArrayList<JPanel> panels = new ArrayList<JPanel>();

		jLabelRetry.setText("");
		// A null preferred size lets the label size itself from the text it receives later.
		jLabelRetry.setPreferredSize(null);
		jLabelRetry.setLabelFor(jTextFieldRetry);
		jTextFieldRetry.setPreferredSize(fieldSize);
		jTextFieldRetry.setHorizontalAlignment(JTextField.RIGHT);
		jLabelRetryUnit.setText("");
		jLabelRetryUnit.setPreferredSize(unitSize);
		jPanelRetry1.setLayout(flowLayoutRetry);
		jPanelRetry1.add(jTextFieldRetry);
		jPanelRetry1.add(jLabelRetryUnit);
		jPanelRetry.setBorder(border1);
		jPanelRetry.setLayout(borderLayoutRetry);
		jPanelRetry.add(jLabelRetry, BorderLayout.WEST);
		jPanelRetry.add(jPanelRetry1, BorderLayout.EAST);
		jTextFieldRetry.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldRetry_caretUpdate(e);
			}
		});
		jTextFieldRetry.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldRetry_focusLost(e);
			}
		});
		panels.add(jPanelRetry);

		jLabelCount.setText("");
		jLabelCount.setPreferredSize(null);
		jLabelCount.setLabelFor(jTextFieldCount);
		jTextFieldCount.setPreferredSize(fieldSize);
		jTextFieldCount.setHorizontalAlignment(JTextField.RIGHT);
		jLabelCountUnit.setText("");
		jLabelCountUnit.setPreferredSize(unitSize);
		jPanelCount1.setLayout(flowLayoutCount);
		jPanelCount1.add(jTextFieldCount);
		jPanelCount1.add(jLabelCountUnit);
		jPanelCount.setBorder(border1);
		jPanelCount.setLayout(borderLayoutCount);
		jPanelCount.add(jLabelCount, BorderLayout.WEST);
		jPanelCount.add(jPanelCount1, BorderLayout.EAST);
		jTextFieldCount.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldCount_caretUpdate(e);
			}
		});
		jTextFieldCount.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldCount_focusLost(e);
			}
		});
		panels.add(jPanelCount);

		jPanelInterval.setBorder(borderInterval);
		jPanelInterval.setLayout(new BoxLayout(jPanelInterval, BoxLayout.Y_AXIS));

		jLabelCommon.setText("");
		jLabelCommon.setPreferredSize(null);
		jLabelCommon.setLabelFor(jTextFieldCommon);
		jTextFieldCommon.setPreferredSize(fieldSize);
		jTextFieldCommon.setHorizontalAlignment(JTextField.RIGHT);
		jLabelCommonUnit.setText("");
		jLabelCommonUnit.setPreferredSize(unitSize);
		jPanelCommon1.setLayout(flowLayoutCommon);
		jPanelCommon1.add(jTextFieldCommon);
		jPanelCommon1.add(jLabelCommonUnit);
		// The interval rows use the smaller inner border so they appear indented inside the titled
		// group, while the retry and count rows use border1.
		jPanelCommon.setBorder(borderInnerTitle);
		jPanelCommon.setLayout(borderLayoutCommon);
		jPanelCommon.add(jLabelCommon, BorderLayout.WEST);
		jPanelCommon.add(jPanelCommon1, BorderLayout.EAST);
		jPanelInterval.add(jPanelCommon);
		jTextFieldCommon.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldCommon_caretUpdate(e);
			}
		});
		jTextFieldCommon.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldCommon_focusLost(e);
			}
		});

		jLabelGc.setText("");
		jLabelGc.setPreferredSize(null);
		jLabelGc.setLabelFor(jTextFieldGc);
		jTextFieldGc.setPreferredSize(fieldSize);
		jTextFieldGc.setHorizontalAlignment(JTextField.RIGHT);
		jLabelGcUnit.setText("");
		jLabelGcUnit.setPreferredSize(unitSize);
		jPanelGc1.setLayout(flowLayoutGc);
		jPanelGc1.add(jTextFieldGc);
		jPanelGc1.add(jLabelGcUnit);
		jPanelGc.setBorder(borderInnerTitle);
		jPanelGc.setLayout(borderLayoutGc);
		jPanelGc.add(jLabelGc, BorderLayout.WEST);
		jPanelGc.add(jPanelGc1, BorderLayout.EAST);
		jPanelInterval.add(jPanelGc);
		jTextFieldGc.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldGc_caretUpdate(e);
			}
		});
		jTextFieldGc.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldGc_focusLost(e);
			}
		});
		panels.add(jPanelInterval);

		return panels;
	}

	@Override
	protected void setBundle(ResourceBundle rb) {
		CalnotiaI18N.setBundle(jLabelRetry,   rb, getClass().toString(), "jLabelRetry");
		CalnotiaI18N.setBundle(jLabelCount,   rb, getClass().toString(), "jLabelCount");
		CalnotiaI18N.setBundle(jLabelCommon,  rb, getClass().toString(), "jLabelCommon");
		CalnotiaI18N.setBundle(jLabelGc,      rb, getClass().toString(), "jLabelGc");
		CalnotiaI18N.setBundle(jLabelRetryUnit,   rb, getClass().toString(), "jLabelRetryUnit");
		CalnotiaI18N.setBundle(jLabelCountUnit,   rb, getClass().toString(), "jLabelCountUnit");
		CalnotiaI18N.setBundle(jLabelCommonUnit,  rb, getClass().toString(), "jLabelCommonUnit");
		CalnotiaI18N.setBundle(jLabelGcUnit,      rb, getClass().toString(), "jLabelGcUnit");

		borderInterval.setTitle(CalnotiaI18N.getLabel(rb, getClass().toString(), "borderTitleInterval"));
	}

	@Override
	protected void setComponent() {
		jTextFieldRetry.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_RETRY_MAX_LEN));
		jTextFieldCount.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_COUNT_MAX_LEN));
		jTextFieldCommon.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_COMMON_MAX_LEN));
		jTextFieldGc.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_GC_MAX_LEN));
	}

	@Override
	protected void dataReset() {
		// 再表示用
		strRetryBK = jTextFieldRetry.getText();
		strCountBK = jTextFieldCount.getText();
		strCommonBK = jTextFieldCommon.getText();
		strGcBK = jTextFieldGc.getText();
	}

	public void jTextFieldRetry_caretUpdate(CaretEvent e) {
		// The current backup is read each time an event fires, so a later dataReset takes effect
		// without re-registering the listener.
		textFields_caretUpdate(jTextFieldRetry, strRetryBK);
	}

	public void jTextFieldCount_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldCount, strCountBK);
	}

	public void jTextFieldCommon_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldCommon, strCommonBK);
	}

	public void jTextFieldGc_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldGc, strGcBK);
	}

	public void jTextFieldRetry_focusLost(FocusEvent e) {
		// Passing true makes a field that is left blank refill from the stored config value
		// instead of staying empty.
		textFields_focusLost(jTextFieldRetry, pathRetry, true);
	}

	public void jTextFieldCount_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldCount, pathCount, true);
	}

	public void jTextFieldCommon_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldCommon, pathCommon, true);
	}

	public void jTextFieldGc_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldGc, pathGc, true);
	}

	@Override
	protected void setTabData(Method method) {
		// 設定から取得
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

		String value = null;
		// Applyと比較用
		String jTextFieldRetryBk = jTextFieldRetry.getText();
		String jTextFieldCountBk = jTextFieldCount.getText();
		String jTextFieldCommonBk = jTextFieldCommon.getText();
		String jTextFieldGcBk = jTextFieldGc.getText();

		try {
			// リトライ回数
			value = (String)method.invoke(ctClus, pathRetry);
			jTextFieldRetry.setText(value);

			// 計測サーバの交代回数
			value = (String)method.invoke(ctClus, pathCount);
			jTextFieldCount.setText(value);

			// 計測間隔(通常)
			value = (String)method.invoke(ctClus, pathCommon);
			jTextFieldCommon.setText(value);

			// 計測間隔(GC)
			value = (String)method.invoke(ctClus, pathGc);
			jTextFieldGc.setText(value);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		// Applyと比較
		if ((!jTextFieldRetryBk.equals(jTextFieldRetry.getText()))
			|| (!jTextFieldCountBk.equals(jTextFieldCount.getText()))
			|| (!jTextFieldCommonBk.equals(jTextFieldCommon.getText()))
			|| (!jTextFieldGcBk.equals(jTextFieldGc.getText()))) {
			applyBtn.setEnabled(true);
		}

		return;
	}

	@Override
	protected boolean checkInputData() {
		// リトライ回数チェックNGだったらfalseを返す
		if(checkParameter(jTextFieldRetry, CLP_JRA_RETRY_MIN, CLP_JRA_RETRY_MAX,
				CLP_JRA_RETRY_OUTOFRANGE_MSGCODE) == false){
			return false;
		}

		// サーバの入れ替え回数チェックNGだったらfalseを返す
		if(checkParameter(jTextFieldCount, CLP_JRA_COUNT_MIN, CLP_JRA_COUNT_MAX,
				CLP_JRA_COUNT_OUTOFRANGE_MSGCODE) == false){
			return false;
		}

		// 計測間隔チェックNGだったらfalseを返す
		if(checkParameter(jTextFieldCommon, CLP_JRA_COMMON_MIN, CLP_JRA_COMMON_MAX,
				CLP_JRA_COMMON_OUTOFRANGE_MSGCODE) == false){
			return false;
		}
		// GC後の計測間隔チェックNGだったらfalseを返す
		if(checkParameter(jTextFieldGc, CLP_JRA_GC_MIN, CLP_JRA_GC_MAX,
				CLP_JRA_GC_OUTOFRANGE_MSGCODE) == false){
			return false;
		}
		return true;
	}

	@Override
	protected void forceFocusLost() {
		jTextFieldRetry_focusLost(null);
		jTextFieldCount_focusLost(null);
		jTextFieldCommon_focusLost(null);
		jTextFieldGc_focusLost(null);
	}

	@Override
	protected void saveTabData() {
		// 設定へ反映
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		// リトライ回数
		ctClus.setProperty(pathRetry, jTextFieldRetry.getText());
		// 計測サーバの交代回数
		ctClus.setProperty(pathCount, jTextFieldCount.getText());
		// 計測間隔(通常)
		ctClus.setProperty(pathCommon, jTextFieldCommon.getText());
		// 計測間隔(GC)
		ctClus.setProperty(pathGc, jTextFieldGc.getText());
	}
}
