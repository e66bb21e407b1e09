/*
 * Shows the saved high scores as text on one form. init_HighScore reloads the Vector from a new
 * RMSGameScores, and updateScore formats it into the StringItem. init_HighScore must be called
 * first for any entries to appear. Back calls midlet.pauseRequest.
 */
package Game.skyraider;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class ScoreList extends Form implements CommandListener
{
    Vector aHighScoreList;// getting highscore

    StringItem m_InfoData = new StringItem("", "");

    private final Command backCommand;

    private imagemidlet midlet;

    public ScoreList(imagemidlet m_midlet)
    {
        super(stringtable.K_HIGHSCORE_STR);
        
        this.midlet = m_midlet;

        backCommand = new Command(stringtable.K_BACK_STR, Command.BACK, 1);
        this.addCommand(backCommand);
        this.setCommandListener(this);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // A capacity of 5 matches the five records RMSGameScores keeps; the Vector still grows if
        // more are added.
        aHighScoreList = new Vector(5);
    }

    private void jbInit() throws Exception
    {
        this.append(m_InfoData);
    }
    
    public void init_HighScore()
    {
        aHighScoreList.removeAllElements();
    	RMSGameScores scores = new RMSGameScores();
        scores.printScores(aHighScoreList);
        scores =null;
       
    }

    public void updateScore()
    {
        String strOutput = "";

        for ( int i = 0; i < aHighScoreList.size(); i++)
        {
            // i + 1 is added as a number before the strings join, so index 0 gives "1. " followed
            // by the name, a newline, four spaces, the score and a newline.
            strOutput += i + 1 + ". " +
                         ((ScoreStruct) (aHighScoreList.elementAt(i))).Name +
                         "\n    " +
                         ((ScoreStruct) (aHighScoreList.elementAt(i))).Score + "\n";
        }

        m_InfoData.setText(strOutput);

        strOutput = null;



    }
    public void commandAction(Command com, Displayable disp)
    {
        if (disp == this)
        {
            if (com == backCommand)
            {
                midlet.pauseRequest();
            }
        }
    }
}
