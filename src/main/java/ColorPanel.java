import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * Hexagon color picker: three channel bars cross at a handle, and dragging the handle changes the
 * one or two channels that fit the pointer's direction.
 */
public final class ColorPanel extends Panel {
	public Color color;
	public String colorhex;
	// NOTE ('per' in 'perpendicular')
	// Red (perlx,perly) = ~Green + Blue
	// Green (perlx,perly)= ~Red + Blue
	// Blue (perlx,perly)= ~Red + Green
	// Red, Green or Blue (delx,dely) = White + Red, Green or Blue respec.
	private static final int RED = 1;
	private static final int GREEN = 2;
	private static final int BLUE = 4;

	final int thickness;
	final float handlewidth;
	final UseColor listener;
	final Color outside;		// Color outside color bars
	final ColorBar[] bar;		// 0-r, 1-g, 2-b
	final ColorHandle handle;
	Image buffered;
	Graphics bg;
	float[] newval;	// For just resetting/redoing
	final int[] hexx;	// Polygon of hexagon
	final int[] hexy;
	// Coefficients of equations for point x,y
	// to find threesome of red,green,blue
	// first array is the mode: RED (1), GREEN (2), BLUE (4) and their combinations
	// Second is the bar index
	// Third is index: 0 for x coeff, 1 for y coeff
	// All entries are assumed initialized to 0
	float[][][] coef;
	int centerx;
	int centery;
	int currx;	// Only find when pointer moves (drags)
	int curry;
	int lastx;
	int lasty;
	boolean changing;
	float dabs;
	int currentColor;
	/**************** Constructors ***********************/
	ColorPanel(UseColor listener, Color bg_color, int thickness, int width, int height) {
	    // Size must be set first, since ColorHandle reads it to orient itself.
	    resize(width,height);
	    this.listener=listener;
	    outside = bg_color==null ? Color.black : bg_color;
	    this.thickness=thickness;
	    handlewidth=thickness*0.8664f;
	    bar=new ColorBar[3];
	    handle=new ColorHandle(this);
	    coef=new float[8][3][2];
	    newval=new float[3];	// r,g,b
	    lastx=centerx=width/2;
	    lasty=centery=height/2;
	    // currx, curry and thickness are read by the ColorBar constructors below.
	    currx=centerx;
	    curry=centery;
	    // Each bar's move(0.5) then rewrites its channel, leaving currentColor 0x7F7F7F while
	    // color stays 0x808080.
	    currentColor=0x808080;
	    color = new Color(currentColor);
	    if(width>height){	// widthwise
		hexx = new int[] {0,centerx/2,3*centerx/2,width-1,3*centerx/2,centerx/2};
		hexy = new int[] {centery,height-1,height-1,centery,0,0};
		int arrowx=(centerx-2*thickness) / 2;
		int arrowy = centery - 2*thickness;
		bar[0] = new ColorBar(this,ColorBar.RED,0.5f,centerx-2*thickness,0);
		bar[1] = new ColorBar(this,ColorBar.GREEN,0.5f,-arrowx,arrowy);
		bar[2] = new ColorBar(this,ColorBar.BLUE,0.5f,-arrowx,-arrowy);
	    }
	    else {	// Heightwise
		hexx = new int[] {centerx,width-1,width-1,centerx,0,0};
		hexy = new int[] {0,centery/2,3*centery/2,height-1,3*centery/2,centery/2};
		int arrowx=centerx-2*thickness;
		int arrowy=(centery - 2*thickness) / 2;
		bar[0] = new ColorBar(this,ColorBar.RED,0.5f,0,centery-2*thickness);
		bar[1] = new ColorBar(this,ColorBar.GREEN,0.5f,arrowx,-arrowy);
		bar[2] = new ColorBar(this,ColorBar.BLUE,0.5f,-arrowx,-arrowy);
	    }
	    initCoef();
	}
	/******************** Public functions **************************/
	public int getColor(){
		return(currentColor);
	}
	/**
	 * Skips the usual background clear; paint covers the whole area from the buffer.
	 */
	public void update(Graphics g){
		paint(g);
	}
	public void clear(Graphics g){
	    for(int i=0; i<bar.length; i++)
		bar[i].clear(g);
	    handle.clear(g);
	}
	public void paint(Graphics g){
		if(bg!=null){
			bg.setColor(color);
			// Old bars and handle are painted over in the hexagon color before moving, so clear
			// must see the old positions.
			clear(bg);
			// Each repaint moves the handle one step toward the last pointer spot; nothing moves
			// once the pointer is on the handle.
			moveCurrent(lastx,lasty);

			for(int i=0; i<bar.length; i++)
			    bar[i].draw(bg);
			handle.draw(bg);
			g.drawImage(buffered,0,0,null);
		}
	}
		
	/************************privates **************************/
	void initCoef(){
	    // Single-bar modes (RED, GREEN, BLUE): project onto the bar direction.
	    // Two-bar modes (RED|GREEN, RED|BLUE, GREEN|BLUE): solve the 2x2 system for both bars.

	    coef[RED][0][0]=-bar[0].lenx/bar[0].sqrlen;// * m1X
	    coef[RED][0][1]=-bar[0].leny/bar[0].sqrlen;// * m1Y
	    coef[GREEN][1][0]=-bar[1].lenx/bar[1].sqrlen;// * m2X
	    coef[GREEN][1][1]=-bar[1].leny/bar[1].sqrlen;// * m2Y
	    coef[BLUE][2][0]=-bar[2].lenx/bar[2].sqrlen;// * m3X
	    coef[BLUE][2][1]=-bar[2].leny/bar[2].sqrlen;// * m3Y

	    // Cramer's rule for a*bar0 + b*bar1 = pointer offset; the determinant is zero
	    // for parallel bars, which would give infinite coefficients.
	    float determinant=bar[0].lenx*bar[1].leny-bar[1].lenx*bar[0].leny;

	    coef[RED|GREEN][0][0] =  bar[1].leny / -determinant;
	    coef[RED|GREEN][0][1] =  bar[1].lenx /  determinant;
	    coef[RED|GREEN][1][0] =  bar[0].leny /  determinant;
	    coef[RED|GREEN][1][1] =  bar[0].lenx / -determinant;


	    determinant=bar[0].lenx*bar[2].leny- bar[2].lenx*bar[0].leny;

	    coef[RED|BLUE][0][0] =  bar[2].leny / -determinant;
	    coef[RED|BLUE][0][1] =  bar[2].lenx /  determinant;
	    coef[RED|BLUE][2][0] =  bar[0].leny /  determinant;
	    coef[RED|BLUE][2][1] =  bar[0].lenx / -determinant;

	    determinant=bar[1].lenx*bar[2].leny- bar[2].lenx*bar[1].leny;

	    coef[GREEN|BLUE][1][0] =  bar[2].leny / -determinant;
	    coef[GREEN|BLUE][1][1] =  bar[2].lenx /  determinant;
	    coef[GREEN|BLUE][2][0] =  bar[1].leny /  determinant;
	    coef[GREEN|BLUE][2][1] =  bar[1].lenx / -determinant;
	}
	/**
	 * Returns 0 near the handle; RED, GREEN or BLUE when the point lies within half a thickness of
	 * that bar's center line; otherwise the two bars other than the farthest one. Also sets dabs,
	 * which moveCurrent reads.
	 */
	int findMode(int x, int y){
	    int dx=x-currx;
	    int dy=y-curry;
	    dabs=(float)(Math.sqrt(dx*dx+dy*dy) * 0.9);//hack
	    if( dabs < handlewidth)
		return(0);
	    // Distance of the point from each bar's center line
	    float[] dist = new float[3];
	    for(int i=0; i<3; i++)
		dist[i] = 2 * Math.abs ((bar[i].leny * x - bar[i].lenx * y +
		    ( bar[i].lenx * (bar[i].y1 + bar[i].thicky/2) -
		    bar[i].leny * (bar[i].x1 + bar[i].thickx/2) )) / bar[i].abslen);

	    // Red is tested first, so where bands overlap red wins, then green.
	    if(dist[0] <=thickness)
		return RED;
	    else if(dist[1] <= thickness)
		return GREEN;
	    else if(dist[2]<= thickness)
		return BLUE;
	    int max=0;
	    if(dist[1] > dist[max]) max=1;
	    if(dist[2] > dist[max]) max=2;
	    if(max==0) return(GREEN|BLUE);
	    if(max==1) return(RED|BLUE);
	    return(RED|GREEN);
	}
	    void setCurrent(){
		// The handle sits at center plus each value times its bar vector; it must be set before
		// move, which reads currx and curry.
		currx = centerx;
		curry = centery;

		for(int i=0; i<3; i++) {
		    currx += (int)(newval[i]*bar[i].lenx);
		    curry += (int)(newval[i]*bar[i].leny);
		}

		for(int i=0; i<3; i++)
		    bar[i].move(newval[i]);
	    }
	    void moveCurrent(int x, int y){
		int mode = findMode(x,y);
		if(mode==0)
		    return;
	    //curx+dx, cury+dy is point to find...
	    // Knowing it's distance we can place it reasonably in
	    // true center.
		int dx = currx - x;	//distances to travel
		int dy = curry - y;
	    //size of dx,dy/dabs= fraction dabs
	    //then multiply for handlewidth to get component in x & in y
		int deltax =  (int) (dx - (dx/dabs) * handlewidth);
		int deltay =  (int) (dy - (dy/dabs) * handlewidth);
		for(int i=0; i<3; i++)
		    newval[i] = bar[i].value + deltax*coef[mode][i][0]
				+deltay*coef[mode][i][1];

		// Clamping keeps every bar's walk ending at its limit.
		for(int i=0; i<3; i++){
		    if(newval[i] < bar[i].mindim)
			newval[i] = bar[i].mindim;
		     if(newval[i] > bar[i].maxdim)
			newval[i] = bar[i].maxdim;
		}
		setCurrent();
	    }
	    public boolean mouseDrag(Event evt, int x, int y){
		  if(changing) {
			lastx = x;
			lasty = y;
			repaint();
		  }
		return true;
	    }
	    /**
	     * A drag starts only when the press lands on the handle.
	     */
	    public boolean mouseDown(Event evt, int x, int y){
		if(findMode(x,y)==0)
			changing=true;
		return true;
	    }
	    public boolean mouseUp(Event evt, int x, int y){
		if(changing) {
			// Snaps the handle to the chosen color and updates colorhex before the listener gets
			// it.
			setColor(new Color(currentColor));
			if(listener!=null)
				listener.UseColor(colorhex);
			changing=false;
		}
		return true;
	    }
	    private final void setNewval(){
		int x=color.getRGB();
		newval[0] = (x&0xFF0000) >>16;
		newval[1] = (x&0x00FF00) >>8;
		newval[2] = x& 0x0000FF;
		// 254.9... so .0000001 error OK...
		for(int i=0; i<3; i++) {
		    // Dividing by 254.9 lets move's truncation give the byte back: 128 becomes 0.50216,
		    // and 0.50216*255 = 128.05 gives 128; 255 lands above 1 and clamps.
		    newval[i] = newval[i]/254.9f;
		    if(newval[i] < bar[i].mindim)
			newval[i] = bar[i].mindim;
		    if(newval[i] > bar[i].maxdim)
			newval[i] = bar[i].maxdim;
		}
	    }
	/**
	 * Needs the buffer from start, since refresh draws into bg.
	 */
	public void setColor(Color c) {
	    color=c;
	    setNewval();
	    setCurrent();
	    changing = false;
	    lastx = currx; lasty=curry;
	    refresh();
	}
	void refresh(){
		bg.setColor(outside);
		bg.fillRect(0,0,size().width,size().height);
		// Light outside colors get black text, dark ones white.
		bg.setColor((outside.getRGB()&0x00808080)==0 ?
						Color.white : Color.black);
		colorhex=Integer.toString(color.getRGB()&0xFFFFFF,16);
		// Pads to six digits: green 0xff00 becomes "00ff00".
		while(colorhex.length()<6)
			colorhex="0"+colorhex;
		bg.drawString(colorhex,2,size().height-2);
		bg.setColor(color);
		bg.fillPolygon(hexx,hexy,hexx.length);
		bg.setColor(color.darker());
		bg.drawLine(hexx[4],hexy[4], hexx[5],hexy[5]);
		bg.drawLine(hexx[5],hexy[5], hexx[0],hexy[0]);
		bg.drawLine(hexx[0],hexy[0], hexx[1],hexy[1]);
		bg.setColor(color.brighter());
		bg.drawLine(hexx[1],hexy[1], hexx[2],hexy[2]);
		bg.drawLine(hexx[2],hexy[2], hexx[3],hexy[3]);
		bg.drawLine(hexx[3],hexy[3], hexx[4],hexy[4]);

		repaint();
	}
    public void start(){
	// paint draws nothing until this buffer exists, and again after stop.
	buffered=createImage(size().width,size().height);
	bg=buffered.getGraphics();
	refresh();
    }
    public void stop(){
	if(bg!=null){
	    bg.dispose();
	    bg=null;
	}
	buffered=null;
    }
}
