/*
 * Shows an implicit list of stages to pick from; choosing the entry at index i asks the midlet to
 * load level i + 1, and the back command pauses the game and clears the menu's loading state.
 */
package Game.skyraider;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class StageList extends List implements CommandListener {
	private imagemidlet midlet;
	private final Command backCommand;

	public StageList(imagemidlet m) {
		super(stringtable.K_SELECTSTAGE_STR, List.IMPLICIT);
		midlet = m;
		// commands
		backCommand = new Command(stringtable.K_BACK_STR, Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
	}

	public void commandAction(Command com, Displayable disp) {
		if (disp == this) {
			if (com == List.SELECT_COMMAND)
				midlet.loadRequest(this.getSelectedIndex() + 1);
			else if (com == backCommand) {
				midlet.pauseRequest();
				midlet.hideloadrequest();
			}
		}
	}

	public void init_list(int i) {
		int k = 0;
		String s;
		// Labels are numbered from 1, so init_list(3) appends three entries ending in 1, 2 and 3.
		for (k = 1; k <= i; k++) {
			s = stringtable.K_STAGE__STR + k;
			this.append(s, null);
		}
		this.setTitle(stringtable.K_SELECTSTAGE_STR);

	}

}
