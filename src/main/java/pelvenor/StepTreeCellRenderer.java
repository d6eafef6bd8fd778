/*
 * Draws each step node as a new opaque JLabel on the panel's blue background, choosing the icon
 * and text colour from the StepItem's process state and editing flag. The selected and hasFocus
 * arguments are ignored, so the tree shows no selection highlight and the editing flag is the only
 * visible mark of the current step.
 */
package pelvenor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class StepTreeCellRenderer implements TreeCellRenderer{
    //定义了不同状态的图片
    private java.net.URL finish = StepPanel.class.getResource(
                    "/calnotia/img/finish.gif");
    private ImageIcon finishIcon = new ImageIcon(finish);
    
    private java.net.URL doing = StepPanel.class.getResource(
                    "/calnotia/img/doing.gif");
    private ImageIcon doingIcon = new ImageIcon(doing);
    
    private java.net.URL nullIconUrl = StepPanel.class.getResource(
                    "/calnotia/img/nullIcon.gif");

    private java.net.URL doChild = StepPanel.class.getResource(
                    "/calnotia/img/sub_doing.gif");
    private ImageIcon doChildIcon = new ImageIcon(doChild);
    private ImageIcon nullIcon = new ImageIcon(nullIconUrl);
       
    public Component getTreeCellRendererComponent(JTree tree,
            Object value,boolean selected,boolean expanded,boolean leaf,
            int row,boolean hasFocus)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            JLabel label = new JLabel();
            label.setOpaque(true);

            StepItem item = (StepItem) node.getUserObject();
            label.setBackground(new Color(127, 160, 249));
            label.setText(item != null ? item.toString() : "");
            //设置字体
            label.setFont(new Font("Dialog", Font.BOLD, 14));
    
            // A node without a StepItem gets empty text, no icon and the label's default text
            // colour.
            if(item != null){
                // States 1 and 2 depend on the editing flag: editing shows the doing icon, and
                // otherwise state 1 shows finish and state 2 a blank icon. State 3 shows
                // sub_doing, states 4 and 5 a blank icon, and any other value no icon.
                if (item.getProcessState() == 1)

                {
                    if (item.getIsEditing()) {
                        label.setIcon(doingIcon);
                    } else {
                        label.setIcon(finishIcon);
                    }
                    
                } 
                else if(item.getProcessState() == 2)
                {
                    if (item.getIsEditing()) {
                        label.setIcon(doingIcon);
                    } else {
                        label.setIcon(nullIcon);
                    }
                }
                else if (item.getProcessState() == 3)

                {
                    label.setIcon(doChildIcon);
                }
                else if(item.getProcessState() == 4)
                {
                    label.setIcon(nullIcon);
                }

                else if(item.getProcessState() == 5)
                {
                    label.setIcon(nullIcon);
                }
                
                // Grey for state 5 takes priority over the white used for the editing step; every
                // other step is black.
                if(item.getProcessState() == 5)
                {
                    label.setForeground(Color.GRAY);
                } 

                else if (item.getIsEditing()) {
                    label.setForeground(Color.WHITE);
                } else {
                        label.setForeground(Color.BLACK);                        
                }
            }

            
            return label;
        }
}
