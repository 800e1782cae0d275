/*
 * Hexagonal handle drawn at the panel's current point, filled with the current color and edged
 * black on three sides, white on the others. draw saves the absolute corners so clear can paint
 * over the last drawn spot in the caller's color.
 */
import java.awt.Color;
import java.awt.Graphics;

final class ColorHandle {
	final int[] hx;
	final int[] hy;
	int[] hcx;
	int[] hcy;
	ColorPanel panel;
	ColorHandle(ColorPanel panel){
		this.panel=panel;
		int t=panel.thickness;
		// Needs the panel already sized and its thickness set; a wide panel gets corners at top
		// and bottom, a tall one at the sides.
		if(panel.size().width>panel.size().height){
			hx=new int[] {0,t,t,0,-t,-t};
			hy=new int[] {t,t/2,-t/2,-t,-t/2,t/2};
		}
		else {
			hx=new int[] {t,t/2,-t/2,-t,-t/2,t/2};
			hy=new int[] {0,t,t,0,-t,-t};
		}
		hcx = new int[6];
		hcy = new int[6];
	}
	void clear(Graphics g){
		g.fillPolygon(hcx,hcy,6);
		g.drawLine(hcx[5],hcy[5],hcx[0],hcy[0]);
		g.drawLine(hcx[0],hcy[0],hcx[1],hcy[1]);
		g.drawLine(hcx[1],hcy[1],hcx[2],hcy[2]);
		g.drawLine(hcx[2],hcy[2],hcx[3],hcy[3]);
		g.drawLine(hcx[3],hcy[3],hcx[4],hcy[4]);
		g.drawLine(hcx[4],hcy[4],hcx[5],hcy[5]);
	}
	void draw(Graphics g){
		for(int i=0; i<6; i++) {
			hcx[i] = hx[i] + panel.currx;
			hcy[i] = hy[i] + panel.curry;
		}
		g.setColor(new Color(panel.currentColor));
		g.fillPolygon(hcx,hcy,6);
		g.setColor(Color.black);
		g.drawLine(hcx[5],hcy[5],hcx[0],hcy[0]);
		g.drawLine(hcx[0],hcy[0],hcx[1],hcy[1]);
		g.drawLine(hcx[1],hcy[1],hcx[2],hcy[2]);
		g.setColor(Color.white);
		g.drawLine(hcx[2],hcy[2],hcx[3],hcy[3]);
		g.drawLine(hcx[3],hcy[3],hcx[4],hcy[4]);
		g.drawLine(hcx[4],hcy[4],hcx[5],hcy[5]);
	}
}
