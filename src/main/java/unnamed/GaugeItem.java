/*
 * Shows a labelled slider from 0 to 100 that edits the first slot of a shared double array within
 * a range whose x is the minimum and y the maximum. Construction maps the current value onto the
 * slider position. While the item is active, the left and right keys move the slider one step per
 * paint, and each step writes a new value back into the array and rewrites the caption.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GaugeItem extends ChoiceMenu {

	String unit;
	String valueText;
	GeoPoint range;
	int sliderValue;
	double step;

	String label;
	double[] value;
	boolean linear = false;

	int decimals = 0;

	public GaugeItem(String label, String unit, GeoPoint range, double[] value) {
		super(label,new GeoPoint(0,0));
		this.label = label;
		this.range = range;
		this.unit = unit;
		this.value = value;
		initDefaults();
	}

	public GaugeItem(String label, String unit, GeoPoint range, double[] value, boolean linear) {
		super(label,new GeoPoint(0,0));
		this.label = label;
		this.range = range;
		this.unit = unit;
		this.linear = linear;
		this.value = value;
		initDefaults();

	}

	public void initDefaults() {
		// step is one hundredth of the range, so a range of 1 to 80 gives 0.79 per slider step.
		step=(range.y-range.x)/100;

		// f is the value's fraction of the range; a value of 40 in 1 to 80 gives 39/79, about
		// 0.49.
		double f=((value[0]-range.x)/(range.y-range.x));
		if (linear) {
			sliderValue = (int)(f*100);
			valueText = "" + (int)value[0] + unit;
		} else { 	//slider position follows a cosine curve
			sliderValue = (int)(100*Math.cos(PointRotator.toAngle(1-f)));
			valueText = "" + (int)value[0] + unit;
		}

		caption.text = valueText +" "+ label;
		moveToY(21, 1, 2);
	}
	
	public void deactivate() {
		super.deactivate();
		moveToY(21, 200, 2);
	}

	public void activate() {
		super.activate();
		moveToY(50, 200, 1); 	//leave room for the slider
	}

	public void updateValue() {
		if (linear) {
			// The value is the minimum plus slider times step, so slider 50 in 1 to 80 gives 1 +
			// 39.5 = 40.5.
			value[0] = range.x + (step*sliderValue);

		} else {	//value follows a sine curve
			double angle = (double)sliderValue/100*(Math.PI/2);
			value[0] = range.x + Math.sin(angle) * sliderValue * step;
		}

		if (decimals == 0) {	//0 decimal places
			valueText = "" + (int)value[0] + unit;
		} else {				//non-zero decimal places
			valueText = "" + (float)((int)(10*value[0]*(decimals)))/(10*(decimals)) + unit;
		}

		caption.text = valueText +" "+ label;;
	}



	public void paintBody(Graphics g) {

		g.setColor(0xffffff);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		toolkit.drawLabeledSlider(g,valueText,(int)itemWidth-40,(int)screenPosition.x+46,(int)screenPosition.y+25,sliderValue);
		toolkit.popClip();
		if (caption.isActive() ) {
			// Keys are read on every paint, so holding one keeps moving the slider; the bounds
			// checks keep it between 0 and 100.
			if (leftKeyDown) {
				if ( sliderValue > 0 ) sliderValue--;
				updateValue();
			} else if (rightKeyDown) {
				if ( sliderValue < 100 ) sliderValue++;
				updateValue();
			}
		}

	}

}
