/*
 * Shows the settings menu and keeps the sound and language settings in a record store holding a
 * two-byte record, with byte 0 for sound and byte 1 for language. LoadSetting reads both values at
 * construction. Choosing the menu entry opens a ListItems sub-list, which calls SaveSetting. Back
 * passes the sound value to the midlet.
 */
package Game.skyraider;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class GameSetting extends List implements CommandListener
{
    imagemidlet midlet;

    Display display;
    public int LangSetting=0;
    public int SoundSetting=0;

    private final Command backCommand;
    private boolean hasChanged = false;

    public GameSetting(imagemidlet midlet, Display display)
    {
        super(stringtable.K_SETTING_STR, Choice.IMPLICIT);

        this.midlet = midlet;
        this.display = display;

        this.setCommandListener(this);
        backCommand = new Command(stringtable.K_BACK_STR, Command.BACK, 1);
        addCommand(backCommand);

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
        append(stringtable.K_LANGUAGE_STR, null);

        LoadSetting();

    }
    public void commandAction(Command com, Displayable disp)
    {
        if (com == List.SELECT_COMMAND)
        {
            // getSelectedIndex returns -1 only when nothing is selected, so only then does the
            // sound list open; the single language entry at index 0 gives 0 + 1 = 1 and opens the
            // language list.
            if (this.getSelectedIndex() + 1 == 0)
            {
                display.setCurrent(new ListItems(stringtable.K_SOUND_STR,0, this));
            }
            else
            {
                display.setCurrent(new ListItems(stringtable.K_LANGUAGE_STR, 1, this));
            }

        }
        else if (com == backCommand)
        {
            // The sound value is the ListItems index: 0 for on and 1 for off.
            midlet.updateVolume(SoundSetting);
            // Only a language change sets hasChanged, and it is cleared here so the notice shows
            // once per change.
            if (hasChanged)
            {
                midlet.showAlert(stringtable.K_NOTIFYCHANGE_STR);
                hasChanged = false;
            }
            else
            {
                midlet.showAlert("");
            }

        }
    }

    /**
     * Type 0 sets sound and any other type sets language, and both values are written together:
     * SaveSetting(1, 2) with sound 0 stores {0, 2}.
     */
    public void SaveSetting(int type, int newvalue)
    {
        if (type == 0)
        {
            SoundSetting = newvalue;
        }
        else
        {
            LangSetting = newvalue;
            hasChanged = true;
        }

        UpdateSetting(SoundSetting, LangSetting);
    }

    public void LoadSetting()
    {
        // Sound -1 makes UpdateSetting only read and return byte 0; the language -1 below likewise
        // skips the write and returns byte 1.
        SoundSetting = UpdateSetting(-1, 0);
        LangSetting = UpdateSetting(0, -1);
    }

    public static void CreateEmptyRecord()
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore("VPokerSettings", true);
            byte[] newrecord = new byte[2];
            newrecord[0] = 0;
            newrecord[1] = 0;
            rs.addRecord(newrecord, 0, 2);
            rs.closeRecordStore();
        }
        catch (RecordStoreException rsne)
        {
        }
    }
    /**
     * Reads the first enumerated record and writes both values only when both are non-negative. It
     * returns the byte read before that write: byte 0 when newsound is -1, otherwise byte 1.
     */
    public static byte UpdateSetting(int newsound, int newlang)
    {
        byte[] buffer = new byte[10];
        RecordStore rs = null;
        RecordEnumeration re = null;

        try
        {
            rs = RecordStore.openRecordStore("VPokerSettings", false);
            re = rs.enumerateRecords(null, null, true);
            int recID = re.nextRecordId();
            buffer = rs.getRecord(recID);

            if ( (newsound >= 0) && (newlang >= 0))
            {
                byte[] newrecord = new byte[2];
                newrecord[0] = (byte)newsound;
                newrecord[1] = (byte)newlang;
                rs.setRecord(recID, newrecord, 0, 2);
            }
        }
        catch (RecordStoreNotFoundException rsne)
        {
            //打开不到
            CreateEmptyRecord();
            // A missing store is created with zeroed settings, and the value reads as 0.
            return 0;
        }
        catch (RecordStoreException rsne)
        {
        }
        finally
        {
            // Closed on every path, also when the store holds no record or a call throws.
            if (re != null) re.destroy();
            try { if (rs != null) rs.closeRecordStore(); } catch (RecordStoreException rsne) {}
        }

        // If the read failed, buffer is still ten zero bytes, so either branch returns 0.
        if (newsound == -1)
        {
            return buffer[0];
        }
        else
        {
            return buffer[1];
        }

    }


}
