package util.gui;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

/**
 * Builds one shared combo box cell editor whose item list is rebuilt for each cell by getEditor.
 */
public class MutexComboBoxCellEditor {
	private Set<Object> usedItems = new HashSet<Object>();
	private DefaultCellEditor editor;
	private DocumnetChecker docChecker = null;
	private int clickCount;
	private Object oldValue;
	private boolean editable;
	private JComboBox comboBox;
	private ItemListener itemListener;
	private CalnotiaHead clpHead;
	private String i18nNotUse;
	private boolean isMutex; 
	/**
	 * @param   clickCount    number of mouse clicks needed to start editing the cell
	 * @param   editable      whether the combo box text can be edited
	 * @param   docChecker    validates values and shows the duplicate message
	 * @param   isMutex       whether an item may be used only once
	 */
	public MutexComboBoxCellEditor(int clickCount,boolean editable,
			DocumnetChecker docChecker,CalnotiaHead head,boolean isMutex){
	
		this.clickCount = clickCount;
		this.editable   = editable;
		this.docChecker = docChecker;
		clpHead = head;
		i18nNotUse=CalnotiaI18N.getLabel(clpHead.getI18N(),
				"class pelvenor.TabWizDefServerLan", "NOT_USE");;
		this.isMutex=isMutex;
		initEditor();
	}
	
	/**
	 * 在list中的不可重複的值
	 * @param u
	 */
	public void addUsedItem(String u) {
		
		if(isMutex)
			usedItems.add(u);
	}
	
	public void addUsedItem(ArrayList al) {
		if(isMutex)
			usedItems.addAll(al);
	}
	
	public void removeUsedItem(String u){
		if(isMutex)
			usedItems.remove(u);
	}
	
	public DefaultCellEditor getEditor(List<String> itemList, Object obj){
		// Detach the listener while the list is rebuilt, so removing and re-adding items does not
		// fire selection events that would change usedItems.
		comboBox.removeItemListener(itemListener);
		comboBox.removeAllItems();
		ComboBoxEditor comboBoxEditor = comboBox.getEditor();
		JTextField textField = (JTextField) comboBoxEditor.getEditorComponent();
		if(docChecker.getDocument() != null){
			textField.setDocument(docChecker.getDocument());
		}
		for (Iterator iterator = itemList.iterator(); iterator.hasNext();) {
			String item = (String) iterator.next();
			
			// In mutex mode, items already used elsewhere are left out, so each value can be
			// picked only once.
			if(isMutex){
				if(!usedItems.contains(item))
					comboBox.addItem(item);
			} else
				comboBox.addItem(item);
			
		}
		// Reattach only after the cell's current value is selected, so this programmatic selection
		// is not treated as a user edit.
		comboBox.setSelectedItem(obj);
		comboBox.addItemListener(itemListener);
		return editor;
	}
	
	private void initEditor() {
		comboBox = new JComboBox();
		comboBox.setEditable(editable);
		editor = new DefaultCellEditor(comboBox);
		editor.setClickCountToStart(clickCount);
		
		final ComboBoxEditor comboBoxEditor = comboBox.getEditor();
		
		itemListener = new ItemListener() {	// Only item-state-changes done by the user should be considered.
					public void itemStateChanged(ItemEvent e) {
						if (e.getStateChange() == ItemEvent.SELECTED) {
							if (docChecker.checkValue(e.getItem()) == false){
								editor.cancelCellEditing();
								comboBox.requestFocusInWindow();	// cancelling editing loses focus, so request it back
								comboBoxEditor.selectAll();
							}else{
								// for the case that the item may appear only once in a column
								if(isMutex){
									// A blank item counts as no value and never triggers the
									// duplicate message.
									if (usedItems.contains(e.getItem()) == true && !e.getItem().toString().trim().equals("") ) {
										editor.cancelCellEditing();
										docChecker.showDupMsg();
										comboBox.requestFocusInWindow();
										comboBoxEditor.selectAll();		// JTextField has focus return comboBoxEditor actually is the JTextField
									} else {
										// The DESELECTED event for the previous item arrives first
										// and stores it in oldValue, so the old value is freed
										// here before the new one is recorded.
										usedItems.remove(oldValue);
										// Blank values are never recorded, so several cells may
										// stay empty.
										if(!e.getItem().toString().trim().equals("") )
											usedItems.add(e.getItem());
									}
								}
								
							}
						} else // for removement
							oldValue = e.getItem();
					}
			};
	}
	
	public void setRenderer(ListCellRenderer renderer)
	{
		((JComboBox)editor.getComponent()).setRenderer(renderer);
	}
}
