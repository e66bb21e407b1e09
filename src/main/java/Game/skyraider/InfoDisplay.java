/*
 * Shows a text resource in a form. The constructor reads two-byte characters up to the first ';'
 * or the end of the file. It then either adds a Back command or starts a two-second timer, and
 * both paths lead to midlet.pauseRequest.
 */
package Game.skyraider;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class InfoDisplay extends Form implements CommandListener
{
    StringItem m_InfoData = new StringItem("", "");
    imagemidlet midlet;
    private final Command backCommand;
    Timer timer = null;
    public InfoDisplay(imagemidlet midlet, String file, String title, boolean hasback)
    {
        super(title);
        this.midlet = midlet;

        backCommand = new Command(stringtable.K_BACK_STR, Command.BACK, 1);
        this.setCommandListener(this);

        DataInputStream infos = null;


        String tempstr = new String();

        try
        {
            // readChar reads two bytes big-endian, so the file must be UTF-16BE; a leading
            // byte-order mark U+FEFF is skipped.
            InputStream is = Runtime.getRuntime().getClass().getResourceAsStream(file);
            infos = new DataInputStream(is);
            char tempchar = infos.readChar();
            if (tempchar == '\uFEFF')
            {
                tempchar = infos.readChar();
            }
            int strlength = 0;
            while (tempchar != ';' && tempchar != -1)
            {
                // Carriage returns (0x0d) are dropped, so a CRLF line end becomes a single
                // newline.
                if (tempchar != 0x0d)
                {
                    tempstr += tempchar;
                }
                tempchar = infos.readChar();
            }

            m_InfoData.setText(tempstr);
        }
        catch (EOFException eofe)
        {
            // Reaching the end of the file before any ';' still shows the text read so far.
            m_InfoData.setText(tempstr);
        }
        catch (Exception ioex)
        {
            ioex.printStackTrace();
        }
        finally
        {
            try { if (infos != null) infos.close(); } catch (Exception e) {}
        }

        try
        {
            jbInit();
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // With hasback, leaving depends on the Back command; without it, the timer leaves on its
        // own.
        if (hasback)
        {
        	this.addCommand(backCommand);
        }
        else
        {
            start();
        }
    }

    private void jbInit() throws Exception
    {
        this.append(m_InfoData);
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

    public void start()
    {
        // Cancelling the old timer keeps a second start call from causing two pauseRequest calls.
        if (timer != null)
        {
            timer.cancel();
        }
        timer = new Timer();

        timer.schedule(new TimerTask()
        {
            public void run()
            {
                // The task cancels its own timer so it fires only once, 2000 ms after start.
                timer.cancel();
                midlet.pauseRequest();
            }
        }, 2000);
    }
}
