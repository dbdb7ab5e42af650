package unnamed;

import javax.microedition.lcdui.Graphics;

public class MainMenuScreen3 extends Menu
{
    EditBoxItem mainForm = null;

    public MainMenuScreen3()
    {
        super(Translations.getTranslation(Translations.textIndex17), new GeoPoint(scrollX, 45.0));
        buildScreen();
    }

    public void openMenu()
    {
        super.openMenu();
    }

    private void buildScreen()
    {
        if (romanNames)
        {
            mainForm = new AddressEditItem(this, Translations.getTranslation(Translations.textIndex18), 0);
            addItem(mainForm);
        }
        else
        {
            addItem(new InfoTextItem(this, Translations.getTranslation(Translations.textIndex26), Translations.getTranslation(Translations.textIndex109)));
        }
        addItem(new ToggleItem3(Translations.getTranslation(Translations.textIndex19), stateCode, 1));
        if (romanNames)
        {
            addItem(new ToggleItem3(Translations.getTranslation(Translations.textIndex20), stateCode, 0));
            addItem(new GaugeItem(Translations.getTranslation(Translations.textIndex21), "", new GeoPoint(0.0, 10.0), dragThreshold));
        }
        markItemsHidden();

    }

    public void paintChild(MapView mapView, int width, Graphics g)
    {
        super.paintChild(mapView, width, g);
    }
}
