/*
 * Asks for a player name on a form titled with the high-score string, with one OK command.
 * Pressing OK calls midlet.insertscore and then midlet.showscore, in that order. The form does not
 * copy the field's text into m_UserName itself.
 */
package Game.skyraider;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class NameTextBox extends Form implements CommandListener
{
    imagemidlet midlet;
    Display display;

    private final Command selectCommand;

    TextField aTextField; //The TextField


    public String m_UserName;

    public NameTextBox(imagemidlet m_midlet, Display m_display)
    {
        super(stringtable.K_HIGHSCORE_STR);
        this.display = m_display;
        this.midlet = m_midlet;
        // The empty name is also the text field's initial content.
        m_UserName = "";
        // Holds at most 8 characters of any text.
        aTextField = new TextField(stringtable.K_ENTERNAME_STR, m_UserName, 8, TextField.ANY);
           // Inserting at index 0 puts the field first on the form.
           this.insert(0, aTextField);
        //Set a CommandListener
        this.setCommandListener(this);
        // Create a
        // Select Command
        selectCommand = new Command(stringtable.K_OKAY_STR,Command.SCREEN,1);
        this.addCommand(selectCommand);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void jbInit() throws Exception
    {
    }

    public void commandAction(Command com, Displayable disp) {

    // Only the OK command is handled; others do nothing.
    if(com == selectCommand)
       {

           midlet.insertscore();
           midlet.showscore();
        }

    }
}
