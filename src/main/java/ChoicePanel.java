/*
 * Column of up to seven grouped checkboxes, one per named color, each choice keeping its own hex
 * string. The applet fills names before init builds the boxes. UseColor stores an incoming color
 * for the current choice, updates its text or background, then re-selects that choice's box, which
 * sends the color back to the color panel.
 */
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;

final class ChoicePanel extends Panel implements UseColor {
    final int MAXCHOICES = 7;
    int numchoices;
    int which;
    ColorApplet applet;
    String[] colors;	// e.g. "000000" "ffffff"
    String[] names;
    ChoiceCheck[] checks;

    ChoicePanel(ColorApplet applet, int width, int height){
	this.applet=applet;
	which=0;
	colors=new String[MAXCHOICES];
	names=new String[MAXCHOICES];
	checks=new ChoiceCheck[MAXCHOICES];
	resize(width,height);
    }
    void init(){
	CheckboxGroup cbg=new CheckboxGroup();
	setBackground(Color.white);
	setLayout(new GridLayout(0/*rows*/,1/*columns*/));
	numchoices=0;
	// Stops at the first null name, so names after a gap never get a box.
	while(numchoices<MAXCHOICES && names[numchoices]!=null){
	    if(colors[numchoices]==null)
		colors[numchoices]=names[numchoices].equals("bgColor")?"ffffff":"808080";
	    checks[numchoices]=new ChoiceCheck(names[numchoices],cbg,numchoices==0,numchoices,this);
	    add(checks[numchoices]);
	    numchoices++;
	}
    }
    void setcolors(){
	if(names[which].equals("bgColor")){
	    Color mybg=ColorApplet.s2c(colors[which]);
	    setBackground(mybg);
	    // Any channel at or above 0x80 counts as light and gets black text; "404040" masks to zero
	    // and gets white.
	    if((mybg.getRGB()&0x00808080) != 0)
		checks[which].setForeground(Color.black);
	    else
		checks[which].setForeground(Color.white);
	    for(int i=0;i<numchoices;i++)
		checks[i].setBackground(mybg);
	}
	else
	    checks[which].setForeground(ColorApplet.s2c(colors[which]));
    }
    public void UseColor(String col){
	colors[which]=col;
	setcolors();
	for(int i=0;i<numchoices;i++)
	    checks[i].setState(i==which);
    }
}
