/*
 * A sub-list opened from GameSetting for one setting: type 0 offers on and off for sound, and any
 * other type offers four language choices. It preselects the parent's current value and saves a
 * choice through SaveSetting. It then shows a confirmation alert that returns to the parent list.
 * Back returns without saving.
 */
package Game.skyraider;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class ListItems extends List implements CommandListener
{
    private int m_type;
    Command backCommand = null;
    GameSetting parentList;
    String m_label;

    ListItems(String str, int type, GameSetting parent)
    {
        super(str, Choice.IMPLICIT);
        parentList = parent;
        m_label = str;
        backCommand = new Command(stringtable.K_BACK_STR, Command.BACK, 1);
        this.addCommand(backCommand);
        this.setCommandListener(this);
        m_type = type;

        if (m_type == 0)
        {
            this.append(stringtable.K_ON_STR, null);
            this.append(stringtable.K_OFF_STR, null);
            // The stored value is used as an index, so it must be 0 or 1 here, or 0 to 3 for
            // language below; otherwise setSelectedIndex throws IndexOutOfBoundsException.
            this.setSelectedIndex(parentList.SoundSetting, true);
        }
        else
        {
            this.append(stringtable.K_AUTO_STR, null);
            this.append(stringtable.K_ENG_STR, null);
            this.append(stringtable.K_TC_STR, null);
            this.append(stringtable.K_SC_STR, null);

            this.setSelectedIndex(parentList.LangSetting, true);
        }

    }

    public void commandAction(Command com, Displayable disp)
    {
        if (com == List.SELECT_COMMAND)
        {
            if (m_type == 0)
            {
                String labelstr = m_label;

                // Index 0 is K_ON_STR, so the alert text is the list title plus K_SON_STR; index 1
                // adds K_SOFF_STR.
                if (this.getSelectedIndex() == 0)
                {
                    labelstr = labelstr + stringtable.K_SON_STR;
                }
                else
                {
                    labelstr = labelstr + stringtable.K_SOFF_STR;
                }

                // The saved value is the list index itself: 0 for on, 1 for off.
                parentList.SaveSetting(m_type, this.getSelectedIndex());
                Alert result = new Alert("", labelstr, null, AlertType.
                                         CONFIRMATION);
                // Passing the parent list as the next displayable makes the alert return to it
                // once dismissed.
                parentList.display.setCurrent(result, parentList);
            }
            else
            {
                String labelstr = "";
                parentList.SaveSetting(m_type, this.getSelectedIndex());

                // Indices follow the append order: 0 is K_AUTO_STR, 1 is K_ENG_STR, 2 is K_TC_STR
                // and 3 is K_SC_STR.
                if (this.getSelectedIndex() == 0)
                {
                    labelstr = labelstr + stringtable.K_AUTO_STR;

                }
                else if (this.getSelectedIndex() == 1)
                {
                    labelstr = labelstr + stringtable.K_ENG_STR;
                }
                else if (this.getSelectedIndex() == 2)
                {
                    labelstr = labelstr + stringtable.K_TC_STR;
                }
                else if (this.getSelectedIndex() == 3)
                {
                    labelstr = labelstr + stringtable.K_SC_STR;
                }

                labelstr = labelstr + stringtable.K_SELECTED_STR;

                Alert result = new Alert("", labelstr, null, AlertType.CONFIRMATION);
                // The sound alert keeps the default timeout; this alert stays 3000 ms.
                result.setTimeout(3000);
                parentList.display.setCurrent(result, parentList);
            }
        }
        else if (com == backCommand)
        {
            parentList.display.setCurrent(parentList);
        }

    }
}
