/*
 * Gradient bar for one color channel, placed through the handle so that the fraction value of its
 * length lies before the handle. move sets that fraction, writes the channel into the panel's
 * currentColor and recomputes the ends; draw and clear walk the same pixel path along the longer
 * axis, drawing a short perpendicular stroke at each step.
 */
import java.awt.Color;
import java.awt.Graphics;

final class ColorBar {
	ColorPanel panel;
	float value;
	float maxdim=1.0f;
	float mindim=0.0f;
	int x1,y1;	// Current positions of vertices of bar
	int xmid,ymid;
	int x2,y2;
	final int lenx,leny;
	final float sqrlen;
	final float abslen;
	final boolean xbigger;
	final float xdelta,ydelta;	// Amt xdim will change for delta
	final float xfrac,yfrac;	// Amt x(y) color will change
	final float xfrac255,yfrac255;
	final int mycolor;	//0x1000000 for red,0x10000 for green,0x100 for blue
	static final int RED=0x1000000;
	static final int GREEN=0x10000;
	static final int BLUE=0x100;
	private final int colormask;
	final int thickx, thicky;
	final int firstx,firsty, lastx,lasty;

	ColorBar(ColorPanel panel, int mycolor, float orig, int x, int y) {
		sqrlen = x*x+y*y;
		abslen = (float)Math.sqrt(sqrlen);
		float selfnorm=1.5f*panel.thickness/abslen;

		this.panel=panel;
		lenx=x;	leny=y;
		firstx = -(int)(lenx*selfnorm);
		firsty = -(int)(leny*selfnorm);
		lastx = -firstx;
		lasty = -firsty;
		xbigger = Math.abs(lenx) > Math.abs(leny);
		// Perpendicular stroke of length thickness: with lenx 100, leny 0 and thickness 9, thickx
		// is 0 and thicky is 9.
		thickx = -(int)(leny*panel.thickness/abslen);
		thicky = (int)(lenx*panel.thickness/abslen);
		this.mycolor = mycolor;
		// Mask of this channel's eight bits: RED gives 0x1000000 - 0x10000 = 0xFF0000.
		colormask=mycolor-mycolor/256;
		move(orig);	// Also calculates x1,y1,x2,y2,xmid,ymid
		xdelta = y2==y1? 0f : Math.abs((float)lenx/leny);
		ydelta = x2==x1? 0f : Math.abs((float)leny/lenx);
		xfrac = x2==x1? 0f : (float)mycolor/Math.abs(lenx);
		yfrac = y2==y1? 0f : (float)mycolor/Math.abs(leny);
		xfrac255 = 255*xfrac;
		yfrac255 = 255*yfrac;
	}
	void move(float dim){
		value=dim;
		// Keeps the other channels and replaces this one with dim times the mask; with RED and dim
		// 0.5, (int)(0.5*0xFF0000) is 0x7F8000, which masks to 0x7F0000.
		panel.currentColor =
			panel.currentColor & (0xFFFFFF^colormask)
			^ ((int)(dim*colormask))&colormask;
		x1 = panel.currx + firstx - (int)(lenx*dim) - thickx/2;
		y1 = panel.curry + firsty - (int)(leny*dim) - thicky/2;
		xmid = x1 + (int)(lenx*dim);
		ymid = y1 + (int)(leny*dim);
		x2 = x1 + lenx + lastx-firstx;
		y2 = y1 + leny + lasty-firsty;
	}
	/**
	 * Paints over the bar's path in whatever color the caller set on g.
	 */
	public void clear(Graphics g){
		int xinc = x1<x2 ? 1 : -1;
		int yinc = y1<y2 ? 1 : -1;
		float t=0.5f;	// fraction of line to next val of current set
		float tt=0.5f;
		int x=x1,y=y1;	// Current "point on line"
		int xlimit=xmid,ylimit=ymid;

		// Two passes: first from x1 to the handle point xmid, then a jump over the lastx-firstx
		// gap around the handle and on to x2.
		for(int pass=0; pass<2; pass++){
			// xble has only one in y, draws mult perp vertical sets
		if(xbigger)
		    while( x!=xlimit ) {
			g.drawLine(x,y,x+thickx,y+thicky);
			// Once the minor-axis error passes one, the minor axis steps and a second stroke is
			// drawn so the bar has no holes.
			if(tt>1f){
				--tt;
				y+=yinc;
				g.drawLine(x,y,x+thickx,y+thicky);
			}
			x+=xinc;
			tt+=ydelta;
		    }
		else
		    while( y!=ylimit ) {
			g.drawLine(x,y,x+thickx,y+thicky);
			if(t>1f){
				--t;
				x+=xinc;
				g.drawLine(x,y,x+thickx,y+thicky);
			}
			y+=yinc;
			t+=xdelta;
		    }
		if (pass==0){
		    x += lastx-firstx;
		    y += lasty-firsty;
		    xlimit=x2;
		    ylimit=y2;
		}
	    }
	}
	public void draw(Graphics g){
		int start=panel.currentColor & (0xFFFFFF^colormask);
			// Start color without our color
		int xinc = x1<x2 ? 1 : -1;
		int yinc = y1<y2 ? 1 : -1;
		float t=0.5f;
		float tt=0.5f;
		int x=x1,y=y1;
		int xlimit=xmid,ylimit=ymid;
		float d=0;
		for(int pass=0; pass<2; pass++){
		    if(xbigger)
		       while( x!=xlimit ) {
			g.setColor(new Color(
				start ^ (((int)d)&colormask)));
			g.drawLine(x,y,x+thickx,y+thicky);
			if(tt>1f){
				--tt;
				y+=yinc;
				g.drawLine(x,y,x+thickx,y+thicky);
			}
			x+=xinc;
			tt+=ydelta;
			// d climbs by mycolor/|lenx| per step and does not advance across the gap, so the
			// channel rises from 0 toward full over the bar's length.
			d+=xfrac;
		    }
		    else
		       while( y!=ylimit ) {
			g.setColor(new Color(
				start ^ (((int)d)&colormask)));
			g.drawLine(x,y,x+thickx,y+thicky);
			if(t>1f){
				--t;
				x+=xinc;
				g.drawLine(x,y,x+thickx,y+thicky);
			}
			y+=yinc;
			t+=xdelta;
			d+=yfrac;
		    }
		    if (pass==0){
			x += lastx-firstx;
			y += lasty-firsty;
			xlimit=x2;
			ylimit=y2;
		    }
		}
	    }
	}
