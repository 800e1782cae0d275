/*
 * Radio checkbox that, when turned on, makes its index the panel's current choice and loads that
 * choice's stored color into the color panel.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;

final class ChoiceCheck extends Checkbox {
	final int myindex;
	final ChoicePanel panel;
	ChoiceCheck(String s, CheckboxGroup g, boolean b, int mi, ChoicePanel p){
		super(s,g,b);
		myindex=mi;
		panel=p;
	}
	public void setState(boolean b){
		if(b) {
			panel.which=myindex;
			panel.applet.colorPanel.setColor(ColorApplet.s2c(panel.colors[myindex]));
		}
		super.setState(b);
	}
}
