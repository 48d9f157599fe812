/*
 * Runs a dice baseball game between two named teams, either as an AWT applet or inside a Frame
 * started from main. Both entry points go through initshori, which loads the images, picks the
 * language, settles the extra-inning limit and team names, and then either shows the name form or
 * starts the first game. The timer thread in run rolls three dice every Timelength ms and passes
 * the sum to an at-bat handler. Each handler updates the runner bitmask, outs, runs and hits, then
 * calls next_shori to change sides or close the game. Button clicks reach actionPerformed, which
 * pauses play, applies tactics such as steal or sacrifice, or moves on to the next game. paint
 * draws the line score into an offscreen buffer and, on the first repaint after a game ends, adds
 * that game to the cumulative records.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

/**
 * All game state sits in instance fields that two threads use: the timer thread in run and the AWT
 * event thread in actionPerformed and paint.
 */
@SuppressWarnings("serial")
public class saib extends Applet implements Runnable , ActionListener
{
	/**
	 * Graphics of the offscreen image buff; paint draws everything here and then copies buff to
	 * the screen in a single drawImage call.
	 */
	Graphics g;
	Image buff;
	/**
	 * Source of every die roll; pinch_hit_shori and change_pitcher_shori replace it with a new
	 * instance.
	 */
	Random myRandom = new Random();
	/**
	 * Timer thread that drives run; it is created with the applet and started at the top of
	 * initshori.
	 */
	Thread tm = new Thread(this);
	/**
	 * True while either side has called time; run makes no at-bat while it is set.
	 */
	boolean istime = false;
	/**
	 * When true, paint shows the cumulative record table in place of the dice, result, inning,
	 * outs and runner display.
	 */
	boolean seiseki_hyoji_mode;
	Panel pa = new Panel();
	Panel pa2 = new Panel();
	/**
	 * Zero-based index of the current game since the records were last cleared; it stays -1 until
	 * newgame first increments it, and it also decides which team bats first.
	 */
	int game_count = -1;

	Image[] dice_images = new Image[6];
	Image[] runner_images = new Image[8];
	Image ball_image;
	Image saib_icon;

	/**
	 * The three dice from the latest game_sinko roll; paint draws them unless the result text is a
	 * tactic outcome.
	 */
	int[] dices = new int[3];
	/**
	 * Runs per inning for the team batting in the top half (hr 0), indexed by inning number from
	 * 1, so index 0 stays unused.
	 */
	int[] points_senko;
	/**
	 * Runs per inning for the team batting in the bottom half (hr 1), with the same indexing.
	 */
	int[] points_koko;
	/**
	 * Hits per inning, split between the top-half and bottom-half team in the same way as the run
	 * arrays.
	 */
	int[] hits_senko;
	int[] hits_koko;
	/**
	 * Game totals indexed by hr: 0 for the team batting in the top half, 1 for the bottom half;
	 * all_hits and all_homeruns use the same indexing.
	 */
	int[] all_points;
	int[] all_hits;
	int[] all_homeruns;
	/**
	 * Current inning, starting at 1; next_shori increments it after each bottom half.
	 */
	int kai;
	/**
	 * 0 while the top half is played and 1 for the bottom half; it also indexes the all_* game
	 * totals.
	 */
	int hr;
	/**
	 * Text of the latest play, null before the first at-bat of a game; next_shori may add a change
	 * or game-over suffix to it.
	 */
	String result;
	/**
	 * Cumulative records indexed like teams, not by batting order; paint converts from batting
	 * order when it settles a game.
	 */
	int[] wins;
	int[] draws;
	int[] losts;
	int[] points;
	int[] hits;
	int[] homeruns;
	/**
	 * Team names saved when the edit button is pressed; Play ball compares the new names with them
	 * to decide whether to clear the records.
	 */
	String bakt1 = "";
	String bakt2 = "";

	/**
	 * Outs in the current half inning, 0 to 3; next_shori resets it to 0 when sides change.
	 */
	int out;
	/**
	 * Bases as a bitmask: 1 is first, 2 second and 4 third, so 5 means first and third and 7 means
	 * loaded; the value also indexes runner_images.
	 */
	int runner;
	/**
	 * True before the first game and again once a finished game has been added to the records; run
	 * plays no at-bat while it is set.
	 */
	boolean isgameend;
	/**
	 * Set while run is handling an at-bat, so that a later tick cannot start another one.
	 */
	boolean nowonshori;
	boolean language = false; // false:English true:Japanese
	/**
	 * Form fields for the two team names and, when the limit is still unresolved, the extra-inning
	 * limit; their text stays between visits to the form.
	 */
	private TextField mytf1 = new TextField("", 3);
	private TextField mytf2 = new TextField("", 3);
	private TextField mytf3 = new TextField("", 3);

	/**
	 * Drawing size used when started through main; as an applet, init takes the size from the host
	 * instead.
	 */
	int APP_WIDTH = 450;
	int APP_HEIGHT = 185;
	/**
	 * Size of the offscreen buffer and of the area that paint lays out; it must be set before
	 * initshori creates the buffer.
	 */
	int mywidth, myheight;

	// Japanese messages
	String T1_J = "チーム名１";
	String T2_J = "チーム名２";
	String T3_J = "最大延長回(9-36,-1:無制限)";
	String B1_J = "プレイボール";
	String B2_J = "キャンセル";
	String B3_J = "次へ";
	String B4_J = "成績を消して次へ";
	String B5_J = "チーム名編集";
	String B6_J = "攻撃側タイム";
	String B7_J = "再開";
	String B8_J = "盗塁";
	String B9_J = "犠打";
	String B10_J = "ヒットエンドラン";
	String B11_J = "代打";
	String B12_J = "投手交代";
	String B13_J = "守備側タイム";
	String B14_J = "攻撃側";
	String B15_J = "守備側";
	String B16_J = "通算成績を見る";
	// Japanese messages（専門用語）
	String T_SEN_J = "戦";
	String T_SHO_J = "勝";
	String T_HAI_J = "敗";
	String T_WAKE_J = "分";
	String T_TOKUTEN_J = "得点";
	String T_ANDA_J = "安";
	String T_HR_J = "本";
	String T_SHORITSU_J = "勝率";

	String T_SEN_E = "G";
	String T_SHO_E = "W";
	String T_HAI_E = "L";
	String T_WAKE_E = "D";
	String T_TOKUTEN_E = "R";
	String T_ANDA_E = "H";
	String T_HR_E = "HR";
	String T_SHORITSU_E = "Pct";

	// English messages
	String T1_E = "Team name 1";
	String T2_E = "Team name 2";
	String T3_E = "Max extension(9-36,-1:no limit)";
	String B1_E = "Play ball";
	String B2_E = "Cancel";
	String B3_E = "Go next";
	String B4_E = "Erase result and go next";
	String B5_E = "Edit team names";
	String B6_E = "Time out of offense";
	String B7_E = "Restart";
	String B8_E = "Steal";
	String B9_E = "Sacrifice hit";
	String B10_E = "Hit-and-run";
	String B11_E = "Pinch-hit";
	String B12_E = "Change pitcher";
	String B13_E = "Time out of defense";
	String B14_E = "Offense";
	String B15_E = "Defense";
	String B16_E = "Show totaling result";
	String COPYRIGHT_TITLE_J = "サイコロ野球～宿命の対決";
	String COPYRIGHT_TITLE_E = "Dice Baseball - Confrontation of fate";
	String COPYRIGHT_VERSION_NO = "1.03";
	String COPYRIGHT_YEARS = "2006-2014";
	String COPYRIGHT_AUTHOR = "Dice Works";

	String RESULT_GORO_J = "ゴロ";
	String RESULT_SANSIN_J = "三振";
	String RESULT_FLY_J = "フライ";
	String RESULT_LINER_J = "ライナー";
	String RESULT_HIT_J = "ヒット";
	String RESULT_2BASE_HIT_J = "２ベースヒット";
	String RESULT_3BASE_HIT_J = "３ベースヒット";
	String RESULT_HOMERUN_J = "ホームラン";
	String RESULT_HEISATSU_J = "併殺";
	String RESULT_GISEI_FLY_J = "犠牲フライ";
	String RESULT_DEADBALL_J = "死球";
	String RESULT_FOURBALL_J = "四球";
	/**
	 * Extra-inning limit behind DEFAULT in Japanese: a game that is level after the bottom of the
	 * 12th ends as a draw.
	 */
	int DEFAULT_KAISU_SEIGEN_J = 12;
	boolean initialinputmode = false;

	String RESULT_GORO_E = "Grounder";
	String RESULT_SANSIN_E = "Strikeout";
	String RESULT_FLY_E = "Fly";
	String RESULT_LINER_E = "Liner";
	String RESULT_HIT_E = "Hit";
	String RESULT_2BASE_HIT_E = "Double";
	String RESULT_3BASE_HIT_E = "Triple";
	String RESULT_HOMERUN_E = "Homerun";
	String RESULT_HEISATSU_E = "Double play";
	String RESULT_GISEI_FLY_E = "Sacrifice fly";
	String RESULT_DEADBALL_E = "Dead ball";
	String RESULT_FOURBALL_E = "Four ball";
	/**
	 * English DEFAULT is -1, meaning no limit, so English games only end with a winner unless a
	 * limit is given.
	 */
	int DEFAULT_KAISU_SEIGEN_E = -1;

	/**
	 * Active labels and messages, which localize_messages fills from the _J or _E set;
	 * actionPerformed identifies buttons by comparing their labels with B1 to B16.
	 */
	String B1, B2, B3, B4, B5, B6, B7, B8, B9, B10, B11, B12, B13, B14, B15, B16;
	String T1, T2, T3;
	String COPYRIGHT_INFO, COPYRIGHT_INFO_2;
	String RESULT_GORO, RESULT_SANSIN, RESULT_FLY, RESULT_LINER, RESULT_HIT;
	String RESULT_2BASE_HIT, RESULT_3BASE_HIT, RESULT_HOMERUN, RESULT_HEISATSU;
	String RESULT_GISEI_FLY, RESULT_DEADBALL, RESULT_FOURBALL, RESULT_CHANGE;
	String RESULT_STEAL, RESULT_GIDA, RESULT_HIT_AND_RUN, RESULT_SUCCEED, RESULT_FAILED;
	String RESULT_PINCH_HIT, RESULT_CHANGE_PITCHER, RESULT_GAME_SET;
	int DEFAULT_KAISU_SEIGEN;

	String RESULT_CHANGE_J = "チェンジ";
	String RESULT_STEAL_J = "盗塁";
	String RESULT_GIDA_J = "犠打";
	String RESULT_HIT_AND_RUN_J = "ヒットエンドラン";
	String RESULT_SUCCEED_J = "成功";
	String RESULT_FAILED_J = "失敗";
	String RESULT_PINCH_HIT_J = "代打を送りました";
	String RESULT_CAHNGE_PITCHER_J = "投手を交代しました";
	String RESULT_GAME_SET_J = "ゲームセット";

	String RESULT_CHANGE_E = "Change";
	String RESULT_STEAL_E =  "Steal";
	String RESULT_GIDA_E = "Sacrifice hit";
	String RESULT_HIT_AND_RUN_E = "Hit-and-run";
	/**
	 * Begins with a space because it is appended straight to the tactic name, giving for example
	 * "Steal is succeed".
	 */
	String RESULT_SUCCEED_E = " is succeed";
	String RESULT_FAILED_E = " is failed";
	String RESULT_PINCH_HIT_E = "Pinch-hit is sent.";
	String RESULT_CAHNGE_PITCHER_E = "Pitcher is changed.";
	String RESULT_GAME_SET_E = "Game is over";

	String T_SEN, T_SHO, T_HAI, T_WAKE, T_TOKUTEN, T_ANDA, T_HR, T_SHORITSU;
	/**
	 * Pause between automatic at-bats in run.
	 */
	int Timelength = 1000; //ms
	int Y_TIME = 32;
	/**
	 * Baselines for the top-half team's row, the bottom-half team's row, and the dice row; the
	 * inning text, outs, runner image and result text sit at fixed offsets from the dice row.
	 */
	int Y_SENKO = 64;
	int Y_KOKO = 80;
	int Y_DICE = 120;
	/**
	 * Baselines for the two rows of the record table; column titles go 16 pixels above the first
	 * row.
	 */
	int Y_SEISEKI_1 = 128;
	int Y_SEISEKI_2 = 144;
	int Y_COPYRIGHT_INFO = 164;
	int ENCHO_SEIGEN = -2; //-2:default, -1:no limit, 9~36:other-limit, except:default

	/**
	 * localize_messages recreates these with the current labels; each layout method detaches this
	 * listener from all of them and reattaches it only to the buttons it shows.
	 */
	Button b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12, b13, b14, b15, b16;
	/**
	 * Names in the order they were entered; teams[0] bats first in games 0 to 2, 6 to 8 and so on.
	 */
	String[] teams;
	/**
	 * Name of the team batting in the top half of this game, with koko holding the other; both
	 * stay null until the first newgame, and until then paint draws no scoreboard.
	 */
	String senko;
	String koko;

	/**
	 * Copies the Japanese or English set into the active fields according to language, then builds
	 * all sixteen buttons with those labels. It has to run before any layout method, because those
	 * touch every button, and before the extra-inning limit is resolved, because it sets
	 * DEFAULT_KAISU_SEIGEN.
	 */
	public void localize_messages() {
		if (language) {
			B1 = this.B1_J;
			B2 = this.B2_J;
			B3 = this.B3_J;
			B4 = this.B4_J;
			B5 = this.B5_J;
			B6 = this.B6_J;
			B7 = this.B7_J;
			B8 = this.B8_J;
			B9 = this.B9_J;
			B10 = this.B10_J;
			B11 = this.B11_J;
			B12 = this.B12_J;
			B13 = this.B13_J;
			B14 = this.B14_J;
			B15 = this.B15_J;
			B16 = this.B16_J;

			T1 = this.T1_J;
			T2 = this.T2_J;
			T3 = this.T3_J;
			COPYRIGHT_INFO = this.COPYRIGHT_TITLE_J + " Version " + this.COPYRIGHT_VERSION_NO;
			COPYRIGHT_INFO_2 = "Copyright (C) " + this.COPYRIGHT_YEARS + " " + this.COPYRIGHT_AUTHOR;
			RESULT_GORO = this.RESULT_GORO_J;
			RESULT_SANSIN = this.RESULT_SANSIN_J;
			RESULT_FLY = this.RESULT_FLY_J;
			RESULT_LINER = this.RESULT_LINER_J;
			RESULT_HIT = this.RESULT_HIT_J;
			RESULT_2BASE_HIT = this.RESULT_2BASE_HIT_J;
			RESULT_3BASE_HIT = this.RESULT_3BASE_HIT_J;
			RESULT_HOMERUN = this.RESULT_HOMERUN_J;
			RESULT_GISEI_FLY = this.RESULT_GISEI_FLY_J;
			RESULT_HEISATSU = this.RESULT_HEISATSU_J;
			RESULT_DEADBALL = this.RESULT_DEADBALL_J;
			RESULT_FOURBALL = this.RESULT_FOURBALL_J;
			DEFAULT_KAISU_SEIGEN = this.DEFAULT_KAISU_SEIGEN_J;
			RESULT_CHANGE = this.RESULT_CHANGE_J;
			RESULT_PINCH_HIT = this.RESULT_PINCH_HIT_J;
			RESULT_CHANGE_PITCHER = this.RESULT_CAHNGE_PITCHER_J;
			RESULT_STEAL = this.RESULT_STEAL_J;
			RESULT_GIDA = this.RESULT_GIDA_J;
			RESULT_HIT_AND_RUN = this.RESULT_HIT_AND_RUN_J;
			RESULT_SUCCEED = this.RESULT_SUCCEED_J;
			RESULT_FAILED = this.RESULT_FAILED_J;
			RESULT_GAME_SET = this.RESULT_GAME_SET_J;

			T_SEN = this.T_SEN_J;
			T_SHO = this.T_SHO_J;
			T_HAI = this.T_HAI_J;
			T_WAKE = this.T_WAKE_J;
			T_TOKUTEN = this.T_TOKUTEN_J;
			T_ANDA = this.T_ANDA_J;
			T_HR = this.T_HR_J;
			T_SHORITSU = this.T_SHORITSU_J;
		}
		else {
			B1 = this.B1_E;
			B2 = this.B2_E;
			B3 = this.B3_E;
			B4 = this.B4_E;
			B5 = this.B5_E;
			B6 = this.B6_E;
			B7 = this.B7_E;
			B8 = this.B8_E;
			B9 = this.B9_E;
			B10 = this.B10_E;
			B11 = this.B11_E;
			B12 = this.B12_E;
			B13 = this.B13_E;
			B14 = this.B14_E;
			B15 = this.B15_E;
			B16 = this.B16_E;

			T1 = this.T1_E;
			T2 = this.T2_E;
			T3 = this.T3_E;
			COPYRIGHT_INFO = this.COPYRIGHT_TITLE_E + " Version " + this.COPYRIGHT_VERSION_NO;
			COPYRIGHT_INFO_2 = "Copyright (C) " + this.COPYRIGHT_YEARS + " " + this.COPYRIGHT_AUTHOR;
			RESULT_GORO = this.RESULT_GORO_E;
			RESULT_SANSIN = this.RESULT_SANSIN_E;
			RESULT_FLY = this.RESULT_FLY_E;
			RESULT_LINER = this.RESULT_LINER_E;
			RESULT_HIT = this.RESULT_HIT_E;
			RESULT_2BASE_HIT = this.RESULT_2BASE_HIT_E;
			RESULT_3BASE_HIT = this.RESULT_3BASE_HIT_E;
			RESULT_HOMERUN = this.RESULT_HOMERUN_E;
			RESULT_GISEI_FLY = this.RESULT_GISEI_FLY_E;
			RESULT_HEISATSU = this.RESULT_HEISATSU_E;
			RESULT_DEADBALL = this.RESULT_DEADBALL_E;
			RESULT_FOURBALL = this.RESULT_FOURBALL_E;
			RESULT_CHANGE = this.RESULT_CHANGE_E;
			RESULT_STEAL = this.RESULT_STEAL_E;
			RESULT_GIDA = this.RESULT_GIDA_E;
			RESULT_HIT_AND_RUN = this.RESULT_HIT_AND_RUN_E;
			RESULT_SUCCEED = this.RESULT_SUCCEED_E;
			RESULT_FAILED = this.RESULT_FAILED_E;
			RESULT_PINCH_HIT = this.RESULT_PINCH_HIT_E;
			RESULT_CHANGE_PITCHER = this.RESULT_CAHNGE_PITCHER_E;
			RESULT_GAME_SET = this.RESULT_GAME_SET_E;
			DEFAULT_KAISU_SEIGEN = this.DEFAULT_KAISU_SEIGEN_E;

			T_SEN = this.T_SEN_E;
			T_SHO = this.T_SHO_E;
			T_HAI = this.T_HAI_E;
			T_WAKE = this.T_WAKE_E;
			T_TOKUTEN = this.T_TOKUTEN_E;
			T_ANDA = this.T_ANDA_E;
			T_HR = this.T_HR_E;
			T_SHORITSU = this.T_SHORITSU_E;
		}
		// Buttons are built only after the labels are chosen, because actionPerformed tells them
		// apart solely by their label text.
		b1 = new Button(B1);
		b2 = new Button(B2);
		b3 = new Button(B3);
		b4 = new Button(B4);
		b5 = new Button(B5);
		b6 = new Button(B6);
		b7 = new Button(B7);
		b8 = new Button(B8);
		b9 = new Button(B9);
		b10 = new Button(B10);
		b11 = new Button(B11);
		b12 = new Button(B12);
		b13 = new Button(B13);
		b14 = new Button(B14);
		b15 = new Button(B15);
		b16 = new Button(B16);
	}
	/**
	 * Zeroes both teams' cumulative records and sets game_count to -1, so the next newgame is game
	 * 0 again with teams[0] batting first.
	 */
	public void clear_seiseki() {
		this.wins = new int[2];
		this.draws = new int[2];
		this.losts = new int[2];
		this.points = new int[2];
		this.homeruns = new int[2];
		this.hits = new int[2];
		this.game_count = -1;
	}
	/**
	 * True when str parses as an int, including one with a leading sign; main uses it to filter
	 * the extra-inning argument.
	 */
	public boolean isNumber(String str) {
	    try {
	      Integer.parseInt(str);
	      return true;
	    } catch (NumberFormatException e) {
	      return false;
	    }
	  }

	/**
	 * Desktop entry point. Each argument has the form --key-value with a case-insensitive key:
	 * language (japanese or english), encho_seigen (default or 9 to 36), team1 and team2. Values
	 * that are missing or rejected fall back to Japanese, DEFAULT and two fixed team names.
	 */
	public static void main(String[] args) {
		Frame frame = new Frame("Saib");
		saib app = new saib();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				System.exit(0);
			}
		});
		frame.add("Center", app);frame.setResizable(false);

		// pack makes the frame displayable before initshori calls createImage, which returns null
		// for a component that is not yet displayable.
		frame.pack();
		String language = "";
		String encho_seigen = "";
		String team1 = "";
		String team2 = "";
		// extract to command line parameter
		for(int i = 0; i < args.length; i++) {
			// "--team1-Blue" splits into two parts, then into "team1" and "Blue". A value that
			// holds its own hyphen, such as "--team1-A-B" or "--encho_seigen--1", gives extra
			// parts, so the whole argument is ignored and no-limit cannot be chosen here.
			String[] arg = args[i].split("--", 0);
			if(arg.length==2) {
				String[] arg2 = arg[1].split("-", 0);
				if(arg2.length==2) {
					if(arg2[0].toUpperCase().equals("LANGUAGE")) {
						if(arg2[1].toUpperCase().equals("JAPANESE") || arg2[1].toUpperCase().equals("ENGLISH")) {
							language = arg2[1];
						}
					}
					if(arg2[0].toUpperCase().equals("ENCHO_SEIGEN")) {
						if(arg2[1].toUpperCase().equals("DEFAULT")) {
							encho_seigen = arg2[1];
						}
						else if(app.isNumber(arg2[1])) {
							// Only 9 to 36 are accepted; any other number leaves encho_seigen
							// empty, so the DEFAULT fallback applies.
							int encho_seigen_val = Integer.valueOf(arg2[1]);
							if(encho_seigen_val >= 9 && encho_seigen_val <= 36) {
								encho_seigen = arg2[1];
							}
						}
					}
					if(arg2[0].toUpperCase().equals("TEAM1")) {
						team1 = arg2[1];
					}
					if(arg2[0].toUpperCase().equals("TEAM2")) {
						team2 = arg2[1];
					}
				}
			}
		}
		if(language.equals("")) {
			language = "JAPANESE";
		}
		if(encho_seigen.equals("")) {
			encho_seigen = "DEFAULT";
		}
		if(team1.equals("")) {
			team1 = "Giants";
		}
		if(team2.equals("")) {
			team2 = "Tigers";
		}

		// The size is set here because initshori sizes the offscreen buffer from mywidth and
		// myheight.
		app.mywidth = app.APP_WIDTH;
		app.myheight = app.APP_HEIGHT;
		app.initshori(language, encho_seigen, team1, team2);
		frame.setTitle(app.COPYRIGHT_INFO);
		// The outer size adds the frame insets so that the applet area itself is exactly mywidth
		// by myheight.
		frame.setSize(
				app.mywidth + frame.getInsets().left + frame.getInsets().right,
				app.myheight + frame.getInsets().top + frame.getInsets().bottom);
		frame.setIconImage(Toolkit.getDefaultToolkit().createImage(app.getClass().getResource("saib-icon.png")));
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * Browser entry point: takes the size the host gives and the four applet parameters. A missing
	 * parameter arrives as null, which initshori treats as unset. Without a Language parameter the
	 * game runs in English, whereas main defaults to Japanese.
	 */
	public void init() {
		this.mywidth = getSize().width;
		this.myheight = getSize().height;
		initshori(
				getParameter("Language"),
				getParameter("encho_seigen"),
				getParameter("team1"),
				getParameter("team2"));
	}

	/**
	 * Start-up shared by both entry points: starts the timer thread, creates the buffer, loads the
	 * images, chooses the language, resolves the extra-inning limit and the team names, and then
	 * either shows the name form or starts the first game.
	 */
	public void initshori(String lang, String encho_seigen, String team1, String team2) {

		// Set before the thread starts, so that run makes no at-bat until newgame clears it.
		this.isgameend = true;
		this.tm.start();
		// The buffer and its Graphics have to exist before any paint, because paint draws through
		// this.g.
		this.buff = createImage(this.mywidth, this.myheight);
		this.g = this.buff.getGraphics();
		MediaTracker tr = new MediaTracker(this);

		// Images come from the class's resource location: dice1 to dice6, runner0 to runner7
		// indexed by the base bitmask, the out ball and the icon.
		for(int i = 1; i<=6; i++) {
			this.dice_images[i-1] = Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("dice"+i+".png"));
			tr.addImage(this.dice_images[i-1],0);
		}

		for(int i = 0; i<=7; i++) {
			this.runner_images[i] = Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("runner"+i+".png"));
			tr.addImage(this.runner_images[i],0);
		}

		this.ball_image = Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("ball.png"));
		tr.addImage(this.ball_image,0);

		this.saib_icon = Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("saib-icon.png"));
		tr.addImage(this.saib_icon,0);

		// Blocks until every image is loaded so the first paint has them; an interrupt just lets
		// start-up continue.
		try{
			tr.waitForAll();
		}catch (InterruptedException e){
			;
		}
		this.teams = new String[2];
		this.clear_seiseki();

		// Only JAPANESE, in any letter case, selects Japanese; null or any other value keeps
		// English.
		if(lang!=null && lang.toUpperCase().equals("JAPANESE")) {
			this.language = true;
		}
		localize_messages();

		// DEFAULT maps to the language default. A number is kept only if it is -1 or 9 to 36, and
		// anything else, null included, becomes -2 so that the form asks for it. For example "40"
		// becomes -2 and "-1" stays -1.
		if(encho_seigen!=null) {
			if(encho_seigen.toUpperCase().equals("DEFAULT")) {
				this.ENCHO_SEIGEN = this.DEFAULT_KAISU_SEIGEN;
			}
			else {
				try {
					this.ENCHO_SEIGEN = Integer.parseInt(encho_seigen);
				}catch(NumberFormatException e) {
					this.ENCHO_SEIGEN = -2;
				}
				if(this.ENCHO_SEIGEN!=-1 && (this.ENCHO_SEIGEN<9 || this.ENCHO_SEIGEN>36)) {
					this.ENCHO_SEIGEN = -2;
				}
			}
		}
		else {
			this.ENCHO_SEIGEN = -2;
		}
		// Names are trimmed of spaces and tabs; a null name becomes empty, which checkteamnames
		// rejects.
		if(team1!=null) {
			this.teams[0] = this.cutspacetab(team1);
		}
		else {
			this.teams[0] = "";
		}
		if(team2!=null) {
			this.teams[1] = this.cutspacetab(team2);
		}
		else {
			this.teams[1] = "";
		}

		// Invalid names (empty or equal) bring up the form. With valid names, a still unresolved
		// limit takes the default and play starts at once.
		if(!this.checkteamnames(this.teams[0], this.teams[1])) {
			this.initialinputLayout();
		}
		else {
			// Fill in the form fields so that a later edit starts from the current names.
			this.mytf1.setText(this.teams[0]);
			this.mytf2.setText(this.teams[1]);
			if(this.ENCHO_SEIGEN==-2) {
				this.ENCHO_SEIGEN = this.DEFAULT_KAISU_SEIGEN;
			}
			this.newgame();
		}
	}

	/**
	 * Starts the next game: advances game_count, picks the batting order, allocates fresh
	 * per-inning arrays and game totals, and resets inning, half, outs and runners. Clearing
	 * isgameend lets run roll on its next tick.
	 */
	public void newgame() {
		this.game_count++;
		// The batting order swaps every three games: game_count 0 to 2 gives teams[0] the top
		// half, 3 to 5 gives it to teams[1], and 6 to 8 gives it back to teams[0].
		if(this.game_count/3%2==0) {
			this.senko = this.teams[0];
			this.koko = this.teams[1];
		}
		else {
			this.senko = this.teams[1];
			this.koko = this.teams[0];
		}
		// Per-inning arrays hold 100 entries, indexed by inning from 1.
		this.points_senko = new int[100];
		this.points_koko = new int[100];
		this.hits_senko = new int[100];
		this.hits_koko = new int[100];
		this.all_points = new int[2];
		this.all_hits = new int[2];
		this.all_homeruns = new int[2];
		this.kai = 1;
		this.hr = 0;
		this.out = 0;
		this.runner = 0;
		this.isgameend = false;
		// Leaves the totals view and clears the last result, so paint shows no dice or result text
		// until the first at-bat.
		this.seiseki_hyoji_mode = false;
		this.result = null;
		this.nowonshori = false;
		this.repaint();
		this.normalLayout();
	}

	/**
	 * Detaches this listener from all sixteen buttons. Every layout method calls it first, so a
	 * button that is not shown keeps no listener.
	 */
	public void removeALs() {
		this.b1.removeActionListener(this);
		this.b2.removeActionListener(this);
		this.b3.removeActionListener(this);
		this.b4.removeActionListener(this);
		this.b5.removeActionListener(this);
		this.b6.removeActionListener(this);
		this.b7.removeActionListener(this);
		this.b8.removeActionListener(this);
		this.b9.removeActionListener(this);
		this.b10.removeActionListener(this);
		this.b11.removeActionListener(this);
		this.b12.removeActionListener(this);
		this.b13.removeActionListener(this);
		this.b14.removeActionListener(this);
		this.b15.removeActionListener(this);
		this.b16.removeActionListener(this);
	}

	/**
	 * Replaces the controls with the name form: two name rows, a limit row only while ENCHO_SEIGEN
	 * is still -2, then Play ball and Cancel. New panels are made each time, and setting
	 * initialinputmode switches paint to the plain gray screen.
	 */
	public void initialinputLayout() {
		this.removeALs();
		this.removeAll();
		this.pa.removeAll();
		this.pa2.removeAll();
		this.pa = new Panel();
		this.pa2 = new Panel();
		this.setBackground(Color.lightGray);
		this.pa.setLayout(new BorderLayout(20,20));
		// The grid needs a fourth row only when the limit field is shown.
		if(this.ENCHO_SEIGEN==-2) {
			this.pa2.setLayout(new GridLayout(4,2,10,10));
		}
		else {
			this.pa2.setLayout(new GridLayout(3,2,10,10));
		}
		this.pa2.add(new Label(this.T1, Label.CENTER));
		this.pa2.add(this.mytf1);
		this.pa2.add(new Label(this.T2, Label.CENTER));
		this.pa2.add(this.mytf2);
		if(this.ENCHO_SEIGEN==-2) {
			this.pa2.add(new Label(this.T3, Label.CENTER));
			this.pa2.add(this.mytf3);
		}
		this.b1.addActionListener(this);
		this.pa2.add(this.b1);
		this.b2.addActionListener(this);
		this.pa2.add(this.b2);
		this.pa.add(this.pa2);
		this.add(this.pa);
		this.initialinputmode = true;
		this.repaint();
		this.validate();
	}
	/**
	 * Buttons while the batting side has time: resume, switch to the fielding side, and pinch-hit.
	 * Steal and hit-and-run appear only with a runner on base, and the sacrifice also needs fewer
	 * than two outs. The tactic handlers call this again afterwards, so the buttons follow the new
	 * bases and outs.
	 */
	public void timeoffenceLayout() {
		this.removeALs();
		this.pa2.removeAll();
		this.pa.removeAll();
		this.removeAll();

		this.b7.addActionListener(this);
		this.add(this.b7);//再開
		this.b15.addActionListener(this);
		this.add(this.b15);//守備側
		this.b11.addActionListener(this);
		this.add(this.b11);//代打
		if(this.runner>0) {
			this.b8.addActionListener(this);
			this.add(this.b8);//盗塁
			if(this.out<=1) {
				this.b9.addActionListener(this);
				this.add(this.b9);//犠打
			}
			this.b10.addActionListener(this);
			this.add(this.b10);//ヒットエンドラン
		}
		this.validate();
	}
	/**
	 * Buttons while the fielding side has time: resume, switch to the batting side, and change
	 * pitcher.
	 */
	public void timediffenceLayout() {
		this.removeALs();
		this.pa2.removeAll();
		this.pa.removeAll();
		this.removeAll();

		this.b7.addActionListener(this);
		this.add(this.b7);//再開
		this.b14.addActionListener(this);
		this.add(this.b14);//攻撃側
		this.b12.addActionListener(this);
		this.add(this.b12);//投手交代
		this.validate();
	}
	/**
	 * During play it shows the two time-out buttons; once endofgameflag reports an end, only the
	 * totals button is shown.
	 */
	public void normalLayout() {
		this.removeALs();
		this.pa2.removeAll();
		this.pa.removeAll();
		this.removeAll();

		if(this.endofgameflag()==0) {
			this.b6.addActionListener(this);
			this.add(this.b6);//攻撃側タイム
			this.b13.addActionListener(this);
			this.add(this.b13);//守備側タイム
		}
		else {
			this.b16.addActionListener(this);
			this.add(this.b16);//通算成績
		}
		this.validate();
	}
	/**
	 * Buttons between games: next game, edit team names, and erase records before the next game.
	 */
	public void replayLayout() {
		this.removeALs();
		this.pa2.removeAll();
		this.pa.removeAll();
		this.removeAll();

		this.b3.addActionListener(this);
		this.add(this.b3);//次へ
		this.b5.addActionListener(this);
		this.add(this.b5);//チーム名編集
		this.b4.addActionListener(this);
		this.add(this.b4);//成績を消して次へ
		this.validate();
	}

	/**
	 * Both names must be non-empty and must differ.
	 */
	boolean checkteamnames(String t1,String t2) {
		return
				!t1.equals("") &&
				!t2.equals("") &&
				!t1.equals(t2);
	}

	/**
	 * nextDouble lies in [0,1), so multiplying by 6 and truncating gives 0 to 5, and the result is
	 * uniform from 1 to 6.
	 */
	int get_dice() {
		return (int)(this.myRandom.nextDouble() * 6.0) + 1;
	}

	int get_2dice() {
		return get_dice() + get_dice();
	}

	/**
	 * Sum of three separate dice, from 3 to 18.
	 */
	int get_3dice() {
		return get_dice() + get_dice() + get_dice();
	}

	/**
	 * Plays one at-bat: rolls three dice into dices and maps their sum to an outcome, with a case
	 * for every sum from 3 to 18. Sums are not equally likely: 3 (triple) and 18 (homer) each need
	 * one exact roll, 1 in 216, while 10 and 11 each come up 27 times in 216, so grounders and
	 * strikeouts are common.
	 */
	public void game_sinko() {
		int dicesum = 0;
		for(int i = 0; i < 3; i++) {
			this.dices[i] = get_dice();
			dicesum+=this.dices[i];
		}
		switch (dicesum) {
			case 3: //三塁打
				threebase_shori();
				break;
			case 4: //ゴロ
			case 10: //ゴロ
				goro_shori();
				break;
			case 5: //ヒット
			case 8: //ヒット
			case 16: //ヒット
				hit_shori();
				break;
			case 6: //フライ
			case 9: //フライ
			case 13: //フライ
				fly_shori();
				break;
			case 7: //2塁打
				twobase_shori();
				break;
			case 11: //三振
			case 12: //三振
				sansin_shori();
				break;
			case 14: //四球死球
				sisikyu_shori();
				break;
			case 15: //ライナー
				liner_shori();
				break;
			case 17: //併殺
				heisatu_shori();
				break;
			case 18: //ホームラン
				homerun_shori();
				break;
		}
	}

	/**
	 * Tells whether the game is over and how: 0 play on; 1 top of the 9th ended with the bottom
	 * team ahead; 2 a bottom half from the 9th on ended with the bottom team behind; 3 the bottom
	 * team leads in a bottom half from the 9th on, at any out count, so a winning run ends the
	 * game at once; 4 level after the bottom of the limit inning. With ENCHO_SEIGEN at -1, code 4
	 * cannot occur because kai never equals -1.
	 */
	public int endofgameflag() {
		if(this.kai==9 && this.hr==0 && this.out==3 && this.all_points[1]>this.all_points[0]) {//9回表終了時に後攻がリードしている場合
			return 1;
		}
		if(this.kai>=9 && this.hr==1 && this.all_points[1]>this.all_points[0]) {//9回裏以降に後攻が勝ち越した場合
			return 3;
		}
		if(this.kai>=9 && this.hr==1 && this.out==3 && this.all_points[1]<this.all_points[0]) {//9回裏以降に後攻が負けた場合
			return 2;
		}
		if(this.all_points[1]==this.all_points[0] && this.kai==this.ENCHO_SEIGEN && this.hr==1 && this.out==3) {//延長上限回の裏に引き分けた場合
			return 4;
		}

		return 0;
	}

	/**
	 * Runs after every play. While the game continues and the third out is made, it appends the
	 * change text and moves to the next half, clearing outs and runners and, after a bottom half,
	 * advancing kai. If the game has ended it appends the game-over text instead and leaves the
	 * half as it is, so paint and endofgameflag still see the final state.
	 */
	public void next_shori() {
		if(this.endofgameflag()==0) {
			if(this.out==3) {

				this.result+=" - "+this.RESULT_CHANGE;
				if(this.hr==0) { //表
					hr = 1;
					out = 0;
					runner = 0;
				}
				else { //裏
					hr = 0;
					out = 0;
					runner = 0;
					kai++;
				}
			}
		}
		else {
			this.result+=" - "+this.RESULT_GAME_SET;
		}
	}

	/**
	 * Walk or hit-by-pitch, decided by one extra die (a 1, chance 1 in 6, means hit-by-pitch). The
	 * batter takes first and only forced runners move: second alone (2) becomes 3, third alone (4)
	 * becomes 5, and a run scores only with the bases loaded.
	 */
	public void sisikyu_shori() {
		int newrunner = 0;
		if(get_dice()==1) {
			this.result = this.RESULT_DEADBALL;
		}
		else {
			this.result = this.RESULT_FOURBALL;
		}
		switch(this.runner) {
			case 0:
				newrunner = 1;
				break;
			case 1:
				newrunner = 3;
				break;
			case 2:
				newrunner = 3;
				break;
			case 3:
				newrunner = 7;
				break;
			case 4:
				newrunner = 5;
				break;
			case 5:
				newrunner = 7;
				break;
			case 6:
				newrunner = 7;
				break;
			case 7:
				this.all_points[this.hr]++;
				if(this.hr==0) {
					this.points_senko[this.kai]++;
				}
				else {
					this.points_koko[this.kai]++;
				}
				newrunner = 7;
				break;
		}
		this.runner = newrunner;
		this.repaint();
		this.next_shori();
	}

	/**
	 * Single: each runner moves up one base and a runner already on third scores. For example,
	 * first and third (5) gives one run and leaves first and second (3).
	 */
	public void hit_shori() {
		int newrunner = 0;
		this.result = this.RESULT_HIT;
		switch(this.runner) {
			case 0:
				newrunner = 1;
				break;
			case 1:
				newrunner = 3;
				break;
			case 2:
				newrunner = 5;
				break;
			case 3:
				newrunner = 7;
				break;
			case 4:
				this.all_points[this.hr]++;
				if(this.hr==0) {
					this.points_senko[this.kai]++;
				}
				else {
					this.points_koko[this.kai]++;
				}

				newrunner = 1;
				break;
			case 5:
				this.all_points[this.hr]++;
				if(this.hr==0) {
					this.points_senko[this.kai]++;
				}
				else {
					this.points_koko[this.kai]++;
				}
				newrunner = 3;
				break;
			// Second and third (6): with two outs, a roll of 1 or 2 (chance 1 in 3) scores both
			// runners and leaves the batter alone on first; otherwise one run scores and runners
			// stand on first and third.
			case 6:
				if(this.out==2 && get_dice()<=2) {
					this.all_points[this.hr]+=2;
					if(this.hr==0) {
						this.points_senko[this.kai]+=2;
					}
					else {
						this.points_koko[this.kai]+=2;
					}
					newrunner = 1;
				}
				else {
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}
					newrunner = 5;
				}
				break;
			case 7:
				this.all_points[this.hr]++;
				if(this.hr==0) {
					this.points_senko[this.kai]++;
				}
				else {
					this.points_koko[this.kai]++;
				}
				newrunner = 7;
				break;
		}
		this.runner = newrunner;
		this.all_hits[this.hr]++;
		if(this.hr==0) {
			this.hits_senko[this.kai]++;
		}
		else {
			this.hits_koko[this.kai]++;
		}
		this.repaint();
		this.next_shori();
	}

	/**
	 * Double: the batter reaches second, runners on second and third score, and a runner on first
	 * stops at third. For example, first only (1) gives 6 with no run, and loaded (7) gives two
	 * runs and 6.
	 */
	public void twobase_shori() {
		// runner values 4 to 7 are exactly the bitmasks with third occupied; in a level bottom
		// half from the 9th on, the single path scores that runner and the game ends on that run.
		if(this.kai>=9 && this.hr==1 && this.all_points[0]==this.all_points[1] &&
			this.runner>=4 && this.runner<=7) { //サヨナラの場面では単打扱い
			hit_shori();
		}
		else {
			int newrunner = 0;
			this.result = this.RESULT_2BASE_HIT;
			switch(this.runner) {
				case 0:
					newrunner = 2;
					break;
				case 1:
					newrunner = 6;
					break;
				case 2:
				case 4:
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}

					newrunner = 2;
					break;
				case 3:
				case 5:
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}

					newrunner = 6;
					break;
				case 6:
					this.all_points[this.hr]+=2;
					if(this.hr==0) {
						this.points_senko[this.kai]+=2;
					}
					else {
						this.points_koko[this.kai]+=2;
					}
					newrunner = 2;
					break;
				case 7:
					this.all_points[this.hr]+=2;
					if(this.hr==0) {
						this.points_senko[this.kai]+=2;
					}
					else {
						this.points_koko[this.kai]+=2;
					}
					newrunner = 6;
					break;
			}
			this.runner = newrunner;
			this.all_hits[this.hr]++;
			if(this.hr==0) {
				this.hits_senko[this.kai]++;
			}
			else {
				this.hits_koko[this.kai]++;
			}
			this.repaint();
			this.next_shori();
		}
	}

	/**
	 * Triple: every runner scores and the batter ends on third (4), so the runs equal the set bits
	 * in runner; for example 6 (second and third) gives two.
	 */
	public void threebase_shori() {
		if(this.kai>=9 && this.hr==1 && this.all_points[0]==this.all_points[1] &&
			this.runner>=4 && this.runner<=7) { //サヨナラの場面では単打扱い
			hit_shori();
		}
		else if(this.kai>=9 && this.hr==1 && this.all_points[0]==this.all_points[1] &&
			this.runner>=2 && this.runner<=3) { //サヨナラの場面では二塁打扱い
			twobase_shori();
		}
		else {
			this.result = this.RESULT_3BASE_HIT;
			switch(this.runner) {
				case 1:
				case 2:
				case 4:
					this.all_points[this.hr]+=1;
					if(this.hr==0) {
						this.points_senko[this.kai]+=1;
					}
					else {
						this.points_koko[this.kai]+=1;
					}
					break;
				case 3:
				case 5:
				case 6:
					this.all_points[this.hr]+=2;
					if(this.hr==0) {
						this.points_senko[this.kai]+=2;
					}
					else {
						this.points_koko[this.kai]+=2;
					}
					break;
				case 7:
					this.all_points[this.hr]+=3;
					if(this.hr==0) {
						this.points_senko[this.kai]+=3;
					}
					else {
						this.points_koko[this.kai]+=3;
					}
					break;
			}
			this.runner = 4;
			this.all_hits[this.hr]++;
			if(this.hr==0) {
				this.hits_senko[this.kai]++;
			}
			else {
				this.hits_koko[this.kai]++;
			}
			this.repaint();
			this.next_shori();
		}
	}

	/**
	 * Homer: runs are the set bits in runner plus one for the batter, so loaded (7) gives four;
	 * the bases empty, and the homer also counts as a hit.
	 */
	public void homerun_shori() {
		this.result = this.RESULT_HOMERUN;
		switch(this.runner) {
			case 0:
				this.all_points[this.hr]+=1;
				if(this.hr==0) {
					this.points_senko[this.kai]+=1;
				}
				else {
					this.points_koko[this.kai]+=1;
				}
				break;
			case 1:
			case 2:
			case 4:
				this.all_points[this.hr]+=2;
				if(this.hr==0) {
					this.points_senko[this.kai]+=2;
				}
				else {
					this.points_koko[this.kai]+=2;
				}
				break;
			case 3:
			case 5:
			case 6:
				this.all_points[this.hr]+=3;
				if(this.hr==0) {
					this.points_senko[this.kai]+=3;
				}
				else {
					this.points_koko[this.kai]+=3;
				}
				break;
			case 7:
				this.all_points[this.hr]+=4;
				if(this.hr==0) {
					this.points_senko[this.kai]+=4;
				}
				else {
					this.points_koko[this.kai]+=4;
				}
				break;
		}
		this.runner = 0;
		this.all_hits[this.hr]++;
		if(this.hr==0) {
			this.hits_senko[this.kai]++;
		}
		else {
			this.hits_koko[this.kai]++;
		}
		this.all_homeruns[this.hr]++;
		this.repaint();
		this.next_shori();
	}

	/**
	 * Strikeout: one out with runners unchanged, through the same path that the liner and an
	 * unplayable double play use.
	 */
	public void sansin_shori() {
		this.result = this.RESULT_SANSIN;
		sansin_shori_master();
	}

	/**
	 * Adds one out without moving runners, repaints, and then lets next_shori handle a third out.
	 */
	public void sansin_shori_master() {
		this.out++;
		this.repaint();
		this.next_shori();
	}

	/**
	 * A liner is scored like a strikeout: one out and nobody advances.
	 */
	public void liner_shori() {
		this.result = this.RESULT_LINER;
		sansin_shori_master();
	}

	/**
	 * Steal during the batting side's time. Most attempts succeed when the first die is lower than
	 * the second, 15 times in 36. In cases 4, 6 and 7 the runner on third goes for home instead,
	 * which rarely succeeds. A failure adds an out and removes the lead runner.
	 */
	public void steal_shori() {
		int newrunner = 0;
		switch(this.runner) {
			case 1:
				if(get_dice()<get_dice()) {
					this.result = this.RESULT_STEAL + this.RESULT_SUCCEED;
					newrunner = 2;
				}
				else {
					this.out++;
					newrunner = 0;
					this.result = this.RESULT_STEAL + this.RESULT_FAILED;
				}
				break;
			case 2:
				if(get_dice()<get_dice()) {
					this.result = this.RESULT_STEAL + this.RESULT_SUCCEED;
					newrunner = 4;
				}
				else {
					this.out++;
					newrunner = 0;
					this.result = this.RESULT_STEAL + this.RESULT_FAILED;
				}
				break;
			case 3:
				// First and second: after a safe first roll, a second roll decides whether both
				// runners advance (6) or only the runner on second (5); a failure retires one
				// runner and leaves a runner on first.
				if(get_dice()<get_dice()) { // セーフ
					if(get_dice()<get_dice()) {	// 二者とも進塁
						this.result = this.RESULT_STEAL + this.RESULT_SUCCEED;
						newrunner = 6;
					}
					else { // 二塁走者のみ3塁へ
						this.result = this.RESULT_STEAL + this.RESULT_SUCCEED;
						newrunner = 5;
					}
				}
				else { // アウト
					this.out++;
					newrunner = 1;
					this.result = this.RESULT_STEAL + this.RESULT_FAILED;
				}
				break;
			case 4:
				// get_3dice is at least 3, so a success needs the single die at 4, 5 or 6 and the
				// sum below it: 1, 4 and 10 chances in 216 respectively, which averages to 15 in
				// 1296.
				if(get_3dice()<get_dice()) {
					this.result = this.RESULT_STEAL + this.RESULT_SUCCEED;
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}

					newrunner = 0;
				}
				else {
					this.out++;
					newrunner = 0;
					this.result = this.RESULT_STEAL + this.RESULT_FAILED;
				}
				break;
			case 5:
				if(get_dice()<get_dice()) {
					this.result = this.RESULT_STEAL + this.RESULT_SUCCEED;
					newrunner = 6;
				}
				else {
					this.out++;
					newrunner = 4;
					this.result = this.RESULT_STEAL + this.RESULT_FAILED;
				}
				break;
			case 6:
				if(get_3dice()<get_dice()) {
					this.result = this.RESULT_STEAL + this.RESULT_SUCCEED;
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}
					newrunner = 2;
				}
				else {
					this.out++;
					newrunner = 2;
					this.result = this.RESULT_STEAL + this.RESULT_FAILED;
				}
				break;
			case 7:
				if(get_3dice()<get_dice()) {
					this.result = this.RESULT_STEAL + this.RESULT_SUCCEED;
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}
					newrunner = 3;
				}
				else {
					this.out++;
					newrunner = 3;
					this.result = this.RESULT_STEAL + this.RESULT_FAILED;
				}
				break;
		}
		// next_shori may change sides here; timeoffenceLayout then rebuilds the time-out buttons
		// for the new bases and outs, and play stays paused until resume.
		this.runner = newrunner;
		this.repaint();
		this.next_shori();
		this.timeoffenceLayout();
	}

	/**
	 * Sacrifice: the batter is out first. Without a runner on third, success needs the first die
	 * minus one to be at most the second; this fails only when the first die is 2 or more higher
	 * (10 of 36), and on success the runners advance. With third occupied, success needs the first
	 * die to be no higher than the second (21 of 36) and scores the runner from third.
	 */
	public void gida_shori() {
		int newrunner = 0;
		// The out is counted before the bases change, so with one out the sacrifice itself can be
		// the third out, and next_shori then clears the bases.
		this.out++;
		switch(this.runner) {
			case 1:
				if(get_dice()-1<=get_dice()) {
					newrunner = 2;
					this.result = this.RESULT_GIDA + this.RESULT_SUCCEED;
				}
				else {
					newrunner = 1;
					this.result = this.RESULT_GIDA + this.RESULT_FAILED;
				}
				break;
			case 2:
				if(get_dice()-1<=get_dice()) {
					newrunner = 4;
					this.result = this.RESULT_GIDA + this.RESULT_SUCCEED;
				}
				else {
					newrunner = 1;
					this.result = this.RESULT_GIDA + this.RESULT_FAILED;
				}
				break;
			case 3:
				if(get_dice()-1<=get_dice()) {
					newrunner = 6;
					this.result = this.RESULT_GIDA + this.RESULT_SUCCEED;
				}
				else {
					newrunner = 3;
					this.result = this.RESULT_GIDA + this.RESULT_FAILED;
				}
				break;
			case 4:
				if(get_dice()<=get_dice()) {
					newrunner = 0;
					this.result = this.RESULT_GIDA + this.RESULT_SUCCEED;
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}

				}
				else {
					newrunner = 1;
					this.result = this.RESULT_GIDA + this.RESULT_FAILED;
				}
				break;
			case 5:
				if(get_dice()<=get_dice()) {
					newrunner = 1;
					this.result = this.RESULT_GIDA + this.RESULT_SUCCEED;
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}
				}
				else {
					newrunner = 5;
					this.result = this.RESULT_GIDA + this.RESULT_FAILED;
				}
				break;
			case 6:
				if(get_dice()<=get_dice()) {
					newrunner = 4;
					this.result = this.RESULT_GIDA + this.RESULT_SUCCEED;
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}
				}
				else {
					newrunner = 6;
					this.result = this.RESULT_GIDA + this.RESULT_FAILED;
				}
				break;
			case 7:
				if(get_dice()<=get_dice()) {
					newrunner = 5;
					this.result = this.RESULT_GIDA + this.RESULT_SUCCEED;
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}
				}
				else {
					newrunner = 7;
					this.result = this.RESULT_GIDA + this.RESULT_FAILED;
				}
				break;
		}
		this.runner = newrunner;
		this.repaint();
		this.next_shori();
		this.timeoffenceLayout();
	}

	/**
	 * Hit-and-run: succeeds when the second die beats the first by at least 2 (10 in 36) and
	 * counts as a hit, with runners taking an extra base; for example, first only (1) becomes
	 * first and third (5). On failure the batter is out, and a further roll decides whether the
	 * runners still move up.
	 */
	public void hit_and_run_shori() {
		int newrunner = 0;
		switch(this.runner) {
			case 1:
				if(get_dice()+1<get_dice()) { // シングルヒット、一塁走者は三塁へ
					newrunner = 5;
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_SUCCEED;
					this.all_hits[this.hr]++;
					if(this.hr==0) {
						this.hits_senko[this.kai]++;
					}
					else {
						this.hits_koko[this.kai]++;
					}
				}
				else { // アウト
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_FAILED;
					this.out++;
					if(get_dice()<get_dice()) { // センター返し
						newrunner = 2;
					}
					else { // 三遊間など
						newrunner = 1;
					}
				}
				break;
			case 2:
				if(get_dice()+1<get_dice()) { // シングルヒット
					newrunner = 1;
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_SUCCEED;
					this.all_hits[this.hr]++;
					if(this.hr==0) {
						this.hits_senko[this.kai]++;
					}
					else {
						this.hits_koko[this.kai]++;
					}
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}
				}
				else { // アウト
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_FAILED;
					this.out++;
					if(get_dice()<get_dice()) { // センター返し
						newrunner = 4;
					}
					else { // 走者は二塁に留まる
						newrunner = 2;
					}
				}
				break;
			case 3:
				if(get_dice()+1<get_dice()) { // シングルヒット
					newrunner = 5;
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_SUCCEED;
					this.all_hits[this.hr]++;
					if(this.hr==0) {
						this.hits_senko[this.kai]++;
					}
					else {
						this.hits_koko[this.kai]++;
					}
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}
				}
				else { // アウト
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_FAILED;
					this.out++;
					if(get_dice()<get_dice() && get_dice()<=3) { // センター返し
						newrunner = 6;
					}
					else { // サードライナーなど
						newrunner = 3;
					}
				}
				break;
			case 4:
				if(get_dice()+1<get_dice()) { // シングルヒット
					newrunner = 1;
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_SUCCEED;
					this.all_hits[this.hr]++;
					if(this.hr==0) {
						this.hits_senko[this.kai]++;
					}
					else {
						this.hits_koko[this.kai]++;
					}
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}
				}
				else { // アウト
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_FAILED;
					this.out++;
					if(get_dice()<get_dice()) { // センター返し
						newrunner = 4;
					}
					else { // 遊撃、センターライナーなど
						newrunner = 1;
					}
				}
				break;
			case 5:
				if(get_dice()+1<get_dice()) { // シングルヒット
					newrunner = 5;
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_SUCCEED;
					this.all_hits[this.hr]++;
					if(this.hr==0) {
						this.hits_senko[this.kai]++;
					}
					else {
						this.hits_koko[this.kai]++;
					}
					this.all_points[this.hr]++;
					if(this.hr==0) {
						this.points_senko[this.kai]++;
					}
					else {
						this.points_koko[this.kai]++;
					}
				}
				else { // アウト
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_FAILED;
					this.out++;
					if(get_dice()<get_dice()) { // センター返し
						newrunner = 5;
					}
					else { // 三遊間、三塁ライナーなど
						newrunner = 3;
					}
				}
				break;
			case 6:
				if(get_dice()+1<get_dice()) { // シングルヒット
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_SUCCEED;
					this.all_hits[this.hr]++;
					if(this.hr==0) {
						this.hits_senko[this.kai]++;
					}
					else {
						this.hits_koko[this.kai]++;
					}
					// Second and third in a level bottom half from the 9th on: one run is
					// credited, which ends the game, and runners are left on first and third.
					if(this.kai>=9 && this.hr==1 && this.all_points[0]==this.all_points[1]) { // サヨナラチャンス
						newrunner = 5;
						this.all_points[this.hr]++;
						if(this.hr==0) {
							this.points_senko[this.kai]++;
						}
						else {
							this.points_koko[this.kai]++;
						}
					}
					else { // 通常のヒット
						newrunner = 1;
						this.all_points[this.hr] += 2;
						if(this.hr==0) {
							this.points_senko[this.kai] += 2;
						}
						else {
							this.points_koko[this.kai] += 2;
						}
					}
				}
				else { // アウト
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_FAILED;
					this.out++;
					if(get_dice()<get_dice()) { // センター返し
						newrunner = 6;
					}
					else { // ライトライナーなど
						newrunner = 3;
					}
				}
				break;
			case 7:
				if(get_dice()+1<get_dice()) { // シングルヒット
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_SUCCEED;
					this.all_hits[this.hr]++;
					if(this.hr==0) {
						this.hits_senko[this.kai]++;
					}
					else {
						this.hits_koko[this.kai]++;
					}
					if(this.kai>=9 && this.hr==1 && this.all_points[0]==this.all_points[1]) { // サヨナラチャンス
						newrunner = 7;
						this.all_points[this.hr]++;
						if(this.hr==0) {
							this.points_senko[this.kai]++;
						}
						else {
							this.points_koko[this.kai]++;
						}
					}
					else { // 通常のヒット
						newrunner = 5;
						this.all_points[this.hr] += 2;
						if(this.hr==0) {
							this.points_senko[this.kai] += 2;
						}
						else {
							this.points_koko[this.kai] += 2;
						}
					}
				}
				else { // アウト
					// Loaded and failed: one out, and the bases stay loaded without a further
					// roll.
					this.out++;
					this.result = this.RESULT_HIT_AND_RUN + this.RESULT_FAILED;
					newrunner = 7;
				}
				break;
		}
		this.runner = newrunner;
		this.repaint();
		this.next_shori();
		this.timeoffenceLayout();
	}

	/**
	 * Changes only the message and replaces the random generator with a new instance; no count or
	 * base changes, and the batting side's buttons are shown again.
	 */
	public void pinch_hit_shori() {
		this.result = this.RESULT_PINCH_HIT;
		this.myRandom = new Random();
		this.repaint();
		this.timeoffenceLayout();
	}

	/**
	 * Same as pinch-hit, but for the fielding side: new message, new random generator, and the
	 * fielding side's buttons.
	 */
	public void change_pitcher_shori() {
		this.result = this.RESULT_CHANGE_PITCHER;
		this.myRandom = new Random();
		this.repaint();
		this.timediffenceLayout();
	}

	/**
	 * Double-play roll. With two outs already or the bases empty, it is scored as a strikeout.
	 * Otherwise two outs are added. From no outs the runners are rearranged: first and second
	 * leaves a runner on third, first and third lets the runner on third score, loaded leaves
	 * second and third, and any other case empties the bases. From one out the inning ends and
	 * next_shori clears the bases.
	 */
	public void heisatu_shori() {
		if(this.out==2 || this.runner==0) { //２アウトまたはランナーなしの場合は三振と同じ
			this.result = this.RESULT_SANSIN;
			sansin_shori_master();
		}
		else {
			this.out+=2;
			this.result = this.RESULT_HEISATSU;
			if(this.out==2) {
				int newrunner;
				switch(this.runner) {
					case 3:
						newrunner = 4;
						break;
					case 5:
						newrunner = 0;
						this.all_points[this.hr]++;
						if(this.hr==0) {
							this.points_senko[this.kai]++;
						}
						else {
							this.points_koko[this.kai]++;
						}
						break;
					case 7:
						newrunner = 6;
						break;
					default:
						newrunner = 0;
				}
				this.runner = newrunner;
			}
			this.repaint();
			this.next_shori();
		}
	}

	/**
	 * Grounder: one out, and runners move only if that was not the third out. A runner on first is
	 * forced to second. A lone runner on second reaches third on a roll of 1 to 3. With first and
	 * second, both move up unless two dice both show 1 (1 in 36). A runner on third never scores
	 * on a grounder.
	 */
	public void goro_shori() {
		int newrunner = 0;
		this.out++;
		this.result = this.RESULT_GORO;
		// On the third out the bases are left as they are, and next_shori clears them.
		if(this.out==3) {
			newrunner = this.runner;
		}
		else {
			switch(this.runner) {
				case 0:
					newrunner = 0;
					break;
				case 1: // 一、二塁間などへのゴロ
					newrunner = 2;
					break;
				case 2: // 二塁ゴロ
					if(this.get_dice()<=3 && this.out<3) { // 進塁打
						newrunner = 4;
					}
					else { // 停止
						newrunner = 2;
					}
					break;
				case 3:
					if((this.get_dice()==1 && this.get_dice()==1) || this.out==3) { // 停止
						newrunner = 3;
					}
					else { // 進塁打
						newrunner = 6;
					}
					break;
				case 4:
					newrunner = 4;
					break;
				case 5:
					newrunner = 6;
					break;
				case 6:
					newrunner = 6;
					break;
				case 7:
					newrunner = 7;
					break;
			}
		}
		this.runner = newrunner;
		this.repaint();
		this.next_shori();
	}

	/**
	 * Fly out: one out, and a runner on first never moves. Other runners move only on a deep fly
	 * (die 1 to 3). A runner on second reaches third on a further 1 or 2. With third occupied, a
	 * further 3 to 6 is a sacrifice fly that scores that runner before the third out, a chance of
	 * 1 in 3 overall.
	 */
	public void fly_shori() {
		int newrunner = 0;
		this.out++;
		this.result = this.RESULT_FLY;
		switch(this.runner) {
			case 0:
				newrunner = 0;
				break;
			case 1:
				newrunner = 1;
				break;
			case 2:
				if(this.get_dice()<=3) { // 深いフライ
					if(this.get_dice()<=2 && this.out<3) { // 進塁打
						newrunner = 4;
					}
					else { // 停止
						newrunner = 2;
					}
				}
				else {
					newrunner = 2;
				}
				break;
			case 3:
				if(this.get_dice()<=3) { // 深いフライ
					if(this.get_dice()<=2 && this.out<3) { // 進塁打
						newrunner = 5;
					}
					else { // 停止
						newrunner = 3;
					}
				}
				else {
					newrunner = 3;
				}
				break;
			case 4:
				if(this.get_dice()<=3) { // 深いフライ
					if(this.get_dice()<=2) { // 停止
						newrunner = 4;
					}
					else { // フライ
						if(this.out<3) { // 犠牲フライ
							newrunner = 0;
							this.result = this.RESULT_GISEI_FLY;
							this.all_points[this.hr]++;
							if(this.hr==0) {
								this.points_senko[this.kai]++;
							}
							else {
								this.points_koko[this.kai]++;
							}
						}
						else { // 停止
							newrunner = 4;
						}
					}
				}
				else {
					newrunner = 4;
				}
				break;
			case 5:
				if(this.get_dice()<=3) { // 深いフライ
					if(this.get_dice()<=2) { // 停止
						newrunner = 5;
					}
					else { // フライ
						if(this.out<3) { // 犠牲フライ
							newrunner = 1;
							this.result = this.RESULT_GISEI_FLY;
							this.all_points[this.hr]++;
							if(this.hr==0) {
								this.points_senko[this.kai]++;
							}
							else {
								this.points_koko[this.kai]++;
							}
						}
						else { // 停止
							newrunner = 5;
						}
					}
				}
				else {
					newrunner = 5;
				}
				break;
			case 6:
				if(this.get_dice()<=3) { // 深いフライ
					if(this.get_dice()<=2) { // 停止
						newrunner = 6;
					}
					else { // フライ
						if(this.out<3) { // 犠牲フライ
							newrunner = 4;
							this.result = this.RESULT_GISEI_FLY;
							this.all_points[this.hr]++;
							if(this.hr==0) {
								this.points_senko[this.kai]++;
							}
							else {
								this.points_koko[this.kai]++;
							}
						}
						else { // 停止
							newrunner = 6;
						}
					}
				}
				else {
					newrunner = 6;
				}
				break;
			case 7:
				if(this.get_dice()<=3) { // 深いフライ
					if(this.get_dice()<=2) { // 停止
						newrunner = 7;
					}
					else { // フライ
						if(this.out<3) { // 犠牲フライ
							newrunner = 5;
							this.result = this.RESULT_GISEI_FLY;
							this.all_points[this.hr]++;
							if(this.hr==0) {
								this.points_senko[this.kai]++;
							}
							else {
								this.points_koko[this.kai]++;
							}
						}
						else { // 停止
							newrunner = 7;
						}
					}
				}
				else {
					newrunner = 7;
				}
				break;
		}
		this.runner = newrunner;
		this.repaint();
		this.next_shori();
	}

	/**
	 * Body of thread tm: wakes every Timelength ms and plays one at-bat unless time is called, an
	 * at-bat is already running, or the game is over. The loop condition holds as long as this
	 * thread is running.
	 */
	public void run() {
		while(this.tm.isAlive()) {
			try {
				Thread.sleep(this.Timelength);
			}catch(InterruptedException e) {
			}

			// endofgameflag is checked as well because isgameend is set only later, by paint, so
			// plays must stop as soon as the game ends.
			if(!istime && !nowonshori) {
				nowonshori = true;
				if(!isgameend) { //ゲームが終わっていないなら1球進める
					if(this.endofgameflag()==0) {
						game_sinko();
					}
				}
				nowonshori = false;
			}
		}

	}
	/**
	 * Routes button clicks by comparing the label text with the active B strings. Play ball checks
	 * the names, resolves an unresolved limit, and clears the records when a previously valid pair
	 * was renamed. Cancel returns to the between-games buttons only if the current names are
	 * valid. The time, resume and tactic buttons set istime or call the matching handler or
	 * layout.
	 */
	public void actionPerformed(ActionEvent ae) {
		String ac = ae.getActionCommand();
		if(ac.equals(B1)) {
			this.teams[0] = this.cutspacetab(this.mytf1.getText());
			this.teams[1] = this.cutspacetab(this.mytf2.getText());
			if(!this.checkteamnames(this.teams[0], this.teams[1])) {
				this.mytf1.setText("");
				this.mytf2.setText("");
				// The limit field is part of the form only while ENCHO_SEIGEN is -2, so only then
				// is it cleared.
				if(this.ENCHO_SEIGEN==-2) {
					this.mytf3.setText("");
				}
			}
			else {
				if(this.ENCHO_SEIGEN==-2) {
					try {
						// Empty or non-numeric text falls back to the language default.
						this.ENCHO_SEIGEN = Integer.parseInt(this.mytf3.getText());
					}catch(NumberFormatException e) {
						this.ENCHO_SEIGEN = this.DEFAULT_KAISU_SEIGEN;
					}
					// -1 keeps no limit; other inputs outside 9 to 36 fall back to the language default.
					if(this.ENCHO_SEIGEN!=-1 && (this.ENCHO_SEIGEN<9 || this.ENCHO_SEIGEN>36)) {
						this.ENCHO_SEIGEN = this.DEFAULT_KAISU_SEIGEN;
					}
				}
				// bakt1 and bakt2 are filled only by the edit button, so on the first Play ball
				// they are empty and the records are kept; after an edit, a change to either name
				// clears them.
				if(this.checkteamnames(this.bakt1, this.bakt2)) {
					if(!this.bakt1.equals(this.teams[0]) || !this.bakt2.equals(this.teams[1])) {
						this.clear_seiseki();
					}
				}
				this.initialinputmode = false;
				newgame();
			}
		}
		else if(ac.equals(B2)) {
			// With valid current names it goes back to the between-games buttons without starting
			// a game; otherwise it only clears the fields.
			if(this.checkteamnames(this.teams[0], this.teams[1])) {
				this.initialinputmode = false;
				this.replayLayout();
				this.repaint();
			}
			else {
				this.mytf1.setText("");
				this.mytf2.setText("");
				if(this.ENCHO_SEIGEN==-2) {
					this.mytf3.setText("");
				}
			}
		}
		else if(ac.equals(B16)) {
			// The flag is set before repaint so that the next paint draws the totals table.
			this.seiseki_hyoji_mode = true;
			this.repaint();
			this.replayLayout();
		}
		else if(ac.equals(B3)) {
			newgame();
		}
		else if(ac.equals(B4)) {
			// Clears the records first, so game_count goes back to 0 and teams[0] bats first
			// again.
			clear_seiseki();
			newgame();
		}
		else if(ac.equals(B5)) {
			// Remembers the names from before the edit so that Play ball can tell whether they
			// changed.
			this.bakt1 = this.teams[0];
			this.bakt2 = this.teams[1];
			this.initialinputLayout();
		}
		else if(ac.equals(B6) || ac.equals(B14)) {
			// One istime flag covers both sides, so switching between the batting and fielding
			// buttons keeps play paused.
			this.istime = true;
			this.timeoffenceLayout();
		}
		else if(ac.equals(B13) || ac.equals(B15)) {
			this.istime = true;
			this.timediffenceLayout();
		}
		else if(ac.equals(B7)) {
			this.istime = false;
			this.normalLayout();
		}
		else if(ac.equals(B8)) {
			steal_shori();
		}
		else if(ac.equals(B9)) {
			gida_shori();
		}
		else if(ac.equals(B10)) {
			hit_and_run_shori();
		}
		else if(ac.equals(B11)) {
			pinch_hit_shori();
		}
		else if(ac.equals(B12)) {
			change_pitcher_shori();
		}
	}
	/**
	 * Trims spaces and tabs, and only those two characters, from both ends. It scans forward for
	 * the first other character and backward for the last; if there is none, nend stays -1 and the
	 * result is empty. For example " \t " gives "" and "  Blue\t" gives "Blue".
	 */
	public String cutspacetab(String s) {
		String newstr = "";
		int nbegin = 0;
		int nend = -1;
		boolean bloop = true;
		for(int i=0; i<s.length() && bloop; i++) {
			char c = s.charAt(i);
			if(!(c==' ' || c=='\t')) {
				nbegin = i;
				bloop = false;
			}
		}
		bloop = true;
		for(int i=s.length()-1; i>=0 && bloop; i--) {
			char c = s.charAt(i);
			if(!(c==' ' || c=='\t')) {
				nend = i;
				bloop = false;
			}
		}
		if(nbegin<=nend) {
			newstr = s.substring(nbegin, nend+1);
		}
		return newstr;
	}

	/**
	 * Calls paint directly instead of letting the default update clear the component first, since
	 * paint covers the area with the buffer anyway.
	 */
	public void update(Graphics g) {
		paint(g);
	}
	/**
	 * Draws into the buffer and then copies it to the screen. In input mode it draws only the gray
	 * fill and the footer. Otherwise it draws the line score, the R and H totals, and either the
	 * at-bat details or the record table. Its end-of-game block also settles the finished game: it
	 * shows the totals button, clears time, and adds the game to the records.
	 */
	public void paint(Graphics ig) {
		// Metrics of the buffer's font; every width below is measured with it, so the columns line
		// up with what this.g draws.
		FontMetrics fm = g.getFontMetrics();
		if(initialinputmode) {
			this.g.setColor(Color.lightGray);
			// Only the clipped area of the buffer is refilled before the whole buffer is copied
			// out.
			Rectangle rc = ig.getClipBounds();
			this.g.fillRect(rc.x, rc.y, rc.width, rc.height);
			this.g.setColor(Color.black);
			drawCopyright(this.g);
			ig.drawImage(this.buff, 0, 0, null);
		}
		else if(this.senko!=null && this.koko!=null) {
			this.g.setColor(new Color(0,59,0));
			Rectangle rc = ig.getClipBounds();
			this.g.fillRect(rc.x, rc.y, rc.width, rc.height);
			this.g.setColor(Color.white);
			// Inning columns start 4 pixels after the longer of the two team names.
			int XO = 4;
            this.g.drawString(this.senko, XO, this.Y_SENKO);
            this.g.drawString(this.koko, XO, this.Y_KOKO);
            int senco_length = fm.stringWidth(this.senko);
            int koko_length = fm.stringWidth(this.koko);
            if(senco_length>koko_length) {
                XO += senco_length+4;
            }
            else {
            	XO += koko_length+4;
            }
            // Shows at most 18 innings, starting at a multiple of 18 plus one: innings 1 to 18 up to
            // and through kai 18, and at kai 20 innings 19 and 20.
            for (int i = (this.kai-1)/18*18+1; i <= this.kai; i++) {
                if (i < this.kai) {
                	// Each finished inning is a column as wide as its wider number, with the
                	// narrower one right-aligned; for example, scores 10 and 2 put the 2 under the
                	// 0.
                	int p1 = fm.stringWidth(""+this.points_senko[i]);
                	int p2 = fm.stringWidth(""+this.points_koko[i]);
                	if(p1>p2) {
	                	g.drawString(""+this.points_senko[i], XO, this.Y_SENKO);
	                	g.drawString(""+this.points_koko[i], XO+(p1-p2), this.Y_KOKO);
	                	XO+=p1+2;
                	}
                	else {
                		g.drawString(""+this.points_senko[i], XO+(p2-p1), this.Y_SENKO);
	                	g.drawString(""+this.points_koko[i], XO, this.Y_KOKO);
	                	XO+=p2+2;
                	}
                	// An extra 2 pixels after innings 3, 6, 9 and so on group the columns in
                	// threes.
                	if((i-1)%3==2) {
                    	XO+=2;
                    }
                } else if (i == this.kai) {
                    switch (this.endofgameflag()) {
                        case 0: //試合続行中
                            // In the top half the bottom team's cell stays blank, and a scoreless
                            // top half so far keeps a blank slot one "0" wide.
                            if (this.hr == 0) {
                                if (this.points_senko[this.kai] > 0) {
                                    g.drawString(""+points_senko[i], XO, this.Y_SENKO);
                                   	XO += fm.stringWidth(""+points_senko[i])+2;
                                } else {
                                    XO += fm.stringWidth("0")+2;
                                }
                            }
                            else {
                            	// In the bottom half the bottom team's score appears only once it
                            	// is above zero; until then only the top score is drawn.
                            	if (this.points_koko[this.kai] > 0) {
                            		int p1 = fm.stringWidth(""+this.points_senko[i]);
                                	int p2 = fm.stringWidth(""+this.points_koko[i]);
                                	if(p1>p2) {
                                    	g.drawString(""+this.points_senko[i], XO, this.Y_SENKO);
                                    	g.drawString(""+this.points_koko[i], XO+(p1-p2), this.Y_KOKO);
                                    	XO+=p1+2;
                                	}
                                	else {
                                		g.drawString(""+this.points_senko[i], XO+(p2-p1), this.Y_SENKO);
                                    	g.drawString(""+this.points_koko[i], XO, this.Y_KOKO);
                                    	XO+=p2+2;
                                	}
                                }
                                else {
		                            g.drawString(""+this.points_senko[i], XO, this.Y_SENKO);
	                                XO += fm.stringWidth(""+this.points_senko[i])+2;
		                        }
                            }
                            if((i-1)%3==2) {
                            	XO+=2;
                            }
                            break;
                        case 2: //裏に後攻が負けて試合終了
                        case 4: //裏に引き分けて試合終了
                        {
                    		int p1 = fm.stringWidth(""+this.points_senko[i]);
                        	int p2 = fm.stringWidth(""+this.points_koko[i]);
                        	if(p1>p2) {
                            	g.drawString(""+this.points_senko[i], XO, this.Y_SENKO);
                            	g.drawString(""+this.points_koko[i], XO+(p1-p2), this.Y_KOKO);
                            	XO+=p1+2;
                        	}
                        	else {
                        		g.drawString(""+this.points_senko[i], XO+(p2-p1), this.Y_SENKO);
                            	g.drawString(""+this.points_koko[i], XO, this.Y_KOKO);
                            	XO+=p2+2;
                        	}
                        }
                        	if((i-1)%3==2) {
                            	XO+=2;
                            }
                            break;
                        case 1: //9回表終了時点で後攻がリードしているため裏はX表示
                        {
		                    int p1 = fm.stringWidth(""+this.points_senko[i]);
		                    int p2 = fm.stringWidth("X");
		                    if(p1>p2) {
		                    	g.drawString(""+this.points_senko[i], XO, this.Y_SENKO);
		                    	g.drawString("X", XO+(p1-p2), this.Y_KOKO);
		                    	XO+=p1+2;
		                    }
		                    else {
		                    	g.drawString(""+this.points_senko[i], XO+(p2-p1), this.Y_SENKO);
		                    	g.drawString("X", XO, this.Y_KOKO);
		                    	XO+=p2+2;
		                    }
		                }
                            if((i-1)%3==2) {
                            	XO+=2;
                            }
                            break;
                        case 3: //裏に後攻がサヨナラ勝ちしたため得点にx表示あり
	                        {
		                    	int p1 = fm.stringWidth(""+this.points_senko[i]);
		                    	// The winning bottom score carries an "x" suffix, and its width
		                    	// including the suffix sets the column width.
		                    	int p2 = fm.stringWidth(""+this.points_koko[i]+"x");
		                    	if(p1>p2) {
		                        	g.drawString(""+this.points_senko[i], XO, this.Y_SENKO);
		                        	g.drawString(""+this.points_koko[i]+"x", XO+(p1-p2), this.Y_KOKO);
		                        	XO+=p1+2;
		                    	}
		                    	else {
		                    		g.drawString(""+this.points_senko[i], XO+(p2-p1), this.Y_SENKO);
		                        	g.drawString(""+this.points_koko[i]+"x", XO, this.Y_KOKO);
		                        	XO+=p2+2;
		                    	}
	                    	}
	                    	if((i-1)%3==2) {
	                    		XO+=2;
	                        }
                            break;
                    }
                }
                else {
                	XO+=fm.stringWidth("0")+2;
                	if((i-1)%3==2) {
                		XO+=2;
                	}
                }
            }
            // The hits column is right-aligned 4 pixels from the right edge with "H" 16 pixels
            // above it; the R column ends 8 pixels left of the wider hit total.
            int h1 = fm.stringWidth(""+this.all_hits[0]);
            int h2 = fm.stringWidth(""+this.all_hits[1]);
            g.drawString("H", this.mywidth-fm.stringWidth("H")-4, this.Y_SENKO-16);
            g.drawString(""+this.all_hits[0], this.mywidth-h1-4, this.Y_SENKO);
            g.drawString(""+this.all_hits[1], this.mywidth-h2-4, this.Y_KOKO);
            int r = this.mywidth;
            if(h1>h2) {
            	r-=h1+8;
            }
            else {
            	r-=h2+8;
            }
            h1 = fm.stringWidth(""+this.all_points[0]);
            h2 = fm.stringWidth(""+this.all_points[1]);
            g.drawString("R", r-fm.stringWidth("R"), this.Y_SENKO-16);
            g.drawString(""+this.all_points[0], r-h1, this.Y_SENKO);
            g.drawString(""+this.all_points[1], r-h2, this.Y_KOKO);


			// Per-play details appear only outside the totals view, and only once a result exists.
			if(!this.seiseki_hyoji_mode) {
				if(this.result!=null) {


					// 作戦（盗塁・犠打・エンドラン）の結果でなければサイコロを表示する
					if( result.replaceFirst(this.RESULT_STEAL, "").length()==result.length() &&
						result.replaceFirst(this.RESULT_GIDA, "").length()==result.length() &&
						result.replaceFirst(this.RESULT_HIT_AND_RUN, "").length()==result.length()) {
						// The three dice start 64 pixels from the right edge, 20 pixels apart; a
						// zero entry, as before the first roll, is skipped.
						for (int i=0; i<3; i++) {
							if(this.dices[i]>=1 && this.dices[i]<=6) {
								g.drawImage(this.dice_images[this.dices[i]-1], this.mywidth-64+20*i, this.Y_DICE, this);
							}
						}
					}
					// 結果を表示する
					g.drawString(result, 4, this.Y_DICE+28);

					// イニング数
					String innings;
					// The Japanese form is the inning number plus a top or bottom mark; the
					// English form adds an ordinal suffix.
					if (this.language) {
						innings = ""+ this.kai + "回";
						if (this.hr == 0) {
							innings = innings + "表";
						}
						else {
							innings = innings + "裏";
						}
					}
					else {
                    	if (this.hr == 0) {
                    		innings = "Top of " + this.kai;
                    	}
	                    else {
	                    	innings = "Bottom of " + this.kai;
	                    }
	                    // Innings 10 to 19 always take "th" (11th, 12th, 13th); other innings
	                    // follow the last digit, as in 21st, 22nd and 23rd.
	                    switch (this.kai/10==1 ? 0 : this.kai % 10) {
	                        case 1: innings += "st";break;
	                        case 2: innings += "nd";break;
	                        case 3: innings += "rd";break;
	                        default: innings += "th";break;
	                    }

	                }
	                g.drawString(innings, 4, this.Y_DICE-20);

	                // アウトカウント
	                String w = "Out";
	                int rout = fm.stringWidth(w);
	                // One or two balls are drawn after "Out"; zero or three outs draw none.
	                switch (this.out) {
	                    case 1:
	                        g.drawImage(this.ball_image, rout+8, this.Y_DICE+2, this);
	                        break;
	                    case 2:
	                        g.drawImage(this.ball_image, rout+8, this.Y_DICE+2, this);
	                        g.drawImage(this.ball_image, rout+20, this.Y_DICE+2, this);
	                        break;
	                }
	                g.drawString(w, 4, this.Y_DICE+12);
	                // ランナー
					g.drawImage(this.runner_images[this.runner], 4, this.Y_DICE-14, this);
				}
				// ゲームセット
				if (this.endofgameflag()!=0 && !this.isgameend) {
					this.normalLayout();
					if(this.istime) {
						this.istime = false;
					}
					this.isgameend = true;
					// The all_* arrays follow batting order while the records follow teams. When
					// senko is teams[0] the indices match, otherwise they swap; for example, with
					// teams[1] batting first and winning 5 to 3, teams[1] gets the win and its 5
					// runs go to points[1].
					if (this.all_points[0] > this.all_points[1]) {
                    	if (this.senko.equals(this.teams[0])) {
                    		this.wins[0]++;
							this.losts[1]++;
							this.points[0] += this.all_points[0];
							this.points[1] += this.all_points[1];
							this.homeruns[0] += this.all_homeruns[0];
							this.homeruns[1] += this.all_homeruns[1];
							this.hits[0] += this.all_hits[0];
							this.hits[1] += this.all_hits[1];
                    	}
                    	else {
                    		this.wins[1]++;
							this.losts[0]++;
							this.points[1] += this.all_points[0];
							this.points[0] += this.all_points[1];
							this.homeruns[1] += this.all_homeruns[0];
							this.homeruns[0] += this.all_homeruns[1];
							this.hits[1] += this.all_hits[0];
							this.hits[0] += this.all_hits[1];
                    	}
                    }
                    else if (this.all_points[0] < this.all_points[1]) {
                    	if (this.senko.equals(this.teams[0])) {
                    		this.wins[1]++;
							this.losts[0]++;
							this.points[0] += this.all_points[0];
							this.points[1] += this.all_points[1];
							this.homeruns[0] += this.all_homeruns[0];
							this.homeruns[1] += this.all_homeruns[1];
							this.hits[0] += this.all_hits[0];
							this.hits[1] += this.all_hits[1];
                    	}
                    	else {
                    		this.wins[0]++;
							this.losts[1]++;
							this.points[1] += this.all_points[0];
							this.points[0] += this.all_points[1];
							this.homeruns[1] += this.all_homeruns[0];
							this.homeruns[0] += this.all_homeruns[1];
							this.hits[1] += this.all_hits[0];
							this.hits[0] += this.all_hits[1];
                    	}
                    }
                    else {
                    	if (this.senko.equals(this.teams[0])) {
                    		this.draws[0]++;
							this.draws[1]++;
							this.points[0] += this.all_points[0];
							this.points[1] += this.all_points[1];
							this.homeruns[0] += this.all_homeruns[0];
							this.homeruns[1] += this.all_homeruns[1];
							this.hits[0] += this.all_hits[0];
							this.hits[1] += this.all_hits[1];
                    	}
                    	else {
                    		this.draws[0]++;
							this.draws[1]++;
							this.points[1] += this.all_points[0];
							this.points[0] += this.all_points[1];
							this.homeruns[1] += this.all_homeruns[0];
							this.homeruns[0] += this.all_homeruns[1];
							this.hits[1] += this.all_hits[0];
							this.hits[0] += this.all_hits[1];
                    	}
                    }
				}
			}
			else {
				// Row order: more wins first; with equal wins, more runs first; with equal runs
				// too, teams[1] first.
				int team1 = 0, team2 = 0;
				if (this.wins[0]>this.wins[1]) {
					team1 = 0;
					team2 = 1;
            	}
            	else if (this.wins[0]==this.wins[1]) {
            		if(this.points[0]>this.points[1]) {
            			team1 = 0;
    					team2 = 1;
            		}
            		else {
            			team1 = 1;
    					team2 = 0;
            		}
            	}
            	else {
            		team1 = 1;
					team2 = 0;
            	}
				// The record table uses the same footer and the same final buffer copy as the game
				// view.
				this.g.drawString(""+this.teams[team1], 4, this.Y_SEISEKI_1);
                this.g.drawString(""+this.teams[team2], 4, this.Y_SEISEKI_2);
                int length1 = fm.stringWidth(""+this.teams[team1]);
                int length2 = fm.stringWidth(""+this.teams[team2]);
                int begin_x = 4;
                if(length1>length2) {
                    begin_x+=length1+4;
                }
                else {
                	begin_x+=length2+4;
                }

				// 戦
				if(this.language) {
                	begin_x = drawSeisekiString(this.g, ""+(this.game_count+1), ""+(this.game_count+1), this.T_SEN, begin_x);
                	begin_x = drawSeisekiString(this.g, ""+this.wins[team1], ""+this.wins[team2], this.T_SHO, begin_x);
                	begin_x = drawSeisekiString(this.g, ""+this.losts[team1], ""+this.losts[team2], this.T_HAI, begin_x);
                	begin_x = drawSeisekiString(this.g, ""+this.draws[team1], ""+this.draws[team2], this.T_WAKE, begin_x);
                	begin_x = drawSeisekiString(this.g, ""+this.points[team1], ""+this.points[team2], this.T_TOKUTEN, begin_x);
                	begin_x = drawSeisekiString(this.g, ""+this.hits[team1], ""+this.hits[team2], this.T_ANDA, begin_x);
                	begin_x = drawSeisekiString(this.g, ""+this.homeruns[team1], ""+this.homeruns[team2], this.T_HR, begin_x);
                	begin_x = drawSeisekiString(
                		this.g,
                		getshoritsu(
                			this.game_count+1, this.wins[team1], this.losts[team1], this.draws[team1]),
                		getshoritsu(
                			this.game_count+1, this.wins[team2], this.losts[team2], this.draws[team2]),
                		this.T_SHORITSU,
                		begin_x);
                }
                else {
                	begin_x = drawSeisekiString(this.g, ""+(this.game_count+1), ""+(this.game_count+1), this.T_SEN, begin_x);
                	begin_x = drawSeisekiString(this.g, ""+this.wins[team1], ""+this.wins[team2], this.T_SHO, begin_x);
                	if(this.ENCHO_SEIGEN>-1) { // 延長上限がないなら引き分けはない
                		begin_x = drawSeisekiString(this.g, ""+this.draws[team1], ""+this.draws[team2], this.T_WAKE, begin_x);
                	}
                	begin_x = drawSeisekiString(this.g, ""+this.losts[team1], ""+this.losts[team2], this.T_HAI, begin_x);
                	begin_x = drawSeisekiString(
                		this.g,
                		getshoritsu(
                			this.game_count+1, this.wins[team1], this.losts[team1], this.draws[team1]),
                		getshoritsu(
                			this.game_count+1, this.wins[team2], this.losts[team2], this.draws[team2]),
                		this.T_SHORITSU,
                		begin_x);
                	begin_x = drawSeisekiString(this.g, ""+this.points[team1], ""+this.points[team2], this.T_TOKUTEN, begin_x);
                	begin_x = drawSeisekiString(this.g, ""+this.hits[team1], ""+this.hits[team2], this.T_ANDA, begin_x);
                	begin_x = drawSeisekiString(this.g, ""+this.homeruns[team1], ""+this.homeruns[team2], this.T_HR, begin_x);
                }

			}

			// The footer and the final copy of the buffer run for both the game view and the
			// totals view.
			drawCopyright(g);
			ig.drawImage(this.buff, 0, 0, null);
		}
	}
	/**
	 * Centres the icon and the title as one block, reserving 36 pixels for the icon and its gap.
	 * For example, a width of 450 and a title 300 wide give x = 57, with the icon at 57 and the
	 * text at 93; the second line starts at the same left edge 16 pixels lower.
	 */
	void drawCopyright(Graphics g) {
		int xsize = g.getFontMetrics().stringWidth(COPYRIGHT_INFO);
		int x = (this.mywidth-xsize-36)/2;
		g.drawString(this.COPYRIGHT_INFO, x+36, Y_COPYRIGHT_INFO);
		g.drawImage(this.saib_icon, x, Y_COPYRIGHT_INFO-12, this);
		g.drawString(this.COPYRIGHT_INFO_2, x+36, Y_COPYRIGHT_INFO+16);
	}
	/**
	 * Draws one record column, a title above two values, as wide as its widest string, and returns
	 * where the next column starts, 4 pixels past it. A narrower value is right-aligned, and the
	 * title is centred when a value is wider than it.
	 */
	int drawSeisekiString(Graphics g, String value1, String value2, String title, int begin_x) {
		FontMetrics fm = g.getFontMetrics();
		int x = 0;
		int length1 = fm.stringWidth(value1);
		int length2 = fm.stringWidth(value2);
		int length3 = fm.stringWidth(title);
		if(length1>=length2 && length1>=length3) {
			// タイトルを中央に出力
			g.drawString(title, begin_x+(length1-length3)/2, this.Y_SEISEKI_1-16);
			// 値1を左詰めで出力
			g.drawString(value1, begin_x, this.Y_SEISEKI_1);
			// 値2を右詰めで出力
			g.drawString(value2, begin_x+length1-length2, this.Y_SEISEKI_2);
			x = begin_x+length1+4;

		}
		else if(length2>=length1 && length2>=length3) {
			// タイトルを中央に出力
			g.drawString(title, begin_x+(length2-length3)/2, this.Y_SEISEKI_1-16);
			// 値1を右詰めで出力
			g.drawString(value1, begin_x+length2-length1, this.Y_SEISEKI_1);
			// 値2を左詰めで出力
			g.drawString(value2, begin_x, this.Y_SEISEKI_2);
			x = begin_x+length2+4;
		}
		else if(length3>=length1 && length3>=length2) { // タイトルが一番長い
			// タイトルを左詰めで出力
			g.drawString(title, begin_x, this.Y_SEISEKI_1-16);
			// 値1を右詰めで出力
			g.drawString(value1, begin_x+length3-length1, this.Y_SEISEKI_1);
			// 値2を右詰めで出力
			g.drawString(value2, begin_x+length3-length2, this.Y_SEISEKI_2);
			x = begin_x+length3+4;
		}
		return x;
	}
	/**
	 * Winning percentage in baseball style with draws left out, rounded to three digits; it
	 * returns N/A when wins, losses and draws do not add up to the game count. For example, 2
	 * wins, 1 loss and 1 draw in 4 games give 2000 / 3 = 666.7, which plus 0.5 truncates to 667,
	 * so ".667".
	 */
	public String getshoritsu(int game_count, int wins, int losts, int draws) {
		if(game_count!=wins+losts+draws) { // 集計と試合数が合わない
			return "N/A";
		}
		else if(wins==0 || game_count==draws) { // 0勝または全引き分け
			return ".000";
		}
		else if(losts==0) { // 無敗
			return "1.000";
		}
		else {
			int shoritsu = (int)((double)(wins*1000)/(double)(game_count-draws)+0.5); // 四捨五入と引き分けを除いた計算
			// Leading zeros keep three digits: 5 becomes ".005" and 42 becomes ".042".
			if(shoritsu<10) {
				return ".00"+shoritsu;
			}
			else if(shoritsu<100) {
				return ".0"+shoritsu;
			}
			return "."+shoritsu;
		}
	}
}
