/*
 * Builds a settings tab for four numeric queue values (retry, change count, monitoring interval,
 * output interval) kept in the cluster configuration under the jra/wl/queue/ paths. It works by
 * overriding hooks of the parent class. createParamPanels lays out one row per value, with the two
 * interval rows grouped in a titled box, and wires caret and focus listeners that hand off to the
 * parent's shared handlers. setTabData fills the fields through a reflected getter and enables the
 * apply button on any change. checkInputData checks each value's range and requires the output
 * interval to be a multiple of the monitoring interval. saveTabData writes the field texts back,
 * and dataReset stores the current texts as baselines for the caret handlers.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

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

public class TabClusJraResourceWlParam extends TabClusJraResourceParam {
	/** Message Display Resource */
	private static final String RES_JRA_MSG = "calnotia.resource.calnotia_msg_jra";

	/**
	 * Maximum number of characters each field accepts, passed to the numeric documents in
	 * setComponent; each equals the digit count of the matching maximum below, e.g. retry max 5
	 * needs 1 digit and interval max 600 needs 3.
	 */
	private static final int CLP_JRA_RETRY_MAX_LEN = 1;
	private static final int CLP_JRA_COUNT_MAX_LEN = 2;
	private static final int CLP_JRA_MEASURE_MAX_LEN = 3;
	private static final int CLP_JRA_AVERAGE_MAX_LEN = 3;

	/*
  	*	Retry
  	*/
	private static final int CLP_JRA_RETRY_MIN = 1;/* Minimum value           */
	private static final int CLP_JRA_RETRY_MAX = 5;/* Maximum value           */
	/*
  	*	Change count
  	*/
	private static final int CLP_JRA_COUNT_MIN = 1;/* Minimum value           */
	private static final int CLP_JRA_COUNT_MAX = 10;/* Maximum value           */
	/*
  	*	Monitoring interval
  	*/
	private static final int CLP_JRA_MEASURE_MIN = 15;/* Minimum value           */
	private static final int CLP_JRA_MEASURE_MAX = 600;/* Maximum value           */
	/*
  	*	Output interval
  	*/
	private static final int CLP_JRA_AVERAGE_MIN = 15;/* Minimum value           */
	private static final int CLP_JRA_AVERAGE_MAX = 600;/* Maximum value           */

	/**
	 * The first four codes go to checkParameter together with the field they belong to; the last
	 * is shown directly by checkInputData from RES_JRA_MSG when the multiple check fails.
	 */
	private static final int CLP_JRA_RETRY_OUTOFRANGE_MSGCODE = 2020;
	private static final int CLP_JRA_COUNT_OUTOFRANGE_MSGCODE = 2021;
	private static final int CLP_JRA_MEASURE_OUTOFRANGE_MSGCODE = 2022;
	private static final int CLP_JRA_AVERAGE_OUTOFRANGE_MSGCODE = 2023;
	private static final int CLP_JRA_AVERAGE_NOTMULTIPLE_MSGCODE = 2024;

	/**
	 * These four paths are the configuration keys for reading in setTabData, writing in
	 * saveTabData and the focus-lost handlers, so a field and its path must stay paired in all
	 * three places.
	 */
	private static final String pathWlQueueS = "jra/wl/queue/";
	private static final String pathRetry = pathWlQueueS + "retry";
	private static final String pathCount = pathWlQueueS + "change/count";
	private static final String pathMeasure = pathWlQueueS + "measure/interval";
	private static final String pathAverage = pathWlQueueS + "average/interval";

	/**
	 * Created with an empty title; setBundle fills in the translated title for the interval group
	 * later.
	 */
	private TitledBorder borderInterval = BorderFactory.createTitledBorder("");
	private BorderLayout borderLayoutRetry = new BorderLayout();
	private BorderLayout borderLayoutCount = new BorderLayout();
	private BorderLayout borderLayoutMeasure = new BorderLayout();
	private BorderLayout borderLayoutAverage = new BorderLayout();
	private FlowLayout flowLayoutRetry = new FlowLayout();
	private FlowLayout flowLayoutCount = new FlowLayout();
	private FlowLayout flowLayoutMeasure = new FlowLayout();
	private FlowLayout flowLayoutAverage = new FlowLayout();
	private JPanel jPanelInterval = new JPanel();
	private JPanel jPanelRetry = new JPanel();
	private JPanel jPanelCount = new JPanel();
	private JPanel jPanelMeasure = new JPanel();
	private JPanel jPanelAverage = new JPanel();
	private JPanel jPanelRetry1 = new JPanel();
	private JPanel jPanelCount1 = new JPanel();
	private JPanel jPanelMeasure1 = new JPanel();
	private JPanel jPanelAverage1 = new JPanel();
	private JTextField jTextFieldRetry = new JTextField();
	private JTextField jTextFieldCount = new JTextField();
	private JTextField jTextFieldMeasure = new JTextField();
	private JTextField jTextFieldAverage = new JTextField();
	/**
	 * Baseline texts captured by dataReset and passed to textFields_caretUpdate; they stay null
	 * until dataReset has run once.
	 */
	private String strRetryBK = null;
	private String strCountBK = null;
	private String strMeasureBK = null;
	private String strAverageBK = null;
	private JLabel jLabelRetry = new JLabel();
	private JLabel jLabelCount = new JLabel();
	private JLabel jLabelMeasure = new JLabel();
	private JLabel jLabelAverage = new JLabel();
	private JLabel jLabelRetryUnit = new JLabel();
	private JLabel jLabelCountUnit = new JLabel();
	private JLabel jLabelMeasureUnit = new JLabel();
	private JLabel jLabelAverageUnit = new JLabel();
	/**
	 * fieldSize and unitSize are applied to every text field and unit label in createParamPanels,
	 * so all four rows line up.
	 */
	protected Dimension labelSize = new Dimension(140,
			24);
	protected Dimension fieldSize = new Dimension(64,
			24);
	protected Dimension unitSize = new Dimension(24, 24);

	public TabClusJraResourceWlParam(boolean wiz) {
		super(wiz);
	}

	@Override
	protected ArrayList<JPanel> createParamPanels() {
		// Returns three panels in this order: the retry row, the count row, and the interval group
		// holding the monitoring and output rows.
		ArrayList<JPanel> panels = new ArrayList<>();
		// Text starts empty and is filled by setBundle; a null preferred size lets the label size
		// itself to that translated text.
		jLabelRetry.setText("");
		jLabelRetry.setPreferredSize(null);
		jLabelRetry.setLabelFor(jTextFieldRetry);
		jTextFieldRetry.setPreferredSize(fieldSize);
		jTextFieldRetry.setHorizontalAlignment(JTextField.RIGHT);
		jLabelRetryUnit.setText("");
		jLabelRetryUnit.setPreferredSize(unitSize);
		jPanelRetry1.setLayout(flowLayoutRetry);
		jPanelRetry1.add(jTextFieldRetry);
		jPanelRetry1.add(jLabelRetryUnit);

		// Each row puts its label at the west edge and the field with its unit at the east edge,
		// so the fields align on the right.
		jPanelRetry.setBorder(this.border1);
		jPanelRetry.setLayout(borderLayoutRetry);
		jPanelRetry.add(jLabelRetry,BorderLayout.WEST);
		jPanelRetry.add(jPanelRetry1,BorderLayout.EAST);

		// Caret moves and edits go to the shared handler together with the baseline, while focus
		// loss sends the field and its configuration path to the parent.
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

		jPanelCount.setBorder(this.border1);
		jPanelCount.setLayout(borderLayoutCount);
		jPanelCount.add(jLabelCount,BorderLayout.WEST);
		jPanelCount.add(jPanelCount1,BorderLayout.EAST);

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

		// The interval rows are stacked vertically inside this titled group and use
		// borderInnerTitle instead of border1, which sets them apart from the outer rows.
		jPanelInterval.setBorder( this.borderInterval);
		jPanelInterval.setLayout(new BoxLayout(jPanelInterval,BoxLayout.Y_AXIS));
		jLabelMeasure.setText("");
		jLabelMeasure.setPreferredSize(null);
		jLabelMeasure.setLabelFor(jTextFieldMeasure);
		jTextFieldMeasure.setPreferredSize(fieldSize);
		jTextFieldMeasure.setHorizontalAlignment(JTextField.RIGHT);
		jLabelMeasureUnit.setText("");
		jLabelMeasureUnit.setPreferredSize(unitSize);
		jPanelMeasure1.setLayout(flowLayoutMeasure);
		jPanelMeasure1.add(jTextFieldMeasure);
		jPanelMeasure1.add(jLabelMeasureUnit);

		jPanelMeasure.setBorder(borderInnerTitle);
		jPanelMeasure.setLayout(borderLayoutMeasure);
		jPanelMeasure.add(jLabelMeasure,BorderLayout.WEST);
		jPanelMeasure.add(jPanelMeasure1,BorderLayout.EAST);
		jPanelInterval.add(jPanelMeasure);


		jTextFieldMeasure.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldMeasure_caretUpdate(e);
			}
		});
		jTextFieldMeasure.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldMeasure_focusLost(e);
			}
		});

		jLabelAverage.setText("");
		jLabelAverage.setPreferredSize(null);
		jLabelAverage.setLabelFor(jTextFieldAverage);
		jTextFieldAverage.setPreferredSize(fieldSize);
		jTextFieldAverage.setHorizontalAlignment(JTextField.RIGHT);
		jLabelAverageUnit.setText("");
		jLabelAverageUnit.setPreferredSize(unitSize);
		jPanelAverage1.setLayout(flowLayoutAverage);
		jPanelAverage1.add(jTextFieldAverage);
		jPanelAverage1.add(jLabelAverageUnit);

		jPanelAverage.setBorder(borderInnerTitle);
		jPanelAverage.setLayout(borderLayoutAverage);
		jPanelAverage.add(jLabelAverage,BorderLayout.WEST);
		jPanelAverage.add(jPanelAverage1,BorderLayout.EAST);
		jPanelInterval.add(jPanelAverage);


		jTextFieldAverage.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldAverage_caretUpdate(e);
			}
		});
		jTextFieldAverage.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				jTextFieldAverage_focusLost(e);
			}
		});


		// Only the group is added to the list; the monitoring and output rows reach the screen
		// through it.
		panels.add(jPanelInterval);


		return panels;
	}

	@Override
	protected void setBundle(ResourceBundle rb) {
		// Each key is the member's own name, looked up under the class name, so renaming a field
		// means renaming its bundle key.
		CalnotiaI18N.setBundle(jLabelRetry, rb,getClass().toString(),"jLabelRetry");
		CalnotiaI18N.setBundle(jLabelCount, rb,getClass().toString(),"jLabelCount");
		CalnotiaI18N.setBundle(jLabelMeasure, rb,getClass().toString(),"jLabelMeasure");
		CalnotiaI18N.setBundle(jLabelAverage, rb,getClass().toString(),"jLabelAverage");
		CalnotiaI18N.setBundle(jLabelRetryUnit, rb,getClass().toString(),"jLabelRetryUnit");
		CalnotiaI18N.setBundle(jLabelCountUnit, rb,getClass().toString(),"jLabelCountUnit");
		CalnotiaI18N.setBundle(jLabelMeasureUnit, rb,getClass().toString(),"jLabelMeasureUnit");
		CalnotiaI18N.setBundle(jLabelAverageUnit, rb,getClass().toString(),"jLabelAverageUnit");

		borderInterval.setTitle(CalnotiaI18N.getLabel(rb,getClass().toString(),"borderTitleInterval"));
	}

	@Override
	protected void setComponent() {
		// Replaces each field's model with a numeric-only document capped at the length above; any
		// text already in a field is dropped because the new document starts empty.
		jTextFieldRetry.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_RETRY_MAX_LEN));
		jTextFieldCount.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_COUNT_MAX_LEN));
		jTextFieldMeasure.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_MEASURE_MAX_LEN));
		jTextFieldAverage.setDocument(
			new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, CLP_JRA_AVERAGE_MAX_LEN));
	}

	@Override
	protected void dataReset() {
		// Records the current texts as baselines, which the caret handlers then compare against.
		strRetryBK = jTextFieldRetry.getText();
		strCountBK = jTextFieldCount.getText();
		strMeasureBK = jTextFieldMeasure.getText();
		strAverageBK = jTextFieldAverage.getText();
	}


	/**
	 * Each caret handler passes its field and the baseline recorded by dataReset; the event itself
	 * is not used.
	 */
	public void jTextFieldRetry_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldRetry, strRetryBK);
	}

	public void jTextFieldCount_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldCount, strCountBK);
	}

	public void jTextFieldMeasure_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldMeasure, strMeasureBK);
	}

	public void jTextFieldAverage_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextFieldAverage, strAverageBK);
	}


	/**
	 * Each handler passes its field, its configuration path and true to the parent; the event is
	 * not used, which is why forceFocusLost can pass null.
	 */
	public void jTextFieldRetry_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldRetry, pathRetry, true);
	}

	public void jTextFieldCount_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldCount, pathCount, true);
	}

	public void jTextFieldMeasure_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldMeasure, pathMeasure, true);
	}

	public void jTextFieldAverage_focusLost(FocusEvent e) {
		textFields_focusLost(jTextFieldAverage, pathAverage, true);
	}

	@Override
	protected void setTabData(Method method) {
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String value = null;
		String jTextFieldRetryBk = jTextFieldRetry.getText();
		String jTextFieldCountBk = jTextFieldCount.getText();
		String jTextFieldMeasureBk = jTextFieldMeasure.getText();
		String jTextFieldAverageBk = jTextFieldAverage.getText();

		try {
			value = (String) method.invoke(ctClus, new Object[]{pathRetry});
			this.jTextFieldRetry.setText(value);
			value = (String) method.invoke(ctClus, new Object[]{pathCount});
			this.jTextFieldCount.setText(value);
			value = (String) method.invoke(ctClus, new Object[]{pathMeasure});
			this.jTextFieldMeasure.setText(value);
			value = (String) method.invoke(ctClus, new Object[]{pathAverage});
			this.jTextFieldAverage.setText(value);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		// Only enables the apply button and never disables it. For example, old retry "3" reloaded
		// as "3" with the other fields unchanged leaves the button as it was, while "3" becoming
		// "4" enables it.
		if (( !jTextFieldRetryBk.equals(jTextFieldRetry.getText())) ||
				( !jTextFieldCountBk.equals(jTextFieldCount.getText())) ||
				( !jTextFieldMeasureBk.equals(jTextFieldMeasure.getText())) ||
				( !jTextFieldAverageBk.equals(jTextFieldAverage.getText())) ) {
			applyBtn.setEnabled(true);
		}
	}

	@Override
	protected boolean checkInputData() {
		int measureInterval, averageInterval;

		if (!checkParameter(this.jTextFieldRetry,
				CLP_JRA_RETRY_MIN, CLP_JRA_RETRY_MAX, CLP_JRA_RETRY_OUTOFRANGE_MSGCODE)) {
			return false;
		}
		if (!checkParameter(this.jTextFieldCount,
				CLP_JRA_COUNT_MIN, CLP_JRA_COUNT_MAX, CLP_JRA_COUNT_OUTOFRANGE_MSGCODE)) {
			return false;
		}
		if (!checkParameter(this.jTextFieldMeasure,
				CLP_JRA_MEASURE_MIN, CLP_JRA_MEASURE_MAX, CLP_JRA_MEASURE_OUTOFRANGE_MSGCODE)) {
			return false;
		}
		if (!checkParameter(this.jTextFieldAverage,
				CLP_JRA_AVERAGE_MIN, CLP_JRA_AVERAGE_MAX, CLP_JRA_AVERAGE_OUTOFRANGE_MSGCODE)) {
			return false;
		}
		// Checking correlation.
		measureInterval = Integer.parseInt(jTextFieldMeasure.getText());
		averageInterval = Integer.parseInt(jTextFieldAverage.getText());
		if ((averageInterval % measureInterval) != 0) {
			WinMsgBox.showDialog(clpHead, parent, clpHead.getTabTitle(wizard, this),
					RES_JRA_MSG, null,
					CLP_JRA_AVERAGE_NOTMULTIPLE_MSGCODE, (String[])null);
			return false;
		}
		return true;
	}


	@Override
	protected void forceFocusLost() {
		jTextFieldRetry_focusLost(null);
		jTextFieldCount_focusLost(null);
		jTextFieldMeasure_focusLost(null);
		jTextFieldAverage_focusLost(null);
	}

	@Override
	protected void saveTabData() {
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		ctClus.setProperty(pathRetry, this.jTextFieldRetry.getText());
		ctClus.setProperty(pathCount, this.jTextFieldCount.getText());
		ctClus.setProperty(pathMeasure, this.jTextFieldMeasure.getText());
		ctClus.setProperty(pathAverage, this.jTextFieldAverage.getText());
	}

}
