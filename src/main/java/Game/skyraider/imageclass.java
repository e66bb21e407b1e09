/*
 * Runs a vertical shooter on a Canvas. A java.util.Timer fires UpdateTicker at a fixed rate, and
 * each tick of updateTicker moves explosions, enemy groups, ammo, the player and the star field,
 * then asks for a repaint. LoadImages has to run before startgame, because it fills gameImage and
 * reads pathsize and levelsize, which LoadLevel uses to size its read buffers. The vectors
 * gameAmmo, aGroup, gameExpos and starArray are written by the tick and read by paint; m_finish
 * makes a tick return early until paint has set it back to true. Key and pointer handlers set
 * horDir, verDir and the shooting flag, and a one-byte record store keeps the highest stage
 * reached.
 */
package Game.skyraider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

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

  // main game canvas class   
public class imageclass extends Canvas implements CommandListener{

  /**
   * Player state. It is replaced by a new PlayerStruct(17) at each new game and each accepted
   * continue; 17 is the gameImage slot that LoadImages fills with player.png.
   */
  private PlayerStruct    PlayerOne  = null;
  /**
   * The only command added to the canvas. commandAction compares against it to pause, to end a
   * continue countdown, or to leave the game-over screen.
   */
  private final Command pauseCommand;
  /**
   * Recreated as a 120x120 image in startgame, but paint draws straight to the screen Graphics it
   * is given and never touches this image.
   */
  private Image backBuffer  = null;
  private String text = "";
  /**
   * Counts ticks during which every group has ended. At CLEAR_OFFSET paint shows the stage-clear
   * text, at CLEAR_TIMER updateTicker moves to the next stage, and any tick with a group still
   * running resets it to 0.
   */
  private int m_ClearKey = 0;

  private int                              aKey;
  /**
   * Last released key after game-action mapping; it is written by keyReleased and by nothing else
   * here.
   */
  private int                              aReleasedKey;
 
  private  imagemidlet midlet;
  private  Display     m_Display;
  /**
   * Pixels added to the player position on each running tick by updatePlayer. Keys set it to plus
   * or minus 8, a touch sets plus or minus 5, and a release sets 0.
   */
  private  int       horDir;
  private  int       verDir;
  /**
   * Screen size read once at construction; paint centres the 120x120 play field inside it and
   * draws the status labels against its edges.
   */
  private  int m_width;
  private  int m_height;
  /**
   * Lowest stored score. At game over a score above it leads to midlet.showtext, otherwise to
   * midlet.pauseRequest.
   */
  private  int m_lowestscore;
  /**
   * Starts as the stored top score and is raised in updateSprite as soon as the player's score
   * passes it, so the status label shows the live best.
   */
  private  int m_highestscore;


  /**
   * Play-field size. Every sprite, bullet, star and player coordinate is measured in this field,
   * and paint translates it to the middle of the screen.
   */
  private final int  m_gameHeight    = 120;
  private final int  m_gameWidth    = 120;

  private final int AMMO_MAXSPEED = 25;

  /**
   * Level clock. It grows by 2 on each running tick, is capped at 5,000,000 and is reset to 0 by
   * LoadLevel. A group starts once its appeartime + START_OFFSET is at most this value.
   */
  private long                             m_Time     = 0;

  /**
   * Number of paths read from the path file; it sizes thePath.
   */
  private int                              m_NumPath  = 0;

  // timer interval in milliseconds
  private long                             updateInterval = 120;
  /**
   * Non-null only while ticks are scheduled. pausegame cancels and nulls it, and startgame creates
   * a new one on every call, because a cancelled java.util.Timer cannot schedule again.
   */
  private Timer                            timer;
  /**
   * True when the midlet volume setting is 0 (see setVolume); every theSound.play call is guarded
   * by it.
   */
  private boolean iSoundOn;  
  /**
   * True when the midlet vibra setting is 0 (see setVibra).
   */
  private boolean iVibraOn;  

  /**
   * Current task on timer; pausegame nulls it along with the timer.
   */
  private UpdateTicker                     updateTickerTask;

  /**
   * Paths for the current level, indexed by a group's PathIndex. Each sprite walks the segments of
   * its group's path in order.
   */
  private PathStruct[]                     thePath;
  private PathStructSeg[]                  thePathSeg;

  /**
   * Holds both player shots (Type 0) and enemy shots (Type 1). updateAmmo moves them and drops
   * those off the field, and the collision checks remove a shot as soon as it hits.
   */
  private Vector                           gameAmmo   = null;
  /**
   * Enemy groups of the current level, in the order the level file lists them.
   */
  private Vector                           aGroup     = null;
  /**
   * Active explosions; updateExpos removes one once its Tick returns false.
   */
  private Vector                           gameExpos  = null;
  /**
   * Background stars, created empty by LoadLevel and then fed and scrolled by UpdateStar.
   */
  private Vector                           starArray  = null;
  /**
   * Images indexed by slot number: flight images at 0 to 4, bosses at IMG_BOSS1 and IMG_BOSS2,
   * ammo and death frames at 10 to 16, and the player at 17. LoadImages fills those slots.
   */
  private Image[]                          gameImage;

  /**
   * Current stage, counted from 1 once a game is running. ToNextLevel raises it, and LoadLevel
   * uses it to name /level<n>b.dat and to index levelsize[n-1].
   */
  private int                              m_stagenum = 0;
  /**
   * Starts true so that the first startgame call performs a full reset.
   */
  public  boolean                              m_GameOver = true;
  public  boolean                              m_WinGame = false;
  /**
   * Cleared by the constructor when the resource /aikon.dat exists; in that case updatePlayer sets
   * life to 9 after each death.
   */
  boolean deadversion=true;
  /**
   * Counts ticks on the game-over screen. At 20 the timer is stopped, and from then on the pause
   * command or a fire key leaves the screen.
   */
  private byte                             m_GameOverKey = 0;

  /**
   * Reseeded from the clock on every UpdateStar call before it is used.
   */
  private Random                           m_Random;
  /**
   * Handshake between the timer thread and paint. updateTicker clears it before updating, and
   * paint sets it at the end of each frame, so a tick that arrives before the previous frame was
   * drawn does nothing.
   */
  private boolean                          m_finish = true;
  /**
   * Set by ClearMonster. The next paint fills the field with white once, skips all sprites and
   * text, and clears it.
   */
  private boolean                          m_Bombing = false;
  public         MySound                   theSound;  
  /**
   * Continue countdown: -1 when none is running, otherwise the number 9 down to 0 that paint
   * shows. When it is 0 at the end of the player's death, the game is over.
   */
  private byte                             m_Continue = -1;
  /**
   * Ticks since the countdown began or last stepped down. updateTicker raises it in continue mode,
   * and updatePlayer steps m_Continue down each time it reaches 20.
   */
  private byte                             m_ContinueCount = 0;
  
  
  private final static byte[] BASE_EXPLODE_SOUND_BYTES =
  {
                /* The basic explode sound */
                     (byte)0x02, (byte)0x4a, (byte)0x3a, (byte)0x40,
                     (byte)0x04, (byte)0x00, (byte)0x0f, (byte)0x1c,
                     (byte)0xcb, (byte)0xeb, (byte)0x39, (byte)0x02,
                     (byte)0xd4, (byte)0x22, (byte)0xc0, (byte)0x00
                                     };

  private final static byte[] BLOCK_EXPLODE_SOUND_BYTES =
  {
                /* The block explode sound */
                      (byte)0x02, (byte)0x4a, (byte)0x3a, (byte)0x40,
                      (byte)0x04, (byte)0x00, (byte)0x13, (byte)0x1c,
                      (byte)0xcb, (byte)0xeb, (byte)0x31, (byte)0x05,
                      (byte)0x1c, (byte)0xa2, (byte)0xcd, (byte)0x30,
                      (byte)0x00
                                      };
  /**
   * Number of stages. It sizes levelsize and bounds m_stagenum in ToNextLevel and in
   * updateTicker's stage-clear step.
   */
  final static byte NUM_LEVEL = 3;
  final static byte     IMG_DIE4 = 16;
  final static byte     IMG_DIE3 = 15;
  final static byte     IMG_DIE2 = 14;
  /**
   * Death frames. Both the player and the sprites move from DIE1 to DIE4 as their state counter
   * passes 103, 105 and 107.
   */
  final static byte     IMG_DIE1 = 13;

  /**
   * Ammo images. Player shots use IMG_BULLET, small enemies use IMG_AMMO2, and the bosses mix
   * IMG_AMMO1 and IMG_AMMO2.
   */
  final static byte     IMG_AMMO1 = 10;
  final static byte     IMG_AMMO2 = 11;
  final static byte     IMG_BULLET = 12;

  final static byte     IMG_BONUSBASE = 18;
  /**
   * Boss image slots. A sprite whose original image is at least 30 px on both sides fires 2
   * bullets when that image is IMG_BOSS1, and 3 when it is IMG_BOSS2 or IMG_BOSS3.
   */
  final static byte     IMG_BOSS1 = 7;
  final static byte     IMG_BOSS2 = 8;
  final static byte     IMG_BOSS3 = 9;

  /**
   * A sprite with this many frames is drawn from a horizontal strip of IMG_SPRITE_WIDTH-pixel
   * frames. All other sprites use the full image width.
   */
  final static byte     IMG_SPRITE_FRAME = 8;
  final static byte     IMG_SPRITE_WIDTH = 14;
  final static byte     IMG_ROTATE_OFF = 22;

  /**
   * Ticks of stage clear before the clear text appears.
   */
  final static byte     CLEAR_OFFSET = 10;
  final static byte     CLEAR_TIMER = 40;
  /**
   * Extra time added to every group's and every sprite's appeartime before it starts; at 2 per
   * tick this is 20 ticks.
   */
  final static byte     START_OFFSET = 40;

  final static int    SHOOT_SIZE = 2189;


  /**
   * Byte length of each level file, read from /levelsize.dat. LoadLevel sizes its read buffer from
   * it.
   */
  int levelsize[] = new int[NUM_LEVEL];
  /**
   * Byte length of /pathb.dat, read from /levelsize.dat and used as LoadLevel's buffer size.
   */
  int pathsize;
  
  
 public boolean  m_LoseFocus=false;

  /**
   * Sets up the canvas, the pause command and the sound and vibra flags. Images and level sizes
   * are loaded later by LoadImages, so that must be called before startgame.
   */
  public imageclass(imagemidlet  midlet, Display aDisplay)
  {
    pauseCommand=new Command(stringtable.K_PAUSE_STR,Command.SCREEN,1);    
    addCommand(pauseCommand);
    setCommandListener(this);
    this.midlet = midlet;
    this.m_Display = aDisplay;
    m_GameOver = true;
    m_WinGame = false;
    m_width = getWidth(); 
    m_height = getHeight();
    // Only the existence of the resource is checked; its content is not read.
    if(Runtime.getRuntime().getClass().getResourceAsStream("/aikon.dat") != null)
	deadversion=false;
    
   
    // 27 slots; the IMG_ constants and slots 0 to 4 and 17 index into this array.
    gameImage = new Image[27];
    m_Random = new Random();
   // The second and third sound names are the same file. play() is later called with
   // MySound.PLAYER, BOSS and MONSTER.
   theSound = new MySound("explose.wav","bexplose.wav","bexplose.wav"); 
  // The volume and vibra settings from the midlet are read once here; setVolume and setVibra map 0
  // to on.
  setVolume(midlet.getVolume());
  setVibra(midlet.getVibra());
  }

  /**
   * Loads every sprite image into its fixed slot, then the size table that LoadLevel needs. An
   * IOException ends the load at that point and is swallowed, so the later slots or sizes keep
   * their old values.
   */
  public void LoadImages()
  {
    InputStream file = null;

    try {
        gameImage[0] = Image.createImage("/flight1anim.png");
        gameImage[1] = Image.createImage("/flight2anim.png");

        gameImage[2] = Image.createImage("/flight3anim.png");
        gameImage[3] = Image.createImage("/flight4anim.png");
        gameImage[4] = Image.createImage("/flight5anim.png");

        gameImage[IMG_BOSS1] = Image.createImage("/mflight1.png");

        gameImage[IMG_BOSS2] = Image.createImage("/lastboss.png");

        gameImage[IMG_AMMO1] = Image.createImage("/ammo1.png");
        gameImage[IMG_AMMO2] = Image.createImage("/ammo2.png");
        gameImage[IMG_BULLET] = Image.createImage("/bullet.png");
        gameImage[IMG_DIE1] = Image.createImage("/bexplose.png");
        gameImage[IMG_DIE2] = Image.createImage("/explose.png");
        gameImage[IMG_DIE3] = Image.createImage("/explose1.png");
        gameImage[IMG_DIE4] = Image.createImage("/explose2.png");
        gameImage[17] = Image.createImage("/player.png");

        // /levelsize.dat holds the path file size first, then one size per level in NUM_LEVEL
        // order, each read with TextReader.ReadStdInt.
        file = Runtime.getRuntime().getClass().getResourceAsStream("/levelsize.dat");
	pathsize = TextReader.ReadStdInt(file);
System.out.println("pathsize: " + pathsize);

	for (int i=0; i<NUM_LEVEL; i++) {
	levelsize[i] = TextReader.ReadStdInt(file);
System.out.println("levelsize: " + i + ": " + levelsize[i]);
	}
	file.close();


    }
     catch (IOException e) {
        // do nothing atm
    }
  }
  
  /**
   * Counts the bytes of a resource by reading it to the end in 1024-byte chunks and summing what
   * each read returns. On an IOException it returns the total counted so far, and the finally
   * block closes the stream on both paths.
   */
  public int getfilesize(String filename)
  {
	int bytes = 0;
	int retlen=0;
	byte[] readBytes= new byte[1024];
        InputStream file = null;

    try{
	file = Runtime.getRuntime().getClass().getResourceAsStream(filename);

        while(true)
        {
    		bytes=file.read(readBytes,0,1024);
		if(bytes==-1)//eof
			break;
		retlen+=bytes;
	}
	return retlen;
   }
    catch (IOException e) {
        // do nothing atm
    }
    finally {
      try { if (file != null) file.close(); } catch (IOException e) {}
    }
  return retlen;


        }
        
 
        
        


  /**
   * Reads the top and lowest stored scores from RMSGameScores into the fields that paint and the
   * game-over handling compare against.
   */
  public void  getrecordscore()
  {
    RMSGameScores gameTable = new RMSGameScores();
   
   	m_highestscore=gameTable.getTopScore();
   	m_lowestscore=gameTable.getLowScore();
    	gameTable=null;
 
  }

   /**
    * Starts a game or resumes one, then arms the ticker. After a game over it resets the stage,
    * player, buffer and scores. If more than stage 1 was saved, it hands the choice to
    * midlet.stageRequest and returns false without starting the timer. Otherwise ToNextLevel loads
    * stage 1. When the game is not over, it only schedules a new timer, so play resumes where it
    * stopped.
    */
   public boolean startgame()
   {
    if (m_GameOver)
    {
System.out.println("Start Game");
        m_stagenum = 0;
        PlayerOne = null;
        m_WinGame = false;
PlayerOne = new PlayerStruct(17);
        backBuffer = null;
        backBuffer = Image.createImage(m_gameWidth,m_gameHeight);
        // With k = 0 the stored byte is rewritten only if it is negative, so in effect this reads
        // the highest stage saved. It returns 0 when the store had to be created.
        byte savedstage = UpdateSaveLevel((byte)0);    
    getrecordscore();    
System.out.println("End Load Score");
        if (savedstage > 1)
        {
          // The midlet decides which stage to start; startgame stops here, leaving the player,
          // scores and back buffer reset but no level loaded.
          midlet.stageRequest(savedstage);
          return false;
        }
        ToNextLevel();
    }
        // A fresh Timer every time, because pausegame cancels the old one. At a fixed rate, ticks
        // that fell behind are run back to back; the m_finish check in updateTicker makes the
        // extra ones return at once.
        timer = new Timer();
        updateTickerTask = new UpdateTicker(this);
        timer.scheduleAtFixedRate(updateTickerTask,0,updateInterval);
    
    return true;
  }

  /**
   * A setting of 0 turns vibration on and any other value turns it off.
   */
  public void setVibra(int vibra)
  {
     if (vibra == 0)
      iVibraOn = true;
    else
       iVibraOn = false;
  }  
  
   /**
    * A setting of 0 turns sound on and any other value turns it off.
    */
   public void setVolume(int volume)
  {
     if (volume == 0)
      iSoundOn = true;
    else
       iSoundOn = false;
  }
  
  /**
   * Stops the ticks by cancelling the timer. A second call does nothing because timer is already
   * null, and startgame can restart play afterwards.
   */
  public void pausegame()
    {
   			 if (timer != null) {
       				 timer.cancel();
        			 updateTickerTask = null;
        			 timer = null; 
			}
              
  }

  /**
   * Opens the store, creating it if needed, and appends one record holding the current stage as a
   * single byte. Errors are ignored.
   */
  public void CreateEmptyRecord()
  {
     try
    {
      RecordStore rmsRecordStore = RecordStore.openRecordStore("JavaGunRMS", true );
      byte[] stagedata = new byte[1];
      stagedata[0] = (byte)m_stagenum;
      rmsRecordStore.addRecord( stagedata, 0, 1 );
    rmsRecordStore.closeRecordStore(); 
    }
    catch( RecordStoreException rse )
    {
    }
  }

   /**
    * Keeps the highest stage reached. It reads the first record the store enumerates and
    * overwrites it with k when its byte is lower. It returns the byte as it was before, not k: for
    * example, stored 2 and k = 3 writes 3 and returns 2. If the store does not exist, a record is
    * created and 0 is returned; other store errors also return 0.
    */
   public byte UpdateSaveLevel(byte k)
  {
    byte[] userdata;
    RecordStore rmsRecordStore = null;
    RecordEnumeration re = null;
    int iNextID = -1; // impossible value
    userdata = new byte[10];
userdata[0] = 0; 
    try
    {
      rmsRecordStore = RecordStore.openRecordStore("JavaGunRMS", false );
      // keepUpdated is true; only the first id the enumeration gives is used, as the single stage
      // record.
      re = rmsRecordStore.enumerateRecords( null, null, true );
      iNextID = re.nextRecordId();

	userdata = rmsRecordStore.getRecord(iNextID);
	if(userdata[0] < k)
	{
		byte[] newdata = new byte[1];
		newdata[0] = k;
		rmsRecordStore.setRecord(iNextID,newdata,0,1);
	}

    }
    catch( RecordStoreNotFoundException recordstorenotfoundexception)
    {
    // The record created here holds m_stagenum at the time of the call, not k.
    CreateEmptyRecord();
    }
    catch( RecordStoreException rse )
    {
    }  
    finally
    {
      // Released on every path, also when the store holds no record or a call throws.
      if (re != null) re.destroy();
      try { if (rmsRecordStore != null) rmsRecordStore.closeRecordStore(); } catch (RecordStoreException rse) {}
    }
	// Returns the default 0 when no record could be read.
	return userdata[0];
  }
  
  
 
  /**
   * Moves to the next stage, saves it as the highest reached, and loads it. Past NUM_LEVEL it
   * clamps to NUM_LEVEL and loads nothing. Both paths return true.
   */
  public boolean ToNextLevel()
  {
    m_stagenum++;
    if (m_stagenum > NUM_LEVEL)
    {
      m_stagenum = NUM_LEVEL;
      return true;
    }
    // The stage is saved before loading, so a level that fails to load still counts as reached.
    UpdateSaveLevel((byte)m_stagenum);
 

System.out.println("Start LoadLevel");

    LoadLevel();
    return true;
  }

  /**
   * Only sets the number. The next ToNextLevel raises it first, so setLevel(n) followed by
   * ToNextLevel loads stage n + 1.
   */
  public void setLevel(int lvl)
  {
    m_stagenum = lvl;
  }

  /**
   * Reads /pathb.dat and the level file into byte arrays of the sizes from LoadImages, then parses
   * both with TextReader.ReadInt from ByteArrayInputStreams. It resets the clock, clears
   * m_GameOver, and creates new ammo, explosion and star vectors, so nothing from the previous
   * level carries over.
   */
  public void LoadLevel()
  {
    m_Time = 0;
    thePath = null;
    gameAmmo = null;
    aGroup   = null;
    gameExpos = null;
    m_GameOver = false;

    byte[] pathbuf = null;
    InputStream file;
    StringBuffer levelname;

    file = Runtime.getRuntime().getClass().getResourceAsStream("/pathb.dat");

    // The read loop stops at end of file or when the buffer is full. If the file is shorter than
    // pathsize, the rest of the buffer stays zero.
    pathbuf = new byte[pathsize];
    try { 
      // read may return fewer bytes than asked for, so it is called until the buffer is full.
      int n = 0, r;
      while (n < pathbuf.length && (r = file.read(pathbuf, n, pathbuf.length - n)) > 0) n += r;
System.out.println("read path:" + n + " bytes");
    } catch (IOException e ) {}
    ByteArrayInputStream pathbis = new ByteArrayInputStream(pathbuf);

    // Path file layout: the path count, then for each path a segment count followed by eight
    // integers per segment. Those are three points, the speed, and one ignored value.
    m_NumPath = TextReader.ReadInt(pathbis);
System.out.println("Num path:" + m_NumPath);
    thePath = new PathStruct[m_NumPath];
    for(int pathi = 0; pathi < m_NumPath; pathi++)
    {
    	int n = TextReader.ReadInt(pathbis);
    	thePath[pathi] = new PathStruct(n);
	int i;
    	for(i = 0; i < n; i++ )
    	{
        // The stored speed is divided by 20 with integer division: 60 gives 3 and 19 gives 0.
        // updateSprite adds it to myPathKey each tick and moves on at 100, so a speed of 3 crosses
        // a segment in 34 ticks.
        thePath[pathi].addPathSeg
        (
            new PathStructSeg
            (
            // Pt1
            new POINT(
                TextReader.ReadInt(pathbis),
                TextReader.ReadInt(pathbis)),

            // Pt2
            new POINT(
                TextReader.ReadInt(pathbis),
                TextReader.ReadInt(pathbis)),
            // PtControl
            new POINT(
                TextReader.ReadInt(pathbis),
                TextReader.ReadInt(pathbis)),
            // SegSpeed
            TextReader.ReadInt(pathbis)/20
            )
        );
        TextReader.ReadInt(pathbis);	// unused value
	}
    }
    try {
	file.close();
    } catch (IOException e) {}


System.out.println("Finish Load Path");


    gameAmmo = new Vector();
    gameExpos = new Vector();
    starArray = new Vector();

    byte[] buf = null;
    // Builds the resource name from the stage, for example /level2b.dat for stage 2.
    levelname = new StringBuffer("/level");
    levelname.append(m_stagenum);
    levelname.append("b.dat");
    file = Runtime.getRuntime().getClass().getResourceAsStream(levelname.toString());
    levelname = null;

    // levelsize is indexed from 0 and stages from 1, hence m_stagenum - 1.
    buf = new byte[levelsize[m_stagenum-1]];
    try { 
      int n = 0, r;
      while (n < buf.length && (r = file.read(buf, n, buf.length - n)) > 0) n += r;
System.out.println("read level:" + n + " bytes");
    } catch (IOException e) {}
    ByteArrayInputStream bis = new ByteArrayInputStream(buf);

    //read the content
    int         k = TextReader.ReadInt(bis);
System.out.println("Num group:" + k);
    // Each group record holds, in order: an ignored value, path index, sprite type, hp, oriented
    // flag, loop flag, appear time, shoot interval, score, sprite count and formation size.
    aGroup = new Vector(k);
    for(int i = 0; i < k; i++)
    {
        TextReader.ReadInt(bis);	// unused value
        int         PathIndex = TextReader.ReadInt(bis);
        int         SpriteType = TextReader.ReadInt(bis);
        // Remaps the file's sprite type. 7 becomes 8, 12 and above become 7, 8 becomes 3, 9
        // becomes 4, and 5, 6, 10 and 11 become 1. Values 0 to 4 pass unchanged.
        if (SpriteType == 7)
        {
          SpriteType = 8;
        }
        else if (SpriteType == 12)
          SpriteType = 7;
        else if (SpriteType > 12)
          SpriteType = 7;
		else if (SpriteType == 8)
			SpriteType = 3;
		else if (SpriteType == 9)
			SpriteType = 4;
		else if (SpriteType > 4)
			SpriteType = 1;
        int     hp = TextReader.ReadInt(bis);
        int     oriented = TextReader.ReadInt(bis);



        int   loop = TextReader.ReadInt(bis);
        int   AppearTime = TextReader.ReadInt(bis);
	
        int   shootinterval = TextReader.ReadInt(bis);
        int   tscore   = TextReader.ReadInt(bis);
        int   numberofsprite   = TextReader.ReadInt(bis);
        int   formationsize   = TextReader.ReadInt(bis);
        // The constructor takes the values in a different order from the file: type, count, hp,
        // path, appear time, formation size, oriented, loop, score, shoot interval.
        aGroup.addElement(new SpriteGroupStruct
          ((byte)SpriteType,
          numberofsprite,
          hp,
          PathIndex,
          AppearTime,
          formationsize,
          oriented,
          loop,
          tscore,
          shootinterval));
    }

    try {
	file.close();
	bis.close();
    } catch (IOException e) {}

    bis = null;

  }

  protected void drawBackBuffer(){
         

  }

  /**
   * Draws one frame. It clears the screen, then draws inside the centred 120x120 field in this
   * order: stars, sprites of started groups, ammo, explosions, the player and the centre messages.
   * Scores, lives and stage are drawn in screen coordinates. Setting m_finish at the end lets the
   * next tick run.
   */
  protected void paint(Graphics g)
  {

    // clear the buffer right to the screen
    g.setColor(0,0,0);
    g.fillRect(0,0,m_width,m_height);

    // Centring offsets; for example, a 176x208 screen gives 28 and 44. Both are negative on a
    // screen smaller than 120.
    int offsetx = (m_width - m_gameWidth) / 2;
    int offsety = (m_height - m_gameHeight) / 2;
    g.translate(offsetx, offsety);

    // A bomb frame only flashes the field white and skips the sprites and labels for that frame,
    // but it still sets m_finish so ticks continue.
    if (m_Bombing)
    {
      g.setColor(255,255,255);
      m_Bombing = false;
      g.fillRect(0,0,m_gameWidth,m_gameHeight);
      m_finish = true;
      return;
    }
    
    g.setColor(0,0,0);
    g.fillRect(0,0,m_gameWidth,m_gameHeight);
    g.setColor(200,200,200);

    // A star of size 1 is one pixel; size 2 is a 3x3 plus sign drawn as two crossing lines.
    for (int i=0; i<starArray.size(); i++)
    {
      StarStruct oneStar = (StarStruct)(starArray.elementAt(i));
      if (oneStar.size == 1)
        g.drawLine(oneStar.pt.x,oneStar.pt.y,oneStar.pt.x,oneStar.pt.y);
      else
      {
        g.drawLine(oneStar.pt.x,oneStar.pt.y+1,oneStar.pt.x+2,oneStar.pt.y+1);
        g.drawLine(oneStar.pt.x+1,oneStar.pt.y,oneStar.pt.x+1,oneStar.pt.y+2);
      }
    }

    for (int s = 0; s < aGroup.size(); s++ )
    {
      SpriteGroupStruct spriteGroup = (SpriteGroupStruct)(aGroup.elementAt(s));
      if (spriteGroup.isstart)
      {

        Vector spriteArray = spriteGroup.aSprite;
        for (int i = 0; i < spriteArray.size(); i++ )
        {
          SpriteStruct aSprite = (SpriteStruct)(spriteArray.elementAt(i));
          // Live sprites are clipped both to the field and to one frame of their strip.
          if (aSprite.state < SpriteStruct.DEAD_START)
          {
            // Frame width: IMG_SPRITE_WIDTH for strips of IMG_SPRITE_FRAME frames, otherwise the
            // whole image width.
            int gw = (aSprite.numFrame == IMG_SPRITE_FRAME)?IMG_SPRITE_WIDTH:gameImage[aSprite.myImageIndex].getWidth();
            int clipchangex = 0;
            int clipchangey = 0;
            // Pixels that stick out past an edge are removed from the clip size. For example, a
            // 20-px-tall image at y = 110 loses 10 px at the bottom.
            if (gameImage[aSprite.myImageIndex].getHeight() + aSprite.Pos.y > m_gameHeight)
              clipchangey = gameImage[aSprite.myImageIndex].getHeight() + aSprite.Pos.y - m_gameHeight;
            else if (aSprite.Pos.y < 0)
              clipchangey = -aSprite.Pos.y;

            if (gw + aSprite.Pos.x > m_gameWidth)
              clipchangex = gw + aSprite.Pos.x - m_gameWidth;
            else if (aSprite.Pos.x < 0)
              clipchangex = -aSprite.Pos.x;

            // The clip starts at the visible edge of the sprite, never at a negative coordinate,
            // and has the visible width and height.
            g.setClip((aSprite.Pos.x > 0)?(aSprite.Pos.x):0,(aSprite.Pos.y > 0)?(aSprite.Pos.y):0,gw - clipchangex,gameImage[aSprite.myImageIndex].getHeight() - clipchangey);
            // The strip is shifted left by gw times myRotateKey, so the clip window shows that
            // frame. Key 3 with 14-px frames shifts the image 42 px.
            g.drawImage(gameImage[aSprite.myImageIndex],aSprite.Pos.x - (gw * aSprite.myRotateKey),aSprite.Pos.y,Graphics.LEFT|Graphics.TOP);
            g.setClip(0,0,m_gameWidth,m_gameHeight);
          }
          else if ((aSprite.state >= SpriteStruct.DEAD_START) && (aSprite.state < SpriteStruct.DEAD_FINISH))
          {
            g.drawImage(gameImage[aSprite.myImageIndex],aSprite.Pos.x,aSprite.Pos.y,Graphics.LEFT|Graphics.TOP);
          }
        }
      }
    }
   

    
    // Clip reset, so ammo and explosions can be drawn anywhere in the field.
    g.setClip(0,0,m_gameWidth,m_gameHeight);
    // draw ammo
    for(int i = 0; i < gameAmmo.size(); i++)
    {
        AmmoStruct    curAmmo   = (AmmoStruct)gameAmmo.elementAt(i);
        g.drawImage
        (
          gameImage[curAmmo.AnimIndex],
          curAmmo.Pos.x,
          curAmmo.Pos.y,
          Graphics.LEFT | Graphics.TOP
        );

    }

    // Explosions are anchored at their top centre, so ExPos marks the middle of the image's top
    // edge.
    for(int i = 0; i < gameExpos.size(); i++)
    {
      Explosion aExplose = (Explosion)gameExpos.elementAt(i);
      g.drawImage
      (
        gameImage[aExplose.imgindex],
        aExplose.ExPos.x,
        aExplose.ExPos.y,
        Graphics.TOP | Graphics.HCENTER
      );
    }


    // draw player
    if (PlayerOne.inv_count<=0 || PlayerOne.inv_count%6 > 2)// blink blink
    g.drawImage(gameImage[PlayerOne.myImageIndex],PlayerOne.playerPos.x,
                PlayerOne.playerPos.y,Graphics.LEFT|Graphics.TOP);
      


    g.setColor(255,0,0);
    // All centre messages share the field centre, so stage-clear and stage-title text can overlap.
    if(m_ClearKey>=CLEAR_OFFSET)
    {
      g.drawString(stringtable.K_STAGECLEAR_STR, m_gameWidth/2, m_gameHeight/2, Graphics.TOP | Graphics.HCENTER);
    }
    // The stage title shows while the clock is at most CLEAR_TIMER, which is about the first 20
    // ticks of a level.
    if (m_Time <=CLEAR_TIMER)
    {
      g.drawString(stringtable.K_STAGE__STR + m_stagenum, m_gameWidth/2, m_gameHeight/2, Graphics.TOP | Graphics.HCENTER);
    }
    // The game-over (or win) text takes priority over the continue prompt; both add the continue
    // hint below.
    if (m_GameOver)
    {
      if (!m_WinGame)
        g.drawString(stringtable.K_GAMEOVER_STR, m_gameWidth/2, m_gameHeight/2, Graphics.TOP | Graphics.HCENTER);
      else
        g.drawString(stringtable.K_YOUWIN_STR, m_gameWidth/2, m_gameHeight/2, Graphics.TOP | Graphics.HCENTER);
        g.drawString(stringtable.K_PCONTINUE_STR, m_gameWidth/2, m_gameHeight/2+15, Graphics.TOP | Graphics.HCENTER);
    }
    else
    if (m_Continue >=0)
    {
    	// A credit count above 1 uses the plural text, 1 or less the singular.
    	if(midlet.getcredit()>1)
      		g.drawString(stringtable.K_YOUHAVE_STR+midlet.getcredit()+stringtable.K_CREDITSLEFT_STR, m_gameWidth/2, m_gameHeight/2-15, Graphics.TOP | Graphics.HCENTER);
    	else
      		g.drawString(stringtable.K_YOUHAVE_STR+midlet.getcredit()+stringtable.K_CREDITLEFT_STR, m_gameWidth/2, m_gameHeight/2-15, Graphics.TOP | Graphics.HCENTER);
      g.drawString(stringtable.K_CONTINUEQ_STR + m_Continue, m_gameWidth/2, m_gameHeight/2+5, Graphics.TOP | Graphics.HCENTER);
      g.drawString(stringtable.K_PCONTINUE_STR, m_gameWidth/2, m_gameHeight/2+25, Graphics.TOP | Graphics.HCENTER);
    }


    // Undoes the centring so the status labels line up with the real screen edges.
    g.translate(-offsetx, -offsety);
    g.setClip(0,0,m_width,m_height);

    g.setColor(0,255,204);
    g.setFont( Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL) );
    g.drawString(stringtable.K_PLAYER_STR, 12, 5, Graphics.TOP | Graphics.LEFT);
    g.drawString(stringtable.K_GHIGHSCORE_STR, m_width-65, 5, Graphics.TOP | Graphics.LEFT);

    g.setColor(69, 29, 221);
    g.drawString(Integer.toString(PlayerOne.score) , 12, 17, Graphics.TOP | Graphics.LEFT);
    g.drawString(Integer.toString(m_highestscore) , m_width-65, 17, Graphics.TOP | Graphics.LEFT);

    g.setColor(255, 155, 10);
    g.drawString(stringtable.K_LIFEX_STR + Integer.toString(PlayerOne.life) , 6, m_height, Graphics.BOTTOM | Graphics.LEFT);
      
     g.setColor(255, 0, 120);
    g.drawString(stringtable.K_STAGE__STR + m_stagenum , m_width-6, m_height, Graphics.BOTTOM | Graphics.RIGHT);

    
    m_finish = true;
  }

  /**
   * One player tick. While the player is dying it runs the death animation and then settles the
   * lost life, the continue countdown or game over. Otherwise it counts down invulnerability,
   * moves and clamps the player, fires automatically when enabled, and checks for hits by enemy
   * bullets.
   */
  public void updatePlayer()
  {

    // update player
	if (PlayerOne.state >= PlayerStruct.DEAD_START)
	{
      PlayerOne.state++;
      if (PlayerOne.state >= 107)
      {
      	PlayerOne.myImageIndex = IMG_DIE4;
      }
      else if (PlayerOne.state >= 105)
      {
      	PlayerOne.myImageIndex = IMG_DIE3;
      }
      else if (PlayerOne.state >= 103)
      {
      	PlayerOne.myImageIndex = IMG_DIE2;
      }
      else
      {
      	PlayerOne.myImageIndex = IMG_DIE1;
      }
      // Once past DEAD_FINISH the state is not reset while no life is left, so every following
      // tick comes back here. That is how the countdown advances.
      if (PlayerOne.state > PlayerStruct.DEAD_FINISH)
      {
         if (PlayerOne.life > 0)
         {
           PlayerOne.life--;
           PlayerOne.bomb = PlayerStruct.NUM_BOMB;
         }
          if (deadversion==false)
        	PlayerOne.life = 9;
        // With no lives left, a continue countdown runs while credits remain. Without credits
        // m_Continue is forced to 0 and the game ends this tick.
        if ((PlayerOne.life) <= 0)
        {
        	if (midlet.getcredit()>0)
        	{
			// The countdown starts at 9 only once per death; later ticks only step it down.
			if (m_Continue==-1 && m_GameOver==false)
			{
				m_ContinueCount = 0;
				m_Continue = 9;
			}
          
          		// One step every 20 ticks, so 9 down to 0 takes 180 ticks, about 21.6 s at 120 ms
          		// per tick.
          		if (m_Continue > 0 && m_ContinueCount >= 20)
          		{
				m_ContinueCount=0;
				m_Continue--;
          		}
        	}
		else
			m_Continue=0;
          
          if (m_Continue==0)
          {
            m_Continue=-1;
            m_GameOver = true;
          }
        }
         else
         {
           // A new life starts with 50 ticks of invulnerability; the collision checks skip the
           // player while inv_count is above 0.
           PlayerOne.inv_count = 50;
           PlayerOne.state = 0;
           PlayerOne.myImageIndex = PlayerOne.myOrgImageIndex;
         }
       
      }
      // A dying player neither moves, shoots nor collides.
      return;
    }
    
    if(PlayerOne.inv_count>0)
      PlayerOne.inv_count--; 
    
    // Each axis is moved and then clamped separately to keep the whole image inside the 120x120
    // field.
    if(horDir!=0 || verDir !=0) {
      PlayerOne.playerPos.x += horDir;
          
      
      // enforce the edges of the screens
      if(PlayerOne.playerPos.x + gameImage[PlayerOne.myImageIndex].getWidth() > m_gameWidth) {
      	PlayerOne.playerPos.x = m_gameWidth - gameImage[PlayerOne.myImageIndex].getWidth();
      } else if(PlayerOne.playerPos.x < 0) {
      	PlayerOne.playerPos.x = 0;
      }

      PlayerOne.playerPos.y += verDir;
      
      if ( PlayerOne.playerPos.y + gameImage[PlayerOne.myImageIndex].getHeight() > m_gameHeight )
      {
        PlayerOne.playerPos.y = m_gameHeight - gameImage[PlayerOne.myImageIndex].getHeight();
      }
      else
      if ( PlayerOne.playerPos.y < 0 )
      {
           PlayerOne.playerPos.y = 0;
      }
    }

    //--------------------------------------------------------------------------
    //Player shoot
      
    if ( PlayerOne.ShootCount>0)
      PlayerOne.ShootCount--;
    // Automatic fire reloads for ShootDelay * 2 ticks; a single shot from keyPressed reloads for
    // only ShootDelay / 2.
    if ( PlayerOne.isShooting == true && PlayerOne.ShootCount == 0 )
    {
      PlayerOne.ShootCount += PlayerOne.ShootDelay * 2;
      // The bullet is centred horizontally on the player, starts 14 px above its top, and moves up
      // 10 px per tick.
      gameAmmo.addElement(
        new AmmoStruct(
          0,       // player ammo
          new POINT(
             PlayerOne.playerPos.x - gameImage[IMG_BULLET].getWidth()/2 + gameImage[PlayerOne.myImageIndex].getWidth()/2,
             PlayerOne.playerPos.y - 14)
             ,
            0,  // DirHor
            -10,   // dy
            1,      //Factor
            IMG_BULLET
           )
        );
    }

    // A hit only starts the death animation; the life is lost when the state passes DEAD_FINISH.
    if ( CheckPlayerCollision() == true)
    {
       
       if (iSoundOn ) 
	{ 
  		 allstop();           
  		 theSound.play(MySound.PLAYER);     
      	}  
      
      PlayerOne.state = PlayerStruct.DEAD_START;
    } 
 }
  //--------------------------------------------------------------------------
  public void BossExpos(POINT p)
  {
    // Places ten explosions over an area reaching 75 px right and 65 px down from p. It works on a
    // copy, so the dying sprite's own position is not moved.
    POINT cur = new POINT(p.x, p.y);    
    
    gameExpos.addElement(new Explosion(new POINT(cur.x + 5,cur.y + 10),4));

    cur.x += 20;    
    
    gameExpos.addElement(new Explosion(new POINT(cur.x,cur.y),4));

    cur.y += 10;
    cur.x += 5;
    
    gameExpos.addElement(new Explosion(new POINT(cur.x,cur.y),4));

    cur.x += 30;
    
    gameExpos.addElement(new Explosion(new POINT(cur.x,cur.y),4));
    
    cur.y += 20;
    
    gameExpos.addElement(new Explosion(new POINT(cur.x,cur.y),4));
    
    cur.x += 20;
    
    gameExpos.addElement(new Explosion(new POINT(cur.x,cur.y),4));
    
   cur.x -= 10;
    
    gameExpos.addElement(new Explosion(new POINT(cur.x,cur.y),4));
    
    cur.y += 30;
    cur.x -= 30;
    
    gameExpos.addElement(new Explosion(new POINT(cur.x,cur.y),4));

    cur.y += 5;
    cur.x += 20;
    
    gameExpos.addElement(new Explosion(new POINT(cur.x,cur.y),4));
    
    cur.x += 20;
    
    gameExpos.addElement(new Explosion(new POINT(cur.x,cur.y),4));
    if (iSoundOn) 
	{
            allstop();
 	    theSound.play(MySound.BOSS);  
	}
}
  
  /**
   * Empty; every sound is played right after a call to it.
   */
  public void allstop()
	 {
	 
	 }
 public int getScore()  {
       return PlayerOne.score; 
 }
 
 
  /**
   * One tick for all enemy groups. It starts groups whose time has come, advances death
   * animations, and applies bullet or bomb damage with scoring and extra lives. It then checks for
   * contact with the player, steers sprites along their path segments, fires at the player, and
   * retires sprites at path end or loops them. Each group's updatespritegroup runs last.
   */
  public void updateSprite()
  {
    // check current group type
    for(int i = 0; i < aGroup.size(); i++)
    {
        SpriteGroupStruct    curGroup
        = (SpriteGroupStruct)aGroup.elementAt(i);

	// A group that has ended never restarts, even if its start time passes again.
	if ((!curGroup.isstart) && (!curGroup.isend) && (curGroup.appeartime + START_OFFSET <= m_Time))
	{
	    curGroup.startgroup();
	}

        if (curGroup.isstart)
        {
        // check current sprite type
            Vector spriteArray = curGroup.aSprite;
        
            for(int j = 0; j < spriteArray.size(); j++)
            {
                SpriteStruct aSprite = (SpriteStruct)spriteArray.elementAt(j);
                // The frame width comes from the sprite's original image, so it stays the same
                // while a death frame is shown.
                int gw = (aSprite.numFrame == IMG_SPRITE_FRAME)?IMG_SPRITE_WIDTH:gameImage[aSprite.myOrgImageIndex].getWidth();
                // Dying sprites only run their animation; when the state reaches DEAD_FINISH they
                // are marked isDie and get their original image back.
                if ((aSprite.state >= SpriteStruct.DEAD_START) && (aSprite.state <= SpriteStruct.DEAD_FINISH))
                {
                  aSprite.state++;
                  if (aSprite.state >= SpriteStruct.DEAD_FINISH)
                  {
                    aSprite.isDie = true;
                    aSprite.myImageIndex = aSprite.myOrgImageIndex;
                  }
                  else if (aSprite.state >= 107)
                  {
                    aSprite.myImageIndex = IMG_DIE4;
                  }
                  else if (aSprite.state >= 105)
                  {
                    aSprite.myImageIndex = IMG_DIE3;
                  }
                  else if (aSprite.state >= 103)
                  {
                    aSprite.myImageIndex = IMG_DIE2;
                  }
                  else
                  {
                    aSprite.myImageIndex = IMG_DIE1;
                  }
                }
                else if (aSprite.state < SpriteStruct.DEAD_START)// not gone
                {

		  // CheckMonsterCollision fills this with the point where the bullet hit, to place the
		  // explosion.
		  POINT monsterpos = new POINT(0,0);
                // if need to shot
                    if ( ( CheckMonsterCollision(aSprite,monsterpos) == true )
                    || (aSprite.bombhit == true))//check collision ammo <-> group item
                    {
                      // Each bullet or bomb hit takes 100 hp, so a sprite with 250 hp dies on the
                      // third hit.
                      aSprite.hp -= 100;
                      if (aSprite.hp <= 0)
                      {
                        PlayerOne.score += curGroup.m_score;
						
						   if(m_highestscore < PlayerOne.score)
							m_highestscore=PlayerOne.score;
						
                        // An extra life at each multiple of 50,000: with addedlife 0 the threshold
                        // is 50,000, then 100,000. At most one life is added per hit.
                        if (PlayerOne.score >= 50000 * (PlayerOne.addedlife + 1))
                        {
                          PlayerOne.life++;
                          PlayerOne.addedlife++;
                        }
                        // A sprite larger than 30 px on both sides counts as a boss here: it gets
                        // the ten-explosion burst instead of the single sound and the deadpos
                        // record.
                        if ((gw > 30) && (gameImage[aSprite.myImageIndex].getHeight() > 30))
                        {
                          BossExpos(aSprite.Pos);
                        }
                        else
                        {

			      if (iSoundOn ) 
				{ 
	      		  	   allstop();           
	  				 theSound.play(MySound.MONSTER);     
	  			 }  

                          curGroup.deadpos = aSprite.Pos;

                        }

                        // Switching to the explosion image and DEAD_START hands the sprite to the
                        // death-animation branch from the next tick on.
                        aSprite.myImageIndex = aSprite.myEImageIndex;
                        aSprite.state = SpriteStruct.DEAD_START;
                      }
                      else
                      {
                        // A hit that does not kill scores 1% of the group score, rounded down: 500
                        // gives 5 and 50 gives 0.
                        PlayerOne.score += curGroup.m_score / 100;
			
			if(m_highestscore < PlayerOne.score)
				m_highestscore=PlayerOne.score;
						
                        if (PlayerOne.score >= 50000 * (PlayerOne.addedlife + 1))
                        {
                          PlayerOne.life++;
                          PlayerOne.addedlife++;
                        }
                        // Bomb damage clears its flag after one hit, so one bomb takes 100 hp from
                        // each sprite it marked.
                        if (aSprite.bombhit == true)
                        {

                          // Bomb damage places its explosion on the sprite: its horizontal centre, its top.
                          gameExpos.addElement(new Explosion(new POINT(aSprite.Pos.x + gw/2,aSprite.Pos.y),4));
                          aSprite.bombhit = false;
                        }
                        else
                        {
                          gameExpos.addElement(new Explosion(monsterpos,4));
                        }
                        
                    	   
                           if(iSoundOn)
                    	   {  
                      	     allstop();
                      	     theSound.play(MySound.MONSTER);       
                    	   }  
                        
                      }
                    }
                  
                    
                    // Bodily contact kills the player. Only sprites that are not boss-sized die
                    // with it, and they die even if they still had hp.
                    if ( CheckTogetherCollision(aSprite) == true )
                    {
                      if (((gw > 30) && (gameImage[aSprite.myImageIndex].getHeight() > 30)) == false)
                      {
                        aSprite.myImageIndex = aSprite.myEImageIndex;
                        aSprite.state = SpriteStruct.DEAD_START;
                      }
		      PlayerOne.state = PlayerStruct.DEAD_START;
                      if(iSoundOn ) 
                      {   
                          allstop();
                          theSound.play(MySound.PLAYER);       
                       } 
                    }  
                    
                    // A sprite moves and shoots only after its own appeartime + START_OFFSET,
                    // which can be later than its group's start.
                    if (aSprite.appeartime + START_OFFSET <= m_Time)
                    {
                      // A non-boss sprite faces along its first segment when it starts. Oriented
                      // groups also turn again at each new segment.
                      if (aSprite.myCurSeg == 0 && aSprite.myPathKey == 0 && ((gw > 30) && (gameImage[aSprite.myImageIndex].getHeight() > 30)) == false)
                      {
                		SetOrientation(curGroup,aSprite);
                      }
                  
                      // myPathKey runs from 0 to 100 through a segment; the excess over 100 is
                      // dropped when moving to the next segment.
                      if(aSprite.myPathKey >= 100)
                      {
                        aSprite.myPathKey = 0;
                        aSprite.myCurSeg++;
                        if (aSprite.myCurSeg < thePath[curGroup.PathIndex].PathSegments.size())
                        {
                          if (curGroup.isorientedgroup == true)
                          {
                            SetOrientation(curGroup,aSprite);
                          }
                        }
       
                      }
                      
                      // shoot_time counts down once per tick and is reset to the group's
                      // shootinterval whenever a volley is due, even if no bullet is added.
                      if(aSprite.shoot_time <= 0)
                      {
                        aSprite.shoot_time = curGroup.shootinterval;
                        int gh = gameImage[aSprite.myOrgImageIndex].getHeight();
                        int bullets = 0;
                        // Small sprites fire one bullet from their centre; boss-sized sprites fire
                        // 1, 2 or 3 depending on their original image.
                        if ((gw < 30) || (gh < 30))
                          bullets = 1;
                        else
                        {
                        if (aSprite.myOrgImageIndex == IMG_BOSS1)
                          bullets = 2;
                        else if ((aSprite.myOrgImageIndex == IMG_BOSS2) ||
                           (aSprite.myOrgImageIndex == IMG_BOSS3))
                          bullets = 3;
                        else
                          bullets = 1;
                        }
                        // xSide changes sign before each BOSS1 bullet, so the two shots leave 13
                        // px left and then 13 px right of centre.
                        int xSide = 1;
                        int ySide = -1;
                       
                        for (int ik = 1; ik <= bullets; ik++)
                        {

                          int bulposx , bulposy;
                          if ((gw < 30) || (gh < 30))
                          {
                      		bulposx = aSprite.Pos.x + gw/2;
                      		bulposy = aSprite.Pos.y + gh/2;
                          }
                          else
                          {
				if (aSprite.myOrgImageIndex == IMG_BOSS1)
				{
				    xSide *= ySide;
                		    bulposx = aSprite.Pos.x + gw/2 + xSide * 13;
                		    bulposy = aSprite.Pos.y + gh;
				}
				else if ((aSprite.myOrgImageIndex == IMG_BOSS2) ||
				       (aSprite.myOrgImageIndex == IMG_BOSS3))
				{

                		    // The BOSS2 and BOSS3 bullets leave at x + 6, x + 29 and x + 52, at
                		    // 13, 0 and 6 px below mid-height.
                		    bulposx = aSprite.Pos.x + 6 + (ik-1) * 23;
				    if (ik==1)
                      	        	bulposy = aSprite.Pos.y + gh/2 + 13;
				    else if (ik==2)
				        bulposy = aSprite.Pos.y + gh/2;
				    else
				    	bulposy = aSprite.Pos.y + gh/2 + 6;
				}
				else
				{
                		    // Other boss-sized images compute a muzzle point here, but the branch
                		    // below adds ammo only for the three boss slots.
                		    bulposx = aSprite.Pos.x + 97;
                      	    	    bulposy = aSprite.Pos.y + gh/2 + 10;
				}
                          }
	
                          // Aims at a point 10 px into the player's image. The divisor truncates
                          // to 17, so an offset of (51, 85) gives a step of (3, 5) per tick, and
                          // offsets under 17 px on an axis give 0 on it.
                          int dx = -(bulposx - (PlayerOne.playerPos.x + 10));
                          int dy = -(bulposy - (PlayerOne.playerPos.y + 10));
                            dx /= (int)(124.0/7.25);
                            dy /= (int)(124.0/7.25);
                          // A one-pixel step along a single axis is doubled to 2.
                          if ((Math.abs(dx) == 1) && (dy == 0))
                          dx *= 2;
                          if ((Math.abs(dy) == 1) && (dx == 0))
                          dy *= 2;
                          // A zero step would leave the bullet still, so no bullet is made when
                          // the player is too close on both axes.
                          if ((Math.abs(dx) > 0 ) || (Math.abs(dy) > 0 ))
	                  {
                        
                          	if (((gw < 30) || (gh < 30)) == false)
                        	{
				   // BOSS1 fires IMG_AMMO1 at normal speed. BOSS2 and BOSS3 fire IMG_AMMO2 from
				   // the outer points and a double-speed IMG_AMMO1 from the middle one.
				   if (aSprite.myOrgImageIndex == IMG_BOSS1)
                               		gameAmmo.addElement(new AmmoStruct(1,new POINT(bulposx,bulposy)
                                                        ,dx,dy,1,IMG_AMMO1));				
				   else if ((aSprite.myOrgImageIndex == IMG_BOSS2) ||
				         (aSprite.myOrgImageIndex == IMG_BOSS3))
                                	if (ik == 1 || ik == 3)
                               			gameAmmo.addElement(new AmmoStruct(1,new POINT(bulposx,bulposy)
                                                        ,dx,dy,1,IMG_AMMO2));
					else
                               			gameAmmo.addElement(new AmmoStruct(1,new POINT(bulposx,bulposy)
                                                        ,dx,dy,2,IMG_AMMO1));
	
                        	}
                          	else
                        	{

                
                              		gameAmmo.addElement(new AmmoStruct(1,new POINT(bulposx,bulposy)
                                            ,dx,dy,1,IMG_AMMO2));
                        	}
			  }
			} 
                      }

                      else aSprite.shoot_time--;
                    
                    // check if reach end point
                    if(aSprite.myCurSeg < thePath[curGroup.PathIndex].PathSegments.size())
                    {
                        // The position comes from the path for the current segment and progress,
                        // not from the previous position.
                        aSprite.myPathKey
                          += ((PathStructSeg)thePath[curGroup.PathIndex].PathSegments.elementAt(aSprite.myCurSeg)).SegSpeed;
                        aSprite.Pos
                          = thePath[curGroup.PathIndex].getPathPosition(
                          aSprite.myCurSeg,
                          aSprite.myPathKey);
                    }
                    else
                    {
                      // At path end, looping groups start the path again; others mark the sprite
                      // escaped and finished without a death animation or score.
                      if(curGroup.isloopgroup)
                      {
                            aSprite.myCurSeg = 0;
                            aSprite.myPathKey = 0;
                      }
                      else
                      {
                            aSprite.state = SpriteStruct.DEAD_FINISH;
                            curGroup.hasEscape = true;
                            aSprite.isDie = true;
                      }
                    }
                }
            }
            }
            // check if sprite is dead all
        curGroup.updatespritegroup();
        }
    }
  }

  /**
   * Picks one of eight frame keys from the segment direction Pt1 minus Pt2. Straight cases: dy > 0
   * gives 0, dy < 0 gives 4, dx < 0 gives 2, dx > 0 gives 6. Other directions compare the ratio
   * below; for example, dx = -10 and dy = 10 give 1000 and key 1, while dx = -10 and dy = 50 give
   * 5000 and key 0.
   */
  void SetOrientation(SpriteGroupStruct curGroup,SpriteStruct aSprite)
  {
     PathStructSeg thePathSeg = (PathStructSeg)thePath[curGroup.PathIndex].PathSegments.elementAt(aSprite.myCurSeg);
     int dx = thePathSeg.Pt1.x - thePathSeg.Pt2.x;
     int dy = thePathSeg.Pt1.y - thePathSeg.Pt2.y;
     
     // A zero-length segment leaves the current key unchanged.
     if (dx == 0)
     {
       if (dy == 0)
         return;
       else
       {
         if (dy > 0)
           aSprite.myRotateKey = 0;
         else if (dy < 0)
           aSprite.myRotateKey = 4;
         return;
       }
     }
     else
     if (dy == 0)
     {
       if (dx == 0)
           return;
       else
       {
         if (dx < 0)
           aSprite.myRotateKey = 2;
         else if (dx > 0)
           aSprite.myRotateKey = 6;
       return;
       }
     }
     // Slope times 1000, with integer division. Above 3732 the direction counts as vertical, at
     // 267 or below as horizontal, and between them as diagonal.
     int rdir = (Math.abs(dy)*1000/Math.abs(dx));
     if (dx < 0)
     {
       if (dy > 0)
       {
           if (rdir > 3732)
             aSprite.myRotateKey = 0;
           else if (rdir > 267)
             aSprite.myRotateKey = 1;
           else
             aSprite.myRotateKey = 2;
       }
       else
       {
            if (rdir > 3732)
              aSprite.myRotateKey = 4;
            else if (rdir > 267)
              aSprite.myRotateKey = 3;
            else
              aSprite.myRotateKey = 2;
       }
     }
     else
     {
       if (dy > 0)
       {
           if (rdir > 3732)
             aSprite.myRotateKey = 0;
           else if (rdir > 267)
             aSprite.myRotateKey = 7;
           else
             aSprite.myRotateKey = 6;
       }
       else
       {
            if (rdir > 3732)
              aSprite.myRotateKey = 4;
            else if (rdir > 267)
              aSprite.myRotateKey = 5;
            else
              aSprite.myRotateKey = 6;
       }
     }
      
     return;
  }

  public void GenerateBonus(POINT aPos)
  {
    
  }
  
  /**
   * Ticks every explosion once and removes those whose Tick reports they are done.
   */
  public void updateExpos()
  {
    for(int i = 0; i < gameExpos.size(); i++)
    {
      Explosion aExplose = (Explosion)gameExpos.elementAt(i);
      if (aExplose.Tick() == false)
      {
        gameExpos.removeElementAt(i);
      }
    }
  }

  /**
   * Removes ammo lying wholly outside the field; otherwise moves it by its step times SpeedFactor,
   * so dx = 3 with factor 2 moves 6 px.
   */
  public void updateAmmo()
  {
  for(int i = 0; i < gameAmmo.size(); i++)
  {
        AmmoStruct    curAmmo   = (AmmoStruct)gameAmmo.elementAt(i);
        // check if out of screen
    if((curAmmo.Pos.x > m_gameWidth )
         ||(curAmmo.Pos.x  < -gameImage[curAmmo.AnimIndex].getWidth() )
         ||(curAmmo.Pos.y > m_gameHeight )
         ||(curAmmo.Pos.y  < -gameImage[curAmmo.AnimIndex].getHeight() ))
    {
    
        gameAmmo.removeElementAt(i);
        curAmmo=null;
      }
      else
      {
    
        curAmmo.Pos.x += curAmmo.dx * curAmmo.SpeedFactor;
        curAmmo.Pos.y += curAmmo.dy * curAmmo.SpeedFactor;
    
    
      }
  }

} 

  /**
   * True when every group has ended, and also when the level has no groups at all. updateTicker
   * counts stage-clear ticks only while this holds.
   */
  public boolean allgroupdied()  {
  	boolean ret;
  	ret = true;
	int k = 0;
        for(int i = 0; i < aGroup.size(); i++)
        {
            SpriteGroupStruct    curGroup
            = (SpriteGroupStruct)aGroup.elementAt(i);
	    if (!curGroup.isend)
    	    {
	    	ret = false;
	    	break;
	    }
	}
	return ret;
  }
       
  /**
   * Runs on the timer thread, in one of three modes. On the game-over screen it counts to 20 and
   * stops the timer. During a continue countdown it updates only the player. Otherwise it runs a
   * full game step and the stage-clear logic.
   */
  public void updateTicker() {
    // No repaint here, so the last drawn frame stays on screen until the player leaves it.
    if (m_GameOver)
    {
	m_GameOverKey++;
	if (m_GameOverKey >= 20)
	{
		pausegame();
	}
    }
    else if (m_Continue >=0)
    {
      // Only updatePlayer runs in this mode, which advances the countdown; enemies, ammo and stars
      // stand still.
      if (m_finish==false) return;
      m_finish = false;
    m_ContinueCount++;
      updatePlayer();
      drawBackBuffer();
      repaint();
    }
    else
    {
      if (m_finish==false) return;
      m_finish = false;
      // Time advances before the updates, so groups starting at this time act in this same tick.
      m_Time+=2;
      if (m_Time > 5000000)
      	m_Time = 5000000;
      updateExpos();
      updateSprite();
      updateAmmo();
      updatePlayer();
      UpdateStar();
      drawBackBuffer();
      // A stage ends after CLEAR_TIMER (40) consecutive ticks with every group finished.
      if( allgroupdied() )  {
      	   m_ClearKey++;
           if (m_ClearKey>=CLEAR_TIMER)
           {
		   m_ClearKey = 0;
      		   if (m_stagenum < NUM_LEVEL)
      		   {
	 		// The timer is cancelled first because startgame creates a new one. A task may cancel
	 		// its own timer, which makes the current run the last one. With m_GameOver false,
	 		// startgame only rearms the timer.
	 		pausegame();
      		  	ToNextLevel();
			// A new POINT object is made from the start position, so the player's later moves
			// don't change stPos.
			PlayerOne.playerPos=new POINT(PlayerOne.stPos.x,PlayerOne.stPos.y);
          	  	startgame();
      		   }
      		   else
      		   {
        		// After the last stage the game ends as a win; the game-over branch then stops the
        		// timer 20 ticks later.
        		m_GameOver = true;
        		m_WinGame = true;
			drawBackBuffer();
      		   }
           }
      	}
      	else
		m_ClearKey = 0;
    
    repaint();
    }
  }

  /**
   * Converts the touch into field coordinates, then steers 5 px per tick toward it on each axis,
   * comparing with the player's top-left corner. The direction is set only on the press, so the
   * player keeps moving that way until pointerReleased or a field edge.
   */
  protected void pointerPressed(int x, int y){
    // The touch is taken into the play field's coordinates, which paint centres on the screen.
    x -= (m_width - m_gameWidth) / 2;
    y -= (m_height - m_gameHeight) / 2;
    if(PlayerOne.playerPos.x < x)
      horDir = 5;
    else if(PlayerOne.playerPos.x > x)
      horDir = -5;
    else
        horDir = 0;
    if(PlayerOne.playerPos.y < y)
      verDir = 5;
    else if(PlayerOne.playerPos.y > y)
    verDir = -5;
    else
        verDir = 0;
  }

  /**
   * Any release stops movement on both axes.
   */
  protected void pointerReleased(int x, int y){
    horDir = 0;
    verDir = 0;
  }

  
   /**
    * Ignored unless this canvas is on screen. Releasing a horizontal key stops horizontal
    * movement, and releasing a vertical key stops vertical movement; other keys change nothing.
    */
   public void keyReleased (int key) {
        if (m_Display.getCurrent() != this)
                return;
                
        // game actions are handled by their own action codes
        int action = getGameAction(key);
        // Game actions are replaced by the Canvas action constants, so the switch below handles
        // mapped keys and raw codes the same way.
        if (action == LEFT)
                key = LEFT;
        else if (action == UP)
                key = UP;
        else if (action == FIRE)
               key = FIRE;
        else if (action == DOWN)
                key = DOWN;
        else if (action == RIGHT)
                key = RIGHT;
        
        aReleasedKey = key;
        switch(key) {
            case -4: case -3:
            case LEFT: case RIGHT:
            case KEY_NUM4: case KEY_NUM6:
                horDir = 0;
                break;
            case -2: case -1:
            case UP: case DOWN:
            case KEY_NUM2: case KEY_NUM8:
            	verDir = 0;
                break;
            default:
                break;

        }
   }
  

  /**
   * True when the sprite's body touches the player. It uses the sprite's list of hit rectangles,
   * or its whole frame when the list is empty. The player box is shrunk by 1 px on each side, and
   * a dying or invulnerable player never collides.
   */
  boolean CheckTogetherCollision(SpriteStruct aSprite)
  {
    int minx = 0;
    int miny = 0;
    int maxx = 0;
    int maxy = 0;

    if (PlayerOne.state >= PlayerStruct.DEAD_START || PlayerOne.inv_count > 0)
        return (false);

    // With no rectangles, the frame bounds are set once and size is forced to 1, so the loop below
    // runs once with them.
    int size = aSprite.spriteRect.size();
    if (size <= 0 )
    {
    	minx = aSprite.Pos.x;
    	miny = aSprite.Pos.y;
    	maxx = minx + ((aSprite.numFrame == IMG_SPRITE_FRAME)?IMG_SPRITE_WIDTH:gameImage[aSprite.myImageIndex].getWidth());
    	maxy = miny + gameImage[aSprite.myImageIndex].getHeight();
        size = 1;
    }
    	    
    int playerminx  =   PlayerOne.playerPos.x;
    int playerminy  =   PlayerOne.playerPos.y;
    int playermaxx  =   playerminx + gameImage[PlayerOne.myImageIndex].getWidth();
    int playermaxy  =   playerminy + gameImage[PlayerOne.myImageIndex].getHeight();
    
    for(int i = 0; i < size; i++)    {
  	if (aSprite.spriteRect.size() > 0)
  	{
    		RECT RE2 = (RECT)aSprite.spriteRect.elementAt(i);     
     		minx = aSprite.Pos.x + RE2.x;
     		miny = aSprite.Pos.y + RE2.y;
     		maxx = minx + RE2.w;
     		maxy = miny + RE2.h;
  	}
        if (checkIntersect(minx,miny,maxx,maxy,
      	playerminx+1, playerminy+1, playermaxx-1, playermaxy-1) == true)  {
	     return true;
	}
    } 

    return false;
  }
  
   /**
    * Tests each player shot (Type 0) against the sprite's hit rectangles, or its whole frame when
    * it has none. The first hit removes that shot, writes into p the shot's centre x and a y 10 px
    * above its top, and returns true, so one call uses up at most one shot.
    */
   boolean CheckMonsterCollision(SpriteStruct aSprite,POINT p)
  {
    int minx = 0;
    int miny = 0;
    int maxx = 0;
    int maxy = 0;
    RECT RE1 = null;

    int size = aSprite.spriteRect.size();
    if (size <= 0 )
    {
    	minx = aSprite.Pos.x;
    	miny = aSprite.Pos.y;
    	maxx = minx + ((aSprite.numFrame == IMG_SPRITE_FRAME)?IMG_SPRITE_WIDTH:gameImage[aSprite.myImageIndex].getWidth());
    	maxy = miny + gameImage[aSprite.myImageIndex].getHeight();
        size = 1;
    }

       // Enemy shots are skipped, so enemies are never hurt by their own fire.
       for ( int j = 0; j < gameAmmo.size(); j++)
       {

          AmmoStruct curAmmo = (AmmoStruct)gameAmmo.elementAt(j);
          if (curAmmo.Type == 0)
          {

	    int bulletminx = curAmmo.Pos.x;
	    int	bulletminy = curAmmo.Pos.y;
	    int	bulletmaxx = bulletminx + gameImage[curAmmo.AnimIndex].getWidth();
	    int	bulletmaxy = bulletminy + gameImage[curAmmo.AnimIndex].getHeight();
    	    
    	    for(int i = 0; i < size; i++)    {
  		if (aSprite.spriteRect.size() > 0)
  		{
    		   RE1 = (RECT)aSprite.spriteRect.elementAt(i);     
     		   minx = aSprite.Pos.x + RE1.x ;
		   miny = aSprite.Pos.y + RE1.y;
		   maxx = minx + RE1.w;
		   maxy = miny + RE1.h;
  		}
      	    	if (checkIntersect(minx,miny,maxx,maxy,bulletminx, bulletminy, bulletmaxx, bulletmaxy) == true)   {
                   
		   p.y = bulletminy-10;
		   p.x = bulletminx + (gameImage[curAmmo.AnimIndex].getWidth()/2);
            	   gameAmmo.removeElementAt(j);
		   return true;
		 }
	 }
         }
    }
    return false;
  }

  /**
   * True when an enemy shot (Type 1) overlaps the player box, shrunk by 3 px left and right and 2
   * px top and bottom. The shot is removed. A dying or invulnerable player is never hit.
   */
  boolean CheckPlayerCollision() {

    if (PlayerOne.state >= PlayerStruct.DEAD_START||PlayerOne.inv_count > 0)
        return false;
    int   playerminx  =   PlayerOne.playerPos.x;
    int   playerminy  =   PlayerOne.playerPos.y;
    int   playermaxx  =   playerminx + gameImage[PlayerOne.myImageIndex].getWidth();
    int   playermaxy  =   playerminy + gameImage[PlayerOne.myImageIndex].getHeight();

    
    for ( int j = 0; j < gameAmmo.size(); j++) {

        AmmoStruct curAmmo = (AmmoStruct)gameAmmo.elementAt(j);
        if (curAmmo.Type == 1) {

	    int bulletminx = curAmmo.Pos.x;
	    int	bulletminy = curAmmo.Pos.y;
	    int	bulletmaxx = bulletminx + gameImage[curAmmo.AnimIndex].getWidth();
	    int	bulletmaxy = bulletminy + gameImage[curAmmo.AnimIndex].getHeight();

      	    if (checkIntersect(bulletminx,bulletminy,bulletmaxx,bulletmaxy,
      	      		playerminx+3, playerminy+2, playermaxx-3, playermaxy-2) == true)  {

            	gameAmmo.removeElementAt(j);
		return true;
	 }
         }
    }
    return false;
  }
  
  /**
   * Tests two boxes given by inclusive min and max corners. True when one contains the other or
   * their ranges overlap on both axes. Edges that only touch count: x ranges 0 to 10 and 10 to 20
   * overlap.
   */
  public boolean checkIntersect(int minx1,int miny1,int maxx1,int maxy1,
														 int minx2,int miny2,int maxx2,int maxy2) {


    // These two containment tests return before the separation tests below.
    if (minx1 >= minx2 && miny1 >= miny2 && maxx1 <= maxx2 && maxy1 <= maxy2) return true;
    if (minx2 >= minx1 && miny2 >= miny1 && maxx2 <= maxx1 && maxy2 <= maxy1) return true;

    // The boxes are apart on an axis only when one range lies wholly before or after the other.
    if (minx1 < minx2 || maxx1 > maxx2)  {

       if (minx1 < minx2 && maxx1 < minx2) return false;
       if (maxx1 > maxx2 && minx1 > maxx2) return false;
    }

    if (miny1 < miny2 || maxy1 > maxy2)  {

       if (miny1 < miny2 && maxy1 < miny2) return false;
       if (maxy1 > maxy2 && miny1 > maxy2) return false;
    }

    return true;
  }  
  
  
/**
 * Handles the pause command, which has three uses. During a countdown it sets m_Continue to 0, so
 * the next player tick ends the game. On the game-over screen, once 20 ticks have passed, it goes
 * to midlet.showtext when the score beats the lowest stored score, otherwise to
 * midlet.pauseRequest. Otherwise it asks the midlet to pause.
 */
public void commandAction(Command cmd, Displayable screen)
       {	        
      
        if ((screen==this)&&(cmd==pauseCommand))        
           {      
	if (m_Continue >=0)
        {
 		// The command is ignored for the first 10 ticks of a fresh countdown, while it still shows
 		// 9.
 		if (m_Continue == 9 && m_ContinueCount<=10)
      				return;
	  	m_Continue = 0;
   	}
    	else if (m_GameOver)
    	{
         	// Before 20 game-over ticks the command does nothing.
         	if (m_GameOverKey >= 20)
		{
         		PlayerOne.isShooting = false;
			m_GameOverKey = 0;
			if(PlayerOne.score > m_lowestscore)
      			{
		      	   midlet.showtext();
      			}
			else
      			{
		      		midlet.pauseRequest();
      			}
		}
    	}
    	else
		midlet.pauseRequest();
             }     
        
        }
  
  
/**
 * Ignored unless this canvas is on screen. Direction keys set an 8-px step per tick. Keys 0, 5 and
 * FIRE accept a continue, leave the game-over screen, stop automatic fire, or fire one shot. Key 1
 * does the same except that it toggles automatic fire. Key 3 uses a bomb.
 */
public void keyPressed (int pKey) {
        if (m_Display.getCurrent() != this)
                return;
        // game actions are handled by their own action codes
        int action = getGameAction(pKey);
        if (action == LEFT)
                pKey = LEFT;
        else if (action == UP)
                pKey = UP;
        else if (action == FIRE)
               pKey = FIRE;
        else if (action == DOWN)
                pKey = DOWN;
        else if (action == RIGHT)
                pKey = RIGHT;
                                
        
        // Raw codes -1 to -4 sit beside the Canvas action constants and the 2, 4, 6 and 8 keys for
        // each direction.
        switch(pKey) {
            // Device codes -1 to -4 are also mapped to the arrow directions.
            case -4: case RIGHT: case KEY_NUM6:
                horDir = 8;
                break;

            case -2: case DOWN: case KEY_NUM8:
                verDir = 8;
                break;

            case -1: case UP: case KEY_NUM2:
                verDir = -8;
                break;

            case -3: case LEFT: case KEY_NUM4:
                horDir = -8;
                break;

            // Accepting a continue uses a credit and makes a new player with 50 invulnerable
            // ticks; the stage and enemies stay as they are.
            case FIRE: case KEY_NUM0: case KEY_NUM5:
                if (m_Continue >=0)
                {
	 		if (m_Continue == 9 && m_ContinueCount<=10)
		      				break;
		  	m_Continue = -1;
		  	midlet.useCredit();
			PlayerOne = new PlayerStruct(17);           
                        PlayerOne.inv_count = 50;
	   	}
    		else if (m_GameOver && m_GameOverKey >= 20)
    		{
	         		PlayerOne.isShooting = false;
				m_GameOverKey = 0;
		      		if(PlayerOne.score > m_lowestscore)
      		 		{
		      		   midlet.showtext();
      		 		}
		      		else
      			 	{
		      			midlet.pauseRequest();
      			 	}
    		}
		else if (PlayerOne.isShooting)
		{
			// Pressing fire while automatic fire is on turns it off and fires nothing on that
			// press.
			PlayerOne.isShooting = false;
		}
		else
               if(PlayerOne.ShootCount==0)
               {
                        // A single shot only when the reload count has reached 0; it then reloads
                        // for ShootDelay / 2 ticks.
                        PlayerOne.ShootCount += PlayerOne.ShootDelay / 2;
              		gameAmmo.addElement(
                              new AmmoStruct(
                                0,       // player ammo
                                 new POINT(
                                PlayerOne.playerPos.x - gameImage[IMG_BULLET].getWidth()/2 + gameImage[PlayerOne.myImageIndex].getWidth()/2,
                                PlayerOne.playerPos.y - 14)
                                ,
                                0,  // DirHor
                                -10,   // dy
                                1,      //Factor
                                IMG_BULLET
                               )
                            );
              }
 
                break;

            case KEY_NUM3:
                // Key 3 drops a bomb while one is left.
                if (PlayerOne.bomb > 0)
                {
                  PlayerOne.bomb--;
                  // ClearMonster marks every moving sprite for 100 damage and removes all enemy
                  // shots. Bombs are refilled to NUM_BOMB each time a life is lost.
                  ClearMonster();
                }
                break;

            // Key 1 handles a pending continue or the game-over screen the same way as fire;
            // otherwise it toggles the automatic fire that updatePlayer carries out.
            case KEY_NUM1:
                if (m_Continue >=0)
                {
	 		if (m_Continue == 9 && m_ContinueCount<=10)
		      				break;
		  	m_Continue = -1;
		  	midlet.useCredit();
			PlayerOne = new PlayerStruct(17);           
                        PlayerOne.inv_count = 50;

	   	}
    		else if (m_GameOver && m_GameOverKey >= 20)
    		{
	         		PlayerOne.isShooting = false;
				m_GameOverKey = 0;
		      		if(PlayerOne.score > m_lowestscore)
      		 		{
		      		   midlet.showtext();
      		 		}
		      		else
      			 	{
		      			midlet.pauseRequest();
      			 	}
    		}
		else
		{
                // Only the flag is toggled here; updatePlayer fires the shots while it is set.
                PlayerOne.isShooting = !PlayerOne.isShooting;
          }
                break;

            default:
                break;

        }
    }
    


  private void jbInit() throws Exception  {
  }



  
 
 // calls updateTicker on timed intervals to do the updates
 static class UpdateTicker
        extends TimerTask
 {
   /**
    * Canvas whose updateTicker is called; the task keeps no other state.
    */
   private final imageclass game;
        
   UpdateTicker(imageclass aGame) {
        game = aGame;
        
   }
        /**
         * Runs on the timer's thread, not the event thread that calls paint, so the two share the
         * game vectors. The m_finish handshake keeps ticks from running ahead of frames.
         */
        public void run() {
    	game.updateTicker();
            
   }
        }
  
   /**
    * Sometimes adds a star at a random x on the top row, then moves every star down by twice its
    * size and drops those below the field.
    */
   public void UpdateStar()
   {
   // The seed is taken from the current time on each call, so the draws below depend on the clock.
   m_Random.setSeed(System.currentTimeMillis());
   
   // A test that passes about one time in ten adds a new star.
   if (m_Random.nextInt() % 10 == 0)
   {
     // nextInt() can be negative, so the remainder is -1, 0 or 1 and the size 0, 1 or 2. The
     // size-0 case is dropped below.
     int aSize = (m_Random.nextInt() % 2) + 1; 
     POINT aPos = new POINT(Math.abs(m_Random.nextInt() % m_gameWidth),0);
     if (aSize == 1 || aSize == 2)
       starArray.addElement(new StarStruct(aPos,aSize));
   }
   int starSize = starArray.size();
   // A size-1 star falls 2 px per tick and a size-2 star 4 px.
   for (int i=0; i<starSize; i++)
   {
     ((StarStruct)starArray.elementAt(i)).pt.y += ((StarStruct)starArray.elementAt(i)).size * 2;
     if (((StarStruct)starArray.elementAt(i)).pt.y > m_gameHeight)
     {
       starArray.removeElementAt(i);
       starSize--;
     }
   } 
   }
   
   /**
    * Bomb effect: sets the white flash for the next paint, marks every live sprite that has
    * started moving for bomb damage in the next updateSprite, and removes every enemy shot. Player
    * shots stay.
    */
   public void ClearMonster()
   {
   	
	m_Bombing = true;
	for(int i = 0; i < aGroup.size(); i++)
	{
	    SpriteGroupStruct    curGroup
	    = (SpriteGroupStruct)aGroup.elementAt(i);
	    if (curGroup.isstart == true)
	    {
		Vector spriteArray = curGroup.aSprite;

		for(int j = 0; j < spriteArray.size(); j++)
		{
                      SpriteStruct aSprite = (SpriteStruct)spriteArray.elementAt(j);
			// Sprites still waiting for their start time, and sprites already dying, are not
			// marked.
			if ((aSprite.appeartime + START_OFFSET <= m_Time) && (aSprite.state < SpriteStruct.DEAD_START))
			{
			    aSprite.bombhit = true;
			}
		}
	    }
	}
	// The index advances only when nothing was removed, so the shot that slides into slot s after
	// a removal is checked too.
	int s = 0;
	while (gameAmmo.size()>s)
	{
		AmmoStruct curbullet = (AmmoStruct)gameAmmo.elementAt(s);
		if (curbullet.Type!=0)
              		gameAmmo.removeElementAt(s);
		else
	      		s++;
	}
    }
   


}
