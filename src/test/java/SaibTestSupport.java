import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.DebugGraphics;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Starts saib in a window as main does, and runs each test on the event thread, so no paint of
 * AWT's own runs in the middle of a test.
 */
public abstract class SaibTestSupport
{
	@Rule
	public TestRule onEventThread = (base, description) -> new Statement() {
		public void evaluate() throws Throwable {
			Throwable[] thrown = new Throwable[1];
			EventQueue.invokeAndWait(() -> {
				try {
					base.evaluate();
				}catch(Throwable e) {
					thrown[0] = e;
				}
			});
			if(thrown[0]!=null) {
				throw thrown[0];
			}
		}
	};

	@After
	public void closeWindows() {
		for(Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
	}

	/**
	 * The frame that saib.main or start put the applet in; the applet is made displayable, and its
	 * ticking thread sleeps through the test, which drives the plays itself.
	 */
	saib inFrame(saib app) {
		Frame frame = new Frame();
		frame.add("Center", app);
		frame.pack();
		// mywidth and myheight are set by hand because paint below sizes its image by them.
		app.setSize(app.APP_WIDTH, app.APP_HEIGHT);
		app.mywidth = app.APP_WIDTH;
		app.myheight = app.APP_HEIGHT;
		app.Timelength = Integer.MAX_VALUE;
		return app;
	}

	saib start(String language, String encho_seigen, String team1, String team2) {
		saib app = inFrame(new saib());
		app.initshori(language, encho_seigen, team1, team2);
		return app;
	}

	/** The next rolls are these faces, in order. */
	void dice(saib app, int... faces) {
		app.myRandom = new Random() {
			int next = 0;
			public double nextDouble() {
				// Face f maps to (f-1)/6 + 0.01, so face 3 gives 0.3433, inside the third sixth.
				// Only nextDouble is scripted, and rolling past the given faces throws.
				return (faces[this.next++] - 1) / 6.0 + 0.01;
			}
		};
	}

	void press(saib app, Button button) {
		// The button is the event source, so it need not be shown to be pressed.
		app.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
	}

	void assertShown(saib app, Component... components) {
		// Order counts as well as membership.
		assertEquals(Arrays.asList(components), Arrays.asList(app.getComponents()));
	}

	void paint(saib app) {
		Graphics screen = app.createImage(app.mywidth, app.myheight).getGraphics();
		screen.setClip(0, 0, app.mywidth, app.myheight);
		app.paint(screen);
	}

	/** Paints as paint does and gives the strings drawn on the row at row_y, in order. */
	List<String> paintRow(saib app, int row_y) {
		List<String> row = new ArrayList<String>();
		// Only strings drawn through app.g are seen.
		app.g = new DebugGraphics(app.g) {
			public void drawString(String s, int x, int y) {
				if(y==row_y) {
					row.add(s);
				}
				super.drawString(s, x, y);
			}
		};
		paint(app);
		return row;
	}
}
