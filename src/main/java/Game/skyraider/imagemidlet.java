/*
 * Serves as the game's MIDlet: it builds the menu, game canvas, name entry, settings and
 * high-score screens once, and switches the display among them as each screen calls back. A new
 * game or a chosen stage passes through the menu's loading state before the game canvas is shown,
 * and credits are spent only when startgame succeeds. Whether the /bomb.dat resource exists
 * decides the credit version.
 */
package Game.skyraider;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class imagemidlet extends MIDlet {
    private StartMenu aMenu;
    private InfoDisplay aDisplay;
    private imageclass aImage;
    private NameTextBox aTextBox;
    private GameSetting aSettingBox;
    private ScoreList aHighScore;
    private StageList aStageChooser;
    public byte[] aWavArray;
    public byte[] aBWavArray;
    public byte[] aPWavArray;
    
    public boolean creditversion = false;
    private boolean started = false;
    
    public imagemidlet(){
        
        // Must be set before StartMenu is built, since its constructor reads credits only when
        // creditversion is true.
        if (Runtime.getRuntime ().getClass ().getResourceAsStream ("/bomb.dat") != null){   // check if credit version
            creditversion = true;
        }
        
        // The language is applied before the screens are built because StartMenu takes its command
        // labels from stringtable in its constructor.
        stringtable.UpdateLanguage(this.getLanguage()); 
        aTextBox   = new NameTextBox(this,Display.getDisplay(this));
        aHighScore = new ScoreList(this);
        aSettingBox= new GameSetting(this, Display.getDisplay(this));
        aImage     = new imageclass(this, Display.getDisplay(this));
        aMenu      = new StartMenu(this);
    }   
    protected void destroyApp(boolean b) throws MIDletStateChangeException {
    }
    protected void pauseApp(){
        // A system pause is handled like the player pausing: the game stops and the menu comes up,
        // and startApp leaves that menu in place on resume.
        pauseRequest();
    }
    public int getLanguage(){
        return	(GameSetting.UpdateSetting(0, -1));
    }
    protected void startApp() throws MIDletStateChangeException {
        // A resume after pauseApp keeps the pause menu; images and the startup text come once.
        if (started)
            return;
        started = true;
        aMenu.updatecommand(aImage.m_GameOver);
        aImage.LoadImages();
        showBeginning();
        
    }
    public void exitRequested() {
        aImage.pausegame();
        notifyDestroyed();
    }
    public void insertscore(){
        RMSGameScores  record = new RMSGameScores();   // create a instance for saving highscores
        // Saves the current game score under the name typed into the text box.
        record.addScore(aImage.getScore(),aTextBox.aTextField.getString());
    }
    public void showtext(){
        Display.getDisplay(this).setCurrent(aTextBox);
    }
    public void showsetting(){
        Display.getDisplay(this).setCurrent(aSettingBox);
    }
    public void showscore(){
        aHighScore.init_HighScore();
        aHighScore.updateScore();
        Display.getDisplay(this).setCurrent(aHighScore);
    }
    public void newGameRequest() {
        aImage.m_GameOver = true;
        // The credit is spent, the canvas shown and the loading text cleared only when startgame
        // returns true.
        if (aImage.startgame()){
            if (creditversion)
                aMenu.useCredit();
            Display.getDisplay(this).setCurrent(aImage); 
            aMenu.hideLoading();
        }
    }
    public void playRequest() {
        if (aImage.startgame())
            Display.getDisplay(this).setCurrent(aImage); 
        
    }   
    
    public void pauseRequest() {
        aImage.pausegame();
        // Passes the game-over flag so the continue command is left out when m_GameOver is set,
        // then repaints so the credit count and loading text are current.
        aMenu.updatecommand(aImage.m_GameOver);
        Display.getDisplay(this).setCurrent(aMenu);
        aMenu.repaint();
    }
    public void stageRequest(int i){
        // A fresh list is built on each request because init_list appends entries, so reusing the
        // old list would repeat them.
        aStageChooser = null;
        aStageChooser = new StageList(this);
        aStageChooser.init_list(i);
        Display.getDisplay(this).setCurrent(aStageChooser);        
    }
    public void updateVolume(int volume){
        aImage.setVolume(volume);
    }   
    public void updateVibra(int Vibra){
        aImage.setVibra(Vibra);
    }	
    public void showAlert(String s){          
        // An empty message skips the alert and returns straight to the menu; otherwise a
        // three-second info alert is shown first, then the menu.
        if (s.length() > 0){
            Alert alert = new Alert(" ", s, null, AlertType.INFO);
            alert.setTimeout(3000); 
            Display.getDisplay(this).setCurrent(alert, aMenu);
        }else{
            Display.getDisplay(this).setCurrent(aMenu);
        }
    }
    public int getVolume(){
        return 0;
    }
    public int getVibra(){
        return 0;
    }
    
    public void continLoadingRequest() {
        // Loads the level set by loadRequest before starting; hideLoading runs whether or not
        // startgame succeeds.
        aImage.LoadLevel();
        if (aImage.startgame())
        {
            if (creditversion)
                aMenu.useCredit();
            Display.getDisplay(this).setCurrent(aImage);
        }
        aMenu.hideLoading();
        
    }
    public void showHelp(){
        aDisplay = null;
        String path = "/Help";
        // Language code 1 adds _tc and code 2 adds _sc, so with code 2 the path becomes
        // /Help_sc.txt; any other code gives /Help.txt.
        if (stringtable.langCode == 1){
            path = path + "_" + "tc";
        }else if (stringtable.langCode == 2){
            path = path + "_" + "sc";
        }
        path = path + ".txt";		
        aDisplay = new InfoDisplay(this, path, stringtable.K_HELP_STR, true);
        Display.getDisplay(this).setCurrent(aDisplay); 
    }		
    public void showAbout(){
        aDisplay = null;
        String path = "/About";
        if (stringtable.langCode == 1){
            path = path + "_" + "tc";
        }else if (stringtable.langCode == 2){
            path = path + "_" + "sc";
        }
        path = path + ".txt";		
        aDisplay = new InfoDisplay(this, path,stringtable.K_ABOUT_STR, true);
        Display.getDisplay(this).setCurrent(aDisplay); 
    }	
    public void showNoCredit(){
        aDisplay = null;
        // Same naming as the help text, so language code 1 gives "/No Credit_tc.txt".
        String path = "/No Credit";
        if (stringtable.langCode == 1){
            path = path + "_" + "tc";
        }else if (stringtable.langCode == 2){
            path = path + "_" + "sc";
        }
        path = path + ".txt";		
        aDisplay = new InfoDisplay(this, path,stringtable.K_CREDIT_STR, true);
        Display.getDisplay(this).setCurrent(aDisplay); 
    }	
    public void showBeginning(){
        aDisplay = null;
        String path = "/startup";
        if (stringtable.langCode == 1){
            path = path + "_" + "tc";
        }else if (stringtable.langCode == 2){
            path = path + "_" + "sc";
        }
        path = path + ".txt";		
        aDisplay = new InfoDisplay(this, path,stringtable.K_SKYRAIDER_STR, false);
        Display.getDisplay(this).setCurrent(aDisplay); 
    }
    public int getcredit(){
        return aMenu.getCredit();
    }
    public void useCredit(){
        aMenu.useCredit();
    }
    public void hideloadrequest(){
        aMenu.hideLoading();
    }
    /**
     * StageList passes its index + 1 here; the menu is made current so its loading text is
     * visible, and showContinueLoading queues run(), which calls continLoadingRequest for this
     * level.
     */
    public void loadRequest(int lv){
        aImage.setLevel(lv);
        Display.getDisplay(this).setCurrent(aMenu);
        aMenu.showContinueLoading();
    }
}
