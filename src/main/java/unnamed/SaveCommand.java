package unnamed;

class SaveCommand extends InfoBubble
{
    SaveCommand(ServiceMenu menu, String caption)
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


    private final ServiceMenu parentMenu;
}
