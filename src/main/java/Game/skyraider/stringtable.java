/*
 * Holds the game's on-screen text as static strings and fills them in one of three languages
 * through UpdateLanguage. The language comes either from an explicit setting or, for setting 0,
 * from the device locale. The text fields stay null until UpdateLanguage has run, so it must be
 * called before any K_ field is read. Each call replaces the texts with those of the chosen
 * language and records the choice in langCode.
 */
package Game.skyraider;

public class stringtable
{
 static String K_SETTING_STR;
 static String K_OKAY_STR;
 static String K_BACK_STR;
 static String K_ON_STR;
 static String K_OFF_STR;
 static String K_SOUND_STR;
 static String K_VIBRATION_STR;
 static String K_CONTINUE_STR;
 static String K_NEWGAME_STR;
 static String K_EXIT_STR;
 static String K_PAUSE_STR;
 static String K_PLAYER_STR;
 static String K_HIGHSCORE_STR;
 static String K_GHIGHSCORE_STR;
 static String K_LIFEX_STR;
 static String K_STAGE__STR;
 static String K_SELECTSTAGE_STR;
 
 static String K_STAGECLEAR_STR;
 static String K_GAMEOVER_STR;
 static String K_YOUWIN_STR;
 static String K_PCONTINUE_STR;
 static String K_LOADING_STR;
 static String K_ENTERNAME_STR;
 static String K_ABOUT_STR;
 static String K_HELP_STR;
 static String K_CREDIT_STR;
 static String K_YOUHAVE_STR;
 static String K_MCREDIT_STR;
 static String K_MCREDITS_STR;
 static String K_CREDITLEFT_STR;
 static String K_CREDITSLEFT_STR;
 
 static String K_CONTINUEQ_STR;
 
 static String K_HALLOFFAME_STR;
 static String K_LANGUAGE_STR;
 static String K_AUTO_STR;
 static String K_ENG_STR;
 static String K_TC_STR;
 static String K_SC_STR;
 static String K_NOTIFYCHANGE_STR;
 static String K_CANCEL_STR;
 static String K_SKYRAIDER_STR;
 static String K_SELECTED_STR;
 static String K_SON_STR;
 static String K_SOFF_STR;
 
 /**
  * Index of the active text set: 0 is English, 1 Traditional Chinese, and 2 or any other value
  * Simplified Chinese. It is 0 until UpdateLanguage runs.
  */
 static int langCode=0;
 
  /**
   * A language of 0 means detect from the locale; any other value v sets langCode to v-1, so 1
   * gives English, 2 Traditional and 3 Simplified Chinese. Out-of-range input such as 7 (langCode
   * 6) or -1 (langCode -2) falls through to the Simplified Chinese branch.
   */
  public static void UpdateLanguage(int language)
  {
  	String lang;
  	
  	// MIDP system property holding the device locale, such as "zh-TW"; it can be null where the
  	// platform does not define it, which the check below handles.
  	lang=System.getProperty("microedition.locale");
  	
  	if(language==0){// auto detect
	  	if(lang!=null){
  			// compareTo is exact and case-sensitive, so "zh-TW" and "zh-HK" match but "zh-tw" or
  			// "zh_TW" fall through to English.
  			if(	(lang.compareTo("zh-TW")==0)||
  				(lang.compareTo("zh-HK")==0) ) // TW HK
  				langCode = 1;// tc
  			else if(lang.compareTo("zh-CN")==0) // CN
  			    langCode = 2;// sc
  			else
  				langCode = 0;// en
	  	}else{
	  		// With no locale reported, auto-detect defaults to English.
	  		langCode = 0;// en
	  	}
  	}else{
  		// The setting is offset by one because 0 is reserved for auto-detect, e.g. setting 2 gives
  		// langCode 1.
  		langCode = language-1;
  	}
  	
  	if (langCode==0) {
  		// EN
		K_SETTING_STR		= "Settings";
		K_OKAY_STR			= "Ok";
		// The trailing space on this and several other labels is kept in every language, so text
		// joined after it stays separated.
		K_BACK_STR			= "Back ";
		K_ON_STR			= "On";
		K_OFF_STR			= "Off";
		K_SOUND_STR			= "Sound";
		K_VIBRATION_STR		= "Vibration";
		K_CONTINUE_STR		= "Cont ";
		K_NEWGAME_STR		= "Game ";
		K_EXIT_STR			= "Exit ";
		K_PLAYER_STR		= "Player";
		K_HIGHSCORE_STR		= "High scores";
		K_GHIGHSCORE_STR	= "High score";
		// Ends in a space so that whatever is appended after it does not run into the "x".
		K_LIFEX_STR			= "Life x ";
		K_STAGE__STR		= "Stage ";
		K_SELECTSTAGE_STR	= "Select stage";
		 
		K_STAGECLEAR_STR	= "Stage clear";
		K_GAMEOVER_STR		= "Game over";
		K_YOUWIN_STR		= "You win";
		K_PCONTINUE_STR		= "Press fire";
		K_LOADING_STR		= "Loading.Please wait";
		K_ENTERNAME_STR		= "Enter your name";
		K_ABOUT_STR			= "About";
		K_HELP_STR			= "Instructions";
		K_CREDIT_STR		= "No credit";
		// English credit phrases start with a space and this prefix is only a space, while the
		// Chinese forms have no leading spaces. Singular and plural differ only in English, where
		// the count decides between the " credit" and " credits" forms.
		K_YOUHAVE_STR		= " ";
		K_CREDITLEFT_STR	= " credit left";
		K_CREDITSLEFT_STR	= " credits left";
		K_MCREDIT_STR		= " credit";
		K_MCREDITS_STR		= " credits";
		
		K_CONTINUEQ_STR		= "Continue?";
		
		K_HALLOFFAME_STR	= "Hall of fame";
		K_NOTIFYCHANGE_STR	= "The game must be restarted before the language setting takes effect.";
		K_LANGUAGE_STR		= "Language";
		K_AUTO_STR			= "Automatic";
		K_ENG_STR			= "English";
		K_TC_STR			= "Traditional Chinese";
		K_SC_STR			= "Simplified Chinese";
		K_SKYRAIDER_STR		= "SkyRaider-J";
		K_SELECTED_STR		= " selected";
		K_SON_STR			= " on";
		K_SOFF_STR			= " off";

		K_PAUSE_STR			= "Pause ";
  	}
  	else if (langCode==1) {
  		// TW  HK
		K_SETTING_STR		= "設定";
		K_OKAY_STR			= "確定";
		K_BACK_STR			= "返回 ";
		K_ON_STR			= "開";
		K_OFF_STR			= "關";
		K_SOUND_STR			= "遊戲音";
		K_VIBRATION_STR		= "振動效果";
		K_CONTINUE_STR		= "繼續 ";
		K_NEWGAME_STR		= "遊戲 ";
		K_EXIT_STR			= "退出 ";
		K_PLAYER_STR		= "玩家";
		K_HIGHSCORE_STR		= "最高得分";
		K_GHIGHSCORE_STR	= "最高得分";
		K_LIFEX_STR			= "戰機 x ";
		K_STAGE__STR		= "任務  ";
		K_SELECTSTAGE_STR	= "選擇任務";
		 
		K_STAGECLEAR_STR	= "任務完成";
		K_GAMEOVER_STR		= "遊戲結束";
		K_YOUWIN_STR		= "勝利";
		K_PCONTINUE_STR		= "按下[5]鍵繼續";
		K_LOADING_STR		= "載入中.請稍後..";
		K_ENTERNAME_STR		= "請輸入姓名";
		K_ABOUT_STR			= "關於";
		K_HELP_STR			= "遊戲規則說明";
		K_CREDIT_STR		= "沒有餘局";
		K_YOUHAVE_STR		= "你有";
		K_CREDITLEFT_STR	= "個餘局";
		K_CREDITSLEFT_STR	= "個餘局";
		K_MCREDIT_STR		= "個餘局";
		K_MCREDITS_STR		= "個餘局";
				
		K_CONTINUEQ_STR		= "要繼續嗎?";
		
		K_HALLOFFAME_STR	= "最高分";
		K_NOTIFYCHANGE_STR	= "必須重新啟動遊戲使轉換語言生效";
		K_LANGUAGE_STR		= "語言";
		K_AUTO_STR			= "自動";
		K_ENG_STR			= "英語";
		K_TC_STR			= "繁體中文";
		K_SC_STR			= "簡體中文";
		K_SKYRAIDER_STR		= "SkyRaider-J";
		K_SELECTED_STR		= "已選";
		K_SON_STR			= "已開";
		K_SOFF_STR			= "已關";

		K_PAUSE_STR			= "暫停 ";
  	}
  	else{
  		// CN
		K_SETTING_STR		= "设置";
		K_OKAY_STR			= "确定";
		K_BACK_STR			= "返回 ";
		K_ON_STR			= "开";
		K_OFF_STR			= "关";
		K_SOUND_STR			= "游戏音";
		K_VIBRATION_STR		= "振动效果";
		K_CONTINUE_STR		= "继续 ";
		K_NEWGAME_STR		= "游戏 ";
		K_EXIT_STR			= "退出 ";
		K_PLAYER_STR		= "玩家";
		K_HIGHSCORE_STR		= "最高得分";
		K_GHIGHSCORE_STR	= "最高得分";
		K_LIFEX_STR			= "战机 x ";
		K_STAGE__STR		= "任务  ";
		K_SELECTSTAGE_STR	= "选择任务";
		 
		K_STAGECLEAR_STR	= "任务完成";
		K_GAMEOVER_STR		= "游戏结束";
		K_YOUWIN_STR		= "胜利";
		K_PCONTINUE_STR		= "按下[5]键继续";
		K_LOADING_STR		= "载入中.请稍后..";
		K_ENTERNAME_STR		= "请输入姓名";
		K_ABOUT_STR			= "关于";
		K_HELP_STR			= "游戏规则说明";
		K_CREDIT_STR		= "没有余局";
		K_YOUHAVE_STR		= "你有";
		K_CREDITLEFT_STR	= "个余局";
		K_CREDITSLEFT_STR	= "个余局";
		K_MCREDIT_STR		= "个余局";
		K_MCREDITS_STR		= "个余局";
		
		K_CONTINUEQ_STR		= "要继续吗?";
		
		K_HALLOFFAME_STR	= "最高分";
		K_NOTIFYCHANGE_STR	= "必须重新启动游戏使转变语言生效";
		K_LANGUAGE_STR		= "语言";
		K_AUTO_STR			= "自动";
		K_ENG_STR			= "英语";
		K_TC_STR			= "繁体中文";
		K_SC_STR			= "简体中文";
		K_SKYRAIDER_STR		= "SkyRaider-J";
		K_SELECTED_STR		= "被选";
		K_SON_STR			= "已开";
		K_SOFF_STR			= "已关";

		K_PAUSE_STR			= "暂停 ";
  	}
  }
}
