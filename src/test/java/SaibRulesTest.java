/*
 * Checks saib's rule methods one at a time rather than through whole games. inning builds a
 * started game with a limit of 12 and seeds kai, hr, out and both run totals; each test then calls
 * a single play method directly, with dice scripting its rolls, or paints and records what is
 * drawn. Taken together, the expectations form a table of the rules the game screens rest on.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DebugGraphics;

import org.junit.Test;

/** The rules that the jobs rest on. */
public class SaibRulesTest extends SaibTestSupport
{
	saib inning(int kai, int hr, int out, int senko_points, int koko_points) {
		saib app = start("English", "12", "Hawks", "Lions");
		app.kai = kai;
		app.hr = hr;
		app.out = out;
		app.all_points[0] = senko_points;
		app.all_points[1] = koko_points;
		return app;
	}

	@Test
	public void endOfGameCodes() {
		// Code 1 comes after kai 9 with hr 0 and three outs when the second total leads; code 2
		// after the full ninth with the first total ahead.
		assertEquals(1, inning(9, 0, 3, 1, 2).endofgameflag());
		assertEquals(0, inning(9, 0, 3, 2, 1).endofgameflag());
		assertEquals(0, inning(8, 1, 3, 2, 1).endofgameflag());
		assertEquals(2, inning(9, 1, 3, 2, 1).endofgameflag());
		// Code 3 comes when the second total goes ahead in an extra inning with hr 1. Code 4 comes
		// when a tie stands after kai 12, the limit set by inning, and -1 lifts it.
		assertEquals(3, inning(10, 1, 0, 1, 2).endofgameflag());
		assertEquals(0, inning(11, 1, 3, 1, 1).endofgameflag());
		saib app = inning(12, 1, 3, 1, 1);
		assertEquals(4, app.endofgameflag());
		app.ENCHO_SEIGEN = -1;
		assertEquals(0, app.endofgameflag());
	}

	@Test
	public void walkOffHitsScoreOnlyTheDecidingRun() {
		// Tied 2-2 in the ninth with a runner on third, only the deciding run scores and the
		// batter's base is reported, so the three-base play reads as a double and leaves runner 2.
		saib app = inning(9, 1, 0, 2, 2);
		app.runner = 4;
		app.twobase_shori();
		assertEquals("Hit - Game is over", app.result);
		assertEquals(3, app.all_points[1]);
		assertEquals(1, app.runner);

		app = inning(9, 1, 0, 2, 2);
		app.runner = 2;
		app.threebase_shori();
		assertEquals("Double - Game is over", app.result);
		assertEquals(3, app.all_points[1]);
		assertEquals(2, app.runner);

		app = inning(9, 1, 0, 2, 2);
		app.runner = 6;
		dice(app, 1, 3);
		app.hit_and_run_shori();
		assertEquals(3, app.all_points[1]);
		assertEquals(5, app.runner);
		assertEquals(3, app.endofgameflag());

		app = inning(9, 1, 0, 2, 3);
		app.runner = 4;
		app.twobase_shori();
		assertEquals("Double - Game is over", app.result);
		assertEquals(4, app.all_points[1]);
		assertEquals(2, app.runner);

		// In the eighth there is no walk-off, so both runners score.
		app = inning(8, 1, 0, 2, 2);
		app.runner = 6;
		dice(app, 1, 3);
		app.hit_and_run_shori();
		assertEquals(4, app.all_points[1]);
		assertEquals(1, app.runner);
	}

	@Test
	public void walkOffInningLinesUpOnTheRightInTheLineScore() {
		saib app = inning(9, 1, 0, 7, 8);
		app.points_senko[9] = 7;
		app.points_koko[9] = 8;
		Map<String, Integer> ends = new HashMap<String, Integer>();
		app.g = new DebugGraphics(app.g) {
			public void drawString(String s, int x, int y) {
				// putIfAbsent keeps the first draw of each string at each y; its right edge is x
				// plus the string width.
				ends.putIfAbsent(s + "@" + y, x + getFontMetrics().stringWidth(s));
				super.drawString(s, x, y);
			}
		};
		paint(app);
		assertEquals(ends.get("8x@" + app.Y_KOKO), ends.get("7@" + app.Y_SENKO));
	}

	@Test
	public void lineScoreShowsInnings1To18ThroughThe18th() {
		saib app = inning(18, 0, 0, 0, 0);
		app.ENCHO_SEIGEN = -1;
		List<String> innings = new ArrayList<String>();
		for(int i = 1; i <= 18; i++) {
			app.points_senko[i] = i;
			innings.add("" + i);
		}
		List<String> top = paintRow(app, app.Y_SENKO);
		// The row's first string and last two are dropped, so the middle must be exactly the
		// values of innings 1 to 18.
		assertEquals(innings, top.subList(1, top.size() - 2));
	}

	@Test
	public void walkMovesOnlyForcedRunners() {
		// Indexed by runner bits: for example 5, on first and third, becomes 7 with no run, and
		// only 7 scores one.
		int[] after = {1, 3, 3, 7, 5, 7, 7, 7};
		saib app = inning(1, 0, 0, 0, 0);
		for(int runner = 0; runner <= 7; runner++) {
			app.newgame();
			app.runner = runner;
			dice(app, 2, 2, 2);
			app.sisikyu_shori();
			assertEquals("Four ball", app.result);
			assertEquals(after[runner], app.runner);
			assertEquals(runner==7 ? 1 : 0, app.all_points[0]);
		}
	}

	@Test
	public void failedSqueezeCountsOneOutAndPutsTheBatterOnFirst() {
		saib app = inning(1, 0, 0, 0, 0);
		app.runner = 4;
		press(app, app.b6);
		dice(app, 2, 1);
		press(app, app.b9);
		assertEquals("Sacrifice hit is failed", app.result);
		assertEquals(1, app.out);
		assertEquals(1, app.runner);
	}

	@Test
	public void deepFlyScoresTheRunnerFromThirdUnlessItIsTheThirdOut() {
		saib app = inning(1, 0, 1, 0, 0);
		app.runner = 4;
		dice(app, 1, 3);
		app.fly_shori();
		assertEquals("Sacrifice fly", app.result);
		assertEquals(2, app.out);
		assertEquals(0, app.runner);
		assertEquals(1, app.all_points[0]);

		app = inning(1, 0, 2, 0, 0);
		app.runner = 4;
		dice(app, 1, 3);
		app.fly_shori();
		assertEquals(1, app.hr);
		assertEquals(0, app.all_points[0]);
	}

	@Test
	public void doublePlayNeedsRunnersAndFewerThanTwoOuts() {
		saib app = inning(1, 0, 2, 0, 0);
		app.runner = 1;
		app.heisatu_shori();
		assertEquals("Strikeout - Change", app.result);
		assertEquals(1, app.hr);

		app = inning(1, 0, 0, 0, 0);
		app.heisatu_shori();
		assertEquals(1, app.out);

		app = inning(1, 0, 0, 0, 0);
		app.runner = 5;
		app.heisatu_shori();
		assertEquals(2, app.out);
		assertEquals("Double play", app.result);
		assertEquals(0, app.runner);
		assertEquals(1, app.all_points[0]);
	}

	/**
	 * For example 4,2,1,1 gives 2/(2+1) = .667, so the last argument is left out; 3,1,1,0, the
	 * only case whose last three do not sum to the first, gives N/A.
	 */
	@Test
	public void winningPercentage() {
		saib app = inning(1, 0, 0, 0, 0);
		assertEquals("N/A", app.getshoritsu(3, 1, 1, 0));
		assertEquals(".000", app.getshoritsu(2, 0, 2, 0));
		assertEquals(".000", app.getshoritsu(2, 0, 0, 2));
		assertEquals("1.000", app.getshoritsu(3, 2, 0, 1));
		assertEquals(".667", app.getshoritsu(4, 2, 1, 1));
		assertEquals(".083", app.getshoritsu(12, 1, 11, 0));
		assertEquals(".005", app.getshoritsu(200, 1, 199, 0));
	}

	@Test
	public void cutspacetabTrimsOnlySpacesAndTabs() {
		saib app = inning(1, 0, 0, 0, 0);
		// Only spaces and tabs are cut, so a leading newline stays.
		assertEquals("New York", app.cutspacetab("\t New York \t"));
		assertEquals("", app.cutspacetab(" \t "));
		assertEquals("", app.cutspacetab(""));
		assertEquals("\nA", app.cutspacetab("\nA"));
	}
}
