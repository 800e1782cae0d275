/*
 * Applet that puts a choice list beside a color panel, reading the names c0 to c6, a background
 * and a bar thickness from its parameters. Setting a color goes through the choice panel, which
 * records it and forwards it to the color panel.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

public final class ColorApplet extends Applet {
    ColorPanel colorPanel;
    ChoicePanel choices;
    String[] myColors;
    public String getColor(int i){
	return(choices.colors[i]);
    }
    public void setColor(int which, String color){
	// An empty string is stored as null, which s2c later shows as gray.
	if("".equals(color))
	    color=null;
	choices.which = which;
	choices.UseColor(color);
    }
    /**
     * A null string gives mid gray 0x808080; otherwise it is parsed as hex, so "ff0000" gives pure
     * red.
     */
    static Color s2c(String s){
	return(new Color(s==null?0x808080:Integer.parseInt(s,16)));
    }
    public void init(){
	Dimension cpsize=size();
	Color mybg = s2c(getParameter("background"));
	setLayout( new GridLayout(1/*rows*/,2/*columns*/,10/*hgap*/,0/*vgap*/));
	setBackground(mybg);
	setFont(new Font("TimesRoman", Font.PLAIN, getFont().getSize()));
	choices=new ChoicePanel(this,
	  Math.max(120,cpsize.width-cpsize.height-10), cpsize.height);
	choices.names[0]=getParameter("c0");
	choices.names[1]=getParameter("c1");
	choices.names[2]=getParameter("c2");
	choices.names[3]=getParameter("c3");
	choices.names[4]=getParameter("c4");
	choices.names[5]=getParameter("c5");
	choices.names[6]=getParameter("c6");
	choices.init();
	add(choices);
	String s=getParameter("thickness");
	colorPanel=new ColorPanel(choices, mybg,
	    s==null?9:Integer.parseInt(s), cpsize.width/2-11, cpsize.height);
	add(colorPanel);
    }
    public void start() { colorPanel.start(); }
    public void stop() { colorPanel.stop(); }
    public void destroy() {}
}
