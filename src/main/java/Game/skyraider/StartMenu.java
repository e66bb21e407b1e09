/*
 * Draws the main menu canvas and turns its commands into requests on the midlet. In the credit
 * version it keeps a credit count in a one-record RMS store, reads it with getNumCredit(-1), shows
 * it in the top-left corner and lowers it with useCredit. Starting a game is deferred: showLoading
 * or showContinueLoading sets the loading flag and repaints, then callSerially queues run(), which
 * makes the new-game or continue-loading request chosen by m_LoadCmd.
 */
package Game.skyraider;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class StartMenu extends Canvas implements CommandListener, Runnable {

	private imagemidlet midlet;
	private final Command exitCommand, playCommand, newCommand, helpCommand,
			aboutCommand, highscoreCommand, settingCommand;
	private Image menuImage;
	/**
	 * In-memory copy of the stored credit count; it is refreshed from the store before a new game
	 * and written back by useCredit.
	 */
	private byte numofcredit;
	private boolean m_Loading = false;
	/**
	 * 0 makes run() start a new game, 1 makes it continue loading the level chosen in the stage
	 * list.
	 */
	private int m_LoadCmd = 0;

	public StartMenu(imagemidlet m) {
		midlet = m;
		setCommandListener(this);
		playCommand = new Command(stringtable.K_CONTINUE_STR, Command.SCREEN, 1);
		newCommand = new Command(stringtable.K_NEWGAME_STR, Command.SCREEN, 2);
		highscoreCommand = new Command(stringtable.K_HIGHSCORE_STR, Command.SCREEN,
				2);
		settingCommand = new Command(stringtable.K_SETTING_STR, Command.SCREEN, 2);
		aboutCommand = new Command(stringtable.K_ABOUT_STR, Command.SCREEN, 2);
		helpCommand = new Command(stringtable.K_HELP_STR, Command.SCREEN, 2);
		exitCommand = new Command(stringtable.K_EXIT_STR, Command.EXIT, 2);

		// Reads the credits during construction, so the midlet's creditversion must already be
		// set; a missing store is created here holding 10.
		numofcredit = getNumCredit(-1);
		try {
			menuImage = Image.createImage("/menu.png");

		} catch (IOException e) {
		}
		addCommand(playCommand);
		addCommand(newCommand);
		addCommand(helpCommand);
		addCommand(highscoreCommand);
		addCommand(settingCommand);
		addCommand(aboutCommand);
		addCommand(exitCommand);

	}

	protected void paint(Graphics g) {
		g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0x000000);
		g.setColor(0xff0000);
		if (m_Loading) {
			//  draw loadding
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_SMALL));
			g.drawString(stringtable.K_LOADING_STR, getWidth() / 2,
					getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		} else if (midlet.creditversion) {
			// Only a count above 1 uses the plural label, so 0 and 1 both use the singular one.
			if (this.numofcredit > 1)
				g.drawString(this.numofcredit + stringtable.K_MCREDITS_STR, 2,
						2, Graphics.TOP | Graphics.LEFT);
			else
				g.drawString(this.numofcredit + stringtable.K_MCREDIT_STR, 2, 2,
						Graphics.TOP | Graphics.LEFT);

		}
	}

	public void showLoading() {
		m_Loading = true;
		m_LoadCmd = 0;

		repaint();
		// callSerially runs run() after pending repaints are serviced, so the loading text is on
		// screen before the long request blocks the event thread.
		Display.getDisplay(midlet).callSerially(this);
	}

	public void showContinueLoading() {
		m_Loading = true;
		m_LoadCmd = 1;

		repaint();
		Display.getDisplay(midlet).callSerially(this);
	}

	public void hideLoading() {
		m_Loading = false;
	}

	public void updatecommand(boolean pause) {
		// Removing every command and re-adding them keeps one fixed order; when pause is true,
		// which the midlet passes as the game-over flag, the continue command is left out.
		removeCommand(playCommand);
		removeCommand(newCommand);
		removeCommand(helpCommand);
		removeCommand(highscoreCommand);
		removeCommand(settingCommand);
		removeCommand(aboutCommand);
		removeCommand(exitCommand);

		if (pause) {
			addCommand(newCommand);
			addCommand(helpCommand);
			addCommand(highscoreCommand);
			addCommand(settingCommand);
			addCommand(aboutCommand);
			addCommand(exitCommand);
		} else {
			addCommand(playCommand);
			addCommand(newCommand);
			addCommand(helpCommand);
			addCommand(highscoreCommand);
			addCommand(settingCommand);
			addCommand(aboutCommand);
			addCommand(exitCommand);
		}
	}

	/**
	 * Returns data[0] on every path: the stored byte on a read, the written value on a write
	 * (getNumCredit(4) stores and returns 4), 10 after creating a missing store, and 0 if another
	 * store error occurs before data[0] is assigned.
	 */
	public byte getNumCredit(int num) {
		RecordStore creditRecord;
		byte[] data = new byte[10];

		if (!midlet.creditversion)
			return 0;
		// open the credit table; num == -1 reads the stored credits,
		// any other value is written as the new credit count
		try {
			creditRecord = RecordStore.openRecordStore("JavaGunCreditRMS", false);
			
			// get the ID of the single RecordStore entry
			RecordEnumeration re = creditRecord.enumerateRecords(null, null, true);
			// Uses the first record ID from the enumeration; the store is expected to hold only
			// the record added by newCreditTable.
			int iNumRecord = re.nextRecordId();
			
			if (num == -1){
				data = creditRecord.getRecord(iNumRecord);
			}else{
				data[0] = (byte) num;
				creditRecord.setRecord(iNumRecord, data, 0, 1);
			}
			creditRecord.closeRecordStore();
		} catch (RecordStoreNotFoundException rsnf) {
			// The credit table was not found! create it
			// and initialize with the default value
			newCreditTable();
			// Matches the default of 10 that newCreditTable has just stored, so the caller gets
			// the fresh count without reopening the store.
			data[0] = 10;
		} catch (RecordStoreException rse) {
		}	
		return data[0];
	}

	public void newCreditTable() {
		int numofcredit = 10;
		RecordStore creditRecord;

		if (!midlet.creditversion)
			return;

		try {
			// creates the new credit table
			creditRecord = RecordStore.openRecordStore("JavaGunCreditRMS", true);
			byte[] data = new byte[1];
			data[0] = (byte) numofcredit;
			creditRecord.addRecord(data, 0, 1);
			creditRecord.closeRecordStore();
		} catch (RecordStoreException er) {

		}

	}

	/**
	 * Decrements the cached count and persists it, so 3 credits become 2 both in memory and in the
	 * store; callers check that a credit remains before a new game, as commandAction does.
	 */
	public void useCredit() {
		if (midlet.creditversion) {
			numofcredit -= 1;
			getNumCredit(numofcredit);
		}
	}

	int getCredit() {
		if (!midlet.creditversion)
			return 0;
		else
			return numofcredit;
	}

	public void run() {
		if (m_LoadCmd == 0)
			midlet.newGameRequest();
		else
			midlet.continLoadingRequest();
	}

	public void commandAction(Command com, Displayable disp) {
		if (disp == this) {
			if (com == exitCommand) {
				midlet.exitRequested();
			} else if (com == newCommand) {
				// Re-reads the store instead of trusting the cached count, and only starts loading
				// when at least one credit remains; otherwise the no-credit text is shown.
				if (midlet.creditversion) {
					numofcredit = getNumCredit(-1);
					if (numofcredit >= 1) {
						showLoading();
					} else {
						midlet.showNoCredit();
					}
				} else {
					showLoading();
				}
			} else if (com == playCommand)
				midlet.playRequest();
			else if (com == aboutCommand)
				midlet.showAbout();
			else if (com == helpCommand)
				midlet.showHelp();
			else if (com == highscoreCommand)
				midlet.showscore();
			else if (com == settingCommand)
				midlet.showsetting();

		}
	}
}
