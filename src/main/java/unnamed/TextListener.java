package unnamed;

/**
 *	A callback for processing text input.
 */

public interface TextListener
{
    /**
     * Called with the entered text; each implementer decides what to do with it.
     */
    public void onTextEntered(String s); 
}
