/*
 * Tree UI that draws no expand or collapse handles and no connecting lines, leaving only the
 * rendered cells.
 */
package pelvenor;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTreeUI;

public class StepTreeUI extends BasicTreeUI {

    public StepTreeUI() {
        super();
        ImageIcon collIcon = new ImageIcon();
        this.collapsedIcon = collIcon;
        this.expandedIcon = collIcon;
    }

    /**
     * The argument is ignored; because BasicTreeUI installs look-and-feel icons through these
     * setters, the blank icons from the constructor stay in place.
     */
    public void setExpandedIcon(javax.swing.Icon newG) {
        ImageIcon collIcon = new ImageIcon();
        this.collapsedIcon = collIcon;
    }

    public void setCollapsedIcon(javax.swing.Icon newG) {
        ImageIcon collIcon = new ImageIcon();
        this.collapsedIcon = collIcon;
    }

    /**
     * Empty overrides suppress every dashed and solid tree line.
     */
    @Override
    protected void drawDashedHorizontalLine(Graphics g, int y, int x1, int x2) {
        
    }

    @Override
    protected void drawDashedVerticalLine(Graphics g, int x, int y1, int y2) {
        
    }
    @Override
    protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right) {
        
    }
    @Override
    protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom) {
        
    }
}
