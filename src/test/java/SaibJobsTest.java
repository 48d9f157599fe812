/*
 * Drives saib through whole games the way its users meet it: it starts the game through main with
 * options, through init with an AppletStub carrying page parameters, or through the support
 * class's start. It then presses buttons by calling actionPerformed, scripts the dice by replacing
 * myRandom, and paints to reach end-of-game bookkeeping. Results are read straight from saib's
 * fields. Each expected button list given to assertShown must match getComponents in order, so it
 * pins down which screen is up.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

/** One test for each job of the game, through the code the way main, init() and the buttons join it. */
public class SaibJobsTest extends SaibTestSupport
{
	/**
	 * The new window is found by listing the frames that existed before main ran; the first frame
	 * not on that list is taken, and its first component is cast to saib, so a frame with any
	 * other first component fails with a ClassCastException.
	 */
	Frame runMain(String... args) {
		List<Frame> before = Arrays.asList(Frame.getFrames());
		saib.main(args);
		for(Frame frame : Frame.getFrames()) {
			if(!before.contains(frame)) {
				((saib)frame.getComponent(0)).istime = true;
				return frame;
			}
		}
		throw new AssertionError("main opened no window");
	}

	@Test
	public void desktopStartTakesItsOptionsOrTheDefaults() {
		// Options take the form --name-value; with language-english the title, the b6 label and
		// both team names follow the options, and 15 is kept as the limit.
		Frame frame = runMain("--language-english", "--encho_seigen-15", "--team1-Hawks", "--team2-Lions");
		saib app = (saib)frame.getComponent(0);
		assertEquals("Dice Baseball - Confrontation of fate Version 1.03", frame.getTitle());
		assertEquals("Time out of offense", app.b6.getLabel());
		assertShown(app, app.b6, app.b13);
		assertEquals(15, app.ENCHO_SEIGEN);
		assertEquals("Hawks", app.senko);
		assertEquals("Lions", app.koko);

		// Only a limit of 5 is given, and the test expects it to be replaced by 12, along with
		// language true, the Japanese label and the team names Giants and Tigers.
		app = (saib)runMain("--encho_seigen-5").getComponent(0);
		assertTrue(app.language);
		assertEquals("攻撃側タイム", app.b6.getLabel());
		assertEquals(12, app.ENCHO_SEIGEN);
		assertEquals("Giants", app.senko);
		assertEquals("Tigers", app.koko);
	}

	/**
	 * Each param must hold exactly one '=': split without a limit gives a one-element array for
	 * "name=", and then name_value[1] throws.
	 */
	@SuppressWarnings("removal")
	saib applet(String... params) {
		Map<String, String> page = new HashMap<String, String>();
		for(String param : params) {
			String[] name_value = param.split("=");
			page.put(name_value[0], name_value[1]);
		}
		saib app = new saib();
		// Names absent from the map come back as null, which is how the page leaves a parameter
		// out; the other stub methods return fixed values.
		app.setStub(new AppletStub() {
			public String getParameter(String name) {
				return page.get(name);
			}
			public boolean isActive() {
				return true;
			}
			public URL getDocumentBase() {
				return null;
			}
			public URL getCodeBase() {
				return null;
			}
			public AppletContext getAppletContext() {
				return null;
			}
			public void appletResize(int width, int height) {
			}
		});
		// init runs only after inFrame has packed the frame, so the applet is displayable by then.
		inFrame(app).init();
		return app;
	}

	@Test
	public void appletStartReadsThePageParameters() {
		saib app = applet("Language=Japanese", "encho_seigen=20", "team1=Hawks", "team2=Lions");
		assertTrue(app.language);
		assertEquals(20, app.ENCHO_SEIGEN);
		assertEquals("Hawks", app.senko);
		assertEquals("Lions", app.koko);
		assertShown(app, app.b6, app.b13);

		// A limit of 5 from the page is expected to become DEFAULT_KAISU_SEIGEN, as 5 does from
		// main.
		app = applet("Language=English", "encho_seigen=5", "team1=Hawks", "team2=Lions");
		assertEquals(app.DEFAULT_KAISU_SEIGEN, app.ENCHO_SEIGEN);

		// Without team2 the test expects input mode and a four-row pa2 whose component 4 is the
		// limit's label; components 1, 3 and 5 are the text fields that names and the limit tests
		// fill.
		app = applet("Language=English", "team1=Hawks");
		assertFalse(app.language);
		assertTrue(app.initialinputmode);
		assertEquals(4, ((GridLayout)app.pa2.getLayout()).getRows());
		assertEquals("Max extension(9-36,-1:no limit)", ((Label)app.pa2.getComponent(4)).getText());
	}

	@Test
	public void gamePlaysItselfToOneOfItsEndings() {
		saib app = start("English", "9", "Hawks", "Lions");
		Set<Integer> endings = new HashSet<Integer>();
		for(int seed = 0; seed < 300; seed++) {
			app.newgame();
			// The seeded Random is installed after newgame, so each seed fixes one whole game; the
			// 1000-play cap makes a game that never ends fail instead of hanging.
			app.myRandom = new Random(seed);
			for(int plays = 0; app.endofgameflag()==0; plays++) {
				assertTrue("game " + seed + " does not end", plays < 1000);
				app.game_sinko();
			}
			endings.add(app.endofgameflag());
			int[] runs = new int[2];
			int[] hits = new int[2];
			// Index 0 is skipped: the per-inning arrays hold inning i at index i, and their sums
			// over 1..kai must equal the totals.
			for(int i = 1; i <= app.kai; i++) {
				runs[0] += app.points_senko[i];
				runs[1] += app.points_koko[i];
				hits[0] += app.hits_senko[i];
				hits[1] += app.hits_koko[i];
			}
			assertArrayEquals(app.all_points, runs);
			assertArrayEquals(app.all_hits, hits);
		}
		// Across the 300 seeds, every ending code 1 to 4 must turn up and no other.
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3, 4)), endings);
	}

	@Test
	public void offenseTimeOutPlaysTheStrategies() {
		saib app = start("English", null, "Hawks", "Lions");
		press(app, app.b6);
		assertTrue(app.istime);
		assertShown(app, app.b7, app.b15, app.b11);
		press(app, app.b7);
		// runner reads as bits, 1 for first, 2 for second and 4 for third, so 1 is a runner on
		// first; with it, b8, b9 and b10 join the list.
		app.runner = 1;
		press(app, app.b6);
		assertShown(app, app.b7, app.b15, app.b11, app.b8, app.b9, app.b10);

		// dice(app, 1, 2) makes the next two nextDouble calls return 0.01 and about 0.177, one in
		// each of the first two sixths. Traced through: steal 1 to 2, sacrifice 2 to 4 with one
		// out, hit-and-run 4 to 1 scoring one run and one hit.
		dice(app, 1, 2);
		press(app, app.b8);
		assertEquals("Steal is succeed", app.result);
		assertEquals(2, app.runner);
		dice(app, 2, 1);
		press(app, app.b9);
		assertEquals("Sacrifice hit is succeed", app.result);
		assertEquals(4, app.runner);
		assertEquals(1, app.out);
		dice(app, 1, 3);
		press(app, app.b10);
		assertEquals("Hit-and-run is succeed", app.result);
		assertEquals(1, app.runner);
		assertEquals(1, app.all_points[0]);
		assertEquals(1, app.points_senko[1]);
		assertEquals(1, app.all_hits[0]);
		// At two outs b9 is no longer offered.
		dice(app, 2, 1);
		press(app, app.b9);
		assertEquals(2, app.out);
		assertShown(app, app.b7, app.b15, app.b11, app.b8, app.b10);
		// The failed steal is the third out, so hr turns to 1 and with no runners only three
		// buttons remain.
		dice(app, 3, 3);
		press(app, app.b8);
		assertEquals("Steal is failed - Change", app.result);
		assertEquals(1, app.hr);
		assertShown(app, app.b7, app.b15, app.b11);

		// Both pinch-hit and pitcher change replace myRandom, so any scripted dice are gone
		// afterwards.
		Random scripted = app.myRandom;
		press(app, app.b11);
		assertEquals("Pinch-hit is sent.", app.result);
		assertNotSame(scripted, app.myRandom);
		press(app, app.b7);
		assertFalse(app.istime);
		assertShown(app, app.b6, app.b13);
	}

	@Test
	public void defenseTimeOutChangesThePitcher() {
		saib app = start("English", null, "Hawks", "Lions");
		press(app, app.b13);
		assertTrue(app.istime);
		assertShown(app, app.b7, app.b14, app.b12);
		Random before = app.myRandom;
		// The pitcher change keeps the same three buttons; b14 and b15 swap between the two lists.
		press(app, app.b12);
		assertEquals("Pitcher is changed.", app.result);
		assertNotSame(before, app.myRandom);
		assertShown(app, app.b7, app.b14, app.b12);
		press(app, app.b14);
		assertShown(app, app.b7, app.b15, app.b11);
		press(app, app.b15);
		assertShown(app, app.b7, app.b14, app.b12);
		press(app, app.b7);
		assertFalse(app.istime);
		assertShown(app, app.b6, app.b13);
	}

	/**
	 * End of the ninth, with the side batting second making its third out; hits are runs plus 4
	 * and plus 2, so the totals can be told apart.
	 */
	void finish(saib app, int senko_points, int koko_points) {
		app.kai = 9;
		app.hr = 1;
		app.out = 3;
		app.all_points = new int[] {senko_points, koko_points};
		app.all_hits = new int[] {senko_points + 4, koko_points + 2};
		app.all_homeruns = new int[] {1, 0};
	}

	@Test
	public void endOfGameCountsOnceByTeamAndListsTheLeaderFirst() {
		saib app = start("English", null, "Hawks", "Lions");
		finish(app, 5, 2);
		// Painting twice must count the result only once.
		paint(app);
		paint(app);
		assertShown(app, app.b16);
		assertArrayEquals(new int[] {1, 0}, app.wins);
		assertArrayEquals(new int[] {0, 1}, app.losts);
		assertArrayEquals(new int[] {5, 2}, app.points);
		assertArrayEquals(new int[] {9, 4}, app.hits);
		assertArrayEquals(new int[] {1, 0}, app.homeruns);

		press(app, app.b16);
		assertShown(app, app.b3, app.b5, app.b4);
		// Three presses of b3 swap the batting order, so Lions now bats first and wins 3-1.
		press(app, app.b3);
		press(app, app.b3);
		press(app, app.b3);
		assertEquals("Lions", app.senko);
		finish(app, 3, 1);
		paint(app);
		// The totals stay by team, not by batting order: Hawks 5+1=6 runs and 9+3 hits, Lions
		// 2+3=5 runs and 4+7 hits, and Lions takes the home run of the side batting first.
		assertArrayEquals(new int[] {1, 1}, app.wins);
		assertArrayEquals(new int[] {1, 1}, app.losts);
		assertArrayEquals(new int[] {6, 5}, app.points);
		assertArrayEquals(new int[] {9 + 3, 4 + 7}, app.hits);
		assertArrayEquals(new int[] {1, 1}, app.homeruns);

		press(app, app.b16);
		// paintRow keeps only the strings drawn at that y, so entry 0 is the team named first.
		assertEquals("Hawks", paintRow(app, app.Y_SEISEKI_1).get(0));
	}

	@Test
	public void goNextSwapsOrderEveryThreeGamesAndEraseClearsTotals() {
		saib app = start("English", null, "Hawks", "Lions");
		// press calls actionPerformed directly, so b3 works even though it is not among the shown
		// components; two presses leave the order as it was.
		press(app, app.b3);
		press(app, app.b3);
		assertEquals("Hawks", app.senko);
		press(app, app.b3);
		assertEquals("Lions", app.senko);
		assertEquals("Hawks", app.koko);
		press(app, app.b3);
		press(app, app.b3);
		press(app, app.b3);
		assertEquals("Hawks", app.senko);

		// A nonzero win lets the test see b4 clear the totals, the game count and the swapped
		// order.
		app.wins[1] = 4;
		press(app, app.b4);
		assertEquals(0, app.wins[1]);
		assertEquals(0, app.game_count);
		assertEquals("Hawks", app.senko);
		assertShown(app, app.b6, app.b13);
	}

	void names(saib app, String team1, String team2) {
		((TextField)app.pa2.getComponent(1)).setText(team1);
		((TextField)app.pa2.getComponent(3)).setText(team2);
	}

	@Test
	public void teamNameScreen() {
		saib app = start("Japanese", null, "Hawks", null);
		TextField limit = (TextField)app.pa2.getComponent(5);
		// From the first start, b2 keeps input mode and empties the limit field, and b1 with two
		// equal names clears the fields and stays.
		names(app, "Hawks", "Hawks");
		limit.setText("15");
		press(app, app.b2);
		assertTrue(app.initialinputmode);
		assertEquals("", limit.getText());
		names(app, "Hawks", "Hawks");
		limit.setText("15");
		press(app, app.b1);
		assertTrue(app.initialinputmode);
		assertEquals("", ((TextField)app.pa2.getComponent(1)).getText());
		assertEquals("", limit.getText());

		// Spaces and tabs around a name are trimmed before it is stored.
		names(app, " Hawks\t", "Lions");
		limit.setText("15");
		press(app, app.b1);
		assertFalse(app.initialinputmode);
		assertEquals(15, app.ENCHO_SEIGEN);
		assertEquals("Hawks", app.senko);
		assertShown(app, app.b6, app.b13);

		// Setting -2 first shows that the entry rewrote the limit: 37 is outside 9 to 36 and
		// becomes 12, while the unchanged names keep the record.
		app.ENCHO_SEIGEN = -2;
		app.wins[0] = 3;
		press(app, app.b5);
		assertEquals(4, ((GridLayout)app.pa2.getLayout()).getRows());
		names(app, "Hawks", "Lions");
		limit.setText("37");
		press(app, app.b1);
		assertEquals(12, app.ENCHO_SEIGEN);
		assertEquals(3, app.wins[0]);
		assertEquals(1, app.game_count);

		app.ENCHO_SEIGEN = -2;
		press(app, app.b5);
		limit.setText("-1");
		press(app, app.b1);
		assertEquals(-1, app.ENCHO_SEIGEN);

		// After the limit was set to -1, the test expects only three rows, and a new team name
		// clears the record.
		press(app, app.b5);
		assertEquals(3, ((GridLayout)app.pa2.getLayout()).getRows());
		names(app, "Hawks", "Tigers");
		press(app, app.b1);
		assertEquals(0, app.wins[0]);
		assertEquals(0, app.game_count);
		assertEquals("Tigers", app.koko);

		// Reached through b5, b2 leaves input mode and returns to the b3, b5, b4 screen.
		press(app, app.b5);
		press(app, app.b2);
		assertFalse(app.initialinputmode);
		assertShown(app, app.b3, app.b5, app.b4);
	}
}
