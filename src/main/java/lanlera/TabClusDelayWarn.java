/*
 * Edits two cluster percentages, the heartbeat and monitor delay warning levels, each shown as a
 * slider paired with a 0–100 spinner. The spinner models hold the values. A listener on each model
 * moves its slider, and each slider's handler writes back into its model. The two settle because
 * neither fires an event for an unchanged value. openCB must run first: it stores the helper and
 * apply button and calls init, which loads the stored values. applyCB writes both model values
 * back to the cluster configuration, and the Initialize button reloads the policy defaults
 * instead.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Delay警告
 *
 */
public class TabClusDelayWarn extends JPanel implements CalnotiaPlugIF {
	/** SpinnerNumberModel */
	private SpinnerNumberModel model1 = new SpinnerNumberModel(80, 0, 100, 1);
	/**
	 * Same default, range and step as model1, but backs the monitor delay spinner; the 0–100
	 * bounds match the default JSlider range, so slider and spinner cover the same values.
	 */
	private SpinnerNumberModel model2 = new SpinnerNumberModel(80, 0, 100, 1);
	private JButton jButtonInitialize = new JButton();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JSlider jSlider1 = new JSlider();
	private JSlider jSlider2 = new JSlider();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelHbDelay = new JLabel();
	private JLabel jLabelRmDelay = new JLabel();

	private Border border1;
	/**
	 * True in the wizard, where slider moves never enable the apply button; false in the tree
	 * view, where they do once the first display is done.
	 */
	private boolean wizard = true;
	/**
	 * Set by the first openCB call; while it is null, openCB treats the display as the first and
	 * runs init, so init runs only once.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	/**
	 * Stays true until init finishes, so the slider events raised while values are loaded return
	 * before enabling the apply button.
	 */
	private boolean isFirst = true;
	/**
	 * Configuration keys for the two percentages; the same keys select both the stored value and
	 * the policy default.
	 */
	private String pathHbDelay = "cluster/delaywarn/heartbeat";
	private String pathRmDelay = "cluster/delaywarn/monitor";
	private String textFieldBK1 = "";
	private String textFieldBK2 = "";
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JSpinner jSpinner1 = new JSpinner(model1);
	private JLabel jLabelHbPcent = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabelRmPcent = new JLabel();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	JSpinner jSpinner2 = new JSpinner(model2);
	private JPanel jPanel11 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();

	/**
	 * Delay警告
	 * @param wiz ウィザード画面(true)／ツリービュー表示(false)
	 */
	public TabClusDelayWarn(boolean wiz) {
		wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a three-row grid at the top and puts the Initialize button right-aligned at the
	 * bottom. The grid's first row holds only jLabel1 and jLabel2, which get no text here. The
	 * heartbeat row and the monitor row each put their label at the west, the slider in the centre
	 * and the spinner with its percent sign at the north of the east side.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,0,10);

		this.setLayout(borderLayout1);
		jButtonInitialize.setText("Initialize(I)");
		jButtonInitialize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInitialize_actionPerformed(e);
			}
		});
		jLabelHbDelay.setPreferredSize(new Dimension(160, 15));
		jLabelHbDelay.setDisplayedMnemonic('0');
		jLabelHbDelay.setLabelFor(jSpinner1);
		jLabelHbDelay.setText("Heartbeat Delay Warning");
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setLayout(gridLayout1);
		gridLayout1.setRows(3);
		jPanel3.setBorder(border1);
		jPanel3.setLayout(borderLayout2);
		jPanel4.setBorder(border1);
		jPanel4.setLayout(borderLayout3);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jLabelRmDelay.setText("Monitor Delay Warning");
		jLabelRmDelay.setMaximumSize(new Dimension(120, 15));
		jLabelRmDelay.setMinimumSize(new Dimension(120, 15));
		jLabelRmDelay.setPreferredSize(new Dimension(160, 15));
		jLabelRmDelay.setDisplayedMnemonic('0');
		jLabelRmDelay.setLabelFor(jSpinner2);
		jPanel7.setLayout(borderLayout4);
		jPanel7.setBorder(border1);
		jPanel7.setMinimumSize(new Dimension(177, 36));
		jPanel7.setPreferredSize(new Dimension(267, 36));
		jSlider2.setPreferredSize(new Dimension(100, 24));
		jSlider2.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jSlider2_stateChanged(e);
			}
		});
		jSlider1.setPreferredSize(new Dimension(100, 24));
		jSlider1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jSlider1_stateChanged(e);
			}
		});
		jPanel5.setLayout(borderLayout5);
		jSpinner1.setPreferredSize(new Dimension(45, 21));
		jLabelHbPcent.setText("%");
		jPanel8.setLayout(borderLayout6);
		jLabelRmPcent.setText("%");
		jPanel10.setLayout(borderLayout7);
		jSpinner2.setPreferredSize(new Dimension(45, 21));
		jPanel6.setLayout(borderLayout8);

		jPanel4.add(jPanel5, BorderLayout.CENTER);
		jPanel7.add(jLabelRmDelay, BorderLayout.WEST);
		jPanel7.add(jPanel6, BorderLayout.CENTER);
		jPanel11.add(jSpinner2, null);
		jPanel11.add(jLabelRmPcent, null);
		jPanel6.add(jPanel10, BorderLayout.EAST);
		jPanel10.add(jPanel11, BorderLayout.NORTH);
		jPanel6.add(jSlider2, BorderLayout.CENTER);
		jPanel4.add(jLabelHbDelay, BorderLayout.WEST);
		jPanel5.add(jSlider1, BorderLayout.CENTER);
		jPanel5.add(jPanel8, BorderLayout.EAST);
		jPanel8.add(jPanel9, BorderLayout.NORTH);
		jPanel9.add(jSpinner1, null);
		jPanel9.add(jLabelHbPcent, null);
		jPanel2.add(jPanel3, null);
		jPanel3.add(jLabel1, BorderLayout.WEST);
		jPanel3.add(jLabel2, BorderLayout.CENTER);
		jPanel2.add(jPanel4, null);
		jPanel2.add(jPanel7, null);
		this.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonInitialize, null);
		this.add(jPanel2, BorderLayout.NORTH);
		// Spinner-to-slider sync for typed or stepped values; the value goes through toString and
		// parseInt because the model returns an Object.
		ChangeListener listener1 = new ChangeListener() {
			public void stateChanged (ChangeEvent e) {
				SpinnerModel source = (SpinnerModel)e.getSource();
				jSlider1.setValue(Integer.parseInt(source.getValue().toString()));
			}
		};
		model1.addChangeListener(listener1);
		ChangeListener listener2 = new ChangeListener() {
			public void stateChanged (ChangeEvent e) {
				SpinnerModel source = (SpinnerModel)e.getSource();
				jSlider2.setValue(Integer.parseInt(source.getValue().toString()));
			}
		};
		model2.addChangeListener(listener2);
	}

	/**
	 * 初期化
	 */
	private void init() {

		// The "#" pattern shows each spinner value as a plain whole number without grouping
		// separators.
		jSpinner1.setEditor(new JSpinner.NumberEditor(jSpinner1, "#"));
		jSpinner2.setEditor(new JSpinner.NumberEditor(jSpinner2, "#"));

		/* リソースバンドルの読み込み設定 */
		ResourceBundle rb = clpHead.getI18N();

		// Label and button texts come from the helper's resource bundle, keyed by this class name
		// and the component name.
		CalnotiaI18N.setBundle(jButtonInitialize, rb, this.getClass().toString(), "jButtonInitialize");
		CalnotiaI18N.setBundle(jLabelHbDelay, rb, this.getClass().toString(), "jLabelHbDelay");
		CalnotiaI18N.setBundle(jLabelRmDelay, rb, this.getClass().toString(), "jLabelRmDelay");
		CalnotiaI18N.setBundle(jLabelHbPcent, rb, this.getClass().toString(), "jLabelHbPcent");
		CalnotiaI18N.setBundle(jLabelRmPcent, rb, this.getClass().toString(), "jLabelRmPcent");

		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

		/* value */
		model1.setValue(new Integer(ctClus.getProperty(pathHbDelay)));
		// Each stored string must be a decimal integer, or the Integer constructor throws
		// NumberFormatException.
		model2.setValue(new Integer(ctClus.getProperty(pathRmDelay)));

		// Set directly because the model listener fires only on a change: a stored 80 equals the
		// model's initial 80, so no event would reach the slider and it would stay at the JSlider
		// default of 50.
		jSlider1.setValue(Integer.parseInt(model1.getValue().toString()));
		jSlider2.setValue(Integer.parseInt(model2.getValue().toString()));
	}

	/**
	 * 画面表示
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String
		type, String serverName) {

		/** 画面表示初回の場合初期化 */
		if (applyBtn == null) {
			// The apply button and helper are kept for all later calls; init needs clpHead already
			// set.
			applyBtn = btn;
			clpHead = head;
			init();
			// Cleared only after init, so every slider event init caused has already returned
			// early.
			isFirst = false;
		}
	}

	/**
	 * 適用
	 */
	public boolean applyBeforeCB() {
		// Always accepts, so applyCB follows without a validation step.
		return true;
	}

	public void applyCB() {
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		// Stored as decimal strings, the form init and the Initialize button parse back.
		ctClus.setProperty(pathHbDelay, model1.getValue().toString());
		ctClus.setProperty(pathRmDelay, model2.getValue().toString());
	}

	/**
	 * 取り消し
	 */
	public boolean closeCB() {
		return true;
	}

	/**
	 * 出力ファイル対象となるパスの獲得
	 * @return null
	 */
	public String[] getTarget() {
		// Returns null, so this panel names no output file paths.
		return null;
	}

	/**
	 * 初期化ボタン
	 */
	void jButtonInitialize_actionPerformed(ActionEvent e) {
		// Loads policy defaults rather than stored settings. Each model change reaches the slider
		// handler, which enables the apply button outside the wizard. If a default equals the
		// current value, no event fires and the button is left as it was.
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

		/* value */
		model1.setValue(new Integer(ctClus.getPolicyProperty(pathHbDelay)));
		model2.setValue(new Integer(ctClus.getPolicyProperty(pathRmDelay)));

		// Needed for the same reason as in init: an unchanged model value raises no event to move
		// the slider.
		jSlider1.setValue(Integer.parseInt(model1.getValue().toString()));
		jSlider2.setValue(Integer.parseInt(model2.getValue().toString()));
	}

	/**
	 * jSlider1の動作
	 */
	void jSlider1_stateChanged(ChangeEvent e) {
		// Mirrors the slider into the spinner; when the change came from the spinner, this sets
		// the same value and raises no further event.
		model1.setValue(new Integer(jSlider1.getValue()));
		if (wizard) return;
		if (isFirst) return;
		// Reached only in the tree view after the first display, so any slider change, by the user
		// or by code, enables the apply button.
		applyBtn.setEnabled(true);
	}

	/**
	 * jSlider2の動作
	 */
	void jSlider2_stateChanged(ChangeEvent e) {
		// Same handling as jSlider1, for the monitor percentage.
		model2.setValue(new Integer(jSlider2.getValue()));
		if (wizard) return;
		if (isFirst) return;
		applyBtn.setEnabled(true);
	}
}
