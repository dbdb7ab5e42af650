/*
 * Menu entry whose update calls goBack on the parent PurchaseMenu, ignoring any exception it
 * throws.
 */
package unnamed;

class SaveCommand extends InfoBubble
{
    SaveCommand(PurchaseMenu menu, String caption)
    {
        super(caption);
        parentMenu = menu;
    }


    public void onUpdate()
    {
        try
        {
            parentMenu.goBack();
        }
        catch (Exception ex)
        {
        }
    }


    private final PurchaseMenu parentMenu;
}
